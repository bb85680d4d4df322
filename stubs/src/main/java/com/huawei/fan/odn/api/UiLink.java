/*
 * Stand-in for the ODN topology library's UI link (outside code): the two ends of a cable
 * segment, A (upstream) and Z (downstream), each with its resource id and node type code
 * ("1" PON port, "2" splitter, "3" ONU, "4" ODN device, "5" cable segment, "-1" other; null when
 * the end is not a node of the topology).
 */
package com.huawei.fan.odn.api;

public class UiLink {
    private final String refAEndId;

    private final String aType;

    private final String refZEndId;

    private final String zType;

    UiLink(String refAEndId, String aType, String refZEndId, String zType) {
        this.refAEndId = refAEndId;
        this.aType = aType;
        this.refZEndId = refZEndId;
        this.zType = zType;
    }

    public String getRefAEndId() {
        return refAEndId;
    }

    public String getAType() {
        return aType;
    }

    public String getRefZEndId() {
        return refZEndId;
    }

    public String getZType() {
        return zType;
    }
}
