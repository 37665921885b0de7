/*
 * A named group of condition names and a task: conditions keeps the full set, pending the ones not
 * yet reached, and achieve removes from pending until it empties, which marks the group done. The
 * caller decides when to call run.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.helper.condition;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 一组条件：所有条件都达成后执行一次任务
 */
public class ConditionRepo {

    private final String id;

    private final Runnable task;

    private final Set<String> conditions;

    private final Set<String> pending;

    private boolean done;

    public ConditionRepo(String id, Runnable task, String... conditions) {
        this.id = id;
        this.task = task;
        // LinkedHashSet drops duplicate names, so a condition listed twice needs reaching only
        // once.
        this.conditions = new LinkedHashSet<>(Arrays.asList(conditions));
        this.pending = new LinkedHashSet<>(this.conditions);
    }

    public String getId() {
        return id;
    }

    /**
     * 标记一个条件达成，返回本组是否因此全部达成（仅第一次返回true）
     */
    boolean achieve(String condition) {
        // Once done, later calls return false, so a repeated condition cannot report completion
        // twice.
        if (done) {
            return false;
        }
        // A name not in the group leaves pending as is; with no conditions pending starts empty,
        // so the first call of any name completes the group.
        pending.remove(condition);
        if (pending.isEmpty()) {
            done = true;
            return true;
        }
        return false;
    }

    Set<String> getConditions() {
        return conditions;
    }

    void run() {
        if (task != null) {
            task.run();
        }
    }
}
