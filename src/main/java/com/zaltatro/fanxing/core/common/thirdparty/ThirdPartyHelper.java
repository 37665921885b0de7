package com.zaltatro.fanxing.core.common.thirdparty;

import android.app.Activity;
import android.content.Intent;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.thirdparty.auth.handler.QqAuthHandler;
import com.zaltatro.fanxing.thirdparty.auth.handler.WxAuthHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The platforms of a login page's third-party row (WeChat, then QQ), with the page's results
 * handed on to them.
 */
public class ThirdPartyHelper {
    private final List<ThirdPartyItem> items = new ArrayList<>();

    public ThirdPartyHelper(Activity activity) {
        items.add(new ThirdPartyItem(36, R.drawable.fx_sign_in_icon_wx_40x40, new WxAuthHandler(activity)));
        items.add(new ThirdPartyItem(1, R.drawable.fx_sign_in_icon_qq, new QqAuthHandler(activity)));
    }

    public List<ThirdPartyItem> getItems() {
        return items;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ThirdPartyItem item : items) {
            item.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** The platforms answer by event, whenever they do: nothing to ask for again on a resume. */
    public void onResume() {
    }
}
