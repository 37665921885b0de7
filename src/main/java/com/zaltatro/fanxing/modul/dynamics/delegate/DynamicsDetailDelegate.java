/*
 * Opens a dynamic's photos full screen; for private photos the viewer has not unlocked, it first
 * checks two guard states and then chooses between the photo viewer and the guard dialog.
 * showImages stores the clicked star, item and position in fields, starts a 6 s timeout and runs
 * two non-silent queries. Each query marks its own ready flag, and onDataReady continues only when
 * both are set. After the guard dialog has been clicked, onResume starts silent polling through
 * RefreshHandler, which stops on an unlock or after 10 s. It also builds comment actions and sends
 * likes or replies through CommentSender.
 */
package com.zaltatro.fanxing.modul.dynamics.delegate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.user.entity.PhotoInfo;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.LoadingDialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.ParamUtils;
import com.zaltatro.fanxing.allinone.sdk.main.beanFan.callback.BeanFanCallback;
import com.zaltatro.fanxing.allinone.sdk.main.beanFan.entity.GuardDetailEntity;
import com.zaltatro.fanxing.allinone.sdk.main.beanFan.entity.LittleGuardDetailEntity;
import com.zaltatro.fanxing.allinone.watch.common.protocol.guard.GuardDetailProtocol;
import com.zaltatro.fanxing.allinone.watch.common.protocol.guard.LittleGuardDetailProtocol;
import com.zaltatro.fanxing.allinone.watch.dynamic.entity.CommentAction;
import com.zaltatro.fanxing.allinone.watch.dynamic.entity.DynamicCommentType;
import com.zaltatro.fanxing.allinone.watch.dynamic.stats.DynamicReporter;
import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsCommentListEntity;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity.DynamicsItem;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity.StarInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.dynamics.widget.CommentItemClickListener;
import com.zaltatro.allinone.watch.dynamic.widget.MultiImageView;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.GuardLevelDialog;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.modul.photo.ui.PhotoFullScreenActivity;
import com.zaltatro.fanxing.modul.dynamics.ui.DynamicsFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 动态图片浏览及私密照解锁的delegate
 */
public class DynamicsDetailDelegate extends DynamicsBaseDelegate {

    /**
     * For page types 1 and 2, showImages takes the unlocked state from the item's isIdolFans flag.
     * Other values keep whatever earlier queries found.
     */
    private int pageType;
    private RefreshHandler handler;
    private GuardLevelDialog liveRoomDialog;
    /**
     * Set by a click in the guard dialog and consumed once by onResume to start the refresh
     * polling.
     */
    private boolean pendingRefresh;

    public DynamicsDetailDelegate(DynamicsFragment fragment, int pageType) {
        super(fragment);
        initPage(pageType);
    }

    public DynamicsDetailDelegate(Activity activity, int pageType) {
        super(activity);
        initPage(pageType);
    }

    public void initPage(int pageType) {
        this.pageType = pageType;
        handler = new RefreshHandler(this);
        // Registers for EventBus2 events such as PhotoSavedEvent; onDestroy undoes this.
        EventBus2.getDefault().register(this);
    }

    private CommentSender commentHelper;

    public void sendComment(long objectId, String dynamicId, int type, String originId) {
        if (commentHelper == null) {
            // Created lazily with the one-argument constructor, so it is not silent and posts
            // error and start events too.
            commentHelper = new CommentSender(getActivity());
        }
        commentHelper.send(objectId, dynamicId, type, originId);

    }

    /**
     * starInfo, dynamicsItem and position are kept from the last showImages call so that
     * onDataReady can finish that click after the guard queries return.
     */
    private StarInfo starInfo;
    private DynamicsItem dynamicsItem;
    private int position;
    private Dialog loadingDialog;
    private MultiImageView imageView;
    /**
     * Star whose guard state is queried. It is set by showImages and by enterLiveRoom.
     */
    private long kugouId;
    /**
     * Both flags must be true before onDataReady proceeds. loadDetail clears them before a new
     * pair of queries, and onDataReady clears them after use.
     */
    private boolean guardReady;
    private boolean littleGuardReady;
    /**
     * The guard queries only ever set this to true. Only showImages, for page types 1 and 2, can
     * set it back to false.
     */
    private boolean unlocked;
    /**
     * Set when the 6 s timeout fires. It stops a late onDataReady from opening anything for that
     * click.
     */
    private boolean networkBusy;

