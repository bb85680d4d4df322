/*
 * Export request combining a file type code, a file name and the FaultFilter that selects the
 * records to export.
 */
package com.huawei.cloudsop.wbassuranlywebsite.model;

/**
 * Request to export fault details to a file.
 */
public class ExportModel {
    /**
     * Boxed Long, so an omitted file type stays null; FaultFilter carries a fileName field of its
     * own as well.
     */
    private Long exportFileType;

    private String fileName;

    private FaultFilter filter;

    public Long getExportFileType() {
        return exportFileType;
    }

    public void setExportFileType(Long exportFileType) {
        this.exportFileType = exportFileType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public FaultFilter getFilter() {
        return filter;
    }

    public void setFilter(FaultFilter filter) {
        this.filter = filter;
    }
}
