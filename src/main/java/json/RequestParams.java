/*
 * Wraps one org.json JSONObject. Parse errors become RequestException, and so do failed reads in
 * getParams and getLong, while get and getString fall back through opt instead of throwing. Nested
 * objects pass both ways as a wrapper around the inner JSONObject itself.
 */
package json;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Set;

/**
 * JSON object used for request bodies, headers and stored event rows; toString() gives the JSON
 * text. Nested objects come back from get() as RequestParams that share the same data.
 */
public class RequestParams {

    private final JSONObject object;

    public RequestParams() {
        object = new JSONObject();
    }

    public RequestParams(String json) throws RequestException {
        try {
            object = new JSONObject(json);
        } catch (JSONException e) {
            throw new RequestException(e);
        }
    }

    /**
     * Wraps without copying, so the result and its parent see the same data.
     */
    private RequestParams(JSONObject object) {
        this.object = object;
    }

    public Object get(String name) {
        Object value = object.opt(name);
        // Only objects are wrapped; arrays and plain values come back as org.json stores them.
        if (value instanceof JSONObject) {
            return new RequestParams((JSONObject) value);
        }
        return value;
    }

    public RequestParams getParams(String name) throws RequestException {
        try {
            // Throws when the key is missing or its value is not an object.
            return new RequestParams(object.getJSONObject(name));
        } catch (JSONException e) {
            throw new RequestException(e);
        }
    }

    public String getString(String name) {
        return object.optString(name);
    }

    public long getLong(String name) throws RequestException {
        try {
            // A missing key or a value that cannot be read as a number throws.
            return object.getLong(name);
        } catch (JSONException e) {
            throw new RequestException(e);
        }
    }

    public boolean has(String name) {
        return object.has(name);
    }

    public Iterator<String> keys() {
        return object.keys();
    }

    public Set<String> keySet() {
        return object.keySet();
    }

    public int length() {
        return object.length();
    }

    /**
     * A RequestParams value is stored as its JSON object, so it is written out nested.
     */
    public RequestParams put(String name, Object value) {
        if (value instanceof RequestParams) {
            value = ((RequestParams) value).object;
        }
        try {
            object.put(name, value);
        } catch (JSONException e) {
            // A value that org.json rejects, such as a non-finite number, surfaces unchecked, so
            // put needs no try at the call site.
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public RequestParams putInt(String name, int value) throws RequestException {
        try {
            object.put(name, value);
        } catch (JSONException e) {
            throw new RequestException(e);
        }
        return this;
    }

    public RequestParams putLong(String name, long value) throws RequestException {
        try {
            object.put(name, value);
        } catch (JSONException e) {
            throw new RequestException(e);
        }
        return this;
    }

    /**
     * Returns the value the key held before, or null.
     */
    public Object remove(String name) {
        return object.remove(name);
    }

    @Override
    public String toString() {
        return object.toString();
    }
}
