/*
 * Mutable bean holding one access point record: host, system, protocol, class details, ids,
 * modification time and a list of ParamInfo entries. All fields are strings except the list, and
 * it has no constructor beyond the default one.
 */
package com.huawei.fastresolve.model;

import java.util.List;

/**
 * Access point model
 */
public class AccessPoint {
    private String hostName;

    private String systemId;

    private String protocol;

    private String className;

    private String classId;

    private String ciClass;

    private String id;

    private String lastModified;

    private String nativeId;

    /**
     * May be null when never set; the list passed to the setter is kept as the same reference.
     */
    private List<ParamInfo> paramInfo;

    /**
     * Prints every field, quoting the string fields; null fields appear as the text null, and
     * paramInfo is rendered through the list's own toString.
     */
    @Override
    public String toString() {
        return "AccessPoint{" +
                "hostName='" + hostName + '\'' +
                ", systemId='" + systemId + '\'' +
                ", protocol='" + protocol + '\'' +
                ", className='" + className + '\'' +
                ", classId='" + classId + '\'' +
                ", ciClass='" + ciClass + '\'' +
                ", id='" + id + '\'' +
                ", lastModified='" + lastModified + '\'' +
                ", nativeId='" + nativeId + '\'' +
                ", paramInfo=" + paramInfo +
                '}';
    }

    public String getHostName() {
        return hostName;
    }

    public String getSystemId() {
        return systemId;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getClassName() {
        return className;
    }

    public String getClassId() {
        return classId;
    }

    public String getCiClass() {
        return ciClass;
    }

    public String getId() {
        return id;
    }

    public String getLastModified() {
        return lastModified;
    }

    public String getNativeId() {
        return nativeId;
    }

    /**
     * Returns the stored list itself, so changes made by the caller also change this object.
     */
    public List<ParamInfo> getParamInfo() {
        return paramInfo;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setCiClass(String ciClass) {
        this.ciClass = ciClass;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public void setNativeId(String nativeId) {
        this.nativeId = nativeId;
    }

    public void setParamInfo(List<ParamInfo> paramInfo) {
        this.paramInfo = paramInfo;
    }
}
