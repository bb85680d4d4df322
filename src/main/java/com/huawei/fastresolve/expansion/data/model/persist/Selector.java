/*
 * Holds the common and indicator column names to select and joins them into one comma-separated
 * column string. toColumString puts common columns first, then indicator columns, and skips a list
 * that CollectionUtil reports as empty, so no leading, trailing or doubled comma appears.
 */
package com.huawei.fastresolve.expansion.data.model.persist;

import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.fastresolve.expansion.data.model.common.ExpansionConstant;

import java.util.List;

/**
 * 选取器，选择需要获取的指标和公共属性
 *
 */
public class Selector {
    private final List<String> indictorCollums;

    private final List<String> commonCollums;

    /**
     * 构造函数
     *
     * @param commonCollums 公共的属性
     * @param indictorCollums 指标属性
     */
    public Selector(List<String> commonCollums, List<String> indictorCollums) {
        // Both lists are kept by reference. The fields are final, but the caller can still change
        // their contents, and toColumString will reflect those changes.
        this.commonCollums = commonCollums;
        this.indictorCollums = indictorCollums;
    }

    /**
     * 取得公共属性
     * 
     * @return 公共属性的list列表
     */
    public List<String> getCommonCollums() {
        return commonCollums;
    }

    /**
     * 取得指标属性
     * 
     * @return 指标属性
     */
    public List<String> getIndictorCollums() {
        return indictorCollums;
    }

    /**
     * 返回查询字符串的内容
     * 
     * @return 字符串
     */
    public String toColumString() {
        if (CollectionUtil.isEmpty(getCommonCollums()) && CollectionUtil.isEmpty(getIndictorCollums())) {
            // When both lists are empty, the result is an empty string rather than a lone comma.
            return "";
        } else if (CollectionUtil.isEmpty(getIndictorCollums())) {
            return listToString(getCommonCollums());
        } else if (CollectionUtil.isEmpty(getCommonCollums())) {
            return listToString(getIndictorCollums());
        }
        // Example: common [res_ins_id, __time] with indicator [predict_threshold] gives
        // "res_ins_id,__time,predict_threshold".
        return listToString(getCommonCollums()) + ExpansionConstant.STR_COMMA + listToString(getIndictorCollums());
    }

    private static String listToString(List<String> collums) {
        // Elements are joined with a bare comma and no spaces.
        return String.join(ExpansionConstant.STR_COMMA, collums);
    }
}
