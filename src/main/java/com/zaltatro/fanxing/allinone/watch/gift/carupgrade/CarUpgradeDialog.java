/*
 * Shows a non-touchable full-screen overlay while a car-upgrade gift animation plays, displaying
 * either the car's plate characters or the upgrade progress. Socket messages for command 300117
 * feed CarUpgradeHelper and the event bus, schedule a follow-up gift animation, or pop an alert
 * that links to the upgrade web page. AnimationStatusEvent callbacks then drive the overlay: the
 * views and dialog are built lazily on the first matching event, status 1 shows it, status 4 adds
 * progress, and statuses 5 to 7 hide it. A 25-second task on the shared Handler dismisses it if
 * nothing else does, and onDestroy clears every pending Handler task.
 */
package com.zaltatro.fanxing.allinone.watch.gift.carupgrade;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.MessageHelper;
import com.zaltatro.fanxing.allinone.common.event.EventDispatcher;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.HttpConfigManager;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsUtils;
import com.zaltatro.fanxing.allinone.common.utils.AlertDialogHelper;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.json.JsonUtils;
import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.allinone.watch.browser.event.GetCommonWebUrlEvent;
import com.zaltatro.fanxing.allinone.watch.common.socket.registry.SocketRegistry;
import com.zaltatro.fanxing.allinone.watch.gift.agent.GiftDto;
import com.zaltatro.fanxing.allinone.watch.gift.service.common.entity.GiftDO;
import com.zaltatro.fanxing.allinone.watch.gift.service.event.AnimationStatusEvent;
import com.zaltatro.fanxing.allinone.watch.giftstore.core.entity.CarUpgradeProgressEntity;
import com.zaltatro.fanxing.allinone.watch.giftstore.core.entity.CarUpgradeSocketMsg;
import com.zaltatro.fanxing.allinone.watch.giftstore.core.helper.CarUpgradeHelper;
import com.zaltatro.fanxing.allinone.watch.giftstore.core.widget.UpgradeGiftProgressBarView;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.LiveRoomMediaHost;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.BaseRoomDelegate;

/**
 * 送出座驾升级礼物时，展示升级进度或车牌号的浮层
 */
public class CarUpgradeDialog extends BaseRoomDelegate implements SocketMessageListener {

