/*
 * Holds a fixed mapping from each NodeType to an integer code, filled once in the static block,
 * plus the uneven splitter code string. The class cannot be instantiated.
 */
package com.huawei.puer.app.pathviewer.basictopo.constant;

import com.huawei.nce.fan.odn.mode.NodeType;

import java.util.HashMap;
import java.util.Map;

public final class TopoConstant {
    private static final int OTHER_VALUE = -1;

    private static final int ONU_VALUE = 3;

    private static final int ODN_DEV_VALUE = 4;

    private static final int SPL_VALUE = 2;

    private static final int CABLE_SEGMENT_VALUE = 5;

    /**
     * 不均分
     */
    public static final String UNEVEN_SPLITTER = "2";

    /**
     * The codes are OTHER to -1, LTP to 1, SPL to 2, ONU to 3, ODN_DEV to 4 and CABLE_SEGMENT to
     * 5.
     */
    private static final Map<NodeType, Integer> NODE_TYPE_MAP = new HashMap();

    static {
        // 其他
        NODE_TYPE_MAP.put(NodeType.OTHER, OTHER_VALUE);
        NODE_TYPE_MAP.put(NodeType.ONU, ONU_VALUE);
        NODE_TYPE_MAP.put(NodeType.LTP, 1);
        NODE_TYPE_MAP.put(NodeType.ODN_DEV, ODN_DEV_VALUE);
        NODE_TYPE_MAP.put(NodeType.SPL, SPL_VALUE);
        NODE_TYPE_MAP.put(NodeType.CABLE_SEGMENT, CABLE_SEGMENT_VALUE);

    }

    private TopoConstant() {

    }

    /**
     * 获取节点类型与数值的映射
     *
     * @return 节点类型映射Map
     */
    public static Map<NodeType, Integer> getNodeTypeMap() {
        // Callers get this same map instance, not a copy.
        return NODE_TYPE_MAP;
    }
}
