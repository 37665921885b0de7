// Stand-in for the Tencent Turing device-id SDK (com.tencent.turingfd, not served by any registry):
// it has no id service, so every request answers an error and no id.
package com.tencent.turingfd.sdk.base;

import android.content.Context;

public class TuringFdConfig {

    final Context context;
    final String appId;
    final String clientChannel;
    final String channel;
    final String clientVersion;

    private TuringFdConfig(Builder b) {
        context = b.context;
        appId = b.appId;
        clientChannel = b.clientChannel;
        channel = b.channel;
        clientVersion = b.clientVersion;
    }

    public static Builder newBuilder(Context context, String appId) {
        return new Builder(context, appId);
    }

    public static class Builder {
        private final Context context;
        private final String appId;
        private String clientChannel;
        private String channel;
        private String clientVersion;

        Builder(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        public Builder clientChannel(String clientChannel) {
            this.clientChannel = clientChannel;
            return this;
        }

        public Builder channel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder clientVersion(String clientVersion) {
            this.clientVersion = clientVersion;
            return this;
        }

        public TuringFdConfig build() {
            return new TuringFdConfig(this);
        }
    }
}
