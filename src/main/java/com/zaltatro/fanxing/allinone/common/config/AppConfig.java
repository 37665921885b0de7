/*
 * Supplies the app's fixed build values (names, platform number, service hosts, agreement page
 * addresses and third-party ids) as constants, and passes runtime switches and server-sent values
 * through to ConfigProvider. The constant getters return the same value on every call. The
 * ConfigProvider-backed getters read it again on each call, so their results can change while the
 * app runs. Page addresses are built by prefixing a path with STATIC_HOST, so changing that host
 * moves every agreement page at once.
 */
package com.zaltatro.fanxing.allinone.common.config;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 本应用的构建配置：名称、平台号、各服务的主机与页面地址、第三方平台的应用 id。
 * 第三方平台与签名校验的 key 不随代码提供，为空；服务端下发的值经 ConfigProvider 读取。
 */
public class AppConfig {

    /**
     * These are compile-time constants, so other classes get the value inlined when they are
     * built, and changing one means rebuilding those callers.
     */
    public static final String PACKAGE_NAME = "com.zaltatro.fanxing";
    public static final String APP_NAME = "繁星";
    public static final String PRODUCT_NAME = "fanxing";
    public static final String APP_KEYWORD = "fanxing";
    public static final String DOMAIN_NAME = "fanxing.example";
    /**
     * Many of the int getters below return PLATFORM, so changing this value changes each of them
     * together.
     */
    public static final int PLATFORM = 5;
    public static final int CLIENT_VERSION = 1;

    /** 各服务的主机；网络层会按设置把请求指向本机 */
    public static final String API_HOST = "https://api.example";
    public static final String H5_HOST = "https://h5.example";
    public static final String WEB_HOST = "https://m.example";
    public static final String STATIC_HOST = "https://service.example";
    public static final String MOBILE_HOST = "https://mobile.example";

    /** 配置变化后发出 */
    public static class ConfigChangedEvent {
    }

    /**
     * Protected rather than private so that common.constant.AppConfig can extend it; every member
     * is static, so no instance is ever needed.
     */
    protected AppConfig() {
    }

    /* ---------------- 应用 ---------------- */

    public static String getPackageName() {
        // Returns the constant instead of asking a Context, so it works before any context is set
        // up.
        return PACKAGE_NAME;
    }

    public static String getAppName() {
        return APP_NAME;
    }

    public static String getProductName() {
        // getProductName, getAppCodeName, getExpName, getClientCode and getLoginChannelCode all
        // return PRODUCT_NAME, so renaming the product changes all five.
        return PRODUCT_NAME;
    }

    public static String getAppShortName() {
        return "fx";
    }

    public static String getAppCodeName() {
        return PRODUCT_NAME;
    }

    public static String getAppKeyword() {
        return APP_KEYWORD;
    }

    public static String getDomainName() {
        return DOMAIN_NAME;
    }

    public static String getExpName() {
        return PRODUCT_NAME;
    }

    public static String getLiveSchoolTitle() {
        return "直播学院";
    }

    public static String getUserAgreementText() {
        return "请阅读并同意《用户服务协议》和《隐私政策》";
    }

    public static int getPlatform() {
        return PLATFORM;
    }

    public static int getPlatformId() {
        return PLATFORM;
    }

    public static int getRsPlatform() {
        return PLATFORM;
    }

    public static int getLegacyTimeout() {
        return PLATFORM;
    }

    public static int getConnectTimeout() {
        return PLATFORM;
    }

    public static int getReadTimeout() {
        return PLATFORM;
    }

    public static int getClientVersion() {
        // Fixed at build time and not read from the installed package.
        return CLIENT_VERSION;
    }

    public static int getSourceId() {
        return PLATFORM;
    }

    public static int getFromType() {
        return PLATFORM;
    }

    public static int getTerminalType() {
        return PLATFORM;
    }

    public static String getDeviceId() {
        return "";
    }

    public static String getAppKey() {
        return "";
    }

    public static String getSdkAppKey() {
        return "";
    }

    public static String getClientCode() {
        return PRODUCT_NAME;
    }

    public static String getLoginChannelCode() {
        return PRODUCT_NAME;
    }

    public static String getDefaultOwnerId() {
        return "0";
    }

    public static int getAuthPort() {
        return 0;
    }

