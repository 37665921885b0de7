package com.zaltatro.fanxing.allinone.common.constant;

/**
 * 服务端下发的开关与参数的另一个名字，读法与 AppConstants 相同
 */
public class DynamicsConfig extends AppConstants {

    private DynamicsConfig() {
    }

    /** The version of the dynamics statistics scheme that the server asks for. */
    public static String getStatisticsVersion() {
        return getString(FAConstantKey.fx_dynamics_statistics_version);
    }

    /** Whether a red packet card shows its fetch count even before the user received it. */
    public static boolean isRedPacketCountAlwaysShown() {
        return getBooleanConfig(FAConstantKey.fx_dynamics_red_packet_count_always_show);
    }
}
