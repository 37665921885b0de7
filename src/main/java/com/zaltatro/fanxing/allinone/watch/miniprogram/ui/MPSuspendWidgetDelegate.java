/*
 * Hosts one floating widget for the running mini-program entities, which are kept keyed by
 * miniAppId in runningEntities. Incoming data (onDataChanged, showList) and removals are filtered,
 * then posted to the handler. There, initViews builds the views lazily, and the entity is either
 * switched to on the other page of a two-page flipper or refreshed in place. Each page carries an
 * icon strip, a hint, and a container into which pickDelegate's choice of content delegate is
 * attached. Exposure is reported to roomUi once, on the first shown data, and withdrawn by
 * clearAll or onRelease.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import com.zaltatro.fanxing.allinone.base.facore.log.LiveLog;
import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.common.constant.AppConfig2;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;
import com.zaltatro.fanxing.allinone.watch.liveroom.ui.LiveRoomUi;
import com.zaltatro.fanxing.allinone.watch.miniprogram.util.MPCollectionUtils;
import com.zaltatro.fanxing.allinone.watch.miniprogram.util.MPUtils;
import com.zaltatro.fanxing.allinone.watch.miniprogram.utils.CollectionUtils;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPRunningEntity;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.base.MPSuspendDelegate;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.base.MPSuspendWidgetBase;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.base.MPSuspendWidgetHost;
import com.zaltatro.fanxing.allinone.watch.miniprogram.ui.widget.MPMultiIconLayout;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.UserHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MPSuspendWidgetDelegate extends MPSuspendWidgetBase implements View.OnClickListener {
    /**
     * Guards initViews, so views and content delegates are built only once until resetState clears
     * the flag.
     */
    private boolean initialized = false; //是否初始化

    private ViewGroup rootView;

    private MPSuspendDefaultWidgetDelegate defaultDelegate; //图标悬浮+标题+副标题模式
    private MPSuspendSlideWidgetDelegate slideDelegate; //滚动图片+副标题+标题模式
    private MPSuspendMultiGameGuessWidgetDelegate multiGameGuessDelegate;
    private MPCollectionWidgetDelegate collectionDelegate;
    /**
     * The delegate attached to the visible page's container. It is null before the first switch
     * and after resetState, and showEntity does nothing while it is null.
     */
    private MPSuspendDelegate currentDelegate;
    /**
     * Delegates that reset and onDestroy walk through; filled in initViews.
     */
    private List<MPSuspendDelegate> delegates;
    /**
     * Has two children, pageA and pageB. Switching to a new entity prepares the hidden page and
     * then flips to it.
     */
    private ViewFlipper flipper;
    private MPMultiIconLayout iconLayoutA;
    private MPMultiIconLayout iconLayoutB;
    private View hintViewA;
    private View hintViewB;
    private View closeButton;
    private ViewGroup pageA;
    private ViewGroup pageB;
    private ViewGroup containerA;
    private ViewGroup containerB;

    /**
     * True between showWidget and hideWidget on roomUi, so each call is sent once per appearance.
     */
    private boolean exposureReported = false;

    /**
     * Inflates the widget, creates the default, slide and multi-game-guess delegates, and looks up
     * the per-page views. It is called at the start of every posted update and returns at once
     * after the first run.
     */
    private void initViews() {
        if (initialized) {
            return;
        }
        LiveLog.debug("FAMP", "MPSuspendWidgetDelegate init");

        if (delegates == null) {
            delegates = new ArrayList<>();
        }
        initialized = true;

        defaultDelegate = new MPSuspendDefaultWidgetDelegate(getActivity(), mediaManager, widgetHost, roomUi, filterEnabled);
        slideDelegate = new MPSuspendSlideWidgetDelegate(getActivity(), mediaManager, widgetHost, roomUi, filterEnabled);
        multiGameGuessDelegate = new MPSuspendMultiGameGuessWidgetDelegate(getActivity(), mediaManager, widgetHost, roomUi, filterEnabled);

        delegates.add(defaultDelegate);
        delegates.add(slideDelegate);
        delegates.add(multiGameGuessDelegate);

        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(ResIds.LayoutRes.suspendWidget, null);
        flipper = rootView.findViewById(ResIds.IdRes.suspendFlipper);

        // Page flips slide the new page up from below and the old page up and out, over 300 ms.
        // autoStart is off, so the flipper only moves on showNext.
        Animation inAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        inAnim.setDuration(300);
        Animation outAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1);
        outAnim.setDuration(300);
        flipper.setInAnimation(inAnim);
        flipper.setOutAnimation(outAnim);
        flipper.setAutoStart(false);

        closeButton = rootView.findViewById(ResIds.IdRes.suspendClose);
        closeButton.setOnClickListener(this);

        // Both pages share one layout, so each per-page view is looked up inside its own page.
        pageA = (ViewGroup) flipper.findViewById(ResIds.IdRes.suspendPageA);
        pageB = (ViewGroup) flipper.findViewById(ResIds.IdRes.suspendPageB);

        iconLayoutA = pageA.findViewById(ResIds.IdRes.multiIconLayout);
        iconLayoutB = pageB.findViewById(ResIds.IdRes.multiIconLayout);
        hintViewA = pageA.findViewById(ResIds.IdRes.multiIconHint);
        hintViewB = pageB.findViewById(ResIds.IdRes.multiIconHint);

        containerA = pageA.findViewById(ResIds.IdRes.delegateContainer);
        containerB = pageB.findViewById(ResIds.IdRes.delegateContainer);

        iconLayoutA.setOnClickListener(this);
        iconLayoutB.setOnClickListener(this);

        rootView.setOnClickListener(this);
    }

    /**
     * Builds one icon per running entity, in the map's iteration order, from the entity's key and
     * its icon URL.
     */
    private List<MPMultiIconLayout.IconItem> buildIconList() {
        ArrayList<MPMultiIconLayout.IconItem> icons = new ArrayList<>(runningEntities.size());
        for (Map.Entry<String, MPRunningEntity> entry : runningEntities.entrySet()) {
            icons.add(new MPMultiIconLayout.IconItem(entry.getKey(), MPUtils.getIconUrl(entry.getValue())));
        }
        return icons;
    }

    /**
     * Refreshes an entity already in the map without flipping pages. The visible page's logo is
     * always updated, but content is rebound only when the displayed delegate shows the same
     * miniAppId. If the entity now needs a different delegate, e.g. it became a slide widget, the
     * old delegate is detached and the new one is attached to the same page's container before
     * binding.
     */
    private void showEntity(MPRunningEntity entity, boolean fromCheck) {
        //不重新attachViewDelegate
        if (currentDelegate == null) {
            return;
        }

        MPMultiIconLayout currentIconLayout = flipper.getCurrentView() == pageA ? iconLayoutA : iconLayoutB;
        currentIconLayout.updateLogo(entity.logo);

        if (currentDelegate.getEntity() != null) {
            MPRunningEntity currentEntity = currentDelegate.getEntity();
            if (currentEntity.miniAppId.equals(entity.miniAppId)) {
                // Each kind of delegate is a single instance here, so comparing the picked
                // references tells whether the kind of widget changed.
                if (pickDelegate(currentEntity) != pickDelegate(entity)) {//如果不同的话，替换
                    currentDelegate.detachView();
                    currentDelegate = pickDelegate(entity);
                    currentDelegate.attachView(flipper.getCurrentView() == pageA ? containerA : containerB);

                    // A newly attached guess delegate needs its cycling state set from the current
                    // entity count.
                    if (pickDelegate(entity) instanceof MPSuspendMultiGameGuessWidgetDelegate) {
                        if (runningEntities.size() > 1) { //刷新状态
                            refreshGuessCycle(true);
                        } else {
                            refreshGuessCycle(false);
                        }
                    }
                }
                bindDelegate(entity);
            }
        }
    }

    /**
     * Makes runningEntity's delegate the current one and shows it on a page, flipping when
     * something was already shown.
     */
    private void switchToEntity(MPRunningEntity runningEntity, boolean fromCheck) {
        MPSuspendDelegate lastDelegate = currentDelegate;

        currentDelegate = pickDelegate(runningEntity);

        MPMultiIconLayout nextIconLayout;
        View nextHint;
        ViewGroup container;
        // Chooses the target page. On the first switch (no last delegate), the page already
        // visible is used and no flip happens; otherwise the hidden page is filled and then
        // flipped to. E.g. last delegate set and pageA visible → pageB; none set and pageB visible
        // → pageB.
        if (lastDelegate != null && flipper.getCurrentView() == pageA
                || lastDelegate == null && flipper.getCurrentView() != pageA) { //当时pageA，则下一个是pageB，当前时pageB，下一个是pageA
            nextIconLayout = iconLayoutB;
            nextHint = hintViewB;
            container = containerB;
        } else {
            nextIconLayout = iconLayoutA;
            nextHint = hintViewA;
            container = containerA;
        }

        // The old delegate is reset before the flip, and the new page is populated after showNext
        // starts its animation.
        if (lastDelegate != null) {
            lastDelegate.reset();
            flipper.showNext();
        }
        nextIconLayout.setIcons(buildIconList());

        currentDelegate.attachView(container);

        // The icon strip, hint and guess cycling are used only with two or more entities; with one
        // entity they are hidden and cycling stops.
        if (runningEntities.size() > 1) { //刷新状态
            nextIconLayout.setVisibility(View.VISIBLE);
            nextHint.setVisibility(View.VISIBLE);
            refreshGuessCycle(true);
        } else {
            nextIconLayout.setVisibility(View.GONE);
            nextHint.setVisibility(View.GONE);
            refreshGuessCycle(false);
        }

        // Bound after attachView, so the delegate already has its view when data arrives; the
        // slide delegate, for one, only renders while a view is bound.
        bindDelegate(runningEntity);
    }

    /**
     * Starts or stops the guess delegate's cycling whichever delegate is current; it does nothing
     * once resetState has cleared that delegate.
     */
    private void refreshGuessCycle(boolean start){
        if(multiGameGuessDelegate!=null){
            multiGameGuessDelegate.setCycling(start);
        }
    }

    /**
     * Order matters: a slide widget wins even if its floatFrame would select the guess delegate.
     * The guess delegate needs the config switch on and floatFrame.contentType 1, and anything
     * else uses the default delegate.
     */
    private MPSuspendDelegate pickDelegate(MPRunningEntity runningEntity) {
        if (runningEntity.isSlideWidget()) {
            return slideDelegate;
        }
        if (AppConfig2.isMultiGameGuessEnabled() && runningEntity.floatFrame != null && runningEntity.floatFrame.contentType == 1) {
            return multiGameGuessDelegate;
        }
        return defaultDelegate;
    }

    /**
     * Also passes the full set of running ids, so the delegate knows about the other entries.
     */
    private void bindDelegate(MPRunningEntity runningEntity) {
        currentDelegate.onDataChanged(runningEntity);
        currentDelegate.updateRunningIds(runningEntities.keySet());
    }

    @Override
    public void onDataChanged(MPRunningEntity entity) {

        // These cases are rejected before anything is posted: null input, no room UI, blocked mini
        // programs, and, with filtering on and a filter id configured, any entity whose id differs
        // from it (ignoring case).
        if (entity == null || roomUi == null) {
            return;
        }

        if (UserHelper.isMiniProgramBlocked()) {
            return;
        }

        String filterId = AppConfig2.getFilterMiniAppId();
        if (!TextUtils.isEmpty(filterId) && filterEnabled) {
            if (!filterId.equalsIgnoreCase(entity.miniAppId)) {
                return;
            }
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (roomUi == null) {
                    return;
                }

                // Views are created on the first accepted update, on the handler's thread.
                initViews();

                // Checked before put, because put replaces an existing entry with the same id and
                // the check must reflect the old state.
                final boolean contained = !runningEntities.isEmpty() && runningEntities.containsKey(entity.miniAppId);

                runningEntities.put(entity.miniAppId, entity);

                reportExposure();

                if (!contained) { //新插入的，显示新插入的
                    switchToEntity(entity, false);
                } else {
                    showEntity(entity, false);
                }
            }
        });
    }

    /**
     * Shows the widget through roomUi only on the first call after a hide. onShown receives the
     * running ids and the current entity's id, but only when both are known.
     */
    private void reportExposure() {
        if (roomUi != null && rootView != null) {
            if (!exposureReported) {
                exposureReported = true;
                roomUi.showWidget(20, rootView, ResIds.Events.widgetIn);

                if (runningEntities != null && currentEntity != null) {
                    onShown(runningEntities.keySet(), currentEntity.miniAppId);
                }
            }
        }
    }

    /**
     * Replaces the whole running set with the given list and displays the list's last element.
     */
    public void showList(List<MPRunningEntity> runningEntityList) {

        if (CollectionUtils.isCollectionEmpty(runningEntityList)
                || roomUi == null) {
            return;
        }

        if (UserHelper.isMiniProgramBlocked()) {
            return;
        }

        String filterId = AppConfig2.getFilterMiniAppId();
        if (!TextUtils.isEmpty(filterId) && filterEnabled) {
            // With filtering on, entries that do not match the filter id are removed from the
            // caller's own list; if none remain, nothing is posted.
            Iterator<MPRunningEntity> it = runningEntityList.iterator();
            while (it.hasNext()) {
                MPRunningEntity runningEntity = it.next();
                if (!TextUtils.isEmpty(filterId)) {
                    if (!filterId.equalsIgnoreCase(runningEntity.miniAppId)) {
                        it.remove();
                    }
                }
            }
            if (CollectionUtils.isCollectionEmpty(runningEntityList)) {
                return;
            }
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (roomUi == null) {
                    return;
                }
                initViews();
                // An empty map means everything is new; otherwise one unseen miniAppId is enough
                // to switch pages. A list that only drops entries counts as not new, so it just
                // refreshes the last element.
                boolean hasNew = runningEntities.isEmpty();
                if (!hasNew) { //如果之前不为空，需要判断两次数据是否包含相同数据
                    for (MPRunningEntity entity : runningEntityList) {
                        if (!runningEntities.containsKey(entity.miniAppId)) {
                            hasNew = true;
                            break;
                        }
                    }
                }

                // Entries absent from the list are dropped, and a duplicate id keeps the later
                // element.
                runningEntities.clear();
                for (MPRunningEntity runningEntity : runningEntityList) {
                    runningEntities.put(runningEntity.miniAppId, runningEntity);
                }
                MPRunningEntity runningEntity = runningEntityList.get(runningEntityList.size() - 1);

                reportExposure();

                if (hasNew) {
                    switchToEntity(runningEntity, true);
                } else {
                    showEntity(runningEntity, true);
                }
            }
        });
    }

    /**
     * Looks up and removes the entity on the handler's thread; unknown ids are ignored.
     */
    public void removeByAppId(final String appId) {
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                MPRunningEntity entity = runningEntities.get(appId);
                if (entity != null) {
                    removeEntity(entity);
                }
            }
        });
    }

    /**
     * Removes one entity and updates the icon strip. When the removed entry was last in iteration
     * order, the displayed content is replaced by the entry before it, on the other page.
     */
    private void removeEntity(MPRunningEntity runningEntity) {
        if (!runningEntities.containsKey(runningEntity.miniAppId)) {
            return;
        }

        // Removing the only entity hides the whole widget through clearAll instead of updating
        // pages.
        if (runningEntities.size() == 1) { //只有这一个
            runningEntities.clear();
            clearAll();
            return;
        }

        // Finds the removed entry's position and the entry just before it. E.g. ids a, b, c with c
        // removed: index 2, lastButNext b; with a removed: index 0, lastButNext null.
        MPRunningEntity lastButNext = null;
        int indexIfLastButNext = 0;
        for (Map.Entry<String, MPRunningEntity> entry : runningEntities.entrySet()) {
            if (runningEntity.miniAppId.equals(entry.getKey())) {
                break;
            }
            lastButNext = entry.getValue();
            indexIfLastButNext++;
        }

        final int index = indexIfLastButNext;

        // Position of the last entry, taken before removal; index == iconIndex means the removed
        // entry was the last one.
        final int iconIndex = runningEntities.size() - 1;
        runningEntities.remove(runningEntity.miniAppId);

        MPMultiIconLayout currentIcons;
        View currentHint;
        ViewGroup container;

        // In effect, a removal that is not last stays on the visible page, while removing the last
        // entry uses the page that is about to be flipped to.
        if ((flipper.getCurrentView() == pageA && index != iconIndex) || (flipper.getCurrentView() != pageA && index == iconIndex)) {
            //当前为pageA，如果移除的不为最后一个，则使用pageA，否则使用pageB
            //当前为pageB，如果移除的为最后一个，则使用pageA，否则使用pageB
            currentIcons = iconLayoutA;
            currentHint = hintViewA;
            container = containerA;
        } else {
            currentIcons = iconLayoutB;
            currentHint = hintViewB;
            container = containerB;
        }

        if (runningEntities.size() == 1) { //之前多个，删除到1个的情况
            currentIcons.setVisibility(View.GONE);
            currentHint.setVisibility(View.GONE);
            refreshGuessCycle(false);
        } else {
            currentIcons.setVisibility(View.VISIBLE);
            currentHint.setVisibility(View.VISIBLE);
            refreshGuessCycle(true);
        }

        // The strip is rebuilt from the map after removal, so it no longer has the removed icon.
        currentIcons.setIcons(buildIconList());

        if (index != iconIndex) { //不是最后一个可以直接删除
            return;
        }

        // With no preceding entry or no displayed delegate, the strip update is all that happens.
        if (lastButNext == null) {
            return;
        }
        if (currentDelegate == null) {
            return;
        }

        //开始删除最后一个
        MPSuspendDelegate lastDelegate = currentDelegate;
        currentDelegate = pickDelegate(lastButNext);
        // The old delegate is reset before the new one is attached and bound on the page being
        // flipped to.
        currentIcons.setIcons(buildIconList());

        lastDelegate.reset();

        currentDelegate.attachView(container);
        bindDelegate(lastButNext);

        // The flip comes last, so the page is filled before the animation brings it in.
        flipper.showNext();

    }

    /**
     * Empties the map and hides the widget on the handler's thread; the views and delegates stay
     * built for the next data.
     */
    @Override
    public void clearAll() {
        if (roomUi == null) {
            return;
        }

        //清空所有心愿数据
        handler.post(new Runnable() {
            @Override
            public void run() {
                runningEntities.clear();
                endExposure();
            }
        });
    }

    /**
     * Hides the widget only if it was reported shown, and re-arms reportExposure for the next
     * appearance.
     */
    private void endExposure(){
        if (roomUi != null) {
            if (exposureReported) {
                exposureReported = false;
                roomUi.hideWidget(20, rootView, ResIds.Events.widgetOut);
            }
        }
    }

    @Override
    public void onRelease() {
        resetState();
    }

    /**
     * Clears the data and icons, resets every delegate, and drops the delegate references, so
     * initViews rebuilds everything on the next data.
     */
    private void resetState(){
        runningEntities.clear();
        endExposure();
        if (iconLayoutB != null) {
            iconLayoutB.setIcons(null);
        }
        if (iconLayoutA != null) {
            iconLayoutA.setIcons(null);
        }

        if (currentDelegate != null) {
            currentDelegate.reset();
        }

        if (delegates != null) {
            for (MPSuspendDelegate delegate : delegates) {
                if (delegate != null) {
                    delegate.reset();
                }
            }
        }

        currentDelegate = null;
        defaultDelegate = null;
        slideDelegate = null;
        multiGameGuessDelegate = null;
        initialized = false;

        // Drops any posted update still waiting, so none runs against the cleared state.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Opens a list of all running entities. The collection delegate is created once, with a
     * listener that removes closed entries, forwards opens to the host, and clears everything on
     * request.
     */
    private void openCollection() {
        if (collectionDelegate == null) {
            collectionDelegate = new MPCollectionWidgetDelegate(getActivity(), mediaManager);
            collectionDelegate.setListener(new MPCollectionWidgetDelegate.CollectionListener() {

                @Override
                public void onClose(MPRunningEntity entity) {
                    if (entity != null) {
                        removeByAppId(entity.miniAppId);
                        if (widgetHost != null) {
                            widgetHost.onMiniProgramClosed(entity);
                        }
                        // The removal above only posts work, so runningEntities still contains the
                        // closed id when this event is logged.
                        Statistics.onEvent(getContext(), "fx_close_floatingbox_smallprogram_click",
                                MPUtils.joinIds(MPUtils.toIdList(runningEntities.keySet())),
                                entity.miniAppId);
                    }
                }

                @Override
                public void onClearAll() {
                    clearAll();
                }

                @Override
                public void onItemClick(MPRunningEntity entity) {
                    if (widgetHost != null) {
                        widgetHost.onMiniProgramOpen(entity);
                    }
                }
            });
        }

        // A second tap while the list is showing does not show it again, but the click is still
        // logged.
        if (!collectionDelegate.isShowing()) {
            collectionDelegate.show(MPCollectionUtils.toList(runningEntities, true));
        }

        Statistics.onEvent(getContext(), "fx_miniprogram_floatingbox_collection_click",
                MPUtils.joinIds(MPUtils.toIdList(runningEntities.keySet())),
                currentEntity == null ? "" : currentEntity.miniAppId);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The close button closes and logs the running ids with the current entity's id (empty
        // when there is none); either icon strip opens the collection.
        if (id == closeButton.getId()) {
            close(); //关闭
            Statistics.onEvent(getContext(), "fx_close_floatingbox_smallprogram_click",
                    MPUtils.joinIds(MPUtils.toIdList(runningEntities.keySet())),
                    currentEntity == null ? "" : currentEntity.miniAppId);
        } else if (id == iconLayoutA.getId()
                || id == iconLayoutB.getId()) {
            openCollection();
        }
    }

    /**
     * Null until the first accepted update has run initViews.
     */
    public View getRootView() {
        return rootView != null ? rootView : null;
    }

    /**
     * Tears down the content delegates and the collection, dismissing the collection first if it
     * is visible, before the base class cleanup.
     */
    @Override
    public void onDestroy() {
        if (delegates != null) {
            for (MPSuspendDelegate delegate : delegates) {
                if (delegate != null) {
                    delegate.onDestroy();
                }
            }
        }
        if (collectionDelegate != null) {
            if (collectionDelegate.isShowing()) {
                collectionDelegate.dismiss();
            }
            collectionDelegate.onDestroy();
        }

        super.onDestroy();
    }

    /**
     * No views are built here; initViews runs lazily from the first posted update.
     */
    public MPSuspendWidgetDelegate(Activity context, MediaManager mediaManager,
                                   MPSuspendWidgetHost host, LiveRoomUi roomUi, boolean filterEnabled) {
        super(context, mediaManager, host, roomUi, filterEnabled);
    }
}
