/*
 * Plain holder for one monitored instance resource: device and interface identifiers, collection
 * period, names, types, UUID, two monitoring flags and data source IDs, each with a matching
 * getter and setter that do no checks.
 */
package com.huawei.puer.app.pathviewer.groupfault.model;

public class MonitoredInstanceResource {
  /**
   * Identifiers such as devID, ifIndex and uuid are kept as strings exactly as set; nothing here
   * parses or validates them.
   */
  private String devID;

  private String ifIndex;

  /**
   * period is a primitive int, so an unset value reads as 0 and cannot be told apart from an
   * explicit zero; the same goes for ismonitored and monitored.
   */
  private int period;

  private String showName;

  private String resType;

  private String devName;

  private String devIP;

  private String uuid;

  /**
   * ismonitored and monitored are separate fields with their own getters and setters; setting one
   * never changes the other.
   */
  private int ismonitored;

  private int monitored;

  private String dsrcResID;

  private String dsrcID;

  private String subType;

  private String productType;

  public String getDevID() {
    return devID;
  }

  public String getIfIndex() {
    return ifIndex;
  }

  public int getPeriod() {
    return period;
  }

  public String getShowName() {
    return showName;
  }

  public String getResType() {
    return resType;
  }

  public String getDevName() {
    return devName;
  }

  public String getDevIP() {
    return devIP;
  }

  public String getUuid() {
    return uuid;
  }

  public int getIsmonitored() {
    return ismonitored;
  }

  public int getMonitored() {
    return monitored;
  }

  public String getDsrcResID() {
    return dsrcResID;
  }

  public String getDsrcID() {
    return dsrcID;
  }

  public String getSubType() {
    return subType;
  }

  public String getProductType() {
    return productType;
  }

  public void setDevID(String devID) {
    this.devID = devID;
  }

  public void setIfIndex(String ifIndex) {
    this.ifIndex = ifIndex;
  }

  public void setPeriod(int period) {
    this.period = period;
  }

  public void setShowName(String showName) {
    this.showName = showName;
  }

  public void setResType(String resType) {
    this.resType = resType;
  }

  public void setDevName(String devName) {
    this.devName = devName;
  }

  public void setDevIP(String devIP) {
    this.devIP = devIP;
  }

  public void setUuid(String uuid) {
    this.uuid = uuid;
  }

  public void setIsmonitored(int ismonitored) {
    this.ismonitored = ismonitored;
  }

  public void setMonitored(int monitored) {
    this.monitored = monitored;
  }

  public void setDsrcResID(String dsrcResID) {
    this.dsrcResID = dsrcResID;
  }

  public void setDsrcID(String dsrcID) {
    this.dsrcID = dsrcID;
  }

  public void setSubType(String subType) {
    this.subType = subType;
  }

  public void setProductType(String productType) {
    this.productType = productType;
  }
}
