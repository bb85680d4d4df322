/*
 * Holds every condition of a fault query: int type, subtype, status and fault id codes, a long
 * frequency and time window, text matches on object, point, reason, area, IP and usid, plus
 * ordering, paging and a file name. Values pass through the accessors unchanged, and no validation
 * or interpretation happens in this class.
 */
package com.huawei.cloudsop.wbassuranlyservice.model;

/**
 * Query conditions for fault records.
 */
public class FaultFilter {
    /**
     * The numeric conditions are primitives, so an unset one reads 0 and cannot be told apart from
     * an explicit 0.
     */
    private int type;

    private int subtype;

    private int status;

    private int faultId;

    private long faultFrequency;

    /**
     * Start and end are independent longs; nothing here checks that startTime is not after
     * endTime.
     */
    private long startTime;

    private long endTime;

    /**
     * objName and ontName are separate match strings; setting one does not affect the other.
     */
    private String objName;

    private String ontName;

    private String faultObjectId;

    private String faultPoint;

    private String faultPointId;

    private String faultReason;

    private String area1;

    private String area2;

    private String area3;

    /**
     * The IP is kept as plain text without any format check.
     */
    private String ip;

    /**
     * Its accessors are getUSID and setUSID, so the JavaBeans property name is USID, not the field
     * name usid.
     */
    private String usid;

    /**
     * Raw text; this class does not check it against any column list.
     */
    private String orderBy;

    /**
     * The page number and page size default to 0 and take any int, negatives included, with no
     * range check.
     */
    private int pageNumber;

    private int pageSize;

    /**
     * Separate from the fileName field in ExportModel; the two are not synchronised here.
     */
    private String fileName;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSubtype() {
        return subtype;
    }

    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getFaultId() {
        return faultId;
    }

    public void setFaultId(int faultId) {
        this.faultId = faultId;
    }

    public long getFaultFrequency() {
        return faultFrequency;
    }

    public void setFaultFrequency(long faultFrequency) {
        this.faultFrequency = faultFrequency;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getObjName() {
        return objName;
    }

    public void setObjName(String objName) {
        this.objName = objName;
    }

    public String getOntName() {
        return ontName;
    }

    public void setOntName(String ontName) {
        this.ontName = ontName;
    }

    public String getFaultObjectId() {
        return faultObjectId;
    }

    public void setFaultObjectId(String faultObjectId) {
        this.faultObjectId = faultObjectId;
    }

    public String getFaultPoint() {
        return faultPoint;
    }

    public void setFaultPoint(String faultPoint) {
        this.faultPoint = faultPoint;
    }

    public String getFaultPointId() {
        return faultPointId;
    }

    public void setFaultPointId(String faultPointId) {
        this.faultPointId = faultPointId;
    }

    public String getFaultReason() {
        return faultReason;
    }

    public void setFaultReason(String faultReason) {
        this.faultReason = faultReason;
    }

    public String getArea1() {
        return area1;
    }

    public void setArea1(String area1) {
        this.area1 = area1;
    }

    public String getArea2() {
        return area2;
    }

    public void setArea2(String area2) {
        this.area2 = area2;
    }

    public String getArea3() {
        return area3;
    }

    public void setArea3(String area3) {
        this.area3 = area3;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getUSID() {
        return usid;
    }

    public void setUSID(String usid) {
        this.usid = usid;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Like the other setters, it stores null as given.
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
