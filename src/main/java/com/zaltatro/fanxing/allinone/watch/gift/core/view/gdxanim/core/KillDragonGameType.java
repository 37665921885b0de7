/*
 * Runs the kill-dragon game on the libGDX gift stage, with the running flag marking one live game
 * at a time. setConfig builds the game through start and reports load success, or load failure
 * when a game is already running or start throws. Game updates and the real-end message are
 * reposted to the render thread and ignored once running is false. Every way out goes through end
 * and release, which remove the game's actors, stop the agent and observer and forget the gift and
 * listener; only the real-end message calls onFinishRender.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core;

import android.os.Message;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.Array;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtil;
import com.zaltatro.fanxing.allinone.watch.gift.core.render.GiftStageListener;
import com.zaltatro.fanxing.allinone.watch.gift.core.render.GiftStageAnimListener;
import com.zaltatro.fanxing.allinone.watch.gift.core.render.config.RenderConfig;
import com.zaltatro.fanxing.allinone.watch.gift.core.render.entity.GiftRenderData;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.config.KillDragonGameConfig;
import com.zaltatro.fanxing.allinone.watch.killdragon.GameLogicMsg;
import com.zaltatro.fanxing.allinone.watch.killdragon.GameMsgObserver;
import com.zaltatro.fanxing.allinone.watch.killdragon.MessageObserver;
import com.zaltatro.fanxing.allinone.watch.killdragon.ObserverHub;
import com.zaltatro.fanxing.allinone.watch.killdragon.agent.KillDragonAgent;
import com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.game.dragon.BloodProgressBar;
import com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.game.dragon.DragonActor;
import com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.game.dragon.FailBoomActor;
import com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.game.hero.OtherPlane;
import com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logger.KillDragonLogger;
import com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.entity.DragonGameDragonHpMsg;
import com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.entity.KillDragonOtherPlaneEntity;
import com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.entity.KillDragonResultMsg;
import com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.entity.KillDragonTakeOffSocketEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The kill-dragon game type of the gift stage. A KILL_DRAGON play starts the game on the stage:
 * the dragon with its blood bar. The game's messages (ObserverHub.updateGameMsg, type
 * UpdateGameMsg; KillDragonAgent hands on the room socket's) move it on: the dragon's health, other players' planes taking off, the result,
 * which plays the dragon's lost or win animation and then the end's explosions (FailBoomActor).
 * The game really ends with message 14: its actors leave the stage and the listener hears that
 * the play has finished.
 */
public class KillDragonGameType implements IFKillDragonGameType, MessageObserver, GameMsgObserver, DragonActor.DragonAnimListener {

    /** Seconds per frame of the game's frame animations (24 frames a second). */
    private static final float FRAME_DURATION = 1f / 24f;
    /** 游戏真正结束 */
    private static final int MSG_ON_GAME_REAL_END = 14;

    /**
     * Stage the game's actors are added to; its size fixes their layout in start.
     */
    private final LibGDXStage stage;
    /**
     * The game's frames and their config come with the gift's resources, which the gift animation
     * download (not in the tree) fetches; without them the dragon shows its built-in picture.
     */
    private final KillDragonGameConfig gameConfig = new KillDragonGameConfig();
    /**
     * Every plane added since start, kept so release can clear them.
     */
    private final List<OtherPlane> planes = new ArrayList<>();
    /**
     * data and listener are set only after start succeeds and cleared by release; end passes them
     * to onFinishRender.
     */
    private GiftRenderData data;
    private GiftStageAnimListener listener;
    /**
     * Loaded in start and shared by all planes; disposed last in release.
     */
    private TextureAtlas planeAtlas;
    private DragonActor dragon;
    private BloodProgressBar bloodBar;
    private FailBoomActor failBoom;
    private KillDragonAgent agent;
    /**
     * True from inside start until release; it refuses a second setConfig and turns late updates,
     * end sequences and end calls into no-ops.
     */
    private boolean running;

    public KillDragonGameType(LibGDXStage stage) {
        this.stage = stage;
    }

