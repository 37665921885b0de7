/*
 * Reports phone-binding funnel events to BiReporter and ties them together with a session id kept
 * per scene in a lazily created static map. trackPhoneShow has to come first, because it creates a
 * new id for the scene and overwrites any earlier one. The next-step and bind-click calls look
 * that id up, and a successful bind removes it, which ends the session.
 */
package com.zaltatro.fanxing.common.user;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.bi.BiReporter;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;

import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

public class PhoneBindingTracker {

    @java.lang.annotation.Retention(RetentionPolicy.SOURCE)
    public @interface Scene {
        String CHAT_RISK = "chat_1";
        String CHAT_FORCE = "chat_2";
    }

    /**
     * Maps each scene to its current session id; it stays null until the first show event with a
     * non-empty scene.
     */
    private static Map<String, String> sessionIds;

    public static void trackPhoneShow(String scene) {
        if (TextUtils.isEmpty(scene)) {
            return;
        }
        if (sessionIds == null) {
            sessionIds = new HashMap<>();
        }
        String sessionId = DisplayUtils.createSessionId();
        //基于key的场景化管理
        sessionIds.put(scene, sessionId);
        BiReporter.onEvent(null, FAStatisticsKey.fx_binding_phone_show.getKey(), scene, sessionId, "1");
    }

    public static void trackNextStepClick(String scene) {
        if (sessionIds == null || TextUtils.isEmpty(scene)) {
            return;
        }
        String sessionId = sessionIds.get(scene);
        BiReporter.onEvent(null, FAStatisticsKey.fx_binding_phone_input_pnumber_nextstep_click.getKey(), scene, sessionId, "1");
    }

    public static void trackToBindClick(String scene, boolean success, int errorCode) {
        if (sessionIds == null || TextUtils.isEmpty(scene)) {
            return;
        }
        String sessionId = sessionIds.get(scene);
        if (TextUtils.isEmpty(sessionId)) {
            //show事件还没上报过
            return;
        }

        Map<String, String> params = new HashMap<>();
        // p3 is 1 on success and 0 on failure, and err is added only on failure, so success=false
        // with errorCode=5 gives {p3=0, err=5}.
        params.put("p3", success ? "1" : "0");
        if (!success) {
            params.put("err", errorCode + "");
        }
        BiReporter.onEvent(null, FAStatisticsKey.fx_binding_phone_tobind_click.getKey(), scene, sessionId, params);
        if (success) {
            //上报绑定成功后，相应场景的流程结束
            sessionIds.remove(scene);
        }
    }

}
