/*
 * Holds one sample of port performance data for a resource: its id, name and type, when it was
 * collected and stored, the slot, port and frame indexes, error and usage figures, per-queue
 * inbound loss rates, optical power, port state, and receive and transmit peaks. Every field has a
 * plain getter and setter with no checks or conversion, so values come back exactly as set.
 */
package com.huawei.puer.app.pathviewer.groupfault.model;

/**
 * 端口性能数据
 */
public class PerfData {
    /**
     * String  资源id
     */
    private String uuid;
    /**
     * String 资源name
     */
    private String name;

    /**
     * 资源类型
     */
    private String resType;
    /**
     * long 采集时间
     */
    private long timeID;
    /**
     * long  数据入库时间
     */
    private long insertTimeId;
    /**
     * string 槽位索引(Index)
     */
    private String slotId;
    /**
     * string 端口Id(Index)
     */
    private String portId;
    /**
     * string 子帧Id(Index)
     */
    private String frameId;
    /**
     * Double 收包错误值
     */
    private Double crcLoss;
    /**
     * Double 上行速率
     */
    private Double inUsage;
    /**
     * Double 下行速率
     */
    private Double outUsage;
    /**
     * Double 入方向BE队列丢包率
     */
    private Double beLoss;
    /**
     * Double 入方向AF1队列丢包率
     */
    private Double af1Loss;
    /**
     * Double 入方向AF2队列丢包率
     */
    private Double af2Loss;
    /**
     * Double 入方向AF3队列丢包率
     */
    private Double af3Loss;
    /**
     * Double 入方向AF4队列丢包率
     */
    private Double af4Loss;
    /**
     * Double 入方向EF队列丢包率
     */
    private Double efLoss;
    /**
     * Double 入方向CS6队列丢包率
     */
    private Double cs6Loss;
    /**
     * Double 入方向CS7队列丢包率
     */
    private Double cs7Loss;
    /**
     * Double 光发送功率
     */
    private Double outPower;
    /**
     * Double  光接收功率
     */
    private Double inPower;
    /**
     * Integer 端口工作状态
     */
    private Integer portStatus;
    /**
     * Double 接收峰值
     */
    private Double rxPeak;
    /**
     * Double  发送峰值
     */
    private Double txPeak;



    /*****************************
      * Getter
     *****************************/
    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public String getResType() {
        return resType;
    }

    public long getTimeID() {
        // timeID and insertTimeId are primitive longs, so an unset time reads as 0 rather than
        // null.
        return timeID;
    }

    public long getInsertTimeId() {
        return insertTimeId;
    }

    public String getSlotId() {
        // slotId, portId and frameId are kept as strings, so they compare as text and a value such
        // as 01 is not equal to 1.
        return slotId;
    }

    public String getPortId() {
        return portId;
    }

    public String getFrameId() {
        return frameId;
    }

    public Double getCrcLoss() {
        // The measurement fields are Double wrappers and are null when not set; unboxing one into
        // a double without a null check throws NullPointerException.
        return crcLoss;
    }

    public Double getInUsage() {
        return inUsage;
    }

    public Double getOutUsage() {
        return outUsage;
    }

    public Double getBeLoss() {
        // The eight queue loss getters, from BE through CS7, each read their own field; setting
        // one queue's value leaves the others untouched.
        return beLoss;
    }

    public Double getAf1Loss() {
        return af1Loss;
    }

    public Double getAf2Loss() {
        return af2Loss;
    }

    public Double getAf3Loss() {
        return af3Loss;
    }

    public Double getAf4Loss() {
        return af4Loss;
    }

    public Double getEfLoss() {
        return efLoss;
    }

    public Double getCs6Loss() {
        return cs6Loss;
    }

    public Double getCs7Loss() {
        return cs7Loss;
    }

    public Double getOutPower() {
        return outPower;
    }

    public Double getInPower() {
        return inPower;
    }

    public Integer getPortStatus() {
        // portStatus is an Integer wrapper, so unlike the long time fields it can be null when
        // unset.
        return portStatus;
    }

    public Double getRxPeak() {
        return rxPeak;
    }

    public Double getTxPeak() {
        return txPeak;
    }

    /*****************************
      * Setter
     *****************************/

    public void setUuid(String uuid) {
        // Setters store the given reference directly, including null, and check no ranges or
        // units.
        this.uuid = uuid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public void setTimeID(long timeID) {
        // Collection time and storage time are set independently; nothing here ties insertTimeId
        // to timeID.
        this.timeID = timeID;
    }

    public void setInsertTimeId(long insertTimeId) {
        this.insertTimeId = insertTimeId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setPortId(String portId) {
        this.portId = portId;
    }

    public void setFrameId(String frameId) {
        this.frameId = frameId;
    }

    public void setCrcLoss(Double crcLoss) {
        this.crcLoss = crcLoss;
    }

    public void setInUsage(Double inUsage) {
        this.inUsage = inUsage;
    }

    public void setOutUsage(Double outUsage) {
        this.outUsage = outUsage;
    }

    public void setBeLoss(Double beLoss) {
        this.beLoss = beLoss;
    }

    public void setAf1Loss(Double af1Loss) {
        this.af1Loss = af1Loss;
    }

    public void setAf2Loss(Double af2Loss) {
        this.af2Loss = af2Loss;
    }

    public void setAf3Loss(Double af3Loss) {
        this.af3Loss = af3Loss;
    }

    public void setAf4Loss(Double af4Loss) {
        this.af4Loss = af4Loss;
    }

    public void setEfLoss(Double efLoss) {
        this.efLoss = efLoss;
    }

    public void setCs6Loss(Double cs6Loss) {
        this.cs6Loss = cs6Loss;
    }

    public void setCs7Loss(Double cs7Loss) {
        this.cs7Loss = cs7Loss;
    }

    public void setOutPower(Double outPower) {
        this.outPower = outPower;
    }

    public void setInPower(Double inPower) {
        this.inPower = inPower;
    }

    public void setPortStatus(Integer portStatus) {
        this.portStatus = portStatus;
    }

    public void setRxPeak(Double rxPeak) {
        this.rxPeak = rxPeak;
    }

    public void setTxPeak(Double txPeak) {
        this.txPeak = txPeak;
    }
}
