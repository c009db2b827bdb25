/*
 * An object-to-int map that libGDX Json can save and load. write stores the key class's simple
 * name next to the map, and read turns that name back into a class through a registry that only
 * holds Currency. Each key is rebuilt by having Json read its name as a value of that class, so a
 * JSON form such as {"keyType":"Currency","map":{"COINS":120}} restores Currency.COINS with 120.
 */
package com.dralevia.idlequest.logic.utils;

import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectIntMap;
import com.badlogic.gdx.utils.ObjectMap;

public class SerializableObjectIntMap<T> implements Json.Serializable {

    /**
     * Registry of key classes read can restore; any other key type must be added here or read
     * throws.
     */
    static ObjectMap<String, Class> classStringTypeMap = new ObjectMap<>();

    static {
        classStringTypeMap.put(Currency.class.getSimpleName(), Currency.class);
    }

    private ObjectIntMap<T> data = new ObjectIntMap<>();

    private Class<T> keyType;

    /**
     * No-argument constructor for Json to create the instance, after which read sets keyType from
     * the data.
     */
    SerializableObjectIntMap() {
    }

    public SerializableObjectIntMap(Class<T> keyType) {

        this.keyType = keyType;
    }


    public int get(T key, int defaultValue) {
        return data.get(key, defaultValue);
    }

    public int getAndIncrement(T key, int defaultValue, int increment) {
        return data.getAndIncrement(key, defaultValue, increment);
    }

    public void put(T key, int value) {
        data.put(key, value);
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        String stringType = jsonData.getString("keyType");

        Class typeClass = classStringTypeMap.get(stringType);
        if (typeClass == null) {
            throw new GdxRuntimeException("Register the class in SerializableObjectIntMap");
        }
        keyType = typeClass;

        // Entries are added to whatever data already holds, since the map is not cleared first.
        JsonValue map = jsonData.get("map");
        for (JsonValue value : map) {
            String keyString = value.name;
            T key;
            int amount = value.asInt();

            key = json.readValue(keyType, new JsonValue(keyString));


            data.put(key, amount);
        }
    }

    @Override
    public void write(Json json) {
        // Needs keyType set, which the public constructor or an earlier read provides.
        json.writeValue("keyType", keyType.getSimpleName());
        json.writeValue("map", data);
    }

}
