/*
 * Stand-in for the ODN topology library's landmark (outside code): a named location where ODN
 * devices and splitters are placed (keyed by its resource id in OdnCableTopo.getLandmarks()).
 */
package com.huawei.nce.fan.odn.mode;

public class Landmark {
    private String name;

    public String getName() {
        return name;
    }
}
