package com.zaltatro.fanxing.modul.information.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * A user's blue enterprise (brand) account, as the request's answer: the viewer's entity, handed
 * on as a response.
 */
public class BlueEnterpriseInfo extends com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.BlueEnterpriseInfo
        implements BaseResponse {
}
