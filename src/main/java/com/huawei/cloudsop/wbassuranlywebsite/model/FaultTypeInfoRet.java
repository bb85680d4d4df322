package com.huawei.cloudsop.wbassuranlywebsite.model;

/**
 * Fault type distribution answered by the problem analysis service and passed to the page.
 */
public class FaultTypeInfoRet {
}
