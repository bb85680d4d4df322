package com.huawei.cloudsop.wbassuranlywebsite.model;

/**
 * Bandwidth and packet growth of the past week, passed from the problem analysis service to the page.
 */
public class BandWithAndPacketInfoRet {
}
