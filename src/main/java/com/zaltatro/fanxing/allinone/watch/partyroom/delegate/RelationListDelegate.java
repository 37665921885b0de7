/*
 * Shows a dialog of the current user's relationships, loaded from the network, with loading, empty
 * and failure states. showPanel rebuilds the dialog and rebinds the cached views, then
 * loadRelations fetches the list. On success, setRelations fills the adapter and, after a short
 * delay, may show a tip bubble pointing to the first relation that has expiry text. Adapter
 * callbacks handle unbinding behind a confirm dialog, opening a viewer card and entering a related
 * user's room, and setMaskVisible dims the content with an overlay. Every network callback does
 * nothing once the host is invalid.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.delegate;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOverlay;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.helper.ClickThrottle;
import com.zaltatro.fanxing.allinone.common.statistics.StatisticsReporter;
import com.zaltatro.fanxing.allinone.common.utils.DialogCallbacks;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.widget.common.EasyTipsViewV2;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.LiveRoomDelegate;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileViewerEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.PartyRoomInfoEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.LiveRoomEntityFactory;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.PartyTipInfo;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.RelationshipEntity;
import com.zaltatro.fanxing.allinone.watch.partyroom.helper.PartyRoomState;
import com.zaltatro.fanxing.allinone.watch.partyroom.protocol.ChangeRelationProtocol;
import com.zaltatro.fanxing.allinone.watch.partyroom.protocol.GetMyselfRelationListProtocol;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import java.util.List;

import org.json.JSONObject;

public class RelationListDelegate extends LiveRoomDelegate implements View.OnClickListener, RelationAdapter.RelationActionListener {
    private RelationAdapter relationAdapter;
    private TextView messageText;
    private View loadingView;
    private View errorView;
    private View exploreButton;
    private RecyclerView relationList;
    private FrameLayout tipContainer;
    private EasyTipsViewV2 tipView;
    /**
     * These pixel sizes are used only when building the tip bubble and setting its bottom margin.
     */
    private final int tipPadding;
    private final int tipMargin;

    public RelationListDelegate(Activity hostActivity, MediaContext mediaContext) {
        super(hostActivity, mediaContext);
        // The dialog is shown only through showPanel.
        // Converted to pixels once. For example, 10dp at density 3.0 gives 30px.
        this.tipPadding = DisplayUtils.dip2px(getContext(), 10.0f);
        this.tipMargin = DisplayUtils.dip2px(getContext(), 5.0f);
    }

    public void showPanel() {
        // Any earlier dialog is dismissed before initViews creates a new one, so two panels never
        // stay open together.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        initViews();
        if (this.dialog != null) {
            this.dialog.show();
            // Loading starts only when a dialog was actually created. The explore button set up
            // below can be changed again by showError once the load finishes.
            loadRelations();
            if (this.exploreButton != null) {
                PartyTipInfo tipInfo = PartyRoomState.getTipInfo();
                if (tipInfo != null && !TextUtils.isEmpty(tipInfo.tipUrl)) {
                    this.exploreButton.setVisibility(View.VISIBLE);
                } else {
                    this.exploreButton.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The tip container goes with the list, so the bubble can only be seen while the list is
     * showing.
     */
    private void showRelationList() {
        this.relationList.setVisibility(View.VISIBLE);
        this.tipContainer.setVisibility(View.VISIBLE);
        this.loadingView.setVisibility(View.GONE);
        this.errorView.setVisibility(View.GONE);
    }

    private void showLoading() {
        this.loadingView.setVisibility(View.VISIBLE);
        this.relationList.setVisibility(View.GONE);
        this.tipContainer.setVisibility(View.GONE);
        this.errorView.setVisibility(View.GONE);
    }

    /**
     * true means the load worked but returned nothing, so the empty text and the explore button
     * are shown. false means the request failed, and the button is hidden.
     */
    private void showError(boolean isEmpty) {
        this.errorView.setVisibility(View.VISIBLE);
        if (isEmpty) {
            this.messageText.setText("暂无关系,快去探索缘分吧");
            this.exploreButton.setVisibility(View.VISIBLE);
        } else {
            this.messageText.setText("加载失败");
            this.exploreButton.setVisibility(View.GONE);
        }
        this.relationList.setVisibility(View.GONE);
        this.tipContainer.setVisibility(View.GONE);
        this.loadingView.setVisibility(View.GONE);
    }

    /**
     * Expects a non-null list, because size() is called on it directly. The adapter gets the data
     * first, then the index of the first relation with non-empty relationExpTips is searched for.
     * For example, entries with tips "", "", "x" give tipIndex 2.
     */
    public void setRelations(List<RelationshipEntity> list) {
        int tipIndex;
        RelationAdapter relationAdapter = this.relationAdapter;
        if (relationAdapter != null) {
            relationAdapter.setData(list);
        }
        // position of the first relation that carries an expiry tip, or -1
        int index = 0;
        while (true) {
            if (index >= list.size()) {
                tipIndex = -1;
                break;
            } else if (!TextUtils.isEmpty(list.get(index).relationExpTips)) {
                tipIndex = index;
                break;
            } else {
                index++;
            }
        }
        RecyclerView recyclerView = this.relationList;
        if (recyclerView == null) {
            return;
        }
        if (tipIndex != -1) {
            final int position = tipIndex;
            // The 100ms delay gives the RecyclerView time to lay out the new data, so the visible
            // positions read below match it.
            recyclerView.postDelayed(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    // The host or the views may be gone by the time this runs, so the runnable
                    // stops quietly in that case.
                    if (!RelationListDelegate.this.isHostInvalid() && RelationListDelegate.this.relationList != null && RelationListDelegate.this.relationAdapter != null) {
                        RecyclerView.LayoutManager layoutManager = RelationListDelegate.this.relationList.getLayoutManager();
                        if (layoutManager instanceof LinearLayoutManager) {
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                            // The tip row is below the last visible row, so the bubble is shown.
                            // For example, with the last visible row at 4 and the tip at 7, it
                            // appears. The itemCount check skips a position that no longer exists.
                            if (position > linearLayoutManager.findLastVisibleItemPosition() && position < RelationListDelegate.this.relationAdapter.getItemCount()) {
                                RelationListDelegate.this.showTipAt(position);
                            } else if (position == linearLayoutManager.findLastVisibleItemPosition()) {
                                View findViewByPosition = linearLayoutManager.findViewByPosition(position);
                                if (findViewByPosition != null) {
                                    View findViewById = findViewByPosition.findViewById(R.id.relation_exp_tips);
                                    if (findViewById != null) {
                                        RelationListDelegate relationListDelegate = RelationListDelegate.this;
                                        if (!relationListDelegate.isViewVisible(findViewById, relationListDelegate.relationList.getScrollY())) {
                                            RelationListDelegate.this.showTipAt(position);
                                        }
                                    }
                                }
                            } else if (RelationListDelegate.this.tipView != null) {
                                RelationListDelegate.this.tipView.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }, 100);
        } else {
            // The new data has no expiry tips, so a bubble left from an earlier load is hidden.
            if (this.tipView != null) {
                this.tipView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The answer comes from getLocalVisibleRect, which returns true when some part of the view is
     * not clipped. The screen-sized rect passed in is overwritten with that visible part.
     */
    private boolean isViewVisible(View view, int scrollY) {
        if (getHostActivity() == null || view == null) {
            return false;
        }
        int width = DisplayUtils.getScreenWidth(getHostActivity());
        int height = DisplayUtils.getScreenHeight(getHostActivity());
        Rect rect = new Rect(0, 0, width, height);
        int[] location = new int[2];
        location[1] += scrollY;
        view.getLocationInWindow(location);
        return view.getLocalVisibleRect(rect);
    }

    /**
     * The bubble is created once, placed at the bottom centre of the container and then reused.
     * Later calls only make it visible again.
     */
    private void showTipAt(final int position) {
        if (this.tipContainer == null) {
            return;
        }
        if (this.tipView == null) {
            EasyTipsViewV2 easyTipsViewV2 = new EasyTipsViewV2(getHostActivity(), getResources().getColor(R.color.relation_tip_bg), 2, 0.5f, this.tipPadding, this.tipMargin, this.tipPadding, this.tipPadding);
            this.tipView = easyTipsViewV2;
            easyTipsViewV2.setTextColor(getResources().getColor(R.color.relation_tip_text));
            this.tipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
            this.tipView.setText("有关系即将解除，点击查看");
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            layoutParams.bottomMargin = this.tipMargin;
            this.tipContainer.addView(this.tipView, layoutParams);
            // The listener is attached only when the bubble is first created, so it scrolls to the
            // position given on that first call.
            this.tipView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    if (RelationListDelegate.this.relationList != null) {
                        RelationListDelegate.this.relationList.smoothScrollToPosition(position);
                    }
                    if (RelationListDelegate.this.tipView != null) {
                        RelationListDelegate.this.tipView.setVisibility(View.GONE);
                    }
                }
            });
        }
        this.tipView.setVisibility(View.VISIBLE);
    }

    private void initViews() {
        // A new dialog and a new adapter are made on each showPanel. contentView is cached, so
        // findView returns the same views, and their listeners are set again.
        this.dialog = createDialog(-1, DisplayUtils.dip2px(getContext(), 320.0f));
        this.loadingView = findView(R.id.common_loading_layout);
        this.errorView = findView(R.id.relation_error_layout);
        this.messageText = (TextView) findView(R.id.relation_error_text);
        this.exploreButton = findView(R.id.relation_explore_button);
        this.exploreButton.setOnClickListener(this);
        this.relationList = (RecyclerView) findView(R.id.relation_list);
        this.tipContainer = (FrameLayout) findView(R.id.relation_tip_container);
        this.relationAdapter = new RelationAdapter(getContext(), this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        this.relationList.setLayoutManager(linearLayoutManager);
        this.relationList.setAdapter(this.relationAdapter);
        findView(R.id.relation_tip_entry).setOnClickListener(this);
        findView(R.id.relation_close).setOnClickListener(this);
        findView(R.id.relation_close_area).setOnClickListener(this);
        // Any touch on the list hides the bubble. Returning false lets scrolling and item clicks
        // still receive the event.
        this.relationList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (RelationListDelegate.this.tipView != null) {
                    RelationListDelegate.this.tipView.setVisibility(View.GONE);
                }
                return false;
            }
        });
    }

    @Override
    protected View createContentView() {
        if (this.contentView == null) {
            this.contentView = LayoutInflater.from(getContext()).inflate(R.layout.party_relation_list_dialog, null);
        }
        return this.contentView;
    }

    @Override
    protected void onDismiss() {
        if (this.tipView != null) {
            this.tipView.setVisibility(View.GONE);
        }
    }

    /**
     * The loading state is shown before the request. This method also runs again after a
     * successful unbind, to refresh the list.
     */
    private void loadRelations() {
        showLoading();
        new GetMyselfRelationListProtocol(getContext()).getMyselfRelationList(new NetworkCallbacks.ListCallback<RelationshipEntity>() {
            @Override
            public void onSuccess(List<RelationshipEntity> list) {
                if (!RelationListDelegate.this.isHostInvalid()) {
                    if (list == null || list.size() == 0) {
                        RelationListDelegate.this.showError(true);
                        return;
                    }
                    RelationListDelegate.this.showRelationList();
                    // The list is made visible before setRelations, so the delayed tip check
                    // measures views that are on screen.
                    RelationListDelegate.this.setRelations(list);
                }
            }

            @Override
            public void onFail(Integer num, String str) {
                if (!RelationListDelegate.this.isHostInvalid()) {
                    RelationListDelegate.this.showError(false);
                }
            }

            @Override
            public void onNetworkError() {
                if (!RelationListDelegate.this.isHostInvalid()) {
                    RelationListDelegate.this.showError(false);
                }
            }
        });
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.relation_tip_entry) {
            // Throttled to one accepted tap per second. Extra taps are dropped.
            if (!ClickThrottle.tryAcquireEvery1000ms()) {
                return;
            }
            PartyTipInfo tipInfo = PartyRoomState.getTipInfo();
            if (tipInfo != null && !TextUtils.isEmpty(tipInfo.tipUrl)) {
                FanxingAppFacade.showBrowser(v.getContext(), tipInfo.tipUrl);
            }
        } else if (id == R.id.relation_close || id == R.id.relation_close_area) {
            StatisticsReporter.onEvent(v.getContext(), StatisticsReporter.EVENT_RELATION_CLOSE);
            // Both close targets and the explore button send the same message. They differ only in
            // the statistics event they report.
            sendMessage(obtainMessage(205308));
        } else if (id == R.id.relation_explore_button) {
            StatisticsReporter.onEvent(v.getContext(), StatisticsReporter.EVENT_RELATION_EXPLORE);
            sendMessage(obtainMessage(205308));
        }
    }

    @Override
    public boolean isFinished() {
        // The adapter sees this delegate as finished exactly when the host is invalid.
        return isHostInvalid();
    }

    @Override
    public void confirmUnbind(final int type, final long targetId) {
        DialogUtils.showConfirmDialog(getContext(), "确认解除关系", "解除关系后，关系值将清零", "确认", "取消", new DialogCallbacks.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
                RelationListDelegate.this.unbindRelation(type, targetId);
            }

            @Override
            public void onCancelClick(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }
        });
    }

    private void unbindRelation(final int type, final long targetId) {
        // Success needs a non-null JSON object whose "result" field is true. Anything else goes to
        // onFail with an empty message, which shows the generic text.
        new ChangeRelationProtocol(getContext()).changeRelation(type, targetId, new NetworkCallbacks.JsonCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                if (!RelationListDelegate.this.isHostInvalid()) {
                    if (json == null) {
                        onFail(0, "");
                    } else if (json.optBoolean("result")) {
                        // Only type 2 shows a success toast. Every successful unbind reloads the
                        // list.
                        if (type == 2) {
                            FxToast.show(RelationListDelegate.this.contentView.getContext(), "关系已解除", 0, 1);
                        }
                        RelationListDelegate.this.loadRelations();
                    } else {
                        onFail(0, "");
                    }
                }
            }

            @Override
            public void onFail(Integer num, String str) {
                String message;
                if (!RelationListDelegate.this.isHostInvalid()) {
                    // An empty server message is replaced with fixed fallback text.
                    if (TextUtils.isEmpty(str)) {
                        message = "网络异常，请稍候再试";
                    } else {
                        message = str;
                    }
                    FxToast.show(RelationListDelegate.this.getContext(), message, 0, 1);
                }
            }

            @Override
            public void onNetworkError() {
                if (!RelationListDelegate.this.isHostInvalid()) {
                    onFail(0, "");
                }
            }
        });
    }

    @Override
    public void onViewerClick(long userId, long kugouId) {
        // The panel is dismissed before message 700 is sent with an entity that carries both ids.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        MobileViewerEntity mobileViewerEntity = new MobileViewerEntity();
        mobileViewerEntity.kugouId = kugouId;
        mobileViewerEntity.userId = userId;
        sendMessage(obtainMessage(700, mobileViewerEntity));
    }

    @Override
    public void enterRoom(RelationshipEntity obj) {
        String str;
        // A null relation is ignored. If the mic is active, message 205309 is sent before leaving
        // the room.
        if (obj != null) {
            if (PartyRoomState.isMicActive()) {
                sendMessage(obtainMessage(205309));
            }
            // The current room's id, kugouId and type are read before entering and are passed to
            // the router as the previous room.
            long roomId = LiveRoomConfig.getRoomId();
            long roomKugouId = LiveRoomConfig.getRoomKugouId();
            LiveRoomType roomType = LiveRoomConfig.getLiveRoomType();
            PartyRoomInfoEntity roomInfo = PartyRoomState.getRoomInfo();
            // When the room info or its name is missing, a fixed placeholder label is used as the
            // previous room's name.
            if (roomInfo == null || TextUtils.isEmpty(roomInfo.getRoomName())) {
                str = "上一个";
            } else {
                str = roomInfo.getRoomName();
            }
            // The target room comes from the relation's inti fields, with an empty second string,
            // and is entered as a party room with entry type 20.
            MobileLiveRoomListEntity roomListEntity = LiveRoomEntityFactory.create(obj.intiKugouId, obj.intiRoomId, "", obj.intiNickName);
            roomListEntity.setEntryType(20);
            FALiveRoomRouter.obtain().setLiveRoomListEntity(roomListEntity).setLastRoomId(roomId).setLastRoomKugouId(roomKugouId).setLastRoomType(roomType).setLastRoomNickName(str).setIsPartyRoom(true).setFAKeySource(Source.OTHER).enter(getContext());
        }
    }

    @Override
    public void setMaskVisible(boolean visible) {
        // ViewOverlay needs API 18
        if (this.contentView != null && !isHostInvalid() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && this.contentView != null) {
            // The drawable's bounds are fixed to the content size at call time. Alpha 63 out of
            // 255 gives about 25% opacity. Each call with true adds another drawable, so they
            // stack until cleared.
            if (visible) {
                ColorDrawable colorDrawable = new ColorDrawable(-16777216);
                colorDrawable.setBounds(0, 0, this.contentView.getWidth(), this.contentView.getHeight());
                colorDrawable.setAlpha(63);
                ViewOverlay overlay2 = this.contentView.getOverlay();
                if (overlay2 != null) {
                    overlay2.add(colorDrawable);
                    return;
                }
                return;
            }
            // Hiding clears every drawable on the overlay, not only the last one added.
            ViewOverlay overlay3 = this.contentView.getOverlay();
            if (overlay3 != null) {
                overlay3.clear();
            }
        }
    }
}
