/*
 * Bridges another process's game web page and the live room by turning its messages into local
 * actions and forwarding matching socket pushes back as JavaScript calls. handleAsync maps each
 * incoming action to a key-up forward, a height change, a resource release or an H5 command, and
 * H5 commands then branch by numeric cmd. One cmd lets the page subscribe or unsubscribe socket
 * cmds, and the page may narrow each one to action ids, kept in actionIdsByCmd. onPush checks each
 * push against that map before sending it on. releaseResources drops every subscription and resets
 * the show state.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.gamepk.process.delegate;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.WindowManager;

import com.zaltatro.fanxing.allinone.base.process.entity.ProcessCallback;
import com.zaltatro.fanxing.allinone.base.process.entity.ProcessInfo;
import com.zaltatro.fanxing.allinone.base.process.entity.ProcessMessage;
import com.zaltatro.fanxing.allinone.base.process.handler.ProcessHandler;
import com.zaltatro.fanxing.allinone.browser.h5.BrowserPage;
import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.allinone.common.helper.LiveUiHelper;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessageEvent;
import com.zaltatro.fanxing.allinone.common.socket.listener.PushListener;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.watch.browser.helper.JsCallHelper;
import com.zaltatro.fanxing.allinone.watch.common.socket.module.agent.liveroom.LiveRoomSocketAgent;
import com.zaltatro.fanxing.allinone.watch.common.socket.sender.SocketSender;
import com.zaltatro.fanxing.allinone.watch.liveroom.event.H5InputEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.gamepk.event.GameHeightEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.gamepk.process.entity.JSCallbackEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.gamepk.process.sender.GameEventSender;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;
import com.zaltatro.fanxing.router.FARouterManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GameMessageHandler extends Handler implements ProcessHandler, PushListener {
    private Activity activity;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Receives forwarded messages built by this handler's obtainMessage, so it sees them with this
     * Handler as their target.
     */
    private ViewerHelper messageTarget;
    /**
     * Bound to the main looper so key-up forwarding runs on the UI thread whatever thread
     * handleAsync is called on.
     */
    private Handler mainHandler;
    /**
     * Maps each subscribed socket cmd to its accepted action ids; an empty list means every push
     * for that cmd is accepted. All reads and writes lock on this map.
     */
    private volatile SparseArray<List<String>> actionIdsByCmd = new SparseArray<>();
    private final LiveRoomSocketAgent socketAgent = new LiveRoomSocketAgent();

    public GameMessageHandler(Activity activity, ViewerHelper viewerHelper) {
        this.activity = activity;
        this.messageTarget = viewerHelper;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void handleAsync(ProcessMessage processMessage) {
        if (processMessage == null) {
            return;
        }
        String action = processMessage.getAction();
        // An unknown action keeps -1 and falls through every branch below without doing anything.
        int type = -1;
        switch (action) {
            case "ACTION_KEY_UP":
                type = 3;
                break;
            case "ACTION_KEY_REMOTE_GAME_H5_CMD":
                type = 0;
                break;
            case "ACTION_KEY_WEB_HEIGHT_CHANGED":
                type = 1;
                break;
            case "ACTION_KEY_RELEASE_RESOURCE":
                type = 2;
                break;
            default:
                break;
        }
        if (type != 0) {
            if (type != 1) {
                if (type != 2) {
                    if (type == 3 && this.messageTarget != null) {
                        this.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again because the runnable runs later on the main
                                // thread.
                                if (GameMessageHandler.this.messageTarget != null) {
                                    GameMessageHandler.this.messageTarget.handleMessage(GameMessageHandler.this.obtainMessage(20518));
                                }
                            }
                        });
                        return;
                    }
                    return;
                }
                releaseResources();
                return;
            }
            // Zero or negative heights, or no params set through setLayoutParams, are ignored;
            // otherwise the params' height is changed in place and a GameHeightEvent announces the
            // new height.
            int height = processMessage.getInt("PARAM_KEY_WEB_HEIGHT_CHANGE");
            if (height > 0 && this.layoutParams != null) {
                this.layoutParams.height = height;
                EventBus2.getInstance().post(new GameHeightEvent(height));
                return;
            }
            return;
        }
        String jsCmd = processMessage.getString("PARAM_KEY_GAME_H5_JS_CMD");
        if (TextUtils.isEmpty(jsCmd)) {
            return;
        }
        // This callback is passed on to dispatchH5Command.
        ProcessCallback callback = processMessage.getCallback();
        try {
            // The command is a JSON string: cmd is required, so a missing or non-integer cmd
            // throws and is only logged. The callback name and the jsonStr object are optional.
            JSONObject json = new JSONObject(jsCmd);
            int cmd = json.getInt("cmd");
            String callbackName = json.optString("callback");
            BrowserPage browserPage = new BrowserPage();
            browserPage.setCmd(cmd);
            browserPage.setCallback(callbackName);
            browserPage.setJsonData(json.optJSONObject("jsonStr"));
            dispatchH5Command(browserPage, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes by cmd: 416 changes a socket subscription, 10073 posts an input event, 10083 opens a
     * page and 10092 toggles visibility; any other cmd is ignored.
     */
    private void dispatchH5Command(BrowserPage browserPage, ProcessCallback processCallback) {
        int cmd = browserPage.getCmd();
        JSONObject data = browserPage.getJsonData();
        if (cmd != 416) {
            if (cmd != 10073) {
                if (cmd == 10083) {
                    openPage(data);
                    return;
                } else if (cmd != 10092) {
                    return;
                } else {
                    handleVisibilityCommand(data);
                    return;
                }
            }
            postH5InputEvent(cmd, data, browserPage.getCallback());
        } else if (data == null) {
        } else {
            // Missing fields read as 0 or empty, so {"socketCmd":300} with no status unregisters
            // cmd 300, and a missing socketCmd is later ignored because it is not positive.
            int status = data.optInt("status");
            int socketCmd = data.optInt("socketCmd");
            String actionId = data.optString("actionId");
            Bundle bundle = new Bundle();
            bundle.putInt("status", status);
            bundle.putInt("socketCmd", socketCmd);
            bundle.putString("actionId", actionId);
            handleSocketStatus(bundle);
        }
    }

    private void postH5InputEvent(int cmd, JSONObject json, String callback) {
        if (json == null) {
            return;
        }
        String placeholder = json.optString("placeholder");
        String input = json.optString("input");
        // The page may omit maxCount, in which case the input allows 200 characters.
        int maxCount = json.optInt("maxCount", 200);
        int msgType = json.optInt("msgType");
        H5InputEvent h5InputEvent = new H5InputEvent();
        h5InputEvent.placeholder = placeholder;
        h5InputEvent.input = input;
        h5InputEvent.maxCount = maxCount;
        h5InputEvent.msgType = msgType;
        h5InputEvent.callback = callback;
        h5InputEvent.cmd = cmd;
        EventBus2.getInstance().post(h5InputEvent);
    }

    private void handleSocketStatus(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        int status = bundle.getInt("status", -1);
        int socketCmd = bundle.getInt("socketCmd", -1);
        // Trimmed so an id padded with spaces matches the same id when it is registered and when
        // it is removed.
        String actionId = bundle.getString("actionId", "").trim();
        // Status 1 subscribes and 0 unsubscribes; any other value, including the -1 default, does
        // nothing.
        if (status == 1) {
            registerSocketCmd(socketCmd, actionId);
        } else if (status != 0) {
        } else {
            unregisterSocketCmd(socketCmd, actionId);
        }
    }

    /**
     * Non-positive cmds are ignored. An empty actionId still registers the cmd, leaving its list
     * unchanged, and duplicate ids are not added twice. For example, registering "a" then "b"
     * under 300 stores [a, b], and pushes for 300 then pass only with one of those ids.
     */
    private void registerSocketCmd(int cmd, String actionId) {
        if (cmd <= 0) {
            return;
        }
        synchronized (this.actionIdsByCmd) {
            List<String> list = this.actionIdsByCmd.get(cmd);
            if (list == null) {
                list = new ArrayList<>();
            }
            if (!TextUtils.isEmpty(actionId) && !list.contains(actionId)) {
                list.add(actionId);
            }
            this.actionIdsByCmd.put(cmd, list);
        }
        // Runs outside the lock and on every registration, including ones that add an id to a cmd
        // already in the map.
        SocketSender.addListener(getRoomId(), this, new int[]{cmd});
    }

    /**
     * An empty actionId drops the whole cmd. Otherwise only that id is removed, and the cmd is
     * dropped once its list is empty. The socket listener for the cmd is removed only when the cmd
     * is dropped.
     */
    private void unregisterSocketCmd(int cmd, String actionId) {
        if (cmd <= 0) {
            return;
        }
        // The listener is removed after the lock is released, based on this flag.
        boolean dropped = false;
        synchronized (this.actionIdsByCmd) {
            if (TextUtils.isEmpty(actionId)) {
                this.actionIdsByCmd.remove(cmd);
                dropped = true;
            } else {
                List<String> list = this.actionIdsByCmd.get(cmd);
                if (list != null && list.contains(actionId)) {
                    list.remove(actionId);
                }
                if (list == null || list.isEmpty()) {
                    this.actionIdsByCmd.remove(cmd);
                    dropped = true;
                }
            }
        }
        if (dropped) {
            SocketSender.removeListener(getRoomId(), this, cmd);
        }
    }

    /**
     * Removes the socket listener for every cmd in the map and then empties the map, so a later
     * push finds no entry and is dropped by onPush.
     */
    private void unregisterAll() {
        synchronized (this.actionIdsByCmd) {
            if (this.actionIdsByCmd != null && this.actionIdsByCmd.size() > 0) {
                int size = this.actionIdsByCmd.size();
                for (int i = 0; i < size; i++) {
                    SocketSender.removeListener(getRoomId(), this, this.actionIdsByCmd.keyAt(i));
                }
                this.actionIdsByCmd.clear();
            }
        }
    }

    /**
     * Anchor mode takes the room id from the static cache and gives 0 when that cache is empty;
     * viewers take it from the live room config. Both adding and removing listeners use this id.
     */
    private long getRoomId() {
        if (!LiveRoomConfig.isAnchorMode()) {
            return LiveRoomConfig.getRoomId();
        }
        if (MobileLiveStaticCache.isCacheEmpty()) {
            return 0L;
        }
        return MobileLiveStaticCache.getRoomId();
    }

    private boolean isActivityGone() {
        Activity activity = this.activity;
        return activity == null || activity.isFinishing();
    }

    @Override
    public void onPush(SocketMessageEvent socketMessageEvent) {
        // Pushes are dropped once the activity is null or finishing.
        if (socketMessageEvent == null || isActivityGone()) {
            return;
        }
        JSONObject json = null;
        // The event's content is parsed only when msg is empty; when msg has text, its own content
        // object is used instead further down.
        if (TextUtils.isEmpty(socketMessageEvent.msg) && socketMessageEvent.content != null) {
            json = ProcessInfo.parseContent(socketMessageEvent.cmd, socketMessageEvent.content);
        }
        if (TextUtils.isEmpty(socketMessageEvent.msg) && json == null) {
            return;
        }
        try {
            int cmd = socketMessageEvent.cmd;
            int index;
            List<String> list;
            // The index and a copy of the list are read under the lock, so the filter below can
            // run without holding it while another thread edits the map.
            synchronized (this.actionIdsByCmd) {
                index = this.actionIdsByCmd.indexOfKey(cmd);
                list = this.actionIdsByCmd.get(cmd);
                if (list != null) {
                    list = new ArrayList<>(list);
                }
            }
            // A cmd missing from the map, for example one unregistered after the listener was
            // called, is dropped.
            if (index < 0) {
                return;
            }
            if (!TextUtils.isEmpty(socketMessageEvent.msg)) {
                json = new JSONObject(socketMessageEvent.msg).optJSONObject("content");
            }
            if (json != null) {
                String actionId = json.optString("actionId");
                // An empty list accepts every action id. Otherwise the push's actionId must be
                // listed; a push with no actionId reads as "", which never matches because empty
                // ids are not stored. With list [a], a push whose actionId is "b" is dropped.
                if (list != null && !list.isEmpty() && !list.contains(actionId)) {
                    return;
                }
                // The cmd is written into the payload so the page can tell which subscription the
                // push belongs to before it goes out as a callJsWidgetFn call.
                json.put("cmd", cmd);
                GameEventSender.sendJsCallback(new JSCallbackEntity(true, JsCallHelper.buildJsCall("callJsWidgetFn", json.toString())));
            }
        } catch (JSONException ignored) {
        }
    }

    private void openPage(JSONObject json) {
        if (isActivityGone()) {
            return;
        }
        // A missing pageId reads as 0, which shows a toast instead of opening a page.
        int pageId = json.optInt("pageId");
        JSONObject params = json.optJSONObject("params");
        Bundle bundle = null;
        // Without params the page is opened with a null bundle.
        if (params != null) {
            bundle = new Bundle();
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                putBundleValue(bundle, key, params.opt(key));
            }
        }
        if (pageId != 0) {
            FARouterManager.getInstance().startActivity(this.activity, pageId, bundle);
        } else {
            FxToast.show(this.activity, "跳转页面pageId不能为0", 1);
        }
    }

    /**
     * Only string, int, long, boolean, float, char and double values are copied; nested objects,
     * arrays and JSON null markers are skipped without notice.
     */
    private void putBundleValue(Bundle bundle, String key, Object value) {
        if (bundle == null) {
            return;
        }
        if (value instanceof String) {
            bundle.putString(key, (String) value);
        } else if (value instanceof Integer) {
            bundle.putInt(key, ((Integer) value).intValue());
        } else if (value instanceof Long) {
            bundle.putLong(key, ((Long) value).longValue());
        } else if (value instanceof Boolean) {
            bundle.putBoolean(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Float) {
            bundle.putFloat(key, ((Float) value).floatValue());
        } else if (value instanceof Character) {
            bundle.putChar(key, ((Character) value).charValue());
        } else if (!(value instanceof Double)) {
        } else {
            bundle.putDouble(key, ((Double) value).doubleValue());
        }
    }

    private void handleVisibilityCommand(JSONObject json) {
        try {
            // A command without "show" changes nothing. Only a show value of 1 means visible; any
            // other integer hides, and a non-integer value throws and is swallowed.
            if (json.has("show")) {
                boolean show = json.getInt("show") == 1;
                // When hiding, message 20208 carrying TRUE goes to messageTarget before the show
                // state is updated.
                if (!show && this.messageTarget != null) {
                    this.messageTarget.handleMessage(obtainMessage(20208, Boolean.TRUE));
                }
                LiveUiHelper.getInstance().setShowState(false, show);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void handleSync(ProcessMessage processMessage, ProcessInfo processInfo) {
    }

    /**
     * Must be called before height changes take effect; until then handleAsync ignores them.
     */
    public void setLayoutParams(WindowManager.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    /**
     * Also triggered by the release-resource action. Unsubscribes every socket cmd and then makes
     * the same show-state call that a show value of 1 makes.
     */
    public void releaseResources() {
        unregisterAll();
        LiveUiHelper.getInstance().setShowState(false, true);
    }
}
