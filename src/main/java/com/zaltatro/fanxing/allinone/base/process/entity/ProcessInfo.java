package com.zaltatro.fanxing.allinone.base.process.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One of the app's processes and whether it runs.
 */
public class ProcessInfo {

    private final String processName;
    private volatile boolean running;

    public ProcessInfo(String processName) {
        this.processName = processName;
    }

    public String getProcessName() {
        return processName;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * A socket push's content as JSON to hand to another process: a JSON object as it is, or
     * text that holds one; null for anything else.
     */
    public static JSONObject parseContent(int cmd, Object content) {
        if (content instanceof JSONObject) {
            return (JSONObject) content;
        }
        if (content instanceof String) {
            try {
                return new JSONObject((String) content);
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }
}
