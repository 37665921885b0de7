package com.zaltatro.fanxing.modul.mainframe.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.modul.mainframe.entity.AnchorNotificationInfoEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The anchor dialog loads its notification and submits the typed code through the server; the
 * view hears 1 for an answer and 2 when no server answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnchorDialogPresenterTest {

    private HttpServer server;
    private final AtomicReference<String> seenBody = new AtomicReference<>();

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
                seenBody.set(exchange.getRequestURI().getRawQuery() + " " + (scanner.hasNext() ? scanner.next() : ""));
                byte[] bytes = "{\"status\":1,\"data\":{}}".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream os = exchange.getResponseBody();
                os.write(bytes);
                os.close();
            }
        });
        server.start();
        System.setProperty(RequestAgent.BASE_ADDRESS_PROPERTY, "http://localhost:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        System.clearProperty(RequestAgent.BASE_ADDRESS_PROPERTY);
        server.stop(0);
    }

    @Test
    public void theViewGetsTheNotificationAndTheCodesAnswer() {
        RecordingView view = new RecordingView();
        AnchorDialogPresenter presenter = new AnchorDialogPresenter(RuntimeEnvironment.getApplication(), view);
        assertTrue(view.presenter == presenter);

        presenter.loadNotification();
        waitFor(view.notificationResult);
        assertEquals(Integer.valueOf(1), view.notificationResult.get());
        assertNotNull(view.notification);

        presenter.submitCode("A1B2");
        waitFor(view.codeResult);
        assertEquals(Integer.valueOf(1), view.codeResult.get());
        assertTrue(seenBody.get(), seenBody.get().contains("A1B2"));
    }

    @Test
    public void noServerMeansANetworkError() {
        server.stop(0);
        RecordingView view = new RecordingView();
        new AnchorDialogPresenter(RuntimeEnvironment.getApplication(), view).submitCode("A1B2");
        waitFor(view.codeResult);
        assertEquals(Integer.valueOf(2), view.codeResult.get());
    }

    private static class RecordingView implements AnchorDialogPresenterContract.View {
        AnchorDialogPresenterContract.Presenter presenter;
        final AtomicReference<Integer> notificationResult = new AtomicReference<>();
        final AtomicReference<Integer> codeResult = new AtomicReference<>();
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

    private static void waitFor(AtomicReference<?> ref) {
        long end = System.currentTimeMillis() + 10000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        assertNotNull("no answer reached the view", ref.get());
    }
}
