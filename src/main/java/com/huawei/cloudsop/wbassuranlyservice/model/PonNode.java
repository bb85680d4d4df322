/*
 * Identifies one network element and port: its IP, resource id, name, a port description and a
 * boxed integer type. Topo holds a list of these as ponPortInfo, and TopoCondition uses the same
 * neIp and neResId names to pick the queried port.
 */
package com.huawei.cloudsop.wbassuranlyservice.model;

public class PonNode {
    private String neIp;

    private String neResId;

    private String neName;

    private String portInfo;

    private Integer type;

    public String getNeIp() {
        return neIp;
    }

    public void setNeIp(String neIp) {
        this.neIp = neIp;
    }

    public String getNeResId() {
        return neResId;
    }

    public void setNeResId(String neResId) {
        this.neResId = neResId;
    }

    public String getNeName() {
        return neName;
    }

    public void setNeName(String neName) {
        this.neName = neName;
    }

    public String getPortInfo() {
        return portInfo;
    }

    public void setPortInfo(String portInfo) {
        this.portInfo = portInfo;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
