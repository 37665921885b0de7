/*
 * Builds and shows a live room's "more" menu: a header with the user's avatar and nickname,
 * optional level and title badges and a party-room avatar frame, above a five-column grid of items
 * taken from BottomMenuManager. In horizontal screen, showMenu hands off to a MoreMenuDialog.
 * Otherwise it copies the manager's items, sizes and anchors the dialog window, starts the header
 * refreshes, fills the adapter and shows the dialog. An item click runs reportItemClick for
 * statistics, then handleItemClick, which goes through performItemAction (login gate, clean-screen
 * interception, message 300906) before dismissing. The micConnected flag is set by
 * ConnectMicEvent, cleared by onMicStateReset and read when a clean-screen item is clicked.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.bottommenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.res.ResourceIds;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.cache.DrawableCache;
import com.zaltatro.fanxing.allinone.common.base.BaseRecyclerAdapter;
import com.zaltatro.fanxing.allinone.common.base.BaseResponse;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.session.UserSession;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsEventBuilder;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.event.UserRefreshEvent;
import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.connectmic.event.ConnectMicEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.CleanChatHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.ClearScreenHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bottommenu.entity.BottomMenuItemEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.LiveRoomLifecycleListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.callback.PageReadyListener;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.SidebarUpdateEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NightModeManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.RoomSettingsHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.protocol.AbsStarApi;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper.KucyBadgeLoader;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper.KucyDataCache;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper.LiveRoomEventLogger;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyMyLevelInfoEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.LiveRoomDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.SlideBarStatisticsUtil;
import com.zaltatro.fanxing.allinone.watch.partyroom.adapter.PartyMenuAdapter;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.PrUserDataEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.PartyRoomState;
import com.zaltatro.fanxing.allinone.watch.partyroom.protocol.PrUserDataRequest;
import com.zaltatro.fanxing.allinone.watch.partyroom.widget.PrtRoomUserLogoView;
import com.zaltatro.fanxing.router.FARouterManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部更多菜单
 */
public  class BottomMoreMenu extends LiveRoomDelegate implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener, PageReadyListener, LiveRoomLifecycleListener {
    /**
     * Inflated once by createContentView and reused on every later call; refreshUserInfo treats
     * null as "panel not built yet".
     */
    View contentView;
    View userInfoView;
    protected BaseRecyclerAdapter adapter;
    /**
     * Avatar frame that only gets a dress image in party rooms; it is cleared on hide and whenever
     * the party-room conditions fail.
     */
    private PrtRoomUserLogoView logoView;//直播间对话框的头像框
    private ImageView userAvatarView;
    private TextView nicknameView;
    private TextView levelTextView;
    private RecyclerView menuRecyclerView;
    private View levelInfoLayout;
    /**
     * Kucy level badge and title badge; both stay hidden unless a level-info response arrives in a
     * Kucy room.
     */
    private ImageView levelIconView, titleIconView;
    /**
     * Created on the first horizontal-screen showMenu and then kept; onHide and
     * onVisibilityChanged are forwarded to it when it exists.
     */
    private MoreMenuDialog virtualMenu;
    /**
     * True while a mic connection is reported by ConnectMicEvent, false after onMicStateReset;
     * while true, the cleanScreen item is refused.
     */
    private boolean micConnected = false;

    public BottomMoreMenu(Activity activity, MediaContext mediaContext) {
        super(activity, mediaContext);
    }

