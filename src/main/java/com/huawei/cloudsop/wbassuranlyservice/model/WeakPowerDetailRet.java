/*
 * Wraps a list of WeakPowerDetail entries as one result; the list is null until set and shared,
 * not copied.
 */
package com.huawei.cloudsop.wbassuranlyservice.model;

import java.util.List;

public class WeakPowerDetailRet {
    private List<WeakPowerDetail> weakPowerDetailList;

    public List<WeakPowerDetail> getWeakPowerDetailList() {
        return weakPowerDetailList;
    }

    public void setWeakPowerDetailList(List<WeakPowerDetail> weakPowerDetailList) {
        this.weakPowerDetailList = weakPowerDetailList;
    }
}
