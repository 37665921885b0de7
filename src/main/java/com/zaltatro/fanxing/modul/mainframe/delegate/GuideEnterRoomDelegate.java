/*
 * Decides whether a freshly installed, logged-out user should see a dialog that recommends a live
 * room, fetches that recommendation and shows it. The constructor subscribes to location updates
 * and records the first-run time. A GuideEnterRoomEvent then checks eligibility and user level and
 * sets readyToShow. After that, showIfReady either shows a cached entity or requests one with the
 * last known location. A response is shown at once when the main activity can host it, and is
 * otherwise cached for a later tryShow. The static flags dialogShowing and requestingGuide are
 * shared by every instance, and dismissing the dialog clears the entity and location.
 */
package com.zaltatro.fanxing.modul.mainframe.delegate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.ConfirmDialogs;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils2;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.zaltatro.fanxing.allinone.watch.category.CategoryStatistics;
import com.zaltatro.fanxing.allinone.watch.livehall.location.LiveHallLocationManager;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LocationTask;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomListBuilder;
import com.zaltatro.fanxing.core.common.account.LoginNavigator;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.modul.guide.manager.BaseGuideManager;
import com.zaltatro.fanxing.modul.mainframe.protocol.GuideRequester;
import com.zaltatro.fanxing.modul.mainframe.entity.GuideEnterRoomEntity;
import com.zaltatro.fanxing.modul.mainframe.event.GuideEnterRoomEvent;
import com.zaltatro.fanxing.modul.mainframe.helper.loginguide.LoginGuideHelper;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameActivity;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

public class GuideEnterRoomDelegate extends BaseActivityPresenter implements LocationTask.LocationListener {
    /**
     * Static, so it is shared by every instance; it is set when a dialog is built and cleared only
     * by resetGuideState on dismiss.
     */
    private static boolean dialogShowing = false;
    /**
     * Static and shared; set just before a request is sent and cleared first thing in
     * onGuideReceived.
     */
    private static boolean requestingGuide = false;
    /**
     * Copied from CategoryStatistics on each event that passes the early checks; it stays 0 before
     * that, so isLevelReached compares the minimum level against 0.
     */
    private int userLevel;
    private GuideRequester guideRequester;
    /**
     * Latest fix from the location listener; null until one arrives, after an error, or after a
     * dismiss.
     */
    private LocationTask.LocationInfo locationInfo;
    /**
     * No method of this class clears it, so once set, later events return early while showIfReady
     * and tryShow keep acting.
     */
    private volatile boolean readyToShow = false;
    /**
     * Holds a response that arrived while the dialog could not be shown; cleared on dismiss.
     */
    private GuideEnterRoomEntity guideEntity;

    public GuideEnterRoomDelegate(Activity activity) {
        super(activity);
        // The listener is added before locating starts so the first fix is not missed.
        LiveHallLocationManager.getInstance(getActivity()).addListener(this);
        LiveHallLocationManager.getInstance(getActivity()).startLocate();
        recordStartTime();
        // Reads the static flags, so if another instance is already showing or requesting, the
        // pending flag starts false.
        CategoryStatistics.setGuidePending(isLoginGuideAllowed(getActivity()));
    }

    public void onEventMainThread(GuideEnterRoomEvent event) {
        // Only the first event that reaches the level check proceeds; busy or invalid hosts are
        // ignored without touching the pending flag.
        if (dialogShowing || requestingGuide || isHostInvalid() || readyToShow) {
            return;
        }
        userLevel = CategoryStatistics.getUserLevel();
        if (!canEnterRoomGuide(getActivity())) {
            CategoryStatistics.setGuidePending(false);
            return;
        }
        // If the level is too low, nothing changes and a later event with a higher level can still
        // pass.
        if (isLevelReached()) {
            readyToShow = true;
            CategoryStatistics.setGuidePending(false);
            showIfReady();
        }
    }

    /**
     * Does nothing until an event has set readyToShow.
     */
    public void tryShow() {
        showIfReady();
    }

