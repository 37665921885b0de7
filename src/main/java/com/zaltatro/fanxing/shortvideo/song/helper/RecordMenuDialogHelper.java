/*
 * Shows a start-streaming and posting menu, either as a bottom dialog or, for the home-top entry,
 * as a full-screen popup that slides down from the top. showMenu closes any earlier dialog or
 * popup and clears the item lists, then builds a fresh view with createMenuView. createMenuView
 * inflates a layout chosen by recordType, sets up a tips pager and fills two three-column grids
 * from menuItems and dynamicMenuItems. Once the menu is showing, a concert request may insert a
 * rehearsal or live item into the first grid. Item clicks are throttled, routed to the caller's
 * listener (or to a concert mode request first) and then close the menu after 100 ms. Both item
 * lists keep their identity for the helper's lifetime: they are cleared and refilled in place, so
 * the adapters stay bound to them.
 */
package com.zaltatro.fanxing.shortvideo.song.helper;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.AppEnv;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.FxConfig;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.helper.EntryPageHelper;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.AnimatorUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.redloading.ui.RedLoadingDialog;
import com.zaltatro.fanxing.allinone.watch.common.helper.GlobalLayoutHelper;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.livebase.LiveDelegateHolder;
import com.zaltatro.fanxing.livebase.PlayStatusHelper;
import com.zaltatro.fanxing.modul.auth.livestart.SignUpEntryManager;
import com.zaltatro.fanxing.modul.mobilelive.entity.MusicianConcertInfo;
import com.zaltatro.fanxing.modul.mobilelive.user.helper.MusicianConcertHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * One helper holds at most one dialog or popup at a time. recordType, set by each show call before
 * showMenu, decides which window is used, which layout is inflated and which animations run.
 */
public class RecordMenuDialogHelper {
    
    /**
     * Values stored in MenuItem.type and handed back to OnMenuItemClickListener; each is a
     * distinct power of two. TYPE_MUSICIAN_CONCERT is shared by the rehearsal and live items, so
     * the type alone does not tell them apart.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RecordType {
        int TYPE_VIDEO_LIVE = 1; //视频直播
        int TYPE_MOBILE_GAME_LIVE = 8; //手游直播
        int TYPE_DYNAMIC = 16; //发动态
        int TYPE_UPLOAD_VIDEO = 64; //发视频
        int TYPE_UPLOAD_SONG = 128; //发歌曲
        int TYPE_SALE_LIVE = 256;//电商直播
        int TYPE_VIDEO_KUMAO_LIVE = 512;//KUMAO视频直播
        int TYPE_MUSICIAN_CONCERT = 1024;//LIVE彩排和直播
        int TYPE_ABS_STAR_LIVE = 4;//虚拟直播
    }

    /**
     * Where the menu was opened from; kept in the recordType field. TYPE_HOME_TOP selects the
     * popup path, TYPE_MINE_BOTTOM selects its own layout, and every other value gets the default
     * bottom dialog layout.
     */
    public @interface ShowType {
        int TYPE_HOME_BOTTOM = 1; //首页底部
        int TYPE_HOME_TOP = 2; //首页顶部
        int TYPE_MINE_BOTTOM = 4; //我的页面
    }

    /**
     * Adapter for the first grid, bound to menuItems; recreated on every createMenuView.
     */
    private MenuAdapter adapter;
    private RecyclerView recyclerView;
    private ViewGroup blankAreaView;
    private View contentView;
    /**
     * Adapter for the second grid, bound to dynamicMenuItems.
     */
    private MenuAdapter dynamicAdapter;
    private RecyclerView dynamicRecyclerView;
    private View closeView;
    /**
     * Created lazily in animateRotateButton and only for TYPE_HOME_TOP, so they stay null until
     * the first popup is shown.
     */
    private Animation rotateOpenAnimation;
    private Animation rotateCloseAnimation;
    /**
     * Built inside the global layout callback in animateMenuIn, sized to the measured content
     * height, and replaced each time the popup is laid out anew.
     */
    private Animator slideInAnimator;
    private Animator slideOutAnimator;
    /**
     * Context from the latest showMenu call; dismissPopup checks it and the item click handler
     * uses it for preferences.
     */
    private Context context;
    private Dialog dialog;
    private Animation fadeInAnimation;
    private View dragTopMaskView;
    private PopupWindow popupWindow;
    /**
     * Set in showMenu before the view is built; item clicks and startLive call it.
     */
    private OnMenuItemClickListener itemClickListener;
    /**
     * Only the sign-up banner tip forwards clicks to it.
     */
    private View.OnClickListener clickListener;
    /**
     * Handed by reference to adapter. clearMenus and loadMenuItems change this same list, so the
     * grid follows it without rebinding.
     */
    private List<MenuItem> menuItems = new ArrayList<>();
    private List<MenuItem> dynamicMenuItems = new ArrayList<>();
    /**
     * Stops the global layout listener from rebuilding and restarting the slide animators on every
     * later layout pass.
     */
    private boolean layoutDone = false;
    /**
     * Preference key: while it reads true (the default in bind), the virtual live item shows its
     * new mark. The first click on that item writes false.
     */
    private String absStarLiveKey = "KEY_ABS_STAR_LIVE";
    /**
     * Holds a ShowType value despite its name; it starts at 1, which is TYPE_HOME_BOTTOM.
     */
    private int recordType = 1;

