/*
 * Pairs two boxed integer codes, a file name and a nested PonFaultFilter; the filter carries the
 * query conditions and paging, and it is null until setFilter is called.
 */
package com.huawei.cloudsop.wbassuranlyservice.model;

/**
 * Request to export PON fault details to a file.
 */
public class PonExportModel {
    /**
     * Boxed Integer, so null is distinct from every code; the allowed values are not defined in
     * this class.
     */
    private Integer exportFileType;

    private Integer exportFaultType;

    private String fileName;

    private PonFaultFilter filter;

    public Integer getExportFileType() {
        return exportFileType;
    }

    public void setExportFileType(Integer exportFileType) {
        this.exportFileType = exportFileType;
    }

    public Integer getExportFaultType() {
        return exportFaultType;
    }

    public void setExportFaultType(Integer exportFaultType) {
        this.exportFaultType = exportFaultType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public PonFaultFilter getFilter() {
        return filter;
    }

    public void setFilter(PonFaultFilter filter) {
        this.filter = filter;
    }
}