    /** 需要实名认证的错误码 */
    public static int getCertifyErrorCode() {
        return 1000017;
    }

    public static int getRecordLevel() {
        return 0;
    }

    public static int getAccountSafeEnableDefault() {
        // Account safety and account modify both default to 1 here; these are fixed values, not
        // server values.
        return 1;
    }

    public static int getAccountModifyEnableDefault() {
        return 1;
    }

    public static String getPaymentChannelC() {
        return "";
    }

    public static String getPaymentChannelD() {
        return "";
    }

    public static String getMd5KeyD() {
        return "";
    }

    public static String getMd5KeyE() {
        return "";
    }

    /** 签名校验用的签名，不随代码提供 */
    public static String[] getSignHashes() {
        // Returns a new empty array on each call, so loops over it do nothing and no shared array
        // can be changed.
        return new String[0];
    }

    public static String[] getSignatures() {
        return new String[0];
    }

    /* ---------------- 颜色 ---------------- */

    public static String getThemeColor() {
        return "#FF4D6A";
    }

    public static String getLoadingColor() {
        // Follows getThemeColor, so changing the theme colour changes the loading colour too.
        return getThemeColor();
    }

    /** 服务端配置的颜色，没有时为主题色 */
    public static String getConfigColor(String key) {
        // The returned text is not checked as a colour here, so callers parse whatever was
        // configured.
        return ConfigProvider.getString(key, getThemeColor());
    }

    /* ---------------- 开关 ---------------- */

    public static boolean isEnabled() {
        // A switch is on only when the stored int is exactly 1; 0, 2 or a missing value (default
        // 0) all read as off.
        return ConfigProvider.getInt("proxy_enabled", 0) == 1;
    }

    public static boolean isPushEnabled() {
        // Push and chat always return true and consult no configuration.
        return true;
    }

    public static boolean isChatEnabled() {
        return true;
    }

    public static boolean isFreeFlowEnabled() {
        // Like isEnabled, each switch in this group defaults to 0, so it reads as off when
        // ConfigProvider has no value.
        return ConfigProvider.getInt("free_flow_enabled", 0) == 1;
    }

    public static boolean isMpPlayMoreEnabled() {
        return ConfigProvider.getInt("mp_play_more_enabled", 0) == 1;
    }

    public static boolean isOpenLiveTabEnabled() {
        return ConfigProvider.getInt("open_live_tab_enabled", 0) == 1;
    }

    public static boolean isRecordTipEnabled() {
        return ConfigProvider.getInt("record_tip_enabled", 0) == 1;
    }

    public static boolean useNewShpShape() {
        return ConfigProvider.getInt("use_new_shp_shape", 0) == 1;
    }

    /* ---------------- 主机与页面 ---------------- */

    public static String getApiDomain() {
        return API_HOST;
    }

    public static String getH5Host() {
        // getH5Host and getH5BaseUrl return the same host, and the three web getters below share
        // WEB_HOST; they are separate names over one constant.
        return H5_HOST;
    }

    public static String getH5BaseUrl() {
        return H5_HOST;
    }

    public static String getWebHost() {
        return WEB_HOST;
    }

    public static String getWebBaseUrl() {
        return WEB_HOST;
    }

    public static String getWebsiteUrl() {
        return WEB_HOST;
    }

    public static String getStaticHost() {
        return STATIC_HOST;
    }

    /** 可切换备用域名的主机 */
    public static List<String> getSwitchableHosts() {
        // Builds a new mutable list on each call, so a caller can add or remove entries without
        // changing what the next caller gets. The entries are bare host names without a scheme,
        // unlike the *_HOST constants.
        return new ArrayList<>(Arrays.asList("api.example", "service.example", "mobile.example"));
    }

    private static String page(String path) {
        // Plain concatenation: each path must start with a slash, because STATIC_HOST has no
        // trailing one.
        return STATIC_HOST + path;
    }

    public static String getUserAgreementUrl() {
        // Each agreement page is STATIC_HOST followed by its path under the agreement views
        // folder, so a new page needs only a path and a getter.
        return page("/staticPub/rmobile/agreement/views/user.html");
    }

    public static String getUserProtocolUrl() {
        // Several pages are aliases that call another getter, so each alias follows its target
        // when that path changes.
        return getUserAgreementUrl();
    }

