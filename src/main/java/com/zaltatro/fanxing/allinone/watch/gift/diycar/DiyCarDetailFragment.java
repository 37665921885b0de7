/*
 * Shows one custom car's price, receive count and sender avatar, and renders its parts on a
 * SurfaceView through the shared DiyCarGiftEngine singleton. A caller passes the data in with
 * setDetail, which stores it as carDetail and calls showDetail. showDetail fills the texts,
 * switches the helper to loading, registers resourceCallback and attaches the surface; the engine
 * then calls back into onLoadResSuccess, which loads and animates the parts. Retry replays
 * showDetail(carDetail) after a short delay, and the back button detaches the callback and posts a
 * DiyCarBuildEvent. The lifecycle hooks pause, resume and unregister the engine work.
 */
package com.zaltatro.fanxing.allinone.watch.gift.diycar;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.resource.ResourceIds;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.EmptyStateHelper;
import com.zaltatro.fanxing.allinone.common.helper.common.SkinViewHelper;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.watch.gift.diycar.entity.DiyCarBuildEvent;
import com.zaltatro.fanxing.allinone.watch.gift.diycar.entity.DiyCarHallEntity;
import com.zaltatro.fanxing.allinone.watch.gift.diyrocket.DiyRocketPlayer;
import com.zaltatro.fanxing.allinone.watch.gift.diyrocket.entity.DiyFailEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileViewerEntity;

public class DiyCarDetailFragment extends Fragment {

    private View rootView;
    private View ruleHeaderView;
    private TextView priceText;
    private TextView receiveText;
    private ImageView avatarView;
    private EmptyStateHelper loadingHelper;
    private SurfaceView previewSurface;

    /**
     * Last detail passed to showDetail, stored even when nothing could be drawn; the avatar click
     * reads the sender from it.
     */
    private DiyCarHallEntity.DiyCarHallDetail currentDetail;
    /**
     * Detail given through setDetail; initViews and the retry button show this one again.
     */
    private DiyCarHallEntity.DiyCarHallDetail carDetail;
    /**
     * Kept so onDestroyView can cancel a retry that is still waiting to run.
     */
    private Runnable retryRunnable;

    /**
     * Engine callback registered in showDetail and removed by removeCallback and onDestroyView;
     * only the resource-load and failure hooks do anything.
     */
    private DiyRocketPlayer.DiyRocketPlayListener resourceCallback = new DiyRocketPlayer.DiyRocketPlayListener() {

        // Loads the parts of carDetail, not currentDetail. Content is shown only once the engine
        // initialised, accepted the parts and reports them ready. Any failure releases the engine
        // and shows the error page.
        @Override
        public void onLoadResSuccess() {
            try {
                if (carDetail != null && carDetail.parts != null) {
                    // Default parts go in first; a failed result is handed to onFail and the
                    // method stops before the car's own parts are applied.
                    DiyFailEntity failEntity = DiyCarGiftEngine.getInstance().loadDefaultPart(false);
                    if (!failEntity.success) {
                        onFail(failEntity.fs, failEntity.position, failEntity.para1);
                        return;
                    }
                    failEntity = DiyCarGiftEngine.getInstance().applyCarParts(getActivity(), carDetail.parts);
                    if (!failEntity.success) {
                        onFail(failEntity.fs, failEntity.position, failEntity.para1);
                    } else {
                        // startAnimation returning false is treated like a failed part load: the
                        // engine is released and the error page shown.
                        if (DiyCarGiftEngine.getInstance().startAnimation()) {
                            loadingHelper.showContent();
                        } else {
                            DiyCarGiftEngine.getInstance().releasePlayer();
                            loadingHelper.showError();
                        }
                    }
                } else {
                    loadingHelper.showError();
                }
            } catch (Exception e) {
                DiyCarGiftEngine.getInstance().releasePlayer();
                loadingHelper.showError();
            }
        }

        @Override
        public void onPlayFinish() {
        }

        @Override
        public void onPlayStart() {
        }

        @Override
        public void onFail(int fs, int position, String url) {
            // Also reached from onLoadResSuccess for failed part loads; the status, position and
            // url arguments are not used here.
            DiyCarGiftEngine.getInstance().releasePlayer();
            loadingHelper.showError();
        }

        @Override
        public void onTakeScreenShot(Bitmap bitmap) {
        }

        @Override
        public void onScreenShotPrepare(Bitmap bitmap) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The view is inflated and wired only once; later calls return the same rootView, so its
        // listeners and state survive the fragment's view being re-created.
        if (rootView == null) {
            rootView = inflater.inflate(ResourceIds.LayoutIds.fragment_diy_car_detail, container, false);
            initViews();
        }
        return rootView;
    }

