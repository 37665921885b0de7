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

}