    /**
     * Moves the tips pager forward one page every 3000 ms and wraps around. With three tips, page
     * 2 becomes (2 + 1) % 3 = 0. It reposts itself only while tipImages is non-empty; clearMenus
     * removes it and empties the list, which ends the loop.
     */
    Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (viewPager != null) {
                if (!tipImages.isEmpty()) {
                    int currentItem = viewPager.getCurrentItem();
                    currentItem = (currentItem + 1) % tipImages.size();
                    viewPager.setCurrentItem(currentItem);
                    handler.postDelayed(this, 3000);
                }
            }
        }
    };
    /**
     * A no-argument Handler binds to the looper of the thread that builds the helper, so
     * scrollRunnable runs there.
     */
    private Handler handler = new Handler();
    /**
     * Page order matches the order of adds in initTips. Each view's Integer tag (0, 1 or 2) picks
     * its image in instantiateItem.
     */
    List<ImageView> tipImages = new ArrayList<>();
    ViewPager viewPager;

    /**
     * Value holder for one grid cell. type drives click routing, while iconRes and name only feed
     * bind.
     */
    public static class MenuItem {
        private int type;
        private int iconRes;
        private String name;

        public MenuItem(int type, int iconRes, String name) {
            this.type = type;
            this.iconRes = iconRes;
            this.name = name;
        }

        /**
         * The factories are private: only loadMenuItems and addConcertItem create items.
         */
        private static MenuItem createVideoLive() {
            return new MenuItem(RecordType.TYPE_VIDEO_LIVE, R.drawable.fx_recordmenu_choose_btn_1, "视频直播");
        }
        
        /**
         * Same type as createConcertLive; only the icon and label differ.
         */
        private static MenuItem createRehearsal() {
            return new MenuItem(RecordType.TYPE_MUSICIAN_CONCERT, R.drawable.fx_home_nav_icon_rehearsal, "LIVE彩排");
        }

        private static MenuItem createConcertLive() {
            return new MenuItem(RecordType.TYPE_MUSICIAN_CONCERT, R.drawable.fx_home_nav_icon_concert_live, "LIVE直播");
        }

        private static MenuItem createVirtualLive() {
            return new MenuItem(RecordType.TYPE_ABS_STAR_LIVE, R.drawable.fx_home_nav_icon_startvirtual, "虚拟直播");
        }
        
        /**
         * Same label as createVideoLive but a separate type, 512. The click handler's local-flag
         * check does not block this type.
         */
        private static MenuItem createKumaoLive() {
            return new MenuItem(RecordType.TYPE_VIDEO_KUMAO_LIVE, R.drawable.fx_home_nav_icon_kumao_live, "视频直播");
        }

        private static MenuItem createMobileGameLive() {
            return new MenuItem(RecordType.TYPE_MOBILE_GAME_LIVE, R.drawable.fx_home_nav_icon_mobilegames, "手游直播");
        }

        private static MenuItem createDynamic() {
            return new MenuItem(RecordType.TYPE_DYNAMIC, R.drawable.fx_recordmenu_choose_btn_3, "发动态");
        }

        private static MenuItem createSendVideo() {
            return new MenuItem(RecordType.TYPE_UPLOAD_VIDEO, R.drawable.fx_home_nav_icon_send_video, "发视频");
        }

        private static MenuItem createUploadSong() {
            return new MenuItem(RecordType.TYPE_UPLOAD_SONG, R.drawable.fx_recordmenu_choose_btn_upload_song, "发歌曲");
        }

        private static MenuItem createSaleLive() {
            return new MenuItem(RecordType.TYPE_SALE_LIVE, R.drawable.fx_recordmenu_sales_live, "电商直播");
        }

        public int getType() {
            return type;
        }

        public int getIconRes() {
            return iconRes;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Receives the clicked item. For concert items it is called only after the concert mode
     * request succeeds.
     */
    public interface OnMenuItemClickListener {
        void onItemClick(MenuItem item);
    }

    /**
     * Passes no anchor view. showPopup posts its display only when it has an anchor, so this
     * overload suits the dialog show types.
     */
    public void show(Context context, @ShowType int showType, OnMenuItemClickListener listener, View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        this.recordType = showType;
        showMenu(context, null, listener);
    }

    /**
     * Anchored variant: the view is used only as the popup anchor when showType is TYPE_HOME_TOP.
     */
    public void show(Context context,@ShowType int showType, View view, OnMenuItemClickListener listener, View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        recordType = showType;
        showMenu(context, view, listener);
    }

    /**
     * Same as the anchored show; both names are kept public.
     */
    public void showMenuAt(Context context, @ShowType int showType, View view, OnMenuItemClickListener listener, View.OnClickListener clickListener) {
        show(context, showType, view, listener, clickListener);
    }

    /**
     * Dialog types close at once and rely on the window animation style for their exit. The top
     * popup first reverses the close icon's rotation and hides the tinted blank area, then plays
     * the slide-out.
     */
    public void hide() {
        if(recordType != ShowType.TYPE_HOME_TOP) {
            dismissDialog();
        } else {
            if(closeView != null && rotateCloseAnimation != null){
                closeView.startAnimation(rotateCloseAnimation);
            }
            if(blankAreaView != null) {
                blankAreaView.setVisibility(View.GONE);
            }
            if(slideOutAnimator != null) {
                slideOutAnimator.start();
                // The popup is dismissed only when the slide-out ends or is cancelled, so the
                // content is seen leaving first.
                slideOutAnimator.addListener(new AnimatorUtils.AnimatorEndAdapter(){
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        dismissPopup();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        dismissPopup();
                    }
                });
            }
            

        }
    }

    /** Closes the menu at once, without its slide-out. */
    public void dismiss() {
        dismissDialog();
        dismissPopup();
    }

    /**
     * Does nothing when there is no dialog, when it is not showing, or when its host activity is
     * no longer valid according to DisplayUtils.
     */
    private void dismissDialog(){
        if (dialog == null) {
            return;
        }
        if (dialog.isShowing()) {
            // A Dialog built with a theme wraps its context in a ContextThemeWrapper, so the base
            // context is the one passed to show.
            ContextWrapper contextWrapper = (ContextWrapper) dialog.getContext();
            if (contextWrapper != null && contextWrapper.getBaseContext() instanceof Activity) {
                if(DisplayUtils.isActivityInvalid((Activity) (contextWrapper.getBaseContext()))) {
                    return;
                }
            }

            dialog.dismiss();
        }
    }

    /**
     * Validity is checked against the context from the latest showMenu call rather than the
     * popup's own view.
     */
    private void dismissPopup() {
        if (popupWindow == null) {
            return;
        }
        if (popupWindow.isShowing()) {
            if(isContextInvalid(context)) {
                return;
            }
            popupWindow.dismiss();
        }
    }

    /**
     * Builds the tip pages in a fixed order: sign-up banner (tag 2) when enabled and allowed, then
     * select-anchor (tag 0), then earn-money (tag 1). With all three enabled the pages are banner,
     * select, earn. With none, the pager is hidden and no autoscroll is posted.
     */
    private void initTips(Context context, View view) {
        viewPager = (ViewPager)view.findViewById(R.id.fx_tips_vp);
        if(AppConstants.isSignUpBannerEnabled() && SignUpEntryManager.getInstance().canShow(context)) {
            // The banner's show event is reported each time it is added to the pager.
            StatisticsReporter.onEvent(context, FAStatisticsKey.fx_baoming_enter_show.getKey());
            ImageView imageView = new ImageView(context);
            tipImages.add(imageView);
            imageView.setTag(2);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks the shared throttle refuses are dropped. The same throttle guards the
                    // other tips and the menu items.
                    if (!ClickThrottle.tryAcquireEvery1000ms()) {
                        return;
                    }
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                }
            });
            
        }
        if(AppConstants.isSelectAnchorTipEnabled()) {
            ImageView imageView = new ImageView(context);
            tipImages.add(imageView);
            imageView.setTag(0);
            // The lambdas capture the context passed to initTips; onSelectAnchorClick later casts
            // it to Activity.
            imageView.setOnClickListener(v -> onSelectAnchorClick(context,v));
        }
        if(AppConstants.isEarnMoneyTipEnabled()) {
            ImageView imageView = new ImageView(context);
            tipImages.add(imageView);
            imageView.setTag(1);
            imageView.setOnClickListener(v -> onEarnMoneyClick(context, v));
        }
        if(tipImages.isEmpty()) {
            viewPager.setVisibility(View.GONE);
        } else {
            viewPager.setVisibility(View.VISIBLE);
            // The pages are the prebuilt ImageViews themselves. That is why isViewFromObject
            // compares identity and destroyItem only detaches the view, which can be added again
            // later.
            PagerAdapter adapter = new PagerAdapter() {
                @Override
                public int getCount() {
                    return tipImages.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView(tipImages.get(position));
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    // -1 is MATCH_PARENT, so each page fills the pager in both directions.
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
                    ImageView imageView = tipImages.get(position);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setLayoutParams(params);
                    // Images are set lazily from the tag whenever a page is instantiated. An
                    // untagged view, or a tag outside 0 to 2, is added without an image.
                    Object tag = imageView.getTag();
                    if (tag instanceof Integer) {
                        int intTag = (Integer)tag;
                        if(intTag == 0) {
                            imageView.setImageResource(R.drawable.fx_card_set_tips);
                        } else if(intTag == 1) {
                            imageView.setImageResource(R.drawable.fx_send_dynamic_tips);
                        } else if(intTag == 2) {
                            // The banner image is loaded from a configured URL, with a local
                            // placeholder shown until it arrives.
                            ImageLoader.with(context)
                                    .load(AppConstants.getSignUpBannerUrl())
                                    .placeholder(R.drawable.fx_card_kumao_apply)
                                    .into(imageView);

                        }
                    }
                    container.addView(imageView);
                    return imageView;
                }


            };
            viewPager.setAdapter(adapter);
            // The first automatic page change comes 3000 ms after setup; scrollRunnable then keeps
            // the same period.
            handler.postDelayed(scrollRunnable, 3000);
        }
    }
    
    /**
     * Opens the select-anchor page directly when the session allows it. Otherwise it sends a
     * Bundle with type "selectAnchor" to the activity's PlayStatusHelper, and does nothing if that
     * helper is null.
     */
    private static void onSelectAnchorClick(Context context, View view) {
        if (!ClickThrottle.tryAcquireEvery1000ms()) {
            return;
        }
        if (UserSession.shouldOpenSelectAnchorDirectly()) {
            EntryPageHelper.openSelectAnchorPage();
        } else {
            PlayStatusHelper playStatusHelper = LiveDelegateHolder.getInstance().getPlayStatusHelper((Activity) context);
            if (playStatusHelper != null) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "selectAnchor");
                playStatusHelper.dispatch(bundle);
            }
        }
    }
    
    /**
     * Reports the click and then opens the earn-money page.
     */
    private static void onEarnMoneyClick(Context context, View view) {
        if (!ClickThrottle.tryAcquireEvery1000ms()) {
            return;
        }
        StatisticsReporter.onEvent(context, "fx_earn_money_click");
        EntryPageHelper.openEarnMoneyPage();
    }

    /**
     * A null context or a finishing activity returns at once and leaves any earlier dialog, popup
     * and item lists as they were.
     */
    private void showMenu(Context context, View view, OnMenuItemClickListener listener) {
        if(context == null) {
            return;
        }
        if(context instanceof Activity) {
            Activity activity = (Activity) context;
            if(activity.isFinishing()){
                return;
            }
        }
        this.context = context;
        // The dismiss listener is dropped first, since the dialog runs it after this call returns.
        // The fields are nulled and the lists cleared here, so showDialog/showPopup build a fresh
        // instance with its listeners and freshly loaded items.
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            dialog = null;
        }
        if (popupWindow != null) {
            popupWindow.setOnDismissListener(null);
            popupWindow.dismiss();
            popupWindow = null;
        }
        // Also stops the autoscroll and drops the old tip views, so initTips starts from an empty
        // tipImages.
        clearMenus();
        itemClickListener = listener;
        // Only TYPE_HOME_TOP uses the popup; every other show type uses the bottom dialog.
        if (recordType == ShowType.TYPE_HOME_TOP) {
            showPopup(context, view);
        } else {
            showDialog(context);
        }
        StatisticsReporter.onEvent(context,"fx_sv_live_menu_dialog_show");
        // Started after the window is requested, since handleConcertInfo drops responses while no
        // menu is showing.
        loadConcertInfo();
    }
    
    /**
     * Start time of the newest concert request; each callback keeps its own copy to compare
     * against it.
     */
    private long lastRequestTime = 0;

    /**
     * Only the newest request's response is applied. If the menu is shown at t=1000 and again at
     * t=1500, the first response carries 1000, which is not 1500, and is ignored, so the earlier
     * request cannot add a stale item.
     */
    private void loadConcertInfo(){
        lastRequestTime = System.currentTimeMillis();
        MusicianConcertHelper.fetchConcertInfo(new RequestCallback() {

            // Copied when the callback is created, which happens right after lastRequestTime is
            // updated.
            private long requestTime = lastRequestTime;

            @Override
            public void onSuccess(Object result) {
                handleConcertInfo((MusicianConcertInfo) result);
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {

            }

            @Override
            public void onNetworkError() {

            }

            public void handleConcertInfo(MusicianConcertInfo data){
                // A response that arrives after the dialog or popup has closed is dropped.
                if(!isMenuShowing()) return;
                if(menuItems == null) return;

                // ignore responses of earlier requests
                if(requestTime != lastRequestTime) return;
                // The status code returned here is all addConcertItem uses to choose an item.
                int status = MusicianConcertHelper.updateConcertStatus(data);
                addConcertItem(status);
            }
        });
    }

    /**
     * True while either window is showing. Only one of them is kept at a time, since showMenu
     * clears both fields.
     */
    private boolean isMenuShowing() {
        if (dialog != null  && dialog.isShowing()) {
            return true;
        } else if (popupWindow != null && popupWindow.isShowing()) {
            return true;
        }
        return false;
    }

    /**
     * Returns the ShowType from the latest show call, under a second name.
     */
    public int getMenuType() {
        return getRecordType();
    }

    public int getRecordType() {
        return recordType;
    }

    /**
     * The dialog sits at the bottom at full width and wraps its height, and uses MenuWindowAnim
     * for enter and exit.
     */
    private void showDialog(Context context) {
        if (dialog == null) {
            // Built on every show, since showMenu clears the field first. Both close listeners
            // null the field and empty the lists, so the next show inflates a fresh view and
            // reloads items.
            dialog = new Dialog(context, R.style.Fanxing_VideoMenu_Dialog);
            View view = createMenuView(context);
            dialog.setContentView(view);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Cancelling a dialog also dismisses it, so both listeners fire. The null
                    // check lets only the first one clear the field and the lists.
                    if (RecordMenuDialogHelper.this.dialog != null) {
                        RecordMenuDialogHelper.this.dialog = null;
                        clearMenus();
                    }
                }
            });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (RecordMenuDialogHelper.this.dialog != null) {
                        RecordMenuDialogHelper.this.dialog = null;
                        clearMenus();
                    }
                }
            });
            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.MenuWindowAnim);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            // Back presses and outside touches cancel the dialog and go through the listeners
            // above.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * The popup spans the screen width and the parent height. Its window animation is turned off
     * because the content is animated by hand in animateMenuIn.
     */
    private void showPopup(Context context, View anchor) {
        if (popupWindow == null) {
            popupWindow = new PopupWindow(DisplayUtils.getScreenWidth(context),
                    WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setAnimationStyle(0);
            View view = createMenuView(context);
            popupWindow.setContentView(view);
            // Focusable, with a background drawable set, lets back presses and outside touches
            // close the popup and trigger the dismiss listener.
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // With clipping off, the popup shown at 0,0 can extend under the status bar;
            // animateMenuIn pads for that area with the mask view.
            popupWindow.setClippingEnabled(false);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Refers to the helper's field. A popup replaced in showMenu has its listener
                    // removed first, so it cannot null its successor.
                    if (popupWindow != null) {
                        popupWindow = null;
                        clearMenus();
                    }
                }
            });
        }
        if (popupWindow.isShowing()) {
            return;
        }
        if (anchor != null) {
            // Display is posted to the anchor's queue, so the popup field and context are checked
            // again when it runs, since the menu may have been replaced or the activity finished
            // in the meantime.
            anchor.post(new Runnable() {
                @Override
                public void run() {
                    if(popupWindow != null) {
                        if (anchor != null) {
                            if(isContextInvalid(context)){
                                return;
                            }
                            // The layout listener is registered before showAtLocation, so the
                            // popup's first layout pass starts the slide-in.
                            animateMenuIn();
                            popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, 0, 0);
                            animateRotateButton();
                        }
                    }
                    
                }
            });
        }
    }

    /**
     * True for null and for an Activity that DisplayUtils reports as invalid. Any other context
     * counts as valid.
     */
    private boolean isContextInvalid(Context context){
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if(DisplayUtils.isActivityInvalid(activity)){
                return true;
            }
        }
        return false;
    }

    /**
     * Clears the lists in place so the adapters stay bound to them, and notifies both adapters so
     * a visible grid empties. It also stops the tips autoscroll.
     */
    private void clearMenus(){
        if (menuItems != null){
            menuItems.clear();
        }
        if (dynamicMenuItems != null){
            dynamicMenuItems.clear();
        }
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
        if (dynamicAdapter != null){
            dynamicAdapter.notifyDataSetChanged();
        }
        handler.removeCallbacks(scrollRunnable);
        tipImages.clear();
    }

    private View createMenuView(Context context) {
        // The layout and the top-only views depend on recordType at the moment the dialog or popup
        // is built.
        View view = LayoutInflater.from(context).inflate(getLayoutRes(), null);
        initTips(context, view);
        // Both grids use three columns; each needs its own layout manager instance.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        if(recordType == ShowType.TYPE_HOME_TOP) {
            // These views are looked up only in the top layout. The top-only paths (hide,
            // animateMenuIn, the close icon) rely on them being set here.
            blankAreaView = (ViewGroup) view.findViewById(R.id.fx_blank_area);
            dragTopMaskView = view.findViewById(R.id.fx_drag_top_mask);
            blankAreaView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide();
                }
            });
            blankAreaView.setVisibility(View.VISIBLE);
        }
        contentView = view.findViewById(R.id.fl_content);
        closeView = view.findViewById(R.id.iv_tapbar_close);

        // Each call makes new adapters over the same two list instances that clearMenus and
        // addConcertItem change.
        adapter = new MenuAdapter(menuItems);
        recyclerView = (RecyclerView) view.findViewById(R.id.record_menu_list_rv);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        GridLayoutManager layoutManager2 = new GridLayoutManager(context, 3);
        dynamicAdapter = new MenuAdapter(dynamicMenuItems);
        dynamicRecyclerView = (RecyclerView) view.findViewById(R.id.record_menu_list_rv_dynamic);
        dynamicRecyclerView.setLayoutManager(layoutManager2);
        dynamicRecyclerView.setAdapter(dynamicAdapter);

        // Called after both adapters are attached, so its notify calls reach the new grids.
        loadMenuItems();

        // The click listener marks the content area as clickable.
        contentView.setOnClickListener(v -> onContentClick(v));


        view.findViewById(R.id.iv_tapbar_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the top layout the close icon's reverse rotation is posted, and hide starts
                // it as well.
                if(recordType == ShowType.TYPE_HOME_TOP) {
                   closeView.post(new Runnable() {
                       @Override
                       public void run() {
                           closeView.startAnimation(rotateCloseAnimation);
                       }
                   });
                }
                hide();
            }
        });

        return view;
    }

    /**
     * TYPE_HOME_BOTTOM and any value not listed use the default bottom layout.
     */
    private int getLayoutRes() {
        switch (recordType) {
            case ShowType.TYPE_HOME_TOP:
                return R.layout.fx_home_record_menu_dialog_2_top_version;
            case ShowType.TYPE_MINE_BOTTOM:
                return R.layout.fx_mine_record_menu_dialog;
            default:
                return R.layout.fx_home_record_menu_dialog_2;
        }
    }
    
    // consumes clicks on the content area so they do not reach the blank area
    private static void onContentClick(View view) {
        
    }

    /**
     * Waits for a global layout pass so contentView has a real height. Example: content 800 px,
     * status bar 60 px, mask currently 0 px gives distance 800 + 60 - 0 = 860. The mask grows to
     * 60, the close icon gets a 60 px top margin, and the content slides from -860 to 0 in 200 ms;
     * the slide-out returns to -860 in 100 ms.
     */
    private void animateMenuIn() {
        if(recordType == ShowType.TYPE_HOME_TOP) {
            layoutDone = false;
           
            blankAreaView.setVisibility(View.VISIBLE);
            
            new GlobalLayoutHelper().observe(contentView, new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    if(layoutDone){
                        return;
                    }
                    // Skips passes that run after the content view has gone.
                    if(contentView == null || contentView.getContext() == null) {
                        return;
                    }
                    int distance = contentView.getHeight();
                    int displayTop = DisplayUtils.getStatusBarHeight(contentView.getContext());
                    ViewGroup.LayoutParams params = dragTopMaskView.getLayoutParams();
                    ViewGroup.MarginLayoutParams closeParams = (ViewGroup.MarginLayoutParams)closeView.getLayoutParams();
                    // The mask and the close icon margin are adjusted only when the mask height
                    // differs from the status bar height, and the extra height is added to the
                    // slide distance.
                    if (dragTopMaskView.getHeight() != displayTop) {
                        distance = distance + displayTop - dragTopMaskView.getHeight();
                        params.height = displayTop;
                        closeParams.setMargins(0, displayTop, 0, 0);
                        closeView.setLayoutParams(closeParams);
                        dragTopMaskView.setLayoutParams(params);
                    }
                    slideInAnimator = ObjectAnimator.ofFloat(contentView, View.TRANSLATION_Y, new float[]{-distance, 0}).setDuration(200);
                    slideOutAnimator = ObjectAnimator.ofFloat(contentView, View.TRANSLATION_Y, new float[]{0, -distance}).setDuration(100);
                    slideInAnimator.start();
                    // Created once and reused. The blank area fades in after a 100 ms offset,
                    // overlapping the slide.
                    if (fadeInAnimation == null) {
                        fadeInAnimation = new AlphaAnimation(0f, 1f);
                        fadeInAnimation.setStartOffset(100);
                    }
                    blankAreaView.startAnimation(fadeInAnimation);
                    layoutDone = true;
                }
            });
            

        }
    }

    
    /**
     * Only in the top version: rotates the close icon 90 degrees counter-clockwise around its
     * center over 200 ms, starting 100 ms after the popup is shown. rotateCloseAnimation plays the
     * reverse.
     */
    private void animateRotateButton() {
        if(recordType == ShowType.TYPE_HOME_TOP) {
            if (rotateOpenAnimation == null) {
                rotateOpenAnimation = new RotateAnimation(0, -90,
                        Animation.RELATIVE_TO_SELF, 0.5f,  Animation.RELATIVE_TO_SELF, 0.5f);//创建旋转动画对象
                rotateOpenAnimation.setDuration(200);
            }
            if (rotateCloseAnimation == null) {
                rotateCloseAnimation = new RotateAnimation(-90, 0,Animation.RELATIVE_TO_SELF, 0.5f,  Animation.RELATIVE_TO_SELF, 0.5f);//创建旋转动画对象
                rotateCloseAnimation.setDuration(200);
            }
            closeView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeView.startAnimation(rotateOpenAnimation);
                }
            }, 100);
        }
    }

    /**
     * Status 100 returns early, 11 adds the live item, 10 adds the rehearsal item, and any other
     * value adds nothing. The item goes in at index 1 when at least two items exist, otherwise at
     * the end. Example: [video, virtual, game] becomes [video, live, virtual, game], and [video]
     * becomes [video, rehearsal].
     */
    private void addConcertItem(int concertStatus){

        if(menuItems == null) return;
        if(concertStatus == 100) {
            return;
        }
        MenuItem musicConcertItem = null;
        if(11 == concertStatus) {
            musicConcertItem = MenuItem.createConcertLive();
        } else if (10 == concertStatus) {
            musicConcertItem = MenuItem.createRehearsal();
        }

        if (musicConcertItem != null) {
            if(menuItems.size() >= 2){
                menuItems.add(1, musicConcertItem);
            } else {
                menuItems.add(musicConcertItem);
            }
            if(adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Appends without clearing, so it depends on clearMenus having run first. With every switch on
     * and no local flag, the first grid holds video, virtual, game and sale, and the second holds
     * dynamic, send video and upload song.
     */
    private void loadMenuItems() {

        // Exactly one of the two live entries is the first item; addConcertItem inserts after it.
        if(UserSession.shouldUseLocalFlag()) {
            MenuItem menuItem = MenuItem.createKumaoLive();
            menuItems.add(menuItem);
        } else {
            MenuItem menuItem = MenuItem.createVideoLive();
            menuItems.add(menuItem);
        }

        if(AppConstants.isVirtualLiveEnabled()) {
            MenuItem menuItem = MenuItem.createVirtualLive();
            menuItems.add(menuItem);
        }

        if(FxConfig.isMobileGameLiveEnabled()) {
            MenuItem menuItem = MenuItem.createMobileGameLive();
            menuItems.add(menuItem);
        }
        
        // The dynamic item is added unconditionally, so the second grid is never empty after
        // loading.
        MenuItem dynamicItem = MenuItem.createDynamic();
        dynamicMenuItems.add(dynamicItem);

        if(!AppEnv.isSendVideoDisabled()) {
            MenuItem sendVideoItem = MenuItem.createSendVideo();
            dynamicMenuItems.add(sendVideoItem);
        }

        if(AppConstants.isUploadSongEnabled()) {
            MenuItem uploadSongItem = MenuItem.createUploadSong();
            dynamicMenuItems.add(uploadSongItem);
        }

        if(AppConstants.isSaleLiveEnabled()) {
            MenuItem menuItem = MenuItem.createSaleLive();
            menuItems.add(menuItem);
        }


        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if(dynamicAdapter != null){
            dynamicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps the list reference it is given, not a copy, so changes made elsewhere show up after a
     * notify call.
     */
    public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<MenuItem> items;

        public MenuAdapter(List<MenuItem> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fx_home_record_menu_item, parent, false);
            return new MenuItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MenuItemViewHolder menuHolder = (MenuItemViewHolder) holder;
            // bind ignores a null item and leaves the cell as it was.
            menuHolder.bind(items != null ? items.get(position) : null);
        }

        @Override
        public int getItemCount() {
            if (items != null) {
                return items.size();
            }
            return 0;
        }

        /**
         * The click listener reads the item set by the most recent bind, so a recycled holder acts
         * on its current cell.
         */
        public class MenuItemViewHolder extends RecyclerView.ViewHolder {
            private ImageView iconView;
            private TextView nameView;
            private ImageView newFlagView;
            private MenuItem item;
            private Dialog loadingDialog;

            public MenuItemViewHolder(View itemView) {
                super(itemView);
                iconView = (ImageView) itemView.findViewById(R.id.record_menu_icon_iv);
                nameView = (TextView) itemView.findViewById(R.id.record_menu_name_tv);
                newFlagView = (ImageView) itemView.findViewById(R.id.fx_new_flag_view);

                // Order of checks: throttle, local-flag block, virtual new-mark reset, then
                // concert or normal routing. Every click that passes the first two checks
                // schedules hide 100 ms later, whether or not a concert request is still running.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ClickThrottle.tryAcquireEvery1000ms()) {
                            return;
                        }
                        // Under the local flag these four types show a not-yet-available toast and
                        // stop. The menu stays open because hide is not reached.
                        if (UserSession.shouldUseLocalFlag() && (item.getType() == RecordType.TYPE_VIDEO_LIVE || item.getType() == RecordType.TYPE_ABS_STAR_LIVE || item.getType() == RecordType.TYPE_MOBILE_GAME_LIVE || item.getType() == RecordType.TYPE_SALE_LIVE)) {
                            FxToast.show(itemView.getContext(), "暂未开放，敬请期待");
                            return;
                        }
                        if(item.getType() == RecordType.TYPE_ABS_STAR_LIVE) {
                            // Once this is false, the next bind hides the new mark on the virtual
                            // live item.
                            SpHelper.put(context, absStarLiveKey, false);
                        }

                        if (item.getType() == RecordType.TYPE_MUSICIAN_CONCERT) {
                            // An expired concert window resets the concert state and shows a toast
                            // instead of starting. Otherwise startLive requests concert mode
                            // before the listener is notified.
                            if (MusicianConcertHelper.isConcertFinished()){
                                MusicianConcertHelper.resetConcertState();
                                FxToast.show(itemView.getContext(), "当前已超出彩排或者live时效");
                            } else {
                                startLive();
                            }
                        } else {
                            // Choosing any other entry while a concert is active first turns
                            // concert mode off, without waiting for a result.
                            if (MusicianConcertHelper.isConcertActive()){
                                MusicianConcertHelper.requestPkMode(false, null);
                            }
                            if (itemClickListener != null) {
                                itemClickListener.onItemClick(item);
                            }
                        }

                        itemView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hide();
                            }
                        }, 100);
                    }
                });
            }

            /**
             * Builds the loading dialog once per holder and reuses it. The title is refreshed only
             * when the dialog is not already showing and is a RedLoadingDialog.
             */
            private void showLoading(int title) {
                if (itemView == null) return;
                if (loadingDialog == null) {
                    loadingDialog = new DialogBuilder(itemView.getContext(), title)
                            .setCancelable(true)
                            .create();
                }
                if (!loadingDialog.isShowing()){
                    if (loadingDialog instanceof RedLoadingDialog){
                        ((RedLoadingDialog) loadingDialog).updateText(title);
                    }
                    loadingDialog.show();
                }
            }

            private void hideLoading() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            /**
             * Shows loading and requests concert mode on. The listener gets the item only on
             * success; on failure the user sees a retry toast. The menu's own hide runs
             * independently 100 ms after the click.
             */
            private void startLive() {
                showLoading(R.string.fx_concert_loading_text);
                MusicianConcertHelper.requestPkMode(true, new MusicianConcertHelper.PkRequestCallback() {
                    @Override
                    public void onSuccess() {
                        hideLoading();
                        if(itemView != null && itemClickListener != null){
                            itemClickListener.onItemClick(item);
                        }
                    }

                    @Override
                    public void onFailure() {
                        hideLoading();
                        if(itemView != null){
                            FxToast.show(itemView.getContext(),"开播失败请重试");
                        }
                    }
                });
            }

            /**
             * Holders are recycled, so every visual state is set both ways. The new mark shows
             * only on the virtual live item while its preference is true (true when unset).
             */
            public void bind(MenuItem item) {
                if (item == null) return;
                this.item = item;
                iconView.setImageDrawable(itemView.getContext().getResources()
                        .getDrawable(item.getIconRes()));
                nameView.setText(item.getName());
                if(item.type == RecordType.TYPE_ABS_STAR_LIVE && (boolean)SpHelper.get(context, absStarLiveKey, true)) {
                    newFlagView.setVisibility(View.VISIBLE);
                } else {
                    newFlagView.setVisibility(View.GONE);
                }
                
                // Under the local flag every label is dimmed to 0.4, but only the virtual, mobile
                // game and sale icons are dimmed; without the flag both go back to full opacity.
                if (UserSession.shouldUseLocalFlag()) {
                    if (item.type == RecordType.TYPE_ABS_STAR_LIVE || item.type == RecordType.TYPE_MOBILE_GAME_LIVE || item.type == RecordType.TYPE_SALE_LIVE) {
                        iconView.setAlpha(0.4f);
                    }
                    nameView.setAlpha(0.4f);
                } else {
                    iconView.setAlpha(1f);
                    nameView.setAlpha(1);
                }
            }
        }

    }
}
