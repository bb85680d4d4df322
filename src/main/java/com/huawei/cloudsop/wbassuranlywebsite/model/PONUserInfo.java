package com.huawei.cloudsop.wbassuranlywebsite.model;

/**
 * PON port users entry passed from the path view service to the page.
 */
public class PONUserInfo {
}
