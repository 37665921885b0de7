/*
 * A libGDX stage that owns one handler object per gift animation kind and sends each incoming gift
 * render request to the handler that matches its AnimType, by calling that handler's setConfig.
 * The constructor builds the handlers, each given this stage. It also creates the shared static
 * thread pool and adds a listener that forwards touches to the kill-dragon handler from the
 * adapter provider. addAnim goes through handlePlay, while showBeanFansLayer has its own path.
 * intercept clears the stage and the handlers on the render thread, and dispose shuts the pool and
 * removes the handlers. Engine callbacks are wrapped so that exceptions are printed instead of
 * thrown.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zaltatro.fanxing.allinone.adapter.AdapterProvider;
import com.zaltatro.fanxing.allinone.watch.gift.core.render.GiftStageAnimListener;
import com.zaltatro.fanxing.allinone.watch.gift.core.render.entity.GiftRenderData;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.actor.AvatarDanceAnimType;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.actor.CarAnimType;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.actor.DanceActor;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.actor.DigitalAlbumAnimType;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.actor.FireworkSeasonActor;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.actor.FlowerRainActor;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.actor.LabelAnimType;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.actor.LightBurstType;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.actor.LoveRocketActor;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.actor.LoveTravelAnimType;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.actor.LuxuriousAnimType;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.actor.PkResultAnimType;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.actor.PlaneAnimType;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.actor.ScreenBombActor;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.actor.ShipAnimType;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.actor.UpgradeBigAnimType;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.actor.UpgradeSmallAnimType;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core.beanfans.BeanFansAnimType;
import com.zaltatro.fanxing.allinone.watch.gift.service.common.entity.AnimType;
import com.zaltatro.fanxing.allinone.watch.gift.service.download.entity.BeanFansReqGift;
import com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logger.KillDragonLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Subclasses must supply keyBack. Every overridden engine entry point catches Exception, so a
 * failing actor or listener costs one frame's work or one event, not the render loop.
 */
public abstract class LibGDXStage extends Stage {
    /**
     * Static, so every stage shares one slot. Each constructor puts a new pool here, so it refers
     * to the pool of the most recently built stage, and dispose sets it back to null.
     */
    public static ExecutorService sExecutorService;
    /**
     * Called from keyDown only when the key code is 4.
     */
    public abstract void keyBack();
    /**
     * Id of the last gift passed through handlePlay, starting at 0. A change of id releases the
     * texture cache. For example, 0 then gift 12 releases it, and a second gift 12 keeps the
     * cached textures.
     */
    private long lastGiftId = 0;
    private LoveRocketActor loveRocketActor;
    private FireworkSeasonActor fireworkSeasonActor;
    private FlowerRainActor flowerRainActor;
    private DanceActor danceActor;
    private ScreenBombActor screenBombActor;
    private CarAnimType carAnimType;
    private ShipAnimType shipAnimType;
    private PlaneAnimType planeAnimType;
    private LoveTravelAnimType loveTravelAnimType;
    private LuxuriousAnimType luxuriousAnimType;
    private LightBurstType lightBurstType;
    private DigitalAlbumAnimType digitalAlbumAnimType;
    private PkResultAnimType pkResultAnimType;
    private AvatarDanceAnimType avatarDanceAnimType;
    private LabelAnimType labelAnimType;
    private UpgradeBigAnimType upgradeBigAnimType;
    private UpgradeSmallAnimType upgradeSmallAnimType;
    private BeanFansAnimType beanFansAnimType;
    /**
     * Comes from the adapter provider and may be null, so every use below checks it first.
     */
    private IFKillDragonGameType killDragonType;


