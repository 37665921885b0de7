/*
 * Shows the live-room bottom menu dialog, which holds the user's avatar, nickname, optional level
 * and title icons and a five-column grid of function items. showMenu copies the item list from
 * BottomMenuManager, filters it by room and connection state, sizes the dialog window for the
 * orientation, refreshes user info, starts an async level request and then shows the dialog. Event
 * handlers store mic-link and connect-mic state in fields that filterMenuItems and
 * checkCleanScreenAllowed read later. An item click runs click tracking, a login gate and a
 * clean-screen check, then sends a handler message carrying the item key and URL. showMenu relies
 * on menuAdapter and the level views that createContentView builds.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.bottommenu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Message;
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
import android.widget.Toast;

import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.base.BaseRecyclerAdapter;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.skin.SkinManager;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.thread.ThreadUtils;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.user.event.LoginStateEvent;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.allinone.watch.connectmic.entity.ConnectMicEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bottommenu.entity.BottomMenuItemEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.MicLinkStateEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.CleanScreenHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.NightModeManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.studio.StudioApi;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper.LevelIconHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper.MyLevelCache;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper.VirtualRoomStatistics;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.entity.KucyMyLevelInfoEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomBasePanel;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.slidebar.SlideBarStatisticsUtil;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.ActivityClickHandlerDelegate;
import com.zaltatro.fanxing.router.FARouterManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 底部功能菜单面板
 * 支持正常/夜间模式<br>
 * 支持竖屏/横屏模式<br>
 */
public class BottomMenuPanel extends LiveRoomBasePanel implements View.OnClickListener, BaseRecyclerAdapter.LifecycleListener {
    /**
     * Cached inflated layout; once it is non-null, every view field below has been looked up from
     * it.
     */
    private View rootView;

    private View userInfoLayout;
    private ImageView avatarView;
    private TextView nickNameView;
    private TextView helpView;
    private RecyclerView menuList;
    private BottomMenuAdapter menuAdapter;
    /**
     * Set only by MicLinkStateEvent and false by default, so the "MickLinkKEY" item stays filtered
     * out until an event turns mic link on.
     */
    private boolean isMicLinking;
    private View levelLayout;
    private ImageView levelIconView;
    private ImageView richLevelIconView;

    public BottomMenuPanel(Activity context, MediaManager mediaManager) {
        super(context, mediaManager);
    }



    /**
     * Inflates the layout only on the first call and returns the same view afterwards. It binds
     * the avatar, nickname, help and both level icons to onClick, and makes the adapter report
     * item clicks to onItemClick through the LifecycleListener.
     */
    @Override
    protected View createContentView() {
        if (rootView == null) {
            rootView = LayoutInflater.from(getContext()).inflate(ResIds.LayoutRes.bottomMenuPanel, null);

            userInfoLayout = rootView.findViewById(ResIds.IdRes.userInfoLayout);
            avatarView = rootView.findViewById(ResIds.IdRes.avatar);
            nickNameView = rootView.findViewById(ResIds.IdRes.nickName);
            helpView = rootView.findViewById(ResIds.IdRes.help);
            levelLayout = rootView.findViewById(ResIds.IdRes.levelLayout);
            levelIconView = rootView.findViewById(ResIds.IdRes.levelIcon);
            richLevelIconView = rootView.findViewById(ResIds.IdRes.richLevelIcon);

            levelIconView.setOnClickListener(this);
            richLevelIconView.setOnClickListener(this);
            nickNameView.setOnClickListener(this);
            avatarView.setOnClickListener(this);
            helpView.setOnClickListener(this);

            menuList = rootView.findViewById(ResIds.IdRes.menuList);
            menuAdapter = new BottomMenuAdapter();
            menuAdapter.setListener(this);

            // Five menu items per grid row.
            GridLayoutManager manager = new GridLayoutManager(getContext(), 5);
            menuList.setLayoutManager(manager);
            menuList.setAdapter(menuAdapter);
        }
        return rootView;
    }

    /**
     * <h4>检测 -- 是否允许显示</h4>
     */
    @Override
    protected boolean canShow() {
        // The panel may only show in portrait; landscape blocks it.
        return !LiveRoomConfig.isLandscape();
    }


