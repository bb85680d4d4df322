package com.huawei.cloudsop.wbassuranlywebsite.model;

import java.util.ArrayList;

/**
 * Ranging distances of the ONTs under one PON port.
 */
public class OntRanges extends ArrayList<OntRange> {
}
