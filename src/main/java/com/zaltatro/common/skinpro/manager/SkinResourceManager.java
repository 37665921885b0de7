package com.zaltatro.common.skinpro.manager;

/**
 * SkinManager under the name some screens use; getInstance() returns the one SkinManager.
 */
public class SkinResourceManager extends SkinManager {
    private SkinResourceManager() {
    }
}
