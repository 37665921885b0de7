/*
 * Drives the radio player page's UI. After attachView binds the views, it sizes the status-bar
 * spacer, header and list, fades the title bar in as the scroll view moves, and swaps the title
 * for a compact play layout. bindDetail fills in the radio's name, cover and blurred header
 * background, reads the locally stored subscription state and requests the subscriber count.
 * Subscribe, unsubscribe and count results come back through a main-looper Handler, which updates
 * the buttons, shows failure toasts or sets the count text; successful changes are also posted on
 * EventBus2 as RadioPlayMark events. Lifecycle calls re-measure the list and re-read the
 * subscription state, and onDestroy releases the header helper and the confirm dialog.
 */
package com.zaltatro.fanxing.modul.radio.player;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.base.famp.ui.helper.BlurHeaderHelper;
import com.zaltatro.fanxing.allinone.common.base.AppActivities;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityPresenter;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.helper.LoginHelper;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.common.utils.BitmapUtils;
import com.zaltatro.fanxing.allinone.common.utils.ConfirmDialogs;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.dialogtab.NestedScrollView;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.dialogtab.SmartScrollView;
import com.zaltatro.fanxing.allinone.watch.radio.entity.RadioCollectCountEntity;
import com.zaltatro.fanxing.allinone.watch.radio.entity.RadioDetailEntity;
import com.zaltatro.fanxing.allinone.watch.radio.entity.RadioInfoEntity;
import com.zaltatro.fanxing.allinone.watch.radio.entity.RadioPlayMark;
import com.zaltatro.fanxing.allinone.watch.radio.entity.RadioPlayerStaticCache;
import com.zaltatro.fanxing.allinone.watch.radio.statistics.RadioStats;
import com.zaltatro.fanxing.modul.radio.api.RadioCollectCountApi;
import com.zaltatro.fanxing.modul.radio.api.RadioSubscribeApi;
import com.zaltatro.fanxing.modul.radio.api.RadioUnsubscribeApi;
import com.zaltatro.fanxing.modul.radio.api.callback.SubscribeCallback;
import com.zaltatro.fanxing.modul.radio.data.RadioSubscribeStore;
import com.zaltatro.shortvideo.common.executor.ThreadExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * 电台播放页Ui层
 */
public class RadioPlayerPage extends BaseActivityPresenter implements View.OnClickListener {
    public static final String TAG = RadioPlayerPage.class.getName();

    /** View */
    // 根布局
    private View rootLayout;
    // TitleBar - start
    // 状态栏
    private View statusBar;
    // 标题栏
    private View titleBar;
    // 滚动视图
    private SmartScrollView scrollView;
    // 头部布局
    private View header;
    // titlebar title
    private TextView titleText;
    // 滚动后标题栏显示的播放布局
    private View titleBarPlayLayout;
    // 电台封面 - start
    private ImageView coverImage;
    // 电台封面 - end
    // RecyclerView
    private RecyclerView recyclerView;
    // TitleBar - end
    // 关注 - start
    private ImageView subscribeCover;
    private TextView subscribeName;
    private TextView subscribeNum;
    /**
     * After any state update only one of these two views is visible. unsubscribeButton shows while
     * the radio is not subscribed, and clicking it subscribes. subscribeButton shows while
     * subscribed, and clicking it asks to unsubscribe.
     */
    private View unsubscribeButton;
    private View subscribeButton;
    // 关注 - end
    // 取消关注确认dialog
    private Dialog confirmDialog;

    // Api
    private RadioSubscribeApi subscribeApi;
    /**
     * Both APIs are created lazily on the first matching click and then reused for later requests.
     */
    private RadioUnsubscribeApi unsubscribeApi;

    // 电台 id
    private long radioId;

