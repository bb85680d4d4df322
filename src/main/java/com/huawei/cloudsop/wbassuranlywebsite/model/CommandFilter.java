/*
 * Carries one command text to run on a network element identified by uuid and IP, with a free-form
 * type string.
 */
package com.huawei.cloudsop.wbassuranlywebsite.model;

/**
 * Device command to execute.
 */
public class CommandFilter {
    private String neUuid;

    private String neIP;

    private String cmd;

    /**
     * type is an unchecked string; this class applies no defaults or validation to any field, so
     * all four may be null.
     */
    private String type;

    public String getNeUuid() {
        return neUuid;
    }

    public void setNeUuid(String neUuid) {
        this.neUuid = neUuid;
    }

    public String getNeIP() {
        return neIP;
    }

    public void setNeIP(String neIP) {
        this.neIP = neIP;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
