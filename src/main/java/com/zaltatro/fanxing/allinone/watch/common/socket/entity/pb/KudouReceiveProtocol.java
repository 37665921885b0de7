package com.zaltatro.fanxing.allinone.watch.common.socket.entity.pb;

/**
 * The agent socket's kudou notice (command 6003001): kudou are waiting for the user to collect.
 */
public final class KudouReceiveProtocol {

    private KudouReceiveProtocol() {
    }

    public static final class ReceiveNotice {
        private long kugouId;
        private long timestamp;
        private long coinNum;
        private String content = "";
        private String subContent = "";
        private String mobileUrl = "";

        /** The user that the notice is for. */
        public long getKugouId() {
            return kugouId;
        }

        /** When it was sent, in ms. */
        public long getTimestamp() {
            return timestamp;
        }

        public long getCoinNum() {
            return coinNum;
        }

        public String getContent() {
            return content;
        }

        public String getSubContent() {
            return subContent;
        }

        public String getMobileUrl() {
            return mobileUrl;
        }
    }
}
