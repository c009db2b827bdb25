/*
 * Interface for opening an in-app support service from a launcher-injected object.
 */
package com.dralevia.idlequest.platform;

public interface ISupport<T> extends LauncherInjectable<T> {
	void initUser();

	@Override
	void inject (T injectable);

	void startSupport();
}
