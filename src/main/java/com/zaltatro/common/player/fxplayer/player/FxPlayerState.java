/*
 * Integer codes shared by the players: PLAYER_MSG_Type is the message type that FxPlayer's handler
 * uses to pick a listener method, and the other groups give the first and second int values those
 * methods receive. For onError the first value comes from PLAYER_MSG_Error and the second from a
 * SubCode group, as LowLatancyPlayer pairs Error_CacheModuleFail with DC_ReadFrameError. onEvent,
 * onInfo and onData take their first value from PLAYER_MSG_Event, PLAYER_MSG_Info and
 * PLAYER_MSG_Data. PlayStatus is a separate set of player states.
 */
package com.zaltatro.common.player.fxplayer.player;

/**
 * 定义了一些在各种播放器中共用的宏
 */
public class FxPlayerState {
    // 播放器的状态
    public static class PlayStatus {
        /**
         * Values 0 to 7 are distinct labels and not a lifecycle order, since STATUS_STOPING,
         * stopping in progress, comes after STATUS_PAUSE; compare states for equality, not with
         * less-than.
         */
        public static final int STATUS_IDLE = 0;//未初始化
        public static final int STATUS_INITIALIZING = 1;//正在初始化中
        public static final int STATUS_INITIALIZED = 2;//初始化完毕，可以播放
        public static final int STATUS_PLAYING = 3;//正在播放中
        public static final int STATUS_ERROR = 4;//播放错误
        public static final int STATUS_STOP = 5;//播放结束
        public static final int STATUS_PAUSE = 6; //暂停
        public static final int STATUS_STOPING = 7; //正在结束中

    }

    // 播放器通知外面的消息类型枚举值
    public static class PLAYER_MSG_Type {
        /**
         * Used as Message.what: FxPlayer.onPlayerMsgCallback passes its msgType here and
         * EventHandler switches on it, calling onEvent, onError, onInfo and onData for 1 to 4
         * respectively; any other value is dropped.
         */
        public static final int MSG_Type_Event = 1;
        public static final int MSG_Type_Error = 2;
        public static final int MSG_Type_Info = 3;
        public static final int MSG_Type_Data = 4;
    }

    /**
     * Paired by name with Error_AudioModuleFail; as in every SubCode group here, 0 means no error.
     */
    public static class AudioModuleFail_SubCode  {
        public static final int AO_NoError              =  0;
        public static final int AO_CreateDecoderError    =  1;
        public static final int AO_CreatePlayerErrror    =  2;
        public static final int AO_CreateThreadError    =  3;
        public static final int AO_AudioEffectError     =  4;
    }

    /**
     * Sub codes for Error_CacheModuleFail; LowLatancyPlayer reports the end of a stream
     * (Event_Completion) as this error with DC_ReadFrameError, so a listener sees stream end as a
     * read failure.
     */
    public static class CacheModuleFail_SubCode {
        public static final int DC_NoError                                  =  0;
        public static final int DC_SourceError                              =  1;
        public static final int DC_Extractor_NewError                       =  2;
        public static final int DC_Extractor_OpenInputError                 =  3;
        public static final int DC_Extractor_FindStreamError                =  4;
        public static final int DC_Extractor_FindDecoderError               =  5;
        public static final int DC_Extractor_AnalysisHeadError              =  6;
        public static final int DC_ReadFrameError                           =  7;
        public static final int DC_ThreadInitError                          =  8;
    }

    //视频模块错误编码
    public static class VideoModuleFail_SubCode {
        /**
         * Sub codes for Error_VideoModuleFail; values 6, 7 and 9 separate hardware decoder setup,
         * decoding and rendering failures.
         */
        public static final int VO_NoError                  =  0;
        public static final int VO_SourceError              =  1;
        public static final int VO_CreatePlayerErrror       =  2;
        public static final int VO_ThreadInitError          =  3;
        public static final int VO_ViewParamError           =  4;
        public static final int VO_CreateDecoderError       =  5;
        public static final int VO_InitHwDecoderError       =  6;
        public static final int VO_HwDecodeError            =  7;
        public static final int VO_VideoHeadAnalysisError   =  8;
        public static final int VO_HwDecodeRenderError      =  9;
    }

