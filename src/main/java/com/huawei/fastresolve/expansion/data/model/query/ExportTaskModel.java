/*
 * Mutable description of one background export task: the output file name and type, the table
 * query model, the translated header row and an extra filter condition. The constructor stores all
 * of these, and getters and setters read and replace each one with no validation.
 */
package com.huawei.fastresolve.expansion.data.model.query;

import java.util.List;

/**
 * 导出后台执行任务模型
 *
 */
public class ExportTaskModel {
    private String fileName;

    /**
     * File type as a plain int code; this class does not check its range.
     */
    private int exportFileType;

    private ExportTaskTableModel tableCondition;

    /**
     * Translated header labels, kept apart from the raw column names held in tableCondition.
     */
    private List<String> headerTranslate;

    private String extraCondition;

    /**
     * 导出任务构造函数
     *
     * @param fileName       导出创建的文件名
     * @param exportFileType 导出文件类型
     * @param tableCondition 导出文件条件
     * @param extraCondition 额外过滤条件
     * @param headerTranslate 表头翻译
     */
    public ExportTaskModel(String fileName, int exportFileType, ExportTaskTableModel tableCondition,
                           String extraCondition, List<String> headerTranslate) {
        // The constructor's parameter order puts extraCondition before headerTranslate, unlike the
        // field order, so callers passing two values must keep that order.
        this.fileName = fileName;
        this.exportFileType = exportFileType;
        this.tableCondition = tableCondition;
        this.extraCondition = extraCondition;
        this.headerTranslate = headerTranslate;
    }

    public String getFileName() {
        return fileName;
    }

    public int getExportFileType() {
        return exportFileType;
    }

    public ExportTaskTableModel getTableCondition() {
        return tableCondition;
    }

    public List<String> getHeaderTranslate() {
        // The list is returned as stored, so a caller that changes it changes the model too.
        return headerTranslate;
    }

    public String getExtraCondition() {
        return extraCondition;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setExportFileType(int exportFileType) {
        this.exportFileType = exportFileType;
    }

    public void setTableCondition(ExportTaskTableModel tableCondition) {
        this.tableCondition = tableCondition;
    }

    public void setHeaderTranslate(List<String> headerTranslate) {
        this.headerTranslate = headerTranslate;
    }

    public void setExtraCondition(String extraCondition) {
        this.extraCondition = extraCondition;
    }
}
