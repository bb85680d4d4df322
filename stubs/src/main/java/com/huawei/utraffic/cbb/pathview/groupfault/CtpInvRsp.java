/*
 * Stand-in for the path-view library's board view answer (outside code): the machines, slot
 * keys and port numbers of an NE, its ports grouped machine -> slot key -> port number, the
 * monitored port uuids, the supported access port names, the rows per slot and RSSI support.
 * Sent to the UI as JSON; every property is written.
 */
package com.huawei.utraffic.cbb.pathview.groupfault;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class CtpInvRsp {
    private List<Integer> machineSet;

    @JsonProperty
    private List<String> slotSet;

    @JsonProperty
    private Set<Integer> portSet;

    private Map<Integer, Map<String, Map<Integer, List<CtpNode>>>> portsInfo;

    @JsonProperty
    private List<String> allSupportAccessPort;

    @JsonProperty
    private List<String> monitoredPorts;

    @JsonProperty
    private Map<Integer, Map<String, List<Integer>>> samePortMap;

    @JsonProperty
    private int rssiSupport;

    public List<Integer> getMachineSet() {
        return machineSet;
    }

    public void setMachineSet(List<Integer> machineSet) {
        this.machineSet = machineSet;
    }

    public void setSlotSet(List<String> slotSet) {
        this.slotSet = slotSet;
    }

    public void setPortSet(Set<Integer> portSet) {
        this.portSet = portSet;
    }

    public Map<Integer, Map<String, Map<Integer, List<CtpNode>>>> getPortsInfo() {
        return portsInfo;
    }

    public void setPortsInfo(Map<Integer, Map<String, Map<Integer, List<CtpNode>>>> portsInfo) {
        this.portsInfo = portsInfo;
    }

    public void setAllSupportAccessPort(List<String> allSupportAccessPort) {
        this.allSupportAccessPort = allSupportAccessPort;
    }

    public void setMonitoredPorts(List<String> monitoredPorts) {
        this.monitoredPorts = monitoredPorts;
    }

    public void setSamePortMap(Map<Integer, Map<String, List<Integer>>> samePortMap) {
        this.samePortMap = samePortMap;
    }

    public void setRssiSupport(int rssiSupport) {
        this.rssiSupport = rssiSupport;
    }
}
