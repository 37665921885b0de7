/*
 * Shows a chaos-PK contribution rank panel in a live room and opens the full rank page as a web
 * dialog. onEnterRoom creates a FansRankPanel as pendingPanel and subscribes to room socket
 * pushes, and activatePanel then makes it the live panel; attachView supplies the stub where the
 * panel view goes. Rank data arrives either by HTTP (requestRankList → updatePanel → initView,
 * bind, showPanel) or by socket push 302361, which is applied directly when the panel is visible
 * and otherwise triggers an HTTP refetch. A shared-preference flag, also mirrored in dialogShown,
 * keeps the automatic opening of the rank page to a single time.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.delegate;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.zaltatro.fanxing.allinone.adapter.AdapterBase;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.module.liveroom.LiveRoomMode;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager;
import com.zaltatro.fanxing.allinone.common.network.http.RequestParams2;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener2;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.json.GsonUtil;
import com.zaltatro.fanxing.allinone.json.JsonHelper;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.resources.ResourceIds;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.allinone.watch.browser.event.GetCommonWebUrlEvent;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.helper.PkAdditionHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.PageReadyListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.entity.ChaosPKSocketEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.entity.ChaosPkInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.entity.PkGoldMasterEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.entity.PkGoldMasterRankInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.event.ChaosPkStatusEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.chaospk.widget.FansRankPanel;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomCommonListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileViewerEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomScrollHelper;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PkContributionDelegate extends LiveRoomMediaBase implements SocketMessageListener2, PageReadyListener, LiveRoomCommonListener {
    /**
     * Forwards rank clicks from the panel to onListTypeChanged; it is passed to the FansRankPanel
     * created in onEnterRoom.
     */
    private RankChangeListener rankListener = new RankChangeListener() {
        @Override
        public void onRankChanged(int rankIndex, int rankValue, boolean triggeredByUser) {
            PkContributionDelegate.this.onListTypeChanged(rankIndex, rankValue, triggeredByUser);
        }
    };
    /**
     * Becomes true once the rank page has been opened. It is seeded from the persisted preference,
     * so it stays true across sessions.
     */
    private boolean dialogShown;
    private LiveRoomMode roomMode;
    private long roomId;
    private View contentView;
    private boolean hidden;
    private boolean showing;
    /**
     * Time of the last rank push that was applied; parseRankList drops older pushes.
     */
    private long lastRankTime;
    private RankPanel panel;
    /**
     * Panel built in onEnterRoom that becomes the active panel only after activatePanel is called.
     */
    private RankPanel pendingPanel;
    private boolean isMobile;
    /** The panel's place (a stub inflated on first show), the view that attachView is given. */
    private View stubView;

    /**
     * Opens the rank page on our side when listType is 1 and on the other side for any other
     * value. It needs getChaosPkInfo() to be non-null.
     */
    public void onListTypeChanged(int listType, int rankValue, boolean triggeredByUser) {
        openRankPage(String.valueOf(getChaosPkInfo().id), listType == 1 ? "ourList" : "otherList");
    }

    public interface RankChangeListener {
        void onRankChanged(int rankIndex, int rankValue, boolean triggeredByUser);
    }

    /**
     * Reads the persisted "already opened" flag and falls back to false if the preference read
     * throws.
     */
    private boolean isDialogAlreadyOpened() {
        boolean isDialogAlreadyOpened = false;
        try {
            isDialogAlreadyOpened = SpHelper.get(FanxingAppFacade.getApplication(), "contribution_open_dialog_already", false).booleanValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDialogAlreadyOpened;
    }

    /**
     * Saves the flag only on the first call, so later opens skip the preference write.
     */
    public void markDialogOpened() {
        if (!this.dialogShown) {
            this.dialogShown = true;
            SpHelper.put(FanxingAppFacade.getApplication(), "contribution_open_dialog_already", true);
        }

    }

    /**
     * Seeds dialogShown from preferences, so canShowRankEntry already rejects the entry when the
     * page was opened in an earlier session.
     */
    public PkContributionDelegate(Activity activity, MediaContext mediaContext, boolean isMobile) {
        super(activity, mediaContext);
        this.isMobile = isMobile;
        this.dialogShown = this.isDialogAlreadyOpened();
    }

    /**
     * Creates a new pending panel for each room and registers this delegate with the room's
     * socket, passing an empty command array. onDestroy undoes the registration using the same
     * roomId.
     */
    @Override
    public void onEnterRoom(long roomId) {
        this.roomId = roomId;
        this.pendingPanel = new FansRankPanel(this, this.getContext(), this.rankListener, this.isMobile);
        SocketManager.register(roomId, true, this, new int[0]);
    }

    /**
     * Records whether the viewer is on the master side, creates the content view on first use,
     * then binds the fetched ranks and shows the panel. It dereferences panel, so activatePanel
     * must have run first.
     */
    private void updatePanel(boolean isMaster, PkGoldMasterRankInfo rankInfo) {
        this.showing = isMaster;
        if (this.contentView == null) {
            this.initView();
        }

        if (this.contentView != null) {
            this.panel.bind(this.contentView, isMaster, rankInfo);
            this.panel.setActive(true);
            // Wait until a pending room switch is cancelled before showing the panel
            if (LiveRoomScrollHelper.getInstance().isActive()) {
                // The listener removes itself only when the switch is cancelled without going to
                // detail. It shows the panel only if PK info still exists at that time.
                LiveRoomScrollHelper.getInstance().addListener(new LiveRoomScrollHelper.ScrollListener() {
                    @Override
                    public void onCancelSwitchRoom(boolean goDetail) {
                        super.onCancelSwitchRoom(goDetail);
                        if (!goDetail) {
                            LiveRoomScrollHelper.getInstance().removeListener(this);
                            if (PkContributionDelegate.this.getChaosPkInfo() != null) {
                                PkContributionDelegate.this.showPanel();
                            }
                        }
                    }
                });
            } else {
                this.showPanel();
            }

        }
    }

    public void setHidden(boolean value) {
        this.hidden = value;
    }

    /**
     * Sets VISIBLE first and then INVISIBLE when hidden, so a hidden panel still takes up layout
     * space. It also registers the 45-unit PK addition under key 256, which hidePanel clears.
     */
    private void showPanel() {
        if (this.contentView != null) {
            this.contentView.setVisibility(View.VISIBLE);
            if (this.hidden) {
                this.contentView.setVisibility(View.INVISIBLE);
            }

            PkAdditionHelper.showPkAddition(256, this.getPkAdditionHeight());
            this.panel.onShow();
        }
    }

    protected View getContentView() {
        return this.contentView;
    }

    /**
     * Puts the stub below the anchor view (rule 3 is RelativeLayout.BELOW) only when the root
     * contains that anchor. The stub's layout params must be RelativeLayout params.
     */
    private void layoutBelowAnchor() {
        if (this.rootView.findViewById(ResourceIds.Id.anchorView) != null) {
            RelativeLayout.LayoutParams anchor = (RelativeLayout.LayoutParams) this.stubView.getLayoutParams();
            anchor.addRule(3, ResourceIds.Id.anchorView);
            this.stubView.setLayoutParams(anchor);
        }

    }

    /**
     * Treats a panel that is INVISIBLE because of hidden as showing, so the addition is removed
     * and onHiddenChanged(true) is reported in that case too.
     */
    public void hidePanel() {
        boolean isPanelShowing = false;
        if (this.contentView != null && (this.contentView.getVisibility() == View.VISIBLE || this.hidden)) {
            isPanelShowing = true;
            this.contentView.setVisibility(View.GONE);
            PkAdditionHelper.hidePkAddition(256);
        }

        if (this.panel != null) {
            this.panel.onHiddenChanged(isPanelShowing);
        }

    }

    /**
     * The boolean result of sending message 700 with the viewer becomes the hidden flag, which the
     * next showPanel or updateVisibility call applies.
     */
    public void onViewerChanged(MobileViewerEntity viewer) {
        this.setHidden(sendMessage(obtainMessage(700, viewer)));
    }

    @Override
    public void attachView(View root) {
        super.attachView(root);
        this.stubView = root;
    }

    /**
     * Inflates the stub if it is a ViewStub and otherwise uses the attached view directly. It
     * fixes the height at 45dp, matching getPkAdditionHeight, and does nothing after destroy.
     * Callers inflate only while contentView is null, because a ViewStub can be inflated once.
     */
    private void initView() {
        if (!this.isDestroyed()) {
            if (this.stubView instanceof ViewStub) {
                this.contentView = ((ViewStub) this.stubView).inflate();
            } else {
                this.contentView = this.stubView;
            }

            if (this.contentView != null) {
                ViewGroup.LayoutParams layoutParams = this.contentView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = DisplayUtils.dp2px(this.getContext(), 45.0F);
                    this.contentView.setLayoutParams(layoutParams);
                }

                this.layoutBelowAnchor();
            }
        }
    }

    /**
     * Reads the room mode from the mobile cache for mobile rooms and from LiveRoomConfig
     * otherwise.
     */
    private boolean isPkMode() {
        return this.isMobile ? MobileLiveStaticCache.getLiveRoomMode() == LiveRoomMode.PK : LiveRoomConfig.getLiveRoomMode() == LiveRoomMode.PK;
    }

    private boolean isContributionEnabled() {
        return this.isMobile ? MobileLiveStaticCache.isContributionEnabled() : LiveRoomConfig.isContributionEnabled();
    }

    public ChaosPkInfo getChaosPkInfo() {
        return LiveRoomConfig.getChaosPkInfo();
    }

    private long getMasterId() {
        return LiveRoomConfig.getMasterId();
    }

    private long getGuestId() {
        return LiveRoomConfig.getGuestId();
    }

    private boolean isInviter() {
        return LiveRoomConfig.isInviter();
    }

    @Override
    public void onDeactivate() {
        if (this.panel != null) {
            this.panel.setActive(false);
        }

    }

    /**
     * Ignores null or empty bodies and any command other than 302361, and drops pushes outside PK
     * mode. A visible panel takes the pushed list directly, while a hidden or absent one gets a
     * full refetch, which can end up showing it.
     */
    @Override
    public void onSocketMessage(SocketMessage message) {
        if (message != null && !TextUtils.isEmpty(message.body)) {
            // Rank update push
            if (message.cmd == 302361) {
                if (!this.isPkMode()) {
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(message.body);
                    JSONObject content = jsonObject.optJSONObject("content");
                    // The time is read from the outer object, not from content, before the null
                    // check on content.
                    long updateTime = GsonUtil.getLong(jsonObject, "time");
                    if (content == null) {
                        Logger.debug("PkContributionDelegate", "content: null");
                        return;
                    }

                    if (this.panel != null && this.panel.getView() != null && this.panel.getView().getVisibility() == View.VISIBLE) {
                        this.parseRankList(content, updateTime);
                    } else {
                        this.requestRankList();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Applies a pushed list only when its id matches the current PK id. Blank entries are skipped,
     * and the list goes to the master side or the guest side depending on which id the target user
     * matches. Any other user is ignored.
     */
    private void parseRankList(JSONObject content, long updateTime) {
        Logger.debug("PkContributionDelegate", "parseUpdateRankSocket: " + content.toString());
        long targetUserId = GsonUtil.getLong(content, "");
        String id = content.optString("");
        ChaosPkInfo info = this.getChaosPkInfo();
        if (info != null) {
            if (TextUtils.equals(String.valueOf(info.id), id)) {
                // Ignore pushes older than the last applied one
                if (updateTime != 0L && updateTime < this.lastRankTime) {
                    return;
                }

                JSONArray array = content.optJSONArray("rankList");
                if (array == null) {
                    return;
                }

                // The time is stored only after the rank list is confirmed present, so a push
                // without a list does not move the watermark.
                this.lastRankTime = updateTime;
                ArrayList<PkGoldMasterEntity> list = new ArrayList<>();

                for (int i = 0; i < array.length(); ++i) {
                    String value = array.optString(i);
                    if (!TextUtils.isEmpty(value)) {
                        list.add(JsonHelper.fromJson(value, PkGoldMasterEntity.class));
                    }
                }

                long masterId = this.getMasterId();
                long guestId = this.getGuestId();
                if (this.panel != null) {
                    if (masterId == targetUserId) {
                        this.panel.updateRankList(true, list, false);
                    } else if (guestId == targetUserId) {
                        this.panel.updateRankList(false, list, false);
                    }
                }

            }
        }
    }

    /**
     * Marks the page as opened, then builds the page URL, using the built-in default when config
     * has none. It appends the master and guest ids, the PK id, the list side and an inviter flag
     * of "1" or "0", then posts it as a web dialog and refreshes the ranks.
     */
    private void openRankPage(String pkRoomId, String listType) {
        this.markDialogOpened();
        String url = FxConfigManager.getInstance().getString(ApiPaths.CONTRIBUTION_RANK_PAGE);
        if (TextUtils.isEmpty(url)) {
            url = "https://m.liveroom.example/ether/9426a96446787f0c.html?id=611&ether_type=pre&overlay=0.25&gravity=bottom&width=100&height=90&type=half";
        }

        url = WebDialogParams.addParams(url, "", String.valueOf(this.getMasterId()));
        url = WebDialogParams.addParams(url, "", String.valueOf(this.getGuestId()));
        url = WebDialogParams.addParams(url, "", pkRoomId);
        url = WebDialogParams.addParams(url, "listType", listType);
        url = WebDialogParams.addParams(url, "isInviter", this.isInviter() ? "1" : "0");
        // Landscape layout is requested only for non-mobile rooms that are in landscape.
        WebDialogParams params = WebDialogParams.parseParamsByUrl(url, !this.isMobile && LiveRoomConfig.isLandscape());
        params.display = 1;
        EventBus2.getDefault().post(new GetCommonWebUrlEvent(url, params));
        this.requestRankList();
    }

    /**
     * Auto-open entry point. Because of the dialogShown check in canShowRankEntry, it can fire
     * only until the page has been opened once.
     */
    public void tryOpenRankPage() {
        if (this.canShowRankEntry()) {
            this.openRankPage(String.valueOf(this.getChaosPkInfo().id), "ourList");
        }
    }

    /**
     * Every condition must hold: the feature switch, PK mode, existing PK info, a live delegate,
     * contribution enabled for the room type, the page not yet opened, and the app type check.
     */
    private boolean canShowRankEntry() {
        return AppConstants.isPkContributionEnabled() && this.isPkMode() && this.getChaosPkInfo() != null && !this.isDestroyed() && this.isContributionEnabled() && !this.dialogShown && AdapterBase.isAppTypeOne();
    }

    /**
     * Fetches the top 3 entries for the current PK, and does nothing without PK info. Results that
     * arrive after destroy or outside PK mode are dropped, and failures and network errors are
     * ignored.
     */
    public void requestRankList() {
        ChaosPkInfo info = this.getChaosPkInfo();
        if (info != null) {
            HttpClientFactory.create().url("https://api.liveroom.example/tank/pk/slap/rank/list").apiKey(ApiPaths.PK_SLAP_RANK_LIST).param("", info.id).param("pageSize", 3).body(RequestParams2.toRequestBody(new JSONObject())).build().enqueue(new RequestCallback<PkGoldMasterRankInfo>() {
                @Override
                public void onSuccess(PkGoldMasterRankInfo rankInfo) {
                    if (!PkContributionDelegate.this.isDestroyed() && PkContributionDelegate.this.isPkMode()) {
                        if (rankInfo != null) {
                            Logger.debug("PkContributionDelegate", "requestRankList success " + rankInfo.toString());
                            long updateTime = getLastUpdateTime();
                            // Here this is the callback object, so the ordering uses the
                            // callback's own lastUpdateTime rather than the delegate's
                            // lastRankTime.
                            if (updateTime == 0L || updateTime >= this.lastUpdateTime) {
                                ChaosPkInfo info = PkContributionDelegate.this.getChaosPkInfo();
                                if (info != null) {
                                    this.lastUpdateTime = updateTime;
                                    // info.isMaster == 1 selects the master-side layout for the
                                    // panel.
                                    PkContributionDelegate.this.updatePanel(info.isMaster == 1, rankInfo);
                                }

                            }
                        }
                    }
                }

                @Override
                public void onFail(Integer errorCode, String errorMsg) {
                }

                @Override
                public void onNetworkError() {
                }
            });
        }

    }

    /**
     * Entering PK fetches ranks only when rank display isn't disabled and PK info exists. NORMAL
     * hides the panel, and any other mode leaves it as it is.
     */
    @Override
    public void onRoomModeChanged(LiveRoomMode roomMode) {
        this.roomMode = roomMode;
        if (roomMode == LiveRoomMode.PK && !LiveRoomConfig.isPkRankDisabled()) {
            if (this.getChaosPkInfo() != null) {
                this.requestRankList();
            }
        } else if (roomMode == LiveRoomMode.NORMAL) {
            this.hidePanel();
        }

    }

    /**
     * Hides the panel and clears the PK addition before base teardown, then unregisters from the
     * socket for the room given in onEnterRoom.
     */
    @Override
    public void onDestroy() {
        this.hidePanel();
        super.onDestroy();
        SocketManager.unregister(this.roomId, this);
    }

    /**
     * Always stores the flag, but changes the view only outside destroy, after inflation, and
     * while the last mode reported to onRoomModeChanged is PK.
     */
    public void updateVisibility(boolean hidden) {
        this.hidden = hidden;
        if (!this.isDestroyed() && this.contentView != null) {
            if (hidden) {
                if (this.roomMode == LiveRoomMode.PK) {
                    this.contentView.setVisibility(View.INVISIBLE);
                }
            } else if (this.roomMode == LiveRoomMode.PK) {
                this.contentView.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Promotes the panel built in onEnterRoom. Calling it before onEnterRoom leaves panel null.
     */
    public void activatePanel() {
        this.panel = this.pendingPanel;
        this.panel.setActive(true);
    }

    /**
     * Routes a PK content update by the stage stored in LiveRoomConfig. "end" and "punish" go to
     * their panel callbacks, and the blank stage sets the timer running only when title is 1.
     */
    public void onContentUpdated(ChaosPKSocketEntity.Content content, int title) {
        if (content != null) {
            if (this.panel != null) {
                String action = LiveRoomConfig.getChaosPkStage();
                if (TextUtils.equals(action, "end")) {
                    this.panel.onEnd(content);
                } else if (TextUtils.equals(action, "punish")) {
                    this.panel.onPunish(content);
                } else if (TextUtils.equals(action, "")) {
                    if (title == 1) {
                        this.panel.setTimerRunning(true);
                    } else {
                        this.panel.setTimerRunning(false);
                    }
                }
            }
        }

    }

    /**
     * Syncs the panel timer with PK status events: stat 1 runs it and any other stat stops it. The
     * event is ignored before attachView or after destroy.
     */
    public void onEventMainThread(ChaosPkStatusEvent event) {
        if (!this.isDestroyed() && this.stubView != null && event != null && event.data != null) {
            if (this.panel != null) {
                if (event.data.stat == 1) {
                    this.panel.setTimerRunning(true);
                } else {
                    this.panel.setTimerRunning(false);
                }
            }

        }
    }

    @Override
    public void onPageReady() {
    }

    /** 惩罚开始：投票结束，面板停下计时 */
    public void onPunishStart() {
        if (this.panel != null) {
            this.panel.setTimerRunning(false);
        }
    }

    /**
     * Forwards pause and resume to the active panel, if one has been activated.
     */
    public void pausePanel() {
        if (this.panel != null) {
            this.panel.pause();
        }

    }

    @Override
    public void onResume() {
        if (this.panel != null) {
            this.panel.resume();
        }

    }

    /**
     * Height passed with the PK addition in showPanel. It matches the 45dp panel height set in
     * initView.
     */
    private int getPkAdditionHeight() {
        return 45;
    }

    /**
     * Contract the delegate drives. bind and onShow come from updatePanel and showPanel, and
     * updateRankList comes from socket pushes with a false third argument. Lifecycle, stage and
     * timer calls are forwarded from the delegate's own callbacks.
     */
    public interface RankPanel {
        void bind(View view, boolean isMaster, PkGoldMasterRankInfo rankInfo);

        void updateRankList(boolean isMaster, List<PkGoldMasterEntity> list, boolean incremental);

        void setActive(boolean active);

        void onHiddenChanged(boolean wasShowing);

        void pause();

        void resume();

        void onShow();

        void onPunish(ChaosPKSocketEntity.Content content);

        void onEnd(ChaosPKSocketEntity.Content content);

        void setTimerRunning(boolean running);

        View getView();
    }
}
