package com.zaltatro.fanxing.allinone.watch.upload.entity;

/**
 * What an upload names besides the file: the bucket it goes to, the file's extension and the
 * authorization that the upload service gave for it.
 */
public class UploadParamData {

    private String bucket = "";
    private String extendName = "";
    private String authorization = "";

    public static UploadParamData create() {
        return new UploadParamData();
    }

    public UploadParamData bucket(String bucket) {
        this.bucket = bucket;
        return this;
    }

    public UploadParamData extendName(String extendName) {
        this.extendName = extendName;
        return this;
    }

    public UploadParamData authorization(String authorization) {
        this.authorization = authorization;
        return this;
    }

    public String getBucket() {
        return bucket;
    }

    public String getExtendName() {
        return extendName;
    }

    public String getAuthorization() {
        return authorization;
    }
}
