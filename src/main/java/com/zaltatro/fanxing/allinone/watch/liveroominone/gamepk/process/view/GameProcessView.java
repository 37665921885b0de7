package com.zaltatro.fanxing.allinone.watch.liveroominone.gamepk.process.view;

import android.content.Context;
import android.graphics.Rect;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.zaltatro.fanxing.allinone.base.process.ProcessManager;
import com.zaltatro.fanxing.allinone.base.process.entity.ProcessInfo;
import com.zaltatro.fanxing.allinone.base.process.entity.ProcessMessage;
import com.zaltatro.fanxing.allinone.base.process.handler.ProcessHandler;
import com.zaltatro.fanxing.allinone.watch.liveroominone.gamepk.process.entity.JSCallbackEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.gamepk.process.sender.GameEventSender;

/**
 * The game page's view in its window over the room (ProcessContainer makes it from its class): a web page that
 * takes the room's game events while it is attached: shown or hidden (GameEventSender.sendShowGame), the video
 * area's place (sendPosition) and the calls to run in the page (sendJsCallback).
 */
public class GameProcessView extends FrameLayout implements ProcessHandler {

    private final WebView webView;
    /** The video area's place, handed to the page with each show. */
    private Rect position;

    public GameProcessView(Context context) {
        super(context);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ProcessManager.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        ProcessManager.getInstance().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void handleAsync(ProcessMessage message) {
        handleSync(message, null);
    }

    @Override
    public void handleSync(ProcessMessage message, ProcessInfo from) {
        if (message == null) {
            return;
        }
        String action = message.getAction();
        if (GameEventSender.ACTION_SHOW_GAME.equals(action)) {
            setVisibility(Boolean.TRUE.equals(message.get(GameEventSender.PARAM_SHOW)) ? VISIBLE : GONE);
            if (position != null) {
                runJs("window.onGamePosition && window.onGamePosition(" + position.left + "," + position.top + ","
                        + position.width() + "," + position.height() + ")");
            }
        } else if (GameEventSender.ACTION_POSITION.equals(action)) {
            Object value = message.get(GameEventSender.PARAM_POSITION);
            position = value instanceof Rect ? (Rect) value : null;
        } else if (GameEventSender.ACTION_JS_CALLBACK.equals(action)) {
            Object entity = message.get(GameEventSender.PARAM_JS_CALLBACK);
            if (entity instanceof JSCallbackEntity) {
                runJs(((JSCallbackEntity) entity).js);
            }
        }
    }

    private void runJs(String js) {
        if (js != null) {
            webView.evaluateJavascript(js, null);
        }
    }
}
