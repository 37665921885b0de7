/*
 * Each test starts a LocalServer on the root path that answers one cover JSON, and stops it
 * afterwards. The load helper builds a fresh view model, observes coverResult, calls loadStarCover
 * and waits until the observer has stored a value. Each test therefore checks the first value past
 * status 0: either one that carries the same star, or, with the server set to 500, an error
 * status.
 */
package com.zaltatro.fanxing.virtualavatar.viewmodel;

import android.app.Application;
import android.arch.lifecycle.Observer;
import android.util.Pair;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.fanxing.modul.externalreport.entity.LoadStatus;
import com.zaltatro.fanxing.virtualavatar.entity.StarEntity2;
import com.zaltatro.fanxing.virtualavatar.entity.VACoverResultEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import static com.zaltatro.fanxing.allinone.base.net.agent.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * The star cover made from the virtual avatar: the server's cover reaches coverResult with the
 * star it was asked for, and a failed request reports an error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VirtualAvatarStarCoverViewModelTest {

    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer("/");
        server.answer = "{\"cover\":\"http://img.example/cover.jpg\"}";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loadedCoverComesWithItsStar() {
        StarEntity2 star = new StarEntity2();
        LoadStatus<Pair<StarEntity2, VACoverResultEntity>> status = load(star);
        assertEquals(2, status.status);
        // assertSame checks identity: the exact star object passed in must come back in the pair.
        assertSame(star, status.data.first);
        assertEquals("http://img.example/cover.jpg", status.data.second.cover);
    }

    @Test
    public void failedRequestReportsAnError() {
        // Set before load, so the one request made gets this status.
        server.status = 500;
        assertEquals(3, load(new StarEntity2()).status);
    }

    private LoadStatus<Pair<StarEntity2, VACoverResultEntity>> load(StarEntity2 star) {
        VirtualAvatarStarCoverViewModel viewModel = new VirtualAvatarStarCoverViewModel(RuntimeEnvironment.getApplication());
        final AtomicReference<LoadStatus<Pair<StarEntity2, VACoverResultEntity>>> result = new AtomicReference<>();
        // observeForever needs no LifecycleOwner, so the view model can be watched without an
        // activity.
        viewModel.coverResult.observeForever(new Observer<LoadStatus<Pair<StarEntity2, VACoverResultEntity>>>() {
            @Override
            public void onChanged(LoadStatus<Pair<StarEntity2, VACoverResultEntity>> value) {
                // Skips null and status 0, so the stored value is one past status 0; any later
                // such value overwrites it.
                if (value != null && value.status != 0) {
                    result.set(value);
                }
            }
        });
        viewModel.loadStarCover(star, "42");
        await(result);
        // Null if the observer never stored a value.
        return result.get();
    }
}
