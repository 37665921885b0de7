package com.zaltatro.fanxing.modul.authv2.event;

/**
 * The result of an identity audit: its status, the error code and message of a failure, and the
 * page that asked for it (fromType).
 */
public class AuthAuditEvent {
    public int status;
    public int errorCode;
    public String errorMsg;
    public int fromType;
}
