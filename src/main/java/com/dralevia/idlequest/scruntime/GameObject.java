package com.dralevia.idlequest.scruntime;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.dralevia.idlequest.scruntime.components.AComponent;

/**
 * Node of a prefab tree: a name, at most one component of each class, and child objects. Read
 * from prefab JSON, where each component names its class in a "class" key.
 */
public class GameObject implements Json.Serializable {

    public String name;
    public Array<AComponent> components = new Array<>();
    public Array<GameObject> children = new Array<>();

    /**
     * Transient, so it is not written out; read sets it again.
     */
    private transient GameObject parent;

    public GameObject getParent() {
        return parent;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Array<GameObject> getGameObjects() {
        // This is the live list. A child added to it directly gets no parent link.
        return children;
    }

    @SuppressWarnings("unchecked")
    public <T extends AComponent> T getComponent(Class<T> type) {
        for (AComponent component : components) {
            // Only the exact class matches; a subclass instance is not returned for its
            // superclass.
            if (component.getClass() == type) return (T) component;
        }
        return null;
    }

    public boolean hasComponent(Class<? extends AComponent> type) {
        return getComponent(type) != null;
    }

    /**
     * Replaces a component of the same class, if there is one.
     */
    public void addComponent(AComponent component) {
        AComponent old = getComponent(component.getClass());
        // The old component is unlinked from this object before the new one takes its place.
        if (old != null) removeComponent(old);
        components.add(component);
        component.setGameObject(this);
    }

    public void removeComponent(AComponent component) {
        // Compares by identity, and unlinks only a component that was actually here.
        if (components.removeValue(component, true)) {
            component.setGameObject(null);
        }
    }

    @Override
    public void write(Json json) {
        json.writeFields(this);
    }

    /**
     * Reads the fields, then links the components and children read with them to this object.
     */
    @Override
    public void read(Json json, JsonValue jsonData) {
        json.readFields(this, jsonData);
        // Components and children are created inside readFields without knowing their owner, so
        // they are linked only afterwards.
        for (AComponent component : components) {
            component.setGameObject(this);
        }
        for (GameObject child : children) {
            child.parent = this;
        }
    }
}