    /**
     * 显示面板
     */
    public void showMenu() {
        // Nothing is shown in preview mode, or when the manager has no items at all.
        if (LiveRoomConfig.isPreviewMode()) {
            return;
        }
        List<BottomMenuItemEntity> menus = BottomMenuManager.getInstance().getMenuList();
        if (menus == null || menus.isEmpty()) {
            return;
        }
        // filterMenuItems removes entries through an iterator, so working on a copy keeps those
        // removals out of the list that BottomMenuManager returned.
        List<BottomMenuItemEntity> filterMenus = new ArrayList<>(menus);
        filterMenuItems(filterMenus);

        // 244 dp becomes pixels for the current density, for example about 732 px at density 3.0.
        int height = DisplayUtils.dip2px(getContext(), 244.0F);
        // The dialog is built only once and reused on later calls; -1 is the value of
        // MATCH_PARENT.
        if (dialog == null) {
            createDialog(-1, height, true);
        }
        // Only changes the window when its gravity does not match the current orientation.
        updateWindowLayout(height);
        refreshUserInfo();
        // 加载等级信息
        loadMyLevelInfo();
        // The grid fills right away, while the level request started just above completes later
        // through its callback.
        menuAdapter.setData(filterMenus);

        SlideBarStatisticsUtil.onEvent("fx_room_more_page_show", "",
                LiveRoomConfig.isKucyRoom() ? "1" : "");

        // These two statistics fire only when their entries survived filtering, which requires
        // AppConfig2.isKucyLevelEnabled().
        if (LiveRoomConfig.isKucyRoom()) {
            if (hasMenuItem(filterMenus, "arliveTitle")) {
                VirtualRoomStatistics.onEvent(getHostActivity(), "fx_virtualroom_titleentry_show", "1", "");
            }
            if (hasMenuItem(filterMenus, "arliveLevel")) {
                VirtualRoomStatistics.onEvent(getHostActivity(), "fx_virtualroom_levelntry_show", "1", "");
            }
        }
        dialog.show();
    }

