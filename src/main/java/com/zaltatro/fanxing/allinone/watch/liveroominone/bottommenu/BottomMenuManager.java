/*
 * Holds the live room's more-menu items as one process-wide instance, along with a checked state
 * per menu key and a few red-dot flags kept in shared preferences. fetchMenu asks the server for
 * the list. It passes the result, or on failure a copy of a built-in default list chosen by room
 * type, through setItems, which removes null entries, may mark clean screen as available, and
 * resets checked states. Each getItems call then filters the stored list in place against the
 * current room state, so removed entries stay gone until the list is replaced. clearCache drops
 * the list and, depending on a config value, the checked states.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.bottommenu;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.ConfigProvider;
import com.zaltatro.fanxing.allinone.common.constant.FAConstantKey;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.allinone.json.GsonUtil;
import com.zaltatro.fanxing.allinone.network.NetworkCallbacks;
import com.zaltatro.fanxing.allinone.watch.bossteam.BossTeamHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.CleanChatHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.ClearScreenHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bottommenu.entity.BottomMenuEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bottommenu.entity.BottomMenuIconState;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bottommenu.entity.BottomMenuItemEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bottommenu.roomsetting.RoomSettingRequests;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class BottomMenuManager {

    /**
     * The server or fallback list. When it is null or empty, getItems serves the default list
     * instead. The list shrinks in place each time applyVisibility removes entries from it.
     */
    private List<BottomMenuItemEntity> items;

    /**
     * Checked state per menu key. A key with no entry reads as unchecked. The map survives
     * clearCache unless isCacheEnabled returns true.
     */
    private final Map<String, BottomMenuIconState> iconStates = new HashMap<>();

    /**
     * Set only from outside. It gates the gift-effect red dot in applyVisibility and is reset to
     * false by clearCache.
     */
    private boolean initialized;

    /** Whether the more-menu entry is shown as selected (while a tip about its items is up). */
    private boolean selected;

    /**
     * Parsed on first use from the JSON for the room type at that moment. After that it is
     * returned as is and clearCache leaves it alone.
     */
    private List<BottomMenuItemEntity> defaultItems;

    /**
     * The instance is created when this nested class is first loaded, which happens on the first
     * getInstance call. Class initialization in the JVM makes that creation run once.
     */
    private static class InstanceHolder {
        static BottomMenuManager instance = new BottomMenuManager();
    }

    public static BottomMenuManager getInstance() {
        return BottomMenuManager.InstanceHolder.instance;
    }

    private BottomMenuManager() {

    }


    /**
     * With no list held, this returns the cached default list without filtering it. Otherwise it
     * filters items in place and returns that same list object, so entries removed here are gone
     * for every later caller too.
     */
    public List<BottomMenuItemEntity> getItems() {
        if (items == null || items.isEmpty()) {
            return getDefaultItems();
        }

        applyVisibility(this.items);

        return items;
    }

    /**
     * The old list is emptied before the swap, so anyone still holding it sees it cleared. The new
     * list is kept as passed, not copied, and has its null entries removed.
     */
    public void setItems(List<BottomMenuItemEntity> items) {
        if (this.items != null) {
            this.items.clear();
        }

        prepareItems(items);

        this.items = items;

        // This must run after the assignment, because initIconStates reads this.items.
        initIconStates();

    }


    /**
     * Success with a non-null body installs its funcList and calls onSuccess. A null body calls
     * neither setItems nor the callback. Failure and network error both install a copy of the
     * default list before forwarding to the matching callback method.
     */
    public void fetchMenu(NetworkCallbacks.RequestCallback<BottomMenuEntity> callback) {
        RoomSettingRequests.requestRoomSettings(new NetworkCallbacks.RequestCallback<BottomMenuEntity>() {
            @Override
            public void onSuccess(BottomMenuEntity data) {
                handleEntity(data);
            }

            public void handleEntity(BottomMenuEntity data) {
                if (data != null) {
                    setItems(data.funcList);
                    if (callback != null) {
                        callback.onSuccess(data);
                    }
                }
            }

            @Override
            public void onFail(Integer code, String msg) {
                // A copy of the cached default list becomes items, so later clearing and
                // filtering leave the cached list intact.
                setItems(new ArrayList<>(getDefaultItems()));
                if (callback != null) {
                    callback.onFail(code, msg);
                }
            }

            @Override
            public void onNetworkError() {
                // Copied for the same reason as in onFail.
                setItems(new ArrayList<>(getDefaultItems()));
                if (callback != null) {
                    callback.onNetworkError();
                }
            }
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }


    /**
     * Shares the same preference as the red-dot flag.
     */
    public boolean isGiftEffectTipEnabled() {
        return isGiftEffectRedEnabled();
    }

    /**
     * Defaults to true when the preference was never written. This lets the gift-effect red dot
     * show once, until applyVisibility writes false.
     */
    public boolean isGiftEffectRedEnabled() {
        return SpHelper.get(AppFacade.getApplication(), "key_gift_effect_red_enable", true);
    }

    public void setGiftEffectRedEnabled(boolean enable) {
        SpHelper.put(AppFacade.getApplication(), "key_gift_effect_red_enable", enable);
    }

    /**
     * Defaults to false. Nothing in this class ever clears it; applyVisibility only reads it.
     */
    public boolean isVipMountRed() {
        return SpHelper.get(AppFacade.getApplication(), "SP_KEY_VIP_MOUNT_MENU_ITEM_RED", false);
    }

    public void setVipMountRed(boolean redShow) {
        SpHelper.put(AppFacade.getApplication(), "SP_KEY_VIP_MOUNT_MENU_ITEM_RED", redShow);
    }


    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Only updates keys that already have a state, and ignores unknown keys. toggleChecked differs
     * here, because it creates a state for a key it has not seen.
     */
    public void setChecked(String key, boolean checked) {
        BottomMenuIconState iconState = getIconState(key);
        if (iconState == null) {
            return;
        }
        iconState.isChecked = checked;

        putIconState(key, iconState);
    }

    /** The entry was tapped: it stays checked (a first tap checks it). */
    public void markChecked(String key) {
        BottomMenuIconState iconState = getIconState(key);
        // A missing or unchecked state goes through toggleChecked and ends up checked. An already
        // checked state is left as it is.
        if (iconState == null || !iconState.isChecked) {
            toggleChecked(key);
        }
    }

    /**
     * A key seen for the first time becomes checked, and each later call flips it. For example:
     * absent, then true, then false, then true.
     */
    public void toggleChecked(String key) {
        boolean isChecked;
        BottomMenuIconState iconState = getIconState(key);
        if (iconState == null) {
            iconState = new BottomMenuIconState();
            isChecked = true;
        } else {
            isChecked = !iconState.isChecked;
        }
        iconState.isChecked = isChecked;

        putIconState(key, iconState);

    }

    /**
     * Unknown keys read as false.
     */
    public boolean isChecked(String key) {
        BottomMenuIconState iconState = getIconState(key);
        if (iconState == null) {
            return false;
        }
        return iconState.isChecked;
    }

    public void putIconState(String key, BottomMenuIconState state) {
        iconStates.put(key, state);
    }

    public BottomMenuIconState getIconState(String key) {
        return iconStates.get(key);
    }

    /**
     * With items set to null, the next getItems falls back to the default list. Checked states are
     * cleared only when isCacheEnabled is true; otherwise they carry over. defaultItems is kept.
     */
    public void clearCache() {
        if (items != null) {
            items.clear();
            items = null;
        }

        if (isCacheEnabled()) {
            iconStates.clear();
        }

        initialized = false;
    }

    /**
     * A config value of 0 turns caching on, and any other value turns it off.
     */
    public boolean isCacheEnabled() {
        return AppConstants.getIntConfig(FAConstantKey.fx_bottomslidebar_cache_state) == 0;
    }

    // 重置清屏和礼物特效的选中状态
    private void initIconStates() {
        // This does nothing for an empty list. When isCacheEnabled is false it also does nothing,
        // so the earlier checked states of these two keys carry over.
        if (items == null || items.isEmpty()) {
            return;
        }
        if (iconStates == null || !isCacheEnabled()) {
            return;
        }
        putIconState("cleanScreen", new BottomMenuIconState(false));
        putIconState("giftEffect", new BottomMenuIconState(false));
    }


    /**
     * Looks at the list only in grab-crown rooms. Calling getItems also filters the stored list in
     * place.
     */
    public boolean hasGrabCrown() {
        if (LiveRoomConfig.isGrabCrownRoom()) {
            List<BottomMenuItemEntity> entities = getItems();
            if (entities == null || entities.isEmpty()) {
                return false;
            }
            for (BottomMenuItemEntity item : entities) {
                if (item == null) {
                    continue;
                }
                if (TextUtils.equals(item.key, "GrabCrown")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Matches the key exactly, while applyVisibility compares giftEffect without regard to case.
     * Like hasGrabCrown, it filters the stored list as a side effect.
     */
    public boolean hasGiftEffect() {
        List<BottomMenuItemEntity> entities = getItems();
        if (entities == null || entities.isEmpty()) {
            return false;
        }
        for (BottomMenuItemEntity item : entities) {
            if (item == null) {
                continue;
            }
            if (TextUtils.equals(item.key, "giftEffect")) {
                return true;
            }
        }
        return false;
    }


    /**
     * Static, so it can run on a list before that list is stored. Null entries are removed through
     * the iterator so the loop can go on. Clean screen is only ever set to available here, never
     * back to unavailable.
     */
    public static void prepareItems(List<BottomMenuItemEntity> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        Iterator<BottomMenuItemEntity> iterator = items.iterator();
        while (iterator.hasNext()) {
            BottomMenuItemEntity entity = iterator.next();
            if (entity == null) {
                iterator.remove();
                continue;
            }
            if (TextUtils.equals(entity.key, "cleanScreen")) {
                if (ClearScreenHelper.isPlainRoomState()) {
                    LiveRoomConfig.setCleanScreenAvailable(true);
                }
            }
        }
    }

    // 按当前房间状态移除不可用的菜单项，并刷新红点和选中状态
    public static void applyVisibility(List<BottomMenuItemEntity> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // Removing through the iterator lets the loop keep walking the same list it changes. Any
        // key not matched below is kept unchanged.
        Iterator<BottomMenuItemEntity> iterator = items.iterator();
        while (iterator.hasNext()) {
            BottomMenuItemEntity entity = iterator.next();
            if (entity == null) {
                iterator.remove();
                continue;
            }
            // jiayou is dropped in guard-restricted rooms and in restricted rooms.
            if (TextUtils.equals(entity.key, "jiayou")) {
                if (LiveRoomConfig.isGuardRestrictedRoom()
                        || LiveRoomConfig.isRestrictedRoom()) {
                    iterator.remove();
                    continue;
                }
            } else if (TextUtils.equals(entity.key, "audiencebuying")) {
                // audiencebuying stays only when the feature is on and the room is not restricted.
                // In every other case it falls through to the removal.
                if (AppConstants.isAudienceBuyingEnabled() && !LiveRoomConfig.isRestrictedRoom()) {
                    continue;
                }
                iterator.remove();
            } else if ("littleGuard".equals(entity.key)) {
                // littleGuard is dropped only in guard-restricted rooms.
                if (LiveRoomConfig.isGuardRestrictedRoom()) {
                    iterator.remove();
                    continue;
                }
            } else if ("record".equals(entity.key) && !isRecordEnabled()
                    || "MickLinkKEY".equals(entity.key) && !LiveRoomConfig.isMicLinkEnabled()
                    || "arliveTitle".equals(entity.key) && !AppConstants.isArliveEntryEnabled()
                    || "arliveLevel".equals(entity.key) && !AppConstants.isArliveEntryEnabled()) {
                // && binds tighter than ||, so each of these four keys is paired with its own
                // switch and is dropped only when that switch is off.
                iterator.remove();
            } else if ("cleanScreen".equals(entity.key)) {
                // cleanScreen stays only in the plain room state, which is the same check
                // prepareItems uses.
                if (!ClearScreenHelper.isPlainRoomState()) {
                    iterator.remove();
                }
            } else if ("BossTeam".equals(entity.key)) {
                // BossTeam is removed when isCreateEnabled returns true.
                if (BossTeamHelper.isCreateEnabled()) {
                    iterator.remove();
                }
            } else if ("cleanChatSwitch".equalsIgnoreCase(entity.key)) {
                if (CleanChatHelper.isAvailable()) {
                    // The checked state is the opposite of clean-chat mode, and the label changes
                    // to match. setChecked does nothing for a key with no stored state, so the
                    // checked part has effect only once this key has a state.
                    boolean isClean = LiveRoomConfig.isCleanChatMode();
                    if (isClean) {
                        BottomMenuManager.getInstance().setChecked(entity.key, false);
                        entity.funcName = "隐藏公聊区";
                    } else {
                        BottomMenuManager.getInstance().setChecked(entity.key, true);
                        entity.funcName = "恢复公聊区";
                    }
                } else {
                    iterator.remove();
                }
            } else if ("giftEffect".equalsIgnoreCase(entity.key)) {
                // The red dot needs initialized to be true and the preference to still be true.
                // Showing the dot writes false at once, so it appears on a single getItems call
                // and then stays off.
                entity.showRed = BottomMenuManager.getInstance().isInitialized() && BottomMenuManager.getInstance().isGiftEffectRedEnabled();
                if (entity.showRed) {
                    BottomMenuManager.getInstance().setGiftEffectRedEnabled(false);
                }
            } else if ("newMount".equalsIgnoreCase(entity.key)) {
                // Reads the VIP mount flag without clearing it, so the dot shows until
                // setVipMountRed(false) is called.
                entity.showRed = BottomMenuManager.getInstance().isVipMountRed();
            }
        }
    }

    /**
     * All four conditions must hold, and the config value must be zero or more.
     */
    public static boolean isRecordEnabled() {
        return !LiveRoomConfig.isRecordForbidden() && AppConstants.isRecordSwitchOn() && !LiveRoomConfig.isRestrictedRoom()
                && ConfigProvider.getConfigValue() >= 0;
    }


    /**
     * Parses only once. If parsing throws, an empty list is cached and returned on every later
     * call.
     */
    private List<BottomMenuItemEntity> getDefaultItems() {
        if (defaultItems != null) {
            return defaultItems;
        }

        try {
            JSONArray array = new JSONArray(getDefaultJson());
            defaultItems = GsonUtil.parseList(array, BottomMenuItemEntity.class);
        } catch (Exception e) {
            defaultItems = new ArrayList<>();
        }
        return defaultItems;
    }

    private String getDefaultJson() {
        // Virtual rooms are checked first, then grab-crown rooms, and any other room gets the
        // general list. The customer service and star VIP entries build their funcUrl from
        // AppConfig.getWebBaseUrl(), read at parse time.
        if (LiveRoomConfig.isVirtualRoom()) {
            return "[{\"key\":\"arliveTitle\",\"funcName\":\"我的头衔\",\"funcPic\":\"http://img.assets.example/bss/mfx/7837d652213973245f42531dea11d9a7.png\",\"gotoType\":1,\"funcUrl\":null},{\"key\":\"arliveLevel\",\"funcName\":\"元气等级\",\"funcPic\":\"http://img.assets.example/bss/mfx/25c6b82b5f921c206a1a0188194cb2fc.png\",\"gotoType\":1,\"funcUrl\":null},{\"key\":\"record\",\"funcName\":\"录制\",\"funcPic\":\"http://img.assets.example/bss/mfx/c1ae16731ee77345b3c7ef741e78d733.jpg\",\"gotoType\":1,\"funcUrl\":null},{\"key\":\"share\",\"funcName\":\"分享\",\"funcPic\":\"http://img.assets.example/bss/mfx/017bd565d0e6458f4d1ea162278e8afe.jpg\",\"gotoType\":1,\"funcUrl\":null},{\"key\":\"customerService\",\"funcName\":\"客服中心\",\"funcPic\":\"http://img.assets.example/bss/mfx/f1ab0bf33650e73a6de9e5187680125a.jpg\",\"gotoType\":2,\"funcUrl\":\"" + AppConfig.getWebBaseUrl() + "/pub/mkefu/index.html\"},{\"key\":\"starVipClub\",\"funcName\":\"星钻俱乐部\",\"funcPic\":\"http://img.assets.example/bss/mfx/b60af56c7c2d8e72d9558779884a54d1.jpg\",\"gotoType\":2,\"funcUrl\":\"" + AppConfig.getWebBaseUrl() + "/cterm/starvip/m/views/index.html#from=4\"},{\"key\":\"report\",\"funcName\":\"举报\",\"funcPic\":\"http://img.assets.example/bss/mfx/c6b0150705a6a8ee05af00b7ef3c5cb0.jpg\",\"gotoType\":1,\"funcUrl\":null},{\"key\":\"BossTeam\",\"funcName\":\"Boss团\",\"funcPic\":\"http://img.assets.example/bss/mfx/7177999d6a25128d96ae6f9267e0f44e.jpg\",\"gotoType\":1,\"funcUrl\":null},{\"key\":\"roomset\",\"funcName\":\"直播间设置\",\"funcPic\":\"http://img.assets.example/bss/mfx/35d31aac696fee01016c99212fa259bf.jpg\",\"gotoType\":1,\"funcUrl\":null},]";
        } else if (LiveRoomConfig.isGrabCrownRoom()) {
            return "[{\"key\":\"customerService\",\"funcName\":\"客服中心\",\"funcPic\":\"http://img.assets.example/bss/mfx/f1ab0bf33650e73a6de9e5187680125a.jpg\",\"gotoType\":2,\"funcUrl\":\"" + AppConfig.getWebBaseUrl() + "/pub/mkefu/index.html\"},{\"key\":\"report\",\"funcName\":\"举报\",\"funcPic\":\"http://img.assets.example/bss/mfx/c6b0150705a6a8ee05af00b7ef3c5cb0.jpg\",\"gotoType\":1,\"funcUrl\":null},{\"key\":\"roomset\",\"funcName\":\"房间设置\",\"funcPic\":\"http://img.assets.example/bss/mfx/35d31aac696fee01016c99212fa259bf.jpg\",\"gotoType\":1,\"funcUrl\":null},{\"key\":\"share\",\"funcName\":\"邀请好友\",\"funcPic\":\"http://img.assets.example/bss/mfx/017bd565d0e6458f4d1ea162278e8afe.jpg\",\"gotoType\":1,\"funcUrl\":null}]";
        } else {
            return "[{\"key\":\"share\",\"funcName\":\"分享\",\"funcPic\":\"http://img.assets.example/bss/mfx/017bd565d0e6458f4d1ea162278e8afe.jpg\",\"gotoType\":1,\"funcUrl\":null},{\"key\":\"customerService\",\"funcName\":\"客服中心\",\"funcPic\":\"http://img.assets.example/bss/mfx/f1ab0bf33650e73a6de9e5187680125a.jpg\",\"gotoType\":2,\"funcUrl\":\"" + AppConfig.getWebBaseUrl() + "/pub/mkefu/index.html\"},{\"key\":\"starVipClub\",\"funcName\":\"星钻俱乐部\",\"funcPic\":\"http://img.assets.example/bss/mfx/b60af56c7c2d8e72d9558779884a54d1.jpg\",\"gotoType\":2,\"funcUrl\":\"" + AppConfig.getWebBaseUrl() + "/cterm/starvip/m/views/index.html#from=4\"},{\"key\":\"report\",\"funcName\":\"举报\",\"funcPic\":\"http://img.assets.example/bss/mfx/c6b0150705a6a8ee05af00b7ef3c5cb0.jpg\",\"gotoType\":1,\"funcUrl\":null},{\"key\":\"BossTeam\",\"funcName\":\"Boss团\",\"funcPic\":\"http://img.assets.example/bss/mfx/7177999d6a25128d96ae6f9267e0f44e.jpg\",\"gotoType\":1,\"funcUrl\":null},{\"key\":\"roomset\",\"funcName\":\"直播间设置\",\"funcPic\":\"http://img.assets.example/bss/mfx/35d31aac696fee01016c99212fa259bf.jpg\",\"gotoType\":1,\"funcUrl\":null},]";
        }
    }
}
