package com.huawei.cloudsop.wbassuranlywebsite.model;

/**
 * Weak optical and ONT fault users, passed from the problem analysis service to the page.
 */
public class WeakOptAndOntErrorInfoRet {
}
