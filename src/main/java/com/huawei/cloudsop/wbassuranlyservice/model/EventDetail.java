/*
 * Declares no fields or methods, so instances carry no data of their own.
 */
package com.huawei.cloudsop.wbassuranlyservice.model;

public class EventDetail {
}
