package com.zaltatro.apm.crash.record;

import android.content.Context;

import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the record of the crash being handled (its type and time) and saves it to a file in the
 * app's files folder, so that it outlives the process. Type 2 marks a native crash, type 5 one
 * from a hooked environment.
 */
public class CrashRecorder {
    static final String DIR = "crash_record";
    private static final CrashRecorder INSTANCE = new CrashRecorder();

    private int crashType;
    private long crashTime;

    public static CrashRecorder getInstance() {
        return INSTANCE;
    }

    public synchronized void setCrashType(int crashType) {
        this.crashType = crashType;
        this.crashTime = System.currentTimeMillis();
    }

    /**
     * Writes the record; an error while writing is dropped, as the process is going down.
     */
    public synchronized void save() {
        try {
            JSONObject json = new JSONObject();
            json.put("crashType", crashType);
            json.put("crashTime", crashTime);
            write(AppContextHolder.getContext(), "crash.json", json.toString());
        } catch (JSONException | IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    static void write(Context context, String name, String content) throws IOException {
        File dir = new File(context.getFilesDir(), DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        FileOutputStream out = new FileOutputStream(new File(dir, name));
        try {
            out.write(content.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }
}
