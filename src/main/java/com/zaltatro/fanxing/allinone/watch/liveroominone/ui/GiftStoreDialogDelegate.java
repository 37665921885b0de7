/*
 * Drives the room's gift panel. show starts the normal and storage loaders, plus the PK loader
 * only while in a PK. Each result lands in stores under its type and rebuilds the tabs, and
 * showTab copies the chosen tab's gifts into shownGifts, which backs the grid adapter. A selection
 * comes from a grid tap or a pending gift id and goes into selectedGift and the gift bar. The send
 * button reads the count delegate and posts a GiftDO through GiftSender, then sends the room gift
 * message on success. The onEventMainThread handlers set pendingGiftId, pendingWarehouse or target
 * before show, so the next tab build can honour them.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.ui;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.res.R;
import com.zaltatro.fanxing.allinone.sdk.main.live.event.GiftTarget;
import com.zaltatro.fanxing.allinone.sdk.main.live.event.OpenGiftPanelEvent;
import com.zaltatro.fanxing.allinone.watch.gift.core.sender.GiftSender;
import com.zaltatro.fanxing.allinone.watch.gift.service.common.entity.GiftDO;
import com.zaltatro.fanxing.allinone.watch.gift.service.logic.GiftSendCallback;
import com.zaltatro.fanxing.allinone.watch.giftstore.GiftStoreOpenEvent;
import com.zaltatro.fanxing.allinone.watch.giftstore.core.entity.DiyRocketGiftDefaultEntity;
import com.zaltatro.fanxing.allinone.watch.giftstore.core.entity.GiftStoreDo;
import com.zaltatro.fanxing.allinone.watch.giftstore.core.giftbar.GiftBarHost;
import com.zaltatro.fanxing.allinone.watch.giftstore.core.giftbar.GiftBarManager;
import com.zaltatro.fanxing.allinone.watch.giftstore.core.loader.GiftStoreBaseLoader;
import com.zaltatro.fanxing.allinone.watch.giftstore.core.loader.GiftStoreCallback;
import com.zaltatro.fanxing.allinone.watch.giftstore.core.loader.GiftStoreDataSource;
import com.zaltatro.fanxing.allinone.watch.giftstore.core.loader.GiftStoreNormalLoader;
import com.zaltatro.fanxing.allinone.watch.giftstore.core.loader.GiftStoreStorageLoader;
import com.zaltatro.fanxing.allinone.watch.giftstore.core.loader.PkGiftStoreLoader;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.GiftListInfo;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.PromotionListEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.GiftStoreHideEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.GiftMessageSender;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.GiftSendEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.gift.GiftListManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.LiveRoomDelegate;
import com.zaltatro.fanxing.allinone.watch.partyroom.delegate.GiftCountDelegate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 直播间的礼物面板：礼物商店经各自的加载器（普通、背包、PK）加载礼物，按分类显示；选中的礼物在礼物栏
 * 入口条（GiftBarManager）上显示，选好数量后送给主播（或指定的收礼人）。面板也是加载器的数据源。
 */
public class GiftStoreDialogDelegate extends LiveRoomDelegate implements GiftStoreDataSource, GiftBarHost, GiftStoreCallback {

    /** 礼物商店的类型：普通礼物、背包、PK 礼物 */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_STORAGE = 1;
    public static final int TYPE_PK = 2;
    private static final int PAGE_SIZE = 8;
    private static final String LAST_COUNT_KEY = "last_gift_count_sp_key";

