package com.zaltatro.fanxing.allinone.watch.upload.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The answer of a single file upload: the name under which the server stored the file.
 */
public class SingleFileUploadResult implements BaseEntity {

    private String filename = "";

    public SingleFileUploadResult(String filename) {
        this.filename = filename;
    }

    public String getFilename() {
        return filename;
    }
}