    // 播放器在第一次声明会播放时的返回错误编码
    public static class OpenSourceFail_SubCode {
        /**
         * Generic codes sit at 0 and 1 and RTMP codes at 9997 to 9999 and 10000 to 10011, so a
         * subCode of 9997 or more means the RTMP path failed.
         */
        public static final int DS_NoError                                      =  0;
        public static final int DS_ConnectError                                 =  1;

        public static final int DS_RTMP_ERROR_DNS                               = 10000;
        public static final int DS_RTMP_ERROR_SOCKET_CREATE                     = 10001;
        public static final int DS_RTMP_ERROR_SOCKET_CONNECT                    = 10002;
        public static final int DS_RTMP_ERROR_HANDSHAKE                         = 10003;
        public static final int DS_RTMP_ERROR_CONNECT_PACKET_SEND               = 10004;
        public static final int DS_RTMP_ERROR_CONNECT_STREAM_READ               = 10005;
        public static final int DS_RTMP_ERROR_INVOKE_CLOSE                      = 10006;
        public static final int DS_RTMP_ERROR_NETSTREAM_FAILED                  = 10007;
        public static final int DS_RTMP_ERROR_NETSTREAM_PLAY_FAILED             = 10008;
        public static final int DS_RTMP_ERROR_NETSTREAM_PLAY_STREAMNOTFOUND     = 10009;
        public static final int DS_RTMP_ERROR_NETCONNECTION_CONNECT_INVALIDAPP  = 10010;
        public static final int DS_RTMP_ERROR_PLAY_COMPLETE                     = 10011;

        /**
         * These three sit just below the 10000 block, so together the RTMP codes fill 9997 to
         * 10011 without gaps; new codes must avoid that range to stay unambiguous.
         */
        public static final int DS_Rtmp_ConnectError                            = 9997;
        public static final int DS_Rtmp_SetUrlError                             = 9998;
        public static final int DS_Rtmp_ConnectStreamError                      = 9999;
    }

    // 播放器内部错误类型
    public static class PLAYER_MSG_Error {
        /**
         * First argument of onError; values 1 to 4 name the module whose SubCode group gives the
         * second argument.
         */
        public static final int Error_OpenSourceFail   = 1;
        public static final int Error_CacheModuleFail  = 2;
        public static final int Error_AudioModuleFail  = 3;
        public static final int Error_VideoModuleFail  = 4;
        public static final int Error_WebRtcPlayerError  = 10;

        public static final int Error_PreloadFail  = 10;
    }

    // 播放器内部事件
    public static class PLAYER_MSG_Event {
        /**
         * Event codes reach onEvent as its event argument; LowLatancyPlayer starts the live player
         * on Event_Prepared and turns Event_Completion into an error instead of forwarding it.
         */
        public static final int Event_SeekFinished        = 1000;

        public static final int Event_Initialized         = 1;  //初始化成功
        public static final int Event_Prepared            = 2;  //所有资源已准备好
        public static final int Event_FirstFrame          = 3;  //视频第一帧已经解码出来
        public static final int Event_RenderFinish        = 4;  //视频第一帧已经渲染出来
        public static final int Event_Completion           = 5;  //播放完毕
        public static final int Event_VideoSizeChange     = 6;  //视频分辨率变化
        /**
         * The 2000 block covers a collection of videos played one after another, kept apart from
         * the single-stream events 1 to 6.
         */
        public static final int Event_NextVideoStartPlay         = 2000;  //视频渲染出第一帧
        public static final int Event_StartPreloadNextVideo         = 2001;  //马上会开始下一首视频
        public static final int Event_CurVideoIndex     = 2002;  // 当前播放的视频在视频集合的索引
        public static final int Event_CurVideoTime     = 2003;  // 当前视频的播放时间

