package com.zaltatro.fanxing.allinone.watch.liveroominone.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * A game PK's info for its panel: the game's own payload (e.g. the Monopoly game's MonopolyInfoEntity), which
 * each game's panel reads as its own type.
 */
public class GameCommonEntity implements BaseEntity {
    public Object _magicValue;
}
