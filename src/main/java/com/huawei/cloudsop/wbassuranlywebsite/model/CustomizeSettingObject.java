/*
 * Pairs a table name with the saved setting text for that table; the setting is kept as one opaque
 * string and not parsed here.
 */
package com.huawei.cloudsop.wbassuranlywebsite.model;

/**
 * Column settings a user saved for one table.
 */
public class CustomizeSettingObject {
    private String tableName;

    private String customersSetting;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getCustomersSetting() {
        return customersSetting;
    }

    public void setCustomersSetting(String customersSetting) {
        this.customersSetting = customersSetting;
    }
}
