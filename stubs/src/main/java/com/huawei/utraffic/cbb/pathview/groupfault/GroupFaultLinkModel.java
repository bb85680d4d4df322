/*
 * Stand-in for the path-view library's group-fault link model (outside code): carried in the
 * canvas JSON; the code reads none of its properties, so it reads and writes as an empty object.
 */
package com.huawei.utraffic.cbb.pathview.groupfault;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupFaultLinkModel {
}
