package com.huawei.cloudsop.wbassuranlywebsite.model;

/**
 * Weak optical fault statistics entry passed from the proactive maintenance service to the page.
 */
public class WeakFaultsStatisticsModel {
}
