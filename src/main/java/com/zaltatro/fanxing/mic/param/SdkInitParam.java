package com.zaltatro.fanxing.mic.param;

/**
 * Plain parameter holder. For size, frame rate and bitrate fields, -1 means unset, and
 * requestServerMixRetryInterval is the delay in milliseconds that ServerMixManager uses between
 * start-mix attempts.
 */
public class SdkInitParam {

    public long et;
    public String std_imei;
    public String android_id;
    public long std_rid;
    public long std_kid;
    public int std_plat;
    public int version;
    public String ua = "fx-alone-android";
    public int appid;
    public int videoAppId;
    //房间 ID
    public long roomId;
    //参与者 ID
    public long participantId;
    //渠道 ID
    public long channelId;
    //access token
    public String accessToken;
    //生成 token 需要的用户信息, 调用方自定义 不能为空
    public String token;
    //角色
    public int role;
    //渠道标识
    public int channel;
    //客户端类型
    public int micType;
    //重要参数 受平台管理 仅能是 1~4
    public int layout = 1;
    //重要参数 受平台管理 仅能是 1~4
    public int codec = 1;
    //width 视频宽 - 视频切片宽
    public int width = -1;
    //height 视频高 - 视频切片宽
    public int height = -1;
    //重要参数 16 的整数倍 只有在 width != -1 && height != -1 时才生效
    public boolean multiple_16 = false;
    //视频帧率
    public int fps = -1;
    //推流视频码率
    public int vBitrate = -1;
    //混流 宽
    public int mixWidth = -1;
    //混流 高
    public int mixHeight = -1;
    //混流 帧率
    public int mixFps = -1;
    //混流 码率
    public int mixVBitrate = -1;
    //在直播间上麦惩罚功能使用 - UMP 用户媒体播放服务
    public boolean useOldVersion = false;
    /**
     * Read by getTaskId only when crossPK is true.
     */
    public String pkId; //pkroomId
    public boolean isMaster;
    public boolean audioOnly = false;
    public int mixRetryCount = 0;
    //扬声器模式
    public boolean speakerMode = false;
    public boolean useExternLibs = false;
    public String externLibsPath;
    //是否开启 sdk 版本联动检测
    public boolean useSdkChangeCheck = true;
    //是否启用微服务方案的心跳接口
    public boolean enableMixStreamHeart = true;
    //是否使用 SEI 通道发送 metaData
    public boolean useSEI = false;
    //是否是跨房连麦
    public boolean crossPK = false;
    //请求混流失败，重新请求时间间隔
    public long requestServerMixRetryInterval = 2000L;

    /**
     * 跨房连麦使用 pkId 作为 taskId，其他情况下传 ""
     */
    //任务 ID
    public String getTaskId() {
        // Returns pkId as stored, which may be null if it was never set. Otherwise the task id is
        // the empty string.
        return crossPK ? pkId : "";
    }

}