    /**
     * 照片点击
     *
     * @param clickView 缩略图
     */
    public void showImages(StarInfo item, DynamicsItem dynamicsItem, int position, View clickView) {
        if ((item == null) || (dynamicsItem == null) || (dynamicsItem.imgs == null)) {
            return;
        }
        // Screen rectangles are filled only when the click came from a MultiImageView, whose child
        // for photo i is looked up by id i.
        boolean isTouchFromImages = false;
        if ((clickView instanceof MultiImageView)) {
            imageView = (MultiImageView) clickView;
            isTouchFromImages = true;
        }

        // Clears the busy state and any timeout left from an earlier click, so neither can cancel
        // this one.
        networkBusy = false;
        handler.removeMessages(RefreshHandler.MSG_OVERTIME);
        this.starInfo = item;
        this.dynamicsItem = dynamicsItem;
        this.position = position;

        kugouId = item.kugouId;

        if ((pageType == 1) || (pageType == 2)) {
            unlocked = dynamicsItem.isIdolFans == 1;
            // Drops every pending message, including the refresh polling and the scheduled unlock
            // stop, before a new decision is made.
            handler.removeCallbacksAndMessages(null);
        }

        // 私密照需先查询守护状态，超时则提示网络繁忙
        if ((dynamicsItem.isRealPrivate) && (!unlocked)) {
            // onDataReady shows the photos later. If both queries have not reported within 6000
            // ms, MSG_OVERTIME calls onNetworkBusy.
            handler.sendEmptyMessageDelayed(RefreshHandler.MSG_OVERTIME, 6000L);
            loadDetail();

            return;
        }

        ArrayList<PhotoInfo> photos = new ArrayList<>();
        PhotoInfo photoInfo;

        // Reused for every child. Each pass copies the values out before the next call overwrites
        // them.
        int[] location = new int[2];

        for (int index = 0; index < dynamicsItem.imgs.size(); index++) {
            DynamicsDetailEntity.DynamicsPhoto item2 = dynamicsItem.imgs.get(index);

            photoInfo = new PhotoInfo();
            photoInfo.url = item2.url;
            // A photoId that does not parse as an int becomes -1.
            photoInfo.photoId = ParamUtils.parseInt(item2.photoId, -1);
            if (isTouchFromImages) {
                clickView = imageView.findViewById(index);
                if (clickView != null) {
                    clickView.getLocationOnScreen(location);
                    photoInfo.left = location[0];
                    photoInfo.top = location[1];
                    photoInfo.width = clickView.getWidth();
                    photoInfo.height = clickView.getHeight();
                }
            }

            photos.add(photoInfo);
        }

        // Source type 16 is the value onEventMainThread checks on PhotoSavedEvent to report saves
        // made from this viewer.
        PhotoFullScreenActivity.start(getActivity(), photos, position, 16, false, true);
    }

    private void enterLiveRoom(StarInfo starInfo, final String followDynamicsId) {
        if ((starInfo == null) || (starInfo.kugouId <= 0L)) {
            return;
        }
        // The dialog and its listener are built once and reused. A click in the dialog sets
        // pendingRefresh, so returning to this screen triggers polling in onResume.
        if (liveRoomDialog == null) {
            liveRoomDialog = new GuardLevelDialog(getActivity(), true);
            liveRoomDialog.setListener(new CommentItemClickListener<Long>() {
                @Override
                public void onItemClick(Long cookie) {

                    pendingRefresh = true;
                }
            });
        }

        // Queries made by the polling then target this star.
        kugouId = starInfo.kugouId;
        liveRoomDialog.show(getActivity(), starInfo.roomId, starInfo.kugouId, starInfo.userId, starInfo.nickName, starInfo.userLogo, followDynamicsId);
    }

