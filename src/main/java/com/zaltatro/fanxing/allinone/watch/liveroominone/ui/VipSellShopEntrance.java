/*
 * Shows a virtual-shop entrance icon in a live room and a one-time guide tip anchored to it.
 * requestEntranceInfo fetches the shop entity. When it reports show, the entity is stored, the
 * entrance view is inflated on demand and the icon is loaded. Only when the bitmap arrives does
 * the entrance become visible, a product tip get scheduled (20 s later from refresh, at once from
 * a socket message) and, if the room entity asks, an actor tip shown. Tip history is persisted as
 * a Base64 Parcel of room ids and product ids, loaded lazily by every query method. At most one
 * popup is tracked in tipsPopup, cleared by dismissTipsPopup on close, timeout, reset and destroy.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants2;
import com.zaltatro.fanxing.allinone.common.constant.RestrictionChecker;
import com.zaltatro.fanxing.allinone.common.network.http.ApiPaths;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener2;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.common.utils.drawable.ShapeDrawableBuilder;
import com.zaltatro.fanxing.allinone.common.widget.popup.EasyPopupWindow;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.resource.R;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.VipSellShopEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.VirtualShopHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.base.LiveRoomMediaBase;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.drawable.GuideBackgroundDrawable;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveRoomHelper;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the click listener of the entrance view and as a room socket listener that reacts to one
 * command.
 */
public class VipSellShopEntrance extends LiveRoomMediaBase implements View.OnClickListener, SocketMessageListener2 {
    private final long displayDelay = 3000;
    private View entranceView;
    private ImageView entranceIcon;
    /**
     * Set only from a successful response whose show flag is true, and never cleared, so both tip
     * methods bail out until the first such response.
     */
    private VipSellShopEntity shopEntity;
    // Product ids and room ids for which a tip has already been shown, persisted across sessions
    private List<String> tippedProductIds;
    /**
     * Null until loadTipsRecord runs; saveTipsRecord appends one entry to each list per tip, so
     * the two lists stay the same length when written by this class.
     */
    private List<Integer> tippedRoomIds;
    /**
     * Set at the start of showActorTip even when it then returns early, so the actor tip is
     * attempted at most once per instance.
     */
    private boolean actorTipShown;
    /**
     * Null when no tip is tracked; a tracked popup that is still showing blocks both tip methods
     * from opening another.
     */
    private EasyPopupWindow tipsPopup;
    /**
     * Held as a field so removeCallbacks can cancel the exact instance posted with postDelayed.
     */
    private final Runnable showProductTipRunnable = new Runnable() {
        @Override
        public void run() {
            VipSellShopEntrance.this.showProductTip();
        }
    };
    private final Runnable showActorTipRunnable = new Runnable() {
        @Override
        public void run() {
            VipSellShopEntrance.this.showActorTip();
        }
    };

    @Override
    public void attachView(View view) {
        super.attachView(view);
    }

    public VipSellShopEntrance(Activity activity, MediaContext mediaContext) {
        super(activity, mediaContext);
    }

