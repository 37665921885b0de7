/*
 * onReport stores the target and calls onShow, whose list request refills gifts and then calls
 * showPanel; a row click sends that gift. The panel shows only while resumed is true, so onResume
 * must come first, and onPause and onDestroyPage close it. eventType is read when a send succeeds.
 */
package com.zaltatro.fanxing.allinone.watch.gift;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.common.eventbus.EventBus2;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.sdk.delegate.SdkPageCallback;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.GiftListInfo;
import com.zaltatro.fanxing.allinone.watch.msgcenter.event.ChatEvent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift panel of the private chat. Opening it for the chat's guest (onReport) loads the gifts
 * that can be sent in the chat and lists them at the bottom of the screen; picking one sends it to
 * the guest and, once the server accepts it, hands the gift message to the chat as a ChatEvent of
 * the page's event type.
 */
public class C2cGiftStore implements SdkPageCallback {
    private final Activity activity;
    /**
     * Chooses the gift list; sends use chatSource from the latest report instead.
     */
    private final int source;
    private int eventType;
    private int chatSource;
    /**
     * Stays 0 until onReport, and onShow needs it positive, so nothing loads before a report.
     */
    private long targetKugouId;
    private String targetNickName;
    /**
     * False until onResume; a list answer that arrives while it is false is kept in gifts but not
     * shown.
     */
    private boolean resumed;
    private Dialog panel;
    /**
     * The rows are built from this list in order, so a click position indexes it directly.
     */
    private final List<GiftListInfo.GiftList> gifts = new ArrayList<>();

    public C2cGiftStore(Activity activity, int source) {
        this.activity = activity;
        this.source = source;
    }

    @Override
    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    /** Opens the panel to send gifts to the given user. */
    @Override
    public void onReport(String nickName, String userLogo, long kugouId, long userId, int roomId, int chatSource) {
        // Set before onShow runs, since onShow and the later send read them.
        this.targetNickName = nickName;
        this.targetKugouId = kugouId;
        this.chatSource = chatSource;
        onShow();
    }

    @Override
    public void onShow() {
        // For example, a report with kugouId 0, or a finishing activity, loads nothing.
        if (targetKugouId <= 0 || activity == null || activity.isFinishing()) {
            return;
        }
        new C2cGiftProtocol(activity).requestGiftList(source, new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                GiftListInfo info = parseGiftList(text);
                // Cleared even when parsing fails, so a bad answer shows an empty panel rather
                // than the old gifts.
                gifts.clear();
                if (info != null && info.giftList != null) {
                    gifts.addAll(info.giftList);
                }
                showPanel();
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                FxToast.show(activity, TextUtils.isEmpty(errorMessage) ? "礼物加载失败" : errorMessage);
            }

            @Override
            public void onNetworkError() {
                FxToast.show(activity, "当前没有网络,请检查网络设置");
            }
        });
    }

    /** The answer is the gift list itself or an envelope whose data holds it. */
    static GiftListInfo parseGiftList(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            // An object under data is parsed when present, otherwise the whole answer, so both
            // shapes reach the same Gson mapping.
            JSONObject data = json.optJSONObject("data");
            return new Gson().fromJson((data != null ? data : json).toString(), GiftListInfo.class);
        } catch (JSONException | RuntimeException e) {
            return null;
        }
    }

    private void showPanel() {
        if (!resumed || activity.isFinishing()) {
            return;
        }
        // Closing the old dialog first keeps one panel when a second list answer arrives.
        dismissPanel();
        List<String> names = new ArrayList<>();
        for (GiftListInfo.GiftList gift : gifts) {
            // Name and price are joined by two spaces; for example, a gift A priced 10 shows as "A
            // 10".
            names.add(gift.name + "  " + gift.price);
        }
        ListView listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sendGift(gifts.get(position));
            }
        });
        panel = new Dialog(activity);
        panel.requestWindowFeature(Window.FEATURE_NO_TITLE);
        panel.setContentView(listView);
        panel.setCanceledOnTouchOutside(true);
        Window window = panel.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
        panel.show();
    }

    private void sendGift(final GiftListInfo.GiftList gift) {
        // Captured now so the ChatEvent carries the user the gift went to, even if a new report
        // changes the target before the answer.
        final long toKugouId = targetKugouId;
        // Sends one of the gift, with the chat source rather than the list source.
        new C2cGiftProtocol(activity).sendGift(toKugouId, gift.id, 1, chatSource, new RequestCallback<String>() {
            @Override
            public void onSuccess(String text) {
                // The panel closes only on success; after a failure it stays open for another
                // pick.
                dismissPanel();
                JSONObject extend = new JSONObject();
                // A JSONException only loses the remaining keys; extend is still sent.
                try {
                    extend.put("giftId", gift.id);
                    extend.put("giftName", gift.name);
                    extend.put("giftImage", gift.image);
                    extend.put("num", 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A null nickname becomes empty, so the text is the prefix, a space and the gift
                // name.
                String content = "送给" + (targetNickName == null ? "" : targetNickName) + " " + gift.name;
                EventBus2.getDefault().post(new ChatEvent(eventType, toKugouId, content, extend.toString()));
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                FxToast.show(activity, TextUtils.isEmpty(errorMessage) ? "赠送失败" : errorMessage);
            }

            @Override
            public void onNetworkError() {
                FxToast.show(activity, "当前没有网络,请检查网络设置");
            }
        });
    }

    private void dismissPanel() {
        if (panel != null && panel.isShowing()) {
            panel.dismiss();
        }
        panel = null;
    }

    @Override
    public void onResume() {
        resumed = true;
    }

    @Override
    public void onPause() {
        // Cleared before dismissing, so a list answer that arrives while paused does not reopen
        // the panel.
        resumed = false;
        dismissPanel();
    }

    @Override
    public void onVisibilityChanged() {
    }

    @Override
    public void onRestoreState(Bundle bundle) {
    }

    @Override
    public void onTabChanged(int tab) {
    }

    @Override
    public void onViewAttached(View view) {
    }

    @Override
    public void onDestroyPage() {
        dismissPanel();
        gifts.clear();
    }
}
