package com.zaltatro.fanxing.allinone.watch.bossteam.main;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * The boss team settings that the server gives (queryGroupConfig); the default one stands for a
 * failed or empty answer.
 */
public class BossTeamConfigEntity implements BaseResponse {
}