    /**
     * The frames animName/frameDirName/0.png up to (frameCount - 1).png as one animation; each
     * texture is added to textures, whose owner disposes them. Call on the render thread.
     */
    public static Animation<TextureRegion> getAnim(String animName, KillDragonGameConfig.BaseGameConfig config, List<Texture> textures) {
        // With frameCount 0 the animation has no frames; 24 frames at FRAME_DURATION span one
        // second.
        Array<TextureRegion> frames = new Array<>();
        for (int i = 0; i < config.frameCount; i++) {
            // Loads from an absolute file path; a missing frame makes the Texture constructor
            // throw, leaving earlier frames' textures in the list for the owner to dispose.
            Texture texture = new Texture(Gdx.files.absolute(animName + File.separator + config.frameDirName + File.separator + i + ".png"));
            textures.add(texture);
            frames.add(new TextureRegion(texture));
        }
        return new Animation<>(FRAME_DURATION, frames);
    }

    @Override
    public void setConfig(RenderConfig config, GiftStageListener listener) {
        // A config or listener of another type becomes null instead of failing, so the game can
        // still start with no gift or no callbacks.
        GiftRenderData gift = config instanceof GiftRenderData ? (GiftRenderData) config : null;
        GiftStageAnimListener animListener = listener instanceof GiftStageAnimListener ? (GiftStageAnimListener) listener : null;
        // A running game is never replaced: the new request gets onLoadResFail and the current
        // game keeps its own gift and listener.
        if (running) {
            // Logs gift id 0 when there is no gift or no gift info.
            KillDragonLogger.logIntercepted("play " + (gift != null && gift.getGiftInfo() != null ? gift.getGiftInfo().giftid : 0));
            if (animListener != null) {
                animListener.onLoadResFail(gift);
            }
            return;
        }
        try {
            start();
        } catch (Exception e) {
            // start can fail part way; release undoes what was built, and since data and listener
            // are still unset no finish callback can follow.
            KillDragonLogger.logError("start: " + e);
            release();
            if (animListener != null) {
                animListener.onLoadResFail(gift);
            }
            return;
        }
        // Stored only after start succeeded, so the listener that hears onLoadResSuccess is the
        // one end later reports to.
        data = gift;
        this.listener = animListener;
        if (animListener != null) {
            animListener.onLoadResSuccess(gift);
        }
    }

    private void start() {
        // Order matters: the atlas is loaded first, and running is set before the observer is
        // added and the agent started, so messages arriving at once pass the running checks.
        planeAtlas = new TextureAtlas(Gdx.files.internal("killDragonPlane.txt"));
        float width = stage.getWidth();
        float height = stage.getHeight();
        dragon = new DragonActor(gameConfig, "", this, false, null, null);
        dragon.setSize(DisplayUtil.DpToPx(240), DisplayUtil.DpToPx(180));
        // Centred horizontally with its top 60dp below the stage top; e.g. with DpToPx(240) = 720
        // on a 1080-wide stage, x = (1080 - 720) / 2 = 180.
        dragon.setPosition((width - dragon.getWidth()) / 2f, height - dragon.getHeight() - DisplayUtil.DpToPx(60));
        stage.addActor(dragon);
        // The bar is 60% of the stage width and 12dp tall, centred 8dp above the dragon, and
        // starts full.
        bloodBar = new BloodProgressBar((int) (width * 0.6f), DisplayUtil.DpToPx(12));
        bloodBar.setPosition((width - bloodBar.getWidth()) / 2f, dragon.getTop() + DisplayUtil.DpToPx(8));
        bloodBar.setValue(1f);
        stage.addActor(bloodBar);
        running = true;
        ObserverHub.getInstance().addObserver(this);
        // Published again on every take-off in update.
        dragon.publishHitBox();
        agent = new KillDragonAgent();
        agent.start();
    }

    @Override
    public void updateGameMsg(Message message) {
        // Null messages and any type other than UpdateGameMsg are ignored.
        if (message == null || message.what != GameLogicMsg.MsgType.UpdateGameMsg) {
            return;
        }
        // obj is captured now so the posted runnable does not read the Message later.
        final Object obj = message.obj;
        onRenderThread(new Runnable() {
            @Override
            public void run() {
                // Checked again on the render thread because the game may have ended between
                // posting and running.
                if (running) {
                    update(obj);
                }
            }
        });
    }