    /**
     * Indexed by the TYPE_ constants, so its length of 3 covers exactly those types. A null slot
     * means that store has not loaded yet or was cleared.
     */
    private final GiftListInfo[] stores = new GiftListInfo[3];
    /**
     * Rebuilt from scratch on every load result, in this order: normal categories (or one
     * whole-store tab), then PK, then storage.
     */
    private final List<Tab> tabs = new ArrayList<>();
    /**
     * A copy of the shown tab's gifts that the adapter reads. When it is empty, the empty view is
     * shown.
     */
    private final List<GiftListInfo.GiftList> shownGifts = new ArrayList<>();
    /** The gift bar's entries over the panel, made with the panel's view (it asks for the room's chance gift). */
    private GiftBarManager giftBarManager;
    /**
     * Created in onCreateView. sendGift and the count event read it, so both rely on the view
     * having been made.
     */
    private GiftCountDelegate countDelegate;
    private LinearLayout tabsLayout;
    private TextView emptyView;
    private TextView coinView;
    private GiftAdapter adapter;
    /** The tab chosen, by its store and category (-1 for a whole store), which stays as more stores load. */
    private int currentType = TYPE_NORMAL;
    private int currentClassId = -1;
    /** The store of the tab shown. */
    private int shownType = TYPE_NORMAL;
    private GiftListInfo.GiftList selectedGift;
    /**
     * Id of a gift to select once a tab containing it is built; 0 means none. It stays set until
     * showTab finds the gift, so it can wait for a store that loads later.
     */
    private int pendingGiftId;
    /**
     * Request to open on the storage tab. It is honoured, and then dropped, at the first tab build
     * after the storage store has loaded.
     */
    private boolean pendingWarehouse;
    /**
     * Receiver named by an OpenGiftPanelEvent. Null means the star, and onDialogDismissed sets it
     * back to null.
     */
    private GiftTarget target;
    private int entrySource;
    /**
     * Passed to the storage loader at each show.
     */
    private long roomId;

    public GiftStoreDialogDelegate(Activity activity, MediaContext mediaContext) {
        super(activity, mediaContext);
    }

    /**
     * 打开礼物面板并加载礼物商店
     *
     * @param source 打开面板的来源（底部栏为 1）
     */
    public void show(int source) {
        // When the host is gone, nothing is opened or loaded and entrySource stays unchanged.
        if (isHostInvalid()) {
            return;
        }
        entrySource = source;
        show();
        refreshCoin();
        // Every opening reloads the stores. Each result reaches loadDataSuccess and rebuilds the
        // tabs, so the tabs fill in as the stores arrive.
        load(TYPE_NORMAL, new GiftStoreNormalLoader(false, getActivity(), this));
        GiftStoreStorageLoader storageLoader = new GiftStoreStorageLoader(false, getActivity(), this);
        storageLoader.setRoomId(roomId);
        load(TYPE_STORAGE, storageLoader);
        if (LiveRoomConfig.isInPk()) {
            load(TYPE_PK, new PkGiftStoreLoader(false, getActivity(), this));
        } else {
            // Outside a PK the old PK store is dropped, so its tab disappears at the next rebuild.
            stores[TYPE_PK] = null;
        }
    }

