package com.huawei.cloudsop.wbassuranlywebsite.model;

/**
 * Port daily users and split ratio of the past week, passed from the problem analysis service to the page.
 */
public class BandWithAndPortUserInfoRet {
}