    private void update(Object obj) {
        // Unmatched payloads, and results whose isFinish is false, change nothing.
        if (obj instanceof DragonGameDragonHpMsg) {
            // Percent to fraction: dragonHpPercent 45 sets the bar to 0.45.
            bloodBar.setValue(((DragonGameDragonHpMsg) obj).dragonHpPercent / 100f);
        } else if (obj instanceof KillDragonTakeOffSocketEntity) {
            // Each take-off adds a new plane built on the shared atlas and records it for release.
            OtherPlane plane = new OtherPlane(planeAtlas, stage);
            stage.addActor(plane);
            plane.setEntity(KillDragonOtherPlaneEntity.OtherPlaneModelEntity.initWithSocketEntity((KillDragonTakeOffSocketEntity) obj));
            plane.enableFiring();
            planes.add(plane);
            dragon.publishHitBox();
        } else if (obj instanceof KillDragonResultMsg && ((KillDragonResultMsg) obj).isFinish) {
            // DEATH: the dragon is killed and plays its lost animation; a time-out is its win.
            if (((KillDragonResultMsg) obj).isWin()) {
                dragon.startLost();
            } else {
                dragon.startWin();
            }
        }
    }

    @Override
    public void onWinEnd() {
        // The dragon's win animation ended, so the explosions run with dragonKilled false.
        showEnd(false);
    }

    @Override
    public void onLostEnd() {
        showEnd(true);
    }

    private void showEnd(boolean dragonKilled) {
        // One end sequence per game: once failBoom exists, a second win or lost callback is
        // ignored, as is any that comes after teardown.
        if (!running || failBoom != null) {
            return;
        }
        failBoom = new FailBoomActor(gameConfig, "", stage, dragonKilled, this);
        stage.addActor(failBoom);
        failBoom.onFail3();
    }

    @Override
    public void onMessage(Message msg) {
        // Only message 14 ends the game for real, and end(true) is the one path that calls
        // onFinishRender.
        if (msg != null && msg.what == MSG_ON_GAME_REAL_END) {
            onRenderThread(new Runnable() {
                @Override
                public void run() {
                    end(true);
                }
            });
        }
    }

    private void end(boolean finished) {
        // Calls after teardown do nothing, so clear, onDestroy and the real end can each arrive
        // without a second teardown.
        if (!running) {
            return;
        }
        // Captured before release, which clears both fields; the listener is then told after the
        // actors are gone.
        GiftRenderData finishedData = data;
        GiftStageAnimListener finishedListener = listener;
        release();
        if (finished && finishedListener != null) {
            finishedListener.onFinishRender(finishedData);
        }
    }

    private void release() {
        // running goes false first, so runnables already posted with updates do nothing.
        running = false;
        ObserverHub.getInstance().removeObserver(this);
        if (agent != null) {
            agent.stop();
            agent = null;
        }
        // Planes are cleared before the atlas they draw from is disposed at the end.
        for (OtherPlane plane : planes) {
            plane.clear();
        }
        planes.clear();
        if (dragon != null) {
            dragon.dispose();
            dragon = null;
        }
        if (bloodBar != null) {
            bloodBar.remove();
            bloodBar = null;
        }
        if (failBoom != null) {
            failBoom.clear();
            failBoom = null;
        }
        if (planeAtlas != null) {
            planeAtlas.dispose();
            planeAtlas = null;
        }
        // Cleared so a later game starts without the old gift or listener.
        data = null;
        listener = null;
    }

    private static void onRenderThread(Runnable runnable) {
        // Without a libGDX app the runnable runs at once on the calling thread.
        if (Gdx.app != null) {
            Gdx.app.postRunnable(runnable);
        } else {
            runnable.run();
        }
    }

    /** Stops a running game without telling its listener. */
    @Override
    public void clear() {
        end(false);
    }

    @Override
    public void onDestroy() {
        // Like clear: the game is torn down but onFinishRender is not called.
        end(false);
    }

    /**
     * The player's own plane, which the touches steer, is not in the tree: the game claims no
     * touch.
     */
    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
    }

    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {
    }
}