    @Override
    protected View createContentView() {
        // Idempotent: the first call inflates and wires every view, and later calls, including the
        // two in showMenu, return the same instance.
        if (this.contentView == null) {
            this.contentView = LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutIds.bottom_more_menu_layout, null);

            this.userInfoView = this.contentView.findViewById(ResourceIds.IdRes.user_info_layout);
            this.logoView = this.contentView.findViewById(ResourceIds.IdRes.user_logo_view);
            this.userAvatarView = this.contentView.findViewById(ResourceIds.IdRes.user_avatar);
            this.nicknameView = this.contentView.findViewById(ResourceIds.IdRes.user_nickname);
            this.levelTextView = this.contentView.findViewById(ResourceIds.IdRes.level_text);
            this.levelInfoLayout =  this.contentView.findViewById(ResourceIds.IdRes.level_info_layout);
            this.levelIconView = this.contentView.findViewById(ResourceIds.IdRes.level_icon);
            this.titleIconView = this.contentView.findViewById(ResourceIds.IdRes.title_icon);
            this.levelIconView.setOnClickListener(this);
            this.titleIconView.setOnClickListener(this);
            this.nicknameView.setOnClickListener(this);
            this.userAvatarView.setOnClickListener(this);
            this.levelTextView.setOnClickListener(this);
            this.menuRecyclerView = this.contentView.findViewById(ResourceIds.IdRes.menu_recycler_view);

            //创建适配器
            if (LiveRoomConfig.isPartyRoom()) {
                adapter = new PartyMenuAdapter();
            } else {
                adapter = new MenuAdapter(getContext());
            }

            adapter.setOnItemClickListener(this);
            // Five columns, so up to 10 items fit in two rows and an eleventh starts a third row,
            // matching the two heights used in showMenu.
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 5);
            this.menuRecyclerView.setLayoutManager(layoutManager);
            this.menuRecyclerView.setAdapter(adapter);
        }

        return this.contentView;
    }

    @Override
    protected boolean shouldShowMenu() {
        // In horizontal screen the grid panel is not used, because showMenu routes to
        // MoreMenuDialog instead.
        return !LiveRoomConfig.isHorizontalScreen();
    }

    public void showMenu() {
        if (LiveRoomConfig.isMenuDisabled()) {
            return;
        }

        // Horizontal screen takes the side-dialog path and returns before any grid, header or
        // window work below.
        if (LiveRoomConfig.isHorizontalScreen()) {
            if (virtualMenu == null) {
                virtualMenu = new MoreMenuDialog(activity, mediaContext);
            }

            if (virtualMenu != null) {
                virtualMenu.showMenu();
            }
            return;
        }
        // With no items from the manager, nothing is built or shown, and no statistics are sent.
        List list = BottomMenuManager.getInstance().getItems();
        if (list == null || list.isEmpty()) {
            return;
        }

        // Shallow copy, so the adapter holds its own list while the item entities themselves are
        // shared with the manager.
        List items = new ArrayList(list);
        // Taller panel for a third grid row: 12 items give 260 dp and 8 items give 244 dp, which
        // at density 3 becomes about 780 px or 732 px.
        int windowHeight = DisplayUtils.dip2px(getContext(), items.size() > 10 ? 260.0F : 244.0F);//更多菜单高度
        if (dialog == null) {
            // The dialog is created on first show only, at full width (-1 is MATCH_PARENT); later
            // shows reuse it.
            createDialog(-1, windowHeight, true);
        }

        // Switches the window to bottom-sheet form only when its gravity is not already BOTTOM, so
        // a window that is already bottom-anchored keeps the height it had.
        updateWindowLayout(windowHeight);
        refreshUserInfo();
        // The level and avatar-frame refreshes issue network requests, so their results may land
        // after the dialog is already on screen.
        refreshKucyLevel();
        refreshUserLogo();//头像挂件信息
        adapter.setData(items);//设置数据
        menuRecyclerView.scrollToPosition(0);
        // Exposure event for the panel; the last argument is "1" in Kucy rooms and empty
        // otherwise.
        SlideBarStatisticsUtil.onEvent("fx_room_more_page_show", "", (LiveRoomConfig.isKucyRoom()) ? "1" : "");

        //酷演虚拟直播间统计
        if (LiveRoomConfig.isKucyRoom()) {
            // Kucy rooms also log exposure for the title and level entries, and only when the
            // shown items contain those keys.
            if (containsKey(items, "arliveTitle")) {
                LiveRoomEventLogger.onEvent(getHostActivity(), "fx_virtualroom_titleentry_show",
                        "1", "");
            }

            if (containsKey(items, "arliveLevel")) {
                LiveRoomEventLogger.onEvent(getHostActivity(), "fx_virtualroom_levelntry_show",
                        "1", "");
            }
        }
        //派对直播间
        if (createContentView() != null) {
            if (LiveRoomConfig.isPartyRoom()) {
                createContentView().setBackgroundResource(ResourceIds.DrawableRes.party_menu_bg);
                nicknameView.setTextColor(getContext().getResources().getColor(ResourceIds.ColorRes.party_nickname_color));
                nicknameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, ResourceIds.DrawableRes.nickname_arrow_light, 0);
            }
        }
        // Shown last, after window layout, header and data are in place.
        dialog.show();
    }

    /**
     * Linear scan for an exact key match; a null or empty list gives false.
     */
    public boolean containsKey(List<BottomMenuItemEntity> list, String key) {
        if (list != null && list.size() > 0) {
            for (BottomMenuItemEntity entity : list) {
                if (key.equals(entity.key)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Reloads the grid from the manager whenever the adapter exists, even if the dialog is not
     * showing.
     */
    public void onEventMainThread(SidebarUpdateEvent event) {
        if (event == null) {
            return;
        }

        if (adapter != null) {
            List list = BottomMenuManager.getInstance().getItems();
            List items = new ArrayList(list);
            adapter.setData(items);
        }
    }

    /**
     * 更新菜单窗口位置与高度
     */
    protected void updateWindowLayout(int newHeight) {
        // Window gravity serves as the marker of the current form: BOTTOM means bottom sheet,
        // anything else means right drawer.
        if (isHostInvalid()) {
            return;
        }
        if (dialog == null) {
            return;
        }
        Window w = dialog.getWindow();
        if (w == null) {
            return;
        }

        WindowManager.LayoutParams lp = w.getAttributes();
        if (LiveRoomConfig.isHorizontalScreen()) {
            // Horizontal screen with a bottom sheet still applied: switch it to the right drawer.
            if (lp.gravity == Gravity.BOTTOM) {
                applyRightDrawerWindow();
            }
        } else {
            // Portrait with a non-bottom window: switch to a bottom sheet of the given height.
            if (lp.gravity != Gravity.BOTTOM) {
                applyBottomWindow(newHeight);
            }
        }
    }

    protected void applyRightDrawerWindow() {
        if (dialog == null) {
            return;
        }
        Window w = dialog.getWindow();
        if (w == null) {
            return;
        }
        WindowManager.LayoutParams lp = w.getAttributes();
        // Drawer width is the shorter screen side minus 50 dp, e.g. a 1080x2340 px screen at
        // density 3 gives 1080 - 150 = 930 px; height fills the screen.
        lp.width = Math.min(DisplayUtils.getScreenWidth(getContext()), DisplayUtils.getScreenHeight(getContext())) - DisplayUtils.dip2px(getContext(), 50.0F);
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.RIGHT;

        // On API 28 and up the drawer may extend into short-edge display cutouts and lays out
        // behind the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        // Before KitKat the window goes fullscreen; from KitKat on it uses a translucent status
        // bar instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            w.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // The animation is set before the attributes are written back, so the new form animates
        // with its matching style.
        dialog.getWindow().setWindowAnimations(ResourceIds.ResStyleHolder.right_drawer_anim);
        dialog.getWindow().setAttributes(lp);
    }

    private void applyBottomWindow(int height) {
        if (dialog == null) {
            return;
        }
        Window w = dialog.getWindow();
        if (w == null) {
            return;
        }
        // Bottom sheet: full width, caller-given height, anchored to the bottom edge.
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = height;
        lp.gravity = Gravity.BOTTOM;
        dialog.getWindow().setWindowAnimations(ResourceIds.ResStyleHolder.bottom_sheet_anim);
        dialog.getWindow().setAttributes(lp);
    }

    protected void refreshUserInfo() {
        if (contentView == null) {
            return;
        }
        UserEntity userInfo = UserSession.getUserInfo();
        // The nickname arrow follows night mode here; showMenu later replaces it with the light
        // arrow in party rooms.
        nicknameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, NightModeManager.getInstance().isNightMode() ? ResourceIds.DrawableRes.nickname_arrow_light : ResourceIds.DrawableRes.nickname_arrow_dark, 0);
        // Logged in: header shown with a circular avatar and nickname. Logged out: default avatar
        // and empty nickname, and the header's visibility is left as it is.
        if (userInfo != null && UserSession.isLogin()) {
            userInfoView.setVisibility(View.VISIBLE);
            ImageLoader.with(getContext()).load(ImageUrlHelper.formatUrl(userInfo.getUserLogo(), "")).circle().placeholder(ResourceIds.DrawableRes.default_avatar).into(userAvatarView);
            nicknameView.setText(userInfo.getNickName());
        } else {
            userAvatarView.setImageResource(ResourceIds.DrawableRes.default_avatar);
            nicknameView.setText("");
        }
    }

    /**
     * 刷新头像框
     */
    private void refreshUserLogo() {
        // Only a logged-in user with a positive id in a party room gets a frame; every other case
        // clears any dress and returns.
        if (!LiveRoomConfig.isPartyRoom() || logoView == null || !UserSession.isLogin() || UserSession.getUserId() <= 0) {
            if (logoView != null) {
                logoView.clearDress();
            }
            return;
        }

        PrUserDataRequest request = new PrUserDataRequest(getContext());
        // Requests the current user's own data, passing the same user id for both parameters.
        request.request(UserSession.getUserId(), UserSession.getUserId(), new NetworkCallbacks.NetworkCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                onUserDataLoaded((PrUserDataEntity) response);
            }

            public void onUserDataLoaded(PrUserDataEntity response) {
                // Responses that arrive after the host became invalid are dropped, so no view is
                // touched on a dead page.
                if (response != null && !isHostInvalid()) {
                    // Loads the dress image into the frame's dress view, or clears the frame when
                    // the user has none.
                    if (response.hasLogoDress()) {
                        ImageLoader.with(getContext()).load(ImageUrlHelper.formatUrl(response.getDressUrl(), "")).into(logoView.getDressView());
                    } else {
                        logoView.clearDress();
                    }
                }
            }

            // Failures and network errors leave whatever dress is currently shown.
            @Override
            public void onFail(Integer code, String errorMsg) {

            }

            @Override
            public void onNetworkError() {

            }
        });
    }

    void refreshKucyLevel() {
        // Hidden first so a non-Kucy room, a logged-out user or a failed request all leave the
        // level block hidden.
        levelInfoLayout.setVisibility(View.GONE);
        if (!LiveRoomConfig.isKucyRoom()|| !UserSession.isLogin()) {
            return;
        }

        AbsStarApi.requestMyLevelInfo(UserSession.getUserId(), new NetworkCallbacks.RequestCallback() {

            @Override
            public void onSuccess(Object result) {
                onLevelInfoLoaded((KucyMyLevelInfoEntity) result);
            }

            public void onLevelInfoLoaded(KucyMyLevelInfoEntity info) {
                if (isHostInvalid()) {return;}
                if (info != null) {
                    // The response is stored in KucyDataCache, and the UI below reads the values
                    // back from that cache.
                    KucyDataCache.setSelectedLevel(info.arliveRichLevel);
                    KucyDataCache.setSelectedTitleId(info.arliveTitleId);
                    KucyDataCache.setRichCurValue(info.richCurValue);
                    KucyDataCache.setRichNextValue(info.richNextValue);
                    KucyDataCache.setNextLevel(info.arliveNextLevel);
                    levelInfoLayout.setVisibility(View.VISIBLE);
                    // Badge drawable looked up by a key derived from the level; it may be absent
                    // from the cache.
                    Drawable badge = DrawableCache.getInstance(getContext()).getDrawable(KucyBadgeLoader.getLevelIconKey(KucyDataCache.getSelectedLevel()));

                    // The level badge is shown only for a positive level with a cached drawable;
                    // otherwise it is hidden.
                    if (KucyDataCache.getSelectedLevel() > 0 && badge != null && levelIconView != null) {
                        levelIconView.setImageDrawable(badge);
                        levelIconView.setVisibility(View.VISIBLE);
                    } else {
                        levelIconView.setVisibility(View.GONE);
                    }

                    // A non-empty title id is parsed to int for the icon URL; a
                    // NumberFormatException is swallowed by the try, leaving the icon visible
                    // without a new image.
                    if (!TextUtils.isEmpty(KucyDataCache.getSelectedTitleId())) {
                        titleIconView.setVisibility(View.VISIBLE);
                        try {
                            ImageLoader.with(getHostActivity())
                                    .load(KucyBadgeLoader.getTitleIconUrl(getHostActivity(), true, Integer.parseInt(KucyDataCache.getSelectedTitleId())))
                                    .listener(new ImageLoadCallback() {
                                        @Override
                                        public void onResult(Object result) {
                                            onBitmapLoaded((Bitmap) result);
                                        }

                                        public void onBitmapLoaded(Bitmap result) {
                                            // The view is sized to the bitmap's pixel width and
                                            // height before the image is set, so the badge keeps
                                            // its natural size.
                                            ViewGroup.LayoutParams lp = titleIconView.getLayoutParams();
                                            lp.width = result.getWidth();
                                            lp.height = result.getHeight();
                                            titleIconView.setLayoutParams(lp);
                                            titleIconView.setImageBitmap(result);
                                        }

                                        @Override
                                        public void onError(boolean withMemeryCache) {
                                            super.onError(withMemeryCache);
                                        }
                                    }).submit();
                        } catch (Exception ignored) {
                        }

                    } else {
                        titleIconView.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {

            }

            @Override
            public void onNetworkError() {

            }
        });
    }

    @Override
    public void onEventMainThread(UserStateEvent event) {
        if (event == null) {
            return;
        }
        refreshUserInfo();
        refreshUserLogo();
    }

    public void onEventMainThread(UserRefreshEvent event) {
        // Only refresh types 1 and 2 update the header; other types are ignored.
        if (event.type == 1 ||
                event.type == 2) {
            refreshUserInfo();
        }
    }

    @Override
    public void onMicStateReset() {
        this.micConnected = false;
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated clicks are dropped before any event or message is sent.
        if (!ClickThrottle.isClickAllowed()) {return;}
        int id = v.getId();
        // Avatar or nickname: reports the click with key "name" and position "0", sends message
        // 12000 with false, then opens the home page, or login when logged out; an active party
        // mic shows a toast instead of opening it.
        if (id == ResourceIds.IdRes.user_avatar || id == ResourceIds.IdRes.user_nickname) {
            SlideBarStatisticsUtil.onEvent("fx_room_more_subfunction_click", "name", "0", StatisticsEventBuilder.create().put("place", "more").build());
            sendMessage(obtainMessage(12000, false));
            if (UserSession.isLogin()) {
                if (PartyRoomState.isMicActive()) {
                    //连麦中不允许跳转
                    FxToast.show((Context) getHostActivity(), "当前在麦，无法查看我的主页", 1);
                } else {
                    FanxingAppFacade.showHomeActivity(getContext());
                }
            } else {
                FanxingAppFacade.startLogin(getContext());
            }
        } else if (id == ResourceIds.IdRes.level_text) {
            // Sends the same 12000 message as the avatar path, then routes to a target by its
            // numeric id.
            sendMessage(obtainMessage(12000, false));
            FARouterManager.getInstance().startActivity(getContext(), 123215426);
        } else if (id == ResourceIds.IdRes.level_icon) {
            //用户中心普通点击
            sendMessage(obtainEmptyMessage(400002));
            LiveRoomEventLogger.onEvent(activity, "fx_virtualroom_usercenter_leveltab_click", "", "");

        } else if (id == ResourceIds.IdRes.title_icon) {
            //用户中心普通点击
            FARouterManager.getInstance().startActivity(getHostActivity(), 948086588);
            LiveRoomEventLogger.onEvent(activity, "fx_virtualroom_usercenter_titletab_click", "", "");
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Positions past the adapter's count, e.g. from a stale click after the data shrank, are
        // ignored.
        if (adapter == null || adapter.getItemCount() <= position) {
            return;
        }
        BottomMenuItemEntity data = (BottomMenuItemEntity) adapter.getItem(position);
        if (data == null) {
            return;
        }
        // Reporting runs before the action, so clicks later refused by the login gate or by
        // interception are still counted.
        reportItemClick(data, position);
        handleItemClick(data, position);
    }

    public void onEventMainThread(ConnectMicEvent event) {
        if (event == null) {
            return;
        }
        this.micConnected = event.connected;
    }

    /**
     * A null item is always intercepted; of the keys, only cleanScreen can be intercepted, either
     * when the mode disables it or a mic is connected (toast plus error report "2"), or when
     * ClearScreenHelper reports a block (toast only).
     */
    private boolean shouldInterceptItem(BottomMenuItemEntity bottomMenuItemEntity) {
        if (bottomMenuItemEntity == null) {
            return true;
        }
        //当前模式或连麦中不支持清屏
        if ("cleanScreen".equals(bottomMenuItemEntity.key)) {
            if (LiveRoomConfig.isCleanScreenDisabled() || micConnected ) {
                FxToast.show(getContext(), "当前模式不支持清屏", 1);
                ClearScreenHelper.reportClearScreenError(getHostActivity(), "2");
                return true;
            } else if (ClearScreenHelper.handleClearScreenBlock(getHostActivity(), mediaContext)) {
                FxToast.show(getContext(), "当前模式不支持清屏", 1);
                return true;
            }
        }
        return false;
    }

    private void handleItemClick(BottomMenuItemEntity item, int pos) {
        // Nothing else happens when the action was refused: no dismiss, no checked-state toggle
        // and no red-dot change.
        if (!performItemAction(item)) {
            return;
        }
        dismiss();
        // The checked state is toggled after dismiss, so the next show renders the new state.
        item.switchCheckedState();
        // Clicking a red-dotted newMount item clears the dot on the entity and in the manager,
        // then redraws the grid.
        if ("newMount".equalsIgnoreCase(item.key) && item.showRed) {
            //如果点击了【新坐骑】项，移除其红点标志。
            item.showRed = false;
            BottomMenuManager.getInstance().setVipMountRed(false);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Order matters: null check, then login gate, then interception, and only then message 300906
     * carrying the item; the result is true only when that message was sent.
     */
    public boolean performItemAction(BottomMenuItemEntity item) {
        if (item == null) {
            return false;
        }

        if (!checkLoginPermission(item)) {
            return false;
        }

        if (shouldInterceptItem(item)) {
            return false;
        }

        sendMessage(obtainMessage(300906, item));
        return true;
    }

    private boolean checkLoginPermission(BottomMenuItemEntity bottomMenuItemEntity) {
        // When logged in, every key is allowed.
        if (UserSession.isLogin() == true) {
            return true;
        }
        // When logged out, only these seven keys are allowed; any other key opens login and is
        // refused.
        switch (bottomMenuItemEntity.key) {
            case "share":
            case "record":
            case "MickLinkKEY":
            case "roomset":
            case "cleanScreen":
            case "giftEffect":
            case "cleanChatSwitch":
                return true;
        }
        FanxingAppFacade.startLogin(getContext());
        return false;
    }

    /**
     * Sends a general click event with the key and a 1-based position (position 0 is sent as "1"),
     * then possibly a second, key-specific event.
     */
    private void reportItemClick(BottomMenuItemEntity bottomMenuItemEntity, int pos) {
        if (bottomMenuItemEntity == null || TextUtils.isEmpty(bottomMenuItemEntity.key)) {
            return;
        }

        SlideBarStatisticsUtil.onEvent("fx_room_more_subfunction_click", bottomMenuItemEntity.key, String.valueOf(pos + 1), StatisticsEventBuilder.create().put("place", "more").build());
        int reportType_ = -1;
        // The key is trimmed on the entity itself, after the general event was sent with the
        // untrimmed key; the later checks in handleItemClick and performItemAction see the trimmed
        // key.
        bottomMenuItemEntity.key = bottomMenuItemEntity.key.trim();
        // Maps known keys to a report type; an unknown key stays at -1 and gets no second event.
        switch (bottomMenuItemEntity.key) {
            case "customerService":
                reportType_ = 1;
                break;
            case "roomset":
                reportType_ = 0;
                break;
            case "share":
                reportType_ = 5;
                break;
            case "record":
                reportType_ = 3;
                break;
            case "starVipClub":
                reportType_ = 2;
                break;
            case "MickLinkKEY":
                reportType_ = 4;
                break;
            case "cleanScreen":
                reportType_ = 6;
                break;
            case "giftEffect":
                reportType_ = 7;
                break;
            case "cleanChatSwitch":
                reportType_ = 8;
                break;
        }

        switch (reportType_) {
            case 0:
                // Room settings report a different event in party rooms, with the room statistics
                // parameter.
                if (LiveRoomConfig.isPartyRoom()) {
                    StatisticsReporter.onEvent(activity, "fx_party_room_tool_roomset_click", LiveRoomConfig.getStatisticsRoomParam());
                } else {
                    StatisticsReporter.onEvent(activity, "fx_room_side_set_click", "1");
                }
                break;
            case 1:
                StatisticsReporter.onEvent(activity, FAStatisticsKey.fx_liveroom_moretab_customercenter_click.getKey(), "1");
                break;
            case 2:
                if (LiveRoomConfig.isPartyRoom()) {
                    StatisticsReporter.onEvent(activity, "fx_party_room_tool_service_click", LiveRoomConfig.getStatisticsRoomParam());
                } else {
                    StatisticsReporter.onEvent(activity, "fx_goldlord_room_right_click", "1");
                }
                break;
            case 3:
                StatisticsReporter.onEvent(activity, FAStatisticsKey.fx_liveroom_bottom_video_record_click.getKey(), "1");
                break;
            case 4:
                StatisticsReporter.onEvent(activity, "fx_call_vs_viewer_icon_click", "4");
                break;
            case 5:
                SlideBarStatisticsUtil.reportShareClick("1");
                break;
            case 6:
                // The clean-screen open event is sent only when clean screen is not disabled for
                // the room.
                if (!LiveRoomConfig.isCleanScreenDisabled()) {
                    StatisticsReporter.onEvent(getContext(), FAStatisticsKey.fx_liveroom_clearscreen_open_click.getKey(), LiveRoomConfig.getStatisticsRoomParam());
                }
                break;
            case 7:
                // Gift-effect clicks carry "0" when effects are currently closed, and an empty
                // string otherwise.
                String params = RoomSettingsHelper.isGiftEffectClosed() ? "0" : "";
                StatisticsReporter.onEvent(getContext(), FAStatisticsKey.fx_liveroom_clear_gift_effect_click.getKey(), LiveRoomConfig.getStatisticsRoomParam(), params);
                break;
            case 8:
                // This branch calls CleanChatHelper, choosing the handler by whether clean chat is
                // currently on.
                if (LiveRoomConfig.isCleanChatOn()) {
                    CleanChatHelper.handleClick(getContext());
                } else {
                    CleanChatHelper.handleClickWithParams(getContext(), "", "1");
                }
                break;
        }
    }



    @Override
    public void onHide() {
        // On hide, the avatar frame is cleared, the manager's cache is dropped and the side dialog
        // is told as well.
        super.onHide();
        if (logoView != null) {
            logoView.clearDress();
        }
        BottomMenuManager.getInstance().clearCache();
        if (virtualMenu != null) {
            virtualMenu.onHide();
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        // Visibility changes are passed on to the side dialog when it exists.
        super.onVisibilityChanged(isVisible);
        if (virtualMenu != null) {
            virtualMenu.onVisibilityChanged(isVisible);
        }
    }

    @Override
    public void refreshMenuData(int delayMeillis) {
        // Reloads grid data only when the host is valid, the dialog is showing and the manager has
        // at least one item.
        if (isHostInvalid()) {
            return;
        }
        if (!isShowing()) {
            return;
        }
        if (adapter != null) {
            if (BottomMenuManager.getInstance() != null && BottomMenuManager.getInstance().getItems() != null && BottomMenuManager.getInstance().getItems().size() > 0) {
                List menuItems = BottomMenuManager.getInstance().getItems();
                List items = new ArrayList(menuItems);
                adapter.setData(items);
            }
        }
    }

    @Override
    public void onPageReady() {
        if (isHostInvalid()) {
        }
    }


}
