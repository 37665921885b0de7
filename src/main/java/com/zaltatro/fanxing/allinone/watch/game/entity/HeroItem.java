package com.zaltatro.fanxing.allinone.watch.game.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * One hero of a mobile game, as the game prepare page's hero list holds it.
 */
public class HeroItem implements BaseEntity {
    public int heroId;
    public String name;
    public String icon;

    @Override
    public boolean equals(Object o) {
        return o instanceof HeroItem && ((HeroItem) o).heroId == heroId;
    }

    @Override
    public int hashCode() {
        return heroId;
    }
}
