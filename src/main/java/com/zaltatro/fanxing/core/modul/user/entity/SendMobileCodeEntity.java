package com.zaltatro.fanxing.core.modul.user.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * The user service's answer to sending a code by SMS: status 1 and error_code 0 on success, with
 * the count of codes sent today in data; otherwise data may hold the service's text.
 */
public class SendMobileCodeEntity implements BaseEntity {
    public int status;
    public int error_code;
    public Object data;
}
