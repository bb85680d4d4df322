/*
 * Stand-in for the platform's OssLogFactory (outside code): one SLF4J-backed logger per class.
 */
package com.huawei.bsp.log;

public final class OssLogFactory {
    private OssLogFactory() {
    }

    public static OssLog getLogger(Class<?> clazz) {
        return new OssLog(clazz);
    }
}
