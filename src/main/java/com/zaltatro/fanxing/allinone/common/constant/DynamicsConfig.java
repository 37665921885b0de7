package com.zaltatro.fanxing.allinone.common.constant;

/**
 * 服务端下发的开关与参数的另一个名字，读法与 AppConstants 相同
 */
public class DynamicsConfig extends AppConstants {

    private DynamicsConfig() {
    }
}
