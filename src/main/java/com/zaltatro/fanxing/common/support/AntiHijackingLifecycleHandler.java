/*
 * Shows a toast when the whole app goes to the background while the activity being stopped is on a
 * whitelist, which by default holds three login screens. Static start and stop counters are shared
 * by all instances, and the app counts as backgrounded when the two are equal. The whitelist is
 * matched against each activity's simple class name.
 */
package com.zaltatro.fanxing.common.support;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AntiHijackingLifecycleHandler implements Application.ActivityLifecycleCallbacks {
	private String toastMessage;
	private List<String> activityWhitelist = new ArrayList<String>();
	private String logTag = "AntiHijackingLifecycleHandler";

	/**
	 * Static, so every registered instance counts into the same totals.
	 */
	private static int startedCount = 0;
	private static int stoppedCount = 0;

	public AntiHijackingLifecycleHandler(String toastMessage) {
		this.toastMessage = toastMessage;
		// More names can be chained on with addActivityNames; duplicates are kept and do no harm,
		// because matching stops at the first hit.
		addActivityNames("LoginDialogActivity", "LoginMainGuideActivity", "LoginActivity");
	}

	public AntiHijackingLifecycleHandler addActivityNames(String... activityNames) {
		Collections.addAll(activityWhitelist, activityNames);
		return this;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		Logger.debug(logTag, "onActivityCreated: " + activity.getClass().getSimpleName());
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		Logger.debug(logTag, "onActivityDestroyed: " + activity.getClass().getSimpleName());
	}

	private static int resumedCount = 0;
	private static int pausedCount = 0;

	@Override
	public void onActivityResumed(Activity activity) {
		resumedCount++;
		Logger.debug(logTag, "onActivityResumed: " + activity.getClass().getSimpleName());
	}

	@Override
	public void onActivityPaused(Activity activity) {
		pausedCount++;
		Logger.debug(logTag, "onActivityPaused: " + activity.getClass().getSimpleName());
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		Logger.debug(logTag, "onActivitySaveInstanceState: " + activity.getClass().getSimpleName());
	}

	@Override
	public void onActivityStarted(Activity activity) {
		startedCount++;
		Logger.debug(logTag, "onActivityStarted: started = " + startedCount + ", activity = " + activity.getClass().getSimpleName());
	}

	/**
	 * @return true if all activities are stopped (in the background)
	 */
	public static boolean isAllActivitiesStopped() {
		// Example: moving from screen A to B starts B (started 2) before A stops (stopped 1), so
		// the counts differ; pressing Home then stops B, and both counts meet at 2.
		return startedCount == stoppedCount;
	}

	@Override
	public void onActivityStopped(Activity activity) {
		stoppedCount++;
		Logger.debug(logTag, "onActivityStopped: stopped = " + stoppedCount + ", activity = " + activity.getClass().getSimpleName());
		// A configuration change stops and recreates the activity, so it is not treated as leaving
		// the app.
		if (!isAllActivitiesStopped() || activity.isChangingConfigurations()) {
			return;
		}
		// The app went to the background while a watched screen was on top
		for (String name : activityWhitelist) {
			// Matching uses the simple name, so classes with the same name in different packages
			// all match.
			if (name.equals(activity.getClass().getSimpleName())) {
				FxToast.show((Context) activity, (CharSequence) toastMessage, 0, 1);
				break;
			}
		}
	}
}
