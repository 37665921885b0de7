package com.zaltatro.fanxing.modul.mainframe.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseResponse;

/**
 * Answer of the certification popup query: popupFlag 1 asks for the popup, with its texts and the
 * page that its confirm button opens (empty opens the real-name form).
 */
public class ShowCertificationEntity implements BaseResponse {
    public int popupFlag;
    public String title;
    public String content;
    public String redirectUrl;
    public String confirmBtnText;
    public String cancelBtnText;
}
