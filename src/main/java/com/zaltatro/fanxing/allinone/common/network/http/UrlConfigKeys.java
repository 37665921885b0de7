package com.zaltatro.fanxing.allinone.common.network.http;

/** Config keys of the requests and pages, as FxUrlKeys holds them. */
public interface UrlConfigKeys {
    FxConfigKey CERTIFICATION_COUPON = new FxConfigKey("api.fx.certification_coupon");
    FxConfigKey videoUploadPrivilege = new FxConfigKey("api.fx.video_upload_privilege");
}
