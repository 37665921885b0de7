/*
 * Reports live-streaming state as JSON heartbeats over MsgCenter senders and forwards queued
 * command strings. startMainReport opens the main and command senders and starts a worker thread
 * running run(). startBackReport only adds a second report sender, which that same thread serves,
 * so it gets periodic reports only while the main report runs. Setters change the shared
 * HeartState under the object lock and set each report sender's dirty flag, so its next report
 * carries the full state instead of a bare heartbeat. stop sends a last report to each connected
 * sender, closes them, ends the thread and resets the state.
 */
package com.zaltatro.fanxing.liveheart;

import com.zaltatro.fanxing.allinone.base.facore.log.FaLogger;
import com.zaltatro.fanxing.msgcenter.MsgCenter;
import com.zaltatro.fanxing.msgcenter.MsgCenterConfig;
import com.zaltatro.fanxing.msgcenter.MsgSender;

import java.nio.charset.Charset;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveHeartReporter implements Runnable {
    private static volatile LiveHeartReporter instance;
    private HeartState state = new HeartState();
    private ReportSender mainSender, backSender, commandSender;
    private static final String LOG_TAG = "FxPlayer/LiveHeartReport";
    private Thread thread;
    /**
     * Loop condition for run; cleared by stop, and volatile so the worker thread sees the change.
     */
    private volatile boolean running;

    /**
     * Per-sender bookkeeping, also passed to createSender as the callback for that sender.
     */
    private class ReportSender implements MsgSender.MsgCallback {
        private MsgSender sender;
        /**
         * -1 means nothing sent yet; sendReport then treats the first check as the start of the
         * interval.
         */
        private volatile long lastSendTime = -1;
        /**
         * When true the next report is type 1 with the full state; set by setters, connection
         * status callbacks and incoming type 3 messages.
         */
        private volatile boolean dirty = false;
        /**
         * Minimum milliseconds between periodic reports.
         */
        private int interval = 3000;
        private boolean connected = false;

        public boolean isConnected()
        {
            return connected;
        }

        /**
         * Type 0 goes to onStatusCode and type 1 to handleMessage. Type 2 is ignored, and type 3
         * calls the outer stop, which closes every sender and resets the state.
         */
        @Override
        public void onMessageCallback(int type, int code, final byte[] data) {
            FaLogger.sinkInfo("player", LOG_TAG, "onMessageCallback:" + type + " code:" + code);

            switch (type) {
                case 0:
                    onStatusCode(code);
                    break;
                case 1:
                    handleMessage(code, data);
                    break;
                case 2:
                    break;
                case 3:
                    stop();
                    break;
                default:
                    FaLogger.sinkInfo("player", LOG_TAG, "onMessageCallback error");
                    break;
            }
        }

        /**
         * Every status callback marks the sender dirty, so the first report after a reconnect
         * carries the full state. 1 sets connected, 0 clears it, and other values leave it as is.
         */
        private void onStatusCode(int status) {
            dirty = true;
            if(status == 1) {
                connected = true;
            }
            else if(status == 0) {
                connected = false;
            }
        }

        /**
         * Parses the payload as UTF-8 JSON; a type of 3 asks for the full state on the next
         * report. A missing type reads as 0, and payloads that are not JSON are logged and
         * ignored.
         */
        private void handleMessage(int code, byte[] data) {
            if (data == null) {
                return;
            }
            try {
                String content = new String(data, 0, data.length, Charset.forName("UTF-8"));
                JSONObject msg = new JSONObject(content);
                int type = msg.optInt("type");
                if (type == 3) {
                    dirty = true;
                }
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }

    }

    /**
     * Pending command JSON strings; a concurrent queue because enqueueCommand adds without the
     * object lock while run drains it.
     */
    Queue<String> commandQueue = new ConcurrentLinkedQueue<String>();

    public static LiveHeartReporter getInstance() {
        if (instance == null) {
            synchronized (LiveHeartReporter.class) {
                if (instance == null) {
                    instance = new LiveHeartReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Returns false if the main report is already running. Otherwise it starts MsgCenter instance
     * 100000 with the config, creates the main and command senders on it and starts a new worker
     * thread; after stop it can be called again.
     */
    public boolean startMainReport(MsgCenterConfig config) {
        synchronized (this) {
            if (mainSender != null) {
                return false;
            }
            mainSender = new ReportSender();
            MsgCenter.getInstance(100000).start(config);
            mainSender.sender = MsgCenter.getInstance(100000)
                    .createSender(2, mainSender);
            mainSender.lastSendTime = -1;

            commandSender = new ReportSender();
            commandSender.sender = MsgCenter.getInstance(100000)
                    .createSender(4, commandSender);
            commandSender.lastSendTime = -1;
            running = true;
            thread = new Thread(this);
            thread.start();
            return true;
        }
    }

    /**
     * Like startMainReport but on MsgCenter instance 1000001, and without a thread or a command
     * sender.
     */
    public boolean startBackReport(MsgCenterConfig config) {
        synchronized (this)
        {
            if (backSender != null) {
                return false;
            }
            backSender = new ReportSender();
            MsgCenter.getInstance(1000001).start(config);
            backSender.sender = MsgCenter.getInstance(1000001)
                    .createSender(2, backSender);
            backSender.lastSendTime = -1;
            return true;
        }

    }

    /**
     * running is cleared first so the worker leaves its loop. The last reports use bForce false,
     * so they skip the interval check but still need a connected sender. The join waits at most
     * 300 ms while this thread holds the lock the worker's loop takes. state.reset makes the next
     * session start from off statuses and empty streams.
     */
    public void stop() {
        synchronized (this){
            running = false;
            if (backSender != null) {
                sendReport(backSender, System.currentTimeMillis(), false);
                MsgCenter.getInstance(1000001).closeSender(2);
                backSender = null;
            }
            if (commandSender != null) {
                MsgCenter.getInstance(100000).closeSender(4);
                commandSender = null;
            }
            if (mainSender != null) {
                sendReport(mainSender, System.currentTimeMillis(), false);
                MsgCenter.getInstance(100000).closeSender(2);
                mainSender = null;
            }
            if(thread != null)
            {
                try {
                    thread.join(300);
                    thread = null;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            state.reset();
        }
    }

    /**
     * True when the main sender is connected, otherwise when the back sender is; false when
     * neither has been started.
     */
    public boolean isAnyReady()
    {
        synchronized (this) {
            boolean ret = false;
            if(mainSender != null)
            {
                ret = mainSender.isConnected();
            }
            if(!ret && backSender != null)
            {
                ret = backSender.isConnected();
            }
            return ret;
        }
    }

    // Status values: 1 = on, 2 = off.
    public void setLiveStatus(boolean live) {
        synchronized (this) {
            // Only a real change marks the senders dirty: with liveStatus already 1,
            // setLiveStatus(true) leaves the next report a plain heartbeat.
            int liveStatus = live ? 1 : 2;
            if (state.liveStatus != liveStatus) {
                state.liveStatus = liveStatus;
                markDirty(true);
            }
        }
    }

    /**
     * A push status of 0 keeps liveInfo out of full reports even while live.
     */
    public void setMainPushStatus(int pushStatus) {
        synchronized (this) {
            if (state.mainStream.pushStatus != pushStatus) {
                state.mainStream.pushStatus = pushStatus;
                markDirty(true);
            }
        }
    }

    public void setMicStatus(boolean mic) {
        synchronized (this) {
            int micStatus = mic ? 1 : 2;
            if (state.micStatus != micStatus) {
                state.micStatus = micStatus;
                markDirty(true);
            }
        }
    }

    public void setMicPushStatus(int pushStatus) {
        synchronized (this) {
            if (state.micStream.pushStatus != pushStatus) {
                state.micStream.pushStatus = pushStatus;
                markDirty(true);
            }
        }
    }

    public void setMixStatus(int mixStatus) {
        synchronized (this) {
            if (state.micStream.mixStatus != mixStatus) {
                state.micStream.mixStatus = mixStatus;
                markDirty(true);
            }
        }
    }

    /**
     * Does not mark the senders dirty, so a new id goes out only with the next full report that
     * some other change triggers.
     */
    public void setSessionId(String sessionId) {
        synchronized (this) {
            state.sessionId = sessionId;
        }
    }

    public String getSessionId()
    {
        return state.sessionId;
    }

    public void setMainVideoApp(int appid, int biz) {
        synchronized (this) {
            state.mainStream.appId = appid;
            state.mainStream.business = biz;
            markDirty(true);
        }
    }

    /**
     * Replaces the main stream description and resets its push status to 2; calls markDirty even
     * when the values are unchanged.
     */
    public void setMainStream(String streamName, int sid, int width, int height, int codec) {
        synchronized (this) {
            state.mainStream.streamName = streamName;
            state.mainStream.sid = sid;
            state.mainStream.width = width;
            state.mainStream.height = height;
            state.mainStream.codec = codec;
            state.mainStream.pushStatus = 2;
            markDirty(true);
        }
    }

    /**
     * Replaces the mic stream description and resets its push status to 2, leaving the mix fields
     * from setMixStream as they are.
     */
    public void setMicStream(int appid, int business, String streamName, int sid, int width,
                             int height, int codec, int role,
                             String channelId, int mixMode) {
        synchronized (this) {
            state.micStream.appId = appid;
            state.micStream.business = business;
            state.micStream.streamName = streamName;
            state.micStream.sid = sid;
            state.micStream.width = width;
            state.micStream.height = height;
            state.micStream.codec = codec;
            state.micStream.role = role;
            state.micStream.channelId = channelId;
            state.micStream.mixMode = mixMode;
            state.micStream.pushStatus = 2;
            markDirty(true);
        }
    }

    /**
     * Sets the mixed-stream fields inside the mic stream info and resets mixStatus to 2.
     */
    public void setMixStream(String mixStreamName, int mixWidth, int mixHeight, int mixSid,
                             int mixCodec) {
        synchronized (this) {
            state.micStream.mixStreamName = mixStreamName;
            state.micStream.mixWidth = mixWidth;
            state.micStream.mixHeight = mixHeight;
            state.micStream.mixSid = mixSid;
            state.micStream.mixCodec = mixCodec;
            state.micStream.mixStatus = 2;
            markDirty(true);
        }
    }

    /**
     * Callers hold the object lock. Only report senders that exist are marked, never the command
     * sender. A sender created later starts clean and gets its first full report through its
     * connection status callback.
     */
    private void markDirty(boolean dirty) {
        if (mainSender != null) {
            mainSender.dirty = dirty;
        }
        if (backSender != null) {
            backSender.dirty = dirty;
        }
    }

    /**
     * Each pass sends due reports and at most one command under the lock, so no setter runs while
     * a report is being built. After a successful command send it loops without sleeping to drain
     * the queue; otherwise it sleeps 200 ms.
     */
    @Override
    public void run() {
        while (running) {
            try {
                boolean bRet = false;
                long now = System.currentTimeMillis();
                synchronized (this) {
                    sendReport(mainSender, now, true);
                    sendReport(backSender, now, true);
                    bRet = sendCommand();
                }
                if (!bRet) {
                    Thread.sleep(200);
                }
            } catch (InterruptedException e) {

                e.printStackTrace();
            }
        }

    }

    /**
     * With bForce true the interval applies. A first call only records now: lastSendTime -1 at now
     * 10000 becomes 10000 and returns, and the report goes out at 13000 once 3000 ms have passed.
     * A lastSendTime ahead of now is reset to now and that pass is skipped.
     */
    private void sendReport(ReportSender sender, long now, boolean bForce) {
        if (sender == null || !sender.connected) {
            return;
        }
        if (bForce) {
            if (sender.lastSendTime < 0) {
                sender.lastSendTime = now;
            }

            if (sender.lastSendTime > now) {
                sender.lastSendTime = now;
                return;
            }
            if (now - sender.lastSendTime < sender.interval) {
                return;
            }
        }

        JSONObject data = new JSONObject();
        try {
            data.put("ts", now);
            data.put("order", MsgSender.getMobileUptime() / 100);
            // type 1 carries the full state, type 2 is a plain heartbeat
            data.put("type", sender.dirty ? 1 : 2);
            // The flag is cleared before the payload is built; a failed send below sets it again
            // so the full state is retried.
            if (sender.dirty == true) {
                sender.dirty = false;
                // Appending "" turns a null session id into the text null; JSONObject.put with a
                // null value would drop the key instead.
                data.put("sessionId", state.sessionId + "");
                data.put("liveStatus", state.liveStatus);
                data.put("micStatus", state.micStatus);
                // liveInfo goes out only while live and with a nonzero push status. micInfo below
                // goes out only while mic status is 1, and uses mic-prefixed keys for size, codec
                // and push status.
                if (state.liveStatus == 1) {
                    if (state.mainStream != null && state.mainStream.pushStatus != 0) {
                        JSONObject liveInfo = new JSONObject();
                        liveInfo.put("videoAppId", state.mainStream.appId);
                        liveInfo.put("business", state.mainStream.business);
                        liveInfo.put("streamName", state.mainStream.streamName);
                        liveInfo.put("sid", state.mainStream.sid);
                        liveInfo.put("width", state.mainStream.width);
                        liveInfo.put("height", state.mainStream.height);
                        liveInfo.put("codec", state.mainStream.codec);
                        liveInfo.put("pushStatus", state.mainStream.pushStatus);
                        data.put("liveInfo", liveInfo);
                    }
                }
                if (state.micStatus == 1) {
                    if (state.micStream != null) {
                        JSONObject micInfo = new JSONObject();
                        micInfo.put("videoAppId", state.micStream.appId);
                        micInfo.put("business", state.micStream.business);
                        micInfo.put("streamName", state.micStream.streamName);
                        micInfo.put("sid", state.micStream.sid);
                        micInfo.put("micWidth", state.micStream.width);
                        micInfo.put("micHeight", state.micStream.height);
                        micInfo.put("micCodec", state.micStream.codec);
                        micInfo.put("micPushStatus", state.micStream.pushStatus);
                        micInfo.put("role", state.micStream.role);
                        micInfo.put("channelId", state.micStream.channelId);
                        micInfo.put("mixStreamName", state.micStream.mixStreamName);
                        micInfo.put("mixWidth", state.micStream.mixWidth);
                        micInfo.put("mixHeight", state.micStream.mixHeight);
                        micInfo.put("mixStatus", state.micStream.mixStatus);
                        micInfo.put("mixSid", state.micStream.mixSid);
                        micInfo.put("mixCodec", state.micStream.mixCodec);
                        micInfo.put("mixMode", state.micStream.mixMode);
                        data.put("micInfo", micInfo);
                    }
                }

            }

            if (sender.sender != null) {
                boolean bRet = sender.sender.send(data.toString().getBytes());
                if (!bRet) {
                    sender.dirty = true;
                }
                FaLogger.debug(LOG_TAG, (sender == mainSender ? "main sender" : "back sender")
                        + " bRet:" + bRet + " reportData:" + data.toString());
                // Updated after failed sends too, so a retry waits a full interval.
                sender.lastSendTime = System.currentTimeMillis();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the head of the queue and removes it only when the send succeeds, so a failed command
     * stays first and is retried on the next pass. Returns true only for a successful send.
     */
    private boolean sendCommand() {
        boolean bRet = false;
        if (commandSender != null) {
            if (commandQueue.size() > 0) {
                String content = commandQueue.peek();
                if (content != null) {
                    bRet = commandSender.sender.send(content.getBytes());
                    FaLogger.debug(LOG_TAG, "sendComand: " + content);
                }
                if (bRet) {
                    commandQueue.poll();
                }
            }
        }
        return bRet;
    }

    /**
     * Wraps the data as {bizType, data} and queues it. Returns false outside startMainReport to
     * stop, the only span in which the command sender exists.
     */
    public boolean enqueueCommand(int type, String data) {
        if (commandSender != null) {
            JSONObject cmd = new JSONObject();
            try {
                cmd.put("bizType", type);
                cmd.put("data", data);
                commandQueue.offer(cmd.toString());
            } catch (JSONException e) {

                e.printStackTrace();
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

}
