package com.brivino;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the map passed to BrivinoUser.metadata. A repeated key replaces the earlier value.
 * build returns the builder's own map, so later calls change maps already returned.
 */
public class MetaDataBuilder {
    private final Map<String, String> metaData = new HashMap<>();

    public MetaDataBuilder addMetadata(String key, String value) {
        metaData.put(key, value);
        return this;
    }

    public MetaDataBuilder appVersion(String appVersion) {
        return addMetadata("app_version", appVersion);
    }

    public Map<String, String> build() {
        return metaData;
    }

    public MetaDataBuilder country(String country) {
        return addMetadata("country", country);
    }

    public MetaDataBuilder device(String device) {
        return addMetadata("device", device);
    }

    public MetaDataBuilder locale(String locale) {
        return addMetadata("locale", locale);
    }

    public MetaDataBuilder platform(String platform) {
        return addMetadata("platform", platform);
    }

    public MetaDataBuilder username(String username) {
        return addMetadata("username", username);
    }
}
