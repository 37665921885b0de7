/*
 * Runs resource downloads one item at a time on a dedicated handler thread. Named tasks are kept
 * in a map. Caller requests go through a task, and the task's items come back through
 * enqueueDownloadItems. Each enqueue posts a request-next message, whose handler polls the queue,
 * skips items already unzipped or rejected by the task, may wait for a QPS decision, and then
 * passes the item to the downloader. currentItem is shared between the handler thread and the
 * downloader callbacks: while it is set no new item starts, and the stop, error and completion
 * paths clear it and post the next request. Caller callbacks are grouped per task_item key in
 * wrappers that pass one result to every waiter and then remove themselves from the map.
 */
package com.zaltatro.fanxing.allinone.base.faresdownload.scheduler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.base.facore.log.FaLogger;
import com.zaltatro.fanxing.allinone.base.faresdownload.callback.DownloadCallback;
import com.zaltatro.fanxing.allinone.base.faresdownload.callback.DownloadItemCallback;
import com.zaltatro.fanxing.allinone.base.faresdownload.callback.DownloadItemListener;
import com.zaltatro.fanxing.allinone.base.faresdownload.callback.DownloadListener2;
import com.zaltatro.fanxing.allinone.base.faresdownload.downloader.Downloader;
import com.zaltatro.fanxing.allinone.base.faresdownload.h5.ResDownloadTask;
import com.zaltatro.fanxing.allinone.base.faresdownload.entity.FAResDownloadItem;
import com.zaltatro.fanxing.allinone.base.faresdownload.scheduler.queue.DownloadQueue;
import com.zaltatro.fanxing.allinone.base.faresdownload.scheduler.queue.QueueItem;
import com.zaltatro.fanxing.allinone.base.faresdownload.scheduler.queue.QueueOperations;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 默认下载调度器实现类.
 * <p>
 * 功能说明：
 * 1、负责下载工作调度
 */
public class DefaultDownloadScheduler implements DownloadScheduler {
	private Downloader downloader;
	/**
	 * Keyed by task name and read from the handler thread, the downloader callbacks and callers
	 * alike, hence a concurrent map.
	 */
	final Map<String, ResDownloadTask> tasks = new ConcurrentHashMap<>();

	/**
	 * Keys come from buildCallbackKey, so every caller waiting on the same task and item shares
	 * one wrapper.
	 */
	private final Map<String, OuterCallbackWrapper> outerCallbacks = new ConcurrentHashMap<>();
	private final QueueOperations queue;

	/**
	 * Set only in handleRequestNext and cleared from listener callbacks on other threads; volatile
	 * so the handler thread sees the clear.
	 */
	volatile FAResDownloadItem currentItem; //当前正在下载的item，为空表示没有下载

	private final Handler handler;

	public DefaultDownloadScheduler() {
		queue = new DownloadQueue();

		// All handleRequestNext runs happen on this thread's looper, so queue polling and the
		// currentItem check are serialized.
		HandlerThread handlerThread = new HandlerThread("FAResDownloadScheduler");
		handlerThread.start();
		handler = new SchedulerHandler(handlerThread.getLooper());
	}