    public void replyComment(DynamicsItem dynamicsItem, long objectId, int position) {
        if (dynamicsItem == null) {
            return;
        }

        CommentAction action = null;
        // Without a pending reply, the action targets the dynamic itself. The first flag is true
        // when there are no comments yet and the second when there is at least one; for example,
        // commentCnt 3 gives false, true.
        if (dynamicsItem.replyDynamicsComments == null) {
            action = new CommentAction(dynamicsItem.id, objectId, dynamicsItem.commentCnt, dynamicsItem.commentCnt == 0L, dynamicsItem.commentCnt > 0L, "", DynamicCommentType.TYPE_NORMAL);
        } else {
            DynamicsCommentListEntity.DynamicsCommentEntity replyDymicsCommentEntity = new DynamicsCommentListEntity.DynamicsCommentEntity();
            replyDymicsCommentEntity.addTime = dynamicsItem.replyDynamicsComments.addTime;
            replyDymicsCommentEntity.nickName = dynamicsItem.replyDynamicsComments.nickName;
            // If a parse fails, the later assignments in this block are skipped. For example, a
            // non-numeric id leaves atId and dynamicId at their defaults, while the remaining
            // fields below are still copied.
            try {
                replyDymicsCommentEntity.id = Long.parseLong(dynamicsItem.replyDynamicsComments.id);
                replyDymicsCommentEntity.atId = Long.parseLong(dynamicsItem.replyDynamicsComments.atId);
                replyDymicsCommentEntity.dynamicId = Long.parseLong(dynamicsItem.id);
            } catch (Exception ignored) {

            }
            replyDymicsCommentEntity.content = dynamicsItem.replyDynamicsComments.content;
            replyDymicsCommentEntity.kugouId = dynamicsItem.replyDynamicsComments.kugouId;

            replyDymicsCommentEntity.followKugouId = dynamicsItem.replyDynamicsComments.followKugouId;
            replyDymicsCommentEntity.followNickName = dynamicsItem.replyDynamicsComments.followNickName;
            replyDymicsCommentEntity.followContent = dynamicsItem.replyDynamicsComments.followContent;

            action = new CommentAction(dynamicsItem.id
                    , objectId, dynamicsItem.commentCnt, true, true, replyDymicsCommentEntity, "", DynamicCommentType.TYPE_NORMAL);

            // Consumes the pending reply, so the next call on this item builds a plain comment
            // action.
            dynamicsItem.replyDynamicsComments = null;
        }

        // MvDynamicsDelegate.sendMvComment passes the same code 21 with its own action.
        sendMessage(21, action, position, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs once per dialog click. An immediate refresh starts 2 s polling, and MSG_UNLOCK at
        // 10000 ms stops it, so refreshes run at about 0, 2, 4, 6 and 8 s unless an unlock is seen
        // earlier.
        if (pendingRefresh) {
            pendingRefresh = false;
            handler.sendEmptyMessage(RefreshHandler.MSG_REFRESH);
            handler.sendEmptyMessageDelayed(RefreshHandler.MSG_UNLOCK, 10000L);
        }

    }

    public void onItemUpdated(DynamicsItem dynamicsItem) {
        onItemClick(dynamicsItem);
    }

    public void onItemClick(DynamicsItem dynamicsItem) {

    }

    private void notifyUnlocked() {
        handler.sendEmptyMessage(RefreshHandler.MSG_NOTIFY_UNLOCKED);
    }

    private void refreshAll() {
        // Silent, cached queries. They never touch the ready flags, and a found unlock shows a
        // toast and stops the polling.
        queryGuard(true, true);
        queryLittleGuard(true, true);
    }

    private void loadDetail() {
        // The dialog is dismissed either by onDataReady or, after the timeout, by onNetworkBusy.
        loadingDialog = new LoadingDialogBuilder(context, 0).setMessage("加载中...").setCancelable(true).setCanceledOnTouchOutside(true).setDimBackground(false).setShowImmediately(true).build();

        // Both flags are cleared before the queries start so that onDataReady waits for this pair.
        // A query that returns early leaves its flag false, and then only the timeout ends the
        // wait.
        guardReady = false;
        littleGuardReady = false;
        queryGuard(true, false);
        queryLittleGuard(true, false);
    }

    private void queryLittleGuard(boolean cache, final boolean silentQuery) {
        // This local is the signed-in viewer, while this.kugouId is the star. Both must be
        // positive or no request is made.
        long kugouId = UserSession.getKugouId();
        if ((kugouId <= 0L) || (this.kugouId <= 0L)) {
            return;
        }
        LittleGuardDetailProtocol beanFanStateRequest = new LittleGuardDetailProtocol(getActivity());
        beanFanStateRequest.requestDetail(cache, kugouId, this.kugouId, new BeanFanCallback.ObjectCallback<LittleGuardDetailEntity>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                // In non-silent mode, onStart, onError and a result each set the flag, so the
                // first of them to run counts as this query being ready.
                if (!silentQuery) {
                    littleGuardReady = true;
                    onDataReady();
                }
            }

            @Override
            public void onStart() {
                if (!silentQuery) {
                    littleGuardReady = true;
                    onDataReady();
                }
            }

            @Override
            public void onObjectResult(LittleGuardDetailEntity response, long currentTime) {
                if (!(isHostAlive())) {
                    return;
                }

                // A null response returns before marking the flag, leaving it as onStart may
                // already have set it.
                if (response == null) {
                    return;
                }

                // endTime is treated as seconds and scaled to milliseconds, so endTime 100 becomes
                // 100000 ms. A guard with status 1 that has not yet expired unlocks.
                boolean isStillValid = (1000L * response.endTime) >= System.currentTimeMillis();

                if ((response.status == 1) && (isStillValid)) {
                    unlocked = true;
                    // During polling, an unlock is announced and notifyUnlocked stops further
                    // refreshes.
                    if (silentQuery) {
                        FxToast.show((Context) getActivity(), "恭喜您解锁私密照啦！刷新可浏览全部哦", 0);
                        notifyUnlocked();
                    }

                }

                if (!silentQuery) {
                    littleGuardReady = true;
                    onDataReady();
                }
            }
        });
    }

    private void queryGuard(boolean cache, final boolean silentQuery) {
        // Only the star id is required here, unlike the little guard query, which also needs a
        // signed-in viewer.
        if ((kugouId <= 0L)) {
            return;
        }

        GuardDetailProtocol beanFanStateRequest = new GuardDetailProtocol(context);
        beanFanStateRequest.requestDetail(cache, kugouId, new BeanFanCallback.ObjectCallback<GuardDetailEntity>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                if (!silentQuery) {
                    guardReady = true;
                    onDataReady();
                }
            }

            @Override
            public void onStart() {
                if (!silentQuery) {
                    guardReady = true;
                    onDataReady();
                }
            }

            @Override
            public void onObjectResult(GuardDetailEntity response, long currentTime) {
                if (!(isHostAlive())) {
                    return;
                }


                if (response == null) {
                    return;
                }

                response.currentTime = currentTime;
                // endTime is compared with the callback's currentTime directly, without the
                // thousand-fold scaling used for little guard. The local name shadows the field,
                // hence the qualified assignment below.
                boolean unlocked = response.endTime >= response.currentTime;
                if (unlocked) {
                    DynamicsDetailDelegate.this.unlocked = true;
                    if (silentQuery) {
                        FxToast.show((Context) getActivity(), "恭喜您解锁私密照啦！刷新可浏览全部哦", 0);
                        notifyUnlocked();
                    }

                }

                if (!silentQuery) {
                    guardReady = true;
                    onDataReady();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes queued polling, unlock and timeout messages so none of them reaches this
        // delegate after destruction.
        handler.removeCallbacksAndMessages(null);
        EventBus2.getDefault().unregister(this);
    }

    private void onNetworkBusy() {
        // Marks this click as failed, so a later onDataReady returns without opening the photos or
        // the dialog.
        networkBusy = true;
        FxToast.show((Context) getActivity(), "网络繁忙，请刷新重试", 0);

        if ((loadingDialog != null) && (loadingDialog.isShowing())) {
            loadingDialog.dismiss();
        }
    }

    private void onDataReady() {
        // Both queries call this method. Only the second one to become ready gets past this check.
        if ((!guardReady) || (!littleGuardReady)) {
            return;
        }

        handler.removeMessages(RefreshHandler.MSG_OVERTIME);

        if ((loadingDialog != null) && (loadingDialog.isShowing())) {
            loadingDialog.dismiss();
        }

        // Reset so the next loadDetail waits for a fresh pair of results.
        guardReady = false;
        littleGuardReady = false;

        if ((starInfo == null) || (dynamicsItem == null) || (position < 0)) {
            return;
        }
        if (networkBusy) {
            return;
        }

        // Unlocked private photos open in the viewer, using the stored imageView's geometry.
        // Otherwise the guard dialog opens, with the dynamic's id passed as followDynamicsId.
        if (unlocked) {
            ArrayList<PhotoInfo> photos = new ArrayList<>();
            PhotoInfo photoInfo;
            int[] location = new int[2];
            View clickView;
            for (int index = 0; index < dynamicsItem.imgs.size(); index++) {
                DynamicsDetailEntity.DynamicsPhoto item2 = dynamicsItem.imgs.get(index);
                photoInfo = new PhotoInfo();
                photoInfo.url = item2.url;
                photoInfo.photoId = ParamUtils.parseInt(item2.photoId, -1);

                if (imageView != null) {
                    clickView = imageView.findViewById(index);
                    if (clickView != null) {
                        clickView.getLocationOnScreen(location);
                        photoInfo.left = location[0];
                        photoInfo.top = location[1];
                        photoInfo.width = clickView.getWidth();
                        photoInfo.height = clickView.getHeight();
                    }
                }

                photos.add(photoInfo);
            }

            PhotoFullScreenActivity.start(getActivity(), photos, position, 16, false, true);
        } else {
            enterLiveRoom(starInfo, dynamicsItem.id);
        }
    }

    /**
     * Delivered by EventBus2 on the main thread. The report uses the dynamicsItem stored by the
     * last showImages call.
     */
    public void onEventMainThread(com.zaltatro.fanxing.core.modul.photo.event.PhotoSavedEvent event) {
        if (event == null) {
            return;
        }

        if (event.sourceType == 16) {
            DynamicReporter.onEvent(getActivity(), "fx_dynamics_images_click_save", dynamicsItem, pageType);
        }
    }

    /**
     * Holds the delegate through a WeakReference so queued delayed messages do not keep it
     * reachable. Messages that arrive after it has been collected are ignored.
     */
    private static class RefreshHandler extends Handler {
        public static final int MSG_REFRESH = 1111;
        public static final int MSG_NOTIFY_UNLOCKED = 2222;
        public static final int MSG_UNLOCK = 3333;
        public static final int MSG_OVERTIME = 4444;
        WeakReference<DynamicsDetailDelegate> owner;

        public RefreshHandler(DynamicsDetailDelegate delegate) {
            owner = new WeakReference<>(delegate);
        }

        @Override
        public void handleMessage(Message msg) {
            DynamicsDetailDelegate delegate = owner.get();
            if (delegate == null) {
                return;
            }

            switch (msg.what) {
                case MSG_REFRESH:
                    // Removing pending copies first keeps a single 2 s polling chain, even if a
                    // refresh is requested twice.
                    removeMessages(MSG_REFRESH);
                    delegate.refreshAll();
                    sendEmptyMessageDelayed(MSG_REFRESH, 2000L);
                    break;
                case MSG_NOTIFY_UNLOCKED:
                    // Stops the polling and cancels the pending 10 s stop.
                    removeMessages(MSG_REFRESH);
                    removeMessages(MSG_NOTIFY_UNLOCKED);
                    removeMessages(MSG_UNLOCK);
                    break;
                case MSG_UNLOCK:
                    // Ends the polling 10 s after it began, by way of MSG_NOTIFY_UNLOCKED.
                    delegate.notifyUnlocked();
                    break;
                case MSG_OVERTIME:
                    // Reached when onDataReady has not cancelled the 6 s wait started in
                    // showImages.
                    delegate.onNetworkBusy();
                    break;
            }
        }
    }

}
