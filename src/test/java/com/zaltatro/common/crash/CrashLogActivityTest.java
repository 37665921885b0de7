/*
 * Writes a one-line crash text to the path that FxMockInterfaceProxy.getFileName3 returns, then
 * starts CrashLogActivity. It polls the content view until that text appears, and finally checks
 * both the content and the exact title string.
 */
package com.zaltatro.common.crash;

import android.os.Looper;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.test.FxMockInterfaceProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The crash log page reads the crash file that the app writes and shows what it holds.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashLogActivityTest {

    @Test
    public void theRecordedCrashIsShown() throws Exception {
        File file = new File(FxMockInterfaceProxy.getFileName3());
        // mkdirs creates the missing parent folders so that the stream can open; when they already
        // exist it returns false, and that result is ignored.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write("NullPointerException at Foo.bar".getBytes("UTF-8"));
        out.close();

        // setup runs create, start and resume, so any reading that the activity begins in those
        // steps is under way before the loop starts.
        CrashLogActivity activity = Robolectric.buildActivity(CrashLogActivity.class).setup().get();
        TextView content = activity.findViewById(R.id.tv_content);
        // The read may finish off the main thread. The loop therefore idles the main looper every
        // 20 ms until the text shows or ten seconds pass, and on a timeout the assertion below
        // prints the text that is shown.
        long end = System.currentTimeMillis() + 10000;
        while (!content.getText().toString().contains("Foo.bar") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertTrue(content.getText().toString(), content.getText().toString().contains("NullPointerException at Foo.bar"));
        // The title is compared exactly, so any change to the string that the activity sets after
        // a successful read breaks this check.
        assertEquals("读取完毕,有记录", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }
}
