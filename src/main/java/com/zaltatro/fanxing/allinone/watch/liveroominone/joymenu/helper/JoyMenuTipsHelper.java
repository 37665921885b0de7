/*
 * Builds tip bubbles for the live room and hands each one to whatever listens on EventBus2, as a
 * MoreTabTipsDelegate.TipsInfo inside a ShowTipsEvent; dismissals go out as a DismissTipsEvent.
 * One shared instance holds the Context and MediaContext given to setup, and release clears them,
 * after which the guarded methods and callbacks stop early. Plain tips carry only a type and text.
 * Invite, bet-game, remind-bar and match tips inflate a custom view whose taps report statistics,
 * dismiss the tip, open mini programs or query match status. Invite tips are capped per day by a
 * close count kept in SpHelper, and match bubbles are deduplicated per match id with flags
 * persisted as a Base64-encoded Parcel.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.joymenu.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder;
import com.zaltatro.fanxing.allinone.base.famp.core.ipc.entity.AIDLDataTransporter;
import com.zaltatro.fanxing.allinone.base.famp.core.ipc.entity.ApiCallbackStub;
import com.zaltatro.fanxing.allinone.base.famp.sdk.api.ApiCallback;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsEventBuilder;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.graphics.ColorUtils;
import com.zaltatro.fanxing.allinone.common.utils.DateUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.graphics.DrawableBuilder;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils2;
import com.zaltatro.fanxing.allinone.common.utils.kugou.KugouLog;
import com.zaltatro.fanxing.allinone.common.widget.CenterImageSpan;
import com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview.RoundRelativeLayout;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.BetGameBubbleClickEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.DismissTipsEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.GameMatchEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.ShowTipsEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NightModeManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.joymenu.entity.JoyMenuMPInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.joymenu.entity.JoyMenuMPSocketMessage;
import com.zaltatro.fanxing.allinone.watch.liveroominone.joymenu.entity.JoyMenuTipContentEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.MoreTabTipsDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.LoadingCircleView;
import com.zaltatro.fanxing.allinone.watch.miniprogram.entity.MPCoverDialogEntity;
import com.zaltatro.fanxing.allinone.watch.miniprogram.entity.MPGameBubble;
import com.zaltatro.fanxing.allinone.watch.liveroominone.mpplay.entity.MPMatchGameInfoEntity;
import com.zaltatro.fanxing.allinone.watch.miniprogram.play.MpPlayUrls;
import com.zaltatro.fanxing.allinone.watch.miniprogram.play.MpRewardApi;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.event.MiniProgramEvent;
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.MiniProgramRoomUtils;
import com.zaltatro.fanxing.router.FARouterManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The Context and MediaContext set by setup are the shared state that every show method and
 * listener below reads; all callers reach the one instance through getInstance.
 */
public class JoyMenuTipsHelper {
    private Context context;
    private MediaContext mediaContext;

    /**
     * Keyed by uniqueId, this records which match bubble stages have already appeared. It stays
     * null until loadMatchTipsConfig first runs from showMatchTip, and saveMatchTipsConfig does
     * nothing while it is null.
     */
    private Map<Long, MatchTipsConfig> matchTipsConfigs;

    /**
     * Private, so the instance that SingletonHolder creates is the only one.
     */
    private JoyMenuTipsHelper() {
    }

    public static JoyMenuTipsHelper getInstance() {
        return JoyMenuTipsHelper.SingletonHolder.INSTANCE;
    }

    /**
     * Must run before the show methods: apart from showTipAtAnchor, they return without posting
     * while context is null. joinMatchFromNotice also casts this context to Activity, so invite
     * tips with a match id need an Activity here.
     */
    public void setup(Context context, MediaContext mediaContext) {
        this.context = context;
        this.mediaContext = mediaContext;
    }

    // The bottom bar's names for the tips below.

    public void showTips(View view, String tipText, long delayMs) {
        // Each public entry point in this group forwards its arguments unchanged to the matching
        // show method further down.
        showTipAtAnchor(view, tipText, delayMs);
    }

    public void showMpTips(View moreView, JoyMenuMPSocketMessage.JoyMenuMPSocketMessageContent<JoyMenuMPInfo> content, boolean toPlayUrl) {
        showInviteTip(moreView, content, toPlayUrl);
    }

    public void showTextTips(View anchor, String content) {
        showHintTip(anchor, content);
    }

    public void showDefaultTips(View anchor) {
        showAnchorTip(anchor);
    }

    public void showViewerTips(View anchor, com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ViewerTipEntity msg) {
        showMobileTip(anchor, msg);
    }

    public void showContentTips(View anchor, JoyMenuTipContentEntity contentEntity) {
        showRemindBar(anchor, contentEntity);
    }

    public void showGameBubble(View view, MPGameBubble game) {
        showBetGameTip(view, game);
    }

    public void showMatchTips(ImageView anchor, GameMatchEvent event, int type) {
        showMatchTip(anchor, event, type);
    }

    /**
     * Clearing the shared fields makes every callback that checks context return early, so clicks
     * or image loads that finish after release do nothing. Tips that were already posted are not
     * dismissed here.
     */
    public void release() {
        context = null;
        mediaContext = null;
    }

    /** Shows a text tip at the anchor view. */
    public void showTipAtAnchor(View view, String tipText, long delayMs) {
        // Unlike the other show methods, this one posts without checking context or the anchor, so
        // it works even before setup. The tip carries only its text, the anchor, type 19 and the
        // caller's delay.
        MoreTabTipsDelegate.TipsInfo tip = new MoreTabTipsDelegate.TipsInfo();
        tip.cancelable = true;
        tip.text = tipText;
        tip.type = 19;
        tip.anchorView = view;
        tip.delayMs = delayMs;
        EventBus2.getDefault().post(new ShowTipsEvent(tip));
    }

    private void onRemindClick(JoyMenuTipContentEntity contentEntity) {
        // Clicks that arrive after release stop here, because handleAction needs both the context
        // and the media context.
        if (context == null || mediaContext == null) {
            return;
        }
        JoyMenuActionHandler.handleAction(context, contentEntity.getShowType(), contentEntity.getActivityKey(), mediaContext, false, null);
    }


