/*
 * Upload credentials for voice messages: an authorization value plus a primary and a backup URL,
 * all defaulting to empty.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * 语音消息云存储鉴权实体类
 */
public class VoiceMsgUploadAuthEntity implements BaseEntity {

    public String authorization = "";
    public String url = "";
    public String bakUrl = "";
}
