/*
 * Request for a monitored-resource query holding a filter, a page and UUIDs; Lombok generates the
 * accessors, equals, hashCode and toString.
 */
package com.huawei.puer.app.pathviewer.groupfault.model;

import com.google.common.collect.Lists;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 监控资源查询的请求参数对象
 */
@NoArgsConstructor
@ToString
@Data
public class InvMonitorResCondition {
    private InvFilter filter = new InvFilter();
    private Page page = new Page();
    private List<String> uuids = Lists.newArrayList();

    public InvMonitorResCondition(String[] uuids) {
        // Copies the array into a growable ArrayList; a null array makes Arrays.asList throw.
        this.uuids = new ArrayList<>(Arrays.asList(uuids));
    }
}
