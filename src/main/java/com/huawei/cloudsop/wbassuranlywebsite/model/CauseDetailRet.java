package com.huawei.cloudsop.wbassuranlywebsite.model;

/**
 * Cause details answered by the cause service and passed to the page.
 */
public class CauseDetailRet {
}
