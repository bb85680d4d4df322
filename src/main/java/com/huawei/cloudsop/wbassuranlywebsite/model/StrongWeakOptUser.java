package com.huawei.cloudsop.wbassuranlywebsite.model;

/**
 * One strong or weak optical user entry, passed from the problem analysis service to the page.
 */
public class StrongWeakOptUser {
}
