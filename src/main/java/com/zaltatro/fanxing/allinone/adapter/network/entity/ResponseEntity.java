package com.zaltatro.fanxing.allinone.adapter.network.entity;

/**
 * Answer of the app's services: status 1 means success, else errorcode tells the error; data
 * holds the result.
 */
public class ResponseEntity<T> {

    public int status;
    public int errorcode;
    public T data;
}