    public LibGDXStage() {
        // Handlers and other code can reach this pool through the static field. It grows threads
        // on demand and reuses idle ones.
        sExecutorService = Executors.newCachedThreadPool(); // 创建线程池
        loveRocketActor = new LoveRocketActor(this);
        fireworkSeasonActor = new FireworkSeasonActor(this);
        flowerRainActor = new FlowerRainActor(this);
        danceActor = new DanceActor(this);
        screenBombActor = new ScreenBombActor(this);
        carAnimType = new CarAnimType(this);
        shipAnimType = new ShipAnimType(this);
        planeAnimType = new PlaneAnimType(this);
        loveTravelAnimType = new LoveTravelAnimType(this);
        luxuriousAnimType = new LuxuriousAnimType(this);
        lightBurstType = new LightBurstType(this);
        digitalAlbumAnimType = new DigitalAlbumAnimType(this);
        pkResultAnimType = new PkResultAnimType(this);
        avatarDanceAnimType = new AvatarDanceAnimType(this);
        labelAnimType = new LabelAnimType(this);
        upgradeBigAnimType = new UpgradeBigAnimType(this);
        upgradeSmallAnimType = new UpgradeSmallAnimType(this);
        beanFansAnimType = new BeanFansAnimType(this);
        // Unlike the other handlers, which are built here, this one is supplied by the adapter,
        // which may return null when no kill-dragon game is available.
        killDragonType = AdapterProvider.getInstance().getKillDragonGameType(this);
        // Added to the stage itself, so it receives touch events that scene2d dispatches to the
        // stage root area as well as those that bubble up from actors.
        addListener(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // In scene2d, touchDragged and touchUp reach this listener for a pointer only if
                // touchDown returned true. So when the handler is null or declines, dragging and
                // lifting are never forwarded.
                if (killDragonType != null) {
                    return killDragonType.touchDown(event, x, y, pointer, button);
                }
                return false;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // The default InputListener methods do nothing. The super call keeps the base
                // behavior before forwarding to the handler.
                super.touchDragged(event, x, y, pointer);
                if (killDragonType != null) {
                    killDragonType.touchDragged(event, x, y, pointer);
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                if (killDragonType != null) {
                    killDragonType.touchUp(event, x, y, pointer, button);
                }
            }
        });
    }

    @Override
    public void dispose() {
        // The base Stage is disposed first, and then the pool and the handlers are shut down.
        super.dispose();
        if (sExecutorService != null) {
            // shutdownNow interrupts running tasks and drops queued ones. Nulling the field makes
            // a repeated dispose skip this step.
            sExecutorService.shutdownNow();
            sExecutorService = null;
        }
        if (loveRocketActor != null) {
            loveRocketActor.remove();
        }
        if (fireworkSeasonActor != null) {
            fireworkSeasonActor.remove();
        }
        if (flowerRainActor != null) {
            flowerRainActor.remove();
        }
        if (danceActor != null) {
            danceActor.remove();
        }
        if (screenBombActor != null) {
            screenBombActor.remove();
        }
        if (carAnimType != null) {
            carAnimType.remove();
        }
        if (shipAnimType != null) {
            shipAnimType.remove();
        }
        if (planeAnimType != null) {
            planeAnimType.remove();
        }
        if (loveTravelAnimType != null) {
            loveTravelAnimType.remove();
        }
        if (luxuriousAnimType != null) {
            luxuriousAnimType.remove();
        }
        if (lightBurstType != null) {
            lightBurstType.remove();
        }
        if (digitalAlbumAnimType != null) {
            digitalAlbumAnimType.remove();
        }
        if (avatarDanceAnimType != null) {
            avatarDanceAnimType.remove();
        }
        if (labelAnimType != null) {
            labelAnimType.remove();
        }
        if (upgradeBigAnimType != null) {
            upgradeBigAnimType.remove();
        }
        if (upgradeSmallAnimType != null) {
            upgradeSmallAnimType.remove();
        }
        if (beanFansAnimType != null) {
            beanFansAnimType.remove();
        }
        if (killDragonType != null) {
            // The kill-dragon handler is not removed like the other handlers; it is told to
            // destroy itself instead.
            killDragonType.onDestroy();
        }
    }


    @Override
    public boolean keyDown(int keycode) {
        // 4 is the back key
        if(keycode == 4){
            // Returning true marks the key handled. super.keyDown is never called for any key, so
            // actors with keyboard focus never receive keyDown events from this stage.
            keyBack();
            return true;
        }

        return false;
    }


    @Override
    public void act() {
        // An exception thrown while actors act stops the rest of this frame's act pass, but the
        // next frame calls act again.
        try {
            super.act();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * The same pattern holds for every input override below: the base dispatch runs inside try,
     * and an exception reports the event as unhandled by returning false.
     */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        try {
            return super.touchDown(screenX, screenY, pointer, button);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        try {
            return super.touchDragged(screenX, screenY, pointer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        try {
            return super.touchUp(screenX, screenY, pointer, button);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        try {
            return super.mouseMoved(screenX, screenY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean scrolled(int amount) {
        try {
            return super.scrolled(amount);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public boolean keyUp(int keyCode) {
        try {
            return super.keyUp(keyCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        try {
            return super.keyTyped(character);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Called by the stage and its listeners to release touch focus. Errors are printed so that a
     * faulty listener cannot break focus handling for the caller.
     */
    @Override
    public void cancelTouchFocus(Actor actor) {
        try {
            super.cancelTouchFocus(actor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same wrapping as cancelTouchFocus, used when one listener keeps focus while the others lose
     * it.
     */
    @Override
    public void cancelTouchFocusExcept(EventListener exceptListener, Actor exceptActor) {
        try {
            super.cancelTouchFocusExcept(exceptListener, exceptActor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when animType is BEAN_FANS; any other type does nothing and calls no listener. It
     * skips handlePlay, so lastGiftId and the texture cache are left untouched.
     */
    public void showBeanFansLayer(BeanFansReqGift beanFans, GiftRenderData svgaOrGiftData, AnimType animType, GiftStageAnimListener giftStageAnimEndListener) {
        try {
            if (animType == AnimType.BEAN_FANS) {
                if (beanFansAnimType != null) {
                    beanFansAnimType.setConfig(beanFans, svgaOrGiftData, giftStageAnimEndListener);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Public entry for gift animations. It must run where the handlers can safely change the
     * stage, since handlePlay makes no thread switch.
     */
    public void addAnim(GiftRenderData giftData, AnimType viewType, GiftStageAnimListener giftStageAnimEndListener) {
        handlePlay(giftData, viewType, giftStageAnimEndListener);
    }

    private void handlePlay(GiftRenderData giftData, AnimType viewType, GiftStageAnimListener giftStageAnimEndListener) {
        try {
            // A null gift clears every actor from the stage and reports a load failure, passing
            // the null gift to the listener.
            if (giftData == null) {
                clear();
                if (giftStageAnimEndListener != null) {
                    giftStageAnimEndListener.onLoadResFail(giftData);
                }
                return;
            }
            // getGiftInfo must not return null here. If it does, the exception is caught below and
            // the listener gets no callback.
            if (lastGiftId != giftData.getGiftInfo().giftid) {
                GdxTextrueCache.getInstance().releaseCache();
                lastGiftId = giftData.getGiftInfo().giftid;
            }

            // Exactly one branch runs. GENERICANIM goes to the luxurious handler, and a type with
            // no branch here, such as BEAN_FANS, does nothing and calls no listener.
            if (viewType == AnimType.LOVEROCKET) {
                if (loveRocketActor != null) {
                    loveRocketActor.setConfig(giftData, giftStageAnimEndListener);
                }
            } else if (viewType == AnimType.GENERICANIM) {
                if (luxuriousAnimType != null) {
                    luxuriousAnimType.setConfig(giftData, giftStageAnimEndListener);
                }
            } else if (viewType == AnimType.FIREWORKSEASON) {
                if (fireworkSeasonActor != null) {
                    fireworkSeasonActor.setConfig(giftData, giftStageAnimEndListener);
                }
            } else if (viewType == AnimType.FLOWERSRAIN) {
                if (flowerRainActor != null) {
                    flowerRainActor.setConfig(giftData, giftStageAnimEndListener);
                }
            } else if (viewType == AnimType.DANCE) {
                if (danceActor != null) {
                    danceActor.setConfig(giftData, giftStageAnimEndListener);
                }
            } else if (viewType == AnimType.SCREENBOMB) {
                if (screenBombActor != null) {
                    screenBombActor.setConfig(giftData, giftStageAnimEndListener);
                }
            } else if (viewType == AnimType.CAR) {
                if (carAnimType != null) {
                    carAnimType.setConfig(giftData, giftStageAnimEndListener);
                }
            } else if (viewType == AnimType.SHIP) {
                if (shipAnimType != null) {
                    shipAnimType.setConfig(giftData, giftStageAnimEndListener);
                }
            } else if (viewType == AnimType.PLANE) {
                if (planeAnimType != null) {
                    planeAnimType.setConfig(giftData, giftStageAnimEndListener);
                }
            } else if (viewType == AnimType.LOVE_TRAVEL) {
                if (loveTravelAnimType != null) {
                    loveTravelAnimType.setConfig(giftData, giftStageAnimEndListener);
                }
            }  else if(viewType == AnimType.DIGITAL_ALBUM) {
                if (digitalAlbumAnimType != null) {
                    digitalAlbumAnimType.setConfig(giftData, giftStageAnimEndListener);
                }
            } else if (viewType == AnimType.PKRESULT) {
                // Besides the NULL case, this is the only type that clears all stage actors before
                // configuring its handler, so a PK result never overlaps other animations.
                clear();
                if (pkResultAnimType != null) {
                    pkResultAnimType.setConfig(giftData, giftStageAnimEndListener);
                }
            } else if (viewType == AnimType.LIGHTBURST) {
                if (lightBurstType != null) {
                    lightBurstType.setConfig(giftData, giftStageAnimEndListener);
                }
            } else if (viewType == AnimType.AVATAR_DANCE) {
                if (avatarDanceAnimType != null) {
                    avatarDanceAnimType.setConfig(giftData, giftStageAnimEndListener);
                }
            } else if (viewType == AnimType.LABEL) {
                if (labelAnimType != null) {
                    labelAnimType.setConfig(giftData, giftStageAnimEndListener);
                }
            } else if (viewType == AnimType.UPGRADE_BIG) {
                if (upgradeBigAnimType != null) {
                    upgradeBigAnimType.setConfig(giftData, giftStageAnimEndListener);
                }
            } else if (viewType == AnimType.UPGRADE_SMALL) {
                if (upgradeSmallAnimType != null) {
                    upgradeSmallAnimType.setConfig(giftData, giftStageAnimEndListener);
                }
            }else if (viewType == AnimType.KILL_DRAGON) {
                if(killDragonType != null) {
                    killDragonType.setConfig(giftData,giftStageAnimEndListener);
                }
            }
            else if (viewType == AnimType.NULL) {
                // NULL means no animation could be chosen. It is treated like a missing gift: the
                // stage is cleared and a load failure is reported with the gift.
                clear();
                if (giftStageAnimEndListener != null) {
                    giftStageAnimEndListener.onLoadResFail(giftData);
                }
            }
        } catch (Exception e) {
            // Errors are only printed, and the listener is not told for any type. Kill-dragon
            // failures are also written to its own log with the exception message.
            e.printStackTrace();
            if(viewType == AnimType.KILL_DRAGON) {
                KillDragonLogger.write("handlePlay fail. error: "+e.getMessage());
            }
        }
    }

    /**
     * 停止播放
     */
    public void intercept() {
        // Without a running application there is no render thread to post to, so nothing is
        // cleared.
        if (Gdx.app == null) {
            return;
        }
        // The work runs on the render thread at the start of a later frame. intercept can
        // therefore be called from any thread, but the stage is not empty when it returns.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                // The stage's actors are removed first, and then each handler resets its own
                // state.
                clear();
                if (loveRocketActor != null) {
                    loveRocketActor.clear();
                }
                if (fireworkSeasonActor != null) {
                    fireworkSeasonActor.clear();
                }
                if (flowerRainActor != null) {
                    flowerRainActor.clear();
                }
                if (danceActor != null) {
                    danceActor.clear();
                }
                if (screenBombActor != null) {
                    screenBombActor.clear();
                }
                if (carAnimType != null) {
                    carAnimType.clear();
                }
                if (shipAnimType != null) {
                    shipAnimType.clear();
                }
                if (planeAnimType != null) {
                    planeAnimType.clear();
                }
                if (loveTravelAnimType != null) {
                    loveTravelAnimType.clear();
                }
                if (luxuriousAnimType != null) {
                    luxuriousAnimType.clear();
                }
                if (lightBurstType != null) {
                    lightBurstType.clear();
                }
                if (digitalAlbumAnimType != null) {
                    digitalAlbumAnimType.clear();
                }
                if (avatarDanceAnimType != null) {
                    avatarDanceAnimType.clear();
                }
                if (labelAnimType != null) {
                    labelAnimType.clear();
                }
                if (upgradeBigAnimType != null) {
                    upgradeBigAnimType.clear();
                }
                if (upgradeSmallAnimType != null) {
                    upgradeSmallAnimType.clear();
                }
                if (beanFansAnimType != null) {
                    beanFansAnimType.clear();
                }
                if (killDragonType != null) {
                    // Unlike dispose, which only calls onDestroy, this path also clears the
                    // kill-dragon handler after destroying it.
                    killDragonType.onDestroy();
                    killDragonType.clear();
                }
            }
        });
    }

    /**
     * Used by handlePlay and intercept to drop every actor from the stage. Subclasses can override
     * it to add their own cleanup.
     */
    @Override
    public void clear() {
        super.clear();
    }
}
