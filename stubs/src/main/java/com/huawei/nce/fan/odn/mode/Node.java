/*
 * Stand-in for the ODN topology library's base node (outside code): a node of a PON port's ODN
 * topology. Nodes are equal when they are of the same class and have the same resource id, so
 * they can serve as map keys and set elements. The fields are filled from the ODN service's JSON
 * by OdnTopo (api package).
 */
package com.huawei.nce.fan.odn.mode;

import java.util.Objects;

public abstract class Node {
    private String resId;

    private String name;

    private String nativeId;

    public String getResId() {
        return resId;
    }

    public String getName() {
        return name;
    }

    public String getNativeId() {
        return nativeId;
    }

    public abstract NodeType getNodeType();

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        return Objects.equals(resId, ((Node) other).resId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(getClass().getName(), resId);
    }
}
