/*
 * Holds, in one mutable bean, everything a page needs to draw a group-fault path canvas: the event
 * id and display name, the path links, a set of edge roles, the user-to-device relation, the path
 * split into per-segment node chains, a link model, region resource quality entries and the names
 * of the real access network elements. The collection fields start as empty containers and the
 * link model as a fresh instance. eventId, showName, userDeviceRelation and regionInvQualityList
 * stay null until set.
 */
package com.huawei.puer.app.pathviewer.groupfault.model;

import com.huawei.cloudsop.wbassuranlywebsite.model.RegionInvQuality;
import com.huawei.utraffic.cbb.alarm.provincencity.UserAccessDeviceRelation;
import com.huawei.utraffic.cbb.pathview.groupfault.GroupFaultLinkModel;
import com.huawei.utraffic.cbb.pathview.groupfault.PathLink;
import com.huawei.utraffic.cbb.pathview.groupfault.PathNode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * 为页面提供的数据
 */
public class CanvasModel {


    /**
     * 事件ID
     */
    public String eventId;

    /**
     * 显示名称
     */
    private String showName;

    /**
     * 链路列表
     */
    private List<PathLink> linkList = new ArrayList<>(0);

    /**
     * 边缘角色列表
     */
    private Set<String> edgeRoleList = new HashSet<>(0);

    /**
     * 用户-设备关系
     */
    private UserAccessDeviceRelation userDeviceRelation;

    /**
     * 全程路径，每段路径一个节点链表
     */
    private List<LinkedList<PathNode>> linkedList = new ArrayList<>(0);

    /**
     * 群障链路模型
     */
    private GroupFaultLinkModel groupFaultLinkModel = new GroupFaultLinkModel();

    /**
     * 区域资源质量列表
     */
    private List<RegionInvQuality> regionInvQualityList;

    /**
     * 真实的接入网元名称
     */
    private Set<String> realAccessNeName = new HashSet<>();

    //region 各类getter setter

    public String getEventId() {
        // eventId is also a public field, so code can read or write it directly and bypass this
        // getter and setEventId.
        return eventId;
    }

    public String getShowName() {
        return showName;
    }

    public List<PathLink> getLinkList() {
        // Returns the stored list itself, so a caller that adds links through this getter changes
        // the model; the same holds for every collection getter here.
        return linkList;
    }

    public Set<String> getEdgeRoleList() {
        return edgeRoleList;
    }

    public UserAccessDeviceRelation getUserDeviceRelation() {
        return userDeviceRelation;
    }

    public List<LinkedList<PathNode>> getLinkedList() {
        return linkedList;
    }

    public GroupFaultLinkModel getGroupFaultLinkModel() {
        return groupFaultLinkModel;
    }

    public List<RegionInvQuality> getRegionInvQualityList() {
        // Unlike the other lists, this one has no default value and reads as null until
        // setRegionInvQualityList is called.
        return regionInvQualityList;
    }

    public Set<String> getRealAccessNeName() {
        return realAccessNeName;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setLinkList(List<PathLink> linkList) {
        this.linkList = linkList;
    }

    public void setEdgeRoleList(Set<String> edgeRoleList) {
        this.edgeRoleList = edgeRoleList;
    }

    public void setUserDeviceRelation(UserAccessDeviceRelation userDeviceRelation) {
        this.userDeviceRelation = userDeviceRelation;
    }

    public void setLinkedList(List<LinkedList<PathNode>> linkedList) {
        // Replaces the whole list reference; passing null here makes getLinkedList return null
        // instead of the empty default.
        this.linkedList = linkedList;
    }

    public void setGroupFaultLinkModel(GroupFaultLinkModel groupFaultLinkModel) {
        this.groupFaultLinkModel = groupFaultLinkModel;
    }

    public void setRegionInvQualityList(List<RegionInvQuality> regionInvQualityList) {
        this.regionInvQualityList = regionInvQualityList;
    }

    public void setRealAccessNeName(Set<String> realAccessNeName) {
        this.realAccessNeName = realAccessNeName;
    }

    //endregion
}
