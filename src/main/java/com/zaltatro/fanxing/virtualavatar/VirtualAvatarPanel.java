/*
 * Runs a bottom panel that lists the user's saved virtual avatars in a horizontal RecyclerView.
 * The panel inflates lazily on the first show and fills itself from the decorate entity that
 * PanelCallback supplies: an optional mode 1 "none" entry, then the mode 2 saved entries, then a
 * mode 3 create entry at the end. Taps pass through selectAvatar, which previews the choice
 * through AvatarPanelListener and updates the delete icon and the adapter. Apply writes
 * AvatarSelectionStore and asks the list view model to apply. Delete goes through a dialog to
 * listViewModel.delete, and the observed result removes the entry and picks a new default. Closing
 * cancels view model requests, slides the icon area down and hides the root when the animation
 * ends.
 */
package com.zaltatro.fanxing.virtualavatar;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.AdapterConfig;
import com.zaltatro.fanxing.allinone.common.base.BaseRecyclerAdapter;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.AvatarPanelListener;
import com.zaltatro.fanxing.allinone.common.utils.AnimUtils;
import com.zaltatro.fanxing.allinone.common.utils.ClickFilter;
import com.zaltatro.fanxing.allinone.common.utils.ConfirmDialogs;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.AbsLivePanel;
import com.zaltatro.fanxing.modul.externalreport.entity.LoadStatus;
import com.zaltatro.fanxing.virtualavatar.adapter.VirtualAvatarAdapter;
import com.zaltatro.fanxing.virtualavatar.entity.AvatarSaveHolder;
import com.zaltatro.fanxing.virtualavatar.entity.VAHandResultEntity;
import com.zaltatro.fanxing.virtualavatar.entity.VirtualAvatarDecorateEntity;
import com.zaltatro.fanxing.virtualavatar.event.AvatarChangedEvent;
import com.zaltatro.fanxing.virtualavatar.store.AvatarSelectionStore;
import com.zaltatro.fanxing.virtualavatar.viewmodel.VideoLivePrepareViewModel;
import com.zaltatro.fanxing.virtualavatar.viewmodel.VirtualAvatarListViewModel;

import java.util.ArrayList;
import java.util.List;

