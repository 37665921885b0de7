package com.zaltatro.fanxing.allinone.common.socket.entity.response;

/**
 * Answers of the room socket that come as entities rather than as JSON text.
 */
public class SocketResponseEntity {

    /** The answer to a command: status 1 is success, errorNo the error, msg a JSON text with "tips". */
    public static class CmdResponse {
        public int status;
        public int errorNo;
        public String msg;
    }
}
