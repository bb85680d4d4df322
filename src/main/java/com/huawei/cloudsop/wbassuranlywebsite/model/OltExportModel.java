/*
 * Holds an export request as two int type codes and a file name. Unset codes read as 0.
 */
package com.huawei.cloudsop.wbassuranlywebsite.model;

/**
 * Request to export OLT connection data to a file.
 */
public class OltExportModel {
    /**
     * This class places no range on either code, so any int value is accepted.
     */
    private int exportFileType;

    private int exportTableType;

    private String fileName;

    public int getExportFileType() {
        return exportFileType;
    }

    public void setExportFileType(int exportFileType) {
        this.exportFileType = exportFileType;
    }

    public int getExportTableType() {
        return exportTableType;
    }

    public void setExportTableType(int exportTableType) {
        this.exportTableType = exportTableType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
