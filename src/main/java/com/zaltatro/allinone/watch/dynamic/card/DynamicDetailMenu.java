/*
 * Bottom-sheet "more" menu for one dynamic feed item. show() stores the item and decides which
 * rows appear, based on the item, the logged-in user and sourceType. A tap on a row dismisses the
 * menu and routes to one action: publish or revoke through DynamicPublishProtocol, topping through
 * DynamicToppingApi, batch publish through DynamicVideoProtocol2, dislike feedback, delete or
 * report, or a message to the host. Results reach the user as toasts and reach other screens as
 * EventBus2 events. dynamicsItem is shared by every action, and the operating and publishing flags
 * stop a second request while one is still pending.
 */
package com.zaltatro.allinone.watch.dynamic.card;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltatro.allinone.watch.dynamic.entity.UserHLVideoBatchPublishEntity;
import com.zaltatro.allinone.watch.dynamic.event.UserHLVideoListChangeEvent;
import com.zaltatro.allinone.watch.dynamic.helper.DislikeHelper;
import com.zaltatro.allinone.watch.dynamic.helper.DynamicDetailStatHelper;
import com.zaltatro.allinone.watch.dynamic.helper.DynamicEventHelper;
import com.zaltatro.allinone.watch.dynamic.helper.DynamicFeedbackHelper;
import com.zaltatro.allinone.watch.dynamic.protocol.DynamicPublishProtocol;
import com.zaltatro.allinone.watch.dynamic.protocol.DynamicToppingApi;
import com.zaltatro.allinone.watch.dynamic.protocol.DynamicVideoProtocol2;
import com.zaltatro.allinone.watch.dynamic.widget.DynamicsTitleDialog;
import com.zaltatro.common.player.fxplayer.hardware.HardwareSupportCheck;
import com.zaltatro.fanxing.allinone.adapter.AdapterBase;
import com.zaltatro.fanxing.allinone.common.base.BaseDialogDelegate;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtil;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.redloading.ui.RedLoadingDialog;
import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.DynamicsStatusChangeEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.DynamicTopChangeEvent;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicFeedbackTypeEntity;
import com.zaltatro.fanxing.router.FARouterManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DynamicDetailMenu extends BaseDialogDelegate implements View.OnClickListener {
    /**
     * Item the menu currently acts on; show() replaces it, and successful publish or batch-publish
     * callbacks change its status fields in place, so the next show() labels reflect the result.
     */
    private DynamicsDetailEntity.DynamicsItem dynamicsItem;
    /**
     * Screen code given to show(). Value 5 enables the publish/revoke row, isTopAllowed accepts
     * only some values, and getEventType maps it for event reporting.
     */
    private int sourceType;
    private boolean isSelf;
    private DislikeHelper dislikeHelper;
    private DynamicsTitleDialog itemMenu;
    private DynamicDeleteMenu reportDialog;
    private Dialog loadingDialog;
    private View noticeView, shortVideoView, reportView,dislikeView,homepageView,highlightView,menuView,revokeView,batchPublishView;
    private TextView publishText,topText;
    /**
     * Set when a publish or revoke request starts and cleared first thing in each of its three
     * callbacks; onPublishClick refuses to start another request while it is set.
     */
    private boolean operating;
    /**
     * Batch-publish counterpart of operating; batchPublish sets it and only WeakPublishCallback
     * clears it.
     */
    private boolean publishing = false;
    private DynamicVideoProtocol2 batchPublisher = new DynamicVideoProtocol2();
    /**
     * Built once in the constructor and passed to every batch request.
     */
    private WeakPublishCallback publishCallback;

    public DynamicDetailMenu(Activity activity, Handler.Callback callback) {
        super(activity, callback);
        publishCallback = new WeakPublishCallback(this);
    }

    @Override
    protected View createContentView() {
        // The views are inflated only once; later calls return the same root, so listeners are not
        // registered twice and the row fields stay valid.
        if(rootView != null) return rootView;
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dh, null);
        menuView = rootView.findViewById(R.id.bwb);
        menuView.setOnClickListener(this);
        batchPublishView = rootView.findViewById(R.id.bwc);
        batchPublishView.setOnClickListener(this);
        revokeView = rootView.findViewById(R.id.bwd);
        revokeView.setOnClickListener(this);
        publishText = rootView.findViewById(R.id.bwe);
        shortVideoView = rootView.findViewById(R.id.bwk);
        shortVideoView.setOnClickListener(this);
        highlightView = rootView.findViewById(R.id.bwa);
        highlightView.setOnClickListener(this);
        dislikeView = rootView.findViewById(R.id.bvZ);
        dislikeView.setOnClickListener(this);
        homepageView = rootView.findViewById(R.id.bvY);
        homepageView.setOnClickListener(this);
        reportView = rootView.findViewById(R.id.bwf);
        reportView.setOnClickListener(this);
        noticeView = rootView.findViewById(R.id.bwi);
        noticeView.setOnClickListener(this);
        topText = rootView.findViewById(R.id.bwj);
        // This view has no branch in onClick, so a tap on it only passes the throttle and
        // dismisses the menu.
        rootView.findViewById(R.id.bwF).setOnClickListener(this);
        return rootView;
    }


    public void show(DynamicsDetailEntity.DynamicsItem dynamicsItem, int sourceType){
        // A null item is ignored, and the menu keeps whatever item and row state it had before.
        if(dynamicsItem == null) return;
        this.dynamicsItem = dynamicsItem;
        this.sourceType = sourceType;
        if (dialog == null) {
            dialog = createDialog(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM, true, false);
        }

        // Requires a login, so a logged-out viewer is never treated as the owner and gets the
        // report path instead of delete.
        isSelf = UserSession.isLogin() && this.dynamicsItem.kugouId == UserSession.getKugouId();
        // The dislike row is offered only for other users' items with a non-empty contentTypeDesc,
        // which showDislikeOptions later passes to DislikeHelper.
        boolean isShowDislike = (DynamicFeedbackHelper.isFeedbackEnabled() && !isSelf && !TextUtils.isEmpty(this.dynamicsItem.contentTypeDesc));
        dislikeView.setVisibility(isShowDislike ? View.VISIBLE : View.GONE);
        ((TextView)rootView.findViewById(R.id.bwg)).setText(isSelf ? "删除" : "举报");
        reportView.setVisibility(this.dynamicsItem.isCache ? View.GONE : View.VISIBLE);
        boolean liteMode = AdapterBase.isLiteMode();
        homepageView.setVisibility(liteMode ? View.GONE : View.VISIBLE);
        // Highlight needs all four conditions: a highlight or excellent video, the feature switch,
        // hardware AVC decoding support, and lite mode off.
        boolean showHighLight = (this.dynamicsItem.isHighLightVideo() || this.dynamicsItem.isExcellentVideo())
                && AppConstants.isHighlightVideoEnabled() && HardwareSupportCheck.isSupport(MediaFormat.MIMETYPE_VIDEO_AVC, true) && !liteMode;
        highlightView.setVisibility(showHighLight ? View.VISIBLE : View.GONE);

        shortVideoView.setVisibility(this.dynamicsItem.isShortVideo() ? View.VISIBLE : View.GONE);
        // The label follows togglePublish's rule. With status 1 the row offers to revoke, which
        // sends 2. Any other status offers to publish, which sends 1.
        if(this.sourceType == 5) {
            revokeView.setVisibility(View.VISIBLE);
            String textPublish = this.dynamicsItem.status == 1 ? "撤销发布" : "发布至动态";
            publishText.setText(textPublish);
        }
        else  {
            revokeView.setVisibility(View.GONE);
        }
        // Only the owner's items with publishStatus 2 get the menu and batch rows; a successful
        // batch sets publishStatus to 1, which hides these rows on the next show().
        if(isSelf && (dynamicsItem.publishStatus == 2)) {
            menuView.setVisibility(View.VISIBLE);
            batchPublishView.setVisibility(View.VISIBLE);
        }
        else {
            menuView.setVisibility(View.GONE);
            batchPublishView.setVisibility(View.GONE);
        }
        // The topping row is hidden for cached items and for content types 4, 5 and 11, even for
        // the owner.
        boolean visible = isSelf && !this.dynamicsItem.isCache && !((dynamicsItem.contentType == 4) || (dynamicsItem.contentType == 5) || (dynamicsItem.contentType == 11));
        noticeView.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Example: with isTop 1 and sourceType 3 the label offers cancelling. With isTop 1 and
        // sourceType 5, isTopAllowed is false, so it offers topping.
        topText.setText(isTopAllowed(dynamicsItem.isTop) ? "取消置顶状态" : "设为置顶状态");
        dialog.show();
    }

    public void toggleTop(){
        if(this.dynamicsItem == null) return;
        // isTop is 1 when the item counts as topped here, and the request sends the opposite
        // value. Example: isTop 1 sends 0, which cancels.
        final int isTop = isTopAllowed(dynamicsItem.isTop) ? 1 : 0;
        // The id is captured now, so the callbacks report the item that was requested even if
        // show() has since replaced dynamicsItem.
        final String itemId =this.dynamicsItem.id;
        DynamicToppingApi dynamicToppingApi = new DynamicToppingApi();
        dynamicToppingApi.setTopping(getActivity(), this.dynamicsItem.id, isTop == 1 ? 0 : 1, new NetworkCallbacks.RequestCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                if(isTop == 1) {
                    FxToast.show(getActivity(),"取消置顶成功",1);
                    // The event carries the previous state: 1 after a cancel and 0 after topping.
                    EventBus2.getDefault().post(new DynamicTopChangeEvent(1,itemId));
                }
                else {
                    FxToast.show(getActivity(),"置顶成功，将在个人主页首位展示",1);
                    EventBus2.getDefault().post(new DynamicTopChangeEvent(0,itemId));
                    // Only a successful topping, not a cancel, reports the up event with the
                    // screen's sourceType.
                    DynamicEventHelper.onUpSuccessEvent(getActivity(),DynamicDetailMenu.this.sourceType,itemId);
                }
            }

            @Override
            public void onFail(Integer code, String message) {
                FxToast.show(getActivity(),isTop == 1 ? "取消置顶失败" : "置顶失败",1);
            }

            @Override
            public void onNetworkError() {
                FxToast.show(getActivity(),isTop == 1 ? "取消置顶失败" : "置顶失败",1);
            }
        });
    }


    /**
     * True only when top is 1 and sourceType is one of 3, 4, 10, 17 or 18; on any other screen a
     * topped item is treated as not topped.
     */
    private boolean isTopAllowed(int top) {
        return top == 1 && (sourceType == 3
                || sourceType == 4
                || sourceType == 10
                || sourceType == 17
                || sourceType == 18);
    }

    public void onPublishClick() {
        // Blocks a second publish or revoke while the first request has not yet answered.
        if(operating) {
            FxToast.show(getActivity(),"你的操作太快了",0);
            return;
        }
        // Revoking (status 1) asks for confirmation first; publishing starts at once.
        if(this.dynamicsItem.status == 1) {
            String msg = "确定撤销发至动态吗？";
            DialogUtil.showConfirmDialog(getActivity(),
                    null,
                    msg,
                    "撤消发布",
                    "我再想想",
                    new DialogCallbacks.DialogClickListener() {

                        @Override
                        public void onOKClick(DialogInterface arg0) {
                            togglePublish();

                            if (arg0 != null) {
                                arg0.dismiss();
                            }
                        }

                        @Override
                        public void onCancelClick(DialogInterface arg0) {
                            if (arg0 != null) {
                                arg0.dismiss();
                            }
                        }
                    });

        }
        else
            togglePublish();
    }
    

    private void togglePublish() {
        if(this.dynamicsItem == null) return;
        operating = true;
        String dynamicId = this.dynamicsItem.id;
        // Status 1 (published) becomes 2 (revoked); any other status becomes 1.
        final int finalStatus = (this.dynamicsItem.status ==1) ? 2 : 1;
        DynamicPublishProtocol protocol = new DynamicPublishProtocol(getActivity());
        protocol.request(dynamicId, finalStatus, new NetworkCallbacks.RequestCallback2() {
            @Override
            public void onNetworkError() {
                // Each callback clears the flag before checking the host, so the guard is released
                // even when the screen is gone and nothing else runs.
                operating = false;
                if (isHostInvalid()) return;
                FxToast.show(getActivity(), "网络似乎不太好哦", 1);
            }

            @Override
            public void onFail(Integer code, String message) {
                operating = false;
                if(isHostInvalid()) return;
                // This error code carries a server message meant for the user
                if (code != 100035009 || TextUtils.isEmpty(message)) {
                    // Example: a failure with code 500 while publishing shows "发布失败", whatever
                    // message the server sent.
                    message = (finalStatus ==1) ? "发布失败" : "取消发布失败";
                }
                FxToast.show(getActivity(), message, 1);
            }

            @Override
            public void onSuccess(String retVal) {
                operating = false;
                if (isHostInvalid()) return;
                updateLocalStatus();
                if(finalStatus == 1) FxToast.show(getActivity(), "已发至动态，你的粉丝可以看到", 1);
                else FxToast.show(getActivity(), "已取消发布至动态，粉丝不可见", 1);
            }

            // Local status changes only on success, so a failed request leaves the next show()
            // label unchanged; the event (type 2) tells other screens the new status.
            private void updateLocalStatus() {
                DynamicDetailMenu.this.dynamicsItem.status = finalStatus;
                DynamicsStatusChangeEvent event = new DynamicsStatusChangeEvent();
                event.dynamicId = DynamicDetailMenu.this.dynamicsItem.id;
                event.type = 2;
                event.status = finalStatus;
                EventBus2.getDefault().post(event);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A refused tap returns before dismiss, so the menu stays open and no action runs.
        if (!ClickThrottle.tryAcquireEvery500ms()) {
            return;
        }
        // Every handled tap closes the menu before its action starts.
        this.dismiss();
        if(id == R.id.bwd) {//发布至动态/撤销发布
            onPublishClick();
        }
        else if(id == R.id.bwk) {//短视频
            // The short-video and highlight actions go to the host as messages; only message 6
            // carries the item.
            sendMessage(obtainMessage(5));
        }
        else if(id == R.id.bwa) {//精彩片段
            sendMessage(obtainMessage(6, dynamicsItem));
        }
        else if(id == R.id.bvY) {//回到主页
            goHomepage(getContext());
        }
        else if(id == R.id.bvZ) {//不想看动态
            showDislikeOptions();
        }
        else if(id == R.id.bwi) {//置顶
            toggleTop();
        }
        else if(id == R.id.bwf) {//删除和举报
            if (this.isSelf) {
                showSelfActionDialog();
            } else {
                DynamicDetailStatHelper.onReportClick(getActivity(), "detail");
                showReportConfirm();
            }
        }
        else if(id == R.id.bwb) {
            showItemMenu(dynamicsItem);
        }
        else if(id == R.id.bwc) {//去批量发布
            batchPublish();
        }
    }

    public void batchPublish() {
        // A tap while a batch is pending does nothing; the flag is cleared only by
        // WeakPublishCallback.
        if(publishing) return;
        List<DynamicsDetailEntity.DynamicsItem> itemList = currentItemList();
        // currentItemList returns an empty list when no item is set, which ends the method here
        // before any loading dialog is shown.
        if((itemList == null) || (itemList.size() <=0) || (batchPublisher == null) || (publishCallback == null)) return;
        showLoading(getActivity());
        publishing = true;
        batchPublisher.batchUpdateVideoStatus(itemList,publishCallback);
    }

    private void showLoading(Activity activity) {
        // A finishing activity gets no dialog. A null activity still goes on to build one.
        if (activity != null && activity.isFinishing())
            return;
        // The loading dialog is built once and reused; it is not cancelable, so it stays until
        // hideLoading runs from a batch callback.
        if (loadingDialog == null) {
            loadingDialog = new DialogBuilder(getActivity(), 977676876).setCancelable(false).setDimEnabled(true).build();
            if (loadingDialog instanceof RedLoadingDialog)
                ((RedLoadingDialog) loadingDialog).setLoadingId(977676876);
        }
        if (!loadingDialog.isShowing())
            loadingDialog.show();
    }

    private void hideLoading() {
        if(loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }


    private List<DynamicsDetailEntity.DynamicsItem> currentItemList() {
        // Returns a new list with zero or one element, the current item.
        List<DynamicsDetailEntity.DynamicsItem> itemList = new ArrayList<DynamicsDetailEntity.DynamicsItem>();
        if(dynamicsItem != null) itemList.add(dynamicsItem);
        return itemList;
    }

    private void showItemMenu(DynamicsDetailEntity.DynamicsItem dynamicsItem) {
        if (dynamicsItem != null) {
            // The title dialog is created once and reused; setFromType(8) is reapplied before each
            // show, and a dialog already showing is left alone.
            if (itemMenu == null) {
                itemMenu = new DynamicsTitleDialog(getActivity(), 2);
            }
            if (!itemMenu.isShowing()) {
                itemMenu.setFromType(8);
                itemMenu.show(dynamicsItem);
            }
        }
    }

    /**
     * Static, so other screens can call it with only a Context. It reports the click event, then
     * starts the route with mainSubTabCid 3002 in the bundle.
     */
    public static void goHomepage(Context context) {
        StatisticsReporter.onEvent(context,"fx_dynamics_more_back_to_homepage_click");
        Bundle bundle = new Bundle();
        bundle.putInt("mainSubTabCid", 3002);
        FARouterManager.getInstance().startActivity(context, 643111985, bundle);
    }

    private void showDislikeOptions() {
        // Needs an item with a non-empty id and a live activity. A logged-out user is sent to
        // login, and no options are shown.
        if (this.dynamicsItem == null || TextUtils.isEmpty(dynamicsItem.id))  return;
        if (getActivity() == null) return;
        if (!UserSession.isLogin()) {
            FanxingAppFacade.startLogin(getActivity());
            return;
        }
        // Any popup still open from an earlier call is closed before the single helper instance is
        // shown again.
        if (dislikeHelper != null) {
            dislikeHelper.dismiss();
        }
        if (dislikeHelper == null) {
            dislikeHelper = new DislikeHelper();
        }
        dislikeHelper.show(getActivity(), dynamicsItem.contentTypeDesc, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ids stay empty strings when no item is set; then the click event is not
                // reported, but the feedback dialog still opens.
                String mKugouId = "";
                String mFeedType = "";
                if (dynamicsItem != null) {
                    mKugouId = String.valueOf(dynamicsItem.kugouId);
                    mFeedType = String.valueOf(dynamicsItem.contentType);
                    StatisticsReporter.onEvent(FanxingAppFacade.getApplication(),"fx_dynamics_more_dislike_click",mKugouId,mFeedType);
                }
                dislikeHelper.dismiss();
                List<DynamicFeedbackTypeEntity> dynamicFeedbackTypeEntities =
                        dislikeHelper.getFeedbackTypes(dynamicsItem);
                // The second and fourth flags are both derived from isSimpleFeedback, so they are
                // always equal.
                DynamicFeedbackHelper.showFeedbackDialog(getActivity(),
                        dynamicFeedbackTypeEntities,
                        !DynamicFeedbackHelper.isSimpleFeedback(),
                        sourceType,
                        !DynamicFeedbackHelper.isSimpleFeedback(),
                        mKugouId,
                        mFeedType);
            }
        });
    }

    private void showSelfActionDialog() {
        // Created lazily, reused for later items, and released in onDestroy.
        if (reportDialog == null) {
            reportDialog = new DynamicDeleteMenu(getActivity());
        }
        reportDialog.show(dynamicsItem, getEventType());
    }

    private void showReportConfirm() {
        DialogUtil.showCustomConfirmDialog(getActivity(), null,
                "确定举报这条动态吗？",
                "确定",
                "取消",
                false,
                true,
                new DialogCallbacks.DialogClickListener() {
                    @Override
                    public void onOKClick(DialogInterface arg0) {
                        arg0.dismiss();
                        // The report runs only after confirmation, with the mapped event type
                        // rather than the raw sourceType.
                        reportDynamic(getContext(), dynamicsItem, getEventType());
                    }

                    @Override
                    public void onCancelClick(DialogInterface arg0) {
                        arg0.dismiss();
                    }
                });
    }

    public static void reportDynamic(Context context, DynamicsDetailEntity.DynamicsItem dynamicsItem, int sourceType) {
        if (dynamicsItem == null) return;
        // Only connectivity decides the outcome here. With no network a toast is shown and nothing
        // is recorded. Otherwise the success toast and two report-success events follow.
        if (!NetworkUtils.isNetworkAvailable()) {
            FxToast.show(context, "网络不可用", 1);
            return;
        } else {
            FxToast.show(context, "举报成功", 1);
        }
        DynamicDetailStatHelper.onReportSuccess(context, "detail");
        DynamicEventHelper.onEvent(context, "fx_dynamics_more_tip_off_success", dynamicsItem, sourceType);

    }

    private int getEventType() {
        // Converts sourceType to the code the event helpers expect; used for both the delete menu
        // and reporting.
        return DynamicEventHelper.mapToCode(sourceType);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The delete menu is the only child dialog given an onDestroy call here.
        if(reportDialog != null) reportDialog.onDestroy();
    }

    // Holds the menu weakly so a pending batch publish does not keep it alive
    public static class WeakPublishCallback implements DynamicVideoProtocol2.BatchUpdateCallback{
        private WeakReference<DynamicDetailMenu> ownerRef;

        public WeakPublishCallback(DynamicDetailMenu owner) {
            ownerRef = new WeakReference<DynamicDetailMenu>(owner);
        }

        @Override
        public void onBatchUpdated(List<String> videoIdList, UserHLVideoBatchPublishEntity publishEntity, int position) {
            // Nothing happens once the menu has been collected or its host is invalid; in that
            // case publishing and the loading dialog are left as they are.
            if(ownerRef == null) return;
            DynamicDetailMenu owner = ownerRef.get();
            if(owner == null || owner.isHostInvalid()) return;
            owner.publishing = false;
            owner.hideLoading();
            // Setting publishStatus to 1 hides the menu and batch rows the next time show() runs
            // for this item.
            if(owner.dynamicsItem != null) owner.dynamicsItem.publishStatus = 1;
            FxToast.show(owner.getActivity(),"发布成功", Toast.LENGTH_SHORT, 1);
            // The list-change event is posted only when the server returned at least one video id;
            // the success toast is shown either way.
            if ((videoIdList != null) && (videoIdList.size() > 0)) {
                UserHLVideoListChangeEvent changeEvent = new UserHLVideoListChangeEvent(true, publishEntity, position, 2, 2, videoIdList);
                EventBus2.getDefault().post(changeEvent);
            }
        }

        @Override
        public void onBatchUpdateFailed(boolean isSuccess, int responseCode, String responseMessage) {
            if(ownerRef == null) return;
            DynamicDetailMenu owner = ownerRef.get();
            if(owner == null || owner.isHostInvalid()) return;
            owner.publishing = false;
            owner.hideLoading();
            // The server's message is shown when present, otherwise a generic error text.
            FxToast.show(owner.getActivity(), TextUtils.isEmpty(responseMessage) ? "操作异常" : responseMessage, Toast.LENGTH_SHORT, 1);
        }
    }



}
