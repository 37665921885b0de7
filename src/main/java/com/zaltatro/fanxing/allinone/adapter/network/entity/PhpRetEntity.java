package com.zaltatro.fanxing.allinone.adapter.network.entity;

/**
 * Answer of the php services: ret 0 means success, msg tells the error, data holds the result.
 */
public class PhpRetEntity<T> {

    public int ret;
    public String msg;
    public T data;
}
