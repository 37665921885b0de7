package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Textures that the gift stage's actors share while one gift plays. The stage releases them when
 * the next gift differs (LibGDXStage.handlePlay); they are made again on the next draw.
 */
public class GdxTextrueCache {

    private static final GdxTextrueCache INSTANCE = new GdxTextrueCache();
    private static final String KEY_SOLID = "solid";

    private final Map<String, Texture> cache = new HashMap<>();

    public static GdxTextrueCache getInstance() {
        return INSTANCE;
    }

    private GdxTextrueCache() {
    }

    /** A 1x1 white texture that actors tint to fill a shape. Call on the render thread. */
    public synchronized Texture getSolidTexture() {
        Texture texture = cache.get(KEY_SOLID);
        if (texture == null) {
            Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
            pixmap.setColor(1f, 1f, 1f, 1f);
            pixmap.fill();
            texture = new Texture(pixmap);
            pixmap.dispose();
            cache.put(KEY_SOLID, texture);
        }
        return texture;
    }

    /** Forgets every cached texture and disposes them on the render thread. */
    public void releaseCache() {
        final List<Texture> textures;
        synchronized (this) {
            textures = new ArrayList<>(cache.values());
            cache.clear();
        }
        if (textures.isEmpty() || Gdx.app == null) {
            return;
        }
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                for (Texture texture : textures) {
                    texture.dispose();
                }
            }
        });
    }
}
