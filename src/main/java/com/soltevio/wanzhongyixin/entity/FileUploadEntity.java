package com.soltevio.wanzhongyixin.entity;

/**
 * An uploaded file (id and access_path from the server) or a local file still to upload.
 */
public class FileUploadEntity {

    private String id;
    private String access_path;
    private String localPath;
    private boolean upload;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccess_path() {
        return access_path;
    }

    public void setAccess_path(String access_path) {
        this.access_path = access_path;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public boolean isUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }
}
