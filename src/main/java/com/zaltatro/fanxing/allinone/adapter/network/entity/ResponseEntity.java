package com.zaltatro.fanxing.allinone.adapter.network.entity;

/**
 * Answer of the app's services: status 1 means success, else errorcode tells the error; data
 * holds the result. The mini program services answer with code (0 for success) and msg instead.
 */
public class ResponseEntity<T> {

    public int status;
    public int errorcode;
    public int code;
    public String msg;
    public T data;
}