        public static final int Event_DataPrepared = 10001;
        public static final int Event_AudioFramerate = 10002;
        public static final int Event_AudioEof = 10003;
        public static final int Event_VideoEof = 10004;
        public static final int Event_AudioFramesize = 10005;
        /**
         * Event_PlayerInsideEvent is the base 10000 and 10001 to 10005 follow it, so the codes
         * from the base upward form one group apart from the other events.
         */
        public static final int Event_PlayerInsideEvent = 10000;
    }

    // 播放器内部信息
    public static class PLAYER_MSG_Info {
        /**
         * Info codes reach onInfo as infoType; 1 to 5 concern buffering and video size, 100 to 106
         * concern network delivery, and 200 song status.
         */
        public static final int Info_BufferingStart              = 1; //播放电缓冲中
        public static final int Info_BufferingEnd                = 2; //缓冲结束
        public static final int Info_VideoNotExistent            = 3; //当前播放视频不存在
        public static final int Info_Video_Size                  = 4; //当前播放视频分辨率
        public static final int Info_Video_Size_Change           = 5; //当前播放视频分辨率改变
        public static final int Info_ChangeToLowBitrate          = 100; //切换到低码率
        public static final int Info_AudioPacketCdnBlock         = 101; //音频数据由于网络原因阻塞
        public static final int Info_VideoPacketCdnBlock         = 102; //视频数据由于网络原因阻塞
        public static final int Info_FirsNetworkPakcet           = 103; //首包
        public static final int Info_ServerDisconnect            = 104; //服务器主动断开
        public static final int Info_FirstReceiveVideoPacket     = 105; //第一次真正收到服务器下发的数据
        public static final int Info_QuicProtocolType            = 106; //使用quic协议
        public static final int Info_SongPlayStatus              = 200; //当前歌曲的播放状态
    }

    // 播放器内部数据类型
    public static class PLAYER_MSG_Data {
        /**
         * Data codes reach onData as dataType, with the payload in the data array and the
         * message's second int passed as dataLen.
         */
        public static final int Data_JsonGeneralMsg              = 1;    //收到服务器的json消息
        public static final int Data_LyricData                   = 2;    //收到服务器转发的歌词
        public static final int Data_ConnectSuccessInfo          = 3;    //连接成功
        public static final int Data_ServerHostIp                = 4;    //服务器ip
        public static final int Data_PlayAudioData               = 5;    //给外部渲染的音频数据
        public static final int Data_AudioStuckData              = 6;    //音频卡顿数据，根据这个数据可以知道卡顿了多久，比如100ms卡一次
        public static final int Data_VideoStuckData              = 7;    //视频卡顿数据
        public static final int Data_SEI_CustomMsg               = 8;    //收到服务器自定义SEI消息
        public static final int Data_PlayAudioData_Origin  = 9;   // 给外部渲染的原始音频数据
        public static final int Data_LiveDelay                   = 10;    //播放的直播流延迟(ms)
        public static final int Data_AlignAudioData         = 11;  //视频加延迟之后和音频对齐的数据
        public static final int Data_LiveDelayM_NoSyn      = 12;  //播放的直播流延迟(demand_byBufferingStart)(ms)
        public static final int Data_ConnectSuccessInfoV2      = 13;  //连接成功
        public static final int Data_CaptureVideoData      = 14;   //收到服务器截图数据
    }

    //播放歌曲的状态
    public static class Music_Song_Play_Event {
        /**
         * Song play states, numbered 1 to 5 in the order prepare, start, pause, resume, stop.
         */
        public static final int Music_Song_Prepared = 1; // 歌曲准备完毕
        public static final int Music_Song_Start_Play = 2; // 歌曲开始播放
        public static final int Music_Song_Pause_play  = 3; // 歌曲暂停播放
        public static final int Music_Song_Resume_play   = 4; // 歌曲继续播放
        public static final int Music_Song_Stop_Play   = 5; // 歌曲停止播放
    }
}
