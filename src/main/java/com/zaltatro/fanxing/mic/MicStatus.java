/*
 * Constants grouped by what they describe: the connection states, and the error kinds of init,
 * channel join, push, play and stream mix, which reach LiveMicCallback as its int state or errType
 * arguments.
 */
package com.zaltatro.fanxing.mic;

/**
 * The states and error kinds that the connect-mic layer reports to its callback.
 */
public class MicStatus {

    /**
     * Values start at 1, so a zero state matches none of them.
     */
    public static class ConnectionState {
        public static final int State_Connected = 1;
        public static final int State_DisConnect = 2;
        public static final int State_ReConnecting = 3;
        public static final int State_ConnectFail = 4;
    }

    public static class InitError {
        public static final int Sdk_InitError = 1;
        public static final int Sdk_Unsupported = 2;
        /**
         * Config failures are numbered from 10 and the SDK's own failures are 1 and 2, so the two
         * ranges never overlap.
         */
        public static final int initConfig_AppTokenError = 10;
        public static final int initConfig_AppTokenTimeout = 11;
        public static final int initConfig_AppidError = 12;
        public static final int initConfig_KgTokenError = 13;
        public static final int initConfig_ParamError = 14;
        public static final int initConfig_Unknown = 15;
    }

    /**
     * Join, push and play each have a single kind, 1, for an error the SDK reported.
     */
    public static class ChannelError {
        public static final int SdkError_joinChannel_Error = 1;
    }

    public static class PushError {
        public static final int SdkError = 1;
    }

    public static class PlayError {
        public static final int SdkError = 1;
    }

    /**
     * Follows the InitError numbering: 1 for the SDK error, and 10 to 15 for the same six config
     * failures.
     */
    public static class MixStreamError {
        public static final int Sdk_MixStream_Error = 1;
        public static final int MixStreamConfig_AppTokenError = 10;
        public static final int MixStreamConfig_AppTokenTimeout = 11;
        public static final int MixStreamConfig_AppidError = 12;
        public static final int MixStreamConfig_KgTokenError = 13;
        public static final int MixStreamConfig_ParamError = 14;
        public static final int MixStreamConfig_Unknown = 15;
    }
}
