/*
 * Holds a compact status of the activity: a status int, a countdown, progress toward a goal with a
 * display string, a last-time value and a text. KillDragonType defines four int constants, 0 to 3,
 * named Collect, Playing, Prepare and End.
 */
package com.zaltatro.fanxing.allinone.watch.killdragon.killdragon.logic.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class KillDragonPendantEntity implements BaseEntity {

    /**
     * Source-only retention, and status is not annotated with it, so nothing at compile time or
     * runtime ties status to these constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface KillDragonType {
        int Collect = 0;
        int Playing = 1;
        int Prepare = 2;
        int End = 3;
    }

    public int status;
    public long countDown;
    public String progressStr = "";
    public int progress;
    public int goal;
    public long lastTime;
    public String text = "";

    @Override
    public String toString() {
        return "KillDragonPendantEntity{" +
                "status=" + status +
                ", countDown=" + countDown +
                ", progress=" + progress +
                ", goal=" + goal +
                ", lastTime=" + lastTime +
                ", text='" + text + '\'' +
                ", progressStr='" + progressStr + '\'' +
                '}';
    }
}
