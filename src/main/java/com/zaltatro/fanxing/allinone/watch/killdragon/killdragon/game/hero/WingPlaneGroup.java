/*
 * Builds a group actor around a parent actor holding up to four wing planes, one for each corner
 * flag set in its WingPlaneConfig. The constructor first sizes and places the group from the
 * parent's bounds, then places each wing in the group's local coordinates, so the wings move with
 * the group. refreshPosition() moves the group back around the parent: after a 0.16 s delay for
 * the MySelf type, otherwise on the next render-thread pass. dispose() clears and detaches
 * everything, and drawing errors are reported as message 14.
 */
package com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.game.hero;

import android.support.v4.util.ArrayMap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.utils.DisplayUtil;
import com.zaltatro.fanxing.allinone.watch.killdragon.BaseActor;
import com.zaltatro.fanxing.allinone.watch.killdragon.DragonUtils;
import com.zaltatro.fanxing.allinone.watch.killdragon.ObserverHub;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

public class WingPlaneGroup extends BaseActor {
    /**
     * Wing planes keyed by WingPlanePosition; the constructor adds each position at most once.
     */
    private final Map<Integer, WingPlane> wingPlanes = new ArrayMap<>();
    private final TextureAtlas atlas;
    private final WingPlaneConfig config;
    // 参照Actor
    private final Actor parentActor;

    public WingPlaneGroup(TextureAtlas atlas, WingPlaneConfig config, Actor parentActor) {
        this.atlas = atlas;
        this.config = config;
        this.parentActor = parentActor;
        // The position must be set before addWingPlanes, because each wing's stage position is
        // converted into coordinates local to the group.
        this.setPosition(computeX(), computeY());
        this.setWidth(computeWidth());
        this.setHeight(computeHeight());
        addWingPlanes();
    }

    private void addWingPlanes() {
        if (config.hasLeftBottom) {
            addWing(WingPlanePosition.leftBottom);
        }
        if (config.hasLeftTop) {
            addWing(WingPlanePosition.leftTop);
        }
        if (config.hasRightBottom) {
            addWing(WingPlanePosition.rightBottom);
        }
        if (config.hasRightTop) {
            addWing(WingPlanePosition.rightTop);
        }
    }

    private void addWing(@WingPlanePosition int position) {
        WingPlane wingPlane = new WingPlane(atlas, config);
        this.addActor(wingPlane);
        wingPlanes.put(position, wingPlane);
        float x;
        float y;
        float offsetY;
        switch (position) {
            case WingPlanePosition.leftBottom:
                // The parent's x and y are used as stage coordinates. Bottom wings sit spacing
                // beyond the parent's side and wingOffset up; top wings sit gap beyond it and
                // offsetY up; the left ones also subtract offsetX.
                x = parentActor.getX() - config.spacing - config.offsetX;
                y = parentActor.getY();
                offsetY = config.wingOffset;
                break;
            case WingPlanePosition.leftTop:
                x = parentActor.getX() - config.gap - config.offsetX;
                y = parentActor.getY();
                offsetY = config.offsetY;
                break;
            case WingPlanePosition.rightBottom:
                x = parentActor.getRight() + config.spacing;
                y = parentActor.getY();
                offsetY = config.wingOffset;
                break;
            case WingPlanePosition.rightTop:
                x = parentActor.getRight() + config.gap;
                y = parentActor.getY();
                offsetY = config.offsetY;
                break;
            default:
                // Any value outside the four positions is rejected.
                throw new IllegalStateException("Unexpected value: " + position);
        }
        Vector2 position0 = new Vector2(x, y + offsetY);
        position0 = this.stageToLocalCoordinates(position0);
        wingPlane.setPosition(position0.x, position0.y);
    }

    /**
     * Example at 1 px per dp for MySelf: offsetX 24, spacing 18 and gap 1 give a max spacing of
     * 18, so a parent at x 100 puts the group at x 58.
     */
    private float computeX() {
        return parentActor.getX() - config.offsetX - config.getMaxSpacing();
    }