    /**
     * Computed once when the class loads and read again when building the alert's link; it already
     * carries a query string, so later parameters are appended with &.
     */
    public static String upgradeCarUrl;
    protected Dialog dialog;
    /**
     * Progress state shared by showProgress, which seeds it from CarUpgradeHelper, and
     * updateProgress, which keeps adding to it on later events.
     */
    long currentProgress;
    long totalProgress;
    private View rootView;
    private View progressLayout;
    private View carNumLayout;
    private TextView remainTv;
    private TextView tipTv;
    private TextView addValueTv;
    private UpgradeGiftProgressBarView progressBar;
    private ImageView carImage;
    private LinearLayout carNumContainer;
    private TextView senderNameTv;
    /**
     * Kept as a single instance so removeCallbacks can cancel and re-arm the same auto-dismiss
     * task.
     */
    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismissDialog();
        }
    };
    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that
     * constructs this delegate.
     */
    private Handler handler = new Handler();

    static {
        // Falls back to a built-in page when the config value is null or empty, then appends fixed
        // display parameters for a half-height web dialog at the bottom.
        String configUrl = HttpConfigManager.getInstance().getConfig(new FxConfigKey("html.mfanxing.upgrade_car"));
        upgradeCarUrl = (TextUtils.isEmpty(configUrl) ? "https://web.example/cterm/upgrade_car/m/views/index.html" : configUrl)
                + "?overlay=0&type=half&gravity=bottom&width=100&height=90&destroy=1";
    }

    public CarUpgradeDialog(Activity activity, LiveRoomMediaHost host) {
        super(activity, host);
    }

    @Override
    public void registerSocket(long roomId) {
        // Subscribes only to command 300117 for this room; onSocketMessage checks the same number
        // again before parsing.
        SocketRegistry.register(roomId, this, new int[]{300117});
    }

    @Override
    public void onReset() {
        // Both layouts exist only after initView, so this check skips the reset before the first
        // matching animation.
        if (progressLayout != null && carNumLayout != null) {
            progressLayout.setVisibility(View.GONE);
            carNumLayout.setVisibility(View.GONE);
        }
    }

    protected void initDialog() {
        // Requires rootView to be inflated already, because setContentView below uses it;
        // onEventMainThread calls initView first for this reason.
        dialog = new Dialog(getActivity(), ResIds.style.car_upgrade_dialog_theme);
        Window window = dialog.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // Not touchable and not focusable, so touches and key input reach the room window
        // underneath while the overlay shows.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(rootView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Clears the dim so the room stays visible; the width spans the screen and the height
        // comes from getDialogHeight.
        attributes.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = getDialogHeight(window.getWindowManager());
        window.setAttributes(attributes);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Passing 0 sets no animation style, so show and dismiss take effect without a window
        // transition.
        window.setWindowAnimations(0);
    }

    /**
     * Returns the full display height in pixels; it is protected so a subclass can supply a
     * different height.
     */
    protected int getDialogHeight(WindowManager manager) {
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    private void initView() {
        // Inflated without a parent; the dialog becomes its container later through
        // setContentView.
        rootView = LayoutInflater.from(getContext()).inflate(ResIds.layout.car_upgrade_dialog, null, false);
        progressLayout = rootView.findViewById(ResIds.id.progress_layout);
        carNumLayout = rootView.findViewById(ResIds.id.car_num_layout);
        remainTv = (TextView) progressLayout.findViewById(ResIds.id.remain_text);
        tipTv = (TextView) progressLayout.findViewById(ResIds.id.tip_text);
        progressBar = (UpgradeGiftProgressBarView) progressLayout.findViewById(ResIds.id.progress_bar);
        carImage = (ImageView) progressLayout.findViewById(ResIds.id.car_image);
        addValueTv = (TextView) progressLayout.findViewById(ResIds.id.add_value_text);
        carNumContainer = (LinearLayout) carNumLayout.findViewById(ResIds.id.car_num_container);
        senderNameTv = (TextView) carNumLayout.findViewById(ResIds.id.sender_name_text);
    }

    @Override
    public void onSocketMessage(SocketMessage entity) {
        if (entity != null && entity.cmd == 300117) {
            Log.d("TAG", "" + entity.content);
            // A null parse result or null content drops the message without any action.
            CarUpgradeSocketMsg msg = JsonUtils.fromJson(entity.content, CarUpgradeSocketMsg.class);
            if (msg != null && msg.content != null) {
                // Source 2 is handled only as an alert. Every other source updates
                // CarUpgradeHelper and is posted on the event bus, and source 0 also schedules the
                // upgraded car gift.
                if (msg.content.source != 2) {
                    CarUpgradeHelper.getInstance().onUpgradeMessage(msg.content);
                    EventDispatcher.getInstance().post(msg.content);
                }
                if (msg.content.source == 0) {
                    showUpgradeGift(msg.content.img);
                } else if (msg.content.source == 2) {
                    // OK opens the upgrade page in a web dialog and cancel only closes the alert;
                    // each click logs its own statistics value, 1 or 2.
                    DialogUtils.showAlertDialog(getActivity(), null,
                            "\u4f60\u5df2\u83b7\u5f97\u9650\u91cf\u8d85\u8dd1\u7684\u9886\u53d6\u8d44\u683c\uff0c\u672c\u6708\u6570\u91cf\u6709\u9650\uff0c\u5feb\u6765\u9886\u53d6\u5427",
                            "", "", false, new AlertDialogHelper.OnDialogClickListener() {
                        @Override
                        public void onOKClick(DialogInterface dialogInterface) {
                            if (dialogInterface != null) {
                                dialogInterface.dismiss();
                            }
                            // Reuses the configured URL, whose query already began with ?, and
                            // adds fullLevel and the giftId; msg is captured by the listener, so
                            // the id comes from the message that raised this alert.
                            String url = CarUpgradeDialog.upgradeCarUrl + "&fullLevel=1&giftId=" + msg.content.giftId;
                            WebDialogParams params = WebDialogParams.parseParamsByUrl(url, false);
                            params.display = 1;
                            EventDispatcher.getInstance().post(new GetCommonWebUrlEvent(url, params));
                            StatisticsUtils.onEvent(CarUpgradeDialog.this.getContext(),
                                    FAStatisticsKey.fx_upgradegift_receivepoppup_click.getKey(), "1");
                        }

                        @Override
                        public void onCancelClick(DialogInterface dialogInterface) {
                            if (dialogInterface != null) {
                                dialogInterface.dismiss();
                            }
                            StatisticsUtils.onEvent(CarUpgradeDialog.this.getContext(),
                                    FAStatisticsKey.fx_upgradegift_receivepoppup_click.getKey(), "2");
                        }
                    });
                    // Logged once when the alert appears, separately from the click logging above.
                    StatisticsUtils.onEvent(getContext(),
                            FAStatisticsKey.fx_upgradegift_receivepoppup_show.getKey());
                }
            }
        }
    }

    /**
     * 延迟播放升级后的座驾礼物
     */
    private void showUpgradeGift(String img) {
        // Waits two seconds, then skips the send if the host has become invalid in the meantime.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (CarUpgradeDialog.this.isHostInvalid()) {
                    return;
                }
                // Builds a one-item GiftDto for gift id 2254 with the message's image as its logo
                // and hands it to the room as message 888.
                GiftDto dto = new GiftDto.GiftDtoBuilder(2254, 1).setNeedNotice(false).setGiftLogo(img).build();
                CarUpgradeDialog.this.sendRoomMessage(MessageHelper.obtain(888, dto));
            }
        }, 2000L);
    }

    public void onEventMainThread(AnimationStatusEvent event) {
        Log.d("TAG", "AnimationStatusEvent=" + event.getStatus());
        if (event != null && event.getAnimationEntity() != null && event.getAnimationEntity().getGiftDO() != null
                && isCarUpgradeGift(event.getAnimationEntity().getGiftDO())) {
            // The order of this lazy creation matters: initDialog sets rootView as its content, so
            // the views must exist first.
            if (rootView == null) {
                initView();
            }
            if (dialog == null) {
                initDialog();
            }
            if (rootView != null && dialog != null) {
                // showCarNum groups as (flag == 1 && helper lists the gift) || carNum non-empty.
                // For example, a GiftDO with flag 1 for a gift the helper does not list and with
                // no carNum gets the progress view instead.
                GiftDO gdo = event.getAnimationEntity().getGiftDO();
                // 有车牌号时展示车牌，否则展示升级进度
                boolean showCarNum = gdo.isCarUpgradeGift == 1 && CarUpgradeHelper.getInstance().isUpgradeGift(gdo.giftid)
                        || !TextUtils.isEmpty(gdo.carNum);
                // Every matching event first cancels the pending auto-dismiss, and only statuses 1
                // and 4 post it again, so after status 3 no dismiss task is pending.
                handler.removeCallbacks(dismissRunnable);
                // Status 1 shows the dialog with exactly one layout visible, asks for fresh
                // progress after 500 ms, and dismisses after 25 s unless a later event resets the
                // timer.
                if (event.getStatus() == 1) {
                    dialog.show();
                    progressLayout.setVisibility(showCarNum ? View.GONE : View.VISIBLE);
                    carNumLayout.setVisibility(showCarNum ? View.VISIBLE : View.GONE);
                    if (showCarNum) {
                        showCarNumber(gdo);
                    } else {
                        showProgress(gdo);
                    }
                    requestProgressDelayed(500L);
                    handler.postDelayed(dismissRunnable, 25000L);
                } else if (event.getStatus() == 5 || event.getStatus() == 6 || event.getStatus() == 7) {
                    dismissDialog();
                    requestProgressDelayed(0L);
                } else if (event.getStatus() == 4) {
                    // The plate view has no running total, so only the progress view is updated.
                    if (!showCarNum) {
                        updateProgress(gdo);
                    }
                    handler.postDelayed(dismissRunnable, 25000L);
                } else if (event.getStatus() == 3) {
                    requestProgressDelayed(500L);
                }
            }
        }
    }

    /**
     * Posts the CarUpgradeHelper request on the shared Handler so that onDestroy can cancel it if
     * it has not run yet.
     */
    private void requestProgressDelayed(long delay) {
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CarUpgradeHelper.getInstance().requestProgress();
                }
            }, delay);
        }
    }

    /**
     * Hides both layouts as well as the dialog, so the next show starts from the visibility chosen
     * for that gift; a non-null rootView means initView has also looked up both layouts.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (rootView != null) {
            progressLayout.setVisibility(View.GONE);
            carNumLayout.setVisibility(View.GONE);
        }
    }

    private void showCarNumber(GiftDO gdo) {
        String carNum;
        // Prefers the plate from the GiftDO; only when that is empty and the gift counts as an
        // upgrade gift does it fall back to the helper's stored car number.
        if (!TextUtils.isEmpty(gdo.carNum)) {
            carNum = gdo.carNum;
        } else {
            carNum = "";
        }
        if (TextUtils.isEmpty(carNum) && gdo.isCarUpgradeGift == 1
                && CarUpgradeHelper.getInstance().isUpgradeGift(gdo.giftid)) {
            carNum = CarUpgradeHelper.getInstance().getCarInfo().carNumber;
        }
        // With no plate from either source, the overlay closes instead of showing empty boxes.
        if (TextUtils.isEmpty(carNum)) {
            dismissDialog();
            return;
        }
        // Clears earlier characters so a repeated show does not append to the previous plate; each
        // character gets its own 22 dp square, so a 7-character plate yields 7 boxes.
        carNumContainer.removeAllViews();
        for (int i = 0; i < carNum.length(); i++) {
            TextView view = createCarNumView(carNum.charAt(i));
            carNumContainer.addView(view, new LinearLayout.LayoutParams(DisplayUtils.dip2px(getContext(), 22.0F),
                    DisplayUtils.dip2px(getContext(), 22.0F)));
        }
        senderNameTv.setText(gdo.sendername);
    }

    /**
     * Builds one plate box: bold, centred 14 dp text with 2 dp of bottom padding on the plate
     * background.
     */
    private TextView createCarNumView(char c) {
        TextView view = new TextView(getContext());
        view.setBackgroundResource(ResIds.drawable.car_num_char_bg);
        view.setTextColor(getContext().getResources().getColor(ResIds.color.car_num_char_text));
        view.setText(String.valueOf(c));
        view.setPadding(0, 0, 0, DisplayUtils.dip2px(getContext(), 2.0F));
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
        view.setGravity(Gravity.CENTER);
        view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        return view;
    }

    private void showProgress(GiftDO gdo) {
        // Reads the helper's latest snapshot; if it is null, nothing is redrawn and the progress
        // fields keep their earlier values.
        CarUpgradeProgressEntity entity = CarUpgradeHelper.getInstance().getProgressEntity();
        if (entity != null) {
            String img = entity.img;
            currentProgress = entity.current;
            totalProgress = entity.total;
            int addValue = CarUpgradeHelper.getInstance().getGiftProgressValue(gdo.giftid);
            // A gift worth zero or less, or one that reaches the total, closes the overlay. For
            // example, with current 70 and total 100, adding 20 gives 90, showing 10 remaining and
            // 90 percent, while adding 30 reaches 100 and dismisses.
            if (addValue <= 0) {
                dismissDialog();
                return;
            }
            currentProgress += addValue;
            if (currentProgress >= totalProgress) {
                dismissDialog();
                return;
            }
            addValueTv.setText("" + addValue);
            remainTv.setText("" + Math.max(totalProgress - currentProgress, 0L));
            ImageLoader.with(carImage.getContext()).load(ImageUrlUtils.getFullUrl(img))
                    .placeholder(ResIds.color.car_image_placeholder).into(carImage);
            if (totalProgress > 0L) {
                // Multiplies in long before dividing, so large totals do not overflow int; min
                // caps the value at 100, and the total check avoids division by zero.
                progressBar.setProgress(Math.min((int) (currentProgress * 100L / totalProgress), 100));
            } else {
                progressBar.setProgress(0);
            }
        }
    }

    /**
     * Adds to the fields seeded by showProgress instead of re-reading the helper, so the total
     * stays the one captured when the dialog was shown.
     */
    private void updateProgress(GiftDO gdo) {
        int addValue = CarUpgradeHelper.getInstance().getGiftProgressValue(gdo.giftid);
        if (addValue <= 0) {
            dismissDialog();
            return;
        }
        currentProgress += addValue;
        if (currentProgress >= totalProgress) {
            dismissDialog();
            return;
        }
        remainTv.setText("" + Math.max(totalProgress - currentProgress, 0L));
        if (totalProgress > 0L) {
            progressBar.setProgress(Math.min((int) (currentProgress * 100L / totalProgress), 100));
        } else {
            progressBar.setProgress(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
        if (progressLayout != null && carNumLayout != null) {
            progressLayout.setVisibility(View.GONE);
            carNumLayout.setVisibility(View.GONE);
        }
        // Removes every pending task on this Handler: the auto-dismiss, delayed progress requests
        // and a pending showUpgradeGift post.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Looser than showCarNum: flag 1 alone qualifies here even when CarUpgradeHelper does not list
     * the gift, and in that case the progress view is used.
     */
    private boolean isCarUpgradeGift(GiftDO gdo) {
        if (gdo == null) {
            return false;
        }
        if (gdo.isCarUpgradeGift == 1) {
            return true;
        }
        return !TextUtils.isEmpty(gdo.carNum);
    }
}
