/*
 * Pairs a label id with its label text. The id is a boxed Long that stays null until set, so unbox
 * it only after a null check.
 */
package com.huawei.cloudsop.wbassuranlywebsite.model;

/**
 * One cause label.
 */
public class LabelDetail {
    private Long labelId;

    private String labelI18n;

    public Long getLabelId() {
        return labelId;
    }

    public void setLabelId(Long labelId) {
        this.labelId = labelId;
    }

    public String getLabelI18n() {
        return labelI18n;
    }

    public void setLabelI18n(String labelI18n) {
        this.labelI18n = labelI18n;
    }
}
