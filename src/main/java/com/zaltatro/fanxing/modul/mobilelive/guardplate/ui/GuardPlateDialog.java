/*
 * Shows a live-room popup about the host's custom fan plate. It has three variants: a notice that
 * custom plates are available, a review-passed result and a review-failed result. All state lives
 * in the entity held by MobileLiveStaticCache. Socket messages for the current room and the HTTP
 * reply of refreshGuardPlate both write that entity, post GuardPlateUpdateEvent and schedule
 * refreshState through a main-looper handler, optionally delayed by setDelay. refreshState picks
 * the variant. Opening any variant records the plate name and sends AlertStateRequest. onDestroy
 * clears queued messages and drops the handler, so later updates only change the cache.
 */
package com.zaltatro.fanxing.modul.mobilelive.guardplate.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener2;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.json.JsonHelper;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.common.protocol.guard.GuardPlateProtocol;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.guard.entity.GuardPlateUpdateEvent;
import com.zaltatro.fanxing.allinone.watch.guard.ui.SetGuardPlateActivity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.guardplate.entity.GuardPlateEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RoomStateHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerDialogParams;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.PopupDialog;
import com.zaltatro.fanxing.modul.mobilelive.guardplate.entity.GuardPlateSocketEntity;
import com.zaltatro.fanxing.modul.mobilelive.guardplate.request.AlertStateRequest;

import java.lang.ref.WeakReference;

/**
 * 粉丝专属牌变更
 */
public class GuardPlateDialog extends PopupDialog implements View.OnClickListener, SocketMessageListener2 {
    private ImageView closeView;
    private View contentView;
    private Dialog dialog;
    private View logoView;
    private TextView titleView;
    private TextView contentText;
    private View guideView;
    private TextView confirmButton;
    /**
     * Last parsed socket payload; it is set back to null when a message belongs to another room.
     */
    private GuardPlateSocketEntity socketEntity;
    /**
     * Runs refreshState on the main thread. onDestroy sets it to null, which turns scheduleRefresh
     * into a no-op.
     */
    private Handler handler = new GuardPlateHandler(this);
    /**
     * Plate name recorded when a dialog last opened. refreshState shows nothing while the cached
     * name still equals it. It starts null, so this check never blocks the first refresh.
     */
    private String plateName;
    /**
     * Delay used by scheduleRefresh; 0 or less means post at once.
     */
    private long delayMillis = 0;
    /**
     * Wall-clock time of the last socket update that was accepted. refreshGuardPlate compares it
     * with its own start time, so an older HTTP reply cannot overwrite newer socket fields.
     */
    private long lastUpdateTime = 0;

    public GuardPlateDialog(Activity activity,ViewerDialogParams params) {
        super(activity,params);
    }

    @Override
    protected View getContentView() {
        return this.contentView;
    }