    /**
     * Runs its body only once, while rootView exists and no entrance view is held; it accepts
     * either a ViewStub to inflate or an already inflated view under the same id.
     */
    private void initEntranceView() {
        View view;
        if (rootView != null && this.entranceView == null) {
            View stubOrView = rootView.findViewById(R.id.ahs);
            if (stubOrView instanceof ViewStub) {
                view = ((ViewStub) stubOrView).inflate();
            } else {
                view = stubOrView;
            }
            if (view == null) {
                return;
            }
            this.entranceView = view;
            this.entranceIcon = (ImageView) view.findViewById(R.id.bqW);
            this.entranceView.setOnClickListener(this);
            ((TextView) this.entranceView.findViewById(R.id.brb)).setBackground(ShapeDrawableBuilder.create().setColor(getResources().getColor(R.color.bc)).setCornerRadius((float) DisplayUtils.dip2px(getContext(), 12.0f)).build());
            // Kept hidden until loadEntranceIcon has a bitmap, so the entrance never shows without
            // its icon.
            this.entranceView.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the icon as a 78 dp square; delayTip chooses between a 20-second delayed product tip
     * and an immediate one.
     */
    private void loadEntranceIcon(String url, final boolean delayTip) {
        int size = DisplayUtils.dip2px(getContext(), 78.0f);
        ImageLoader.with(getContext()).load(url).resize(size, size).listener(new ImageLoadCallback() {
            @Override
            public void onResult(Object result) {
                onBitmapLoaded((Bitmap) result);
            }

            public void onBitmapLoaded(Bitmap bitmap) {
                // A bitmap arriving after the activity is gone, or before the entrance view
                // exists, is dropped.
                if (!VipSellShopEntrance.this.isActivityGone() && VipSellShopEntrance.this.entranceView != null) {
                    VipSellShopEntrance.this.entranceIcon.setImageBitmap(bitmap);
                    VipSellShopEntrance.this.entranceView.setVisibility(View.VISIBLE);
                    // Cancels any tip posted by an earlier load so repeated refreshes do not queue
                    // several tips.
                    VipSellShopEntrance.this.entranceView.removeCallbacks(VipSellShopEntrance.this.showProductTipRunnable);
                    if (delayTip) {
                        // Delay is in milliseconds, so the product tip appears 20 s after the icon
                        // is shown.
                        VipSellShopEntrance.this.entranceView.postDelayed(VipSellShopEntrance.this.showProductTipRunnable, 20000L);
                    } else {
                        VipSellShopEntrance.this.showProductTipRunnable.run();
                    }
                    // The room was entered from a list that shows the star's products (its entity's showProduct)
                    MobileLiveRoomListEntity productShowInfo = LiveRoomConfig.getRoomEntity() instanceof MobileLiveRoomListEntity
                            ? (MobileLiveRoomListEntity) LiveRoomConfig.getRoomEntity() : null;
                    // Value 1 requests the actor tip; resetting it to -1 stops later icon loads
                    // from the same room entity requesting it again.
                    if (productShowInfo != null && productShowInfo.getShowProduct() == 1 && !VipSellShopEntrance.this.actorTipShown) {
                        productShowInfo.setShowProduct(-1);
                        VipSellShopEntrance.this.showActorTipRunnable.run();
                    }
                    HashMap<String, String> params = new HashMap<>();
                    params.put("actorid", String.valueOf(LiveRoomConfig.getActorId()));
                    params.put("roomid", String.valueOf(LiveRoomConfig.getRoomId()));
                    // Logs an entrance-shown event with actor and room ids on every successful
                    // icon load.
                    StatisticsReporter.onEvent(VipSellShopEntrance.this.getContext(), FAStatisticsKey.fx_virtual_goods_User_entrance_show.getKey(), params);
                }
            }

            // A failed load only calls the default handler, so the entrance keeps whatever
            // visibility it had.
            @Override
            public void onError(boolean errorFlag) {
                super.onError(errorFlag);
            }
        }).request();
    }

    // Restores the tip record from its Base64-encoded Parcel form, once
    private void loadTipsRecord() {
        // The lists are created before decoding, so an empty or unreadable record leaves empty
        // lists and is not read again for this instance.
        if (this.tippedProductIds == null || this.tippedRoomIds == null) {
            this.tippedRoomIds = new ArrayList();
            this.tippedProductIds = new ArrayList();
            String saved = SpHelper.get(getContext(), "KEY_vip_sell_shop_tips", "");
            if (!TextUtils.isEmpty(saved)) {
                Parcel parcel = Parcel.obtain();
                try {
                    // Flag 0 is Base64.DEFAULT, matching encodeToString in saveTipsRecord.
                    byte[] bytes = Base64.decode(saved, 0);
                    parcel.unmarshall(bytes, 0, bytes.length);
                    parcel.setDataPosition(0);
                    // Rooms are read before products, the same order saveTipsRecord writes them;
                    // swapping either side would mix up the lists.
                    parcel.readList(this.tippedRoomIds, getClass().getClassLoader());
                    parcel.readList(this.tippedProductIds, getClass().getClassLoader());
                } catch (Exception ignored) {
                } catch (Throwable throwable) {
                    parcel.recycle();
                    throw throwable;
                }
                // Recycles the pooled Parcel on the normal path.
                parcel.recycle();
            }
        }
    }

    /**
     * Appends the product id and the current room id, then rewrites the whole record. For example,
     * an empty record plus product "a" in room 100 becomes rooms [100] and products ["a"].
     * Duplicates are not checked, so each call grows both lists by one.
     */
    private void saveTipsRecord(String productId) {
        loadTipsRecord();
        this.tippedProductIds.add(productId);
        this.tippedRoomIds.add(Integer.valueOf(LiveRoomConfig.getRoomId()));
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeList(this.tippedRoomIds);
            parcel.writeList(this.tippedProductIds);
            SpHelper.put(getContext(), "KEY_vip_sell_shop_tips", Base64.encodeToString(parcel.marshall(), 0));
        } catch (Exception ignored) {
        } catch (Throwable throwable) {
            parcel.recycle();
            throw throwable;
        }
        parcel.recycle();
    }

    /**
     * Room-level gate: after any product tip in the current room, showProductTip shows no more
     * there.
     */
    private boolean hasTippedInRoom() {
        loadTipsRecord();
        return this.tippedRoomIds.contains(Integer.valueOf(LiveRoomConfig.getRoomId()));
    }

    /**
     * True only before the first product tip ever saved, which showProductTip uses to pick its
     * greeting text.
     */
    private boolean isTipsRecordEmpty() {
        loadTipsRecord();
        return this.tippedRoomIds.isEmpty();
    }

    private boolean isProductNotTipped(String productId) {
        loadTipsRecord();
        return !this.tippedProductIds.contains(productId);
    }

    /**
     * Builds a temporary product from the star's logo and nickname with a fixed message. It never
     * calls saveTipsRecord, so it does not count against the per-room product gate.
     */
    private void showActorTip() {
        this.actorTipShown = true;
        if (this.entranceView != null && this.shopEntity != null && (this.tipsPopup == null || !this.tipsPopup.isShowing())) {
            // Needs at least one product even though the popup shows only star data.
            if (this.shopEntity.productList.size() == 0) {
                return;
            }
            VipSellShopEntity.ProductEntity productEntity = new VipSellShopEntity.ProductEntity();
            productEntity.iconUrl = LiveRoomConfig.getStarLogo();
            productEntity.msg = LiveRoomConfig.getStarNickName() + "送你新年福利，戳这里免费领取~";
            this.tipsPopup = EasyPopupWindow.create().setContentView(LayoutInflater.from(getContext()).inflate(R.layout.uG, null)).setWidth(DisplayUtils.dip2px(getContext(), 180.0f)).setHeight(DisplayUtils.dip2px(getContext(), 54.0f)).setFocusable(true).setOutsideTouchable(true).setTouchable(true).setAnimationStyle(R.style.e).setClippingEnabled(true).setContext(activity).apply();
            final View popupView = this.tipsPopup.findView(R.id.bqZ);
            ImageView imageView = (ImageView) this.tipsPopup.findView(R.id.bqY);
            TextView textView = (TextView) this.tipsPopup.findView(R.id.bra);
            ImageView closeView = (ImageView) this.tipsPopup.findView(R.id.bqX);
            textView.setText(productEntity.msg);
            ImageLoader.with(getContext()).load(productEntity.iconUrl).placeholder(R.drawable.cZ).into(imageView);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VipSellShopEntrance.this.dismissTipsPopup();
                }
            });
            final GuideBackgroundDrawable guideBackgroundDrawable = new GuideBackgroundDrawable();
            // Arrow direction 0 and attachTo point the popup's arrow at the entrance view.
            guideBackgroundDrawable.setArrowDirection(0);
            guideBackgroundDrawable.attachTo(popupView, this.entranceView);
            guideBackgroundDrawable.setArrowSize(DisplayUtils.dip2px(FanxingAppFacade.getAppContext(), 5.0f), DisplayUtils.dip2px(FanxingAppFacade.getAppContext(), 10.0f));
            guideBackgroundDrawable.setBackgroundColor(getResources().getColor(R.color.gI));
            popupView.setBackgroundDrawable(guideBackgroundDrawable);
            // Releases the background drawable however the popup is dismissed.
            this.tipsPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    guideBackgroundDrawable.release();
                }
            });
            // Shows the popup against the entrance, shifted 10 dp by the negative offset argument.
            this.tipsPopup.showAtAnchorView(this.entranceView, 0, 1, -DisplayUtils.dip2px(getContext(), 10.0f), 0);
            HashMap<String, String> params = buildToastStatisticsParams();
            // Label "2" marks the actor tip; showProductTip reports the same event with "1".
            StatisticsReporter.onEvent(getContext(), FAStatisticsKey.fx_virtual_goods_User_entrancetoast_show.getKey(), "2", params);
            // Auto-dismiss after 3000 ms; it dismisses whichever popup tipsPopup holds at that
            // moment.
            this.entranceView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    VipSellShopEntrance.this.dismissTipsPopup();
                }
            }, 3000L);
        }
    }

    private HashMap<String, String> buildToastStatisticsParams() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("", String.valueOf(LiveRoomConfig.getActorId()));
        hashMap.put("", String.valueOf(LiveRoomConfig.getRoomId()));
        return hashMap;
    }

    // Shows a tip for the first product not tipped yet, at most once per room
    private void showProductTip() {
        if (this.entranceView != null && this.shopEntity != null && (this.tipsPopup == null || !this.tipsPopup.isShowing())) {
            // Nothing is shown if this room already had a product tip or the entity lists no
            // products.
            if (hasTippedInRoom() || this.shopEntity.productList.size() == 0) {
                return;
            }
            VipSellShopEntity.ProductEntity productEntity = null;
            // Picks the first product in list order whose id was never tipped. For example, with
            // products [a, b, c] and "a" already tipped elsewhere, "b" is chosen.
            Iterator<VipSellShopEntity.ProductEntity> it = this.shopEntity.productList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                VipSellShopEntity.ProductEntity next = it.next();
                if (isProductNotTipped(next.productId)) {
                    productEntity = next;
                    break;
                }
            }
            // When every product was already tipped, no popup opens and nothing is saved.
            if (productEntity == null) {
                return;
            }
            this.tipsPopup = EasyPopupWindow.create().setContentView(LayoutInflater.from(getContext()).inflate(R.layout.uG, null)).setWidth(DisplayUtils.dip2px(getContext(), 180.0f)).setHeight(DisplayUtils.dip2px(getContext(), 54.0f)).setFocusable(true).setOutsideTouchable(true).setTouchable(true).setAnimationStyle(R.style.e).setClippingEnabled(true).setContext(activity).apply();
            final View popupView = this.tipsPopup.findView(R.id.bqZ);
            ImageView imageView = (ImageView) this.tipsPopup.findView(R.id.bqY);
            TextView textView = (TextView) this.tipsPopup.findView(R.id.bra);
            ImageView closeView = (ImageView) this.tipsPopup.findView(R.id.bqX);
            // Checked before saveTipsRecord below, so the very first tip gets the fixed greeting
            // and later ones the product's own message.
            if (isTipsRecordEmpty()) {
                textView.setText("主播给你放福利了，快去看看吧！");
            } else {
                textView.setText(productEntity.msg);
            }
            ImageLoader.with(getContext()).load(productEntity.iconUrl).placeholder(R.drawable.cZ).into(imageView);
            // Records the tip before the popup is shown, so it counts even if the user closes it
            // at once.
            saveTipsRecord(productEntity.productId);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VipSellShopEntrance.this.dismissTipsPopup();
                }
            });
            final GuideBackgroundDrawable guideBackgroundDrawable = new GuideBackgroundDrawable();
            guideBackgroundDrawable.setArrowDirection(0);
            guideBackgroundDrawable.attachTo(popupView, this.entranceView);
            guideBackgroundDrawable.setArrowSize(DisplayUtils.dip2px(FanxingAppFacade.getAppContext(), 5.0f), DisplayUtils.dip2px(FanxingAppFacade.getAppContext(), 10.0f));
            guideBackgroundDrawable.setBackgroundColor(getResources().getColor(R.color.gI));
            popupView.setBackgroundDrawable(guideBackgroundDrawable);
            this.tipsPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    guideBackgroundDrawable.release();
                }
            });
            this.tipsPopup.showAtAnchorView(this.entranceView, 0, 1, -DisplayUtils.dip2px(getContext(), 10.0f), 0);
            HashMap<String, String> params = buildToastStatisticsParams();
            StatisticsReporter.onEvent(getContext(), FAStatisticsKey.fx_virtual_goods_User_entrancetoast_show.getKey(), "1", params);
            this.entranceView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    VipSellShopEntrance.this.dismissTipsPopup();
                }
            }, 3000L);
        }
    }

    /**
     * Does nothing once the activity is gone or while any of the three LiveRoomConfig shop flags
     * is set; delayTip is passed on to loadEntranceIcon.
     */
    private void requestEntranceInfo(final boolean delayTip) {
        if (isActivityGone()) {
            return;
        }
        if (!LiveRoomConfig.isShopEntranceHiddenMode() && !LiveRoomConfig.isShopEntranceDisabledRoom() && !LiveRoomConfig.isShopEntranceUnsupported()) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("", LiveRoomConfig.getStarUserId());
            hashMap.put("appid", AppConstants2.APP_ID);
            hashMap.put("version", FanxingAppFacade.getVersion());
            hashMap.put("sysVersion", String.valueOf(Build.VERSION.SDK_INT));
            hashMap.put("platform", FanxingAppFacade.getPlatform());
            hashMap.put("", AppFacade.getClientParam());
            hashMap.put("channel", FanxingAppFacade.getChannel());
            hashMap.put("device", FanxingAppFacade.getDevice());
            // Token and pid are sent only for a logged-in user.
            if (UserSession.isLogin()) {
                hashMap.put("token", UserSession.getToken());
                hashMap.put("pid", String.valueOf(UserSession.getPid()));
            }
            // Tagged with the activity class.
            HttpClientFactory.create().setUrl("https://api.service.example/service/virtual/shop/user/entrance/info").setConfigKey(ApiPaths.VIRTUAL_SHOP_ENTRANCE_INFO).prepare().setParams(hashMap).setTag(activity.getClass()).request(new RequestCallback<VipSellShopEntity>() {
                @Override
                public void onSuccess(VipSellShopEntity vipSellShopEntity) {
                    if (!VipSellShopEntrance.this.isActivityGone() && vipSellShopEntity != null) {
                        if (vipSellShopEntity.show) {
                            VipSellShopEntrance.this.shopEntity = vipSellShopEntity;
                            VipSellShopEntrance.this.initEntranceView();
                            VipSellShopEntrance.this.loadEntranceIcon(vipSellShopEntity.logo, delayTip);
                        } else if (VipSellShopEntrance.this.entranceView != null) {
                            VipSellShopEntrance.this.entranceView.setVisibility(View.GONE);
                        }
                    }
                }

                // Failures and network errors are ignored, leaving the entrance as it was.
                @Override
                public void onFail(Integer errorCode, String errorMessage) {
                }

                @Override
                public void onNetworkError() {
                }
            });
        }
    }

    /**
     * Used for ordinary reloads, where the product tip waits 20 s after the icon appears.
     */
    public void refresh() {
        requestEntranceInfo(true);
    }

    /**
     * Hides the entrance, cancels a pending product tip and closes any open popup; the actor tip
     * runs directly and is never posted, so there is nothing of it to cancel.
     */
    @Override
    public void onViewReset() {
        if (this.entranceView != null) {
            this.entranceView.setVisibility(View.GONE);
            this.entranceView.removeCallbacks(this.showProductTipRunnable);
        }
        dismissTipsPopup();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissTipsPopup();
    }

    /**
     * Clearing the field lets the guards in both tip methods open a new popup; calling it again
     * with no popup does nothing.
     */
    private void dismissTipsPopup() {
        if (this.tipsPopup != null) {
            this.tipsPopup.dismiss();
            this.tipsPopup = null;
        }
    }

    /**
     * Checks run in order: restriction first, then login (opening login with argument 5), then
     * shop availability shown as a toast, and only then is the shop opened.
     */
    @Override
    public void onClick(View view) {
        if (RestrictionChecker.getInstance().isRestricted(getHostActivity(), getResources().getString(R.string.nG))) {
            return;
        }
        if (!UserSession.isLogin()) {
            AppFacade.startLogin(getHostActivity(), 5);
        } else if (LiveRoomConfig.isShopUnavailable()) {
            FxToast.show((Context) getHostActivity(), R.string.dl, 0);
        } else {
            VirtualShopHelper.openShop();
        }
    }

    /**
     * Registers this listener for the entered room with an empty command array.
     */
    @Override
    public void onEnterRoom(long roomId) {
        SocketManager.register(roomId, this, new int[0]);
    }

    @Override
    public void onSocketMessage(SocketMessage socketMessage) {
        // Message 303505 for the current room re-requests the entrance info and shows the tip at once
        if (socketMessage != null && !isActivityGone() && socketMessage.roomId != 0 && socketMessage.roomId == MobileLiveRoomHelper.getRoomId()) {
            if (socketMessage.cmd == 303505) {
                requestEntranceInfo(false);
            }
        }
    }

    /**
     * Hiding uses INVISIBLE, so the entrance keeps its layout space; unhiding makes it visible
     * even if no icon has loaded yet.
     */
    public void setEntranceHidden(boolean hidden, int extra) {
        if (this.entranceView != null) {
            if (hidden) {
                this.entranceView.setVisibility(View.INVISIBLE);
            } else {
                this.entranceView.setVisibility(View.VISIBLE);
            }
        }
    }
}
