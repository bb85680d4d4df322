/*
 * Holds the details of one root-cause dimension, serialized by fastjson in field-ordinal order.
 * showString renders it by reflection as a bracketed name:value list, replacing field names with
 * localized labels where PonConstant has a mapping.
 */
package com.huawei.fastresolve.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.bsp.log.OssLogFactory;
import com.huawei.cloudsop.sys.util.i18n.ResourceUtil;
import com.huawei.fastresolve.constant.PonConstant;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

/**
 * Root cause analysis result details model
 */
public class FcDetailDimension {
    // ONU ID
    @JSONField(name = "onuId")
    private String onuId;

    // 最小值
    @JSONField(name = "min", ordinal = 1)
    private String min;

    // 最大值
    @JSONField(name = "max", ordinal = 2)
    private String max;

    // 上行
    @JSONField(name = "up", ordinal = 3)
    private String up;

    // 下行
    @JSONField(name = "down", ordinal = 4)
    private String down;

    // 之前
    @JSONField(name = "before", ordinal = 5)
    private String before;

    // 之后
    @JSONField(name = "after", ordinal = 6)
    private String after;

    // 流氓ONU ID
    @JSONField(name = "rogueOnuId", ordinal = 7)
    private String rogueOnuId;

    /**
     * Appends to the caller's builder instead of returning a string. Each declared field is read
     * through its getter, found by upper-casing the first letter of the field name, for example
     * min becomes getMin.
     */
    public void showString(StringBuilder strBuild) {
        strBuild.append("[");
        // Output order follows the order reflection returns the declared fields in.
        Field[] fields = FcDetailDimension.class.getDeclaredFields();
        for (Field field : fields) {
            String value = null;
            try {
                String fieldName = field.getName();
                fieldName = fieldName.substring(0, 1).toUpperCase(Locale.getDefault()) + fieldName.substring(1);
                Method getMethod = getClass().getMethod("get" + fieldName);
                // A null field becomes the text "null", which is non-empty and is therefore
                // appended.
                value = String.valueOf(getMethod.invoke(this));
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                OssLogFactory.getLogger(FcDetailDimension.class)
                        .debug("Handle rootCause detailInformation error, please check reflect code.");
            }
            if (StringUtils.isNotEmpty(value)) {
                // The field name is the lookup key; the mapped resource key is translated through
                // ResourceUtil, while unmapped fields print their raw name.
                if (PonConstant.getUnstatbleCauseDetailKey().containsKey(field.getName())) {
                    strBuild.append(ResourceUtil.getMessage((String) PonConstant.getUnstatbleCauseDetailKey()
                            .get(field.getName()))).append(":").append(value).append(",");
                } else {
                    strBuild.append(field.getName()).append(":").append(value).append(",");
                }
            }
        }
        // Drops the trailing comma. For example, onuId "5" and min "1" give "[label5:5,label1:1]"
        // rather than ending with ",]".
        if (strBuild.toString().endsWith(",")) {
            strBuild.deleteCharAt(strBuild.length() - 1);
        }
        strBuild.append("]");
    }

    public String getOnuId() {
        return onuId;
    }

    public String getMin() {
        return min;
    }

    public String getMax() {
        return max;
    }

    public String getUp() {
        return up;
    }

    public String getDown() {
        return down;
    }

    public String getBefore() {
        return before;
    }

    public String getAfter() {
        return after;
    }

    public String getRogueOnuId() {
        return rogueOnuId;
    }

    public void setOnuId(String onuId) {
        this.onuId = onuId;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public void setUp(String up) {
        this.up = up;
    }

    public void setDown(String down) {
        this.down = down;
    }

    public void setBefore(String before) {
        this.before = before;
    }

    public void setAfter(String after) {
        this.after = after;
    }

    public void setRogueOnuId(String rogueOnuId) {
        this.rogueOnuId = rogueOnuId;
    }
}
