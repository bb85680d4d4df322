/*
 * Supplies the name of a text encoding and the ordered list of message keys that label the columns
 * of a PPPoE table. The individual keys are private, so callers can reach them only through the
 * list. The list's order is fixed once, when the class loads, and it cannot be modified
 * afterwards.
 */
package com.huawei.fastresolve.constant;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class PppoeConstant
{
    /**
     * A standard charset name that Java APIs such as String.getBytes(String) and URLEncoder.encode
     * accept.
     */
    public static final String ENCODE_TYPE = "UTF-8";
    
    /**
     * These column-header message keys are private, so the header list below is the only way to
     * reach them.
     */
    private static final String TIME = "fastresolve.head.pppoe.time";
    
    private static final String ACCOUNT = "fastresolve.head.pppoe.account";
    
    private static final String MAC = "fastresolve.head.pppoe.mac";
    
    private static final String LAST_ONLINEFAIL_REASON = "fastresolve.head.pppoe.onlinefail.reason";
    
    private static final String LAST_OFFLINE_REASON = "fastresolve.head.pppoe.offline.reason";
    
    /**
     * The last-day counters and the last-week counters below follow the same six-item order:
     * online failures, offlines, sessions under ten minutes, LOSi, DGi and LOS.
     */
    private static final String LAST_DAY_ONLINEFAIL_TIMES = "fastresolve.head.pppoe.onlinefail.times";
    
    private static final String LAST_DAY_OFFLINE_TIMES = "fastresolve.head.pppoe.offline.times";
    
    private static final String LAST_DAY_ONLINE_LESS10M = "fastresolve.head.pppoe.onlineLess10m.times";
    
    private static final String LAST_DAY_LOSI_TIMES = "fastresolve.head.pppoe.losi.times";
    
    private static final String LAST_DAY_DGI_TIMES = "fastresolve.head.pppoe.dgi.times";
    
    private static final String LAST_DAY_LOS_TIMES = "fastresolve.head.pppoe.los.times";
    
    private static final String LAST_WEEK_ONLINEFAIL_TIMES = "fastresolve.head.pppoe.week.onlinefail.times";
    
    private static final String LAST_WEEK_OFFLINE_TIMES = "fastresolve.head.pppoe.week.offline.times";
    
    private static final String LAST_WEEK_ONLINE_LESS10M = "fastresolve.head.pppoe.week.olineLess10m.times";
    
    private static final String LAST_WEEK_LOSI_TIMES = "fastresolve.head.pppoe.week.losi.times";
    
    private static final String LAST_WEEK_DGI_TIMES = "fastresolve.head.pppoe.week.dgi.times";
    
    private static final String LAST_WEEK_LOS_TIMES = "fastresolve.head.pppoe.week.los.times";
    
    /**
     * The three area keys close the list, after all the counters.
     */
    private static final String AREA_1 = "fastresolve.head.pppoe.area.1";
    
    private static final String AREA_2 = "fastresolve.head.pppoe.area.2";
    
    private static final String AREA_3 = "fastresolve.head.pppoe.area.3";
    
    /**
     * Twenty keys in column order: time, account and MAC, the two last-reason columns, six day
     * counts, six week counts, then three area levels. Collections.unmodifiableList makes add,
     * remove and set throw UnsupportedOperationException. The array behind Arrays.asList is
     * created inline here and nothing else refers to it, so the order cannot change.
     */
    public static final List<String> PPPOE_TABLE_HEADER =
            Collections.unmodifiableList(Arrays.asList(TIME,
                                                       ACCOUNT,
                                                       MAC,
                                                       LAST_ONLINEFAIL_REASON,
                                                       LAST_OFFLINE_REASON,
                                                       LAST_DAY_ONLINEFAIL_TIMES,
                                                       LAST_DAY_OFFLINE_TIMES,
                                                       LAST_DAY_ONLINE_LESS10M,
                                                       LAST_DAY_LOSI_TIMES,
                                                       LAST_DAY_DGI_TIMES,
                                                       LAST_DAY_LOS_TIMES,
                                                       LAST_WEEK_ONLINEFAIL_TIMES,
                                                       LAST_WEEK_OFFLINE_TIMES,
                                                       LAST_WEEK_ONLINE_LESS10M,
                                                       LAST_WEEK_LOSI_TIMES,
                                                       LAST_WEEK_DGI_TIMES,
                                                       LAST_WEEK_LOS_TIMES,
                                                       AREA_1,
                                                       AREA_2,
                                                       AREA_3));

    /**
     * The private constructor, together with the final class, means no instance is ever created
     * and only the static members are used.
     */
    private PppoeConstant()
    {

    }
}
