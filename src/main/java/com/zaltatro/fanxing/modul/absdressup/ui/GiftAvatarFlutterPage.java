/*
 * Hosts a Flutter dressing panel inside a dialog and connects it to native code over a single
 * method channel. The handler registered in populate answers Flutter's requests for suite config
 * and cached dress info. It forwards item, tag and panel-height events to the DressUpListener
 * given at construction. A save request from Flutter dismisses the dialog, shows the listener's
 * saving state and posts the data through DressSaveProtocol. SaveResultCallback then hides that
 * state, shows a toast and, on success, merges the saved dresses into DressInfoManager's cached
 * info. Touches above the panel are passed through to the underlying activity, using panelHeight
 * and topBoundary.
 */
package com.zaltatro.fanxing.modul.absdressup.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder;
import com.zaltatro.fanxing.allinone.base.net.core.FxNetResponse;
import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback;
import com.zaltatro.fanxing.allinone.base.virtualrender.define.FAVirtualFocusPart;
import com.zaltatro.fanxing.allinone.common.base.ActivityHolder;
import com.zaltatro.fanxing.allinone.common.base.FxLog;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.ScreenUtils;
import com.zaltatro.fanxing.flutter.FlutterDialog;
import com.zaltatro.fanxing.modul.absdressup.bi.DressBiReporter;
import com.zaltatro.fanxing.modul.absdressup.core.SuiteConfigManager;
import com.zaltatro.fanxing.modul.absdressup.entity.UserDressInfo;
import com.zaltatro.fanxing.modul.absdressup.protocol.DressSaveProtocol;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GiftAvatarFlutterPage extends FlutterDialog {
    private MethodChannel channel;
    /**
     * Starts at 600 and is replaced only by a nonzero height from sync_panel_info; onDialogTouch
     * subtracts it from topBoundary to find where the panel begins.
     */
    private int panelHeight = 600;
    /**
     * -1 means unset, and while it is not positive onDialogTouch passes no touches through;
     * setTopBoundary turns any value of 0 or below into the screen height.
     */
    private int topBoundary = -1;
    private DressUpListener listener;

    /**
     * Only configures the window; on Lollipop and later, content is laid out behind a transparent
     * status bar, on KitKat the status bar is made translucent, and below KitKat nothing changes.
     */
    public GiftAvatarFlutterPage(Activity context, DressUpListener listener) {
        super(context);
        this.listener = listener;
        //获取Window对象
        Window window = getWindow();
        //设置状态栏透明
        if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //需要设置这个flag contentView才能延伸到状态栏
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                //允许设置状态栏颜色
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                //设置状态栏颜色为透明
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                //19、20 使用半透明状态栏
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    @Override
    protected void populate() {
        // The handler and the channel created at the end of this method use the same channel name,
        // so Flutter's calls reach this handler and saveDress reaches the same Flutter side.
        registerMethodChannel2("flutter.fanxing.zaltatro.com/gift_avatar", new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(MethodCall call, MethodChannel.Result result) {
                FxLog.debug(call.method);
                switch (call.method) {
                    // The male, female and fakeId values are each serialized to a separate JSON
                    // string, so Flutter receives a map of strings; defaultSuite is the stored raw
                    // string, or empty when nothing has been stored.
                    case "get_suites_config":
                        Gson gson = new Gson();
                        Map<String, Object> map = new HashMap<>();
                        map.put("male", gson.toJson(SuiteConfigManager.getMaleSuites()));
                        map.put("female", gson.toJson(SuiteConfigManager.getFemaleSuites()));
                        map.put("fakeId", gson.toJson(SuiteConfigManager.getFakeId()));
                        map.put("defaultSuite",
                                com.zaltatro.fanxing.allinone.common.utils.SpHelper.get(AppContextHolder.getContext(),
                                        "sp_key_dress_config", ""));
                        result.success(map);
                        break;
                    case "on_save_changed":
                        // Flutter's call is answered before the dialog closes; the raw JSON is
                        // kept in the callback so it can be parsed again once the server accepts
                        // it.
                        result.success(null);
                        dismissDialog();
                        if (listener != null) {
                            listener.showSaving();
                        }
                        //提交装扮数据，结果在回调中处理
                        String data = (String) call.arguments();
                        // The callback holds the page only weakly, so if the page has been
                        // collected before the response arrives, neither hideSaving nor the toast
                        // runs.
                        DressSaveProtocol.save(data, new SaveResultCallback(GiftAvatarFlutterPage.this, data));
                        break;
                    case "on_item_changed":
                        result.success(null);
                        if (listener != null) {
                            ArrayList<HashMap<String, Object>> items = null;
                            Boolean isSuite = false;
                            // If reading or casting an argument throws, the error is logged and
                            // the listener is still called with whatever was read before the
                            // failure, falling back to false and null items.
                            try {
                                items = (ArrayList<HashMap<String, Object>>) call.argument("item");
                                isSuite = call.argument("isSuite");
                            } catch (Exception e) {
                                e.printStackTrace();
                                FxLog.error("on_item_changed params error!");
                            }
                            listener.onItemChanged(isSuite != null ? isSuite : false, items);
                        }
                        break;
                    case "on_item_takeoff":
                        result.success(null);
                        if (listener != null) {
                            ArrayList<HashMap<String, Object>> items = null;
                            Boolean isSuite = false;
                            try {
                                items = (ArrayList<HashMap<String, Object>>) call.argument("item");
                                isSuite = call.argument("isSuite");
                            } catch (Exception e) {
                                e.printStackTrace();
                                FxLog.error("on_item_takeoff params error!");
                            }
                            // A whole suite is removed in one call with type and subtype 0;
                            // otherwise there is one callback per item, and items missing either
                            // the type or the subtype are skipped.
                            if (isSuite != null && isSuite) {//套装则整套卸下
                                listener.onItemTakenOff(true, 0, 0);
                            } else if (items != null) {
                                for (int i = 0; i < items.size(); i++) {
                                    HashMap<String, Object> item = items.get(i);
                                    if (item != null) {
                                        Integer type = (Integer) item.get("type");
                                        Integer subType = (Integer) item.get("subtype");
                                        if (type != null && subType != null)
                                            listener.onItemTakenOff(false, type, subType);
                                    }
                                }
                            }
                        }
                        break;
                    case "init_dress_info":
                        // Returns the cached dress info as a JSON string rather than a map.
                        result.success(
                                new Gson().toJson(com.zaltatro.fanxing.modul.absdressup.manager.DressInfoManager.getInstance().getDressInfo()));
                        break;
                    case "sync_panel_info":
                        result.success(null);
                        //同步面板信息
                        Integer height = call.argument("height");
                        // A missing height is ignored entirely, while 0 keeps the previous height
                        // but still re-sends it; for example, heights 520 then 0 both produce
                        // setPanelHeight(520).
                        if (height != null) {
                            if (height != 0) {
                                panelHeight = height;
                            }
                            if (listener != null) {
                                listener.setPanelHeight(panelHeight);
                            }
                        }
                        break;
                    case "on_tag_changed":
                        result.success(null);
                        Integer focus = call.argument("focus");
                        Integer height2 = call.argument("height");
                        // Focus is required, and a missing height is sent as 0.
                        if (focus != null && listener != null) {
                            listener.onTagChanged((int) focus, height2 != null ? height2 : 0);
                        }
                        break;
                    default:
                        result.notImplemented();
                        break;
                }
            }
        });
        //创建channel，后面会用到
        channel = createMethodChannel2("flutter.fanxing.zaltatro.com/gift_avatar");
    }

    public void getFlutterView() {
        // Opens the character_dress route first, then shows the dialog.
        onPageShow2("character_dress", null);
        showDialog();
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();
    }

    /**
     * Static and holding the page through a WeakReference, so a pending save request does not keep
     * the dialog alive.
     */
    static class SaveResultCallback implements ApiCallback<String> {
        private WeakReference<GiftAvatarFlutterPage> activityRef;
        private String saveData;

        SaveResultCallback(GiftAvatarFlutterPage activity, String saveData) {
            activityRef = new WeakReference<>(activity);
            this.saveData = saveData;
        }

        @Override
        public void onSuccess(FxNetResponse<String> response) {
            GiftAvatarFlutterPage instance = activityRef.get();
            if (instance == null) {
                return;
            }
            DressUpListener listener = instance.listener;
            if (listener != null) {
                listener.hideSaving();
            }
            // The toast goes to the top activity because the dialog has already been dismissed
            // when the save was sent.
            FxToast.show(ActivityHolder.getTopActivity(), "已保存装扮，去送礼看看效果吧", 1);
            DressBiReporter.onEvent(
                    FAStatisticsKey.fx_dressup_finishpage_show.getKey(), false);
            //解析数据，替换缓存数据
            try {
                UserDressInfo userDressInfo =
                        new Gson().fromJson(saveData, UserDressInfo.class);
                if (userDressInfo != null) {
                    UserDressInfo dressUpInfo =
                            com.zaltatro.fanxing.modul.absdressup.manager.DressInfoManager.getInstance().getDressInfo();
                    dressUpInfo.setDresses(userDressInfo.getDresses());
                    com.zaltatro.fanxing.modul.absdressup.manager.DressInfoManager.getInstance().setDressInfo(dressUpInfo);
                    if (listener != null) {
                        listener.onDressInfoUpdated();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(FxNetResponse<String> response) {
            GiftAvatarFlutterPage instance = activityRef.get();
            if (instance == null) {
                return;
            }
            DressUpListener listener = instance.listener;
            if (listener != null) {
                listener.hideSaving();
            }
            FxToast.show(ActivityHolder.getTopActivity(), "装扮保存失败", 1);
        }
    }

    public void setTopBoundary(int topBoundary) {
        this.topBoundary = topBoundary;
        // For example, on a 1920-high screen with panelHeight 600, setTopBoundary(0) makes touches
        // with raw Y below 1320 pass through to the activity.
        if (topBoundary <= 0) {
            this.topBoundary = ScreenUtils.getScreenHeight(getContext());
        }
    }

    public void saveDress() {
        if (channel != null) {
            // Asks Flutter to run its save step; this does nothing before populate has created the
            // channel.
            channel.invokeMethod("save_dress", null);
        }
    }

    /**
     * Callbacks to the host screen: all of them run from the channel handler except hideSaving and
     * onDressInfoUpdated, which SaveResultCallback calls after the network reply.
     */
    public interface DressUpListener {
        void showSaving();

        void hideSaving();

        void onItemTakenOff(boolean isSuite, int type, int subType);

        void onItemChanged(boolean isSuite, ArrayList<HashMap<String, Object>> items);

        void setPanelHeight(int panelHeight);

        void onTagChanged(@FAVirtualFocusPart int focusPart, int focusHeight);

        void onDressInfoUpdated();

        boolean onBackPressed();
    }

    @Override
    protected boolean onDialogTouch(MotionEvent event) {
        // Only touches above the panel's top edge (topBoundary minus panelHeight) are forwarded,
        // and false is returned for all others; with topBoundary 1920 and panelHeight 600, raw Y
        // 1000 is forwarded and 1500 is not.
        Activity activity = getActivity();
        if (activity == null) {
            return false;
        }
        boolean result = false;
        float y = event.getRawY();
        if (topBoundary > 0 && y < topBoundary - panelHeight) {//去除panel区域的事件
            // A copy is dispatched so the dialog's own event object is not handed to the activity,
            // and the copy is recycled right after use.
            MotionEvent newEvent = MotionEvent.obtain(event);
            result = getActivity().dispatchTouchEvent(newEvent);
            newEvent.recycle();
        }
        return result;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the back key's release is intercepted; when a listener exists it alone decides the
        // result and super is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (listener != null) {
                return listener.onBackPressed();
            }
        }
        return super.onKey(dialog, keyCode, event);
    }
}
