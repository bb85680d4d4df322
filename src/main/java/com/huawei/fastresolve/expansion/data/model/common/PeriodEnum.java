package com.huawei.fastresolve.expansion.data.model.common;

/**
 * 以一月为底的周期
 *
 */
public enum PeriodEnum {
    /**
     * 周
     */
    WEEK("week", 3600 * 24 * 7),

    /**
     * 月
     */
    MONTH("month", 3600 * 24 * 31),

    /**
     * 年
     */
    YEAR("year", 3600 * 24 * 365);

    /**
     * This is the factor from seconds to milliseconds used by getTimeSpanMs and getSpan.
     */
    private static final long TIME_SPAN = 1000L;

    private String period;

    private long timeSpanSeconds;

    PeriodEnum(String period, long timeSpanSeconds) {
        this.period = period;
        this.timeSpanSeconds = timeSpanSeconds;
    }

    /**
     * 取得周期值
     *
     * @return 周期值
     */
    public String getPeriod() {
        return this.period;
    }

    /**
     * 取得周期的时长
     * 
     * @return 返回周期的时长(毫秒)
     */
    public long getTimeSpanMs() {
        // Seconds are scaled to milliseconds here, e.g. WEEK is 604800 s, which gives 604800000
        // ms.
        return this.timeSpanSeconds * TIME_SPAN;
    }

    /**
     * 根据当前时间，当前周期和需要展示的数量计算
     *
     * @param currentTime 当前时间
     * @param period 周期
     * @param lenth 长度或数量
     * @return 返回开始时间
     */
    public static long getStartTime(long currentTime, PeriodEnum period, int lenth) {
        // One span more than lenth is subtracted, e.g. MONTH with lenth 2 starts 3 * 2678400000 ms
        // before currentTime.
        return currentTime - (getSpan(period) * (lenth + 1));
    }

    /**
     * 从给定的周期列表中获取给定的周期的跨度
     *
     * @param period 周期
     * @return 返回周期跨度
     */
    public static long getSpan(PeriodEnum period) {
        // A null period matches no constant, so it falls through to the MONTH span.
        for (PeriodEnum span : PeriodEnum.values()) {
            if (span.equals(period)) {
                return span.timeSpanSeconds * PeriodEnum.TIME_SPAN;
            }
        }

        // 给定的周期如果在枚举中没有，则取默认值
        return PeriodEnum.MONTH.timeSpanSeconds * PeriodEnum.TIME_SPAN;
    }
}
