package com.zaltatro.fanxing.allinone.base.faresdownload.scheduler;

import com.zaltatro.fanxing.allinone.base.faresdownload.callback.DownloadCallback;
import com.zaltatro.fanxing.allinone.base.faresdownload.downloader.Downloader;
import com.zaltatro.fanxing.allinone.base.faresdownload.h5.ResDownloadTask;
import com.zaltatro.fanxing.allinone.base.faresdownload.entity.FAResDownloadItem;

import java.util.List;

/**
 * 下载调度器接口类.
 * <p>
 * 功能说明：
 * 1、负责下载工作调度
 */
public interface DownloadScheduler {
	//设置真正下载工具类
	void setDownloader(Downloader downloader);

	//注册下载任务类，每个下载任务对应一个ResDownloadTask
	void registerTask(ResDownloadTask task);

	/**
	 * 这次调用没有真正发起下载。
	 *
	 * @param taskName   任务名
	 * @param targetName 目标名称
	 * @param qps        下载qps
	 */
	void startDownloadTask(String taskName, String targetName, int qps);

	//停止任务下载,清除任务对应的等待或正在下载的项
	void stopDownloadTask(String taskName);

	/**
	 * 实际上发起下载任务
	 *
	 * @param taskName 任务名
	 * @param itemName 项目名
	 * @param isUrgent 是否紧急
	 * @param callback 回调
	 */
	void requestDownload(String taskName, String itemName, boolean isUrgent, final DownloadCallback callback);

	//移除下载队列中的任务项队列
	void removeQueuedTask(String taskName, boolean isUrgent);

	/**
	 * 直接入队列，不检查是否下载
	 *
	 * @param taskName 任务名
	 * @param isUrgent 是否紧急
	 * @param items    下载项
	 */
	void enqueueDownloadItems(String taskName, boolean isUrgent, List<FAResDownloadItem> items);

	//获取项的简单下载信息
	String getLocalPath(String taskName, String itemName);
}
