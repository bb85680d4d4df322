/*
 * Provides one shared factory that chooses which ITopoAddInfo implementation fills extra
 * information for a node, based on its node type. Callers reach the factory through getInstance
 * and then call getInstanceType for each node type they need to handle.
 */
package com.huawei.puer.app.pathviewer.basictopo.util;

import com.huawei.nce.fan.odn.mode.NodeType;
import com.huawei.puer.app.pathviewer.basictopo.impl.topoinfo.CableSegementNodeInfo;
import com.huawei.puer.app.pathviewer.basictopo.impl.topoinfo.OdnDeviceNodeInfo;
import com.huawei.puer.app.pathviewer.basictopo.impl.topoinfo.OnuNodeInfo;
import com.huawei.puer.app.pathviewer.basictopo.impl.topoinfo.PonNodeInfo;
import com.huawei.puer.app.pathviewer.basictopo.impl.topoinfo.SpliterNodeInfo;
import com.huawei.puer.app.pathviewer.basictopo.inf.ITopoAddInfo;

public final class AddInfoFactory {
    private AddInfoFactory() {

    }

    // 采用Holder模式
    private static class LazyHolder {
        /**
         * Created once, by JVM class initialization, the first time getInstance touches
         * LazyHolder, so no explicit locking is needed.
         */
        private static final AddInfoFactory INSTANCE = new AddInfoFactory();

    }

    // return 单例类
    public static AddInfoFactory getInstance() {
        return AddInfoFactory.LazyHolder.INSTANCE;
    }

    /**
     * 按照节点构建附加信息工厂方法
     *
     * @param nodeType
     * @return object
     */
    public ITopoAddInfo getInstanceType(NodeType nodeType) {
        // A new implementation object is built on every call and nothing is cached, so two nodes
        // never share an info builder's state.
        ITopoAddInfo structTopoType;
        // Switching on a null nodeType throws NullPointerException before any case is checked.
        switch (nodeType) {
            // 构造ONU节点实例
            case ONU:
                structTopoType = new OnuNodeInfo();
                break;

            // 构造PON节点实例
            case LTP:
                structTopoType = new PonNodeInfo();
                break;

            // 构造SPL节点实例
            case SPL:
                structTopoType = new SpliterNodeInfo();
                break;

            // 构造ODN设备节点实例
            case ODN_DEV:
                structTopoType = new OdnDeviceNodeInfo();
                break;

            // 构建电缆段实例
            case CABLE_SEGMENT:
                structTopoType = new CableSegementNodeInfo();
                break;

            // Any node type not listed above has no extra-info builder, so the caller receives
            // null and must check for it before calling setAddtionInfo.
            default:
                structTopoType = null;
                break;
        }
        return structTopoType;
    }

}