	@Override
	public void setDownloader(Downloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public void registerTask(ResDownloadTask task) {
		if (task != null) {
			// The first task registered under a name wins; a later task with the same name is
			// ignored and never gets this scheduler.
			if (!tasks.containsKey(task.getTaskName())) {
				tasks.put(task.getTaskName(), task);
				task.setScheduler(this);
			}
		}
	}

	@Override
	public void startDownloadTask(String taskName, String targetName, int qps) {
		FaLogger.debug("FAResDownloadScheduler", "FAResDownloadScheduler startDownloadTask taskName:" + taskName + "  target:" + targetName);

		if (TextUtils.isEmpty(taskName)) {
			return;
		}
		ResDownloadTask task = tasks.get(taskName);
		if (task == null) {
			return;
		}
		task.addTarget(targetName, qps);
	}

	@Override
	public void stopDownloadTask(String taskName) {
		if (TextUtils.isEmpty(taskName)) {
			return;
		}
		ResDownloadTask task = tasks.get(taskName);
		if (task == null) {
			return;
		}

		FaLogger.debug("FAResDownloadScheduler", "stopDownloadTask taskName:" + taskName);

		// Besides stopping the task, queued items tagged with its name are dropped for both
		// urgencies.
		task.stopDownload();
		queue.removeByTag(taskName);

		if (!outerCallbacks.isEmpty()) {
			// Wrappers are gathered first and notified afterwards, because onError makes each
			// wrapper remove itself from outerCallbacks.
			List<OuterCallbackWrapper> stopCallBacks = new ArrayList<>();
			Iterator<Map.Entry<String, OuterCallbackWrapper>> iterator = outerCallbacks.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, OuterCallbackWrapper> entry = iterator.next();
				String key = entry.getKey();
				if (!TextUtils.isEmpty(key) && key.startsWith(taskName + "_")) {
					FaLogger.debug("FAResDownloadScheduler", "stopDownloadTask remove outerCallback key:" + key);
					stopCallBacks.add(entry.getValue());
				}
			}

			if (!stopCallBacks.isEmpty())
				for (OuterCallbackWrapper downloadCallback : stopCallBacks) {
					if (downloadCallback != null) {
						// Code 5 matches the code used when the downloader reports a stop.
						downloadCallback.onError(5, "ERROR_CODE_DOWNLOAD_STOP by stopDownloadTask key:" + downloadCallback.key);
					}
				}
		}

		// The volatile field is read once, so the null check and the name comparison see the same
		// item.
		FAResDownloadItem itemCopy = currentItem;
		if (itemCopy != null && taskName.equals(itemCopy.getTaskName())) {
			cancelCurrentItem();
		}
	}

	/**
	 * Only asks the downloader to cancel; currentItem is cleared later by the downloader
	 * listener's stop or error path.
	 */
	private void cancelCurrentItem() {
		FAResDownloadItem itemCopy = currentItem;
		Downloader downloader = this.downloader;
		if (downloader != null && itemCopy != null) {
			downloader.cancel(itemCopy);
		}
	}

	@Override
	public void requestDownload(String taskName, String itemName, boolean isUrgent, final DownloadCallback callback) {
		if (TextUtils.isEmpty(taskName)) {
			if (callback != null)
				callback.onError(1, "task name not empty");
			return;
		}
		ResDownloadTask task = tasks.get(taskName);
		if (task == null) {
			if (callback != null)
				callback.onError(2, "ERROR_CODE_NOT_INIT_TASK");
			return;
		}

		if (callback != null) {
			String key = buildCallbackKey(taskName, itemName);
			// A wrapper can deliver its result and remove itself between being fetched and being
			// locked. Re-checking identity under its lock means the callback joins only a wrapper
			// still in the map; otherwise the loop creates a fresh one.
			while (true) {
				OuterCallbackWrapper keyFaResOuterCallback;
				synchronized (this.outerCallbacks) {
					keyFaResOuterCallback = this.outerCallbacks.get(key);
					if (keyFaResOuterCallback == null) {
						keyFaResOuterCallback = new OuterCallbackWrapper(key);
						this.outerCallbacks.put(key, keyFaResOuterCallback);
					}
				}
				synchronized (keyFaResOuterCallback) {
					if (this.outerCallbacks.get(key) == keyFaResOuterCallback) {
						keyFaResOuterCallback.addCallback(callback);
						break;
					}
				}
			}
		}
		// The callback is also passed to the task, besides being registered in its wrapper.
		task.downloadByItemName(itemName, isUrgent, callback);
	}

	private String buildCallbackKey(String taskName, String itemName) {
		// For example, ("fonts", "a.zip") gives "fonts_a.zip" and (null, "x") gives "_x"; the key
		// always contains an underscore.
		return (taskName == null ? "" : taskName) + "_" + (itemName == null ? "" : itemName);
	}

	private String getCallbackKey(FAResDownloadItem item) {
		if (item == null) {
			// No built key is empty, so looking up "" finds no wrapper.
			return "";
		}
		return buildCallbackKey(item.getTaskName(), item.getItemName());
	}

	@Override
	public void enqueueDownloadItems(String taskName, boolean isUrgent, List<FAResDownloadItem> items) {
		if (items != null && !items.isEmpty()) {
			List<QueueItem> itemList = new ArrayList<>();
			for (FAResDownloadItem item : items) {
				// A null task name is stored as an empty tag.
				QueueItem queueItem = new QueueItem(taskName == null ? "" : taskName, isUrgent, item);
				itemList.add(queueItem);
			}
			queue.addItems(itemList);
		}
		// Posted even for an empty or null list, so a pending queue still gets a request-next.
		sendMessage(CMD_REQUEST_NEXT);
	}