    private void showIfReady() {
        if (!readyToShow) return;
        // A cached entity is preferred; a new request starts only when none is in flight.
        if (guideEntity != null) {
            tryShowGuideDialog();
        } else if (!requestingGuide) {
            requestGuide();
        }
    }

    private void requestGuide() {
        // Without a location, the request falls back to an empty city code and coordinates 0,0.
        String cityCode = locationInfo != null && locationInfo.citycode != null ? locationInfo.citycode : "";
        double longitude = locationInfo != null ? locationInfo.longitude : 0;
        double latitude = locationInfo != null ? locationInfo.latitude : 0;
        // Eligibility is checked again here because login, config or other flags may have changed
        // since the event.
        if (!canRequestGuide(getActivity()) || requestingGuide) return;
        if (guideRequester == null) guideRequester = new GuideRequester();
        // Set before sending so that repeated showIfReady calls do not start a second request.
        requestingGuide = true;
        guideRequester.request(cityCode, longitude, latitude, (GuideEnterRoomEntity entity) -> {
            onGuideReceived(entity);
        });
    }

    private void onGuideReceived(GuideEnterRoomEntity entity) {
        // Cleared before the null check, so an empty response still allows a later tryShow to
        // request again.
        requestingGuide = false;
        if (entity == null) return;
        // A response is shown directly without caching; it is cached only when the host cannot
        // show it yet.
        if (canShowDialog(getActivity())) {
            showGuideDialog(getActivity(), entity);
        } else {
            this.guideEntity = entity;
        }
    }

    private void tryShowGuideDialog() {
        if (dialogShowing) return;
        if (guideEntity == null) return;
        if (!canShowDialog(getActivity())) return;
        showGuideDialog(getActivity(), guideEntity);
    }

    private static void recordStartTime() {
        // The stored value is 0 when the key is absent, which the check below treats as not yet
        // recorded.
        long startTime = (long) SpUtils.getValue(LoginNavigator.getAppContext(),
                "fx_guide_enter_room_start_time", 0L);
        // 仅首次记录，后续不覆盖
        if (startTime <= 0) {
            SpUtils.putValue(LoginNavigator.getAppContext(),
                    "fx_guide_enter_room_start_time", System.currentTimeMillis());
        }
    }

    private boolean isLoginGuideAllowed(Context context) {
        // Used both for the initial pending flag and inside canRequestGuide, so it also blocks
        // while a dialog or request is active.
        return LoginGuideHelper.isFreshInstall(context)
                && !LoginHelper.isLogin()
                && !dialogShowing
                && !requestingGuide;
    }

    private boolean canEnterRoomGuide(Context context) {
        // When BaseGuideManager reports loaded, this guide is suppressed entirely.
        if (BaseGuideManager.getInstance().isLoaded())
            return false;
        return LoginGuideHelper.isFreshInstall(context)
                && !LoginHelper.isLogin()
                && AppConfig2.isGuideSwitchOn()
                && !isGuideExpired();
    }

    private boolean canRequestGuide(Context context) {
        if (BaseGuideManager.getInstance().isLoaded())
            return false;
        // Stricter than canEnterRoomGuide: it also requires that no dialog or request is active
        // and that the level is reached.
        return isLoginGuideAllowed(context)
                && AppConfig2.isGuideSwitchOn()
                && !isGuideExpired()
                && isLevelReached();
    }

    private boolean canShowDialog(Context context) {
        if (BaseGuideManager.getInstance().isLoaded())
            return false;
        // Unlike the request check, this one needs the host to be a non-finishing
        // MainFrameActivity with its first tab selected, but it does not check fresh install.
        return AppConfig2.isGuideSwitchOn()
                && context instanceof MainFrameActivity
                && !((Activity) context).isFinishing()
                && ((MainFrameActivity) context).isFirstTabSelected()
                && !LoginHelper.isLogin()
                && isLevelReached();
    }

