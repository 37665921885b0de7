/*
 * Rules page of the DIY car: builds its own scrolling text view and fills it from the server each
 * time the view is created or refresh is called.
 */
package com.zaltatro.fanxing.allinone.watch.gift.diyrocket;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.network.callback.JsonCallback;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import org.json.JSONObject;

/**
 * DIY 座驾的玩法规则页：规则文字向服务端请求，refresh 时重新请求
 */
public class DiyRocketRuleFragment extends Fragment {

    /**
     * Null until onCreateView runs; the callbacks check it before writing.
     */
    private TextView ruleText;
    /**
     * Read when each request is built, so setFromDialog must come before onCreateView for the
     * first request to carry it.
     */
    private boolean fromDialog;

    /** 页面开在座驾弹窗里（而不是单独的页面） */
    public void setFromDialog(boolean fromDialog) {
        this.fromDialog = fromDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built in code rather than from a layout: one TextView inside a ScrollView, so long rules
        // can scroll.
        ScrollView scrollView = new ScrollView(inflater.getContext());
        ruleText = new TextView(inflater.getContext());
        // 16 dp is converted to pixels for the current screen density.
        int padding = DisplayUtils.dip2px(inflater.getContext(), 16);
        ruleText.setPadding(padding, padding, padding, padding);
        ruleText.setTextColor(Color.WHITE);
        ruleText.setTextSize(13);
        scrollView.addView(ruleText);
        // Each onCreateView sends a new request, so recreating the view fetches the rules again.
        refresh();
        return scrollView;
    }

    /**
     * Sends bizId 2 and fromDialog as 1 or 0; each call is a separate request, and the last reply
     * to arrive wins.
     */
    public void refresh() {
        HttpClientFactory.newRequest()
                .url("https://api.example/revenue/specialGift/customRocket/query/rule")
                .configKey(FxUrlKeys.customRocketRule)
                .param("bizId", 2)
                .param("fromDialog", fromDialog ? 1 : 0)
                .get()
                .request(new JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        JSONObject data = json.optJSONObject("data");
                        // The content is read from "data" if present, else from the top level;
                        // optString yields "" when it is missing, so the text goes blank.
                        String content = (data != null ? data : json).optString("content");
                        // The reply can come after the fragment is detached, so the text is only
                        // set while it is still added.
                        if (ruleText != null && isAdded()) {
                            ruleText.setText(content);
                        }
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMessage) {
                        if (ruleText != null && isAdded()) {
                            // Shown on any failure, with the same isAdded guard as onSuccess.
                            ruleText.setText("加载失败，请稍后重试");
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        // Reuses onFail with -1 and no message, so a network error shows the same
                        // failure text.
                        onFail(-1, null);
                    }
                });
    }
}
