/*
 * Stand-in for the path-view library's group-fault link model (outside code): carried in the
 * canvas JSON; the code reads none of its properties; all of them are kept and written back.
 */
package com.huawei.utraffic.cbb.pathview.groupfault;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;

import java.util.LinkedHashMap;
import java.util.Map;

public class GroupFaultLinkModel {
    @JsonAnySetter
    @JsonAnyGetter
    private final Map<String, Object> otherProperties = new LinkedHashMap<>();
}
