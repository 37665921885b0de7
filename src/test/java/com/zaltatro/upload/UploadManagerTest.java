/*
 * Both tests use the one UploadManager singleton, each with its own id (101 and 102), so a
 * listener added in one test does not hear the other test's upload. FileUpload either sets its
 * link or throws. Recorder logs the callbacks and opens a latch on finish or error, and the test
 * thread waits on that latch before it checks the outcome.
 */
package com.zaltatro.upload;

import android.app.Application;

import com.zaltatro.upload.listener.UploadListener;
import com.zaltatro.upload.model.BaseUpload;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * An upload handed to the manager is scheduled at once, runs, and the listener registered for its
 * id hears it start and finish; a failed one is reported as an error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadManagerTest {

    private static class FileUpload extends BaseUpload {
        private final boolean fail;

        /**
         * Sets the inherited uploadId directly; the tests rely on it matching the id passed to
         * addListener.
         */
        FileUpload(long id, boolean fail) {
            this.uploadId = id;
            this.fail = fail;
        }

        @Override
        public void upload() throws Exception {
            if (fail) {
                throw new java.io.IOException("refused");
            }
            link = "http://files/" + uploadId;
        }
    }

    private static class Recorder implements UploadListener {
        /**
         * Each callback appends its word with a trailing space except finish, so a clean run reads
         * exactly "add start finish".
         */
        final StringBuilder events = new StringBuilder();
        /**
         * A count of one means whichever of onFinish or onError fires first releases the waiting
         * test.
         */
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * Holds the message that onError passes in; it stays null if no error is reported.
         */
        final AtomicReference<String> error = new AtomicReference<>();

        @Override public void onAdd(BaseUpload upload) { events.append("add "); }
        @Override public void onStart(BaseUpload upload) { events.append("start "); }
        /**
         * Progress, pause, cancel and remove are ignored, so events records only add, start and
         * finish.
         */
        @Override public void onProgress(BaseUpload upload, float progress, float speed) { }
        @Override public void onPause(BaseUpload upload) { }
        @Override public void onCancel(BaseUpload upload) { }
        @Override public void onRemove(BaseUpload upload) { }
        @Override public void onError(BaseUpload upload, boolean isNoWifi, String errorMsg, int errorState) {
            error.set(errorMsg);
            done.countDown();
        }
        @Override public void onFinish(BaseUpload upload) {
            events.append("finish");
            done.countDown();
        }
    }

    @Test
    public void anAddedUploadRunsAndItsListenerHearsItFinish() throws InterruptedException {
        FileUpload upload = new FileUpload(101L, false);
        Recorder recorder = new Recorder();
        UploadManager.getInstance().addListener(101L, recorder);
        UploadManager.getInstance().enqueue(upload);
        // await returns false after five seconds without an end, which fails the test with this
        // message instead of letting it hang.
        assertTrue("the upload did not end", recorder.done.await(5, TimeUnit.SECONDS));
        // Comparing the whole string checks the order of the callbacks and that none of them
        // repeats.
        assertEquals("add start finish", recorder.events.toString());
        assertEquals("http://files/101", upload.link);
        // The status is read after the latch, so this passes only if the upload is marked finished
        // by the time onFinish fires.
        assertEquals(BaseUpload.STATUS_FINISHED, upload.getUploadStatus());
    }

    @Test
    public void aFailedUploadIsReportedAsAnError() throws InterruptedException {
        FileUpload upload = new FileUpload(102L, true);
        Recorder recorder = new Recorder();
        UploadManager.getInstance().addListener(102L, recorder);
        UploadManager.getInstance().enqueue(upload);
        assertTrue("the upload did not end", recorder.done.await(5, TimeUnit.SECONDS));
        // The message is the one the IOException carried out of FileUpload.upload.
        assertEquals("refused", recorder.error.get());
        assertEquals(BaseUpload.STATUS_FAILED, upload.getUploadStatus());
    }
}
