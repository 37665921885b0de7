package com.zaltatro.fanxing.modul.mainframe.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * The notification that the home page's anchor dialog shows, as the server sends it.
 */
public class AnchorNotificationInfoEntity implements BaseResponse {
}