    public static String getPrivacyPolicyUrl() {
        return page("/staticPub/rmobile/agreement/views/privacy.html");
    }

    public static String getPrivacyPolicyTabUrl() {
        return page("/staticPub/rmobile/agreement/views/children.html");
    }

    public static String getPrivacyPolicyMirrorUrl() {
        // The mirror getters return the same pages as the primary ones; no second host is used.
        return getPrivacyPolicyUrl();
    }

    public static String getPrivacyPolicyTabMirrorUrl() {
        return getPrivacyPolicyTabUrl();
    }

    public static String getPrivacyPolicyHtmlPage() {
        return getPrivacyPolicyUrl();
    }

    public static String getPrivacySummaryUrl() {
        return page("/staticPub/rmobile/agreement/views/summary.html");
    }

    public static String getCommunityConventionUrl() {
        return page("/staticPub/rmobile/agreement/views/convention.html");
    }

    public static String getPersonalInfoUrl() {
        return page("/staticPub/rmobile/agreement/views/personal_info.html");
    }

    public static String getPersonalInfoListUrl() {
        return page("/staticPub/rmobile/agreement/views/personal_info_list.html");
    }

    public static String getAppAuthUrl() {
        return page("/staticPub/rmobile/agreement/views/app_auth.html");
    }

    public static String getThreePartyShareUrl() {
        return page("/staticPub/rmobile/agreement/views/third_party.html");
    }

    public static String getFxProtocolUrl() {
        return page("/staticPub/rmobile/agreement/views/fx_protocol.html");
    }

    public static String getRechargeMirrorUrl() {
        return page("/staticPub/rmobile/agreement/views/recharge.html");
    }

    public static String getProtocolPageUrl() {
        return page("/staticPub/rmobile/agreement/views/index.html");
    }

    public static String getLivingProtocolUrl() {
        return page("/staticPub/rmobile/agreement/views/living.html");
    }

    public static String getPhonePrivacyUrl() {
        return page("/staticPub/rmobile/agreement/views/permission_phone.html");
    }

    public static String getStoragePrivacyUrl() {
        return page("/staticPub/rmobile/agreement/views/permission_storage.html");
    }

    public static String getCameraPrivacyUrl() {
        return page("/staticPub/rmobile/agreement/views/permission_camera.html");
    }

    public static String getMicrophonePrivacyUrl() {
        return page("/staticPub/rmobile/agreement/views/permission_microphone.html");
    }

    public static String getLocationPrivacyUrl() {
        return page("/staticPub/rmobile/agreement/views/permission_location.html");
    }

    public static String getCalendarPrivacyUrl() {
        return page("/staticPub/rmobile/agreement/views/permission_calendar.html");
    }

    /* ---------------- 第三方平台（不随代码提供，为空） ---------------- */

    public static String getQqAppId() {
        // In this group, only getShareScope returns non-empty text.
        return "";
    }

    public static String getQzoneAppId() {
        return "";
    }

    public static String getShareScope() {
        return "get_simple_userinfo";
    }

    public static String getWeiboAppId() {
        return "";
    }

    public static String getWeiboScope() {
        return "";
    }

    public static String getWeixinAppId() {
        return "";
    }

    public static String getWeixinAppSecret() {
        return "";
    }

    public static String getWeixinPayAppId() {
        return "";
    }

    public static String getWechatPayAppId() {
        return "";
    }

    public static String getTencentAppId() {
        return "";
    }

    public static String getCmccAppId() {
        return "";
    }

    public static String getCmccAppKey() {
        return "";
    }

    public static String getCmccAppSecret() {
        return "";
    }

    public static String getAdAppId() {
        return "";
    }

    public static String getAdPosId() {
        return "";
    }

    public static String getAdSplashId() {
        return "";
    }

    public static String getAdBannerId() {
        return "";
    }

    /* ---------------- 服务端下发的值 ---------------- */

    public static String getValue(Context context, String key) {
        // Unlike the other getters here, getValue passes a Context through to
        // ConfigProvider.getConfig.
        return ConfigProvider.getConfig(context, key);
    }

    public static String getString(String key, String defaultValue) {
        // These three pass the key and the default straight to ConfigProvider and add no caching
        // or checks of their own.
        return ConfigProvider.getString(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return ConfigProvider.getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return ConfigProvider.getLong(key, defaultValue);
    }
}