	@Override
	public void removeQueuedTask(String taskName, boolean isUrgent) {
		if (TextUtils.isEmpty(taskName)) {
			return;
		}
		// Only queued items of the given urgency are removed; an item already downloading keeps
		// running.
		queue.removeByTagAndUrgency(taskName, isUrgent);
	}

	@Override
	public String getLocalPath(String taskName, String itemName) {
		if (TextUtils.isEmpty(taskName)) {
			return null;
		}
		ResDownloadTask task = tasks.get(taskName);
		if (task == null) {
			return null;
		}
		FAResDownloadItem item = task.findItem(itemName);
		if (item == null) {
			return null;
		}
		return item.getLocalUnzipPath();
	}

	private static final int CMD_REQUEST_NEXT = 1;

	private void handleRequestNext() {
		Downloader downloader = this.downloader;
		// Returns without reposting; the next enqueue or finished download posts again.
		if (queue.isEmpty() || downloader == null) {
			return;
		}
		if (currentItem != null) {
			//正在下载不重复处理
			return;
		}
		// A null poll reposts so the queue is checked again.
		QueueItem first = queue.poll();
		if (first == null) {
			sendMessage(CMD_REQUEST_NEXT);
			return;
		}

		FAResDownloadItem item = first.getItem();
		if (item == null) {
			sendMessage(CMD_REQUEST_NEXT);
			return;
		}
		final String key = getCallbackKey(item);
		// May be null when items were enqueued without any caller callback.
		final OuterCallbackWrapper callback = this.outerCallbacks.get(key);

		// An item that already has an unzip path counts as done: waiters get that path and the
		// item is skipped.
		if (item.getLocalUnzipPath() != null) {
			//解压地址不为空，则认为文件已下载完成
			if (callback != null) {
				callback.onComplete(item.getLocalUnzipPath());
			}
			sendMessage(CMD_REQUEST_NEXT);
			return;
		}

		String taskName = item.getTaskName();
		ResDownloadTask resDownloadTask = tasks.get(taskName);
		if (resDownloadTask == null) {
			if (callback != null)
				callback.onError(2, "ERROR_CODE_NOT_INIT_TASK handleRequestNext no downloadTask");
			sendMessage(CMD_REQUEST_NEXT);
			return;
		}
		// When the task says the item needs an update, the item is dropped with code 7 rather than
		// downloaded.
		if (resDownloadTask.needsUpdate(item, first.isUrgent())) {
			if (callback != null) {
				callback.onError(7, "ERROR_CODE_DOWNLOAD_INTERCEPT handleRequestNext no downloadTask");
			}
			sendMessage(CMD_REQUEST_NEXT);
			return;
		}
		// Set before the QPS branch so no second item starts while the QPS answer is pending.
		currentItem = item;
		if (resDownloadTask.isUsable(item, first.isUrgent())) {
			// The new listener replaces any earlier one. If scaling is needed the item is
			// abandoned with code 6, currentItem is cleared, and the queue is retried after 5000
			// ms; otherwise the download starts from inside the listener.
			resDownloadTask.setListener(new DownloadListener2() {
				@Override
				public void onRequestQps(boolean isNeedScale) {
					FaLogger.debug("FAResDownloadScheduler", "FAResDownloadScheduler requestQPS abandon:" + isNeedScale);
					if (isNeedScale) {
						if (callback != null)
							callback.onError(6, "ERROR_CODE_DOWNLOAD_ABANDON_BY_QPS");
						currentItem = null;
						sendMessageDelayed(CMD_REQUEST_NEXT, 5000);
					} else {
						downloadItem(item, callback);
					}
				}
			});
		} else {
			downloadItem(item, callback);
		}
	}