    private float computeY() {
        return parentActor.getY();
    }

    /**
     * With the same numbers and a 30-wide parent, the width is 30 + 48 + 36 = 114, ending 42 past
     * the parent's right edge.
     */
    private float computeWidth() {
        return parentActor.getWidth() + config.offsetX * 2 + config.getMaxSpacing() * 2;
    }

    private float computeHeight() {
        return parentActor.getHeight();
    }

    public void refreshPosition() {
        // The MySelf group follows 0.16 s late through an action; other types jump into place on
        // the next render-thread pass, and nothing happens when Gdx.app is null.
        if (config.planeType == WingPlaneType.MySelf) {
            this.addAction(Actions.delay(0.16f, Actions.moveTo(computeX(), computeY())));
        } else {
            if (Gdx.app != null) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        WingPlaneGroup.this.setPosition(computeX(), computeY());
                    }
                });
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        try {
            super.draw(batch, parentAlpha);
        } catch (Exception e) {
            e.printStackTrace();
            DragonUtils.log("MSG_ON_GAME_REAL_END WingPlaneGroup draw() Exception: " + e);
            ObserverHub.getInstance().onMessage(MessageFactory.createMessage(14));
        }
    }

    /**
     * Clears the group first, then each wing plane, then empties the map and detaches the group
     * from its parent.
     */
    public void dispose() {
        super.clear();
        for (WingPlane plane : wingPlanes.values()) {
            if (plane != null) {
                plane.clear();
            }
        }
        wingPlanes.clear();
        this.remove();
    }

    /**
     * Layout and delay settings for one group; sizes are in pixels converted from dp.
     */
    public static class WingPlaneConfig {
        boolean hasLeftBottom = false;
        boolean hasLeftTop = false;
        boolean hasRightBottom = false;
        boolean hasRightTop = false;
        //机翼在左+机身在左，在右+机身在右
        float offsetX;
        float wingWidth;
        //机翼间距
        float spacing;
        //机翼有向上偏移的距离
        float offsetY;
        //机翼和自身之间的间距
        float gap = DisplayUtil.DpToPx(1);
        //下方机翼的向上偏移
        float wingOffset = DisplayUtil.DpToPx(10);
        //需要缩小的比例
        float scaleFactor = 0.64f;
        public long delayMin = 0;
        public long delayMax = 0;
        //飞机类型（是自己还是其他玩家）
        int planeType;

        /**
         * MySelf gets larger offsets and spacing (24, 24, 18 and 46 dp) than other players (9, 9,
         * 9 and 23 dp); gap, wingOffset and scaleFactor are shared.
         */
        WingPlaneConfig(int planeType) {
            this.planeType = planeType;
            if (planeType == WingPlaneType.MySelf) {
                offsetX = DisplayUtil.DpToPx(24);
                wingWidth = DisplayUtil.DpToPx(24);
                spacing = DisplayUtil.DpToPx(18);
                offsetY = DisplayUtil.DpToPx(46);
            } else {
                offsetX = DisplayUtil.DpToPx(9);
                wingWidth = DisplayUtil.DpToPx(9);
                spacing = DisplayUtil.DpToPx(9);
                offsetY = DisplayUtil.DpToPx(23);
            }
        }

        /**
         * The wider of the two side gaps, so the group's left edge covers both the bottom and the
         * top wing positions.
         */
        float getMaxSpacing() {
            return Math.max(spacing, gap);
        }
    }

    /**
     * Keys of wingPlanes and the only cases addWing accepts.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface WingPlanePosition {
        int leftBottom = 0;
        int leftTop = 1;
        int rightBottom = 2;
        int rightTop = 3;
    }


    /**
     * MySelf selects the larger sizes and the delayed follow; any other value gets the Others
     * behaviour.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface WingPlaneType {
        int MySelf = 0;
        int Others = 1;
    }
}
