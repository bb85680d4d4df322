/*
 * Stand-in for the path-view library's board port bean (outside code): one port (CTP) of a
 * board - machine (frame), slot, card and port ids, names, port type and direction. Sent to the
 * UI as JSON inside CtpInvRsp.
 */
package com.huawei.utraffic.cbb.pathview.groupfault;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CtpNode {
    private String uuid;

    private String originalName;

    private String shownName;

    private int machineId;

    private int slotId;

    private Integer cardId;

    private int portId;

    private String portType;

    @JsonProperty
    private EnumLinkDireType direction;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getOriginalName() {
        return originalName;
    }

    public void setOriginalName(String originalName) {
        this.originalName = originalName;
    }

    public String getShownName() {
        return shownName;
    }

    public void setShownName(String shownName) {
        this.shownName = shownName;
    }

    public int getMachineId() {
        return machineId;
    }

    public void setMachineId(int machineId) {
        this.machineId = machineId;
    }

    public int getSlotId() {
        return slotId;
    }

    public void setSlotId(int slotId) {
        this.slotId = slotId;
    }

    public Integer getCardId() {
        return cardId;
    }

    public void setCardId(Integer cardId) {
        this.cardId = cardId;
    }

    public int getPortId() {
        return portId;
    }

    public void setPortId(int portId) {
        this.portId = portId;
    }

    public String getPortType() {
        return portType;
    }

    public void setPortType(String portType) {
        this.portType = portType;
    }

    public void setDirection(EnumLinkDireType direction) {
        this.direction = direction;
    }
}
