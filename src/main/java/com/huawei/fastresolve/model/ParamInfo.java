package com.huawei.fastresolve.model;

/**
 * One parameter (name and value) of an access point, as listed in the access point JSON.
 */
public class ParamInfo {
    private String name;

    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // A null name or value prints as the text null, for example ParamInfo{name='x',
        // value='null'}.
        return "ParamInfo{name='" + name + "', value='" + value + "'}";
    }
}
