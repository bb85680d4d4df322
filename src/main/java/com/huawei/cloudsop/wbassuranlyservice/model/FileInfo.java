package com.huawei.cloudsop.wbassuranlyservice.model;

/**
 * Name of a file produced by an export.
 */
public class FileInfo {
    /**
     * Holds only the name, with no path or content.
     */
    private String fileName;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
