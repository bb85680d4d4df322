/*
 * Jackson-bound gateway identity: id, ONT MAC, ONT SN, PPPoE account and LOID, each a string that
 * stays null until set.
 */
package com.huawei.fastresolve.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.Valid;

/**
 * 网关信息获取
 */
public class GatewayInfo {
    /**
     * 网关ID
     */
    @Valid
    @JsonProperty("gateway-id")
    private String id = null;

    /**
     * 网关ONT MAC
     */
    @Valid
    @JsonProperty("gateway-mac")
    private String ontMac = null;

    /**
     * 网关ONT SN
     */
    @Valid
    @JsonProperty("gateway-sn")
    private String ontSn = null;

    /**
     * 网关拨号账号（PPPoE）
     */
    @Valid
    @JsonProperty("gateway-pppoe-account")
    private String pPPoE = null;

    /**
     * 网关LOID号
     */
    @Valid
    @JsonProperty("gateway-loid")
    private String loid = null;

    public String getId() {
        return id;
    }

    public String getOntMac() {
        return ontMac;
    }

    public String getOntSn() {
        return ontSn;
    }

    /**
     * The getter name comes from the field pPPoE; the JSON key is still gateway-pppoe-account
     * because of the field annotation.
     */
    public String getPPPoE() {
        return pPPoE;
    }

    public String getLoid() {
        return loid;
    }

    /**
     * Setters repeat the hyphenated JSON names so incoming keys such as "gateway-id" bind during
     * deserialization.
     */
    @JsonProperty("gateway-id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("gateway-mac")
    public void setOntMac(String ontMac) {
        this.ontMac = ontMac;
    }

    @JsonProperty("gateway-sn")
    public void setOntSn(String ontSn) {
        this.ontSn = ontSn;
    }

    @JsonProperty("gateway-pppoe-account")
    public void setPPPoE(String pPPoE) {
        this.pPPoE = pPPoE;
    }

    @JsonProperty("gateway-loid")
    public void setLoid(String loid) {
        this.loid = loid;
    }
}
