package com.huawei.cloudsop.wbassuranlywebsite.model;

/**
 * ODN fault detail passed from the proactive maintenance service to the page.
 */
public class OdnFaultDetail {
}
