/*
 * Static pass-throughs to KucyScriptDraftsStore for reading, saving and clearing the single script
 * draft; its rules for null drafts and a missing context apply unchanged.
 */
package com.zaltatro.fanxing.core.module.drafts.manager;

import com.zaltatro.fanxing.core.module.drafts.entity.KucyScriptDraftsEntity;
import com.zaltatro.fanxing.core.module.drafts.storage.KucyScriptDraftsStore;

/**
 * 剧本草稿，在 KucyScriptDraftsStore 之外的名字
 */
public final class KucyDraftsManager {

    private KucyDraftsManager() {
    }

    public static KucyScriptDraftsEntity getScriptDraft() {
        return KucyScriptDraftsStore.get();
    }

    public static void saveScriptDraft(KucyScriptDraftsEntity draft) {
        KucyScriptDraftsStore.save(draft);
    }

    public static void clearScriptDraft() {
        KucyScriptDraftsStore.clear();
    }
}
