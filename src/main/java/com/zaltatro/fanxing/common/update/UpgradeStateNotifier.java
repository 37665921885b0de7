/*
 * Fans a download state (1 to 4) out to the upgrade views. While it holds views, it listens on
 * EventBus2 for DownloadEvents and re-queries DownloadManager, turning success into 3 and failure
 * into 4.
 */
package com.zaltatro.fanxing.common.update;

import android.app.DownloadManager;

import com.zaltatro.fanxing.allinone.common.event.EventBus2;
import com.zaltatro.fanxing.common.widget.IUpgradeState;

import java.util.ArrayList;

public class UpgradeStateNotifier
{
	final ArrayList<IUpgradeState> states = new ArrayList<IUpgradeState>();

	public void addState(IUpgradeState state)
	{
		states.add(state);
		// Registers only once, however many views are added.
		if (!EventBus2.getInstance().isRegistered(this))
		{
			EventBus2.getInstance().register(this);
		}
	}

	public void releaseListeners()
	{
		states.clear();
		if (EventBus2.getInstance().isRegistered(this))
		{
			EventBus2.getInstance().unregister(this);
		}
	}

	public void onEventMainThread(DownloadEvent event)
	{
		// Id 0 is ignored, and running, paused or pending statuses leave the current state alone.
		if (event != null && event.downloadId != 0)
		{
			int[] status = AppUpdateHelper.queryDownloadStatus(event.downloadId);
			if (status[2] == DownloadManager.STATUS_SUCCESSFUL)
			{
				notifyState(3);
			}
			else if (status[2] == DownloadManager.STATUS_FAILED)
			{
				notifyState(4);
			}
		}
	}

	public void notifyState(int state)
	{
		for (IUpgradeState upgradeState : states)
		{
			if (upgradeState != null)
			{
				upgradeState.setState(state);
			}
		}
	}
}
