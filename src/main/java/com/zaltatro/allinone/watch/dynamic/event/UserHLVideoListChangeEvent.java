/*
 * Records the outcome of a change to the personal highlight video list. It holds a success flag,
 * an OP code, and whichever of start index, count, name, ids, title and batch-publish entity the
 * chosen constructor fills. Getters return null or zero for the fields that constructor skips.
 */
package com.zaltatro.allinone.watch.dynamic.event;

import com.zaltatro.allinone.watch.dynamic.entity.UserHLVideoBatchPublishEntity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * @Description: Eg:编辑/发布/删除个人集锦
 */
public class UserHLVideoListChangeEvent {
    /**
     * Package-private, unlike the other fields, so code in the same package can read it without
     * isSucceeded.
     */
    boolean succeeded;
    private int startIndex;
    private int count;
    private String name;
    private List<String> ids;
    private int op = 0;
    private String title;
    private UserHLVideoBatchPublishEntity entity;

    /**
     * 编辑/发布/删除个人集锦——针对使集锦列表变化的操作类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OP {
        /**
         * SOURCE retention keeps OP out of class files; the values are plain int constants, and op
         * accepts any int.
         */
        int OTHER = 0;
        int DELETE = 1;
        int PUBLISH = 2;
        int CHANGE_TITLE = 3;
    }

    /**
     * 用以标识是哪个页面的发布/删除事件
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PAGE {
        /**
         * No field or constructor in this class takes a PAGE value.
         */
        int UNKNOWN = 0;
        int HLVIDEO = 1;
        int PLAYER = 2;
    }

    /**
     * Sets name but leaves ids, title and entity null.
     */
    public UserHLVideoListChangeEvent(boolean succeeded, int startIndex, int count, @OP int op, String name) {
        this.succeeded = succeeded;
        this.startIndex = startIndex;
        this.count = count;
        this.name = name;
        this.op = op;
    }

    /**
     * Sets ids, leaving name, title and entity null.
     */
    public UserHLVideoListChangeEvent(boolean succeeded, int startIndex, int count, @OP int op, List<String> ids) {
        this.succeeded = succeeded;
        this.startIndex = startIndex;
        this.count = count;
        this.ids = ids;
        this.op = op;
    }

    /**
     * The only constructor that sets title; startIndex stays 0, and ids and entity stay null.
     */
    public UserHLVideoListChangeEvent(boolean succeeded, int count, @OP int op, String name, String title) {
        this.succeeded = succeeded;
        this.count = count;
        this.name = name;
        this.op = op;
        this.title = title;
    }

    /**
     * The only constructor that sets entity; name and title stay null.
     */
    public UserHLVideoListChangeEvent(boolean succeeded, UserHLVideoBatchPublishEntity entity, int startIndex, int count, @OP int op, List<String> ids) {
        this.succeeded = succeeded;
        this.entity = entity;
        this.startIndex = startIndex;
        this.count = count;
        this.ids = ids;
        this.op = op;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public UserHLVideoBatchPublishEntity getEntity() {
        return entity;
    }

    public int getCount() {
        return count;
    }

    public List<String> getIds() {
        return ids;
    }
    @OP
    public int getOp() {
        return op;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSucceeded() {
        return succeeded;
    }

    public String getName() {
        return name;
    }
}
