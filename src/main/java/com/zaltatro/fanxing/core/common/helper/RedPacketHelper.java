package com.zaltatro.fanxing.core.common.helper;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryBaseInfo;
import com.zaltatro.fanxing.allinone.watch.category.entity.ListRedStateEntity;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.modul.category.card.CategoryCardBinder;
import com.zaltatro.fanxing.core.widget.CategorySubView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the red packet, PK and play states of the anchors that a room list shows. While it runs it
 * asks for the states of the anchors that its listener names (or that the list handed it) and
 * keeps them by kugouId. After each answer it sends the list's handler message 13 (new states
 * arrived); once the poll interval has passed, message 14 (time for the next poll), on which the
 * list calls refresh(), show() or startDelayedTimer().
 */
public class RedPacketHelper {
    public static final int MSG_STATE_ARRIVED = 13;
    public static final int MSG_NEXT_POLL = 14;

    private static final FxConfigKey RED_STATE_KEY = new FxConfigKey("api.fx.list_red_state");
    private static final String RED_STATE_URL = "https://fx.service.example/mfanxing-home/cdn/room/list_red_state";
    private static final long POLL_INTERVAL_MS = 10000;

    private final Context context;
    private final Handler handler;
    private final int tabKey;
    private int cid;
    private Listener listener;
    private final Map<Long, ListRedStateEntity> states = new ConcurrentHashMap<>();
    private final Set<Long> handedIds = Collections.synchronizedSet(new LinkedHashSet<Long>());
    private volatile boolean running;
    private volatile boolean released;
    private volatile boolean pending;
    private volatile boolean loading;

    public RedPacketHelper(Context context, Handler handler, int tabKey, int cid, Listener listener) {
        this.context = context;
        this.handler = handler;
        this.tabKey = tabKey;
        this.cid = cid;
        this.listener = listener;
    }

    /**
     * Names the anchors whose state is asked for: the listener's, or those that the list handed in.
     */
    public interface Listener {
        List<Long> getKugouIds();
    }

    public interface RedPacketListener extends Listener {
    }

    /** Names the anchors by the list's rooms; an implementation gives one of the two forms. */
    public interface RoomIdProvider extends RedPacketListener {
        @Override
        default List<Long> getKugouIds() {
            return getRoomIds();
        }

        default List<Long> getRoomIds() {
            return getKugouIds();
        }
    }

    public interface KugouIdProvider extends Listener {
        List<Long> getVisibleKugouIds();

        @Override
        default List<Long> getKugouIds() {
            return getVisibleKugouIds();
        }
    }

    // The timer.

    public void start() {
        if (released) {
            return;
        }
        running = true;
        refresh();
    }

    public void stop() {
        running = false;
        if (handler != null) {
            handler.removeMessages(MSG_NEXT_POLL);
        }
    }

    public void resume() {
        start();
    }

    public void pause() {
        stop();
    }

    public void startFixedTimer() {
        start();
    }

    /** The poll that message 14 calls for, once the interval has passed. */
    public void startDelayedTimer() {
        start();
    }

    public void stopTimer() {
        stop();
    }

    public void release() {
        stop();
        released = true;
        listener = null;
        states.clear();
        handedIds.clear();
    }

    /** Forgets the states, as the list was loaded anew. */
    public void reset() {
        states.clear();
        handedIds.clear();
        pending = false;
    }

