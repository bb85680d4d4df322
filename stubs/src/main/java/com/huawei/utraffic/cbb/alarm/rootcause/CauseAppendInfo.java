/*
 * Stand-in for the alarm library's root-cause extra info (outside code): the JSON text kept with
 * a root-cause record; only the text listing the down/weak-light ONUs is read (unknown
 * properties are ignored).
 */
package com.huawei.utraffic.cbb.alarm.rootcause;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CauseAppendInfo {
    private String downWeakOnus;

    public String getDownWeakOnus() {
        return downWeakOnus;
    }
}
