package com.zaltatro.svmontage.upload;

import android.app.Application;
import android.content.Intent;

import com.zaltatro.fanxing.allinone.base.net.agent.LocalServer;
import com.zaltatro.svmontage.SMLvSession;
import com.zaltatro.svmontage.material.model.bean.VideoMaterialEntity;
import com.zaltatro.svmontage.module.player.entity.BunchAudioInfo;
import com.zaltatro.svmontage.upload.event.PanelCallback;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A montage whose materials are up is published by the upload service: it asks for the montage's
 * id and posts the montage with its materials in order; a refused id, or a material that can't be
 * made, ends the publish as failed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SMUploadServiceTest {

    private LocalServer server;
    private final List<PanelCallback> results = new CopyOnWriteArrayList<>();

    public void onEvent(PanelCallback panel) {
        results.add(panel);
    }

    @Before
    public void setUp() throws Exception {
        server = new LocalServer("/");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        SMUploadManager.getInstance().cancelPublish();
        server.stop();
    }

    private static SMLvSession montage() {
        SMLvSession session = new SMLvSession();
        session.sessionId = "s1";
        session.audio = new BunchAudioInfo();
        session.audio.audioId = "a9";
        session.audio.hash = "H9";
        for (int i = 0; i < 2; i++) {
            VideoMaterialEntity material = new VideoMaterialEntity();
            material.videoId = "v" + i;
            material.startTime = 1000;
            material.endTime = 3000 + i * 1000;
            session.materials.add(material);
        }
        return session;
    }

    /** Runs the service for each start that is waiting, as the system would. */
    private static void runStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Robolectric.buildIntentService(SMUploadService.class, intent).handleIntent();
        }
    }

    @Test
    public void theServicePublishesTheMontageUnderTheIdItAskedFor() throws Exception {
        server.answers.put("/shortvideo/chuanchuan/lv/id", "{\"status\":1,\"data\":{\"lvid\":\"lv7\"}}");
        server.answers.put("/shortvideo/chuanchuan/lv/publish", "{\"status\":1,\"data\":{}}");
        SMUploadManager.getInstance().publish(RuntimeEnvironment.getApplication(), montage());
        assertTrue(SMUploadManager.getInstance().isUploading());
        runStartedServices();

        assertEquals("/shortvideo/chuanchuan/lv/publish", server.path);
        JSONObject body = new JSONObject(new JSONObject(server.body).getString("video_body"));
        assertEquals("lv7", body.getString("lvid"));
        assertEquals("a9", body.getString("mixsongid"));
        assertEquals("v1", body.getJSONArray("items").getJSONObject(1).getString("video_id"));
        assertEquals(3000, body.getJSONArray("items").getJSONObject(1).getLong("seq_duration"));
        assertEquals(1, results.size());
        assertTrue(results.get(0).success);
        assertFalse(SMUploadManager.getInstance().isUploading());
    }

    @Test
    public void aRefusedIdEndsThePublishUnsent() throws Exception {
        server.answers.put("/shortvideo/chuanchuan/lv/id", "{\"status\":0,\"errorcode\":100}");
        SMUploadManager.getInstance().publish(RuntimeEnvironment.getApplication(), montage());
        runStartedServices();

        assertEquals("/shortvideo/chuanchuan/lv/id", server.path);
        assertEquals(1, results.size());
        assertFalse(results.get(0).success);
    }

    @Test
    public void aMaterialThatCannotBeMadeEndsThePublishUnsent() throws Exception {
        SMLvSession session = montage();
        session.materials.get(1).videoId = null;
        session.recordSession = new com.zaltatro.fanxing.shortvideo.entity.RecordSession();
        SMUploadManager.getInstance().publish(RuntimeEnvironment.getApplication(), session);
        runStartedServices();

        long end = System.currentTimeMillis() + 10000;
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(1, results.size());
        assertFalse(results.get(0).success);
        assertNull(server.path);
        assertFalse(SMUploadManager.getInstance().isUploading());
    }
}