    public boolean isEnabled() {
        return !released;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    // The anchors asked for.

    public void updateKugouIds(List<Long> kugouIds) {
        if (released || kugouIds == null) {
            return;
        }
        handedIds.clear();
        handedIds.addAll(kugouIds);
        refresh();
    }

    public <T extends CategoryBaseInfo> void updateRooms(List<T> rooms) {
        if (rooms == null) {
            return;
        }
        List<Long> ids = new ArrayList<>();
        for (T room : rooms) {
            if (room != null && room.kugouId > 0) {
                ids.add(room.kugouId);
            }
        }
        updateKugouIds(ids);
    }

    /** Asks for the states of the anchors now. */
    public void refresh() {
        if (released || loading) {
            return;
        }
        Collection<Long> ids = currentIds();
        if (ids.isEmpty()) {
            scheduleNextPoll();
            return;
        }
        loading = true;
        HttpClientFactory.newRequest()
                .url(RED_STATE_URL)
                .url(RED_STATE_KEY)
                .param("kugouIds", TextUtils.join(",", ids))
                .param("cid", cid)
                .param("tabKey", tabKey)
                .execute(new RequestCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        onStates(parse(data));
                    }

                    @Override
                    public void onFinish() {
                        loading = false;
                        scheduleNextPoll();
                    }
                });
    }

    /** The next poll, on the list's message 14. */
    public void show() {
        refresh();
    }

    public boolean hasPending() {
        return pending;
    }

    /** The list has shown the new states on the given items. */
    public void showAt(List<?> items) {
        pending = false;
    }

    private Collection<Long> currentIds() {
        Set<Long> ids = new LinkedHashSet<>();
        Listener l = listener;
        List<Long> fromListener = l != null ? l.getKugouIds() : null;
        if (fromListener != null) {
            ids.addAll(fromListener);
        }
        synchronized (handedIds) {
            ids.addAll(handedIds);
        }
        ids.remove(0L);
        return ids;
    }

    private void scheduleNextPoll() {
        if (handler == null || !running || released) {
            return;
        }
        handler.removeMessages(MSG_NEXT_POLL);
        handler.sendEmptyMessageDelayed(MSG_NEXT_POLL, POLL_INTERVAL_MS);
    }

    private void onStates(List<ListRedStateEntity> list) {
        if (released || list == null) {
            return;
        }
        for (ListRedStateEntity state : list) {
            if (state != null) {
                states.put(state.getKugouId(), state);
            }
        }
        pending = true;
        if (handler != null) {
            handler.sendEmptyMessage(MSG_STATE_ARRIVED);
        }
    }

    /** The answer is a list of states, on its own or as the "data" of the answer. */
    static List<ListRedStateEntity> parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            String array = text.trim();
            if (array.startsWith("{")) {
                Object data = new JSONObject(array).opt("data");
                if (data instanceof JSONObject) {
                    data = ((JSONObject) data).opt("list");
                }
                if (data == null) {
                    return null;
                }
                array = data.toString();
            }
            return new Gson().fromJson(array, new TypeToken<List<ListRedStateEntity>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    // The states.

    public ListRedStateEntity getRedState(long kugouId) {
        return states.get(kugouId);
    }

    public boolean hasRedPacket(long kugouId) {
        ListRedStateEntity state = states.get(kugouId);
        return state != null && state.isRed();
    }

    public boolean isRedPacketRoom(long kugouId) {
        return hasRedPacket(kugouId);
    }

    public boolean isPk(long kugouId) {
        ListRedStateEntity state = states.get(kugouId);
        return state != null && state.isPK();
    }

    public boolean isDrawGuess(long kugouId) {
        ListRedStateEntity state = states.get(kugouId);
        return state != null && state.isDrawAndGuess();
    }

    public boolean isSingAndGuess(long kugouId) {
        ListRedStateEntity state = states.get(kugouId);
        return state != null && state.isSingAndGuess();
    }

    /** The state behind the icons at the item's top right, or null when none is known. */
    public ListRedStateEntity getRightIconEntity(CategoryBaseInfo item) {
        return item != null ? states.get(item.kugouId) : null;
    }

    public ListRedStateEntity getRightIcon(CategoryBaseInfo item) {
        return getRightIconEntity(item);
    }

    /** The icons that the state gives the item. */
    public List<String> getNewRightIconEntity(CategoryBaseInfo item) {
        ListRedStateEntity state = getRightIconEntity(item);
        return state != null ? state.getIcons() : null;
    }

    // Binding to a card.

    public static void bindRedPacket(CategorySubView view, CategoryBaseInfo info, RedPacketHelper helper) {
        CategoryCardBinder.bindRedPacketState(view, info, helper, false);
    }

    public static void showRedPacket(RedPacketHelper helper, long kugouId, View redPacketView) {
        showRedPacketWithLottery(helper, kugouId, redPacketView, false);
    }

    /** The red packet mark shows for a red packet, or for a lottery when the caller says so. */
    public static void showRedPacketWithLottery(RedPacketHelper helper, long kugouId, View redPacketView, boolean lottery) {
        if (redPacketView == null) {
            return;
        }
        boolean show = lottery || (helper != null && helper.hasRedPacket(kugouId));
        redPacketView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** The room's first two icons go to the card's left and right icon. */
    public static void bindIcons(CategorySubView view, List<String> icons) {
        if (view == null) {
            return;
        }
        bindIcon(view.getLeftIcon(), icons != null && icons.size() > 0 ? icons.get(0) : null);
        bindIcon(view.getRightIcon(), icons != null && icons.size() > 1 ? icons.get(1) : null);
    }

    private static void bindIcon(ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            imageView.setVisibility(View.GONE);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        ImageLoader.with(imageView.getContext()).load(url).into(imageView);
    }
}