    private void initViews() {
        SkinViewHelper.applySkin(getContext(), "fa_live_room_diy_rocket_rule_bg", rootView);
        ruleHeaderView = rootView.findViewById(ResourceIds.IdRes.diy_car_detail_content);
        priceText = rootView.findViewById(ResourceIds.IdRes.diy_car_detail_price);
        receiveText = rootView.findViewById(ResourceIds.IdRes.diy_car_detail_receive_count);
        avatarView = rootView.findViewById(ResourceIds.IdRes.diy_car_detail_avatar);
        View back = rootView.findViewById(ResourceIds.IdRes.diy_car_detail_back);
        loadingHelper = new EmptyStateHelper(getContext());
        loadingHelper.attach(rootView, ruleHeaderView);
        loadingHelper.setErrorText("加载失败，请稍后重试");
        loadingHelper.setTextColor(getResources().getColor(ResourceIds.ColorRes.diy_car_hint_text));
        loadingHelper.setErrorIcon(ResourceIds.DrawableRes.diy_car_empty_icon);
        loadingHelper.getLoadingView().setBackgroundResource(ResourceIds.DrawableRes.diy_car_page_bg);
        loadingHelper.getErrorView().setBackgroundResource(ResourceIds.DrawableRes.diy_car_page_bg);
        loadingHelper.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error is hidden at once, but showDetail runs 300 ms later from the root
                // view's queue, and showDetail itself switches back to the loading state.
                loadingHelper.hideError();
                retryRunnable = new Runnable() {
                    @Override
                    public void run() {
                        showDetail(carDetail);
                    }
                };
                rootView.postDelayed(retryRunnable, 300);
            }
        });
        SkinViewHelper.applySkin(getContext(), "fa_live_room_diy_car_back_2", back);
        previewSurface = rootView.findViewById(ResourceIds.IdRes.diy_car_detail_surface);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unregisters from the engine before posting the back event, so no later engine
                // callback reaches this fragment.
                removeCallback();
                EventBus2.getDefault().post(DiyCarBuildEvent.create(1));
            }
        });
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentDetail != null && currentDetail.user != null) {
                    // A hidden sender, or one without a positive kugouId, gets a toast instead of
                    // a profile; for example kugouId 0 stops here.
                    if (currentDetail.user.isStarVipHide || currentDetail.user.kugouId <= 0) {
                        FxToast.showWithDuration(getActivity(), "神秘送礼隐身中（星钻俱乐部特权）", 1);
                        return;
                    }
                    MobileViewerEntity entity = new MobileViewerEntity();
                    entity.userId = currentDetail.user.userId;
                    entity.kugouId = currentDetail.user.kugouId;
                    entity.userLogo = currentDetail.user.userLogo;
                    // Only a host activity that is a MediaContext receives message 700 with the
                    // sender's ids and logo; otherwise the tap does nothing.
                    if (getActivity() instanceof MediaContext) {
                        ((MediaContext) getActivity()).handleMessage(MessageFactory.obtainMessage(700, entity));
                    }
                }
            }
        });
        // Covers a setDetail call made before the view existed: showDetail returned early then
        // because priceText was null, and carDetail is shown now.
        showDetail(carDetail);
    }

    public void showDetail(DiyCarHallEntity.DiyCarHallDetail detail) {
        currentDetail = detail;
        // currentDetail is set before this check, so even a null or incomplete detail replaces
        // what the avatar click reads. Without views (priceText null) nothing is drawn and the
        // engine is not touched.
        if (detail == null || priceText == null || detail.giftInfo == null) {
            return;
        }
        // For example, giftPrice 520 and receiveNum 3 give "价值520星币" and "收到3次".
        priceText.setText("价值" + detail.giftInfo.giftPrice + "星币");
        receiveText.setText("收到" + detail.receiveNum + "次");
        if (detail.user != null) {
            ImageLoader.with(getContext())
                    .placeholderResource(ResourceIds.DrawableRes.default_user_avatar)
                    .load(detail.user.userLogo)
                    .circle().into(avatarView);
        }
        // Loading stays visible until resourceCallback, registered next, switches to content or
        // error.
        loadingHelper.showLoading();
        DiyCarGiftEngine.getInstance().addListener(resourceCallback);
        DiyCarGiftEngine.getInstance().attachView(previewSurface, false);
    }

    public void setDetail(DiyCarHallEntity.DiyCarHallDetail detail) {
        // Stored first so that retries and the engine callback use this detail.
        carDetail = detail;
        showDetail(detail);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Rendering is paused and resumed with the fragment's own pause and resume.
        DiyCarGiftEngine.getInstance().pauseRendering();
    }

    @Override
    public void onResume() {
        super.onResume();
        DiyCarGiftEngine.getInstance().resumeRendering();
    }

    public void removeCallback() {
        // Public so the host can detach the callback; otherwise registration only ends in
        // onDestroyView.
        DiyCarGiftEngine.getInstance().removeListener(resourceCallback);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DiyCarGiftEngine.getInstance().removeListener(resourceCallback);
        // A view without a handler is not attached to a window; the pending retry is only
        // cancelled while the view has one.
        if (rootView != null && rootView.getHandler() != null) {
            rootView.removeCallbacks(retryRunnable);
        }
    }
}
