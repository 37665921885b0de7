package com.zaltatro.fanxing.allinone.common.constant;

import com.zaltatro.fanxing.allinone.common.config.AppConfig;

/**
 * The built-in addresses of the privacy center's pages (the online config may give others under
 * the ApiPaths keys) and the switches of its rows, which FxConfig reads.
 */
public class FxConstant {

    public static final String PRIVACY_POLICY_ABSTRACT_URL = AppConfig.getPrivacySummaryUrl();
    public static final String USER_AGREEMENT_URL = AppConfig.getUserAgreementUrl();
    public static final String PRIVACY_INFO_URL = AppConfig.getPersonalInfoUrl();
    public static final String USER_INFORMATION_LIST_URL = AppConfig.getPersonalInfoListUrl();
    public static final String APP_PERMISSIONS = AppConfig.getAppAuthUrl();
    public static final String THIRDPARTY_SDK = AppConfig.getThreePartyShareUrl();

    private FxConstant() {
    }

    public static boolean isUserInformationListEnabled() {
        return FxConfig.isUserInformationListEnabled();
    }

    public static boolean isAdvertisingSettingEnabled() {
        return FxConfig.isAdvertisingSettingEnabled();
    }
}
