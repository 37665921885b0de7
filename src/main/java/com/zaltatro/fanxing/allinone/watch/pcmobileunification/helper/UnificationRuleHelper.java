package com.zaltatro.fanxing.allinone.watch.pcmobileunification.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;

/**
 * PC 与手机主播收益统一的规则页。
 */
public class UnificationRuleHelper {

    /** The rule page's address, as the online configuration delivers it. */
    static final FxConfigKey RULE_URL = new FxConfigKey("api.fx.pc_mobile_unification_rule");

    /** Opens the rule page; without a delivered address nothing opens. */
    public static void openRulePage(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String url = FxConfigManager.getInstance().getConfig(RULE_URL);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        AccountJumpHelper.openWebPage(activity, url);
    }
}
