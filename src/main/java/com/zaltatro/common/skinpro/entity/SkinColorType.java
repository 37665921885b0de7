package com.zaltatro.common.skinpro.entity;

/**
 * The colour roles that a skin gives a colour for.
 */
public enum SkinColorType {
    PRIMARY_TEXT,
    SECONDARY_TEXT
}
