package com.zaltatro.fanxing.allinone.adapter;

import com.zaltatro.fanxing.allinone.AppEnv;
import com.zaltatro.fanxing.allinone.adapter.network.NetworkAdapter;

/**
 * Switches that depend on the app the live module runs in (see {@link AppEnv}), and the adapters
 * that the registered host provider supplies. The kucy app is told apart by its package name
 * ({@link AdapterBase#isSpecialApp()}); this build has no kan, arlive or lite variant.
 */
public class AdapterConfig {

    /** A service that the host registers and the module looks up. */
    public interface Provider {
    }

    private static final AdapterConfig INSTANCE = new AdapterConfig();

    public static AdapterConfig getInstance() {
        return INSTANCE;
    }

    /** The network adapter of the host provider, or null when no provider is registered. */
    public NetworkAdapter getNetworkAdapter() {
        AdapterBase.AdapterApi api = AdapterBase.getProvider();
        return api == null ? null : api.createNetworkAdapter(AppEnv.getContext(), null, false, false);
    }

    /** Whether a host provider is registered. */
    public static boolean isEnabled() {
        return AdapterProvider.getInstance() != null;
    }

    // The app the module runs in.

    public static boolean isHostApp() {
        return AppEnv.isEmbeddedHost();
    }

    public static boolean isHostMode() {
        return AppEnv.isEmbeddedHost();
    }

    public static boolean isHostedMode() {
        return AppEnv.isEmbeddedHost();
    }

    public static boolean isStandaloneApp() {
        return AppEnv.isStandaloneApp();
    }

    public static boolean isStandalone() {
        return AppEnv.isStandaloneApp();
    }

    public static boolean isDomesticChannel() {
        return !AppEnv.isChannelBuild();
    }

    public static boolean isLite() {
        return AppEnv.isLiteMode();
    }

    public static boolean isLiteMode() {
        return AppEnv.isLiteMode();
    }

    public static boolean isKucyApp() {
        return AdapterBase.isSpecialApp();
    }

    public static boolean isKucyMode() {
        return AdapterBase.isSpecialApp();
    }

    public static boolean isKanApp() {
        return false;
    }

    public static boolean isKanMode() {
        return false;
    }

    public static boolean isArlive() {
        return false;
    }

    public static boolean useArliveLevel() {
        return isArlive();
    }

    public static boolean isVirtualOnly() {
        return isArlive();
    }

    public static boolean isVirtualAvatarRequired() {
        return isArlive();
    }

    /** The standalone app's own look and features. */
    public static boolean isFx3Style() {
        return AppEnv.isStandaloneApp();
    }

    public static boolean isThemeEnabled() {
        return AppEnv.isStandaloneApp();
    }

    public static boolean isNewMessageCenter() {
        return AppEnv.isStandaloneApp();
    }

    public static boolean isMsgCenterSupported() {
        return AppEnv.isStandaloneApp();
    }

    public static boolean isEnterGuideEnabled() {
        return AppEnv.isStandaloneApp();
    }

    public static boolean isMatchSquareEnabled() {
        return AppEnv.isStandaloneApp();
    }

    public static boolean isPrivacyTipEnabled() {
        return AppEnv.isStandaloneApp();
    }

    public static boolean isBackButtonEnabled() {
        return AppEnv.isStandaloneApp();
    }

    /** What a host app or a restricted variant leaves out. */
    public static boolean isReferDisabled() {
        return AppEnv.isEmbeddedHost();
    }

    public static boolean isAdDisabled() {
        return AppEnv.isEmbeddedHost() || isKucyApp();
    }

    public static boolean isVoiceMsgDisabled() {
        return AppEnv.isEmbeddedHost();
    }

    public static boolean shouldHideMessageEntry() {
        return AppEnv.isEmbeddedHost();
    }

    public static boolean shouldHideCover() {
        return AppEnv.isEmbeddedHost();
    }

    public static boolean isHeaderHidden() {
        return AppEnv.isEmbeddedHost();
    }

    public static boolean isNightModeBlocked() {
        return AppEnv.isEmbeddedHost();
    }

    public static boolean isRestricted() {
        return AppEnv.isRestrictedHost();
    }

    public static boolean isLoginRequired() {
        return AppEnv.isEmbeddedHost();
    }

    public static boolean isSkinResourceMode() {
        return AppEnv.isStandaloneApp();
    }

    /** No device model is singled out in this build. */
    public static boolean isSpecialDevice() {
        return false;
    }
}
