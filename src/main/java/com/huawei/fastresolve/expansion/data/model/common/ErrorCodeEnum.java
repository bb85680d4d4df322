/*
 * Pairs each data error code with a fixed English reason text, read through getReason; one code
 * marks a failed query, the other a failed data transformation.
 */
package com.huawei.fastresolve.expansion.data.model.common;

/**
 * 错误码
 *
 */
public enum ErrorCodeEnum {
    DATA_ERROR_CODE_001("querry data wrong"),
    DATA_ERROR_CODE_002("transform data wrong");

    private String reason;

    /**
     * 错误码构造函数
     *
     * @param reason 错误的原因
     */
    ErrorCodeEnum(String reason) {
        this.reason = reason;
    }

    /**
     * 取得错误的原因
     *
     * @return 错误原因
     */
    public String getReason() {
        return reason;
    }
}
