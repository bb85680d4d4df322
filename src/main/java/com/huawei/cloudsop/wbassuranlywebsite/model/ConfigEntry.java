package com.huawei.cloudsop.wbassuranlywebsite.model;

/**
 * Configuration change request: a JSON list of key/value entries as text.
 */
public class ConfigEntry {
    /**
     * Kept as raw text; this class never parses the JSON list it carries.
     */
    private String keyValueEntry;

    public String getKeyValueEntry() {
        return keyValueEntry;
    }

    public void setKeyValueEntry(String keyValueEntry) {
        this.keyValueEntry = keyValueEntry;
    }
}
