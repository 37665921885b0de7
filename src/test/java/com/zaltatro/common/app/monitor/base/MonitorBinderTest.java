package com.zaltatro.common.app.monitor.base;

import android.app.Application;
import android.os.Binder;
import android.os.Parcel;

import com.zaltatro.common.app.monitor.config.MonitorConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A client of the monitor service sends a transaction code with two string arguments (or none);
 * the binder applies it to the monitor and answers whether it succeeded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MonitorBinderTest {

    private static boolean transact(Binder binder, int code, String... args) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInt(args.length);
            for (String arg : args) {
                data.writeString(arg);
            }
            data.setDataPosition(0);
            assertTrue(binder.transact(code, data, reply, 0));
            reply.setDataPosition(0);
            return reply.readInt() == 1;
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    @Test
    public void aSettingTransactionReachesTheMonitorConfigAndHookStateIsAnswered() throws Exception {
        MonitorBinder binder = new MonitorBinder();

        assertTrue(transact(binder, 773, "320", null));
        assertEquals(320, MonitorConfig.getInstance().getBlockThreshold());
        assertTrue(transact(binder, 772, "90", null));
        assertEquals(90, MonitorConfig.getInstance().getFpsSampleInterval());

        // No hook library is loaded in this process, so the host reports nothing hooked.
        assertFalse(transact(binder, 769));
        // A hook-library load with no library at hand fails.
        assertFalse(transact(binder, 257, "/none/hook.so", "/none/hook.dex"));
    }
}