    // MSG
    private final int MSG_SUBSCRIBE = 1, MSG_UNSUBSCRIBE = 2, MSG_COUNT = 3;
    /**
     * Bound to the main looper, so network callbacks that post here update views on the UI thread
     * whatever thread they ran on.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SUBSCRIBE:
                    // arg1 is 1 only when the request succeeded; 0 from onFail or from an
                    // exception leads to the toast.
                    if (msg.arg1 == 1) {
                        updateSubscribeButtons(true);
                    } else {
                        if (activity != null) {
                            FxToast.show((Context)activity, "订阅失败,请重试~");
                        }
                    }
                    break;
                case MSG_UNSUBSCRIBE:
                    if (msg.arg1 == 1) {
                        updateSubscribeButtons(false);
                    } else {
                        if (activity != null) {
                            FxToast.show((Context)activity, "取消订阅失败,请重试~");
                        }
                    }
                    break;
                case MSG_COUNT:
                    // Unlike the subscribe cases, the count case checks the host itself, because
                    // setText has no such guard.
                    if (isHostInvalid() || msg.obj == null) {
                        return;
                    }
                    // showSubscriberCount stores a long in obj, which is autoboxed to Long, so
                    // this check passes for every message it sends.
                    if (msg.obj instanceof Long) {
                        long count = (long)msg.obj;
                        if (subscribeNum != null) {
                            subscribeNum.setText(String.format("%s人订阅", NumberFormatUtils.formatCount(count)));
                        }
                    }
                    break;
            }
        }
    };

    // other
    private BlurHeaderHelper headerHelper;
    private RadioCollectCountApi collectCountApi; // 订阅数

    /**
     * radioId is the key for every API request, local store lookup and posted event on this page.
     */
    public RadioPlayerPage(Activity activity, long radioId) {
        super(activity);
        this.radioId = radioId;
    }

