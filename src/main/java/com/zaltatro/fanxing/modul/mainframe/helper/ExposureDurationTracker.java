/*
 * Measures how long a set of list items stays exposed and reports that duration for each item.
 * start copies the given entities into its own list and records a wall-clock start time. end
 * computes the elapsed time; if it exceeds the configured minimum seconds, end writes it into each
 * entity's extra and reports it through RoomBiHelper. mStarted gates the pair: a second start is
 * ignored unless restart is true, and end without a start only logs. The caller string appears
 * only in debug log lines.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.base.MessageFactory;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.watch.bi.RoomBiHelper;
import com.zaltatro.fanxing.common.support.ListUtil;
import com.zaltatro.fanxing.modul.mainframe.entity.ExposureDurationExtraEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 曝光时长统计辅助类<br>
 */
public class ExposureDurationTracker extends MessageFactory {
    /**
     * Wall-clock milliseconds of the last accepted start; reset to 0 by end.
     */
    private long mStartTime;
    private boolean mStarted = false;
    /**
     * Filled by start from the caller's list, so later changes to that list don't alter which
     * entities are reported; the entity objects themselves are shared.
     */
    private List<ExposureDurationExtraEntity> mExposureList = new ArrayList<>();
    private String mLogTag;

    public ExposureDurationTracker(Activity context, String logTag) {
        super(context);
        mLogTag = logTag;
    }

    public boolean isStarted() {
        return mStarted;
    }

    /**
     * 开始统计
     *
     * @param exposureList 曝光统计数据列表
     * @param restart      曝光时长统计已经开始后，是否需要重新开始统计
     */
    public void start(String caller, List<ExposureDurationExtraEntity> exposureList, boolean restart) {
        if (!canStart(caller, exposureList, restart)) return;

        mStarted = true;

        mExposureList.clear();
        mExposureList.addAll(exposureList);

        mStartTime = System.currentTimeMillis();
    }

    /**
     * 结束统计，上报事件
     */
    public void end(String caller) {
        if (!canEnd(caller)) return;

        long endTime = System.currentTimeMillis();
        long spendTime = endTime - mStartTime;
        // Example: with a minimum of 3 seconds, 3000 ms is not reported but 3001 ms is. mStartTime
        // > 0 skips reporting when no start time was recorded.
        if (mStartTime > 0 && spendTime > AppConstants.getExposureMinSeconds() * 1000) {
            reportExposure(spendTime);
        }

        // State resets even when the duration was too short, so the next start begins a fresh
        // window.
        mStartTime = 0;
        mStarted = false;
    }

    private boolean canStart(String caller, List<ExposureDurationExtraEntity> exposureList, boolean restart) {
        if (exposureList == null || exposureList.isEmpty()) {
            Logger.debug("REQ-9315_check_start", buildLogPrefix(caller) + "Empty Data");
            return false;
        }

        // With restart true, an active session is overwritten: its start time is replaced and
        // nothing is reported for the earlier interval.
        if (!restart && mStarted) {
            Logger.debug("REQ-9315_check_start", buildLogPrefix(caller) + "Already Start");
            return false;
        }

        return true;
    }

    private boolean canEnd(String caller) {
        if (!mStarted) {
            Logger.debug("REQ-9315_check_end", buildLogPrefix(caller) + "Not Start");
            return false;
        }

        if (mExposureList == null || mExposureList.isEmpty()) {
            Logger.debug("REQ-9315_check_end", buildLogPrefix(caller) + "Empty Data");
            return false;
        }

        return true;
    }

    private String buildLogPrefix(String caller) {
        return mLogTag + "--" + caller + "--";
    }

    private void reportExposure(long spendTime) {
        if (!ListUtil.isNotEmpty(mExposureList)) return;

        ExposureDurationExtraEntity entity;
        for (int i = 0; i < mExposureList.size(); i++) {
            entity = mExposureList.get(i);
            // Every entity gets the same stay time, because one interval covers the whole exposed
            // set.
            entity.extra.setStayTime(spendTime);
            RoomBiHelper.reportExposureDuration(entity.cid, entity.subCid, entity.info, entity.position, entity.extra);
        }
    }
}
