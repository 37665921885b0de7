/*
 * Drives LibGDXStage with no screen: setUp installs GdxTestHost and builds a fresh stage and a
 * listener that logs each callback as text in heard, so one toString comparison checks both which
 * callbacks came and their order. The first test feeds kill-dragon messages through
 * SocketManager.dispatch, steps frames with act and draw, flushes posted render-thread work after
 * each step, and reads the stage's actors by type. The second builds two OtherPlane actors on one
 * TextureAtlas and clears one of them.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketManager;
import com.zaltatro.fanxing.allinone.watch.gift.core.render.GiftStageAnimListener;
import com.zaltatro.fanxing.allinone.watch.gift.core.render.entity.GiftRenderData;
import com.zaltatro.fanxing.allinone.watch.gift.service.common.entity.AnimType;
import com.zaltatro.fanxing.allinone.watch.gift.service.common.entity.GiftDO;
import com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.game.dragon.BloodProgressBar;
import com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.game.dragon.DragonActor;
import com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.game.hero.OtherPlane;
import com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.entity.KillDragonOtherPlaneEntity;
import com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.entity.DragonGameDragonHpMsg;
import com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.entity.KillDragonResultMsg;
import com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.entity.KillDragonTakeOffSocketEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The kill-dragon game runs in the gift stage: a KILL_DRAGON play puts the dragon and its blood
 * bar on the stage, the room socket's kill-dragon messages bring the dragon's health and other
 * players' planes, and the result plays the end, after which the game leaves the stage and the
 * listener hears it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.badlogic.gdx", shadows = {GdxTestHost.ShadowBufferUtils.class, GdxTestHost.ShadowGdx2DPixmap.class})
public class KillDragonGameTypeTest {

    // Entries read like "loaded 7", "fail 8" or "finished 7": the callback's kind, then the gift
    // id.
    private final List<String> heard = new ArrayList<>();
    private LibGDXStage stage;
    private GiftStageAnimListener listener;

    @Before
    public void setUp() {
        // Must come before the stage is built, since it sets Gdx and empties posted; running
        // before each test also undoes the GL wrapper that the atlas test installs.
        GdxTestHost.install();
        stage = new LibGDXStage() {
            @Override
            public void keyBack() {
            }
        };
        listener = new GiftStageAnimListener() {
            @Override
            public void onLoadResFail(GiftRenderData data) {
                heard.add("fail " + data.getGiftInfo().giftid);
            }

            @Override
            public void onLoadResSuccess(GiftRenderData data) {
                heard.add("loaded " + data.getGiftInfo().giftid);
            }

            @Override
            public void onFinishRender(GiftRenderData data) {
                heard.add("finished " + data.getGiftInfo().giftid);
            }
        };
    }

    @Test
    public void gamePlaysOnTheStageUntilItsResultHasPlayed() {
        // The load callback comes back within addAnim, as the next line reads heard without
        // stepping any frame.
        stage.addAnim(gift(7), AnimType.KILL_DRAGON, listener);
        assertEquals("[loaded 7]", heard.toString());
        assertEquals(1, count(DragonActor.class));
        assertEquals(1, count(BloodProgressBar.class));

        DragonGameDragonHpMsg hp = new DragonGameDragonHpMsg();
        // A percent; the bar shows it as a fraction, 40 becoming 0.4.
        hp.dragonHpPercent = 40;
        send(400106, hp);
        KillDragonTakeOffSocketEntity takeOff = new KillDragonTakeOffSocketEntity();
        takeOff.planeModel = "A";
        takeOff.playerNickname = "pilot";
        send(400107, takeOff);
        assertEquals(0.4f, find(BloodProgressBar.class).getValue(), 0.001f);
        assertEquals(1, count(OtherPlane.class));
        // Thirty steps of 1/60 s, half a second of game time, with the plane in play.
        frames(30);

        // A second play while the game runs is turned away.
        stage.addAnim(gift(8), AnimType.KILL_DRAGON, listener);
        assertEquals("[loaded 7, fail 8]", heard.toString());

        KillDragonResultMsg result = new KillDragonResultMsg();
        result.isFinish = true;
        result.result = "DEATH";
        // Two frames after a finished result are enough for the game to leave, which empties the
        // stage and reports finished 7 after the earlier fail 8.
        send(400105, result);
        frames(2);
        assertEquals("[loaded 7, fail 8, finished 7]", heard.toString());
        assertEquals(0, stage.getActors().size);
    }

    /** A plane that leaves the game leaves the planes' atlas, which the other planes draw from, as it was. */
    @Test
    public void aClearedPlaneLeavesTheSharedAtlas() {
        // Textures get a GL name here, so that a disposed one shows.
        final GL20 gl = Gdx.gl;
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[]{GL20.class},
                (p, m, a) -> m.getName().equals("glGenTexture") ? 1 : m.invoke(gl, a));
        TextureAtlas atlas = new TextureAtlas(Gdx.files.internal("killDragonPlane.txt"));
        KillDragonTakeOffSocketEntity takeOff = new KillDragonTakeOffSocketEntity();
        takeOff.planeModel = "A";
        takeOff.playerNickname = "pilot";
        OtherPlane leaving = new OtherPlane(atlas, stage);
        leaving.setEntity(KillDragonOtherPlaneEntity.OtherPlaneModelEntity.initWithSocketEntity(takeOff));
        OtherPlane staying = new OtherPlane(atlas, stage);
        stage.addActor(staying);
        staying.setEntity(KillDragonOtherPlaneEntity.OtherPlaneModelEntity.initWithSocketEntity(takeOff));

        leaving.clear();

        // A nonzero handle means the clearing plane did not dispose the atlas texture that the
        // staying plane draws from; the atlas is disposed here by the test that made it.
        assertTrue(atlas.getTextures().first().getTextureObjectHandle() != 0);
        atlas.dispose();
    }

    private static GiftRenderData gift(int id) {
        GiftDO gift = new GiftDO();
        gift.giftid = id;
        return new GiftRenderData(gift);
    }

    /** A message of the room socket, as its processor hands it on converted. */
    private void send(int cmd, Object entity) {
        // runPosted after dispatch runs whatever handling was queued for the render thread, so the
        // assertions that follow see the stage already changed.
        SocketMessage message = new SocketMessage(cmd, "");
        message.payload = entity;
        SocketManager.dispatch(message);
        GdxTestHost.runPosted();
    }

    // Each frame acts, draws, then runs posted work, in the order a render loop would.
    private void frames(int count) {
        for (int i = 0; i < count; i++) {
            stage.act(1f / 60f);
            stage.draw();
            GdxTestHost.runPosted();
        }
    }

    private int count(Class<?> type) {
        int n = 0;
        for (Actor actor : stage.getActors()) {
            if (type.isInstance(actor)) {
                n++;
            }
        }
        return n;
    }

    // Returns the first matching actor; if none matches, it throws an AssertionError naming the
    // type, so the test fails with that text.
    private <T> T find(Class<T> type) {
        for (Actor actor : stage.getActors()) {
            if (type.isInstance(actor)) {
                return type.cast(actor);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " on the stage");
    }
}
