/*
 * Process-wide singleton over libGDX's global Pools registry for the game's frequently recycled
 * objects. The private constructor registers factory pools for bullets, rectangles, dragons and
 * boom rectangles. obtain then hands out reused instances, and recycle returns each object to the
 * pool of its runtime class. Pools reached through obtain are also remembered so that clearAll can
 * empty them.
 */
package com.zaltatro.fanxing.allinone.watch.killdragon;

import android.support.v4.util.ArrayMap;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.game.dragon.BoomRectangle;
import com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.game.dragon.DragonItem;
import com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.game.hero.Bullet;

public class DragonPool {
    /**
     * Volatile so that the double-checked locking in getInstance only ever publishes a fully
     * constructed pool.
     */
    private static volatile DragonPool instance;

    public static DragonPool getInstance() {
        if (instance == null) {
            synchronized (DragonPool.class) {
                if (instance == null) {
                    instance = new DragonPool();
                }
            }
        }
        return instance;
    }

    /**
     * Records the pools handed out through obtain, kept only so clearAll knows which ones to
     * empty; recycle never touches it.
     */
    private final ArrayMap<Class<?>, Pool<?>> pools = new ArrayMap<>();

    private DragonPool() {
        Pool<Bullet.Item> bulletPool = new Pool<Bullet.Item>() {
            @Override
            protected Bullet.Item newObject() {
                return new Bullet.Item();
            }
        };
        Pool<Rectangle> rectanglePool = new Pool<Rectangle>() {
            @Override
            protected Rectangle newObject() {
                return new Rectangle();
            }
        };
        Pool<DragonItem> dragonPool = new Pool<DragonItem>() {
            @Override
            protected DragonItem newObject() {
                return new DragonItem();
            }
        };
        Pool<BoomRectangle> boomRectanglePool = new Pool<BoomRectangle>() {
            @Override
            protected BoomRectangle newObject() {
                return new BoomRectangle();
            }
        };
        // Registering these with the global Pools lets Pools.free(obj) find them by the object's
        // class, which recycle and recycleAll rely on.
        Pools.set(Rectangle.class, rectanglePool);
        Pools.set(Bullet.Item.class, bulletPool);
        Pools.set(DragonItem.class, dragonPool);
        Pools.set(BoomRectangle.class, boomRectanglePool);
    }

    /**
     * 简单对象池,不建议存太多变量,避免占用内存
     *
     * @param clazz 类
     * @param <T>   类型
     * @return obtain
     */
    public <T> T obtain(Class<T> clazz) {
        Pool<T> pool = Pools.get(clazz);
        // A class is recorded only on its first obtain, so a pool never used through obtain is
        // left alone by clearAll.
        if (!pools.containsKey(clazz)) {
            pools.put(clazz, pool);
        }
        return pool.obtain();
    }

    /**
     * 回收对象
     *
     * @param obj 回收对象
     */
    public void recycle(Object obj) {
        if (obj == null) {
            return;
        }
        Pools.free(obj);
    }

    /**
     * 回收
     *
     * @param objs objects
     */
    public void recycleAll(Object... objs) {
        if (objs == null || objs.length == 0) {
            return;
        }
        for (Object obj : objs) {
            if (obj != null) {
                Pools.free(obj);
            }
        }
    }

    /**
     * 清空 Pool
     */
    public void clearAll() {
        // Drops the idle objects each recorded pool holds. The registrations made in the
        // constructor stay in Pools, so later obtain calls still work and record their pool again.
        for (Pool<?> pool : pools.values()) {
            pool.clear();
            DragonUtils.log("kill dragon pool clear all " + pool);
        }
        pools.clear();
    }
}
