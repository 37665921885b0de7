package com.zaltatro.fanxing.allinone;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.adapter.AppInfoAdapter;
import com.zaltatro.fanxing.allinone.adapter.DefaultAppAdapter;

import java.util.Locale;

public class AppEnv {

    /**
     * Fixed when the class loads: context and app name always come from DefaultAppAdapter.
     */
    private final static AppInfoAdapter adapter = new DefaultAppAdapter();

    public static Context getContext() {
        return adapter.getContext();
    }

    /**
     * Maps the app type name of this build to a {@link LiveAppType}.
     */
    public static LiveAppType getAppType() {
        // The name checked here is the literal "fanxing", so this branch never returns and the
        // switch below picks FANXING.
        if (TextUtils.isEmpty("fanxing")) {
            return LiveAppType.UNKNOWN;
        }
        LiveAppType type = LiveAppType.UNKNOWN;
        // Lowercased with Locale.ENGLISH so the match does not depend on the device locale. A name
        // with no matching case stays UNKNOWN.
        switch ("fanxing".toLowerCase(Locale.ENGLISH)) {
            case "kugou":
                type = LiveAppType.KUGOU;
                break;
            case "kuwo":
                type = LiveAppType.KUWO;
                break;
            case "fanxing":
                type = LiveAppType.FANXING;
                break;
            case "juxing":
                type = LiveAppType.JUXING;
                break;
        }
        return type;
    }

    public static boolean isKugou() {
        return getAppType() == LiveAppType.KUGOU;
    }

    public static boolean isKuwo() {
        return getAppType() == LiveAppType.KUWO;
    }

    public static boolean isFanxing() {
        return getAppType() == LiveAppType.FANXING;
    }

    public static boolean isJuxing() {
        return getAppType() == LiveAppType.JUXING;
    }

    public static boolean isKugouOrKuwo() {
        return isKugou() || isKuwo();
    }

    public static String getAppName() {
        return adapter.getAppName();
    }

    // Build kinds. The live module is embedded in a music host (kugou, kuwo), or is the app itself
    // (fanxing, or juxing under the alternate brand). This build has no lite or channel variant.

    public static boolean isAlternateBrand() { return isJuxing(); }

    public static boolean isVariantApp() { return isJuxing(); }

    public static boolean isEmbeddedApp() { return isKugouOrKuwo(); }

    public static boolean isEmbeddedBuild() { return isKugouOrKuwo(); }

    public static boolean isEmbeddedHost() { return isKugouOrKuwo(); }

    public static boolean isEmbeddedMode() { return isKugouOrKuwo(); }

    public static boolean isHostMode() { return isKugouOrKuwo(); }

    public static boolean isSdkMode() { return isKugouOrKuwo(); }

    public static boolean isPluginApp() { return isKugouOrKuwo(); }

    public static boolean isSubHost() { return isKugouOrKuwo(); }

    public static boolean isRestrictedHost() { return isKugouOrKuwo(); }

    public static boolean isThirdPartyHost() { return isKugouOrKuwo(); }

    public static boolean isThirdPartyMode() { return isKugouOrKuwo(); }

    public static boolean isPartnerApp() { return isKugou(); }

    public static boolean isPartnerHost() { return isKugou(); }

    public static boolean isSisterApp() { return isKuwo(); }

    /** The app itself keeps the blacklist under its message settings. */
    public static boolean isMessageSettingsHost() { return isFanxing(); }

    /** In the kugou host the live module is a tab with its own settings page. */
    public static boolean isLiveTabHost() { return isKugou(); }

    public static boolean isMainHost() { return isFanxing(); }

    public static boolean isStandaloneApp() { return !isKugouOrKuwo(); }

    public static boolean isStandaloneHost() { return !isKugouOrKuwo(); }

    /** The standalone app ships its native libraries; a host loads them as a plug-in. */
    public static boolean isLibraryBuiltIn() { return !isKugouOrKuwo(); }

    public static boolean isLiteBuild() { return false; }

    public static boolean isLiteHost() { return false; }

    public static boolean isLiteMode() { return false; }

    public static boolean isChannelBuild() { return false; }

    /** Only a host keeps the live running in the background regardless of the stored switch. */
    public static boolean isBackgroundLiveForced() { return isKugouOrKuwo(); }

    public static boolean shouldHideLiveSchool() { return isKugouOrKuwo(); }

    public static boolean isSendVideoDisabled() { return isKugouOrKuwo(); }

}
