package com.huawei.cloudsop.wbassuranlywebsite.model;

/**
 * Bandwidth usage trend answered by the problem analysis service and passed to the page.
 */
public class BandWithUsageInfoRet {
}
