/*
 * Holds one key, value and name, fixed when it is built. GetInfoSData returns its upload
 * properties as a list of these, one for each field it reports.
 */
package com.syrafen.coldchainpad.model.vo;

/**
 * One device property to upload: its key, value and name.
 */
public class DtuResultUpProps {

    private final String key;
    private final String value;
    private final String name;

    public DtuResultUpProps(String key, String value, String name) {
        this.key = key;
        this.value = value;
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
