/*
 * Hands a WebView download link to the system DownloadManager, saving it under the public
 * Downloads directory with a title taken from the URL. It falls back to opening the URL with an
 * ACTION_VIEW intent when the API level is below Gingerbread or when any step of queueing throws.
 * The helper keeps the Context it was built with, and every listener it creates uses that Context
 * for the system service, the toasts and the fallback activity start.
 */
package com.zaltatro.fanxing.core.modul.browser.helper2;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.SpUtils;
import com.tencent.smtt.sdk.DownloadListener;

public class BrowserDownloadHelper {

	private Context context;

	public BrowserDownloadHelper(Context context){
		this.context = context;
	}

	public DownloadListener createDownloadListener(){
		return new DownloadStartListener();
	}

	class DownloadStartListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				try {
					String fileName = SpUtils.getFileNameFromUrl(url);
					// When no name can be taken from the URL, because it is empty or the whole URL
					// comes back, the URL's hashCode is used instead; a hash of -12345 gives the
					// file name "-12345".
					if (TextUtils.isEmpty(fileName) || fileName.equals(url))
						fileName = String.valueOf(url.hashCode());

					DownloadManager dmManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

					// Walks every download the system knows of. A matching URI that is still
					// running shows a toast and queues nothing; a matching URI in any other status
					// does not block a new request.
					Cursor c = dmManager.query(new DownloadManager.Query());
					if (c != null) {
						try {
							if (c.moveToFirst()) {
								while (!c.isAfterLast()) {
									String downloadUrl = c.getString(c.getColumnIndex(DownloadManager.COLUMN_URI));
									if (url.equals(downloadUrl)) {
										int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
										if (status == DownloadManager.STATUS_RUNNING) {
											FxToast.show(context, "已经在下载中...");
											return;
										}
									}
									c.moveToNext();
								}
							}
						} finally {
							// The cursor is closed on every path, including the early return
							// inside the loop.
							if (c != null) {
								c.close();
							}
						}
					}

					DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
					request.setTitle(fileName);
					request.setDescription("正在下载...");
					if (!TextUtils.isEmpty(mimeType)) {
						request.setMimeType(mimeType);
					}
					request.setVisibleInDownloadsUi(true);
					request.setShowRunningNotification(true);
					// allowScanningByMediaScanner and setNotificationVisibility only exist from
					// Honeycomb on.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						request.allowScanningByMediaScanner();
						request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
					}
					request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
					dmManager.enqueue(request);
					FxToast.show(context, "正在下载中...");
					// Returning here skips the browser fallback once the request is queued.
					return;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Reached on old API levels or after any exception above. The link is handed to
			// whatever activity handles ACTION_VIEW for it.
			Uri uri = Uri.parse(url);
			final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// NEW_TASK lets startActivity succeed even when the stored Context is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}