public class VirtualAvatarPanel extends AbsLivePanel implements View.OnClickListener,
        BaseRecyclerAdapter.LifecycleListener {

    /**
     * May be null; every use checks it first. It receives previews while the user browses, then
     * the stored save data and a close notice when the panel closes with notify.
     */
    AvatarPanelListener callback;
    /**
     * Supplies the decorate entity; show returns without doing anything while this or its entity
     * is null. Every close tells it the panel is hidden.
     */
    PanelCallback panelListener;
    /**
     * Set only when attachView is given a ViewStub; initViews inflates it if no root view has been
     * attached directly.
     */
    private ViewStub stubView;
    /**
     * Guards initViews and bindListeners so the adapter and the deleteStatus observer are set up
     * once, on the first show.
     */
    private boolean panelInited;
    private View iconLayout;
    private ImageView deleteIcon;
    private RecyclerView avatarList;
    private VirtualAvatarAdapter adapter;
    /**
     * True from show until closePanel or onDestroy. This differs from rootView visibility, which
     * stays VISIBLE until the hide animation ends or is cancelled.
     */
    private boolean panelShown;
    private VirtualAvatarListViewModel listViewModel;
    private VideoLivePrepareViewModel prepareViewModel;
    private View applyButton;
    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;
    private int showSource;
    private TextView liveTipText;

    public VirtualAvatarPanel(Activity activity, ViewerHelper helper, AvatarPanelListener callback, PanelCallback listener) {
        super(activity, helper);
        this.callback = callback;
        this.panelListener = listener;
        ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication());
        // Scoped to this panel as the store owner, and observed with the panel as lifecycle owner
        // in bindListeners.
        listViewModel = new ViewModelProvider(this, factory).get(VirtualAvatarListViewModel.class);
        // Scoped to the activity, so it is shared with anything else in the same activity that
        // asks for it. This cast requires the activity to be a FragmentActivity.
        prepareViewModel = new ViewModelProvider((FragmentActivity) activity, factory).get(VideoLivePrepareViewModel.class);
    }

    @Override
    public void attachView(View rootView) {
        // A ViewStub defers inflation until the first show; any other view is used as the root
        // directly.
        if (rootView instanceof ViewStub) {
            stubView = (ViewStub) rootView;
        } else {
            this.rootView = rootView;
        }
    }

    private void initViews() {
        if (rootView == null) {
            // rootView is null here only when a stub was attached; inflating replaces the stub
            // with the real layout.
            rootView = stubView.inflate();
        }

        iconLayout = findView(rootView, R.id.fx_va_list_icon_ll);
        deleteIcon = (ImageView) findView(rootView, R.id.fx_va_list_del_iv);
        avatarList = (RecyclerView) findView(rootView, R.id.fx_va_list_rv);
        applyButton = findView(rootView, R.id.fx_va_list_apply_tv);
        liveTipText = (TextView) findView(rootView, R.id.fx_va_list_live_tip_tv);

        if (adapter == null) {
            adapter = new VirtualAvatarAdapter(getActivity());
            // Orientation 0 is LinearLayoutManager's horizontal, not reversed.
            FixLinearLayoutManager layoutManager = new FixLinearLayoutManager(getContext(), 0, false);
            layoutManager.setName("VirtualAvatarRecyclerView");
            avatarList.setHasFixedSize(true);
            avatarList.setLayoutManager(layoutManager);
            avatarList.setAdapter(adapter);
            // The panel is the item click listener, so entry taps arrive in onItemClick.
            adapter.setOnItemClickListener(this);
        }
    }

    private void bindListeners() {
        iconLayout.setOnClickListener(this::noOpClick);
        // Taps on the root outside the icon area close the panel with notify.
        rootView.setOnClickListener(this::onCloseClick);
        applyButton.setOnClickListener(this);
        deleteIcon.setOnClickListener(this);

        // The raw Observer hands over an Object, so handleStatus casts it to the expected
        // LoadStatus of a result and holder pair.
        listViewModel.deleteStatus.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleStatus((LoadStatus) o);
            }

            public void handleStatus(LoadStatus<Pair<VAHandResultEntity, AvatarSaveHolder>> result) {
                if (result == null) {
                    return;
                }

                // Only status 2 is acted on, and only when the result succeeded and the holder
                // carries save data; every other status is ignored.
                if (result.status == 2) {
                    Pair<VAHandResultEntity, AvatarSaveHolder> pair = result.data;
                    VAHandResultEntity entity = pair.first;
                    AvatarSaveHolder holder = pair.second;
                    if (entity.result && holder != null && holder.getSaveData() != null) {
                        adapter.remove(holder);
                        // After removal the panel picks a default again: the saved, valid,
                        // last-used entry, or else the first entry. It selects it without logging
                        // a click.
                        AvatarSaveHolder defaultHolder = pickDefaultAvatar(adapter.getData());
                        selectAvatar(defaultHolder, false);
                        // The mode 3 entry is always present, and the mode 1 entry unless
                        // virtual-only; an entry count not above those means no saved avatar is
                        // left.
                        if (adapter.getData().size() < (AdapterConfig.isVirtualOnly() ? 2 : 3)) {
                            setLivePrepareEnabled(true);
                        }
                    }
                }
            }
        });
    }

    // 拦截图标区域的点击，避免触发根布局的关闭
    private void noOpClick(View view) {

    }

    private void onCloseClick(View view) {
        closePanel(true);
    }

    /**
     * Returns the first mode 2 entry with non-null, valid save data whose lastUse is set;
     * otherwise the first entry of any mode; null for a null or empty list. Example: [none, A
     * (saved, not last used), B (saved, last used)] gives B, and [none, C (invalid, last used)]
     * gives none.
     */
    private AvatarSaveHolder pickDefaultAvatar(List<AvatarSaveHolder> dataList) {
        if (dataList == null || dataList.size() == 0) {
            return null;
        }

        AvatarSaveHolder firstAvailable = null;
        for (int i = 0; i < dataList.size(); i++) {
            AvatarSaveHolder temp = dataList.get(i);
            if (firstAvailable == null) {
                firstAvailable = temp;
            }

            if (temp.mode != 2) {
                continue;
            } else if (temp.getSaveData() == null) {
                continue;
            } else if (temp.getSaveData().hasInvalid()) {
                continue;
            }

            if (temp.getSaveData().lastUse) {
                return temp;
            }
        }

        return firstAvailable;
    }

    @Override
    public void onClick(View view) {
        // Fast repeated clicks are dropped before any action.
        if (ClickFilter.isFastClick(view)) return;

        switch (view.getId()) {
            case R.id.fx_va_list_apply_tv:
                // The selection is applied first; closePanel then reports the store's save data to
                // the callback.
                applyAvatar(adapter.getSelected());
                closePanel(true);
                break;
            case R.id.fx_va_list_del_iv:
                // deleteAvatar ignores the selection unless it is a mode 2 entry.
                showDeleteDialog(adapter.getSelected());
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Out-of-range positions are ignored.
        if (position < 0 || position >= adapter.getItemCount()) {
            return;
        }

        if (ClickFilter.isFastClick(view)) return;
        AvatarSaveHolder holder = (AvatarSaveHolder) adapter.getItem(position);
        if (holder == null) {
            return;
        }

        if (holder.mode == 3) {
            Statistics.onEvent(getContext(), "fx_virtual_live_create_new_image_click");

            // The offset removes the non-saved entries from the count: the create entry, plus the
            // none entry unless virtual-only. Example: not virtual-only, 5 items and maxNum 3
            // gives 5 - 2 = 3 >= 3, so the tip is shown.
            int offset = AdapterConfig.isVirtualOnly() ? 1 : 2;
            if (adapter.getItemCount() - offset >= adapter.getMaxNum()) {
                showMaxNumTips(adapter.getMaxNum());
                return;
            }

            // Under the limit, posts message 122239 with arguments 4 and 3 and true for the
            // message handler to act on.
            sendMessage(obtainMessage(122239, 4, 3, Boolean.valueOf(true)));
        } else {
            // Tapping the entry already selected (same instance) does nothing.
            if (adapter.getSelected() == holder) {
                return;
            }

            // Invalid saved entries cannot be selected; instead the user is offered their
            // deletion.
            if (holder.getSaveData() != null &&
                    holder.mode == 2 &&
                    holder.getSaveData().hasInvalid()) {
                showInvalidDialog(holder);
                return;
            }

            // 选中需要使用的值
            selectAvatar(holder, true);
        }
    }

    /**
     * holder must be non-null. Mode 1 previews no avatar (null to the callback), mode 2 with save
     * data previews that data, and any other holder, such as the create entry chosen as default,
     * only hides the delete icon. The adapter selection is updated in every case.
     */
    private void selectAvatar(AvatarSaveHolder holder, boolean fromClick) {
        // 展示删除按钮
        if (holder.mode == 1) {
            deleteIcon.setVisibility(View.GONE);
            if (callback != null) {
                callback.onAvatarSelected(null);
            }

            if (fromClick) {
                Statistics.onEvent(getContext(), "fx_virtual_live_not_use_image_click");
            }
        } else if (holder.getSaveData() != null && holder.mode == 2) {
            if (callback != null) {
                callback.onAvatarSelected(holder.getSaveData());
            }

            // 如果是不可删除的场景，那么删除按钮应该被隐藏
            if (holder.getSaveData().lastUse && !adapter.isBan()) {
                deleteIcon.setVisibility(View.GONE);
            } else {
                deleteIcon.setVisibility(View.VISIBLE);
            }
        } else {
            deleteIcon.setVisibility(View.GONE);
        }
        adapter.setSelected(holder);
    }

    public void show(int source) {
        if (panelListener == null || panelListener.getDecorateEntity() == null) {
            return;
        }

        if (!panelInited) {
            initViews();
            bindListeners();
            panelInited = true;
        }

        this.showSource = source;
        // Cancelling a running hide fires its cancel listener, which sets the root GONE, so this
        // must come before the root is made visible again.
        if (hideAnimator != null) {
            hideAnimator.cancel();
        }
        rootView.setVisibility(View.VISIBLE);
        panelShown = true;

        // The adapter is reset and rebound on every show, so the list reflects the current
        // decorate entity and starts scrolled to the first entry.
        adapter.reset();
        bindDecorateData(panelListener.getDecorateEntity());
        avatarList.scrollToPosition(0);
        playShowAnimation();
        // The live tip stays visible until the static cache reports it has been shown.
        liveTipText.setVisibility(MobileLiveStaticCache.hasShownLiveTip() ? View.GONE : View.VISIBLE);
        if (callback != null) {
            callback.onPanelShown();
        }
    }

    public void hide() {
        // Closes without telling the callback about selection or closing, and without the
        // end-of-animation message.
        closePanel(false);
    }

    public boolean hideIfShowing() {
        // This checks view visibility, which stays VISIBLE for the length of the hide animation.
        if (rootView != null && rootView.getVisibility() == View.VISIBLE) {
            closePanel(true);
            return true;
        }

        return false;
    }

    public boolean isShowing() {
        return panelShown;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        panelShown = false;

        // Cancelling the hide animator runs its cancel listener, which sets the root GONE.
        if (showAnimator != null) {
            showAnimator.cancel();
        }

        if (hideAnimator != null) {
            hideAnimator.cancel();
        }
    }

    /**
     * With no saved data the list is [none?, create] with a limit of 1, not banned, and the store
     * is left untouched. Otherwise it is [none?, saved entries in order, create], with limit and
     * ban taken from the entity and the store's disabled flag set to isBan.
     */
    private void bindDecorateData(VirtualAvatarDecorateEntity entity) {
        List<AvatarSaveHolder> holderList = new ArrayList<>();
        if (entity == null || entity.decorateList == null || entity.decorateList.isEmpty()) {
            if (!AdapterConfig.isVirtualOnly()) {
                holderList.add(new AvatarSaveHolder(1));
            }
            holderList.add(new AvatarSaveHolder(3));
            // Here the default is the none entry, or the create entry when virtual-only, because
            // there are no saved entries.
            AvatarSaveHolder defaultHolder = pickDefaultAvatar(holderList);
            adapter.setLimit(1, false);
            adapter.setData(holderList);

            selectAvatar(defaultHolder, false);
            return;
        }

        if (!AdapterConfig.isVirtualOnly()) {
            holderList.add(new AvatarSaveHolder(1));
        }

        if (entity != null && entity.decorateList != null) {
            for (VirtualAvatarDecorateEntity.VirtualAvatarSaveData data : entity.decorateList) {
                AvatarSaveHolder holder = new AvatarSaveHolder(data);
                holderList.add(holder);
            }
        }

        // The default is chosen before the create entry is appended. With saved entries, the
        // fallback is then the none entry, or the first saved entry when virtual-only.
        AvatarSaveHolder defaultHolder = pickDefaultAvatar(holderList);
        holderList.add(new AvatarSaveHolder(3));

        adapter.setLimit(entity.maxNum, entity.isBan);
        adapter.setData(holderList);
        AvatarSelectionStore.setDisabled(entity.isBan);

        selectAvatar(defaultHolder, false);
    }

    private void showMaxNumTips(int maxNum) {
        if (getActivity() == null) {
            return;
        }

        // The tip text is a format string filled with the maximum count.
        String content = String.format(getAppContext().getString(R.string.fx_virtual_avatar_max_num_tips), maxNum);
        ConfirmDialogs.show(getActivity(), null, content,
                getActivity().getString(R.string.fx_external_report_rules_ok),
                null, new ConfirmDialogs.DialogClickListener() {
                    @Override
                    public void onOKClick(DialogInterface dialog) {
                        // Both buttons only dismiss, and skip that once the activity is gone or
                        // finishing.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialog) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Shown when the user tries to delete the last-used entry while the adapter is not banned.
     */
    private void showInUseDialog() {
        if (getActivity() == null) {
            return;
        }

        ConfirmDialogs.show(getActivity(), null, "该头像使用中，不可删除",
                getActivity().getString(R.string.fx_external_report_rules_ok),
                null, new ConfirmDialogs.DialogClickListener() {
                    @Override
                    public void onOKClick(DialogInterface dialog) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialog) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    private void showInvalidDialog(AvatarSaveHolder data) {
        ConfirmDialogs.show(getActivity(), null, "无效的素材，是否删除", "删除该头像",
                "我知道了", new ConfirmDialogs.DialogClickListener() {
                    @Override
                    public void onOKClick(DialogInterface dialog) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            dialog.dismiss();
                        }
                        // Deletion runs even if the activity is finishing; for invalid data,
                        // deleteAvatar skips the in-use check.
                        deleteAvatar(data);
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialog) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    private void showDeleteDialog(AvatarSaveHolder data) {
        ConfirmDialogs.show(getActivity(), null, "要删除当前头像吗", "确认删除",
                "再考虑下", new ConfirmDialogs.DialogClickListener() {
                    @Override
                    public void onOKClick(DialogInterface dialog) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            dialog.dismiss();
                        }

                        deleteAvatar(data);
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialog) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    public void setLivePrepareEnabled(boolean enabled) {
        if (prepareViewModel != null) {
            // The flag goes to the activity-scoped view model; the delete observer sets it to true
            // once no saved entry is left.
            prepareViewModel.setPrepareEnabled(enabled);
        }
    }

    private void deleteAvatar(AvatarSaveHolder data) {
        // Only mode 2 entries can be deleted.
        if (data == null || data.mode != 2) {
            return;
        }

        // The in-use block applies only to valid data, so an invalid last-used entry can still be
        // deleted.
        if (!data.getSaveData().hasInvalid()) {
            if (data.getSaveData().lastUse && !adapter.isBan()) {
                showInUseDialog();
                return;
            }
        }

        // The rule id goes out as a string; the outcome comes back through the deleteStatus
        // observer in bindListeners.
        listViewModel.delete(String.valueOf(data.getSaveData().ruleId), data);
    }

    /**
     * Ignores null and the create entry. Mode 1 disables the store and clears its data, sending
     * useRuleId 0 and ruleId 1. Mode 2 with data enables the store with that data, sending its
     * rule id as useRuleId and ruleId 0.
     */
    private void applyAvatar(AvatarSaveHolder data) {
        if (data == null || data.mode == 3) {
            return;
        }

        // The store's enabled state before the change is kept so the messages below fire only on a
        // transition.
        boolean beforeThings = AvatarSelectionStore.isAvatarEnabled();

        int ruleId = 0;
        int useRuleId = 0;

        if (data.mode == 1) {
            AvatarSelectionStore.setDisabled(true);
            AvatarSelectionStore.setSaveData(null);
            useRuleId = 0;
            ruleId = 1;
        } else if (data.mode == 2 && data.getSaveData() != null) {
            useRuleId = data.getSaveData().ruleId;
            ruleId = 0;

            AvatarSelectionStore.setDisabled(false);
            AvatarSelectionStore.setSaveData(data.getSaveData());
        }

        // A change from disabled to enabled posts 122241 with the converted cover URL, and enabled
        // to disabled posts 122241 with empty text. No change posts nothing, but apply is still
        // requested.
        if (!beforeThings && AvatarSelectionStore.isAvatarEnabled()) {
            sendMessage(obtainMessage(122241, 3, 1, ImageUrlUtils.convert(data.getSaveData() != null ? data.getSaveData().coverPicUrl : "")));
        } else if (beforeThings && !AvatarSelectionStore.isAvatarEnabled()) {
            sendMessage(obtainMessage(122241, 0, 0, ""));
        }

        listViewModel.apply(String.valueOf(useRuleId), String.valueOf(ruleId));
    }

    private void closePanel(boolean notify) {
        // The list view model is asked to cancel its requests, and panelShown is cleared before
        // the hide animation starts, so isShowing is false at once.
        listViewModel.cancelRequests();
        panelShown = false;
        playHideAnimation(notify);
        if (panelListener != null) {
            panelListener.onPanelHidden();
        }

        if (notify) {
            if (callback != null) {
                // On notify the callback gets the store's current save data, which replaces any
                // previewed but not applied selection, and then the close notice.
                callback.onAvatarSelected(AvatarSelectionStore.getSaveData());
                callback.onPanelClosed();
            }
        }
    }

    /**
     * The animator is built once. It goes from 1 to 0 times the icon area's height over 250 ms.
     * Example: height 400 slides from a translation of 400 px up to 0.
     */
    private void playShowAnimation() {
        if (showAnimator == null) {
            showAnimator = ValueAnimator.ofFloat(1, 0);
            showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float percent = (float) animation.getAnimatedValue();
                    int trans = (int) (percent * iconLayout.getHeight());
                    iconLayout.setTranslationY(trans);
                }
            });

            showAnimator.setDuration(250L);

        }

        showAnimator.setTarget(iconLayout);
        showAnimator.start();
    }

    /**
     * Animates 0 to 1 times the icon height, sliding the icon area down, over 250 ms.
     */
    private void playHideAnimation(boolean notify) {
        if (hideAnimator == null) {
            hideAnimator = ValueAnimator.ofFloat(0, 1);
            hideAnimator.setDuration(250L);
        }

        // A second close while the hide is running does not restart it and keeps the first call's
        // notify choice.
        if (hideAnimator.isRunning()) {
            return;
        }

        // The end and cancel listeners are cleared and re-added so the current call's notify flag
        // is the one used.
        hideAnimator.removeAllListeners();
        hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float percent = (float) animation.getAnimatedValue();
                int trans = (int) (percent * iconLayout.getHeight());
                iconLayout.setTranslationY(trans);
            }
        });
        hideAnimator.addListener(new AnimUtils.AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // At the end the root is hidden; with notify, message 122240 with 4 is posted.
                super.onAnimationEnd(animation);

                if (rootView != null) {
                    rootView.setVisibility(View.GONE);
                }

                if (notify) {
                    sendMessage(MessageFactory.obtain(122240, Integer.valueOf(4)));
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancel, from show or onDestroy, hides the root but posts no message.
                super.onAnimationCancel(animation);
                if (rootView != null) {
                    rootView.setVisibility(View.GONE);
                }
            }
        });
        hideAnimator.setTarget(iconLayout);
        hideAnimator.start();
    }

    /**
     * An avatar change closes the panel with notify, but only after it has been initialised and
     * while it is showing.
     */
    public void onEventMainThread(AvatarChangedEvent event) {
        if (event == null) {
            return;
        }

        if (!panelShown || !panelInited) {
            return;
        }

        closePanel(true);
    }
}
