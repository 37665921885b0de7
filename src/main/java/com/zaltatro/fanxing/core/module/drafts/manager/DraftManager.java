/*
 * Clears the dynamic draft through KucyDraftsStorage and keeps comment drafts in a preferences
 * file of their own. Each comment draft is keyed by a prefix plus the id, so a comment and a
 * dynamic with the same id do not collide. Empty or null text removes the key; any other text is
 * stored under it.
 */
package com.zaltatro.fanxing.core.module.drafts.manager;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.facore.common.AppContextHolder;
import com.zaltatro.fanxing.core.module.drafts.storage.KucyDraftsStorage;

/**
 * 广场的草稿：发布动态后清掉动态草稿；评论输入的草稿按评论或动态 id 存放，发出后以空文本清掉
 */
public final class DraftManager {

    /**
     * Separate from the kucy_drafts file that holds the dynamic and script drafts.
     */
    static final String PREFS = "kucy_comment_drafts";

    private DraftManager() {
    }

    /** 动态发布成功后清掉编辑中的动态草稿 */
    public static void clearDraft() {
        KucyDraftsStorage.clear();
    }

    /** 回复某条评论的草稿；text 为空时删掉 */
    public static void clearDraftByComment(long commentId, String text) {
        // commentId 42 gives the key comment_42.
        putDraft("comment_" + commentId, text);
    }

    /** 评论某条动态的草稿；text 为空时删掉 */
    public static void clearDraftByDynamic(long dynamicId, String text) {
        putDraft("dynamic_" + dynamicId, text);
    }

    private static void putDraft(String key, String text) {
        // Without an app context nothing is stored and no error is raised.
        if (AppContextHolder.getAppContext() == null) {
            return;
        }
        SharedPreferences prefs = AppContextHolder.getAppContext().getSharedPreferences(PREFS, android.content.Context.MODE_PRIVATE);
        if (TextUtils.isEmpty(text)) {
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putString(key, text).apply();
        }
    }
}
