/*
 * Builds a flat name-to-ID index of the WwiseCatalogue constants by reflection on the first
 * getInstance call. It then answers lookups by constant name; for example "MERGE" returns the
 * value of EVENTS.MERGE.
 */
package com.dralevia.idlequest.audio;

import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.Field;
import com.badlogic.gdx.utils.reflect.ReflectionException;

public final class WwiseCatalogueUtils {

	private static WwiseCatalogueUtils wwiseCatalogueUtil;

	private final ObjectMap<String, Long> AUDIO_RESOURCES_MAP;

	public WwiseCatalogueUtils() throws ReflectionException {
		AUDIO_RESOURCES_MAP = new ObjectMap<>();
		initResources(WwiseCatalogue.class);
	}

	public static WwiseCatalogueUtils getInstance() throws ReflectionException {
		if (wwiseCatalogueUtil == null) {
			wwiseCatalogueUtil = new WwiseCatalogueUtils();
		}
		return wwiseCatalogueUtil;
	}

	/**
	 * Recurses from WwiseCatalogue into each nested class and adds every static field of primitive
	 * long type under its simple name. Boxed Long fields are skipped, and a repeated name
	 * overwrites the earlier entry.
	 */
	private void initResources(Class clazz) throws ReflectionException {
		Field[] fields = ClassReflection.getDeclaredFields(clazz);
		for (Field field : fields) {
			if (field.isStatic() && Long.TYPE.equals(field.getType())) {
				Long fieldValue = (Long) field.get(null);
				AUDIO_RESOURCES_MAP.put(field.getName(), fieldValue);
			}
		}
		Class[] classes = clazz.getDeclaredClasses();
		if (classes != null && classes.length > 0) {
			for (Class innClass : classes) {
				initResources(innClass);
			}
		}
	}

	public long getAudioResourceByName(String name) {
		// For a name missing from the index, get returns null, and unboxing that null to long
		// throws a NullPointerException.
		return AUDIO_RESOURCES_MAP.get(name);
	}

}