    /**
     * Must run before any other method that touches views: it finds them, wires the click and
     * scroll listeners, enlarges the offsets by the status bar height and finally resets the
     * header and scroll position.
     */
    @Override
    public void attachView(View parent) {
        super.attachView(parent);
        rootLayout = parent.findViewById(R.id.fa_root_layout);
        parent.findViewById(R.id.fa_radio_player_back).setOnClickListener(this); //  返回按钮
        statusBar = parent.findViewById(R.id.fa_radio_player_statusbar); // 状态栏
        titleBar = parent.findViewById(R.id.fa_radio_player_titlebar); // 标题栏
        scrollView = (SmartScrollView)parent.findViewById(R.id.fa_radio_player_scrollview); //ScrollView
        header = parent.findViewById(R.id.fa_radio_player_header); // 头部布局
        titleText = (TextView)parent.findViewById(R.id.fa_radio_player_title); // titlebar title
        titleBarPlayLayout = parent.findViewById(R.id.fa_radio_titlebar_play_layout); // 折叠后显示
        coverImage = (ImageView)parent.findViewById(R.id.fa_radio_player_cover); // 封面
        // Adjusts the title bar for the status bar; the spacer and offsets below then add the same
        // height by hand.
        DisplayUtils.fitStatusBar(titleBar, this.activity);
        // 状态栏高度
        int statusbarHeight = DisplayUtils.getStatusBarHeight(this.activity);

        // 状态栏占位高度
        ViewGroup.LayoutParams headerParams = statusBar.getLayoutParams();
        // The spacer view takes exactly the status bar height, so the content starts below it.
        headerParams.height = statusbarHeight;
        statusBar.setLayoutParams(headerParams);
        // Both offsets grow by the status bar height. With 50dp at 3x density (150 px) and a 75 px
        // status bar, scrollThreshold becomes 225 px. Both the list height and the sticky offset
        // below then include it.
        contentTopOffset += statusbarHeight;
        scrollThreshold += statusbarHeight;
        // Adding the status bar height to the top padding keeps header content out from under the
        // translucent bar.
        header.setPadding(header.getPaddingLeft(), header.getPaddingTop() + statusbarHeight,
                header.getPaddingRight(), header.getPaddingBottom());
        // header 布局完成后更新滚动视图的偏移
        headerHelper = new BlurHeaderHelper();
        // Recomputed on every layout pass of the header, so a header that grows after the detail
        // is bound still gets the right offset. For example, a header height of 600 minus a
        // threshold of 225 gives a sticky offset of 375.
        headerHelper.register(header, new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                scrollView.setStickyOffset(header.getHeight() - scrollThreshold);
            }
        });
        // titlebar
        final ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
        // The title bar owns this drawable. Starting at alpha 0 makes it fully transparent over
        // the header until the user scrolls.
        titleBar.setBackground(colorDrawable);
        colorDrawable.setAlpha(0);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 滑动到头部一半时，titleBar 背景色完全不透明
                final int anchor = (int)((header.getHeight() - scrollThreshold) * 0.5f);
                // With the header at 600 and the threshold at 200, anchor is 200 and bgAnchor is
                // 320.
                final int bgAnchor = (int)((header.getHeight() - scrollThreshold) * 0.8f);
                // Scrolling 100 px then gives alpha 100 * 255 / 200 = 127. When anchor is 0 or
                // negative, any positive scroll hits the 255 branch first, so the division is
                // never reached.
                int alpha = scrollY <= 0 ? 0 : scrollY >= anchor ? 255 : (int)(scrollY * 255.0 / anchor);
                // Past bgAnchor (320 in the example) the title text gives way to the compact play
                // layout; scrolling back above it restores the title.
                if (scrollY >= bgAnchor) {
                    titleText.setVisibility(View.GONE);
                    titleBarPlayLayout.setVisibility(View.VISIBLE);
                } else {
                    titleText.setVisibility(View.VISIBLE);
                    titleBarPlayLayout.setVisibility(View.GONE);
                }
                colorDrawable.setAlpha(alpha);
            }
        });
        // recycleview 设置高度
        recyclerView = (RecyclerView)parent.findViewById(R.id.fa_recyclerview);
        ViewGroup.LayoutParams rvParams = recyclerView.getLayoutParams();
        // The list fills the screen below the sticky part. A 2000 px screen with a 345 px offset
        // gives 1345 px. onResume later corrects this from the real root height.
        rvParams.height = DisplayUtils.getScreenHeight(getContext()) - contentTopOffset;
        recyclerView.setLayoutParams(rvParams);
        // 以下通过 setVisibility 控制
        subscribeCover = (ImageView)parent.findViewById(R.id.fa_radio_subscribe_cover);
        subscribeName = (TextView)parent.findViewById(R.id.fa_radio_subscribe_name);
        subscribeNum = (TextView)parent.findViewById(R.id.fa_radio_subscribe_num);
        unsubscribeButton = parent.findViewById(R.id.fa_radio_unsubscribe);
        unsubscribeButton.setOnClickListener(this);
        subscribeButton = parent.findViewById(R.id.fa_radio_subscribe);
        subscribeButton.setOnClickListener(this);
        // Reported once per attachView, when the follow area is first laid out.
        RadioStats.reportPlayPageFollowShow(getContext(), RadioPlayerStaticCache.source);
        // Leaves the page blank and scrolled to the top until bindDetail supplies data.
        resetViews();
    }


    /** 滚动位置，头部粘性的判断值 */
    private int contentTopOffset = DisplayUtils.dp2px(getContext(), 120.0f);
    /**
     * Both are dp values converted to px when the object is constructed; attachView then enlarges
     * them.
     */
    private int scrollThreshold = DisplayUtils.dp2px(getContext(), 50.0f);
    /**
     * 重置views
     */
    private void resetViews() {
        // Clears the header first, then scrolls the scroll view back to the top.
        resetHeader();
        scrollToTop();
    }

    /**
     * scroll to top
     */
    private void scrollToTop() {
        scrollView.scrollTo(0, 0);
    }

    /**
     * reset header
     */
    private void resetHeader() {
        // While false, onResume skips re-reading the subscription state; only a successful
        // bindDetail sets it again.
        hasDetail = false;
        subscribeName.setText("");
        subscribeNum.setText("0人订阅");
        subscribeCover.setImageResource(R.color.fx_sv_img_emtry);
        // Both buttons stay hidden until a subscription state has been read, so neither can be
        // clicked before data arrives.
        unsubscribeButton.setVisibility(View.GONE);
        subscribeButton.setVisibility(View.GONE);
        // Loads the placeholder color as a bitmap so the header also gets a blurred placeholder
        // background, replacing any earlier radio's image.
        ImageLoader.with(getContext()).loadResource(R.color.fx_sv_img_emtry).listener(new ImageLoadCallback() {
            @Override
            public void onResult(Object cover) {
                onBitmapLoaded((Bitmap)cover);
            }


            public void onBitmapLoaded(final Bitmap cover) {
                subscribeCover.setImageBitmap(cover);
                // Blurring runs on the IO executor. The result is handed back with header.post so
                // the view is touched only on the UI thread; a null result leaves the current
                // background unchanged.
                ThreadExecutor.IO.execute(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = BitmapUtils.blur(getContext(), getResources().getColor(R.color.fx_c_DCFFFFFF), cover, cover.getWidth(), cover.getHeight(), 2, 8);
                        if (bitmap != null) {
                            final Bitmap blurBitmap = bitmap;
                            header.post(new Runnable() {
                                @Override
                                public void run() {
                                    BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), blurBitmap);
                                    // Bounds use the header size when the post runs, not when the
                                    // blur started.
                                    bitmapDrawable.setBounds(0, 0, header.getWidth(), header.getHeight());
                                    header.setBackground(bitmapDrawable);
                                }
                            });
                        }
                    }
                });
            }
        }).request();
    }

    /**
     * 回到顶部并刷新订阅状态
     */
    public void reload() {
        // Has the same body as restart: it returns early when the host is invalid, otherwise it
        // scrolls up and re-reads the state, also broadcasting it.
        if (isHostInvalid()) {
            return;
        }
        scrollToTop();
        updateSubscribeState(true);
    }

    /**
     * 回到顶部并刷新订阅状态
     */
    public void restart() {
        // Identical to reload, including the broadcast of the current subscription state.
        if (isHostInvalid()) {
            return;
        }
        scrollToTop();
        updateSubscribeState(true);
    }

    /**
     * 刷新电台是否被关注
     */
    private void updateSubscribeState(boolean updateMsg) {
        // With no logged-in user (id 0 or less), the store is not consulted and the radio counts
        // as not subscribed.
        long kugouId = LoginUser.getUserId();
        boolean subscribed = false;
        if (kugouId > 0) {
            subscribed = RadioSubscribeStore.isSubscribed(getContext(), kugouId, String.valueOf(radioId));
        }
        updateSubscribeButtons(subscribed);
        // When requested, the read state is broadcast: 1 goes with subscribed, 2 with not
        // subscribed, matching what subscribe and unsubscribe post on success.
        if (updateMsg) {
            if (subscribed) {
                EventBus2.getInstance().post(new RadioPlayMark(radioId, true, 1));
            } else {
                EventBus2.getInstance().post(new RadioPlayMark(radioId, true, 2));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are dispatched by view id. The two follow buttons require a login; without one
        // nothing happens, and no click statistic is reported.
        switch (v.getId()) {
            // Closes the hosting activity, but only while the host is still valid.
            case R.id.fa_radio_player_back: {
                if (isHostInvalid()) {
                    return;
                }
                getActivity().finish();
                return;
            }
            // This view shows while not subscribed, so clicking it subscribes.
            case R.id.fa_radio_unsubscribe: {
                boolean hasLogin = LoginHelper.isLoggedIn();
                if (hasLogin) {
                    // Logged-in users who are not VIP get AppActivities opened instead of a
                    // request; the click is reported either way.
                    if (!LoginUser.isVip()) {
                        if (getContext() != null) {
                            AppActivities.open(getContext());
                        }
                    } else {
                        subscribe();
                    }
                    RadioStats.reportPlayPageFollowClick(getContext(), RadioPlayerStaticCache.source);
                }
                return;
            }
            // This view shows while subscribed, so clicking it goes through a confirm dialog
            // before unsubscribing.
            case R.id.fa_radio_subscribe: {
                boolean hasLogin = LoginHelper.isLoggedIn();
                if (hasLogin) {
                    if (!LoginUser.isVip()) {
                        if (getContext() != null) {
                            AppActivities.open(getContext());
                        }
                    } else {
                        if (activity == null) {
                            return;
                        }
                        // The dialog is built once and reused; its listeners dismiss it through
                        // the field, which is already set by the time any button is clicked.
                        if (confirmDialog == null) {
                            confirmDialog = DialogUtils.createConfirmDialog(activity, "", "确定取消订阅?", "确定", "取消", true, false, new ConfirmDialogs.DialogClickListener() {
                                @Override
                                public void onOKClick(DialogInterface dialog) {
                                    if (isHostInvalid()) {
                                        return;
                                    }
                                    // The request is sent before dismissing the dialog. Its result
                                    // arrives later through the handler.
                                    unsubscribe();
                                    confirmDialog.dismiss();
                                }

                                @Override
                                public void onCancelClick(DialogInterface dialog) {
                                    if (isHostInvalid()) {
                                        return;
                                    }
                                    confirmDialog.dismiss();
                                }
                            });
                        }
                        // Prevents a second show when the button is tapped again while the dialog
                        // is still open.
                        if (!confirmDialog.isShowing()) {
                            confirmDialog.show();
                        }
                    }
                    RadioStats.reportPlayPageFollowClick(getContext(), RadioPlayerStaticCache.source);
                }
                return;
            }
            default:
                break;
        }
    }

    /**
     * 订阅
     */
    private void subscribe() {
        // Sends a one-item id list and turns every outcome into a MSG_SUBSCRIBE message: 1 for
        // success, 0 for failure or exception.
        if (subscribeApi == null) {
            subscribeApi = new RadioSubscribeApi();
        }
        try {
            ArrayList<Long> ids = new ArrayList<>(0);
            ids.add(radioId);
            subscribeApi.request(getContext(), ids, new SubscribeCallback() {
                @Override
                public void onSuccess(long kugouId) {
                    if (isHostInvalid()) {
                        return;
                    }
                    if (handler != null) {
                        Message msg = new Message();
                        msg.what = MSG_SUBSCRIBE;
                        msg.arg1 = 1;
                        // Dropping any pending MSG_SUBSCRIBE first means only the newest result is
                        // applied when clicks overlap.
                        handler.removeMessages(MSG_SUBSCRIBE);
                        handler.sendMessage(msg);
                    }
                    // Other listeners learn about the change only on success; a failure changes
                    // only the button state via the toast path.
                    EventBus2.getInstance().post(new RadioPlayMark(radioId, true, 1));
                }
                @Override
                public void onFail() {
                    if (isHostInvalid()) {
                        return;
                    }
                    if (handler != null) {
                        Message msg = new Message();
                        msg.what = MSG_SUBSCRIBE;
                        msg.arg1 = 0;
                        handler.removeMessages(MSG_SUBSCRIBE);
                        handler.sendMessage(msg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (handler != null) {
                Message msg = new Message();
                msg.what = MSG_SUBSCRIBE;
                msg.arg1 = 0;
                handler.removeMessages(MSG_SUBSCRIBE);
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * 取消订阅
     */
    private void unsubscribe() {
        // Mirrors subscribe using MSG_UNSUBSCRIBE, and on success posts the value 2 that goes with
        // the unsubscribed state.
        if (unsubscribeApi == null) {
            unsubscribeApi = new RadioUnsubscribeApi();
        }
        try {
            ArrayList<Long> ids = new ArrayList<>(0);
            ids.add(radioId);
            unsubscribeApi.request(getContext(), ids, new SubscribeCallback() {
                @Override
                public void onSuccess(long kugouId) {
                    if (isHostInvalid()) {
                        return;
                    }
                    if (handler != null) {
                        Message msg = new Message();
                        msg.what = MSG_UNSUBSCRIBE;
                        msg.arg1 = 1;
                        handler.removeMessages(MSG_UNSUBSCRIBE);
                        handler.sendMessage(msg);
                    }
                    EventBus2.getInstance().post(new RadioPlayMark(radioId, true, 2));
                }
                @Override
                public void onFail() {
                    if (isHostInvalid()) {
                        return;
                    }
                    if (handler != null) {
                        Message msg = new Message();
                        msg.what = MSG_UNSUBSCRIBE;
                        msg.arg1 = 0;
                        handler.removeMessages(MSG_UNSUBSCRIBE);
                        handler.sendMessage(msg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (handler != null) {
                Message msg = new Message();
                msg.what = MSG_UNSUBSCRIBE;
                msg.arg1 = 0;
                handler.removeMessages(MSG_UNSUBSCRIBE);
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * 获取订阅数量
     * （统计电台订阅数量）
     */
    private void loadCollectCount() {
        // Every path ends in showSubscriberCount: the matched count on success, otherwise 0.
        if (collectCountApi == null) {
            collectCountApi = new RadioCollectCountApi();
        }
        try {
            // An id of 0 or less skips the request and falls through to showing 0.
            if (radioId > 0) {
                List<Long> ids = new ArrayList<>(0);
                ids.add(radioId);
                collectCountApi.request(ids, new RadioCollectCountApi.CollectCountCallback() {
                    @Override
                    public void onSuccess(List<RadioCollectCountEntity> collectCountEntities) {
                        if (isHostInvalid()) {
                            return;
                        }
                        long count = 0;
                        if (collectCountEntities != null && !collectCountEntities.isEmpty()) {
                            // Takes the count of the first entity whose obj_id equals this radio.
                            // A non-empty list without a match leaves count at 0.
                            for (RadioCollectCountEntity entity : collectCountEntities) {
                                if (entity != null && entity.obj_id == radioId) {
                                    count = entity.count;
                                    break;
                                }
                            }
                            showSubscriberCount(count);
                        } else {
                            showSubscriberCount(0);
                        }
                    }
                    @Override
                    public void onFail() {
                        if (isHostInvalid()) {
                            return;
                        }
                        showSubscriberCount(0);
                    }
                });
                // Returning here skips the zero fallback below. The callback alone sets the count.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        showSubscriberCount(0);
    }

    /**
     * Routes the count through the handler so the text is set on the main thread. Only the latest
     * pending count survives.
     */
    private void showSubscriberCount(long count) {
        if (handler != null) {
            Message msg = new Message();
            msg.what = MSG_COUNT;
            msg.obj = count;
            handler.removeMessages(MSG_COUNT);
            handler.sendMessage(msg);
        }
    }


    /**
     * 网络异常
     */
    public void setNetworkVisible(boolean isNetworkOk) {
        // A lost network hides the page content, and a restored one shows it again.
        showErrorView(!isNetworkOk);
    }

    /** Without network the page's content is hidden until it is reloaded. */
    private void showErrorView(boolean show) {
        // INVISIBLE rather than GONE keeps the scroll view's space in the layout while hidden.
        if (scrollView != null) {
            scrollView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * 是否加载成功
     */
    private boolean hasDetail;

    /**
     * 绑定详情数据
     */
    public void bindDetail(RadioDetailEntity entity) {
        // A missing entity or info clears the page back to its empty state instead of binding
        // partial data.
        if (entity == null || entity.info == null) {
            resetHeader();
            return;
        }
        hasDetail = true;
        // 初始化订阅
        updateSubscribeState(false);
        // 详情封面
        final RadioInfoEntity info = entity.info;
        // The same picture is requested twice with different first arguments to getImageUrl: once
        // straight into the large cover, and once as a bitmap for the small cover and the blurred
        // header.
        ImageLoader.with(getContext()).load(ImageUrlHelper.getImageUrl(4, info.pic)).placeholder(R.color.fx_sv_img_emtry).into(coverImage);

        subscribeName.setText(info.radioName);

        ImageLoader.with(getContext()).load(ImageUrlHelper.getImageUrl(1, info.pic)).placeholder(R.color.fx_sv_img_emtry).listener(new ImageLoadCallback() {
            @Override
            public void onResult(Object cover) {
                onBitmapLoaded((Bitmap)cover);
            }

            public void onBitmapLoaded(final Bitmap cover) {
                subscribeCover.setImageBitmap(cover);
                ThreadExecutor.IO.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Same off-thread blur and post-back as in resetHeader, but called with
                        // different blur arguments.
                        Bitmap bitmap = BitmapUtils.blur(getContext(), getResources().getColor(R.color.fx_c_DCFFFFFF), cover, cover.getWidth(), cover.getHeight(), 15, 8);
                        if (bitmap != null) {
                            final Bitmap blurBitmap = bitmap;
                            header.post(new Runnable() {
                                @Override
                                public void run() {
                                    BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), blurBitmap);
                                    bitmapDrawable.setBounds(0, 0, header.getWidth(), header.getHeight());
                                    header.setBackground(bitmapDrawable);
                                }
                            });
                        }
                    }
                });
            }
        }).request();
        // 统计订阅数
        loadCollectCount();
    }

    /**
     * 更新订阅按钮
     */
    private void updateSubscribeButtons(boolean isSubscribed) {
        // Nothing changes until both views exist and the host is valid. After that, exactly one of
        // the two buttons is visible.
        if (unsubscribeButton != null && subscribeButton != null) {
            if (isHostInvalid()) {
                return;
            }
            // Subscribed shows the view whose click asks to unsubscribe; not subscribed shows the
            // one whose click subscribes.
            if (isSubscribed) {
                unsubscribeButton.setVisibility(View.GONE);
                subscribeButton.setVisibility(View.VISIBLE);
            } else {
                unsubscribeButton.setVisibility(View.VISIBLE);
                subscribeButton.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 重新计算列表高度并刷新订阅状态
     */
    @Override
    public void onResume() {
        // Re-sizes the list from the real root height and re-reads the subscription state, which
        // may have changed on another page.
        super.onResume();
        // Only runs once the root has been laid out, since a height of 0 would give a negative
        // list height.
        if (rootLayout != null && recyclerView != null && rootLayout.getHeight() > 0) {
            ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
            if (params == null) {
                return;
            }
            int h = params.height;
            // A 1900 px root with a 345 px offset gives 1555 px. Layout params are reset only when
            // this differs from the current height.
            int calcToH = rootLayout.getHeight() - contentTopOffset;
            if (h != calcToH) {
                params.height = calcToH;
                recyclerView.setLayoutParams(params);
            }
        }
        // Runs only after a successful bindDetail, so an empty page keeps both buttons hidden.
        if (hasDetail) {
            updateSubscribeState(false);
        }
    }


    @Override
    public void onDestroy() {
        // Releases the header's layout listener and closes the confirm dialog if it was ever
        // created.
        super.onDestroy();
        if (headerHelper != null) {
            headerHelper.release();
        }
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }


}
