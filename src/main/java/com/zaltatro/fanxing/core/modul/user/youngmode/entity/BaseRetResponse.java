/*
 * Generic response wrapper holding a numeric result code, message text and typed payload.
 */
package com.zaltatro.fanxing.core.modul.user.youngmode.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class BaseRetResponse<T> implements BaseEntity {
    public int ret;
    public String msg;
    public T data;
}