    /**
     * Opens the notice's mini app in the current room without a match id. The tip is dismissed
     * only from the callback handed to openMiniAppInRoom, when that callback is invoked.
     */
    private void openMiniAppFromNotice(JoyMenuMPSocketMessage.JoyMenuMPSocketMessageContent<JoyMenuMPInfo> content) {
        if (context != null && content.getNotice() != null) {
            JoyMenuMPInfo info = content.getNotice();
            MiniProgramRoomUtils.openMiniAppInRoom(context, info.getAppId(), info.getAppMode(), info.getRoomId(), info.getCallbackInfo(), info.getInviteId(), null, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    dismissTip();
                    return null;
                }
            });
        }
    }

    public void showRemindBar(View anchor, JoyMenuTipContentEntity contentEntity) {
        // Without setup, an anchor or an entity, nothing is inflated or posted.
        if (context != null && anchor != null && contentEntity != null) {
            View remindBarView = LayoutInflater.from(context).inflate(ResourceIds.LayoutRes.joy_menu_remind_bar, null, false);
            remindBarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap dismisses first, then runs the entity's action, then reports
                    // showType and activityKey. The action itself still needs context and
                    // mediaContext to be set.
                    dismissTip();
                    onRemindClick(contentEntity);
                    StatisticsReporter.onEvent(
                            v.getContext(),
                            "fx_liveroom_fun_menu_remindbar_click",
                            StatisticsEventBuilder.create()
                                    .put("code", contentEntity.getShowType())
                                    .put("activitykey", contentEntity.getActivityKey())
                                    .build()
                    );
                }
            });

            TextView text = remindBarView.findViewById(ResourceIds.IdRes.remind_bar_text); //bannerText
            // The news text passes through StringUtils2.ellipsize with a limit of 20 before it is
            // shown.
            text.setText(StringUtils2.ellipsize(contentEntity.getNewsContext(), 20, true));

            MoreTabTipsDelegate.TipsInfo tip = new MoreTabTipsDelegate.TipsInfo();
            tip.cancelable = true;
            tip.text = "";
            tip.type = 2;
            tip.anchorView = anchor;
            tip.contentView = remindBarView;
            tip.nextDelay = AppConstants.getTipsNextDelay();
            // The bar lasts showTime seconds but never less than 1500 ms: showTime 0 gives 1500
            // and showTime 4 gives 4000. The long multiplication keeps large showTime values from
            // overflowing int.
            tip.delayMs = Math.max(contentEntity.getShowTime() * 1000L, 1500);
            EventBus2.getDefault().post(new ShowTipsEvent(tip));

            // Only activityKey "9" makes the bar report its attach and detach through
            // observeAttachState. The key must be non-null here, because equals is called on it.
            if (contentEntity.getActivityKey().equals("9")) {
                observeAttachState(remindBarView);
            }
        }
    }

    public void showHintTip(View anchor, String content) {
        // showHintTip, showAnchorTip and showMobileTip differ only in type, text or payload. Each
        // lasts a fixed 5 seconds and needs setup and an anchor, and the hint and viewer variants
        // also set prepend.
        if (context != null && anchor != null) {
            MoreTabTipsDelegate.TipsInfo tip = new MoreTabTipsDelegate.TipsInfo();
            tip.cancelable = true;
            tip.prepend = true;
            tip.type = 30;
            tip.anchorView = anchor;
            tip.text = content;
            tip.delayMs = 5 * 1000L;
            EventBus2.getDefault().post(new ShowTipsEvent(tip));
        }
    }

    public void showAnchorTip(View anchor) {
        if (context != null && anchor != null) {
            MoreTabTipsDelegate.TipsInfo tip = new MoreTabTipsDelegate.TipsInfo();
            tip.cancelable = true;
            tip.type = 29;
            tip.anchorView = anchor;
            tip.delayMs = 5 * 1000L;
            EventBus2.getDefault().post(new ShowTipsEvent(tip));
        }
    }

    public void showMobileTip(View anchor, com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ViewerTipEntity msg) {
        if (context != null && anchor != null) {
            MoreTabTipsDelegate.TipsInfo tip = new MoreTabTipsDelegate.TipsInfo();
            tip.cancelable = true;
            tip.type = 31;
            tip.anchorView = anchor;
            tip.payload = msg;
            tip.prepend = true;
            tip.delayMs = 5 * 1000L;
            EventBus2.getDefault().post(new ShowTipsEvent(tip));
        }
    }

    public void showInviteTip(View moreView, JoyMenuMPSocketMessage.JoyMenuMPSocketMessageContent<JoyMenuMPInfo> content, boolean toPlayUrl) {
        // A notice is also required, since every listener below reads content.getNotice() again
        // when it runs.
        if (context != null && moreView != null && content != null && content.getNotice() != null) {
            // The count and timestamp are written only when the close button is tapped, so the
            // limit counts closes, not displays. Example with a limit of 3: closes on one day
            // store 1 and then 2. The third close opens the dialog, and if it is confirmed, the
            // next invite reads 3 + 1 = 4 and is suppressed until the day changes.
            long lastClickTime = SpHelper.get(AppContextHolder.getContext(), "key_mp_invite_last_click_time", 0L);
            long nowTime = System.currentTimeMillis();
            int clickCount = SpHelper.get(AppContextHolder.getContext(), "key_mp_invite_click_count_today", 0) + 1;

            // Restart the count on the first click or on a new day
            if (lastClickTime == 0 || !DateUtils.isSameDay(lastClickTime, nowTime)) {
                // The reset lives only in this local until a close stores it.
                clickCount = 1;
            }

            // Since clickCount is the stored value plus 1, this returns as soon as the stored
            // value has reached the limit, before anything is inflated.
            if (clickCount > AppConstants.getMaxInviteClickCount()) {
                return;
            }

            JoyMenuMPInfo tipInfo = content.getNotice();
            // Copied to a final local so the listeners capture the count as it was when this tip
            // was built.
            final int finalClickCount = clickCount;
            View tipView = LayoutInflater.from(context).inflate(ResourceIds.LayoutRes.joy_menu_mp_invite_tip, null, false);

            final View rectView = tipView.findViewById(ResourceIds.IdRes.tip_content_bg);
            final ImageView icon = tipView.findViewById(ResourceIds.IdRes.tip_icon);
            final ImageView arrow = tipView.findViewById(ResourceIds.IdRes.tip_arrow);
            final View close = tipView.findViewById(ResourceIds.IdRes.tip_close);
            final TextView joinText = tipView.findViewById(ResourceIds.IdRes.tip_join);
            final TextView text = tipView.findViewById(ResourceIds.IdRes.tip_text);

            // A close tap logs option 0 with the location label, records the time for the same-day
            // check and dismisses the tip, then decides whether to ask about muting invites for
            // the rest of the day.
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context == null) {
                        return;
                    }
                    // Locations 0, 2 and 1 map to the labels play, sidebar and IM, and any other
                    // value reports an empty label. The body click and the exposure report repeat
                    // the same mapping.
                    String locationText = "";
                    if (content.getNotice().getLocation() == 0) {
                        locationText = "play";
                    } else if (content.getNotice().getLocation() == 2) {
                        locationText = "sidebar";
                    } else if (content.getNotice().getLocation() == 1) {
                        locationText = "IM";
                    }

                    StatisticsReporter.onEvent(
                            tipView.getContext(),
                            "fx_miniprogram_fun_invite_click",
                            StatisticsEventBuilder.create().put("option", 0).put("inviteid", tipInfo.getInviteId()).put("matchid", tipInfo.getMatchId()).build(),
                            locationText
                    );

                    SpHelper.put(AppContextHolder.getContext(), "key_mp_invite_last_click_time", System.currentTimeMillis());
                    dismissTip();

                    // When this close reaches the limit, the count is not stored directly: a
                    // confirm dialog first asks whether the user wants no more game invites today.
                    if (finalClickCount >= AppConstants.getMaxInviteClickCount()) {
                        StatisticsReporter.onEvent(tipView.getContext(), "fx_miniprogram_fun_invitewindow_close_expo");
                        DialogUtil.showDialog(context, null, "今天不想再收到游戏邀请？", "是", "否", true, new DialogCallbacks.DialogClickListener() {
                            @Override
                            public void onOKClick(DialogInterface dialog) {
                                // Confirming stores the count at the limit, so the next invite
                                // today computes limit + 1 and is skipped.
                                SpHelper.put(AppContextHolder.getContext(), "key_mp_invite_click_count_today", finalClickCount);
                                StatisticsReporter.onEvent(tipView.getContext(), "fx_miniprogram_fun_invitewindow_close_click", "0");
                                dialog.dismiss();
                            }

                            @Override
                            public void onCancelClick(DialogInterface dialog) {
                                // Declining stores Integer.MIN_VALUE, so the next read adds 1 and
                                // stays far below the limit for the rest of the day. Later closes
                                // keep counting up from that value.
                                SpHelper.put(AppContextHolder.getContext(), "key_mp_invite_click_count_today", Integer.MIN_VALUE);
                                StatisticsReporter.onEvent(tipView.getContext(), "fx_miniprogram_fun_invitewindow_close_click", "1");
                                dialog.dismiss();
                            }
                        });
                    } else {
                        // Below the limit, the count is stored without a prompt.
                        SpHelper.put(AppContextHolder.getContext(), "key_mp_invite_click_count_today", finalClickCount);
                    }
                }
            });

            tipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context == null) {
                        return;
                    }

                    // A tap without a match id opens the mini app at once. With a match id, the
                    // user must be logged in, and the match is checked with the server before
                    // anything opens.
                    String matchId = content.getNotice().getMatchId();
                    if (TextUtils.isEmpty(matchId)) {
                        openMiniAppFromNotice(content);
                    } else {
                        if (!UserSession.isLoggedIn()) {
                            // When the user is not logged in, login starts and the method returns
                            // before the click is reported.
                            AppFacade.startLogin(context);
                            return;
                        }
                        String appId = content.getNotice().getAppId();
                        int appMode = content.getNotice().getAppMode();
                        int roomId = content.getNotice().getRoomId();
                        String callbackInfo = content.getNotice().getCallbackInfo();
                        Long inviteId = content.getNotice().getInviteId();
                        // The Runnable runs only when joinMatchFromNotice decides from the match
                        // status that the app should open. Unlike openMiniAppFromNotice, it passes
                        // the match id through.
                        joinMatchFromNotice(content, new Runnable() {
                            @Override
                            public void run() {
                                MiniProgramRoomUtils.openMiniAppInRoom(context, appId, appMode, roomId, callbackInfo, inviteId, matchId, null);

                            }
                        });
                    }

                    String locationText = "";
                    if (content.getNotice().getLocation() == 0) {
                        locationText = "play";
                    } else if (content.getNotice().getLocation() == 2) {
                        locationText = "sidebar";
                    } else if (content.getNotice().getLocation() == 1) {
                        locationText = "IM";
                    }

                    StatisticsReporter.onEvent(
                            tipView.getContext(),
                            "fx_miniprogram_fun_invite_click",
                            StatisticsEventBuilder.create().put("option", 1).put("matchid", tipInfo.getMatchId()).put("inviteid", tipInfo.getInviteId()).build(),
                            locationText
                    );
                }
            });

            // Color.parseColor throws IllegalArgumentException on a malformed string. The empty
            // catch lets the tip still appear with whatever styling was applied before the
            // failure.
            try {
                int color;
                // Day mode tints the bubble near-opaque white and uses the resource text colour.
                // Night mode tints it translucent black with white text. The close view's selected
                // state switches with the mode.
                if (NightModeManager.getInstance().isDayMode()) {
                    color = Color.parseColor("#F0FFFFFF");
                    text.setTextColor(context.getResources().getColor(ResourceIds.ColorRes.tip_text_color));
                    close.setSelected(false);
                } else {
                    color = Color.parseColor("#B3000000");
                    text.setTextColor(0xFFFFFFFF);
                    close.setSelected(true);
                }

                // SRC_ATOP recolours only the drawables' existing pixels, so the bubble body and
                // the arrow share one colour and keep their shapes.
                rectView.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                arrow.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

                FrameLayout.LayoutParams arrowLayoutParams = (FrameLayout.LayoutParams) arrow.getLayoutParams();
                // The arrow sits at the bottom right for location 2, at the bottom left with 27 dp
                // and 15 dp side margins for location 1, and at the bottom centre for any other
                // value.
                if (content.getNotice().getLocation() == 2) {
                    arrowLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                } else if (content.getNotice().getLocation() == 1) {
                    arrowLayoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    arrowLayoutParams.setMargins(DisplayUtils.dp2px(context, 27.0f), 0, DisplayUtils.dp2px(context, 15.0f), 0);
                } else {
                    arrowLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                }
                arrow.setLayoutParams(arrowLayoutParams);

                // The join label gets a rounded 7.5 dp background in the join colour resource.
                Drawable d = new DrawableBuilder()
                        .setCornerRadius((float) DisplayUtils.dp2px(context, 7.5f))
                        .setColor(context.getResources().getColor(ResourceIds.ColorRes.tip_join_bg_color))
                        .build();
                joinText.setBackgroundDrawable(d);
            } catch (IllegalArgumentException ignore) {
            }

            // The app logo is requested at 200x200 with a placeholder, independently of the 45x45
            // picture that the code below waits for.
            ImageLoader.with(context).load(ImageUrlHelper.getSizedUrl(tipInfo.getAppLogo(), "200x200")).placeholder(ResourceIds.DrawableRes.tip_icon_default).into(icon);
            // The one-element array lets loadIconAsync hand the loaded drawable back to the
            // Runnable. Both its success path and its error path fill slot 0 before running it.
            final Drawable[] drawables = new Drawable[1];

            // The tip is built and posted only after the notice picture finishes loading or fails.
            // If release clears context before then, it is never shown.
            loadIconAsync(new Runnable() {
                @Override
                public void run() {
                    // buildTipText puts the loaded icon in place of ${pic} and the inviter name,
                    // shortened to fit if needed, in place of ${name}.
                    text.setText(buildTipText(text.getPaint(), tipInfo.getContent(), tipInfo.getName(), drawables[0]));

                    MoreTabTipsDelegate.TipsInfo tip = new MoreTabTipsDelegate.TipsInfo();
                    tip.cancelable = true;
                    tip.text = "";
                    tip.type = 2;
                    tip.anchorView = moreView;
                    // Uses the same 1500 ms floor as the remind bar, computed in int here:
                    // showTime 0 gives 1500 ms and showTime 3 gives 3000 ms.
                    tip.delayMs = Math.max(content.getShowTime() * 1000, 1500);
                    tip.nextDelay = AppConstants.getTipsNextDelay();
                    tip.contentView = tipView;
                    tip.prepend = true;
                    // The horizontal offset depends on location: 95 dp for 1, 5 dp for 0, and none
                    // for 2 or any other value.
                    tip.offsetX = content.getNotice().getLocation() == 1 ? DisplayUtils.dp2px(context, 95.0f) : content.getNotice().getLocation() == 0 ? DisplayUtils.dp2px(context, 5.0f) : 0;
                    tip.extraText = content.getNotice().getAppId();
                    tip.extraId = content.getNotice().getInviteId();
                    // toPlayUrl both delays placement until layout and sets an offsetY of -80 dp.
                    // Otherwise offsetY keeps its default.
                    tip.waitForLayout = toPlayUrl;
                    if (toPlayUrl) {
                        tip.offsetY = -DisplayUtils.dp2px(context, 80.0f);
                    }
                    String locationText = "";
                    if (content.getNotice().getLocation() == 0) {
                        locationText = "play";
                    } else if (content.getNotice().getLocation() == 2) {
                        locationText = "sidebar";
                    } else if (content.getNotice().getLocation() == 1) {
                        locationText = "IM";
                    }

                    EventBus2.getDefault().post(new ShowTipsEvent(tip));
                    // Exposure is reported from inside the load callback, right after posting, so
                    // a load that ends after release reports nothing.
                    StatisticsReporter.onEvent(
                            tipView.getContext(),
                            "fx_miniprogram_fun_invite_expo",
                            StatisticsEventBuilder.create().put("appid", tipInfo.getAppId()).put("inviteid", tipInfo.getInviteId()).build(),
                            locationText
                    );
                }
            }, drawables, ImageUrlHelper.getSizedPicUrl(content.getNotice().getPic(), "45x45"));
        }
    }

    public void showBetGameTip(View view, MPGameBubble game) {
        // isDataInvalid lets the bubble entity reject itself before anything is inflated.
        if (context != null && view != null && game != null && !game.isDataInvalid()) {
            View tipView = LayoutInflater.from(context).inflate(ResourceIds.LayoutRes.joy_menu_bet_game_tip, null, false);
            final View rectView = tipView.findViewById(ResourceIds.IdRes.tip_content_bg);
            final ImageView icon = tipView.findViewById(ResourceIds.IdRes.tip_icon);
            final ImageView arrow = tipView.findViewById(ResourceIds.IdRes.tip_arrow);
            final View close = tipView.findViewById(ResourceIds.IdRes.tip_close);
            final TextView joinText = tipView.findViewById(ResourceIds.IdRes.tip_join);
            final TextView text = tipView.findViewById(ResourceIds.IdRes.tip_text);
            // Closing only dismisses the tip and reports "close". Unlike the invite tip, no count
            // or timestamp is kept.
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context == null) {
                        return;
                    }
                    dismissTip();

                    StatisticsReporter.onEvent(
                            tipView.getContext(),
                            "fx_miniprogram_betgame_sidebartips_click",
                            "close"
                    );
                }
            });

            tipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that ClickThrottle refuses return before anything is dismissed or
                    // posted.
                    if (!ClickThrottle.tryAcquireEvery1000ms()) {
                        return;
                    }

                    dismissTip();

                    // The tap is handed off as a BetGameBubbleClickEvent; nothing is opened from
                    // here.
                    EventBus2.getDefault().post(new BetGameBubbleClickEvent());

                    StatisticsReporter.onEvent(
                            tipView.getContext(),
                            "fx_miniprogram_betgame_sidebartips_click",
                            "check"
                    );
                }
            });

            try {
                int color;
                if (NightModeManager.getInstance().isDayMode()) {
                    // ColorUtils.parseColor takes a fallback colour, unlike the Color.parseColor
                    // call in the invite tip.
                    color = ColorUtils.parseColor("#F0FFFFFF", 0xFFFFFFFF);
                    text.setTextColor(context.getResources().getColor(ResourceIds.ColorRes.tip_text_color));
                    close.setSelected(false);
                } else {
                    color = ColorUtils.parseColor("#B3000000", 0xFF000000);
                    text.setTextColor(0xFFFFFFFF);
                    close.setSelected(true);
                }

                rectView.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                arrow.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

                FrameLayout.LayoutParams arrowLayoutParams = (FrameLayout.LayoutParams) arrow.getLayoutParams();
                arrowLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                arrow.setLayoutParams(arrowLayoutParams);

                Drawable d = new DrawableBuilder()
                        .setCornerRadius((float) DisplayUtils.dp2px(context, 7.5f))
                        .setColor(context.getResources().getColor(ResourceIds.ColorRes.tip_join_bg_color))
                        .build();
                joinText.setBackgroundDrawable(d);
            } catch (IllegalArgumentException ignore) {
                // Here a styling failure cancels the tip entirely, whereas showInviteTip carries
                // on.
                return;
            }

            ImageLoader.with(context).load(ImageUrlHelper.getSizedUrl(game.logo, "200x200")).placeholder(ResourceIds.DrawableRes.tip_icon_default).into(icon);
            // Nothing is awaited: the title and logo are set and the tip is posted at once. It
            // lasts 5 seconds, waits for layout and has an offsetY of -70 dp.
            text.setText(game.title);
            MoreTabTipsDelegate.TipsInfo tip = new MoreTabTipsDelegate.TipsInfo();
            tip.cancelable = true;
            tip.text = "";
            tip.type = 2;
            tip.anchorView = view;
            tip.delayMs = 5 * 1000L;
            tip.nextDelay = AppConstants.getTipsNextDelay();
            tip.contentView = tipView;
            tip.prepend = true;
            tip.waitForLayout = true;
            tip.offsetY = -DisplayUtils.dp2px(context, 70.0f);
            EventBus2.getDefault().post(new ShowTipsEvent(tip));

            StatisticsReporter.onEvent(
                    tipView.getContext(),
                    "fx_miniprogram_betgame_sidebartips_expo"
            );
        }
    }

    /**
     * Calls MpRewardApi.cancelMatch with the notice's match id and branches on the status it
     * returns. Context must be an Activity because of the cast. When status is 1, matchId must be
     * numeric, since Long.parseLong reads it.
     */
    private void joinMatchFromNotice(JoyMenuMPSocketMessage.JoyMenuMPSocketMessageContent<JoyMenuMPInfo> content, Runnable startMP) {
        if (context != null && content.getNotice() != null) {
            final String matchId = content.getNotice().getMatchId();
            final int roomId = content.getNotice().getRoomId();

            MpRewardApi api = new MpRewardApi();
            api.cancelMatch((Activity) context, matchId, new NetworkCallbacks.RequestCallback() {
                @Override
                public void onSuccess(Object o) {
                    MPMatchGameInfoEntity matchGameInfoEntity = (MPMatchGameInfoEntity) o;
                    handleMatchInfo(matchGameInfoEntity);
                }

                private void handleMatchInfo(MPMatchGameInfoEntity matchGameInfoEntity) {
                    // A null result shows the expired-invitation toast and stops.
                    if (matchGameInfoEntity == null) {
                        //提示无效
                        FxToast.show(context, "接受邀请失效", 0, 1);
                        return;
                    }
                    // Status 2 or 4 opens the mini app directly through startMP.
                    if (matchGameInfoEntity.status == 2 || matchGameInfoEntity.status == 4) {
                        startMP.run();
                    } else if (matchGameInfoEntity.status == 1) {
                        // Status 1 routes through FARouterManager with the join-game dialog data
                        // and an IPC callback wrapped in AIDLDataTransporter. That callback opens
                        // the mini app for any Boolean result, true or false, and ignores
                        // failures.
                        Bundle bundle = new Bundle();
                        // appInfo and rewardInfo must be non-null here, and rewardCount is cast to
                        // int for the dialog entity.
                        bundle.putSerializable("mp_dialogData", new MPCoverDialogEntity.MPJoinGame(Long.parseLong(matchId), matchGameInfoEntity.appInfo.appLogo,
                                matchGameInfoEntity.appInfo.appName, matchGameInfoEntity.rewardInfo.rewardName, matchGameInfoEntity.rewardInfo.rewardPic,
                                (int) matchGameInfoEntity.rewardInfo.rewardCount, matchGameInfoEntity.rewardInfo.rewardPrice, matchGameInfoEntity.rewardInfo.rewardUnit, roomId, matchGameInfoEntity.rewardInfo.rewardType));
                        bundle.putParcelable("mp_dialogCallBack", new AIDLDataTransporter(new ApiCallbackStub(new ApiCallback<Object>() {
                            @Override
                            public void onSuccess(Object result) {
                                if (result instanceof Boolean) {
                                    startMP.run();
                                }
                            }

                            @Override
                            public void onFail(int errorCode, String errorMessage) {

                            }
                        })));
                        FARouterManager.getInstance().startActivity(context, 167304989, bundle);
                    } else if (matchGameInfoEntity.status == 3 || matchGameInfoEntity.status == 6) {
                        // For status 3 or 6, the match page opens only when randomMatch is 1.
                        // Inside a room in game, PK, link-mic or party mode, it opens as a game
                        // link; inside a room otherwise it goes through openMatch; outside a room
                        // (roomId not above 0) it uses the game link. The server's tips text is
                        // shown either way.
                        if (matchGameInfoEntity.randomMatch == 1) {
                            if (LiveRoomConfig.getRoomId() > 0) {
                                boolean isScrolling = LiveRoomConfig.isGameMode() || LiveRoomConfig.isPkMode() || LiveRoomConfig.isLinkMicMode() || LiveRoomConfig.isPartyMode();
                                if (isScrolling) {
                                    MiniProgramRoomUtils.openGameLink(context, roomId, MpPlayUrls.buildMatchUrl(matchId));
                                } else {
                                    MpPlayUrls.openMatch(matchId);
                                }
                            } else {
                                MiniProgramRoomUtils.openGameLink(context, roomId, MpPlayUrls.buildMatchUrl(matchId));
                            }
                        }
                        if (!TextUtils.isEmpty(matchGameInfoEntity.tips)) {
                            FxToast.show(context, matchGameInfoEntity.tips, 0, 1);
                        }
                    } else {
                        // Any other status only shows the server's tips text, if there is one.
                        if (!TextUtils.isEmpty(matchGameInfoEntity.tips)) {
                            FxToast.show(context, matchGameInfoEntity.tips, 0, 1);
                        }
                    }
                }

                @Override
                public void onFail(Integer errCode, String msg) {
                    // On failure the server's message is shown, or a generic server-error toast
                    // when that message is empty.
                    FxToast.show(context, TextUtils.isEmpty(msg) ? "服务器返回异常" : msg, 0, 1);
                }

                @Override
                public void onNetworkError() {
                    FxToast.show(context, "无网络", 0, 1);
                }
            });

        }
    }

    private void dismissTip() {
        // Every dismissal in this class goes through this one event.
        EventBus2.getDefault().post(new DismissTipsEvent(-1));
    }

    private void loadIconAsync(Runnable onLoadFinish, Drawable[] holder, String url) {
        // The picture is requested as a bitmap resized to 16 dp square and given the same bounds,
        // so it sits inline with the text. Success wraps the bitmap in a BitmapDrawable and
        // failure substitutes the default picture; either way holder[0] is set before onLoadFinish
        // runs. Both paths skip the Runnable once release has cleared context.
        int maxSize = DisplayUtils.dp2px(context, 16.0f);
        ImageLoader.with(context).load(url).resize(maxSize, maxSize).asBitmap().listener(new ImageLoadCallback() {
            @Override
            public void onResult(Object response) {
                applyBitmap((Bitmap) response);
            }

            private void applyBitmap(Bitmap bitmap) {
                if (context == null) {
                    return;
                }
                holder[0] = new BitmapDrawable(context.getResources(), bitmap);
                holder[0].setBounds(0, 0, maxSize, maxSize);
                onLoadFinish.run();
            }

            @Override
            public void onError(boolean isCached) {
                super.onError(isCached);
                if (context == null) {
                    return;
                }
                Drawable d = context.getResources().getDrawable(ResourceIds.DrawableRes.tip_pic_default);
                d.setBounds(0, 0, maxSize, maxSize);
                holder[0] = d;
                onLoadFinish.run();
            }
        }).request();
    }

    private void loadMatchTipsConfig() {
        // The map is created and filled only once per instance, and later calls return at once
        // even if decoding failed. The stored string is Base64 of a Parcel marshalled by
        // saveMatchTipsConfig. Any decoding error leaves the map empty or holding only the entries
        // read so far.
        if (matchTipsConfigs == null) {
            matchTipsConfigs = new HashMap<>();
            String configStr = SpHelper.get(AppContextHolder.getContext(), "key_mp_match_tips_config", (String) null);
            if (!TextUtils.isEmpty(configStr)) {
                Parcel parcel = Parcel.obtain();
                try {
                    byte[] bytes = Base64.decode(configStr, Base64.DEFAULT);
                    parcel.unmarshall(bytes, 0, bytes.length);
                    // The Parcel must be rewound to position 0 before reading, because unmarshall
                    // leaves the read position at the end of the data.
                    parcel.setDataPosition(0);
                    // The class loader lets the Parcel rebuild MatchTipsConfig values through
                    // CREATOR. Parcelable values are stored together with their class name, so
                    // renaming or moving MatchTipsConfig makes previously saved data fail to
                    // decode.
                    parcel.readMap(matchTipsConfigs, MatchTipsConfig.class.getClassLoader());
                } catch (Exception ignore) {

                } finally {
                    // Recycling in finally returns the pooled Parcel on every path.
                    parcel.recycle();
                }
            }
        }
    }

    public void saveMatchTipsConfig(Object payload) {
        // Only a MatchTipsConfig is accepted, and only once loadMatchTipsConfig has created the
        // map; anything else is ignored. The config replaces any entry with the same uniqueId,
        // then the whole map is marshalled and stored, so each successful save writes every entry.
        if (payload instanceof MatchTipsConfig && matchTipsConfigs != null) {
            matchTipsConfigs.put(((MatchTipsConfig) payload).uniqueId, (MatchTipsConfig) payload);

            Parcel parcel = Parcel.obtain();
            try {
                parcel.writeMap(matchTipsConfigs);
                String data = Base64.encodeToString(parcel.marshall(), Base64.DEFAULT);
                SpHelper.put(AppContextHolder.getContext(), "key_mp_match_tips_config", data);
            } catch (Exception ignore) {

            } finally {
                parcel.recycle();
            }
        }
    }

    public void showMatchTip(ImageView anchor, GameMatchEvent event, int type) {
        if (context != null && anchor != null && event != null) {
            // No match bubble is shown while the room is in game, PK, party or link-mic mode.
            boolean isPlaying = LiveRoomConfig.isGameMode() || LiveRoomConfig.isPkMode() ||
                    LiveRoomConfig.isPartyMode() || LiveRoomConfig.isLinkMicMode();

            if (isPlaying) {
                return;
            }

            // Makes sure matchTipsConfigs is non-null before the lookup below.
            loadMatchTipsConfig();

            MatchTipsConfig currentTipsConfig = matchTipsConfigs.get(event.getUniqueId());

            // A first event for this uniqueId gets a fresh config in the in-memory map only. It
            // reaches storage only when saveMatchTipsConfig receives it.
            if (currentTipsConfig == null) {
                currentTipsConfig = new MatchTipsConfig();
                currentTipsConfig.modeId = event.getModelId();
                currentTipsConfig.uniqueId = event.getUniqueId();
                matchTipsConfigs.put(currentTipsConfig.uniqueId, currentTipsConfig);
            }

            // Unless the event is flagged isShown, each stage shows at most once per uniqueId: a
            // success bubble is skipped once showMatchSuccess is set, and a matching bubble once
            // showMatching is set. Example: two unflagged matching events for the same uniqueId
            // produce one bubble.
            if (!event.isShown()) {
                if (event.isMatchSuccess() && currentTipsConfig.showMatchSuccess) { // 匹配成功的气泡已经弹出过了
                    return;
                }
                if (!event.isMatchSuccess() && currentTipsConfig.showMatching) { // 匹配中的气泡已经弹出过了
                    return;
                }
            }

            LayoutInflater inflater = LayoutInflater.from(context);
            View tipsView = inflater.inflate(ResourceIds.LayoutRes.joy_menu_match_tip, null, false);
            boolean showAnim = true;
            String content = "";
            int xOffset = 0;
            final MatchTipsConfig finalCurrentConfig = currentTipsConfig;

            // The target of a tap depends on model id and stage. Model 1 opens the select-anchor
            // frame on success and the reward-match frame otherwise. Model 2 opens the mini app in
            // mode 1 on success and the invite-match frame otherwise. Model 3 posts a
            // MiniProgramEvent labelled sidebar on success and opens the match frame otherwise.
            // Other model ids do nothing, and no tap on the body dismisses the bubble.
            tipsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (event.getModelId() == 1) {
                        if (event.isMatchSuccess()) {
                            MpPlayUrls.openSelectAnchorInFrame(String.valueOf(event.getUniqueId()), type);
                        } else {
                            MpPlayUrls.openRewardMatchInFrame(String.valueOf(event.getUniqueId()), type);
                        }
                    } else if (event.getModelId() == 2) {
                        if (event.isMatchSuccess()) {
                            MiniProgramRoomUtils.openMiniAppInMode(v.getContext(), event.getAppId(), 1, (int) event.getRoomId(), String.valueOf(event.getUniqueId()), null
                            );
                        } else {
                            MpPlayUrls.openInviteMatchInFrame(String.valueOf(event.getUniqueId()), type);
                        }
                    } else if (event.getModelId() == 3) {
                        if (event.isMatchSuccess()) {
                            EventBus2.getDefault().post(new MiniProgramEvent(event.getAppId(), 1, String.valueOf(event.getUniqueId()), "sidebar"));
                        } else {
                            MpPlayUrls.openMatchInFrame(String.valueOf(event.getUniqueId()), type);
                        }
                    }
                }
            });
            ImageView close = tipsView.findViewById(ResourceIds.IdRes.tip_close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissTip();
                }
            });

            ImageView arrow = tipsView.findViewById(ResourceIds.IdRes.tip_arrow);
            RoundRelativeLayout rectView = tipsView.findViewById(ResourceIds.IdRes.tip_content_bg);
            // The arrow and background are tinted with the match colour only on API 21 and above;
            // older versions keep the layout's own colours.
            if (Build.VERSION.SDK_INT >= 21) {
                arrow.getDrawable().setColorFilter(ContextCompat.getColor(context, ResourceIds.ColorRes.match_tip_bg_color), PorterDuff.Mode.SRC_ATOP);
                rectView.setBackgroundColor(ContextCompat.getColor(context, ResourceIds.ColorRes.match_tip_bg_color));
            }

            // On success, model 1 keeps the loading circle and every other model hides it. The
            // stage flag on the config is set here, before the tip is posted, so a second event
            // arriving meanwhile is already filtered.
            if (event.isMatchSuccess()) {
                if (event.getModelId() == 1) {
                    content = "主播已接单！";
                } else {
                    if (event.getModelId() == 3) {
                        content = "匹配成功！";
                    } else if (event.getModelId() == 2) {
                        content = "主播邀请成功！";
                    }
                    showAnim = false;
                }
                finalCurrentConfig.showMatchSuccess = true;
            } else {
                if (event.getModelId() == 1) {
                    content = "悬赏中";
                } else if (event.getModelId() == 3) {
                    content = "匹配中";
                } else if (event.getModelId() == 2) {
                    content = "邀请中";
                }
                TextView textView = tipsView.findViewById(ResourceIds.IdRes.tip_text);
                // The tag pairs the event's countdown with the elapsedRealtime at which it was
                // read; that clock is unaffected by wall-clock changes.
                textView.setTag(new long[]{event.getCountDown(), SystemClock.elapsedRealtime()});
                finalCurrentConfig.showMatching = true;
            }

            ImageView userAvatar = tipsView.findViewById(ResourceIds.IdRes.tip_icon);
            // An empty avatar URL sets the default image directly instead of starting a load.
            if (!TextUtils.isEmpty(event.getUserAvatar())) {
                ImageLoader.with(userAvatar.getContext())
                        .load(event.getUserAvatar())
                        .scaleType(ImageView.ScaleType.CENTER_CROP)
                        .placeholder(ResourceIds.DrawableRes.match_avatar_default)
                        .into(userAvatar);
            } else {
                userAvatar.setImageResource(ResourceIds.DrawableRes.match_avatar_default);
            }

            LoadingCircleView loadingView = tipsView.findViewById(ResourceIds.IdRes.tip_loading);
            loadingView.setVisibility(showAnim ? View.VISIBLE : View.GONE);

            MoreTabTipsDelegate.TipsInfo tip = new MoreTabTipsDelegate.TipsInfo();
            tip.cancelable = true;
            tip.text = content;
            tip.type = 3;
            tip.anchorView = anchor;
            tip.contentView = tipsView;
            tip.nextDelay = 1000;
            // The bubble lasts 5 s on success and 3 s while matching, with a fixed 1000 ms
            // nextDelay. The config travels along as the payload.
            tip.delayMs = event.isMatchSuccess() ? 5000 : 3000;
            tip.imageUrl = event.getGameIconUrl();
            tip.payload = currentTipsConfig;
            // Type 3 gets an offsetX of -167 dp, and other types use xOffset, which stays 0. Every
            // match bubble gets an offsetY of -80 dp.
            tip.offsetX = type == 3 ? -DisplayUtils.dp2px(context, 167.0f) : xOffset;
            tip.offsetY = -DisplayUtils.dp2px(context, 80.0f);
            EventBus2.getDefault().post(new ShowTipsEvent(tip));
        }
    }

    private CharSequence buildTipText(TextPaint paint, String template, String nickName, Drawable icon) {
        // An empty template yields an empty string. The icon must be non-null, since its intrinsic
        // width feeds truncateName below.
        if (TextUtils.isEmpty(template)) {
            return "";
        }

        // Each ${pic} gains a trailing space, and the icon span covers only the six placeholder
        // characters, so the icon is drawn with a gap after it.
        SpannableStringBuilder builder = new SpannableStringBuilder(template.replace("${pic}", "${pic} "));

        Pattern pattern = Pattern.compile("\\$\\{pic\\}");
        Matcher matcher = pattern.matcher(builder);
        while (matcher.find()) {
            builder.setSpan(new CenterImageSpan(icon), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        nickName = truncateName(context, paint, template, nickName, icon.getIntrinsicWidth());
        pattern = Pattern.compile("\\$\\{name\\}");
        matcher = pattern.matcher(builder);
        while (matcher.find()) {
            // ${name} is replaced after the icon spans are set; SpannableStringBuilder moves
            // existing spans when text before them changes length.
            builder.replace(matcher.start(), matcher.end(), nickName);
        }

        // A transparent 45 by 11 dp span on an appended space reserves blank room at the end of
        // the text.
        Drawable d = new ColorDrawable(Color.TRANSPARENT);
        d.setBounds(0, 0, DisplayUtils.dp2px(context, 45.0f), DisplayUtils.dp2px(context, 11.0f));
        int s = builder.length();
        builder.append(" ");
        builder.setSpan(new CenterImageSpan(d), s, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

    /**
     * 根据模板使用无重叠（可拼上省略号）截断name
     *
     * @param template   模板
     * @param name       名字
     * @param iconWidth  邀请人图标大小
     */
    private String truncateName(Context context, TextPaint textPaint, String template, String name, int iconWidth) {
        // An empty or null name comes back unchanged.
        if (TextUtils.isEmpty(name)) {
            return name;
        }

        // The name gets whatever is left of 180 dp after subtracting iconWidth for each ${pic}
        // before ${name} and the measured template text before ${name} with the placeholders
        // removed. Example: 540 px in total, two 48 px icons before the name and 90 px of text
        // leave 354 px.
        float totalWidth = DisplayUtils.dp2px(context, 180.0f);
        // 统计模板里图标个数,并且使用""剔除模板中图标的位置
        List<Integer> iconIndexs = new ArrayList<>();
        Pattern iconPattern = Pattern.compile("\\$\\{pic\\}");
        Matcher iconMatcher = iconPattern.matcher(template);
        while (iconMatcher.find()) {
            iconIndexs.add(iconMatcher.start());
        }
        // replaceAll resets the matcher and scans the whole template again, so the earlier find
        // loop does not affect the result.
        String picRemovedTemplate = iconMatcher.replaceAll("");
        Pattern namePattern = Pattern.compile("\\$\\{name\\}");
        iconMatcher = namePattern.matcher(template);
        // Only the first ${name} position is compared against the icon positions.
        if (iconMatcher.find()) {
            int index = iconMatcher.start();
            for (Integer icon : iconIndexs) {
                if (icon < index) {
                    totalWidth -= iconWidth;
                }
            }
        }

        iconMatcher = namePattern.matcher(picRemovedTemplate);
        float largeWeight;
        if (iconMatcher.find()) {
            largeWeight = textPaint.measureText(picRemovedTemplate, 0, iconMatcher.start());
            largeWeight = totalWidth - largeWeight;
            KugouLog.debug("jmtips", "Bottle largeWeight:" + largeWeight);
            // Nothing is cut when the remaining width is not positive or the name already fits.
            // Otherwise characters are dropped from the end until the prefix plus "..." is
            // narrower than the limit. If even one character with the suffix does not fit, the
            // full name is returned.
            if (largeWeight > 0 && textPaint.measureText(name) > largeWeight) {
                String suffix = "...";
                float suffixWeight = textPaint.measureText(suffix);
                for (int i = name.length(); i > 0; i--) {
                    if (textPaint.measureText(name, 0, i) + suffixWeight < largeWeight) {
                        return name.substring(0, i) + suffix;
                    }
                }
            }
        }
        return name;
    }

    private void observeAttachState(View anchor) {
        // Posts KuCardLayoutEvent 0 on attach and 1 on detach, and stops listening at the first
        // detach, so a later re-attach of the same view posts nothing.
        if (anchor == null) {
            return;
        }
        anchor.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                EventBus2.getDefault().post(new com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.event.KuCardLayoutEvent(0));
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (anchor != null && anchor == v) {
                    anchor.removeOnAttachStateChangeListener(this);
                }
                EventBus2.getDefault().post(new com.zaltatro.fanxing.allinone.watch.liveroominone.kucard.event.KuCardLayoutEvent(1));
            }
        });
    }

    /**
     * Records which bubble stages were shown for one match id. The Parcel constructor must read
     * fields in exactly the order writeToParcel writes them: uniqueId, modeId, then both flags as
     * bytes, where nonzero means true.
     */
    private static class MatchTipsConfig implements Parcelable {
        public static final Creator<MatchTipsConfig> CREATOR = new Creator<MatchTipsConfig>() {
            @Override
            public MatchTipsConfig createFromParcel(Parcel source) {
                return new MatchTipsConfig(source);
            }

            @Override
            public MatchTipsConfig[] newArray(int size) {
                return new MatchTipsConfig[size];
            }
        };

        public long uniqueId;
        public int modeId;
        public boolean showMatchSuccess;
        public boolean showMatching;

        public MatchTipsConfig() {

        }

        protected MatchTipsConfig(Parcel in) {
            this.uniqueId = in.readLong();
            this.modeId = in.readInt();
            this.showMatchSuccess = in.readByte() != 0;
            this.showMatching = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.uniqueId);
            dest.writeInt(this.modeId);
            dest.writeByte(this.showMatchSuccess ? (byte)1 : 0);
            dest.writeByte(this.showMatching ? (byte)1 : 0);
        }
    }

    /**
     * The instance is created the first time getInstance touches this holder class, and JVM class
     * initialization makes sure only one is ever built.
     */
    private static final class SingletonHolder {
        static final JoyMenuTipsHelper INSTANCE = new JoyMenuTipsHelper();
    }
}
