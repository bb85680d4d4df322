/*
 * Bundles the begin time, end time, period and inventory map of a history query into one mutable
 * bean.
 */
package com.huawei.cloudsop.wbassuranlywebsite.model;

import java.util.List;
import java.util.Map;

/**
 * Condition of the port history performance query.
 */
public class HistoryCondition {
    private long beginTime;

    private long endTime;

    /**
     * period is free text, and this class neither checks its format nor checks that beginTime
     * comes before endTime.
     */
    private String period;

    /**
     * The setter stores the caller's map reference, so later changes to that map show through this
     * object.
     */
    private Map<String, List<String>> inventory;

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public Map<String, List<String>> getInventory() {
        return inventory;
    }

    public void setInventory(Map<String, List<String>> inventory) {
        this.inventory = inventory;
    }
}
