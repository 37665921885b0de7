/*
 * Keeps the monitor's tunable settings in one lazily created singleton. loadFromDir reads
 * monitor_config.json from a directory and hands its text to parseConfig, which binder code also
 * calls directly with a JSON string; single setters change individual values afterwards. Defaults
 * are 1000 for the block threshold and the fps interval, 3000 for the ANR interval, and false for
 * every flag. setHookMode also pushes the new value to the host.
 */
package com.zaltatro.common.app.monitor.config;

import android.text.TextUtils;

import com.zaltatro.common.app.monitor.MonitorManager;
import com.zaltatro.common.app.monitor.MonitorUtils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MonitorConfig {

    public static MonitorConfig getInstance() {
        return InstanceHolder.instance;
    }

    private String configDir;
    private int blockThreshold = 1000;
    private int fpsSampleInterval = 1000;
    private int anrSampleInterval = 3000;
    private boolean exitMode = false;
    private boolean hookMode = false;
    private boolean pageAutoProf = false;
    private String[] strictMethodArray = new String[0];

    private MonitorConfig() {
    }

    /**
     * Remembers dir even when the file is missing; an absent or empty file leaves current values
     * untouched.
     */
    public void loadFromDir(String dir) {
        configDir = dir;
        File configFile = new File(dir, "monitor_config.json");
        if (configFile.exists()) {
            String content = MonitorUtils.readFile(configFile.getAbsolutePath());
            MonitorUtils.log("Config: " + content);
            if (!TextUtils.isEmpty(content)) {
                parseConfig(content);
            }
        }
    }

    public void parseConfig(String content) {
        // Malformed text throws in the JSONObject constructor before any field is assigned, so
        // previous values survive. A valid object instead resets every missing key to its default:
        // {"isHookMode":true} sets blockThreshold back to 1000. strictMethodArray is replaced only
        // when its key is present.
        try {
            JSONObject config = new JSONObject(content);
            blockThreshold = config.optInt("blockThreshold", 1000);
            fpsSampleInterval = config.optInt("fpsSampleInterval", 1000);
            anrSampleInterval = config.optInt("anrSampleInterval", 3000);
            exitMode = config.optBoolean("isExitMode", false);
            hookMode = config.optBoolean("isHookMode", false);
            pageAutoProf = config.optBoolean("isPageAutoProf", false);
            JSONArray array = config.optJSONArray("strictMethodArray");
            if (array != null) {
                int size = array.length();
                strictMethodArray = new String[size];
                for (int i = 0; i < size; i++) {
                    strictMethodArray[i] = array.optString(i);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getBlockThreshold() {
        return blockThreshold;
    }

    public void setBlockThreshold(int blockThreshold) {
        this.blockThreshold = blockThreshold;
    }

    public int getFpsSampleInterval() {
        return fpsSampleInterval;
    }

    public void setFpsSampleInterval(int fpsSampleInterval) {
        this.fpsSampleInterval = fpsSampleInterval;
    }

    public void setAnrSampleInterval(int anrSampleInterval) {
        this.anrSampleInterval = anrSampleInterval;
    }

    public boolean isExitMode() {
        return exitMode;
    }

    public void setExitMode(boolean exitMode) {
        this.exitMode = exitMode;
    }

    public void setHookMode(boolean hookMode) {
        this.hookMode = hookMode;
        MonitorManager.getInstance().getHost().setHookMode(hookMode);
    }

    public void setPageAutoProf(boolean pageAutoProf) {
        this.pageAutoProf = pageAutoProf;
    }

    /**
     * The JVM initialises this holder class on the first getInstance call, so the instance is
     * created once, lazily, without explicit locking.
     */
    private static final class InstanceHolder {
        private static final MonitorConfig instance = new MonitorConfig();
    }
}
