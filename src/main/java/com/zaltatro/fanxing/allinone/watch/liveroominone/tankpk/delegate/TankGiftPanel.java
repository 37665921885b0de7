/*
 * Runs the tank PK gift panel. It offers a four-column grid of PK gifts in a bottom dialog, or a
 * detail dialog for one gift, and keeps a send count capped by each gift's remaining stock. The
 * gift list (giftInfo) and the remaining counts come from separate HTTP requests that can finish
 * in either order. Whichever arrives second is merged through pendingRemainList and
 * mergeRemainNum. Count buttons, long-press repeaters and the count popup all go through onClick
 * and setGiftCount. Both send buttons end in sendGift, which posts the gift, refreshes balances
 * and broadcasts a local gift message.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.tankpk.delegate;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.AppEnvironment;
import com.zaltatro.fanxing.allinone.common.base.PlatformEnv;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.ui.CommonLoadingPage;
import com.zaltatro.fanxing.allinone.common.network.http.CommonParamsHelper;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.skin.SkinResources;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener;
import com.zaltatro.fanxing.allinone.common.user.LoginUser;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.common.utils.LoadingDialogBuilder;
import com.zaltatro.fanxing.allinone.common.widget.common.FixGridLayoutManager;
import com.zaltatro.fanxing.allinone.network.callback.TotalListCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.sdk.main.live.event.GiftTarget;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.util.MD5Utils;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.GiftListInfo;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.GiftMessageSender;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.common.base.DelegateManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.BaseDialogDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.tankpk.adapter.TankGiftAdapter;
import com.zaltatro.fanxing.allinone.watch.liveroominone.tankpk.entity.TankGiftInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.tankpk.entity.TankGiftRemainInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.tankpk.ui.LongPressImageView;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.GiftCountPopup;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.GiftCountSelector;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.StarInfoHelper;
import com.zaltatro.fanxing.allinone.watch.recharge.CoinDialogBuilder;
import com.zaltatro.fanxing.core.common.http.FxHttpRequest;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TankGiftPanel extends BaseDialogDelegate implements Handler.Callback,
        View.OnClickListener, SocketMessageListener, TankGiftAdapter.OnGiftSelectedListener,
        GiftCountSelector.OnCountSelectedListener {
    /**
     * Cached gift list, filled by selectGiftById, preloadGiftList or the loader's requestData.
     * Once it is non-null, the loader and selectGiftById reuse it instead of requesting again.
     */
    private TankGiftInfo giftInfo;
    /**
     * Send count for the grid panel. It is reset to 1 whenever a different gift is selected, and
     * the minus handlers keep it at 1 or more.
     */
    private int giftCount = 1;
    private View rootView;
    private View tipLayout;
    private LongPressImageView minusButton;
    private LongPressImageView plusButton;
    private TextView countText;
    private ImageView sendButton;
    private RecyclerView giftRecycler;
    private TextView tipText;
    private ImageView giftImage;
    private TextView giftName;
    private TextView giftDesc;
    private TankGiftAdapter adapter;
    private Handler handler;
    /**
     * Built lazily on the first detail dialog. It keeps its own item and count, separate from
     * selectedItem and giftCount.
     */
    private GiftDialogHolder dialogHolder;
    private GiftCountPopup popupWindow;
    private Dialog giftDialog;
    /**
     * Remaining counts that arrived while the adapter was still empty. They are consumed and
     * cleared by whichever code next installs a gift list.
     */
    private List<TankGiftRemainInfo> pendingRemainList;
    /**
     * Gift id that mergeRemainNum marks with isSelect; it is reset to 0 as soon as a matching item
     * is marked.
     */
    private int pendingGiftId;
    /**
     * Loading-page wrapper around the grid; its requestData fills the adapter.
     */
    private GiftListLoader listLoader;
    private Dialog loadingDialog;
    /**
     * Gift chosen in the grid. A tap on the dialog's count also overwrites it, which is how
     * setGiftCount tells which count the popup should change.
     */
    private TankGiftInfo.TankGiftItem selectedItem;
    private Dialog panelDialog;

    /**
     * Registers for socket pushes of the current room with an empty command array; release
     * unregisters it. The Handler delivers its messages back to handleMessage on this object.
     */
    public TankGiftPanel(Activity activity, DelegateManager manager, boolean option) {
        super(activity, manager);
        handler = new Handler(this);
        SocketManager.register(StarInfoHelper.getRoomId(), this, new int[]{});
    }

    /**
     * A nonzero id opens only the single-gift detail dialog and never builds the grid panel. Zero
     * builds the panel views once, creates a 333dp dialog once, shows it and refreshes balances,
     * then either starts loading or restores a selection.
     */
    public void selectGift(int giftId) {
        AppEnvironment.prepare();
        if (giftId != 0) {
            refreshGiftBalance();
            selectGiftById(giftId);
            return;
        }

        if (rootView == null) initPanelViews();
        if (panelDialog == null) {
            panelDialog = createDialog(View.NO_ID, DisplayUtils.dp2px(getContext(), 333));
        }
        panelDialog.show();
        refreshGiftBalance();

        // The loader counts as empty while the adapter has no items. loadData ends in
        // GiftListLoader.requestData, which fills the adapter and sets selectedItem itself, so
        // nothing more is done here.
        if (listLoader != null && listLoader.isDataEmpty()) {
            pendingGiftId = giftId;
            listLoader.loadData(false);
            return;
        }

        if (adapter != null) {
            // An existing selection is kept as it is on reopen, so the count and tip are left
            // untouched.
            if (selectedItem != null) return;

            selectedItem = adapter.findSelectedItem(giftId);
            // When the adapter reports no selected gift, the info block and tip are hidden instead
            // of showing stale content.
            if (selectedItem == null) {
                if (tipLayout != null) tipLayout.setVisibility(View.GONE);
                if (tipText != null) tipText.setVisibility(View.GONE);
                return;
            }

            showGiftInfo(selectedItem);
            giftCount = 1;
            if (countText != null) countText.setText(String.valueOf(giftCount));
        }
    }

    /**
     * With a cached list this is a linear scan that keeps the last matching id; no match leaves
     * item null, and showGiftDialog then shows a toast. Without a cache it shows loading, fetches,
     * caches and merges pending counts, then calls itself again. The second call ends at the
     * cached branch because giftInfo is now set.
     */
    private void selectGiftById(int id) {
        if (giftInfo != null) {
            TankGiftInfo.TankGiftItem item = null;
            for (TankGiftInfo.TankGiftItem it : giftInfo.list) {
                if (it.id == id) item = it;
            }
            showGiftDialog(item);
            return;
        }

        showLoading(true);
        requestGiftList(new RequestCallback<TankGiftInfo>() {
            @Override
            public void onSuccess(TankGiftInfo result) {
                // Each callback returns early when isHostInvalid() is true, before touching views
                // or toasts.
                if (isHostInvalid()) return;
                showLoading(false);
                // An empty or missing list is rejected without caching, so the next call requests
                // the list again.
                if (result == null || result.list == null || result.list.size() <= 0) {
                    FxToast.show(getContext(), "", 1);
                    return;
                }
                giftInfo = result;
                // A balance response that came first is applied now and then dropped, so it is not
                // merged twice.
                if (pendingRemainList != null) {
                    mergeRemainNum(giftInfo, pendingRemainList);
                    pendingRemainList = null;
                }
                selectGiftById(id);
            }

            @Override
            public void onFail(Integer integer, String errorMessage) {
                if (isHostInvalid()) return;
                showLoading(false);
                if (!TextUtils.isEmpty(errorMessage)) FxToast.show(getContext(), errorMessage, 1);
                else FxToast.show(getContext(), "", 1);
            }

            @Override
            public void onNetworkError() {
                if (isHostInvalid()) return;
                showLoading(false);
                FxToast.show(getContext(), "", 1);
            }
        });
    }

    /**
     * The holder and the dialog are each created once and reused. Every call rebinds the item
     * through bindGift, which also resets the dialog count to 1.
     */
    private void showGiftDialog(TankGiftInfo.TankGiftItem item) {
        if (item == null) {
            FxToast.show(getContext(), "", 1);
            return;
        }
        if (dialogHolder == null) {
            dialogHolder = new GiftDialogHolder();
            dialogHolder.bindViews(LayoutInflater.from(getContext()).inflate(ResIds.LayoutRes.tank_gift_detail_dialog, null));
        }
        if (giftDialog == null) {
            giftDialog = new Dialog(getContext(), ResIds.StyleRes.tank_gift_dialog);
            giftDialog.setContentView(dialogHolder.dialogRootView);
            // Anchors the dialog to the bottom at full width (-1 is MATCH_PARENT) with a height of
            // 180dp.
            WindowManager.LayoutParams attributes = giftDialog.getWindow().getAttributes();
            attributes.gravity = Gravity.BOTTOM;
            attributes.width = -1;
            attributes.height = DisplayUtils.dp2px(getContext(), 180);
            giftDialog.setCanceledOnTouchOutside(true);
        }
        dialogHolder.bindGift(item);
        giftDialog.show();
    }

    @Override
    public void onReceiveMessage(SocketMessage message) {
        // Pushed remaining count of a single gift
        if (message != null && message.cmd == 302324) {
            try {
                JSONObject json = new JSONObject(message.msg);
                int giftId = json.optInt("giftId");
                int num = json.optInt("num");
                if (adapter != null) adapter.updateRemainNum(giftId, num);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Inflates the grid panel and resolves its views. It applies skin drawables for the header and
     * the send button, wires the loader, RecyclerView and adapter, and attaches click and
     * long-press handlers. It must run before any code that reads countText, tipText or adapter.
     */
    private void initPanelViews() {
        rootView = LayoutInflater.from(getContext()).inflate(ResIds.LayoutRes.tank_gift_panel, null);
        tipLayout = rootView.findViewById(ResIds.IdRes.tank_gift_info_layout);
        giftImage = rootView.findViewById(ResIds.IdRes.tank_gift_image);
        giftName = rootView.findViewById(ResIds.IdRes.tank_gift_name);
        giftDesc = rootView.findViewById(ResIds.IdRes.tank_gift_desc);
        tipText = rootView.findViewById(ResIds.IdRes.tank_gift_remain_tip);
        minusButton = rootView.findViewById(ResIds.IdRes.tank_gift_minus);
        plusButton = rootView.findViewById(ResIds.IdRes.tank_gift_plus);
        countText = rootView.findViewById(ResIds.IdRes.tank_gift_count);
        sendButton = rootView.findViewById(ResIds.IdRes.tank_gift_send);
        ImageView headView = rootView.findViewById(ResIds.IdRes.tank_gift_head);
        Drawable headDrawable = SkinResources.with(getContext()).getDrawable("fa_tank_pk_gift_head");
        if (headDrawable != null) headView.setImageDrawable(headDrawable);
        // When the skin has no send image, the image button is hidden and a text send view takes
        // its place. That text view uses the same onClick, which treats both ids alike.
        Drawable sendDrawable = SkinResources.with(getContext()).getDrawable("fa_tank_pkroom_gift_send");
        if (sendDrawable != null) sendButton.setImageDrawable(sendDrawable);
        else {
            sendButton.setVisibility(View.GONE);
            View send = rootView.findViewById(ResIds.IdRes.tank_gift_send_text);
            send.setVisibility(View.VISIBLE);
            send.setOnClickListener(this);
        }

        listLoader = new GiftListLoader(getActivity());
        listLoader.setRefreshLayoutId(ResIds.IdRes.common_list_view);
        listLoader.setListViewId(ResIds.IdRes.common_list_view);
        // Clears the empty-state image so only the text shows when the list is empty.
        listLoader.getEmptyView().setImageResource(0);
        listLoader.getEmptyView().setText("当前暂时没有道具哦～");
        // Pull-to-refresh and load-more are both turned off, so the grid loads once through
        // requestData.
        listLoader.setRefreshEnabled(false);
        listLoader.attachView(rootView);
        giftRecycler = (RecyclerView)listLoader.getListView();
        giftRecycler.setLayoutManager(new FixGridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false));
        adapter = new TankGiftAdapter();
        adapter.setOnGiftSelectedListener(this);
        giftRecycler.setAdapter(adapter);
        listLoader.setLoadMoreEnabled(false);

        minusButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        countText.setOnClickListener(this);

        // The limit is remainNum unless it is -1, in which case totalStock is used. For example,
        // with remainNum 3 and count 3, the next step is 4, which exceeds 3, so the repeat stops
        // and the toast names 3. With remainNum -1 and totalStock 10, the count can climb to 10.
        plusButton.setOnLongPressListener(new LongPressImageView.OnLongPressListener() {
            @Override
            public void onLongPress() {
                if (selectedItem != null) {
                    int nextCount = giftCount + 1;
                    int maxCount = selectedItem.remainNum != -1 ? selectedItem.remainNum : selectedItem.totalStock;
                    if (nextCount <= maxCount) {
                        giftCount = nextCount;
                        countText.setText(String.valueOf(giftCount));
                        return;
                    }
                    plusButton.stopLongPress();
                    FxToast.show(getContext(), "本场PK当前最多可赠送" + maxCount + "" + selectedItem.name, 1);
                    return;
                }
                FxToast.show(getContext(), "", 1);
            }
        });

        // Keeps the count at 1 or more. At count 1 the next step would be 0, so the repeat stops
        // and a toast is shown instead.
        minusButton.setOnLongPressListener(new LongPressImageView.OnLongPressListener() {
            @Override
            public void onLongPress() {
                if (selectedItem != null) {
                    int nextCount = giftCount - 1;
                    if (nextCount <= 0) {
                        FxToast.show(getContext(), "最少送一个哦", 1);
                        minusButton.stopLongPress();
                    } else {
                        giftCount = nextCount;
                        countText.setText(String.valueOf(giftCount));
                    }
                } else {
                    FxToast.show(getContext(), "", 1);
                }
            }
        });
    }

    /**
     * Fetches remaining counts for this PK and applies them in three places: the adapter (or the
     * stash when the adapter is empty), the cached giftInfo items, and the open detail dialog's
     * remaining text. Failures and network errors are ignored, and the request is skipped when
     * there is no tank PK info.
     */
    private void refreshGiftBalance() {
        if (LiveRoomConfig.getTankPkInfo() == null) return;
        FxHttpRequest.create().url("https://live-api.example/tank/pk/giftBalance")
                .param("", LiveRoomConfig.getTankPkInfo().id).param("", Long.valueOf(StarInfoHelper.getStarAccountId()))
                .param("token", LoginUser.getToken()).param("appid", Integer.valueOf(AppEnvironment.getAppId()))
                .commonParams(CommonParamsHelper.build(new JSONObject())).param("", Integer.valueOf(StarInfoHelper.getRoomId()))
                .configKey(new FxConfigKey("api.fx.tank_pk.gift_balance"))
                .executeForList(new TotalListCallback<TankGiftRemainInfo>() {
                    @Override
                    public void onSuccess(int total, List<TankGiftRemainInfo> remainList) {
                        // A null list leaves the adapter, the stash and the cached items
                        // unchanged.
                        if (remainList == null) return;
                        if (adapter != null && adapter.getItemCount() > 0) {
                            adapter.updateRemainList(remainList);
                            pendingRemainList = null;
                        } else {
                            pendingRemainList = remainList;
                        }
                        if (giftInfo != null && giftInfo.list != null && giftInfo.list.size() > 0) {
                            Iterator iterator = giftInfo.list.iterator();
                            while (iterator.hasNext()) {
                                TankGiftInfo.TankGiftItem item = (TankGiftInfo.TankGiftItem)iterator.next();
                                // indexOf with a probe built from the gift id finds an entry only
                                // when TankGiftRemainInfo's equality matches such a probe. Items
                                // without an entry keep their previous remainNum.
                                int index = remainList.indexOf(new TankGiftRemainInfo(item.id));
                                if (index >= 0) {
                                    TankGiftRemainInfo remainInfo = remainList.get(index);
                                    if (remainInfo != null) {
                                        item.remainNum = remainInfo.remainNum;
                                    }
                                }
                            }
                        }
                        // The dialog's item comes from giftInfo.list, so the loop above has
                        // already updated it. Negative counts such as -1 are displayed as 0.
                        if (giftDialog != null && giftDialog.isShowing() && dialogHolder != null && dialogHolder.dialogItem != null) {
                            int remain = Math.max(dialogHolder.dialogItem.remainNum, 0);
                            dialogHolder.dialogRemainText.setText("" + remain);
                        }
                    }

                    public void onFail(Integer errorCode, String errorMessage) {}
                    public void onNetworkError() {}
                });
    }

    @Override
    protected View getContentView() {
        // Null until initPanelViews has run.
        return rootView;
    }

    /**
     * Slides the view up from 60dp below while fading it in. Both animations run together over
     * 300ms with ease-in-out.
     */
    private void animateShow(View view) {
        view.setVisibility(View.VISIBLE);
        ObjectAnimator translation = ObjectAnimator.ofFloat(view, "translationY", DisplayUtils.dp2px(getContext(), 60.0F), 0.0F);
        translation.setDuration(300L);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0.0F, 1.0F);
        alpha.setDuration(300L);
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.setDuration(300L);
        set.playTogether(translation, alpha);
        set.start();
    }

    @Override
    public void onGiftSelected(TankGiftInfo.TankGiftItem item) {
        if (item == null) return;
        if (item.remainNum == 0 || item.remainNum < 0) {
            FxToast.show(getContext(), "本场PK当前道具已送完", 1);
            return;
        }
        // Tapping the already selected gift changes nothing and keeps its count. Switching clears
        // the old flag, marks the new one, redraws every row, shows the info block and resets the
        // count to 1.
        if (selectedItem != item) {
            if (selectedItem != null) selectedItem.isSelect = false;
            selectedItem = item;
            item.isSelect = true;
            if (adapter != null) adapter.notifyDataSetChanged();
            showGiftInfo(selectedItem);
            giftCount = 1;
            countText.setText(String.valueOf(giftCount));
        }
    }

    /**
     * Fills the info block with image, name and description, animates it in, writes the
     * remaining-count tip from remainNum and the name, and starts the tip's timed fade.
     */
    private void showGiftInfo(TankGiftInfo.TankGiftItem info) {
        ImageLoader.with(getContext()).load(ImageUrlUtils.getFullUrl(info.mobileImage))
                .placeholder(ResIds.DrawableRes.gift_default_icon).into(giftImage);
        giftName.setText(info.name);
        giftDesc.setText(info.desc.replace("", "\n"));
        animateShow(tipLayout);
        tipText.setText(getContext().getString(ResIds.StringRes.tank_gift_remain_tip, Integer.valueOf(info.remainNum), info.name));
        showTip();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 1 is the delayed hide that showTip posts. Returning false leaves the message
        // unconsumed.
        if (msg.what == 1) hideTip();
        return false;
    }

    /**
     * Removing the pending hide first restarts the 3.3s window on every call. For example,
     * selections at 0s and 2s lead to a single fade-out at 5.3s rather than one at 3.3s.
     */
    private void showTip() {
        handler.removeMessages(1);
        tipText.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(tipText, "alpha", 0.0F, 1.0F);
        animator.setDuration(300L);
        animator.start();
        handler.sendEmptyMessageDelayed(1, 3300L);
    }

    /**
     * Only fades alpha to 0 over 300ms; the view stays VISIBLE and showTip fades it back in.
     */
    private void hideTip() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(tipText, "alpha", 1.0F, 0.0F);
        animator.setDuration(300L);
        animator.start();
    }

    @Override
    public void onReset() {}

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResIds.IdRes.tank_gift_minus) {
            if (selectedItem != null) {
                int nextCount = giftCount - 1;
                if (nextCount <= 0) FxToast.show(getContext(), "最少送一个哦", 1);
                else {
                    giftCount = nextCount;
                    countText.setText(String.valueOf(giftCount));
                }
            } else FxToast.show(getContext(), "", 1);
        } else if (id == ResIds.IdRes.tank_gift_plus) {
            if (selectedItem != null) {
                int nextCount = giftCount + 1;
                // Same cap as the long press: remainNum, or totalStock when remainNum is -1.
                int maxCount = selectedItem.remainNum != -1 ? selectedItem.remainNum : selectedItem.totalStock;
                if (nextCount <= maxCount) {
                    giftCount = nextCount;
                    countText.setText(String.valueOf(nextCount));
                } else FxToast.show(getContext(), "本场PK当前最多可赠送" + maxCount + "" + selectedItem.name, 1);
            } else FxToast.show(getContext(), "", 1);
        } else if (id == ResIds.IdRes.tank_gift_send || id == ResIds.IdRes.tank_gift_send_text) {
            // Passes the current selection and count; sendGift handles a null item and the other
            // checks.
            sendGift(selectedItem, giftCount);
        } else if (id == ResIds.IdRes.tank_gift_count) {
            // A panel count tap opens the popup only once a gift is selected, because
            // showGiftPopup reads selectedItem.remainNum.
            if (selectedItem == null) {
                FxToast.show(getContext(), "", 1);
                return;
            }
            showGiftPopup();
        } else if (id == ResIds.IdRes.tank_dialog_gift_count) {
            if (dialogHolder == null) return;
            TankGiftInfo.TankGiftItem dialogItem = dialogHolder.dialogItem;
            if (dialogItem != null) {
                // Pointing selectedItem at the dialog's item makes setGiftCount see the two as
                // equal and route the popup's choice to the dialog count instead of the panel
                // count.
                selectedItem = dialogItem;
                showGiftPopup();
            } else {
                FxToast.show(getContext(), "", 1);
            }
        } else if (id == ResIds.IdRes.tank_dialog_gift_send || id == ResIds.IdRes.tank_dialog_gift_send_text) {
            sendDialogGift();
        } else if (id == ResIds.IdRes.tank_dialog_gift_plus) {
            TankGiftInfo.TankGiftItem dialogItem = dialogHolder.dialogItem;
            if (dialogItem != null) {
                int nextCount = dialogHolder.dialogCountValue + 1;
                int maxCount = dialogItem.remainNum != -1 ? dialogItem.remainNum : dialogItem.totalStock;
                if (nextCount <= maxCount) {
                    dialogHolder.dialogCountValue = nextCount;
                    dialogHolder.dialogCount.setText(String.valueOf(dialogHolder.dialogCountValue));
                } else {
                    FxToast.show(getContext(), "本场PK当前最多可赠送" + maxCount + "" + dialogItem.name, 1);
                }
            } else {
                FxToast.show(getContext(), "", 1);
            }
        } else if (id == ResIds.IdRes.tank_dialog_gift_minus) {
            if (dialogHolder.dialogItem != null) {
                int nextCount = dialogHolder.dialogCountValue - 1;
                if (nextCount <= 0) FxToast.show(getContext(), "最少送一个哦", 1);
                else {
                    dialogHolder.dialogCountValue = nextCount;
                    dialogHolder.dialogCount.setText(String.valueOf(dialogHolder.dialogCountValue));
                }
            } else FxToast.show(getContext(), "", 1);
        }
    }

    @Override
    public void setGiftCount(int count) {
        if (dialogHolder == null || dialogHolder.dialogItem != selectedItem) {
            giftCount = count;
            countText.setText(String.valueOf(giftCount));
            return;
        }
        TankGiftInfo.TankGiftItem dialogItem = dialogHolder.dialogItem;
        if (dialogItem != null) {
            int maxCount = dialogItem.remainNum != -1 ? dialogItem.remainNum : dialogItem.totalStock;
            if (count <= maxCount) {
                dialogHolder.dialogCountValue = count;
                dialogHolder.dialogCount.setText(String.valueOf(dialogHolder.dialogCountValue));
            } else FxToast.show(getContext(), "本场PK当前最多可赠送" + maxCount + "" + dialogItem.name, 1);
        } else FxToast.show(getContext(), "", 1);
    }

    private void sendDialogGift() {
        // Sends with the detail dialog's own item and count; it does nothing before the dialog has
        // been built.
        if (dialogHolder != null)
            sendGift(dialogHolder.dialogItem, dialogHolder.dialogCountValue);
    }

    private void sendGift(TankGiftInfo.TankGiftItem item, int count) {
        // Checks, in order: a chosen gift, a count of at least 1, existing tank PK info, and
        // enough coins. For example, price 100 times count 3 needs 300; with a balance of 250, the
        // recharge dialog opens asking for 300 and nothing is sent.
        if (item == null) {
            FxToast.show(getContext(), "", 1);
            return;
        }
        if (count <= 0) {
            FxToast.show(getContext(), "最少送一个哦", 1);
            return;
        }
        if (LiveRoomConfig.getTankPkInfo() == null) return;
        long totalPrice = item.price * count;
        if (totalPrice > LoginUser.getCoin()) {
            CoinDialogBuilder.with(getContext()).setShowLackTip(true).setNeedCoin(totalPrice).setSource(1).show();
            return;
        }
        // Both dialogs close before the request is sent, so any failure toast appears with the
        // panel already closed.
        if (panelDialog != null) panelDialog.dismiss();
        if (giftDialog != null) giftDialog.dismiss();

        // POST request carrying the gift id, count, room and a fresh idempotency value from
        // MD5Utils.generateSessionId for each send.
        FxHttpRequest.create().url("https://live-api.example/tank/pk/giftAssist")
                .param("", LiveRoomConfig.getTankPkInfo().id).param("", Long.valueOf(LoginUser.getUserId()))
                .param("", Long.valueOf(StarInfoHelper.getStarAccountId())).param("giftId", Integer.valueOf(item.id))
                .param("giftNum", Integer.valueOf(count)).param("token", LoginUser.getToken())
                .param("roomId", Integer.valueOf(StarInfoHelper.getRoomId()))
                .param("idempotent", MD5Utils.generateSessionId(this.getClass()))
                .commonParams(CommonParamsHelper.build(new JSONObject())).param("pid", Long.valueOf(LoginUser.getUserId()))
                .param("appid", Integer.valueOf(AppEnvironment.getAppId())).param("", Integer.valueOf(PlatformEnv.getPlatform()))
                .param("", Long.valueOf(LoginUser.getUserId())).param("timestamp", Long.valueOf(System.currentTimeMillis()))
                .param("", AppFacade.getClientParam())
                .configKey(new FxConfigKey("api.fx.tank_pk.gift_assist"))
                .method("POST").execute(new RequestCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // After success, balances are refreshed so the remaining counts drop. The
                        // sent gift is copied into a GiftList and broadcast to the star as a local
                        // gift message; its price is narrowed to int.
                        if (isHostInvalid()) return;
                        refreshGiftBalance();
                        GiftTarget target = new GiftTarget(StarInfoHelper.getStarUserId(), StarInfoHelper.getStarAccountId(),
                                StarInfoHelper.getStarNickName(), StarInfoHelper.getStarLogo());
                        GiftListInfo.GiftList gift = new GiftListInfo.GiftList();
                        gift.name = item.name;
                        gift.id = item.id;
                        gift.image = item.image;
                        gift.imageTrans = item.imageTrans;
                        gift.mobileImage = item.mobileImage;
                        gift.price = (int)item.price;
                        gift.isPk = 0;
                        GiftMessageSender.sendGiftMessage(target, gift, count, false, false, StarInfoHelper.getRoomId(), 1, "", null, "");
                    }

                    public void onFail(Integer errorCode, String errorMessage) {
                        if (isHostInvalid()) return;
                        // Two specific error codes get their own handling. One shows the same
                        // exhausted-stock toast that onGiftSelected uses; the other opens the
                        // recharge dialog before a toast. Any other error shows the server's
                        // message, or a generic toast when that message is empty.
                        if (errorCode != null && errorCode == 100000102)
                            FxToast.show(getContext(), "本场PK当前道具已送完", 1);
                        else if (errorCode != null && errorCode == 100000101) {
                            CoinDialogBuilder.with(getContext()).setSource(1).show();
                            FxToast.show(getContext(), "", 1);
                        } else if (!TextUtils.isEmpty(errorMessage)) FxToast.show(getContext(), errorMessage, 1);
                        else FxToast.show(getContext(), "", 1);
                    }

                    public void onNetworkError() {
                        if (isHostInvalid()) return;
                        FxToast.show(getContext(), "", 1);
                    }
                });
    }

    /**
     * The popup is created once and wired back to setGiftCount. Its maximum is reset from
     * selectedItem.remainNum on each show, so callers must set selectedItem first, as both onClick
     * branches do.
     */
    private void showGiftPopup() {
        if (popupWindow == null) {
            popupWindow = new GiftCountPopup(getActivity());
            popupWindow.setOnCountSelectedListener(this);
        }
        popupWindow.setMaxCount(true, selectedItem.remainNum);
        popupWindow.show(0, View.NO_ID, DisplayUtils.dp2px(getContext(), 380.0F));
    }

    private void showLoading(boolean show) {
        // The loading dialog is built once with the builder and kept; later show requests reuse
        // the same dialog, and hiding dismisses it when present.
        if (show) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialogBuilder(getContext(), 923340312).setCancelable(true).create();
            } else {
                loadingDialog.show();
            }
        } else {
            if (loadingDialog != null) loadingDialog.dismiss();
        }
    }

    /**
     * Warms the cache so a later selectGiftById opens the detail dialog without a loading step.
     * The balance and list requests race, and the pending-list handoff covers either order.
     * Failures, and an empty list, leave giftInfo null.
     */
    public void preloadGiftList() {
        refreshGiftBalance();
        requestGiftList(new RequestCallback<TankGiftInfo>() {
            @Override
            public void onSuccess(TankGiftInfo result) {
                if (isHostInvalid()) return;
                if (result != null && result.list != null && result.list.size() > 0) {
                    giftInfo = result;
                    if(pendingRemainList != null){
                        mergeRemainNum(giftInfo,pendingRemainList);
                        pendingRemainList = null;
                    }
                }
            }

            public void onFail(Integer errorCode, String errorMessage) {}
            public void onNetworkError() {}
        });
    }

    private void requestGiftList(RequestCallback<TankGiftInfo> callback) {
        // Shared gift-list request. Each caller supplies its own callback to decide caching,
        // merging and UI.
        FxHttpRequest.create().url("https://live-api.example/tank/pk/giftList")
                .param("token", LoginUser.getToken()).param("appid", Integer.valueOf(AppEnvironment.getAppId()))
                .param("", Long.valueOf(LoginUser.getUserId()))
                .param("", AppFacade.getClientParam())
                .configKey(new FxConfigKey("api.fx.tank_pk.gift_list")).execute(callback);
    }

    /**
     * For each gift, it copies remainNum from the matching remain entry and marks the
     * pendingGiftId gift as selected once. For example, with pendingGiftId 7 and entries for ids 7
     * and 9, item 7 gets isSelect and both items get new counts. pendingGiftId becomes 0, and
     * items without an entry keep their old count.
     */
    private void mergeRemainNum(TankGiftInfo info, List<TankGiftRemainInfo> remain) {
        if (info == null || info.list == null || info.list.size() <= 0) return;
        for (TankGiftInfo.TankGiftItem item : info.list) {
            if (pendingGiftId != 0 && item.id == pendingGiftId) {
                item.isSelect = true;
                pendingGiftId = 0;
            }
            int index = remain.indexOf(new TankGiftRemainInfo(item.id));
            if (index >= 0) {
                TankGiftRemainInfo remainInfo = remain.get(index);
                if (remainInfo != null) item.remainNum = remainInfo.remainNum;
            }
        }
    }

    /**
     * Unregisters from the room's socket, clears the handler, dismisses a showing dialog and
     * detaches the view. Any exception is swallowed, and the steps after the throwing one are then
     * skipped.
     */
    public void release() {
        try {
            SocketManager.unregister(StarInfoHelper.getRoomId(), this);
            if (handler != null) handler.removeCallbacks(null);
            if (isDialogShowing()) dismissDialog();
            detachView();
        } catch (Exception e) {}
    }

    /**
     * Loading page for the grid. Emptiness is judged from the adapter's item count, not from
     * giftInfo.
     */
    private class GiftListLoader extends CommonLoadingPage {
        public GiftListLoader(Activity activity) {
            super(activity, true, true);
        }

        @Override
        protected boolean isDataEmpty() {
            return adapter == null || adapter.getItemCount() < 1;
        }

        @Override
        protected void requestData(boolean refresh) {
            if (giftInfo == null)
                requestGiftList(new RequestCallback<TankGiftInfo>() {
                    @Override
                    public void onSuccess(TankGiftInfo result) {
                        if (isHostDestroyed()) return;
                        if (result != null && result.list != null && result.list.size() > 0) {
                            if (pendingRemainList != null) {
                                mergeRemainNum(result, pendingRemainList);
                                pendingRemainList = null;
                            }
                            selectedItem = adapter.setGiftInfo(result);
                            listLoader.onLoadSuccess();
                            // A list cached by another request in the meantime is kept, even
                            // though the adapter now shows this result.
                            if (giftInfo == null) giftInfo = result;
                        } else {
                            listLoader.showEmpty();
                        }
                    }

                    public void onFail(Integer errorCode, String errorMessage) {
                        if (isHostDestroyed()) return;
                        // Any failure is reported to the loading page with -1 as the code.
                        listLoader.onLoadFail(false, Integer.valueOf(-1), "");
                    }

                    public void onNetworkError() {
                        if (isHostDestroyed()) return;
                        listLoader.onLoadFail(false, Integer.valueOf(-1), "");
                    }
                });
            else {
                if(pendingRemainList != null){
                    mergeRemainNum(giftInfo,pendingRemainList);
                    pendingRemainList = null;
                }
                selectedItem = adapter.setGiftInfo(giftInfo);
                listLoader.onLoadSuccess();
            }
        }
    }

    /**
     * Views and state of the single-gift detail dialog. Its taps go to the outer onClick, while
     * its long presses are handled here with the same limits as the panel: minimum 1, maximum
     * remainNum, or totalStock when remainNum is -1.
     */
    private class GiftDialogHolder {
        private View dialogRootView;
        private ImageView dialogImage;
        private TextView dialogRemainText;
        private TextView dialogName;
        private TextView dialogDesc;
        private TextView dialogPrice;
        private LongPressImageView dialogMinus;
        private LongPressImageView dialogPlus;
        private TextView dialogCount;
        private ImageView dialogSend;
        /**
         * Gift shown in the dialog, and the count the dialog will send.
         */
        private TankGiftInfo.TankGiftItem dialogItem;
        private int dialogCountValue;

        private void bindViews(View view) {
            dialogRootView = view;
            dialogImage = view.findViewById(ResIds.IdRes.tank_dialog_gift_image);
            dialogRemainText = dialogRootView.findViewById(ResIds.IdRes.tank_dialog_gift_remain);
            dialogName = dialogRootView.findViewById(ResIds.IdRes.tank_dialog_gift_name);
            dialogPrice = dialogRootView.findViewById(ResIds.IdRes.tank_dialog_gift_price);
            dialogDesc = dialogRootView.findViewById(ResIds.IdRes.tank_dialog_gift_desc);
            dialogMinus = dialogRootView.findViewById(ResIds.IdRes.tank_dialog_gift_minus);
            dialogPlus = dialogRootView.findViewById(ResIds.IdRes.tank_dialog_gift_plus);
            dialogCount = dialogRootView.findViewById(ResIds.IdRes.tank_dialog_gift_count);
            dialogSend = dialogRootView.findViewById(ResIds.IdRes.tank_dialog_gift_send);
            dialogCount.setOnClickListener(TankGiftPanel.this);
            dialogSend.setOnClickListener(TankGiftPanel.this);
            dialogPlus.setOnClickListener(TankGiftPanel.this);
            dialogMinus.setOnClickListener(TankGiftPanel.this);
            // Same skin fallback as the panel: with no send image, a text send view is shown and
            // wired to the outer onClick.
            Drawable sendDrawable = SkinResources.with(getContext()).getDrawable("fa_tank_pkroom_gift_send");
            if (sendDrawable != null) {
                dialogSend.setImageDrawable(sendDrawable);
            } else {
                dialogSend.setVisibility(View.GONE);
                View sendText = dialogRootView.findViewById(ResIds.IdRes.tank_dialog_gift_send_text);
                sendText.setVisibility(View.VISIBLE);
                sendText.setOnClickListener(TankGiftPanel.this);
            }

            dialogPlus.setOnLongPressListener(new LongPressImageView.OnLongPressListener() {
                @Override
                public void onLongPress() {
                    if (dialogItem != null) {
                        int nextCount = dialogCountValue + 1;
                        int maxCount = dialogItem.remainNum != -1 ? dialogItem.remainNum : dialogItem.totalStock;
                        if (nextCount <= maxCount) {
                            dialogCountValue = nextCount;
                            dialogCount.setText(String.valueOf(dialogCountValue));
                        } else {
                            dialogPlus.stopLongPress();
                            FxToast.show(getContext(), "本场PK当前最多可赠送" + maxCount + "" + dialogItem.name, 1);
                        }
                    } else FxToast.show(getContext(), "", 1);
                }
            });

            dialogMinus.setOnLongPressListener(new LongPressImageView.OnLongPressListener() {
                @Override
                public void onLongPress() {
                    if (dialogItem != null) {
                        int nextCount = dialogCountValue - 1;
                        if (nextCount <= 0) {
                            FxToast.show(getContext(), "最少送一个哦", 1);
                            dialogMinus.stopLongPress();
                        } else {
                            dialogCountValue = nextCount;
                            dialogCount.setText(String.valueOf(dialogCountValue));
                        }
                    } else FxToast.show(getContext(), "", 1);
                }
            });
        }

        /**
         * A null gift is ignored and the previous binding stays. Each bind resets the count to 1
         * and shows the remaining count clamped at 0, so -1 appears as 0.
         */
        public void bindGift(TankGiftInfo.TankGiftItem info) {
            if (info == null) return;
            dialogItem = info;
            ImageLoader.with(dialogRootView.getContext()).load(ImageUrlUtils.getFullUrl(info.mobileImage))
                    .placeholder(ResIds.DrawableRes.gift_default_icon).into(dialogImage);
            dialogName.setText(info.name);
            dialogPrice.setText(info.price + "");
            int remain = Math.max(info.remainNum, 0);
            dialogRemainText.setText("" + remain);
            dialogDesc.setText(info.desc.replace("", "\n"));
            dialogCountValue = 1;
            dialogCount.setText(String.valueOf(dialogCountValue));
        }
    }
}
