/*
 * Writes a monitor_config.json into the folder named by the app-side MonitorConfig, starts
 * AppMonitor with that config, and checks the three values in the settings singleton.
 */
package com.zaltatro.common.app.monitor;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * At start-up the Application hands the app's monitor config to AppMonitor, which reads the
 * monitor settings from the config's folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppMonitorTest {

    @Test
    public void startReadsTheSettingsFromTheMonitorFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Two classes share the name MonitorConfig: this one gives the folder, and the one read
        // after start() holds the settings.
        com.zaltatro.fanxing.common.monitor.MonitorConfig appConfig =
                new com.zaltatro.fanxing.common.monitor.MonitorConfig(app);
        File dir = new File(appConfig.getMonitorDir());
        // The folder has to exist before the file is written, so the test creates it when it is
        // missing.
        assertTrue(dir.isDirectory() || dir.mkdirs());
        FileOutputStream out = new FileOutputStream(new File(dir, "monitor_config.json"));
        try {
            out.write("{\"blockThreshold\":500,\"fpsSampleInterval\":250,\"isExitMode\":true}".getBytes("UTF-8"));
        } finally {
            out.close();
        }

        AppMonitor.getInstance().setConfig(appConfig);
        // setConfig comes before start(), because start() reads the settings from the config's
        // folder.
        AppMonitor.getInstance().start();

        com.zaltatro.common.app.monitor.config.MonitorConfig settings =
                com.zaltatro.common.app.monitor.config.MonitorConfig.getInstance();
        assertEquals(500, settings.getBlockThreshold());
        assertEquals(250, settings.getFpsSampleInterval());
        assertTrue(settings.isExitMode());
    }
}
