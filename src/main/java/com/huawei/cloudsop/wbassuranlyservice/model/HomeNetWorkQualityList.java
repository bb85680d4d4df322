/*
 * Wraps a list of CurrentHomeNetWork samples under homeNetworkQ; the list starts null and the
 * setter keeps the caller's reference.
 */
package com.huawei.cloudsop.wbassuranlyservice.model;

import java.util.List;

public class HomeNetWorkQualityList {
    private List<CurrentHomeNetWork> homeNetworkQ;

    public List<CurrentHomeNetWork> getHomeNetworkQ() {
        return homeNetworkQ;
    }

    public void setHomeNetworkQ(List<CurrentHomeNetWork> homeNetworkQ) {
        this.homeNetworkQ = homeNetworkQ;
    }
}
