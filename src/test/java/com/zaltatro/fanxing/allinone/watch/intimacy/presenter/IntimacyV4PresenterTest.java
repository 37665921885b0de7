/*
 * Builds an IntimacyV4Presenter with a view that records its callback, then loads the viewer list
 * twice from a LocalServer. The first answer is a JSON object that parses into an
 * IntimacyViewerEntity; the second is a JSON array that cannot parse. Each result travels from the
 * server's thread into the AtomicReference, which LocalServer.await is given so the checks run
 * after the callback.
 */
package com.zaltatro.fanxing.allinone.watch.intimacy.presenter;

import android.app.Application;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.allinone.watch.intimacy.IntimacyV4Contract;
import com.zaltatro.fanxing.allinone.watch.intimacy.entity.IntimacyViewerEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The viewer list of a star's room is asked of the server and its rows, with the user's own,
 * reach the list view; a body that is not the list is reported as a data error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IntimacyV4PresenterTest {

    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer("/");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theViewersReachTheListAndABadBodyIsADataError() {
        // Holds responseType, entity and errorCode from the latest onViewerResult. It is an
        // AtomicReference because the callback may run on another thread.
        final AtomicReference<Object[]> result = new AtomicReference<>();
        IntimacyV4Contract.ViewerView view = new IntimacyV4Contract.ViewerView() {
            @Override
            public void setPresenter(IntimacyV4Contract.ViewerPresenter presenter) {
            }

            @Override
            public void onViewerResult(int responseType, IntimacyViewerEntity entity, int errorCode, String errorMessage) {
                // errorMessage is not kept; only the code is checked.
                result.set(new Object[]{responseType, entity, errorCode});
            }
        };
        IntimacyV4Presenter presenter = new IntimacyV4Presenter(RuntimeEnvironment.getApplication(), view);

        server.answer = "{\"platName\":\"fans\",\"self\":{\"userId\":5,\"nickName\":\"me\"},"
                + "\"list\":[{\"userId\":7,\"nickName\":\"a\",\"intimacyLevel\":3,\"guard\":1}]}";
        // The star id 99 is sent as starId=99 in the query of the recorded request.
        presenter.loadViewerList(99L);
        LocalServer.await(result);
        assertEquals("/room/aggregation/viewer_list_new", server.path);
        assertTrue(server.query, server.query.contains("starId=99"));
        // A responseType of 1 marks a parsed list; the bad body below gives 0.
        assertEquals(1, result.get()[0]);
        IntimacyViewerEntity entity = (IntimacyViewerEntity) result.get()[1];
        assertEquals("fans", entity.platName);
        assertEquals(5L, entity.self.userId);
        assertEquals(1, entity.list.size());
        assertEquals("a", entity.list.get(0).nickName);
        // The row's "guard":1 is what makes isGuard true.
        assertTrue(entity.list.get(0).isGuard());

        // Cleared so that the values read after the second await can only come from the second
        // call.
        result.set(null);
        // A JSON array where an object is expected, so parsing fails and the view gets error code
        // 200001.
        server.answer = "[1,2]";
        presenter.loadViewerList(99L);
        LocalServer.await(result);
        assertEquals(0, result.get()[0]);
        assertEquals(200001, result.get()[2]);
    }
}
