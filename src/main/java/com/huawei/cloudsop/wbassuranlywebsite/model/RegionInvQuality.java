package com.huawei.cloudsop.wbassuranlywebsite.model;

/**
 * Region inventory quality entry of the canvas model.
 */
public class RegionInvQuality {
}
