package com.huawei.cloudsop.wbassuranlywebsite.model;

/**
 * One ONT fault user trend entry, passed from the problem analysis service to the page.
 */
public class OntErrorUserInfo {
}
