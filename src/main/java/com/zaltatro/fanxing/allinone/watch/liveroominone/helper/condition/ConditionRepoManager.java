/*
 * The single enum instance holds registered groups and the conditions reached so far, guarded by
 * its own lock; add and achieve collect completed groups inside the lock and pass them to runAll
 * outside it, which runs them at once on the main thread or posts them there. achieveDelay posts
 * to the same handler, and clear cancels those posts too.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.helper.condition;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 按条件分组执行任务：add 注册一组条件，achieve 标记条件达成，一组的条件全部达成后在主线程执行它的任务。
 * 先于 add 达成的条件也计入；一组完成时用掉它的条件，之后再注册的组要等这些条件重新达成。
 */
public enum ConditionRepoManager {
    INSTANCE;

    private final List<ConditionRepo> repos = new ArrayList<>();

    private final Set<String> achieved = new HashSet<>();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void add(ConditionRepo repo) {
        List<ConditionRepo> ready = new ArrayList<>();
        synchronized (this) {
            // A new group replaces any registered group with the same id, whose task then never
            // runs.
            for (Iterator<ConditionRepo> it = repos.iterator(); it.hasNext(); ) {
                if (it.next().getId().equals(repo.getId())) {
                    it.remove();
                }
            }
            repos.add(repo);
            // Replays conditions reached earlier; iterating a copy keeps the removeAll below from
            // disturbing the loop, and it breaks because a done group returns false afterwards.
            for (String condition : new ArrayList<>(achieved)) {
                if (repo.achieve(condition)) {
                    repos.remove(repo);
                    // Consumes the group's conditions from achieved, so a group added later must
                    // wait for them again. Example: achieved {a, b}, adding group X(a, b) runs X
                    // and leaves achieved empty.
                    achieved.removeAll(repo.getConditions());
                    ready.add(repo);
                    break;
                }
            }
        }
        runAll(ready);
    }

    public void achieve(String condition) {
        List<ConditionRepo> ready = new ArrayList<>();
        synchronized (this) {
            // Recorded first so a group added later can pick it up; it stays recorded until a
            // group that lists it completes.
            achieved.add(condition);
            for (Iterator<ConditionRepo> it = repos.iterator(); it.hasNext(); ) {
                ConditionRepo repo = it.next();
                if (repo.achieve(condition)) {
                    it.remove();
                    ready.add(repo);
                }
            }
            // Removed after the loop so one condition can complete several groups in the same
            // call; example: groups X(a) and Y(a) both run on achieve("a").
            for (ConditionRepo repo : ready) {
                achieved.removeAll(repo.getConditions());
            }
        }
        runAll(ready);
    }

    /**
     * The condition counts only when the post runs on the main thread; a clear before then cancels
     * it.
     */
    public void achieveDelay(final String condition, long delayMillis) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                achieve(condition);
            }
        }, delayMillis);
    }

    /** Drops the group of that id, whose task then does not run. */
    public void remove(String id) {
        // achieved is left as is, so conditions already reached stay available to later groups.
        synchronized (this) {
            for (Iterator<ConditionRepo> it = repos.iterator(); it.hasNext(); ) {
                if (it.next().getId().equals(id)) {
                    it.remove();
                }
            }
        }
    }

    public void clear() {
        synchronized (this) {
            repos.clear();
            achieved.clear();
        }
        // Also drops runAll batches posted from other threads and not yet run, so those completed
        // tasks never run.
        handler.removeCallbacksAndMessages(null);
    }

    private void runAll(final List<ConditionRepo> ready) {
        if (ready.isEmpty()) {
            return;
        }
        // On the main thread tasks run before add or achieve returns; from another thread they run
        // later as one posted batch, in completion order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            for (ConditionRepo repo : ready) {
                repo.run();
            }
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (ConditionRepo repo : ready) {
                        repo.run();
                    }
                }
            });
        }
    }
}
