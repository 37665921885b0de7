/*
 * Starts CheckPermissionActivity with a launcher intent and moves the main looper 2 s so the
 * privacy notice dialog appears, then answers it. Declining must finish the activity with consent
 * still unset; agreeing must store consent, start MainFrameActivity and finish. The third test
 * writes both policy files into the privacy folder and stores notice text linking to the policy
 * URL. It then clicks that link's span and checks that the web page is handed the local file's
 * path.
 */
package com.zaltatro.fanxing.splash.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.config.AppConfig;
import com.zaltatro.fanxing.allinone.common.utils.SpHelper;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameActivity;
import com.zaltatro.fanxing.splash.entity.PrivacyParamEntity;
import com.zaltatro.fanxing.splash.policy.PrivacyAssets;
import com.zaltatro.fanxing.splash.privacy.PrivacyNoticeDialog;
import com.zaltatro.fanxing.splash.privacy.PrivacyUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * On a first start under the manifest's Application, the launch screen waits for the privacy
 * notice: nothing else starts until the user answers, and declining closes the app; agreeing
 * goes on through the splash step to the main frame.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckPermissionActivityTest {

    @Test
    public void aFirstStartAsksForPrivacyConsentAndDecliningCloses() {
        CheckPermissionActivity activity = Robolectric.buildActivity(CheckPermissionActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();

        // Two seconds of looper time let the delayed launch steps run up to the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyNoticeDialog);
        assertTrue(dialog.isShowing());
        // While the dialog waits, no other activity has been started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(PrivacyUtil.isStartAgreed(activity));

        View disagree = dialog.findViewById(R.id.privacy_notice_dialog_disagree);
        disagree.performClick();
        // Runs the work posted by the click before the activity's state is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertFalse(PrivacyUtil.isStartAgreed(activity));
    }

    @Test
    public void agreeingGoesOnToTheMainFrame() {
        CheckPermissionActivity activity = Robolectric.buildActivity(CheckPermissionActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyNoticeDialog);
        dialog.findViewById(R.id.privacy_notice_dialog_agree).performClick();
        // Another 2 s of looper time lets the splash step go on to start the main frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertTrue(PrivacyUtil.isStartAgreed(activity));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainFrameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPolicyLinkInTheNoticeOpensItsOwnLocalCopy() throws Exception {
        // The privacy folder under the application's files directory; each file written into it
        // holds its own name in UTF-8.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "privacy");
        dir.mkdirs();
        for (String name : new String[]{PrivacyAssets.privacyPolicyFile, PrivacyAssets.userAgreementFile}) {
            FileOutputStream out = new FileOutputStream(new File(dir, name));
            out.write(name.getBytes("UTF-8"));
            out.close();
        }
        // The start_privacy_content preference holds HTML with one anchor whose href is
        // AppConfig's policy URL; the dialog is expected to show it as its content.
        SpHelper.put(RuntimeEnvironment.getApplication(), "start_privacy_content",
                "<a href=\"" + AppConfig.getPrivacyPolicyUrl() + "\">《隐私政策》</a>");
        CheckPermissionActivity activity = Robolectric.buildActivity(CheckPermissionActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.privacy_notice_dialog_content);
        Spanned text = (Spanned) content.getText();
        // The first ClickableSpan is that anchor; its onClick is called directly instead of
        // tapping at coordinates.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(content);

        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyWebActivity.class.getName(), page.getComponent().getClassName());
        PrivacyParamEntity param = page.getParcelableExtra("PRIVACY_PARAM");
        // The page's PRIVACY_PARAM has to point at the local copy's absolute path.
        assertEquals(new File(dir, PrivacyAssets.privacyPolicyFile).getAbsolutePath(), param.filePath);
    }
}
