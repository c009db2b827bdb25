/*
 * Runtime-retained annotation naming the analytics key for a field of a tracked event.
 */
package com.dralevia.idlequest.events;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TrackingField {
	public String fieldName ();
}