    /**
     * Builds the dialog once, 275dp wide after conversion to pixels. The views are inflated first
     * so that the show methods can fill them in.
     */
    private void ensureDialog() {
        if (this.dialog == null) {
            ensureView();
            this.dialog = createDialog(DisplayUtils.dip2px(getHostActivity(), 275.0f), -2, 17, true, true);
            // A touch outside does not close it; the close icon or the button must be used.
            this.dialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Inflates the layout only on first use and keeps the child views. Both the close icon and the
     * button send their clicks to onClick.
     */
    private void ensureView() {

        if (this.contentView == null) {
            this.contentView = LayoutInflater.from(getHostActivity()).inflate(R.layout.fx_guard_plate_dialog, null);
            this.closeView = this.contentView.findViewById(R.id.fx_iv_close);
            this.closeView.setOnClickListener(this);
            this.logoView = this.contentView.findViewById(R.id.fx_iv_guard_logo);
            this.titleView = (TextView) this.contentView.findViewById(R.id.fx_tv_title);
            this.contentText = (TextView) this.contentView.findViewById(R.id.fx_tv_content);
            this.guideView = this.contentView.findViewById(R.id.fx_guard_plate_guide);
            this.confirmButton = (TextView) this.contentView.findViewById(R.id.fx_tv_btn);
            this.confirmButton.setOnClickListener(this);
        }
    }

    /**
     * Decides from the cached entity which alert to show, if any. With no custom name, it shows
     * the online notice only when showFirstAlertState is 1 and state is not 4. With a name, it
     * acts only when alertState is 2: state 2 shows success and state 3 shows failure, both with
     * alertMsg. Any other state shows nothing.
     */
    public void refreshState(){
        if (isHostInvalid())
            return;

        // Without a cached entity there is nothing to decide from.
        if(MobileLiveStaticCache.getGuardPlateEntity() == null)
            return;

        // Stops the same result from popping up twice, because plateName was recorded when the
        // previous dialog opened.
        if(plateName != null && plateName.equals(MobileLiveStaticCache.getGuardPlateEntity().plateName) ){
            return;
        }

        if(TextUtils.isEmpty(MobileLiveStaticCache.getGuardPlateEntity().plateName)){
            //无自定义牌子
            if(MobileLiveStaticCache.getGuardPlateEntity().showFirstAlertState == 1) {
                if(MobileLiveStaticCache.getGuardPlateEntity().state != 4)
                    showCustomPlateOnline();
            }
        } else {
            //有自定义牌子
            if(MobileLiveStaticCache.getGuardPlateEntity().alertState == 2){
                if(MobileLiveStaticCache.getGuardPlateEntity().state == 2){
                    //上牌成功
                    showSuccess(MobileLiveStaticCache.getGuardPlateEntity().alertMsg);
                } else if(MobileLiveStaticCache.getGuardPlateEntity().state == 3){
                    //上牌失败
                    showFailure(MobileLiveStaticCache.getGuardPlateEntity().alertMsg);
                }
            }
        }
    }

    /**
     * Fills the shared views with the failure icon and msg and hides the guide. Like every variant
     * it goes through showDialog, so it also reports the alert state.
     */
    public void showFailure(String msg){
        ensureDialog();
        this.logoView.setBackgroundResource(R.drawable.fx_guard_plate_fail);
        this.titleView.setText("");
        this.contentText.setText(msg);
        this.confirmButton.setText("");
        this.guideView.setVisibility(View.GONE);
        showDialog();
    }

    public void showSuccess(String msg){
        ensureDialog();
        this.logoView.setBackgroundResource(R.drawable.fx_guard_plate_success);
        this.titleView.setText("团称审核通过");
        this.contentText.setText(msg);
        this.confirmButton.setText("");
        this.guideView.setVisibility(View.GONE);
        showDialog();
    }

    /**
     * Not shown in a pure live room. Otherwise it makes the guide visible; the two result variants
     * hide it again.
     */
    public void showCustomPlateOnline(){
        if(RoomStateHelper.isPureLiveRoom())
            return;
        ensureDialog();
        this.logoView.setBackgroundResource(R.drawable.fx_guard_plate_success);
        this.titleView.setText("专属自定义粉丝牌上线");
        this.contentText.setText("设置团称，可以让加入你的高级粉丝团成员拥有独特的名称");
        this.guideView.setVisibility(View.VISIBLE);
        showDialog();
    }

    /**
     * Reports the alert state and then shows the dialog. The report also records plateName, which
     * the next refreshState compares against.
     */
    private void showDialog(){
        sendAlertStateUpdate();
        this.dialog.show();
    }

    private void sendAlertStateUpdate(){
        // Records the name being shown now; refreshState will not open another dialog until the
        // cached name changes.
        plateName = MobileLiveStaticCache.getGuardPlateEntity() != null ? MobileLiveStaticCache.getGuardPlateEntity().plateName : "";
        AlertStateRequest request = new AlertStateRequest(getHostActivity());
        // Every branch ignores the reply, so the dialog shows whether or not the report succeeds.
        request.send(new NetworkCallbacks.RequestCallback2() {
            @Override
            public void onSuccess(String s) {
                //do nothing
            }

            @Override
            public void onFail(Integer integer, String s) {

            }

            @Override
            public void onNetworkError() {

            }
        });
    }


    @Override
    public void registerSocket(long roomId) {
        SocketManager.register(roomId, this, new int[]{});
    }

    @Override
    public void onClick(View v) {
        // The close icon only dismisses. The button opens SetGuardPlateActivity with the cached
        // entity unless its state is 2, then dismisses in both cases.
        if (v.getId() == R.id.fx_iv_close) {
            dismiss();
        } else if (v.getId() == R.id.fx_tv_btn) {
            if (MobileLiveStaticCache.getGuardPlateEntity()!= null && MobileLiveStaticCache.getGuardPlateEntity().state != 2)
                SetGuardPlateActivity.start(getHostActivity(), MobileLiveStaticCache.getGuardPlateEntity()); //跳转申请页面(审核通过不跳转)
            dismiss();
        }
    }

    @Override
    public void onSocketMessage(SocketMessage message) {
        // Messages arriving after the host is gone, and empty messages, are dropped.
        if(isHostInvalid() || message == null || TextUtils.isEmpty(message.content))
            return;

        try {
            socketEntity = JsonHelper.fromJson(message.content, GuardPlateSocketEntity.class);
            // Only a message whose roomid equals the current room id, compared as strings, updates
            // the cache. A null roomid throws and ends in the catch below, leaving the cache
            // untouched.
            if(socketEntity != null && socketEntity.roomid.equals(String.valueOf(MobileLiveStaticCache.getRoomId()))) {
                //更新缓存的牌子信息
                GuardPlateEntity entity = MobileLiveStaticCache.getGuardPlateEntity();
                // If nothing is cached yet, a new entity is created and stored, so socket data is
                // kept even before the HTTP load.
                if(entity == null){
                    entity = new GuardPlateEntity();
                    MobileLiveStaticCache.setGuardPlateEntity(entity);
                }
                entity.kugouId = socketEntity.content.kugouId;
                entity.state = socketEntity.content.state;
                entity.plateName = socketEntity.content.plateName;
                entity.alertMsg = socketEntity.content.alertMsg;
                // With alertState at 2, refreshState treats the cached name as a result and shows
                // success or failure according to state.
                entity.alertState = 2;//强制变成弹框状态
                //记录更新时间
                lastUpdateTime = System.currentTimeMillis();
                // Other screens hear of the change through the event bus; the dialog refreshes
                // itself through the handler.
                EventBus2.getDefault().post(new GuardPlateUpdateEvent());

                //更新展示
                scheduleRefresh();
            } else {
                socketEntity = null;
            }

        } catch (Exception e){}
    }

    /**
     * Applies to every later scheduleRefresh, not to messages already queued.
     */
    public void setDelay(int delay){
        this.delayMillis = delay;
    }



    /**
     * Loads the entity over HTTP and caches it. If a socket update arrived after this request
     * began, its state, plateName and alertMsg replace the reply's; alertState and the other
     * fields still come from the reply. Example: request at t=1000, socket at t=1500, reply at
     * t=2000; since 1000 < 1500, the socket fields win. Failures and network errors leave the
     * cache as it was.
     */
    public void refreshGuardPlate(final boolean delayRefresh){
        final long startTime = System.currentTimeMillis();

        new GuardPlateProtocol(getHostActivity()).request(true, delayRefresh, new NetworkCallbacks.NetworkCallback() {
            @Override
            public void onFail(Integer integer, String s) {}
            @Override
            public void onNetworkError() {}

            @Override
            public void onSuccess(BaseEntity result) {
                GuardPlateEntity obj = (GuardPlateEntity) result;
                // A torn-down host or an empty reply changes nothing.
                if(isHostInvalid() || obj == null){
                    return;
                }
                if(MobileLiveStaticCache.getGuardPlateEntity() != null && startTime < lastUpdateTime) {
                    GuardPlateEntity entity = MobileLiveStaticCache.getGuardPlateEntity();
                    obj.state = entity.state;
                    obj.plateName = entity.plateName ;
                    obj.alertMsg = entity.alertMsg;
                }


                MobileLiveStaticCache.setGuardPlateEntity(obj);

                EventBus2.getDefault().post(new GuardPlateUpdateEvent());
                scheduleRefresh();
            }
        });
    }

    /**
     * Posts MSG_REFRESH after delayMillis, or at once. Several calls can queue several refreshes.
     * Once one of them opens a dialog, the plateName check in refreshState keeps the others from
     * showing it again.
     */
    private void scheduleRefresh() {
        if (this.handler != null) {
            if (delayMillis > 0) {
                this.handler.sendEmptyMessageDelayed(GuardPlateHandler.MSG_REFRESH, delayMillis);
            } else {
                this.handler.sendEmptyMessage(GuardPlateHandler.MSG_REFRESH);
            }
        }
    }

    @Override
    public void onReset() {
    }

    /**
     * Removing every queued message and dropping the handler cancels pending refreshes. From then
     * on, socket and HTTP results can still update the cache but no longer trigger refreshState.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
        dismiss();
    }

    /**
     * Holds the dialog weakly so that queued messages do not keep it alive. Once the dialog is
     * collected, messages are ignored.
     */
    protected static class GuardPlateHandler extends Handler {

        private WeakReference<GuardPlateDialog> activityRef;

        public static int MSG_REFRESH = 1001;

        public GuardPlateHandler(GuardPlateDialog dialog) {
            super(Looper.getMainLooper());
            activityRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            GuardPlateDialog activity = activityRef.get();
            if (msg.what == MSG_REFRESH) {
                activity.refreshState();
            }
        }
    }
}