	/**
	 * The callback may be null when no caller is waiting; results then only advance the queue.
	 */
	private void downloadItem(final FAResDownloadItem item, final DownloadCallback callback) {
		Downloader downloader = this.downloader;
		if (downloader == null || item == null) {
			return;
		}
		FaLogger.debug("FAResDownloadScheduler", "FAResDownloadScheduler realDownload item:" + item.getItemName());
		downloader.download(item, new DownloadItemListener() {
			@Override
			public void onStart(FAResDownloadItem item) {
			}

			@Override
			public void onProgress(FAResDownloadItem item, long downloadedBytes, long totalBytes) {
			}

			@Override
			public void onComplete(FAResDownloadItem item) { //下载完成
				FaLogger.debug("FAResDownloadScheduler", "FAResDownloadScheduler handleRequestNext download onComplete:" + item);
				if (item != null) {
					String taskName = item.getTaskName();
					if (!TextUtils.isEmpty(taskName)) {
						// After the raw download, the task post-processes the item, and the caller
						// gets its unzip path only once onDone runs. currentItem stays set until
						// then, so the queue waits.
						ResDownloadTask resDownloadTask = DefaultDownloadScheduler.this.tasks.get(taskName);
						if (resDownloadTask != null) {
							resDownloadTask.downloadItem(item, new DownloadItemCallback() {
								@Override
								public void onDone() {
									if (callback != null) {
										callback.onComplete(item.getLocalUnzipPath());
									}

									finishCurrentItem();
								}
							});
							// Skips the finish below; onDone performs it.
							return;
						} else {
							if (callback != null) {
								callback.onError(2, "ERROR_CODE_NOT_INIT_TASK");
							}
						}
					}
				}

				// Reached when the item is null, has no task name, or its task is gone.
				finishCurrentItem();
			}

			@Override
			public void onStop(FAResDownloadItem item) {
				FaLogger.debug("FAResDownloadScheduler", "FAResDownloadScheduler handleRequestNext download onStop:" + item);
				if (item != null) {
					if (callback != null)
						callback.onError(5, "ERROR_CODE_DOWNLOAD_STOP");
				}

				finishCurrentItem();
			}

			@Override
			public void onError(FAResDownloadItem item, int code, String msg) {
				FaLogger.debug("FAResDownloadScheduler", "FAResDownloadScheduler handleRequestNext download onError:" + item + "  errorCode:" + code + "   errorMsg:" + msg);
				if (item != null) {
					if (callback != null)
						callback.onError(code + 10000, msg);
				}

				finishCurrentItem();
			}

			// Clearing currentItem before posting lets handleRequestNext start the next item
			// instead of returning early.
			void finishCurrentItem() {
				currentItem = null;
				sendMessage(CMD_REQUEST_NEXT);
			}
		});
	}

	private void sendMessage(int what) {
		handler.sendEmptyMessage(what);
	}

	private void sendMessageDelayed(int what, long delayMills) {
		handler.sendEmptyMessageDelayed(what, delayMills);
	}

	private class SchedulerHandler extends Handler {
		public SchedulerHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case CMD_REQUEST_NEXT:
					handleRequestNext();
					break;
			}
			super.handleMessage(msg);
		}
	}


	/**
	 * Fans one download result out to every caller waiting on the same key.
	 */
	private class OuterCallbackWrapper implements DownloadCallback {
		private String key;
		private List<DownloadCallback> callbacks = new ArrayList<>();

		public OuterCallbackWrapper(String key) {
			this.key = key;
		}

		public synchronized void addCallback(DownloadCallback callback) {
			if (callback == null) {
				return;
			}
			// At most 100 callbacks per key; the 101st gets error 10000 at once and is not kept.
			if (callbacks.size() >= 100) {
				callback.onError(10000, "has so many call back");
				return;
			}
			this.callbacks.add(callback);
		}

		@Override
		public synchronized void onComplete(String localPath) {
			FaLogger.debug("FAResDownloadScheduler", "IFAResDownloadOuterCallbackWrapper onComplete localPath:" + localPath);
			if (callbacks != null && !callbacks.isEmpty()) {
				for (DownloadCallback callback : callbacks) {
					callback.onComplete(localPath);
				}
				callbacks.clear();
			}
			removeSelf();
		}

		@Override
		public synchronized void onError(int errorCode, String errorMsg) {
			FaLogger.debug("FAResDownloadScheduler", "IFAResDownloadOuterCallbackWrapper onError errorCode:" + errorCode + "   errorMsg:" + errorMsg);
			if (callbacks != null && !callbacks.isEmpty()) {
				for (DownloadCallback callback : callbacks) {
					callback.onError(errorCode, errorMsg);
				}
				callbacks.clear();
			}
			removeSelf();
		}

		private void removeSelf() {
			synchronized (DefaultDownloadScheduler.this.outerCallbacks) {
				// The identity check keeps a newer wrapper stored under the same key from being
				// removed; locking the map matches the creation block in requestDownload.
				if (DefaultDownloadScheduler.this.outerCallbacks.get(this.key) == this) {
					DefaultDownloadScheduler.this.outerCallbacks.remove(this.key);
				}
			}
		}
	}
}
