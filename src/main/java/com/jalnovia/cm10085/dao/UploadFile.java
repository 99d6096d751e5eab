/*
 * Plain entity for an uploaded file, holding a boxed Long id, a file name and a remote path
 * through getters and setters; DaoSession registers UploadFileDao for this class.
 */
package com.jalnovia.cm10085.dao;

public class UploadFile {

    private Long id;
    private String fileName;
    private String remotePath;

    public UploadFile() {
    }

    /**
     * Builds an entity that has only its key; name and path stay null until set.
     */
    public UploadFile(Long id) {
        this.id = id;
    }

    public UploadFile(Long id, String fileName, String remotePath) {
        this.id = id;
        this.fileName = fileName;
        this.remotePath = remotePath;
    }

    public String getFileName() {
        return fileName;
    }

    public Long getId() {
        return id;
    }

    public String getRemotePath() {
        return remotePath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

}
