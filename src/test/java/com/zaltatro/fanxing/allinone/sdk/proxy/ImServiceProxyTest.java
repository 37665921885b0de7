package com.zaltatro.fanxing.allinone.sdk.proxy;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.dialogtab.PrivateChatDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/**
 * In the main process the live room gets its private-chat tab from the IM module through the
 * proxy, which only works once the application has registered the IM provider at its start.
 */
@RunWith(RobolectricTestRunner.class)
public class ImServiceProxyTest {

    @Test
    public void roomGetsItsPrivateChatTab() {
        assertTrue(ImServiceProxy.getInstance().createIMPrivateChatDialogFragment(false, null)
                instanceof PrivateChatDialog);
    }
}
