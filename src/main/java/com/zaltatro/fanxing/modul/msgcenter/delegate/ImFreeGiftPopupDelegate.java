/*
 * Asks the server how many free gifts the user has and, if the count is positive, shows a
 * tap-to-close PopupWindow above the bottom of the attached view. Two flags control repeats.
 * requesting blocks overlapping requests until the current one finishes. shown is set only once a
 * popup actually appears, and it blocks further requests until resetState. tryShowPopup, refresh
 * and showGuide all start the same request. Every hide method only closes the window and leaves
 * shown as it is.
 */
package com.zaltatro.fanxing.modul.msgcenter.delegate;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.network.http.VideoApiPaths;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback2;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.modul.msgcenter.callback.MessageFilter;

import org.json.JSONObject;

/**
 * 免费搭讪礼物提示：向服务端查询当前用户可用的免费礼物数（data.freeGiftNum），有免费礼物且页面处于活动状态
 * （MessageFilter.isActive）时在页面底部弹出提示，一次展示后直到 resetState 才再弹。source 为来源页面（1 广场，2 视频广场，3 短视频）。
 */
public class ImFreeGiftPopupDelegate extends MessageFactory {

    private final MessageFilter filter;
    private final int source;
    private View anchor;
    private PopupWindow popup;
    private boolean shown;
    private boolean requesting;

    public ImFreeGiftPopupDelegate(Activity activity, MessageFilter filter, int source) {
        super(activity);
        this.filter = filter;
        this.source = source;
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        // The attached view becomes the popup's anchor, and showPopup needs it to be attached to a
        // window.
        anchor = view;
    }

    public void tryShowPopup() {
        requestFreeGift();
    }

    public void refresh() {
        requestFreeGift();
    }

    public void showGuide() {
        requestFreeGift();
    }

    public void resetState() {
        shown = false;
    }

    public void requestFreeGift() {
        // Guests send no request, and calls made while a request is pending are dropped rather
        // than queued.
        if (shown || requesting || isHostInvalid() || !UserSession.isLoggedIn()) {
            return;
        }
        // Cleared again in onFinish.
        requesting = true;
        HttpClientFactory.create().url("https://service.example/mfx-im/chat/freeGift").get()
                .apiPath(VideoApiPaths.IM_FREE_GIFT).withCommonParams()
                .addParam("kugouId", UserSession.getKugouId())
                .addParam("source", source)
                .tag(getHostActivity().getClass())
                .execute(new RequestCallback2() {
                    @Override
                    public void onSuccess(String body) {
                        int freeGiftNum = 0;
                        try {
                            JSONObject data = new JSONObject(body).optJSONObject("data");
                            freeGiftNum = data != null ? data.optInt("freeGiftNum") : 0;
                        } catch (Exception e) {
                            // A malformed body leaves freeGiftNum at 0, so no popup appears.
                            e.printStackTrace();
                        }
                        if (freeGiftNum > 0) {
                            showPopup(freeGiftNum);
                        }
                    }

                    @Override
                    public void onFinish() {
                        requesting = false;
                    }
                });
    }

    private void showPopup(int freeGiftNum) {
        // shown is checked again because it may have changed while the request was out. If the
        // page is inactive or the anchor has no window, nothing appears and shown stays false, so
        // a later request can try again.
        if (shown || isHostInvalid() || anchor == null || anchor.getWindowToken() == null
                || filter == null || !filter.isActive()) {
            return;
        }
        TextView text = new TextView(getContext());
        text.setText("你有" + freeGiftNum + "个免费礼物，快去搭讪吧");
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(0xCCFF4A6E);
        // At density 2, padding is 24 px left and right and 12 px top and bottom, and the popup
        // sits 144 px above the bottom edge.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding / 2, padding, padding / 2);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopup();
            }
        });
        popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A touch outside closes the popup, and a tap on the text closes it through hidePopup.
        popup.setOutsideTouchable(true);
        popup.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, padding * 6);
        // Set only after the window is actually shown.
        shown = true;
    }

    public void hidePopup() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        // Cleared even when the popup was not showing.
        popup = null;
    }

    public void hide() {
        hidePopup();
    }

    public void onPageHidden() {
        hidePopup();
    }

    public void onFocusLost() {
        hidePopup();
    }

    @Override
    public void onRelease() {
        super.onRelease();
        hidePopup();
    }
}
