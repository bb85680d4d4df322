package com.huawei.cloudsop.wbassuranlywebsite.model;

/**
 * OLT and LSW port relation passed from the path view service to the page.
 */
public class OLTAndLSWPort {
}
