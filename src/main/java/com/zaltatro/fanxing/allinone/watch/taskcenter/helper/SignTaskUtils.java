package com.zaltatro.fanxing.allinone.watch.taskcenter.helper;

import android.widget.TextView;

import com.zaltatro.fanxing.allinone.res.ResIds;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterSignEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterTaskEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.sign.SignInfo;
import com.zaltatro.fanxing.allinone.watch.taskcenter.ui.widget.SignView;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the days of a sign task: a day whose status is 1 is signed, and the task is open for
 * signing until it is finished for today.
 */
public class SignTaskUtils {

    private static final int STATUS_SIGNED = 1;

    public static int getSignCount(TaskCenterTaskEntity task) {
        int count = 0;
        if (task != null && task.getSignList() != null) {
            for (TaskCenterSignEntity day : task.getSignList()) {
                if (day != null && day.getStatus() == STATUS_SIGNED) {
                    count++;
                }
            }
        }
        return count;
    }

    public static boolean canSign(TaskCenterTaskEntity task) {
        return task != null && !TaskRewardHelper.isTaskFinished(task);
    }

    /** The day just signed (the last signed one); null before the first sign. */
    public static TaskCenterSignEntity getSignEntity(TaskCenterTaskEntity task) {
        int count = getSignCount(task);
        return count > 0 && count <= task.getSignList().size() ? task.getSignList().get(count - 1) : null;
    }

    /** The count as the titles show it (html): highlighted while it asks for attention. */
    public static String getDisplaySignCount(int count, boolean highlight) {
        return highlight ? "<font color='#FF5C00'>" + count + "</font>" : String.valueOf(count);
    }

    public static void setSignButtonText(TextView button, boolean canSign) {
        button.setText(canSign ? "签到" : "已签到");
        button.setEnabled(canSign);
    }

    /** One calendar point a day: signed days show the coin, the next day waits to be signed while signing is open, the others their gold. */
    public static List<SignInfo.SignPoint> getSignSpans(TaskCenterTaskEntity task) {
        List<SignInfo.SignPoint> points = new ArrayList<>();
        if (task == null || task.getSignList() == null) {
            return points;
        }
        int next = getSignCount(task);
        boolean open = canSign(task);
        List<TaskCenterSignEntity> days = task.getSignList();
        for (int i = 0; i < days.size(); i++) {
            TaskCenterSignEntity day = days.get(i);
            if (day == null) {
                points.add(null);
                continue;
            }
            SignInfo.SignPoint point = new SignInfo.SignPoint();
            point.dayText = (i + 1) + "天";
            if (day.getStatus() == STATUS_SIGNED) {
                point.type = SignView.SignPointType.IMAGE;
                point.imageResId = ResIds.DrawableRes.star_coin_icon;
                point.imageSizeDp = 20f;
            } else if (open && i == next) {
                point.type = SignView.SignPointType.TO_BE_SIGNED;
            } else {
                point.type = SignView.SignPointType.GOLD_NUM;
                point.goldNum = day.getCoinNum();
            }
            points.add(point);
        }
        return points;
    }
}