    /**
     * Linear scan that compares keys; bottomMenuKey must be non-null because equals is called on
     * it, and a null or empty list gives false.
     */
    private boolean hasMenuItem(List<BottomMenuItemEntity> bottomMenuItemEntities, String bottomMenuKey) {
        if(bottomMenuItemEntities != null && bottomMenuItemEntities.size() > 0) {
            for (BottomMenuItemEntity entity : bottomMenuItemEntities) {
                if(bottomMenuKey.equals(entity.key)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 过滤操作后不可显示的功能
     */
    private void filterMenuItems(List<BottomMenuItemEntity> filterMenus) {
        // A null or empty list is left as it is.
        if (filterMenus == null || filterMenus.isEmpty()) {
            return;
        }
        Iterator<BottomMenuItemEntity> itr = filterMenus.iterator();
        while (itr.hasNext()) {
            BottomMenuItemEntity entity = itr.next();
            // Null entries are dropped, so the adapter and hasMenuItem never see them.
            if (entity == null) {
                itr.remove();
                continue;
            }
            // Removes the record item when recording is unavailable, the mic-link item while
            // isMicLinking is false, and both Kucy title and level items when Kucy levels are
            // disabled.
            if (("record".equals(entity.key) && !isRecordAvailable()) ||
                    ("MickLinkKEY".equals(entity.key) && !isMicLinking) ||
                    ("arliveTitle".equals(entity.key) && !AppConfig2.isKucyLevelEnabled()) ||
                    ("arliveLevel".equals(entity.key) && !AppConfig2.isKucyLevelEnabled())
                    ) {
                itr.remove();
            } else if ("cleanScreen".equals(entity.key) &&
                    (!(LiveRoomConfig.isLandscape() || LiveRoomConfig.isFullScreenMode())
                            || isConnecting || LiveRoomConfig.isConnectingMic())) {
                // The clean-screen item stays only in landscape or full-screen mode while no mic
                // connection is active; for example, portrait without full screen always removes
                // it.
                itr.remove();
            }
        }
    }

    /**
     * 录像功能是否可用
     */
    private boolean isRecordAvailable() {
        // All four conditions must hold; a negative record level alone is enough to hide the
        // record item.
        return !LiveRoomConfig.isPreviewMode() && AppConfig2.isRecordEnabled() && !LiveRoomConfig.isLimitedRoom()
                && AppConfig.getRecordLevel() >= 0;
    }

    /**
     * Stores the new mic-link flag and re-filters the visible grid. If the content view is not
     * built yet, only the flag is kept, and the next showMenu applies it.
     */
    public void onEventMainThread(MicLinkStateEvent event) {
        if (event == null) {
            return;
        }
        isMicLinking = event.isMicLinkEnabled();
        if(menuAdapter != null){
            List<BottomMenuItemEntity> menus = BottomMenuManager.getInstance().getMenuList();
            if (menus == null) {
                // A null manager list leaves the grid unchanged, while an empty list clears it.
                return;
            }
            List<BottomMenuItemEntity> filterMenus = new ArrayList<>(menus);
            filterMenuItems(filterMenus);
            menuAdapter.setData(filterMenus);
        }
    }

    /**
     * 更新窗口布局
     */
    protected void updateWindowLayout(int height) {
        // Acts only on a mismatch: landscape with bottom gravity moves to the right-side layout,
        // and portrait with other gravity moves to the bottom layout. Because of this, in portrait
        // with gravity already BOTTOM the height argument is not applied again.
        if (isHostInvalid()) {
            return;
        }
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        if (LiveRoomConfig.isLandscape()) {
            // 横屏显示样式
            if (lp.gravity == Gravity.BOTTOM) {
                // 需要修改布局样式
                setRightSideWindow();
            }
        } else {
            // 竖屏样式需要修改布局样式
            if (lp.gravity != Gravity.BOTTOM) {
                setBottomWindow(height);
            }
        }
    }

    /**
     * Docks the dialog on the right edge at full height. Width is the shorter screen side minus 50
     * dp; for example, on a 1080 x 2340 px screen at density 3.0 this is 1080 - 150 = 930 px.
     */
    private void setRightSideWindow() {
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = Math.min(DisplayUtils.getScreenWidth(getContext()), DisplayUtils.getScreenHeight(getContext())) -
                DisplayUtils.dip2px(getContext(), 50.0F);
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.RIGHT;
        // From Android P on, the window may lay out into short-edge display cutouts and draw
        // behind the system bars.
        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // Below KitKat the window goes full screen; from KitKat on it gets a translucent status
        // bar instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        dialog.getWindow().setWindowAnimations(ResIds.StyleRes.rightSideWindowAnimation);
        // The attribute object is changed in place and then set again so the window applies the
        // new size and gravity.
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Bottom sheet layout: full width, the given pixel height, bottom gravity and the bottom slide
     * animation.
     */
    private void setBottomWindow(int menuHeight) {
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = menuHeight;
        lp.gravity = Gravity.BOTTOM;
        dialog.getWindow().setWindowAnimations(ResIds.StyleRes.bottomWindowAnimation);
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Does nothing until the content view exists. The nickname arrow follows night mode every
     * time; avatar and nickname are filled only when a user entity exists and LoginUser.isVip() is
     * true, otherwise they are reset to the default avatar and an empty name.
     */
    private void refreshUserInfo() {
        if (rootView == null) {
            return;
        }
        UserEntity userEntity = LoginUser.getUserInfo();
        nickNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                NightModeManager.getInstance().isNightModeAvailable() ? ResIds.DrawableRes.nickNameArrowNight :
                        ResIds.DrawableRes.nickNameArrow, 0);

        if (userEntity != null) {
            // Only this branch touches userInfoLayout visibility; the fallback below leaves it as
            // it was.
            if (LoginUser.isVip()) {
                userInfoLayout.setVisibility(View.VISIBLE);
                ImageLoader.with(getContext())
                        .load(userEntity.getUserLogo())
                        .asCircle()
                        .placeholder(ResIds.DrawableRes.defaultAvatar)
                        .into(avatarView);
                nickNameView.setText(userEntity.getNickName());
                return;
            }
        }
        avatarView.setImageResource(ResIds.DrawableRes.defaultAvatar);
        nickNameView.setText("");
    }

    /**
     * Hides the level row first so values from an earlier show do not linger; the request runs
     * only in a Kucy room with LoginUser.isVip() true. A failed or network-error response leaves
     * the row hidden.
     */
    private void loadMyLevelInfo() {
        levelLayout.setVisibility(View.GONE);
        if (LiveRoomConfig.isKucyRoom() && LoginUser.isVip()) {
            StudioApi.requestMyLevelInfo(
                    LoginUser.getUserId(),
                    new RequestCallback<KucyMyLevelInfoEntity>() {
                        @Override
                        public void onSuccess(KucyMyLevelInfoEntity levelInfoEntity) {
                            showLevelInfo(levelInfoEntity);
                        }

                        @Override
                        public void onFail(Integer integer, String s) {

                        }

                        @Override
                        public void onNetworkError() {

                        }

                        public void showLevelInfo(KucyMyLevelInfoEntity levelInfoEntity) {
                            // The response can arrive after the host is gone or with no body, and
                            // in either case nothing is shown.
                            if (isHostInvalid() || levelInfoEntity == null) {
                                return;
                            }
                            // Stores the response in MyLevelCache; the display code below reads
                            // the values back from that cache.
                            MyLevelCache.setRichLevel(levelInfoEntity.arliveRichLevel);
                            MyLevelCache.setTitleId(levelInfoEntity.arliveTitleId);
                            MyLevelCache.setRichCurValue(levelInfoEntity.richCurValue);
                            MyLevelCache.setRichNextValue(levelInfoEntity.richNextValue);
                            MyLevelCache.setNextLevel(levelInfoEntity.arliveNextLevel);
                            levelLayout.setVisibility(View.VISIBLE);
                            Drawable levelBg = SkinManager.getInstance(getContext())
                                    .getDrawable(LevelIconHelper.getLevelIconName(MyLevelCache.getRichLevel()));
                            // The level icon shows only for a rich level above zero whose skin
                            // drawable resolves by name.
                            if (MyLevelCache.getRichLevel() > 0 && levelBg != null && levelIconView != null) {
                                levelIconView.setImageDrawable(levelBg);
                                levelIconView.setVisibility(View.VISIBLE);
                            } else {
                                levelIconView.setVisibility(View.GONE);
                            }
                            // A title icon shows only when a title id is cached. The id goes
                            // through Integer.parseInt, so a non-numeric id throws and the catch
                            // below skips loading the image.
                            if (!TextUtils.isEmpty(MyLevelCache.getTitleId())) {
                                richLevelIconView.setVisibility(View.VISIBLE);
                                try {
                                    ImageLoader
                                            .with(getHostActivity())
                                            .load(LevelIconHelper.getTitleIconUrl(getHostActivity(), true,
                                                    Integer.parseInt(MyLevelCache.getTitleId())))
                                            .listener(new ImageLoadCallback() {
                                                @Override
                                                public void onResult(Object result) {
                                                    showBitmap((Bitmap)result);
                                                }

                                                @Override
                                                public void onError(boolean cancel) {
                                                    super.onError(cancel);
                                                }

                                                // Sizes the view to the bitmap's pixel size before
                                                // setting it, so a 120 x 48 bitmap gives a 120 x 48
                                                // px view.
                                                public void showBitmap(Bitmap bitmap) {
                                                    ViewGroup.LayoutParams layoutParams = richLevelIconView.getLayoutParams();
                                                    layoutParams.width = bitmap.getWidth();
                                                    layoutParams.height = bitmap.getHeight();
                                                    richLevelIconView.setLayoutParams(layoutParams);
                                                    richLevelIconView.setImageBitmap(bitmap);
                                                }
                                            }).request();
                                } catch (Exception e) {

                                }
                            } else {
                                richLevelIconView.setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }

    /**
     * A login change refreshes only the avatar and nickname; level info is reloaded on the next
     * showMenu.
     */
    @Override
    public void onEventMainThread(LoginStateEvent event) {
        if (event == null) {
            return;
        }
        refreshUserInfo();
    }

    /**
     * Set by ConnectMicEvent and cleared by resetConnectingState; both the filter and the
     * clean-screen check treat it like LiveRoomConfig.isConnectingMic().
     */
    private boolean isConnecting = false;

    @Override
    public void resetConnectingState() {
        isConnecting = false;
    }

    @Override
    public void onRelease() {
        // Base cleanup runs first, then the shared menu manager is released.
        super.onRelease();
        BottomMenuManager.getInstance().release();
    }

    // 点击用户相关操作
    @Override
    public void onClick(View view) {
        // When LoginHelper.isClickAllowed() returns false, every header click is dropped.
        if (!LoginHelper.isClickAllowed()) {
            return;
        }
        int id = view.getId();
        // Avatar and nickname open the user center when LoginUser.isVip() is true, and the login
        // screen otherwise.
        if (id == ResIds.IdRes.avatar || id == ResIds.IdRes.nickName) {
            //跳转用户中心
            if (LoginUser.isVip()) {
                AppActivities.startUserCenter(getContext());
            } else {
                AppActivities.startLogin(getContext());
            }
        } else if (id == ResIds.IdRes.help) {
            // The help view starts a router page by its numeric id.
            FARouterManager.getInstance().startActivity(getContext(), 123215426);
        } else if (id == ResIds.IdRes.levelIcon) {
            //等级
            sendMessage(obtainMessage(400002));
            VirtualRoomStatistics.onEvent(activity,"fx_virtualroom_usercenter_leveltab_click", "", "");
        } else if (id == ResIds.IdRes.richLevelIcon) {
            //称号
            FARouterManager.getInstance().startActivity(getHostActivity(), 948086588);
            VirtualRoomStatistics.onEvent(activity,"fx_virtualroom_usercenter_titletab_click", "", "");
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Rejects positions past the end of the adapter's data.
        if (menuAdapter == null || menuAdapter.getItemCount() <= position) {
            return;
        }
        BottomMenuItemEntity entity = menuAdapter.getItem(position);
        if (entity == null) {
            return;
        }
        // Tracking runs first because it trims entity.key in place, and handleMenuItemClick
        // compares against the trimmed key.
        trackMenuItemClick(entity);

        handleMenuItemClick(entity, position);
    }

    public void onEventMainThread(ConnectMicEvent event) {
        if (event == null) {
            return;
        }
        // Stored for later filtering and clicks; the visible grid is not re-filtered here.
        isConnecting = event.connecting;
    }

    /**
     * Returns true when the click must stop, so true means blocked, even though the method is
     * named "allowed". A null entity is blocked and any non-clean-screen item passes; a
     * clean-screen click is blocked with a toast while a mic connection is active, or while clean
     * screen is disabled outside landscape or full screen.
     */
    private boolean checkCleanScreenAllowed(final BottomMenuItemEntity entity) {
        if (entity == null) {
            return true;
        }
        if ("cleanScreen".equals(entity.key)) {
            if (LiveRoomConfig.isConnectingMic() || isConnecting) {
                FxToast.showText(getContext(), "当前连麦中，暂时不能进行清屏操作");
                return true;
            }
            if (LiveRoomConfig.isCleanScreenDisabled() ||
                    !(LiveRoomConfig.isLandscape() || LiveRoomConfig.isFullScreenMode())) {
                FxToast.showText(getContext(),  "当前状态暂不支持清屏操作哦");
                return true;
            }
        }
        return false;
    }

    /**
     * 处理click事件
     */
    private void handleMenuItemClick(final BottomMenuItemEntity entity, final int position) {
        if (entity == null) {
            return;
        }
        if (!checkMenuItemSupported(entity)) {
            return;
        }
        hidePanel();
        if (checkCleanScreenAllowed(entity)) {
            return;
        }
        // Flips on each click that gets past the checks above, so a second click flips it back.
        entity.switchCheckedState();
        // Items with gotoType 1 send bundle type 0 straight away, bypassing the dunk check and the
        // landscape path.
        if (entity.gotoType == 1) {
            Message message = obtainMessage(300904);
            message.setData(ActivityClickHandlerDelegate.createBundle(0, entity.key, entity.funcUrl));
            sendMessage(message);
        } else {
            // The dunk item is refused with a toast when dunk is disabled or the room is limited.
            if ("dunk".equals(entity.key) &&
                    (LiveRoomConfig.isDunkDisabled() || LiveRoomConfig.isLimitedRoom())) {
                FxToast.show(getContext(), "本房间不支持该游戏", Toast.LENGTH_SHORT);
                return;
            }


            if (LiveRoomConfig.isLandscape()) {
                // 横屏下先发出 12000 消息，再异步打开功能
                sendMessage(createMessage(12000, false));
                // The posted runnable checks the host again, because the activity may be gone by
                // the time it runs.
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isHostInvalid()) {
                            return;
                        }
                        sendMenuItemMessage(entity);
                    }
                });
            } else {
                sendMenuItemMessage(entity);
            }
        }
    }

    /**
     * Chooses bundle type 2 for URLs that WebDialogParams treats as common web dialogs and type 1
     * otherwise, then sends message 300904.
     */
    private void sendMenuItemMessage(BottomMenuItemEntity entity) {
        Message message = obtainMessage(300904);
        if (WebDialogParams.isCommonWebDialogUrl(entity.funcUrl)) {
            // 通用弹窗
            message.setData(ActivityClickHandlerDelegate.createBundle(
                    2,
                    entity.key, entity.funcUrl));
        } else {
            message.setData(ActivityClickHandlerDelegate.createBundle(
                    1, entity.key, entity.funcUrl));
        }
        sendMessage(message);
    }

    /**
     * With LoginUser.isVip() true, every item passes. Otherwise only the six keys listed below
     * pass, and any other key starts the login screen and returns false.
     */
    private boolean checkMenuItemSupported(final BottomMenuItemEntity entity) {
        if (LoginUser.isVip()) {
            return true;
        }
        switch (entity.key) {
            case "cleanScreen":
            case "giftEffect":
            case "MickLinkKEY":
            case "record":
            case "roomset":
            case "share": {
                return true;
            }
        }
        AppActivities.startLogin(getContext());
        return false;
    }

    /**
     * Trims the key in place so that later comparisons match; for example, " share " becomes
     * "share". Keys outside the listed cases send no statistic.
     */
    private void trackMenuItemClick(final BottomMenuItemEntity entity) {
        if (entity == null || TextUtils.isEmpty(entity.key)) {
            return;
        }

        entity.key = entity.key.trim();
        switch (entity.key) {
            case "share": {// 分享
                SlideBarStatisticsUtil.onShareClick("1");
            }
            break;
            case "cleanScreen": {// 清屏
                // The clear-screen statistic is skipped while a mic connection is active.
                if (!LiveRoomConfig.isConnectingMic()) {
                    Statistics.onEvent(getContext(), FAStatisticsKey.fx_liveroom_clearscreen_open_click.getKey(),
                            LiveRoomConfig.getStatisticsRoomId());
                }
            }
            break;
            case "record": {// 视频录制
                Statistics.onEvent(activity, FAStatisticsKey.fx_liveroom_bottom_video_record_click.getKey(), "1");
            }
            break;
            case "giftEffect": {// 礼物特效
                // The label is "0" when gift effects are currently hidden and empty otherwise.
                String label = CleanScreenHelper.isGiftEffectHidden() ? "0" : "";
                Statistics.onEvent(getContext(), FAStatisticsKey.fx_liveroom_clear_gift_effect_click.getKey(),
                        LiveRoomConfig.getStatisticsRoomId(), label);
            }
            break;
            case "roomset": {// 房间设置
                Statistics.onEvent(activity, "fx_room_side_set_click", "1");
            }
            break;
            case "MickLinkKEY": {// 连麦
                Statistics.onEvent(activity, "fx_call_vs_viewer_icon_click", "4");
            }
            break;
            case "customerService": {// 客服
                Statistics.onEvent(activity, FAStatisticsKey.fx_liveroom_moretab_customercenter_click.getKey(), "1");
            }
            break;
            case "starVipClub": {// 明星VIP
                Statistics.onEvent(activity, "fx_goldlord_room_right_click", "1");
            }
            break;
        }
    }


}
