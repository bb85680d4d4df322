/*
 * Mutable holder for one IP address entry: the address, interface, mask, alias and a list of usage
 * labels.
 */
package com.huawei.fastresolve.model;

import java.util.List;

public class IPAddresses {
    /**
     * The list is stored and returned as the same reference, and it is null until set.
     */
    private List<String> usage;
    private String ip;
    private String iface;
    private String mask;
    private String alias;

    public List<String> getUsage() {
        return usage;
    }

    public String getIp() {
        return ip;
    }

    public String getIface() {
        return iface;
    }

    public String getMask() {
        return mask;
    }

    public String getAlias() {
        return alias;
    }

    public void setUsage(List<String> usage) {
        this.usage = usage;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIface(String iface) {
        this.iface = iface;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