    private void load(int type, GiftStoreBaseLoader loader) {
        loader.loadData(type, true, false, this);
    }

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fa_gift_store_panel, null);
        tabsLayout = (LinearLayout) view.findViewById(R.id.gift_store_tabs);
        emptyView = (TextView) view.findViewById(R.id.gift_store_empty);
        coinView = (TextView) view.findViewById(R.id.gift_store_coin);
        RecyclerView grid = (RecyclerView) view.findViewById(R.id.gift_store_grid);
        // Four gifts per row.
        grid.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new GiftAdapter();
        grid.setAdapter(adapter);
        view.findViewById(R.id.gift_store_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendGift();
            }
        });
        // The count delegate and the gift bar attach to the same inflated panel view, so they
        // exist only after onCreateView has run.
        countDelegate = new GiftCountDelegate(getActivity());
        countDelegate.attachView(view);
        giftBarManager = new GiftBarManager(getActivity(), false, this);
        giftBarManager.bindContainer(view);
        return view;
    }

    private void refreshCoin() {
        if (coinView != null) {
            coinView.setText("星币：" + (long) UserSession.getCoin());
        }
    }

    /* ---------------- 加载器的回调 ---------------- */

    @Override
    public void loadDataSuccess(GiftStoreDo result) {
        // A result without a list, or with a type outside 0 to 2, is ignored rather than indexing
        // past the array.
        if (isHostInvalid() || result == null || result.giftListInfo == null || result.type < 0 || result.type >= stores.length) {
            return;
        }
        // A newer result for the same type replaces the older one.
        stores[result.type] = result.giftListInfo;
        buildTabs();
    }

    @Override
    public void loadDataFail(GiftStoreDo result) {
        // The failure text appears only when the grid is empty, so one store failing does not hide
        // gifts that another store already shows.
        showEmptyIfNone("礼物加载失败");
    }

    @Override
    public void noNetwork(GiftStoreDo result) {
        showEmptyIfNone("网络不可用");
    }

    private void showEmptyIfNone(String text) {
        if (emptyView != null && shownGifts.isEmpty()) {
            emptyView.setText(text);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /* ---------------- 分类与礼物 ---------------- */

    /** One tab of the panel: a category of the normal store, or a whole store (storage, PK). */
    private static class Tab {
        final int type;
        /**
         * Null for a whole-store tab (storage, PK, or a normal store without categories).
         */
        final GiftListInfo.CategoryList category;
        final String name;

        Tab(int type, GiftListInfo.CategoryList category, String name) {
            this.type = type;
            this.category = category;
            this.name = name;
        }
    }

    private void buildTabs() {
        tabs.clear();
        for (GiftListInfo.CategoryList category : getCategoryList(TYPE_NORMAL)) {
            tabs.add(new Tab(TYPE_NORMAL, category, category.className));
        }
        // A loaded normal store with no categories still gets a single tab holding all of its
        // gifts.
        if (tabs.isEmpty() && stores[TYPE_NORMAL] != null) {
            tabs.add(new Tab(TYPE_NORMAL, null, "礼物"));
        }
        if (stores[TYPE_PK] != null) {
            tabs.add(new Tab(TYPE_PK, null, "PK"));
        }
        if (stores[TYPE_STORAGE] != null) {
            tabs.add(new Tab(TYPE_STORAGE, null, "背包"));
        }
        // Before the view exists, the tab list is still kept, but nothing is drawn or shown.
        if (tabsLayout == null) {
            return;
        }
        tabsLayout.removeAllViews();
        int padding = DisplayUtils.dip2px(getContext(), 12);
        for (int i = 0; i < tabs.size(); i++) {
            TextView tabView = new TextView(getContext());
            tabView.setText(tabs.get(i).name);
            tabView.setGravity(Gravity.CENTER);
            tabView.setPadding(padding, 0, padding, 0);
            final int index = i;
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            tabsLayout.addView(tabView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The storage request overrides the remembered tab once, and only when storage has
        // actually loaded.
        if (pendingWarehouse && stores[TYPE_STORAGE] != null) {
            currentType = TYPE_STORAGE;
            currentClassId = -1;
            pendingWarehouse = false;
        }
        // Defaults to the first tab; the last tab matching the remembered store and category wins.
        // For example, after the user picks the storage tab, a later normal-store load rebuilds
        // the tabs but keeps storage selected.
        int tab = 0;
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).type == currentType && classIdOf(tabs.get(i)) == currentClassId) {
                tab = i;
            }
        }
        // A pending gift beats the remembered tab. The first tab holding it is used, searching
        // normal categories first, then PK, then storage.
        if (pendingGiftId > 0) {
            for (int i = 0; i < tabs.size(); i++) {
                if (indexOf(giftsOf(tabs.get(i)), pendingGiftId) >= 0) {
                    tab = i;
                    break;
                }
            }
        }
        showTab(tab);
    }

    private static int classIdOf(Tab tab) {
        // Whole-store tabs use -1, which getGiftList takes as every category.
        return tab.category != null ? tab.category.classId : -1;
    }

    private List<GiftListInfo.GiftList> giftsOf(Tab tab) {
        return getGiftList(tab.type, classIdOf(tab));
    }

    /** A tap on a tab: it is shown, and kept as more stores load. */
    private void selectTab(int index) {
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        // Remembered so that later rebuilds, for instance when another store loads, come back to
        // this tab.
        currentType = tabs.get(index).type;
        currentClassId = classIdOf(tabs.get(index));
        showTab(index);
    }

    private void showTab(int index) {
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        // The layout's children were added one per tab in buildTabs, so child i is tab i.
        for (int i = 0; i < tabsLayout.getChildCount(); i++) {
            ((TextView) tabsLayout.getChildAt(i)).setTextColor(i == index ? Color.parseColor("#FF1B66") : Color.WHITE);
        }
        Tab tab = tabs.get(index);
        shownType = tab.type;
        shownGifts.clear();
        shownGifts.addAll(giftsOf(tab));
        emptyView.setText(tab.type == TYPE_STORAGE ? "背包里没有礼物" : "没有礼物");
        emptyView.setVisibility(shownGifts.isEmpty() ? View.VISIBLE : View.GONE);
        // Whole-store tabs pass a null category.
        giftBarManager.onCategorySelected(tab.category);
        // Looks for the pending gift first; without one, it keeps the current selection when this
        // tab also holds it. An id of -1 matches nothing, so no new selection is made, and a
        // selection outside this tab stays in selectedGift.
        int position = indexOf(shownGifts, pendingGiftId > 0 ? pendingGiftId : (selectedGift != null ? selectedGift.id : -1));
        if (position >= 0) {
            // Cleared only once the gift is found, so a gift from a store that has not loaded yet
            // is still selected when it arrives.
            pendingGiftId = 0;
            selectGift(shownGifts.get(position));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Compares ids and returns the first match, or -1 when none matches.
     */
    private static int indexOf(List<GiftListInfo.GiftList> gifts, int giftId) {
        for (int i = 0; i < gifts.size(); i++) {
            if (gifts.get(i).id == giftId) {
                return i;
            }
        }
        return -1;
    }

    private void selectGift(GiftListInfo.GiftList gift) {
        // The adapter highlights by reference, so this must be the same object as the one in
        // shownGifts.
        selectedGift = gift;
        giftBarManager.showGift(gift, false);
        adapter.notifyDataSetChanged();
    }

    /* ---------------- 送礼 ---------------- */

    /** 把选中的礼物按选中的数量送给收礼人（默认是主播）；服务端接受后在房间里发出送礼消息 */
    private void sendGift() {
        if (selectedGift == null) {
            FxToast.show(getContext(), "请选择礼物");
            return;
        }
        int count = countDelegate.getSelectedCount();
        // The count is saved only when a send was posted. A login redirect saves nothing, and
        // saving happens before the server answers.
        if (sendGift(selectedGift, count, target)) {
            SpHelper.put(getContext(), LAST_COUNT_KEY, count);
        }
    }

    /** 把礼物按数量送给收礼人（为空时是主播）；未登录时先去登录，不送（返回 false） */
    private boolean sendGift(final GiftListInfo.GiftList gift, final int count, GiftTarget giftTarget) {
        // Without login nothing is sent. A login is requested only when the media context is a
        // MediaManager.
        if (!UserSession.isLoggedIn()) {
            if (mediaContext instanceof MediaManager) {
                ((MediaManager) mediaContext).requestLogin();
            }
            return false;
        }
        // When no receiver is named, the gift goes to the star built from the room config.
        final GiftTarget receiver = giftTarget != null ? giftTarget : new GiftTarget(LiveRoomConfig.getStarUserId(),
                LiveRoomConfig.getStarKugouId(), LiveRoomConfig.getStarNickName(), LiveRoomConfig.getStarLogo());
        GiftDO giftDO = new GiftDO();
        giftDO.gift = gift;
        giftDO.giftid = gift.id;
        giftDO.giftname = gift.name;
        giftDO.price = gift.price;
        giftDO.num = count;
        giftDO.roomId = LiveRoomConfig.getRoomId();
        giftDO.fromId = UserSession.getUserId();
        giftDO.toId = receiver.userId;
        // The second argument describes the logged-in user as the sender.
        new GiftSender(getActivity()).send(giftDO, new GiftTarget(UserSession.getUserId(), UserSession.getKugouId(),
                UserSession.getNickName(), UserSession.getUserLogo()), new GiftSendCallback() {
            @Override
            public void onSendSuccess(GiftDO sent) {
                // A result that arrives after the host is gone updates nothing.
                if (isHostInvalid()) {
                    return;
                }
                FanxingAppFacade.updateCoins();
                GiftMessageSender.sendGiftMessage(receiver, gift, count, false, false, LiveRoomConfig.getRoomId(),
                        1, "", null, "");
                FxToast.show(getContext(), "赠送成功");
            }

            // A cancelled send shows nothing.
            @Override
            public void onSendCancel(GiftDO cancelled) {
            }

            @Override
            public void onSendFail(GiftDO failed) {
                if (!isHostInvalid()) {
                    FxToast.show(getContext(), "赠送失败");
                }
            }
        });
        // True means the send was posted, not that the server accepted it.
        return true;
    }

    /**
     * A page of the room asks to send a gift (the quick gift, the DIY car's page): its gift list entry,
     * else the listed gift of its id, else one made of its params; the panel closes unless the event keeps it.
     */
    public void onEventMainThread(GiftSendEvent event) {
        // Resolution order: the event's own gift entry, then the listed gift with the params' id,
        // then a bare gift built from the params' id, price and image.
        GiftListInfo.GiftList gift = event.giftList;
        if (gift == null && event.params != null) {
            gift = GiftListManager.getInstance().getGift(event.params.giftId);
            if (gift == null) {
                gift = new GiftListInfo.GiftList();
                gift.id = event.params.giftId;
                gift.price = (int) event.params.price;
                gift.image = event.params.image;
            }
        }
        // A missing gift or a count of 0 or less sends nothing and leaves the panel open.
        if (gift == null || event.count <= 0) {
            return;
        }
        sendGift(gift, event.count, event.giftTarget);
        // The panel closes after the call whether the gift was posted or login was requested
        // instead.
        if (!event.keepPanel) {
            dismiss();
        }
    }

    /* ---------------- 打开与收起面板的事件 ---------------- */

    /** A page of the room (H5) asks for the panel: on a gift, on the storage tab, for a receiver. */
    public void onEventMainThread(OpenGiftPanelEvent event) {
        // 0 here means no gift to preselect.
        pendingGiftId = (int) event.giftId;
        pendingWarehouse = event.warehouse;
        // The target is only replaced when the event names one; otherwise an earlier target stays
        // until the panel is dismissed.
        if (event.specifyTarget) {
            target = event.giftTarget;
        }
        // Reopens with source 0 and reloads the stores. The pending gift and the storage request
        // are applied when the tabs rebuild.
        show(0);
    }

    /**
     * A part of the room asks for the panel on a gift (the chat's gift naming and chance gifts) or with a
     * count (the bottom bar's room, sale or first-recharge gift count).
     */
    public void onEventMainThread(com.zaltatro.fanxing.allinone.sdk.main.live.event.GiftSendEvent event) {
        pendingGiftId = (int) event.giftId;
        show(0);
        // A count of 0 or less leaves the count delegate's current choice.
        if (event.count > 0) {
            countDelegate.setSelectedCount(event.count);
        }
    }

    /** The chat asks for the panel on a gift. */
    public void onEventMainThread(GiftStoreOpenEvent event) {
        // An event without a gift clears any pending gift.
        pendingGiftId = event.gift != null ? event.gift.id : 0;
        show(event.source);
    }

    /** The gift bar's entry opened a page of its own: the panel goes. */
    public void onEventMainThread(GiftStoreHideEvent event) {
        dismiss();
    }

    @Override
    protected void onDialogDismissed() {
        // Cleared so that the next opening sends to the star unless an event names a receiver
        // again.
        target = null;
        if (giftBarManager != null) {
            giftBarManager.hideAll();
        }
    }

    /* ---------------- GiftBarHost ---------------- */

    @Override
    public int getEntrySource() {
        return entrySource;
    }

    /* ---------------- GiftStoreDataSource ---------------- */

    @Override
    public boolean isEnabled(boolean includeAll) {
        // With includeAll, any loaded store with at least one gift counts. Otherwise only the
        // normal store does.
        if (includeAll) {
            for (GiftListInfo store : stores) {
                if (store != null && store.giftList != null && !store.giftList.isEmpty()) {
                    return true;
                }
            }
            return false;
        }
        return stores[TYPE_NORMAL] != null && stores[TYPE_NORMAL].giftList != null && !stores[TYPE_NORMAL].giftList.isEmpty();
    }

    @Override
    public List<GiftListInfo.CategoryList> getCategoryList(int type) {
        // A type out of range or an unloaded store gives an empty list, never null.
        GiftListInfo store = type >= 0 && type < stores.length ? stores[type] : null;
        return store != null && store.categoryList != null ? store.categoryList : Collections.<GiftListInfo.CategoryList>emptyList();
    }

    @Override
    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    /** The number of categories of the store of that type. */
    @Override
    public int getCategoryCount(int categoryId) {
        // The argument is used as a store type. For example, getCategoryCount(TYPE_STORAGE) counts
        // the storage store's categories, and an unknown type gives 0.
        return getCategoryList(categoryId).size();
    }

    @Override
    public String getCategoryName(int categoryId) {
        // Looks the category up by classId in the normal store only; an unknown id gives "".
        GiftListInfo.CategoryList category = getCategoryInfo(TYPE_NORMAL, categoryId);
        return category != null ? category.className : "";
    }

    @Override
    public GiftListInfo.GiftList getGift(int categoryId, int index) {
        List<GiftListInfo.GiftList> gifts = getGiftList(TYPE_NORMAL, categoryId);
        // An index outside the category's gifts gives null.
        return index >= 0 && index < gifts.size() ? gifts.get(index) : null;
    }

    /** The chosen gift when it is of that category. */
    @Override
    public GiftListInfo.GiftList getGiftAt(int categoryId) {
        // Matched by the gift's category field alone, whatever store the selection came from.
        return selectedGift != null && selectedGift.category == categoryId ? selectedGift : null;
    }

    @Override
    public int getGiftPosition(int categoryId, int id) {
        return indexOf(getGiftList(TYPE_NORMAL, categoryId), id);
    }

    /** The page of the category's grid that the gift at index stands on, and its place on that page. */
    @Override
    public int[] getGiftIndexes(int categoryId, int index) {
        // With 8 gifts per page, index 19 gives page 2, place 3.
        return new int[]{index / PAGE_SIZE, index % PAGE_SIZE};
    }

    @Override
    public int getGiftCount(int categoryId) {
        return getGiftList(TYPE_NORMAL, categoryId).size();
    }

    /** The store's gifts of that category; a negative category gives them all. */
    @Override
    public List<GiftListInfo.GiftList> getGiftList(int type, int categoryId) {
        // A new list on every call, so callers may change it without touching the stores.
        List<GiftListInfo.GiftList> result = new ArrayList<>();
        GiftListInfo store = type >= 0 && type < stores.length ? stores[type] : null;
        if (store != null && store.giftList != null) {
            for (GiftListInfo.GiftList gift : store.giftList) {
                // Null entries are skipped.
                if (gift != null && (categoryId < 0 || gift.category == categoryId)) {
                    result.add(gift);
                }
            }
        }
        return result;
    }

    @Override
    public GiftListInfo.CategoryList getCategoryAt(int type, int categoryId) {
        List<GiftListInfo.CategoryList> categories = getCategoryList(type);
        // Here categoryId is a position in the list, unlike getCategoryInfo, which matches
        // classId.
        return categoryId >= 0 && categoryId < categories.size() ? categories.get(categoryId) : null;
    }

    @Override
    public GiftListInfo.CategoryList getCategoryInfo(int type, int categoryId) {
        for (GiftListInfo.CategoryList category : getCategoryList(type)) {
            if (category.classId == categoryId) {
                return category;
            }
        }
        return null;
    }

    @Override
    public boolean isCategoryVisible(int clsId) {
        // A category is visible only when it exists in the normal store and has at least one gift
        // there.
        return getCategoryInfo(TYPE_NORMAL, clsId) != null && getGiftCount(clsId) > 0;
    }

    @Override
    public GiftListManager.GiftDetail getGiftDetail(int classId, int id) {
        // Returns an empty detail object when the gift is in that normal category, otherwise null.
        return getGiftPosition(classId, id) >= 0 ? new GiftListManager.GiftDetail() : null;
    }

    @Override
    public void removeDiyRocketGiftDefault(DiyRocketGiftDefaultEntity entity) {
        // Clears the manager's default whatever entity is passed in.
        GiftListManager.getInstance().setDefaultDiyRocket(null);
    }

    @Override
    public void setDiyRocketGiftDefault(DiyRocketGiftDefaultEntity defaultEntity) {
        GiftListManager.getInstance().setDefaultDiyRocket(defaultEntity);
        // The gift list is refreshed after the new default is stored.
        GiftListManager.getInstance().refreshGiftList();
    }

    /** No request of the tree loads the gift bar's promotions: there are none to give. */
    @Override
    public List<PromotionListEntity> getPromotionList() {
        return new ArrayList<>();
    }

    @Override
    public GiftStoreDo.StoreData getStoreData(int type) {
        // Returns an empty StoreData when the store is loaded, otherwise null, so the result only
        // signals whether the store is present.
        return type >= 0 && type < stores.length && stores[type] != null ? new GiftStoreDo.StoreData() : null;
    }

    @Override
    public void updateGift(GiftListInfo.GiftList originGift) {
        for (GiftListInfo store : stores) {
            // A null originGift skips every store, and the later blocks skip it too.
            if (store == null || store.giftList == null || originGift == null) {
                continue;
            }
            int index = indexOf(store.giftList, originGift.id);
            if (index >= 0) {
                // Replaced by id in every store that holds it. shownGifts is a separate copy, so
                // it is updated on its own below.
                store.giftList.set(index, originGift);
            }
        }
        if (originGift != null) {
            int shown = indexOf(shownGifts, originGift.id);
            if (shown >= 0) {
                shownGifts.set(shown, originGift);
            }
            // Points the selection at the new object, because the adapter's highlight compares
            // references.
            if (selectedGift != null && selectedGift.id == originGift.id) {
                selectedGift = originGift;
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void clearCache() {
        // Only the stores are dropped; tabs and the grid keep their contents until the next
        // rebuild or reset.
        for (int i = 0; i < stores.length; i++) {
            stores[i] = null;
        }
    }

    /** The store's own copy of the gift; with regardAllReadyAcquired, one in the storage counts too. */
    @Override
    public GiftListInfo.GiftList resolveGift(GiftListInfo.GiftList originGift, boolean regardAllReadyAcquired) {
        if (originGift == null) {
            return null;
        }
        // Searches normal, then storage (only when regardAllReadyAcquired), then PK. The first
        // match wins, and the given gift is returned when none is found.
        for (int type = 0; type < stores.length; type++) {
            if (type == TYPE_STORAGE && !regardAllReadyAcquired) {
                continue;
            }
            List<GiftListInfo.GiftList> gifts = getGiftList(type, -1);
            int index = indexOf(gifts, originGift.id);
            if (index >= 0) {
                return gifts.get(index);
            }
        }
        return originGift;
    }

    @Override
    public void reset() {
        // Clears the stores, tabs, grid contents, selection, remembered tab and pending gift. The
        // adapter is not notified here.
        clearCache();
        tabs.clear();
        shownGifts.clear();
        selectedGift = null;
        currentType = TYPE_NORMAL;
        currentClassId = -1;
        pendingGiftId = 0;
    }

    @Override
    public void onDestroy() {
        // State is cleared before the base class tears down.
        reset();
        super.onDestroy();
    }

    /* ---------------- 礼物格子 ---------------- */

    private class GiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.fa_gift_store_item, parent, false);
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Positions index shownGifts. Every change to it is followed by notifyDataSetChanged,
            // so the item count and the data stay in step.
            final GiftListInfo.GiftList gift = shownGifts.get(position);
            View item = holder.itemView;
            ((TextView) item.findViewById(R.id.gift_store_item_name)).setText(gift.name);
            ((TextView) item.findViewById(R.id.gift_store_item_price)).setText(
                    gift.num > 0 && shownType == TYPE_STORAGE ? "x" + gift.num : gift.price + "星币");
            // The mobile image is preferred, with the plain image as a fallback when it is empty.
            String icon = !TextUtils.isEmpty(gift.mobileImage) ? gift.mobileImage : gift.image;
            ImageLoader.with(getContext()).load(icon).placeholder(R.drawable.gift_entry_default_icon)
                    .into((ImageView) item.findViewById(R.id.gift_store_item_icon));
            // Highlights by object identity with selectedGift.
            item.setBackgroundColor(gift == selectedGift ? Color.parseColor("#55FF1B66") : Color.TRANSPARENT);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectGift(gift);
                }
            });
        }

        @Override
        public int getItemCount() {
            return shownGifts.size();
        }
    }
}
