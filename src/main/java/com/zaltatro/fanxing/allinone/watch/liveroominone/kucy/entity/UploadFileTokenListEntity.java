/*
 * Plain data holder implementing BaseEntity that carries an upload target (bucket, upload URL,
 * authorization) with an expire value, plus a download URL and a type code.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class UploadFileTokenListEntity implements BaseEntity {
    public String authorization;
    /** 上传到哪个空间*/
    public String bucket;
    public long expire;
    public String downloadUrl;
    public int type;
    /** 上传连接*/
    public String uploadUrl;
}