    private boolean isGuideExpired() {
        long startTime = (long) SpUtils.getValue(LoginNavigator.getAppContext(),
                "fx_guide_enter_room_start_time", 0L);
        // No recorded start time means the guide never expires.
        if (startTime <= 0) {
            return false;
        }
        // The cast applies to the day count, so the multiplication runs in long; for example, 7
        // days gives 604,800,000 ms, and a start 8 days ago is expired.
        long expireMs = (long) AppConfig2.getGuideExpireDays() * 24 * 60 * 60 * 1000L;
        return System.currentTimeMillis() - startTime > expireMs;
    }

    private boolean isLevelReached() {
        // For example, a minimum of 3 with userLevel 2 returns false.
        return AppConfig2.getGuideMinLevel() <= userLevel;
    }

    private void showGuideDialog(final Context context, GuideEnterRoomEntity entity) {
        buildGuideDialog(context, entity);
    }

    private void buildGuideDialog(final Context context, GuideEnterRoomEntity entity) {
        if (entity == null) return;
        if (!(context instanceof MainFrameActivity)) return;
        // Set before any view work so that tryShowGuideDialog and the request checks block a
        // second dialog.
        dialogShowing = true;

        // Captured as final so the click listeners below can open the same room.
        final int roomId = entity.getRoomId();
        @SuppressLint("InflateParams")
        View dialogView = LayoutInflater.from(context).inflate(R.layout.fx_guide_enter_room_dialog, null);
        ViewStub viewStubSinging = (ViewStub) dialogView.findViewById(R.id.fx_guide_enter_room_dialog_view_stub_singer);
        ViewStub viewStubNearby = (ViewStub) dialogView.findViewById(R.id.fx_guide_enter_room_dialog_view_stub_near);
        final ImageView roomImg = (ImageView) dialogView.findViewById(R.id.fx_guide_enter_room_dialog_room_img);
        Button agree = (Button) dialogView.findViewById(R.id.fx_guide_enter_room_agree);
        TextView starName = (TextView) dialogView.findViewById(R.id.fx_guide_enter_room_dialog_star_name);
        TextView fansNum = (TextView) dialogView.findViewById(R.id.fx_guide_enter_room_dialog_fans_num);

        ImageLoader.with(context)
                .load(entity.getImgPath())
                .scaleType(ImageView.ScaleType.CENTER_CROP)
                .placeholder(R.color.fa_c_ddebee)
                .into(roomImg);

        starName.setText(TextUtils.isEmpty(entity.getNickName()) ? "" : entity.getNickName());
        fansNum.setText(String.format("粉丝数：%s", NumberFormatUtils.formatNumber(entity.getFansCount())));

        String singText = entity.getSingingText();
        String text = entity.getText();

        // A non-empty singing text selects the two-line singing layout and the "去听听" label;
        // otherwise the single-line nearby layout and "去看看" are used.
        if (!TextUtils.isEmpty(singText)) {
            agree.setText("去听听");
            // An inflated ViewStub leaves its parent and throws if inflated again, so inflate only
            // while it is still attached.
            if (viewStubSinging.getParent() != null) {
                viewStubSinging.inflate();
            }
            TextView firstText = (TextView) dialogView.findViewById(R.id.fx_guide_enter_room_first_text);
            TextView secondText = (TextView) dialogView.findViewById(R.id.fx_guide_enter_room_second_text);
            firstText.setText(singText);
            secondText.setText(highlightText(text));
        } else {
            agree.setText("去看看");
            if (viewStubNearby.getParent() != null) {
                viewStubNearby.inflate();
            }
            TextView middleText = (TextView) dialogView.findViewById(R.id.fx_guide_enter_room_single_text);
            middleText.setText(highlightText(text));
        }

        DialogUtils2.Builder builder = new DialogUtils2.Builder();
        builder.setConfirmId(R.id.fx_guide_enter_room_agree);
        builder.setRefuseId(R.id.fx_guide_enter_room_refuse);
        builder.setCloseId(R.id.fx_guide_enter_room_close);
        builder.setCancelable(true);

        DialogUtils2.Layout layout = new DialogUtils2.Layout(0, 0,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true, Gravity.CENTER);
        DialogUtils2.Callback callback = new DialogUtils2.Callback();

        callback.setShowListener((DialogInterface dialog) -> {
            onDialogShown(dialog);
        });

        builder.setDimEnabled(false);
        builder.setLayout(layout);
        builder.setCallback(callback);

        // Confirm opens the room and logs the ok event with the user level; cancel only logs the
        // close event, and both dismiss.
        final Dialog dialog = DialogUtils.showDialog(context,
                dialogView,
                builder,
                new ConfirmDialogs.DialogClickListener() {
                    @Override
                    public void onOKClick(DialogInterface dialog) {
                        buildEnterRoom(roomId);
                        Statistics.onEvent(getActivity(), "fx_newuser_guide_room_dialog_ok", String.valueOf(userLevel));
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialog) {
                        Statistics.onEvent(getActivity(), "fx_newuser_guide_room_dialog_close", String.valueOf(userLevel));
                        dialog.dismiss();
                    }
                });

        // Tapping the room image does the same as confirm.
        roomImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buildEnterRoom(roomId);
                Statistics.onEvent(getActivity(), "fx_newuser_guide_room_dialog_ok", String.valueOf(userLevel));
                dialog.dismiss();
            }
        });

        // Dismissal by any path resets state, so dialogShowing drops and another dialog can be
        // built later.
        dialog.setOnDismissListener((DialogInterface dialogInterface) -> {
            onDialogDismissed(dialogInterface);
        });
    }

    private void buildEnterRoom(int roomId) {
        // Opens the room by id through the router, tagged with the guide source.
        FALiveRoomRouter.obtain().setLiveRoomListEntity(LiveRoomListBuilder.build(0L, roomId, "", ""))
                .setRefer(2147)
                .setFAKeySource(Source.FX_GUIDE_ENTER_ROOM)
                .enter(getActivity());
    }

    private void onDialogShown(DialogInterface dialog) {
        // Runs from the show listener, so the show event is logged only once the dialog is
        // actually displayed.
        Statistics.onEvent(getActivity(), "fx_newuser_guide_room_dialog_show",
                String.valueOf(userLevel));
    }

    private void onDialogDismissed(DialogInterface dialog) {
        resetGuideState();
    }

    // 第一个与第二个 # 之间的文字高亮显示，# 替换为空格
    private CharSequence highlightText(String text) {
        if (TextUtils.isEmpty(text)) return "";
        try {
            final String highLightColor = "#";
            final String target = " ";
            @SuppressLint("ResourceType")
            final int color = ContextCompat.getColor(getActivity(), R.color.fa_c_00DDEE);

            int highlightStart = -1;
            int highlightEnd = -1;
            // Example: "A#BC#D" splits into ["A","BC","D"], so start = 1+1 = 2 and end = 2+2 = 4,
            // and the span covers "BC" in "A BC D". "A#B" gives two parts and returns the text
            // unchanged, as does "A#BC#" because split drops the trailing empty part.
            String[] contents = text.split(highLightColor);
            if (contents.length > 2) {
                highlightStart = contents[0].length() + 1;
                highlightEnd = contents[1].length() + highlightStart;
            }
            if (highlightStart == -1) return text;
            SpannableString ss = new SpannableString(text.replace(highLightColor, target));
            ss.setSpan(new ForegroundColorSpan(color), highlightStart, highlightEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return ss;
        } catch (Exception e) {
            // Any failure returns the raw text with its '#' characters kept.
            e.printStackTrace();
            return text;
        }
    }

    private void resetGuideState() {
        guideEntity = null;
        // The location is cleared too, so the next request uses the fallback values until a new
        // fix arrives.
        locationInfo = null;
        dialogShowing = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in the constructor.
        LiveHallLocationManager.getInstance(getActivity()).removeListener(this);
    }

    @Override
    public void onLocationReceived(LocationTask.LocationInfo info, int source) {
        // Only the latest fix is kept; the source argument is ignored.
        this.locationInfo = info;
    }

    @Override
    public void onLocationError(boolean isMock) {
        // Clearing it stops a later request from sending a stale location; isMock is ignored.
        this.locationInfo = null;
    }

}
