/*
 * Runs AnchorDialogPresenter against a LocalServer on the root path, made fresh for each test and
 * stopped after it, and records the view's callbacks in a RecordingView. Each test makes a call,
 * passes the matching AtomicReference to LocalServer.await, and then reads the result the view was
 * given.
 */
package com.zaltatro.fanxing.modul.mainframe.presenter;

import static com.zaltatro.fanxing.allinone.base.net.agent.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zaltatro.fanxing.modul.mainframe.entity.AnchorNotificationInfoEntity;
import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The anchor dialog loads its notification and submits the typed code through the server; the
 * view hears 1 for an answer and 2 when no server answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnchorDialogPresenterTest {

    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer("/");
        // The server's answer: status 1 with an empty data object, which the test expects both the
        // notification and the code to take as answered.
        server.answer = "{\"status\":1,\"data\":{}}";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theViewGetsTheNotificationAndTheCodesAnswer() {
        RecordingView view = new RecordingView();
        AnchorDialogPresenter presenter = new AnchorDialogPresenter(RuntimeEnvironment.getApplication(), view);
        // The presenter's constructor hands itself to the view through setPresenter, and the same
        // instance must arrive.
        assertTrue(view.presenter == presenter);

        presenter.loadNotification();
        await(view.notificationResult);
        assertEquals(Integer.valueOf(1), view.notificationResult.get());
        assertNotNull(view.notification);

        presenter.submitCode("A1B2");
        await(view.codeResult);
        assertEquals(Integer.valueOf(1), view.codeResult.get());
        // The code may travel in the query string or in the body, so both are joined before the
        // search, and the joined text is also the failure message.
        String sent = server.query + " " + server.body;
        assertTrue(sent, sent.contains("A1B2"));
    }

    @Test
    public void noServerMeansANetworkError() {
        // Stopped before the request, so nothing answers and the view must be told 2.
        server.stop();
        RecordingView view = new RecordingView();
        new AnchorDialogPresenter(RuntimeEnvironment.getApplication(), view).submitCode("A1B2");
        await(view.codeResult);
        assertEquals(Integer.valueOf(2), view.codeResult.get());
    }

    private static class RecordingView implements AnchorDialogPresenterContract.View {
        AnchorDialogPresenterContract.Presenter presenter;
        /**
         * Both stay null until the matching callback sets them.
         */
        final AtomicReference<Integer> notificationResult = new AtomicReference<>();
        final AtomicReference<Integer> codeResult = new AtomicReference<>();
        /**
         * Set from the notification callback's entity; the first test checks it is not null.
         */
        AnchorNotificationInfoEntity notification;

        @Override
        public void setPresenter(AnchorDialogPresenterContract.Presenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onNotificationResult(int result, AnchorNotificationInfoEntity entity) {
            notification = entity;
            notificationResult.set(result);
        }

        @Override
        public void onCodeResult(int result) {
            codeResult.set(result);
        }
    }
}
