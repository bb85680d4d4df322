package com.huawei.puer.app.pathviewer.util;

import com.huawei.bsp.roa.util.restclient.RestfulOptions;

/**
 * Add RestfulOptions
 *
 * @see RestfulOptionUtil
 */
public abstract class RestfulOptionUtil {
    /**
     * setRestfulOption
     *
     * @param restfulOptions restfulOptions
     */
    public static void setRestfulOption(RestfulOptions restfulOptions) {
        // 当前不修改任何选项
    }
}
