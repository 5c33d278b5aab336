/*
 * Downloads APKs through the system DownloadManager into one folder on external storage, opens the
 * package installer for finished files, and reports each stage as analytics events. download()
 * first checks for an existing file or a queued row for the key; if it finds neither, it records
 * the key in mDownloadInfo and posts to mBBDownloadHandler, whose bbDownload() enqueues the
 * request and stores a BBDownloadPo under the returned id. BBDownloadCompleteReceiver installs
 * successful downloads. BBApkInstallReceiver looks up the APK path saved by install() and deletes
 * the file once the package is added. The single instance keeps the last url, key, name and adType
 * in fields that bbDownload() and the MV key helpers read later, so a second download() call
 * before the handler runs replaces them.
 */
package com.jalnoren.utils.downloadutils;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.jalnoren.app.App;
import com.jalnoren.base.R;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.MarketUtil;
import com.jalnoren.utils.SDCardUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Process-wide singleton reached through get(). It holds per-download bookkeeping in three maps
 * and lists, and it owns the receivers and observer that init() registers on the application
 * context.
 */
@TargetApi(11)
public class BBSuperDownloadUtil {
	/**
	 * Handler given to the content observer. registerApkDownloadReceiver creates it before the
	 * observer, because the observer's constructor passes this field to super.
	 */
	private BBDownloadChangeObserverHandler downloadObserverHandler;
	/**
	 * Registered on BBDownloadManagerPro.CONTENT_URI with descendants included. onDestory
	 * unregisters it but leaves the field set.
	 */
	private BBDownloadChangeObserver downloadObserver;
	private BBDownloadCompleteReceiver completeReceiver;
	private BBApkInstallReceiver mApkInstallReceiver;
	private static BBSuperDownloadUtil instance;
	/**
	 * Last key passed to download(). It names the APK file, it is matched against DownloadManager
	 * rows, and it is the market id when enqueueing is not possible.
	 */
	private String key = "";
	private String name = "";
	private String url = "";
	private String adType = "";
	/**
	 * Set lazily by initDownloadManager(). bbDownload() enqueues only when this is non-null.
	 */
	private android.app.DownloadManager downloadManager;
	/**
	 * Appended to SDCardUtil.getSDPATH(), so key "com.example.app" is stored at SDPATH +
	 * "com.ralbetec.jalnoren/apks/com.example.app.apk". Folder plus key is also the substring
	 * searched for in local_uri.
	 */
	private static final String DOWNLOAD_FOLDER_NAME = "com.ralbetec.jalnoren/apks/";

	private BBSuperDownloadUtil() {
	}

	/**
	 * Double-checked creation. init() runs only on the call that builds the instance, so the
	 * receivers are registered once per instance.
	 */
	public static BBSuperDownloadUtil get() {
		if (instance == null) {
			synchronized (BBSuperDownloadUtil.class) {
				if (instance == null) {
					instance = new BBSuperDownloadUtil();
					instance.init();
				}
			}
		}
		return instance;
	}

	/**
	 * The request fields are overwritten first, because bbDownload() runs later from the handler
	 * and reads them, not the arguments.
	 */
	public void download(String url, String key, String name, String adtype) {
		adType = adtype;
		LogUtil.e("bbsuperdownload", "adtype == " + adtype);
		this.url = url;
		this.key = key;
		this.name = name;
		// This is the same path that bbDownload() gives DownloadManager as the destination. A file
		// found here may be finished or still being written.
		String filePath = SDCardUtil.getSDPATH() + DOWNLOAD_FOLDER_NAME + key
				+ ".apk";
		// 如果包名已经存在sdcard上了
		File file = new File(filePath);
		if (file.exists()) {

			Log.e("Superdownload", "exists =============");
			// The file is installed only when no paused or running row matches the key and ApkUtil
			// reports it complete. This uses the three-argument install, which also records a
			// BBDownloadPo for the install-complete analytics.
			if ((!isDownloadInPaused(key)) && (!isDownloadInRunning(key))
					&& ApkUtil.apkIsComplete(filePath)) {

				install(App.get(), filePath, adtype);
				sendUmeng4InstallApk(adtype);
			} else {
				// A running download only shows the "downloading" toast. Otherwise the file is
				// taken as stale and deleted, and this call enqueues nothing: the next call finds
				// no file and starts a fresh download.
				if (isDownloadInRunning(key)) {
					// "^_^ 应用正在下载..."
					Message m = new Message();
					Bundle data = new Bundle();
					data.putString("message", "^_^ " + UIUtil.getString("bb_downloading"));
					m.setData(data);
					mHandler.sendMessage(m);
				} else {
					SDCardUtil.deleteFile4SDCard(file.getPath());
				}
			}
		} else {
			// 正在下载
			if (isDownloadInPending(key) || isDownloadInRunning(key)
					|| mDownloadInfo.contains(key)) {

				if (isDownloadInRunning(key) || mDownloadInfo.contains(key)) {
					// "^_^ 应用正在下载..."
					Message m = new Message();
					Bundle data = new Bundle();
					data.putString("message", "^_^ "
							+ App.get().getResources()
									.getString(R.string.bb_downloading));
					m.setData(data);
					mHandler.sendMessage(m);
				}
			} else {
				// The key is marked before the handler runs, so a repeated call in the meantime
				// takes the "already downloading" branch instead of enqueueing twice. By this
				// point the status checks have already called initDownloadManager() for a
				// non-empty key.
				mDownloadInfo.add(key);
				if (downloadManagerPro == null) {
					downloadManagerPro = new BBDownloadManagerPro(downloadManager);
				}
				// 没有正在下载
				mBBDownloadHandler.sendEmptyMessage(0);
			}
		}
	}

	/**
	 * Scans every successful row for a local_uri containing folder plus key. Because the test is a
	 * substring match, key "com.a" also matches ".../com.ab.apk". Null or empty keys and any
	 * exception give false.
	 */
	public boolean isDownloadSuccess(String appKey) {
		boolean result = false;
		if (appKey == null || "".equals(appKey))
			return result;
		this.initDownloadManager();
		Cursor c = null;
		try {

			android.app.DownloadManager.Query query = new android.app.DownloadManager.Query()
					.setFilterByStatus(android.app.DownloadManager.STATUS_SUCCESSFUL);
			c = downloadManager.query(query);
			if (c != null && c.getCount() > 0) {
				while (c.moveToNext()) {
					String localPath = c.getString(c
							.getColumnIndex("local_uri"));
					if (localPath.contains(DOWNLOAD_FOLDER_NAME + appKey)) {
						result = true;
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {

				c.close();
			}
		}

		return result;
	}

	/**
	 * Scans all failed rows and compares each _id with the given download id. There is no path
	 * matching here.
	 */
	private boolean isDownloadFailed(long downloadid) {
		boolean result = false;
		this.initDownloadManager();
		Cursor c = null;
		try {

			android.app.DownloadManager.Query query = new android.app.DownloadManager.Query()
					.setFilterByStatus(android.app.DownloadManager.STATUS_FAILED);
			c = downloadManager.query(query);
			if (c != null && c.getCount() > 0) {
				while (c.moveToNext()) {
					long id = c.getInt(c.getColumnIndex("_id"));
					if (id == downloadid) {
						result = true;
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return result;
	}

	/**
	 * Scans all successful rows for the given id. The completion receiver uses it to decide
	 * whether to install.
	 */
	private boolean isDownloadSuccess(long downloadid) {
		boolean result = false;
		this.initDownloadManager();
		Cursor c = null;
		try {

			android.app.DownloadManager.Query query = new android.app.DownloadManager.Query()
					.setFilterByStatus(android.app.DownloadManager.STATUS_SUCCESSFUL);
			c = downloadManager.query(query);
			if (c != null && c.getCount() > 0) {
				while (c.moveToNext()) {
					long id = c.getInt(c.getColumnIndex("_id"));
					if (id == downloadid) {
						result = true;
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return result;
	}

	/**
	 * Returns the file-system path of the successful row with this id by parsing its local_uri. It
	 * returns "" when no row matches or the query throws.
	 */
	private String getDownloadSuccessLocalFilePath(long downloadid) {
		String localFilePath = "";
		this.initDownloadManager();
		Cursor c = null;
		try {

			android.app.DownloadManager.Query query = new android.app.DownloadManager.Query()
					.setFilterByStatus(android.app.DownloadManager.STATUS_SUCCESSFUL);
			c = downloadManager.query(query);
			if (c != null && c.getCount() > 0) {
				while (c.moveToNext()) {
					long id = c.getInt(c.getColumnIndex("_id"));
					if (id == downloadid) {
						localFilePath = Uri.parse(c.getString(c
								.getColumnIndex("local_uri"))).getPath();
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return localFilePath;
	}

	/**
	 * Reads the local_filename column of the failed row with this id, or returns "" when none
	 * matches.
	 */
	private String getDownloadFailedLocalFilePath(long downloadid) {
		String localFilePath = "";
		this.initDownloadManager();
		Cursor c = null;
		try {

			android.app.DownloadManager.Query query = new android.app.DownloadManager.Query()
					.setFilterByStatus(android.app.DownloadManager.STATUS_FAILED);
			c = downloadManager.query(query);
			if (c != null && c.getCount() > 0) {
				while (c.moveToNext()) {
					long id = c.getInt(c.getColumnIndex("_id"));
					if (id == downloadid) {
						localFilePath = c.getString(c
								.getColumnIndex("local_filename"));
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return localFilePath;
	}

	/**
	 * This query has no null or count guard around the loop. A null cursor throws inside the try,
	 * is caught, and yields false.
	 */
	private boolean isDownloadInPending(String appKey) {
		boolean result = false;
		if (appKey == null || "".equals(appKey))
			return result;
		this.initDownloadManager();
		Cursor c = null;
		try {

			android.app.DownloadManager.Query query = new android.app.DownloadManager.Query()
					.setFilterByStatus(android.app.DownloadManager.STATUS_PENDING);
			c = downloadManager.query(query);
			c.getCount();
			while (c.moveToNext()) {
				String localPath = c.getString(c
						.getColumnIndex("local_uri"));
				if (localPath.contains(DOWNLOAD_FOLDER_NAME + appKey)) {
					result = true;
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return result;

	}

	/**
	 * Every status query calls this first, so the system service is fetched once from the
	 * application context and then reused.
	 */
	private void initDownloadManager() {
		if (downloadManager == null) {
			downloadManager = (android.app.DownloadManager) App.get()
					.getSystemService(
							Context.DOWNLOAD_SERVICE);
		}
	}

	/**
	 * Same substring match on local_uri as the other key checks, limited to paused rows.
	 */
	private boolean isDownloadInPaused(String appKey) {
		boolean result = false;
		if (appKey == null || "".equals(appKey))
			return result;
		this.initDownloadManager();
		Cursor c = null;
		try {

			android.app.DownloadManager.Query query = new android.app.DownloadManager.Query()
					.setFilterByStatus(android.app.DownloadManager.STATUS_PAUSED);
			c = downloadManager.query(query);
			if (c != null && c.getCount() > 0) {
				while (c.moveToNext()) {
					String localPath = c.getString(c
							.getColumnIndex("local_uri"));
					if (localPath.contains(DOWNLOAD_FOLDER_NAME + appKey)) {
						result = true;
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {

				c.close();
			}
		}
		return result;

	}

	/**
	 * Same as the paused check, limited to running rows. download() calls it several times, and
	 * each call issues a fresh query.
	 */
	private boolean isDownloadInRunning(String appKey) {
		boolean result = false;
		if (appKey == null || "".equals(appKey))
			return result;
		this.initDownloadManager();
		Cursor c = null;
		try {

			android.app.DownloadManager.Query query = new android.app.DownloadManager.Query()
					.setFilterByStatus(android.app.DownloadManager.STATUS_RUNNING);
			c = downloadManager.query(query);
			if (c != null && c.getCount() > 0) {
				while (c.moveToNext()) {
					String localPath = c.getString(c
							.getColumnIndex("local_uri"));
					if (localPath.contains(DOWNLOAD_FOLDER_NAME + appKey)) {
						result = true;
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {

				c.close();
			}
		}
		return result;
	}

	/**
	 * When ApkUtil.isWonderland() is true, dots become underscores before the lookup, so "com.x.y"
	 * is looked up as "com_x_y". The entry is removed, so each stored path is returned at most
	 * once.
	 */
	private String getPathFromInstallFilePaths(String appKey) {
		if (ApkUtil.isWonderland()) {
			appKey = appKey.replace(".", "_");
		}
		String path = mInstallFilePaths.get(appKey);
		mInstallFilePaths.remove(appKey);
		return path;
	}

	/**
	 * Handles broadcasts that carry a package data URI. The path entry is consumed for every
	 * received action, but the file is deleted only on ACTION_PACKAGE_ADDED.
	 */
	private class BBApkInstallReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			String appKey = getInstallAppKey(intent);
			// The path must be read before the action check, because getPathFromInstallFilePaths
			// removes the entry whichever action arrived.
			String deleteFilePath = getPathFromInstallFilePaths(appKey);
			DownloadManager.get().installComplete(appKey);
			if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {

				if (!TextUtils.isEmpty(deleteFilePath)) {

					if (!ApkUtil.isWonderland()) {

						// The ad type is recovered from webViewDownloadPoMap through the key
						// derived from the saved APK path. If no entry matches, an empty type is
						// reported.
						String adType = getInstallApkAdType(deleteFilePath);
						sendUmeng4Installcomplete(adType);
					}
					File file = new File(deleteFilePath);
					// Only a non-empty regular file is deleted.
					if (file.length() > 0 && file.exists() && file.isFile()) {

						SDCardUtil.deleteFile4SDCard(file.getPath());
					}
				}
			}
		}
	}

	/**
	 * Runs for every ACTION_DOWNLOAD_COMPLETE broadcast this app receives. It clears all pending
	 * keys, not only the finished one, then installs the file if the row for that id succeeded.
	 */
	private class BBDownloadCompleteReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			LogUtil.t("BBDownloadCompleteReceiver onReceive");
			mDownloadInfo.clear();
			// The default is -1 when the broadcast has no download id extra.
			long completeDownloadId = intent.getLongExtra(
					android.app.DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			// The entry can be missing. In that case po is null, and the analytics block below
			// ends in its catch while the install still proceeds.
			BBDownloadPo po = webViewDownloadPoMap.get(completeDownloadId);
			if (isDownloadSuccess(completeDownloadId)) {
				try {

					if (!TextUtils.isEmpty(po.getAdType())) {
						sendUmeng4DownloadApkComplete(po.getAdType());
						sendUmeng4InstallApk(po.getAdType());
					}
				} catch (Exception e) {
					LogUtil.e("error po");
				}
				String localFilePath = getDownloadSuccessLocalFilePath(completeDownloadId);
				// The two-argument install is used, so no new BBDownloadPo is added at this point.
				install(context, localFilePath);
			}
		}
	}

	public static final int BELONG_JALNOREN_DOWNLOAD = 9999;

	/**
	 * Created lazily in download() from downloadManager.
	 */
	private BBDownloadManagerPro downloadManagerPro;

	/**
	 * A Handler built with no looper argument binds to the looper of the thread that created the
	 * singleton. bbDownload() therefore runs there, after download() has returned.
	 */
	private Handler mBBDownloadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			bbDownload();
		}
	};

	/**
	 * The toast is always shown. Nothing is enqueued if a matching row is still pending. With an
	 * empty url, or when building or enqueueing the request throws, the market page for key opens
	 * instead.
	 */
	private void bbDownload() {
		String content = "^_^ "
				+ App.get().getResources()
						.getString(R.string.bb_ready_to_download);
		Toast.makeText(App.get(), content, Toast.LENGTH_SHORT).show();
		if (!isDownloadInPending(key)) {
			if (!TextUtils.isEmpty(url)) {
				try {
					LogUtil.e("下载 url = " + url);
					LogUtil.e("下载 key = " +key);
					android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(
							Uri.parse(url));
					request.setDestinationUri(Uri.fromFile(new File(SDCardUtil.getSDPATH()
							+ DOWNLOAD_FOLDER_NAME + key + ".apk")));
					request.setTitle(name);
					// The system notification stays visible after completion, and the download is
					// listed in the system Downloads UI.
					request.setNotificationVisibility(android.app.DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
					request.setVisibleInDownloadsUi(true);
					if (downloadManager != null) {

						// The returned id becomes the map key that the completion receiver and
						// getDownloadStatus use to find this BBDownloadPo.
						downloadId = downloadManager.enqueue(request);
						addDownloadPo(downloadId, key, adType, url);
					}
					// The download analytics event is sent even when downloadManager was null and
					// nothing was enqueued.
					sendUmeng4DownloadApk(adType);
				} catch (Exception e) {
					LogUtil.t("下载有问题 跳转市场");
					try {
						MarketUtil.openMarket(key.trim());
					} catch (Exception ee) {

					}
				}
			} else {
				
				MarketUtil.openMarket(key);
			}
		}
	}

	/**
	 * Holds the id of the most recent enqueue, or -1 before any.
	 */
	private long downloadId = -1;
	/**
	 * Keyed by DownloadManager id. The three-argument install also stores entries here under the
	 * int from ADUtil.getADType, so a key of 3 may be an ad type rather than a download id.
	 */
	private Map<Long, BBDownloadPo> webViewDownloadPoMap = new HashMap<Long, BBDownloadPo>();

	/**
	 * A repeated id replaces the earlier BBDownloadPo.
	 */
	private void addDownloadPo(long id, String key, String adType, String url) {
		BBDownloadPo po = new BBDownloadPo();
		po.setId(id);
		po.setKey(key);
		po.setAdType(adType);
		po.setUrl(url);
		webViewDownloadPoMap.put(id, po);
	}

	/**
	 * Keys handed to bbDownload() but not yet seen as complete. The list is cleared on any
	 * completion broadcast, and a key is removed when getDownloadStatus finds no row for its id.
	 */
	private List<String> mDownloadInfo = new ArrayList<String>();
	/**
	 * Shows the "message" string from the Bundle that download() attaches to each Message.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String content = msg.getData().getString("message");
			ToastUtil.toastShort(content);
		}
	};

	/**
	 * Maps an app key from ApkUtil.getApkKey to the APK path. install() fills it, and the install
	 * receiver consumes each entry.
	 */
	private Map<String, String> mInstallFilePaths = new HashMap<String, String>();

	/**
	 * Each call registers both receivers and the observer again. get() calls it only once.
	 */
	public void init() {
		registerApkDownloadReceiver();
		registerApkInstallReceiver();
	}

	public void onResume() {

	}

	public void onPause() {

	}

	/**
	 * Both receivers are unregistered and set to null, so a second call does not unregister them
	 * twice.
	 */
	public void onDestory() {

		if (mApkInstallReceiver != null) {

			App.get().unregisterReceiver(mApkInstallReceiver);
			mApkInstallReceiver = null;
		}
		if (completeReceiver != null) {

			App.get().unregisterReceiver(completeReceiver);
			completeReceiver = null;
		}
		if (downloadObserver != null) {
			App.get().getContentResolver()
					.unregisterContentObserver(downloadObserver);
		}
	}

	/**
	 * onChange does nothing, so download-table changes trigger no work. Status is read only
	 * through explicit queries.
	 */
	private class BBDownloadChangeObserver extends ContentObserver {

		public BBDownloadChangeObserver() {
			super(downloadObserverHandler);
		}

		public void onChange(boolean selfChange) {

		}

	}

	/**
	 * handleMessage only delegates to Handler's default, so messages sent here have no effect.
	 */
	private static class BBDownloadChangeObserverHandler extends Handler {
		static final int UPDATEVIEW = 0;

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
		};
	}

	/**
	 * Polls the current DownloadManager status of every tracked BBDownloadPo through
	 * getDownloadStatus.
	 */
	private void updateDownloadInfo() {
		if (webViewDownloadPoMap != null && webViewDownloadPoMap.size() > 0) {
			Iterator<Map.Entry<Long, BBDownloadPo>> iterator = webViewDownloadPoMap
					.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<Long, BBDownloadPo> entry = iterator.next();
				long id = entry.getKey();
				BBDownloadPo po = entry.getValue();
				getDownloadStatus(id, po);
			}
		}
	}

	/**
	 * Every tracked entry not yet marked removed is reported as a failed download with the exit
	 * label.
	 */
	public void sendUmeng4ExitApp() {
		if (webViewDownloadPoMap != null && webViewDownloadPoMap.size() > 0) {
			Iterator<Map.Entry<Long, BBDownloadPo>> iterator = webViewDownloadPoMap
					.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<Long, BBDownloadPo> entry = iterator.next();
				long id = entry.getKey();
				LogUtil.e("id = " + id);
				BBDownloadPo po = entry.getValue();

				if (!po.isRemove()) {
					LogUtil.e("po getAdType = " + po.getAdType());
					LogUtil.e("po getKey = " + po.getKey());
					sendUmengDownloadFail4SelfAd(po, "退出程序");
				}
			}
		}
	}

	/**
	 * Reports the outcome of one download at most once, using the isRemove flag on po. Failed and
	 * paused rows send a failure event and are then flagged, a successful row is only flagged, and
	 * a missing row is reported and dropped from both tracking collections.
	 */
	private void getDownloadStatus(long id, BBDownloadPo po) {
		LogUtil.e("id = " + id);
		android.app.DownloadManager.Query query = new android.app.DownloadManager.Query();
		query.setFilterById(id);
		Cursor cursor = downloadManager.query(query);
		// moveToFirst is false when no row has this id. That case is handled by the else branch as
		// a removed download.
		if (cursor != null && cursor.moveToFirst()) { // it shouldn't be empty,
														// but just in case

			int columnIndex = cursor.getColumnIndex(android.app.DownloadManager.COLUMN_STATUS);
			int status = cursor.getInt(columnIndex);
			int columnReason = cursor.getColumnIndex(android.app.DownloadManager.COLUMN_REASON);
			int reason = cursor.getInt(columnReason);

			switch (status) {
			case android.app.DownloadManager.STATUS_FAILED:
				if (!po.isRemove()) {
					LogUtil.e("STATUS_FAILED = ");
					// Each known failure reason is sent as its own code string:
					// ERROR_INSUFFICIENT_SPACE, for example, is reported as "1006". A reason not
					// listed here, such as an HTTP status, sends nothing, but po is still flagged
					// below.
					switch (reason) {

					case android.app.DownloadManager.ERROR_CANNOT_RESUME:
						LogUtil.e("ERROR_CANNOT_RESUME = ");
						sendUmengDownloadFail4SelfAd(po, "1008");
						break;
					case android.app.DownloadManager.ERROR_DEVICE_NOT_FOUND:
						LogUtil.e("ERROR_DEVICE_NOT_FOUND = ");
						sendUmengDownloadFail4SelfAd(po, "1007");
						break;
					case android.app.DownloadManager.ERROR_FILE_ALREADY_EXISTS:
						LogUtil.e("ERROR_FILE_ALREADY_EXISTS = ");
						sendUmengDownloadFail4SelfAd(po, "1009");
						break;
					case android.app.DownloadManager.ERROR_FILE_ERROR:
						LogUtil.e("ERROR_FILE_ERROR = ");
						sendUmengDownloadFail4SelfAd(po, "1001");
						break;
					case android.app.DownloadManager.ERROR_HTTP_DATA_ERROR:
						LogUtil.e("ERROR_HTTP_DATA_ERROR = ");
						sendUmengDownloadFail4SelfAd(po, "1004");
						break;
					case android.app.DownloadManager.ERROR_INSUFFICIENT_SPACE:
						LogUtil.e("ERROR_INSUFFICIENT_SPACE = ");
						sendUmengDownloadFail4SelfAd(po, "1006");
						break;
					case android.app.DownloadManager.ERROR_TOO_MANY_REDIRECTS:
						LogUtil.e("ERROR_TOO_MANY_REDIRECTS = ");
						sendUmengDownloadFail4SelfAd(po, "1005");
						break;
					case android.app.DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
						LogUtil.e("ERROR_UNHANDLED_HTTP_CODE = ");
						sendUmengDownloadFail4SelfAd(po, "1002");
						break;
					case android.app.DownloadManager.ERROR_UNKNOWN:
						LogUtil.e("ERROR_UNKNOWN = ");
						sendUmengDownloadFail4SelfAd(po, "1000");
						break;
					}
					po.setRemove(true);
				}
				break;
			case android.app.DownloadManager.STATUS_PAUSED:
				if (!po.isRemove()) {
					LogUtil.e("STATUS_PAUSED = ");
					switch (reason) {
					case android.app.DownloadManager.PAUSED_QUEUED_FOR_WIFI:
						LogUtil.e("PAUSED_QUEUED_FOR_WIFI = ");
						break;
					case android.app.DownloadManager.PAUSED_UNKNOWN:
						LogUtil.e("PAUSED_UNKNOWN = ");
						break;
					case android.app.DownloadManager.PAUSED_WAITING_FOR_NETWORK:
						LogUtil.e("PAUSED_WAITING_FOR_NETWORK = ");
						break;
					case android.app.DownloadManager.PAUSED_WAITING_TO_RETRY:
						LogUtil.e("PAUSED_WAITING_TO_RETRY = ");
						break;
					}

					// Every paused reason ends in the same report with the pause label. The inner
					// switch only logs which reason it was.
					sendUmengDownloadFail4SelfAd(po, "暂停下载");
					po.setRemove(true);
				}

				break;
			case android.app.DownloadManager.STATUS_PENDING:
				LogUtil.e("STATUS_PENDING = ");
				break;
			case android.app.DownloadManager.STATUS_RUNNING:
				LogUtil.e("STATUS_RUNNING = ");
				break;
			case android.app.DownloadManager.STATUS_SUCCESSFUL:
				LogUtil.e("STATUS_SUCCESSFUL = ");
				po.setRemove(true);
				break;
			}

		} else {

			// The failure event is sent before the entry is removed, and the removal does not
			// depend on the isRemove flag.
			LogUtil.e("STATUS_REMOVE = " + id);
			sendUmengDownloadFail4SelfAd(po, "删除下载");
			// Download has been removed or doesn't exist
			webViewDownloadPoMap.remove(id);
			mDownloadInfo.remove(po.getKey());

		}
	}

	/**
	 * Treats a download as in progress when its status is running, paused or pending.
	 */
	private static boolean isDownloading(int downloadManagerStatus) {
		return downloadManagerStatus == android.app.DownloadManager.STATUS_RUNNING
				|| downloadManagerStatus == android.app.DownloadManager.STATUS_PAUSED
				|| downloadManagerStatus == android.app.DownloadManager.STATUS_PENDING;
	}

	/**
	 * The path is recorded in mInstallFilePaths before the file checks, so it is stored even when
	 * the method returns false. The method starts the installer only for a non-empty regular file.
	 */
	public boolean install(Context context, String filePath) {
		String appKey = ApkUtil.getApkKey(filePath);
		mInstallFilePaths.put(appKey, filePath);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		File file = new File(filePath);
		boolean result = false;
		if (file.length() > 0 && file.exists() && file.isFile()) {
			intent.setDataAndType(ApkUtil.apkUri(file),
					"application/vnd.android.package-archive");
			// FLAG_ACTIVITY_NEW_TASK is required because the context may be the application or a
			// receiver, not an Activity. The read-grant flag lets the installer open the URI
			// returned by ApkUtil.apkUri.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			context.startActivity(intent);
			result = true;
		}
		return result;
	}

	/**
	 * Unlike the two-argument version, this adds a BBDownloadPo under the ad-type int with an
	 * empty url. getInstallApkAdType can then find adType by app key when the package-added
	 * broadcast arrives. A failed parse leaves the type at 0.
	 */
	public boolean install(Context context, String filePath, String adType) {
		String appKey = ApkUtil.getApkKey(filePath);
		mInstallFilePaths.put(appKey, filePath);
		int type = 0;
		try {

			type = ADUtil.getADType(adType);
		} catch (Exception e) {
			LogUtil.t("adType异常");
		}

		addDownloadPo(type, appKey, adType, "");
		Intent intent = new Intent(Intent.ACTION_VIEW);
		File file = new File(filePath);
		boolean result = false;
		if (file.length() > 0 && file.exists() && file.isFile()) {
			intent.setDataAndType(ApkUtil.apkUri(file),
					"application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			context.startActivity(intent);
			result = true;
		}
		return result;
	}

	/**
	 * Strips the scheme from the broadcast data, so "package:com.x" becomes "com.x".
	 */
	private String getInstallAppKey(Intent intent) {
		return intent.getDataString().replace("package:", "");
	}

	/**
	 * Returns the adType of the first tracked BBDownloadPo whose key equals the key derived from
	 * the APK path. It returns "" on no match, an empty key or any exception.
	 */
	private String getInstallApkAdType(String deleteFilePath) {
		try {

			String appKey = ApkUtil.getApkKey(deleteFilePath);
			if (!TextUtils.isEmpty(appKey)) {
				Iterator<Map.Entry<Long, BBDownloadPo>> iterator = webViewDownloadPoMap
						.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry<Long, BBDownloadPo> entry = iterator.next();
					if (appKey.equals(entry.getValue().getKey())) {
						return entry.getValue().getAdType();
					}
				}
			}
			return "";
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Because a "package" data scheme is added to the filter, BBApkInstallReceiver still checks
	 * the action itself before deleting anything.
	 */
	private void registerApkInstallReceiver() {
		IntentFilter intentFilter = new IntentFilter(
				Intent.ACTION_MEDIA_MOUNTED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		intentFilter.addDataScheme("package");
		if (mApkInstallReceiver == null) {
			mApkInstallReceiver = new BBApkInstallReceiver();
		}
		App.get().registerReceiver(mApkInstallReceiver, intentFilter);
	}

	/**
	 * The handler must exist before the observer is constructed, since the observer's constructor
	 * passes it to ContentObserver.
	 */
	private void registerApkDownloadReceiver() {

		if (downloadObserverHandler == null) {
			downloadObserverHandler = new BBDownloadChangeObserverHandler();
		}

		if (downloadObserver == null) {
			downloadObserver = new BBDownloadChangeObserver();
		}
		if (completeReceiver == null) {
			completeReceiver = new BBDownloadCompleteReceiver();
		}

		App.get().registerReceiver(completeReceiver,
				new IntentFilter(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		App.get()
				.getContentResolver()
				.registerContentObserver(BBDownloadManagerPro.CONTENT_URI,
						true, downloadObserver);
	}

	/**
	 * Converts adtype to an int, falling back to 0 when parsing throws. ADUtil.isAdDlAction then
	 * chooses the ad path or the self-ad path.
	 */
	private void sendUmeng4DownloadApk(String adtype) {
		LogUtil.e("apk统计 下载apk" + adtype);
		int type = 0;
		try {
			type = ADUtil.getADType(adtype);
		} catch (Exception e) {
			LogUtil.t("adType异常");
		}
		if (ADUtil.isAdDlAction(adtype)) {
			download4Ad(type, adtype);
		} else {
			download4SelfAd(type, adtype);
		}
	}

	/**
	 * Same dispatch as sendUmeng4DownloadApk, for the download-complete stage.
	 */
	private void sendUmeng4DownloadApkComplete(String adtype) {
		LogUtil.e("apk统计 下载完成" + adtype);
		int type = 0;
		try {
			type = ADUtil.getADType(adtype);
		} catch (Exception e) {
			LogUtil.t("adType异常");
		}
		if (ADUtil.isAdDlAction(adtype)) {
			downloadComplete4Ad(type, adtype);
		} else {
			downloadComplete4SelfAd(type, adtype);
		}
	}

	/**
	 * Same dispatch for the stage where the installer is opened.
	 */
	private void sendUmeng4InstallApk(String adtype) {
		LogUtil.e("apk统计 安装apk" + adtype);
		int type = 0;
		try {
			type = ADUtil.getADType(adtype);
		} catch (Exception e) {
			LogUtil.t("adType异常");
		}
		if (ADUtil.isAdDlAction(adtype)) {
			install4Ad(type, adtype);
		} else {
			install4SelfAd(type, adtype);
		}
	}

	/**
	 * Same dispatch for the stage after the package has been added.
	 */
	private void sendUmeng4Installcomplete(String adtype) {
		int type = 0;
		LogUtil.e("apk统计 安装完成" + adtype);
		try {
			type = ADUtil.getADType(adtype);
		} catch (Exception e) {
			LogUtil.t("adType异常");
		}
		if (ADUtil.isAdDlAction(adtype)) {
			installComplete4Ad(type, adtype);
		} else {
			installComplete4SelfAd(type, adtype);
		}
	}

	/**
	 * Each listed type selects one event key. Any other type, including 0 from a failed parse,
	 * sends nothing.
	 */
	private void download4SelfAd(int type, String adType) {
		String key = "";
		switch (type) {
		case 1:
			key = "d716026a67684c4895e7ff0db8917512";
			break;
		case 2:
			key = "aeb35d2b061641c58cd7ae90d5d09b85";
			break;
		case 3:
			key = "47bc5f5a68794230b2951bc2becb7da4";
			break;
		case 4:
			key = "197E95300C8A815ED700341882333136";
			break;
		case 6:
			key = "9F262CFBF94781AEE6DB8963E1D8AEF8";
			break;
		case 7:
			key = "c95192fa815b4fb99d6107ded3dbf451";
			break;
		case 8:
			key = "104A9E4066991C403CE0B181EC70792E";
			break;
		case 13:
			key = "0B102EEA3541B13D399A79ACED0E5B2C";

			break;
		}
		if (!TextUtils.isEmpty(key)) {
			ADUtil.sendUmeng4AdInfo(key, adType);
		}
	}

	/**
	 * Unlike the other senders, getADType is not wrapped here, so an exception from it reaches the
	 * caller. Only types 1, 2, 4 and 7 report, and the stored url and error label go with the
	 * event.
	 */
	private void sendUmengDownloadFail4SelfAd(BBDownloadPo po, String error) {
		int type = 0;
		type = ADUtil.getADType(po.getAdType());
		String key = "";
		switch (type) {
		case 1:
			key = "561403A9421FBA155A9CBAB1BDF5FC5E";
			break;
		case 2:
			key = "A2A198A3978D0AB7513765E5C29EAE9D";
			break;
		case 4:
			key = "73DBA3B4F5E5EC2ACA410ECF5112465B";
			break;
		case 7:
			key = "7E7290DF8F8330656BDA5EF6427394E7";
			break;
		}
		if (!TextUtils.isEmpty(key)) {
			ADUtil.sendUmengDownladFail(key, po.getUrl(), error);
		}
	}

	/**
	 * Same type-to-key table pattern as download4SelfAd, for download completion. Type 14 also has
	 * a key here.
	 */
	private void downloadComplete4SelfAd(int type, String adType) {
		String key = "";
		switch (type) {
		case 1:
			key = "418e3b49b3ba493dae094fa0d55e434c";
			break;
		case 2:
			key = "ce0cb2ba893141279cfd1b2037759d8f";
			break;
		case 3:
			key = "ae74ab1a57ff43e78195b5c93089ec61";
			break;
		case 4:
			key = "660AFD568192E1F9D8FB48222CCE589E";
			break;
		case 6:
			key = "2858F0B69DE0270340DE6804BBEDA575";
			break;
		case 7:
			key = "dc0a381f997f44079be4af424e9195f0";
			break;
		case 8:
			key = "BB98D092DCECE1B43D8EF4D8A7008511";
			break;
		case 13:
			key = "247CF3DC7F1324D130F2E48DE3EFAC86";
			break;
		case 14:
			key = "66bbf29f0322412bbfe52fcc0bc96e6c";
			break;
		}
		if (!TextUtils.isEmpty(key)) {
			ADUtil.sendUmeng4AdInfo(key, adType);
		}
	}

	/**
	 * Type-to-key table for the stage where the installer is opened. Unlisted types send nothing.
	 */
	private void install4SelfAd(int type, String adType) {
		String key = "";
		switch (type) {
		case 1:
			key = "0a61410f0f0e482192367048c552944d";
			break;
		case 2:
			key = "6d892f1805c24e87b1c2874fe9e11812";
			break;
		case 3:
			key = "14064e42231447ea9bb53c75c4d309e4";
			break;
		case 4:
			key = "78114F2CD1490EC2C242639999597EE4";
			break;
		case 6:
			key = "7870B4D23B731C877E401DD24CA7E051";
			break;
		case 7:
			key = "7348a86a8dcf461f95bfda43e2e46c09";
			break;
		case 8:
			key = "9AFE9AC02CE4C5F06EE80AFDFA8E075A";
			break;
		case 13:
			key = "F1BFD70F071797A2AF98AC3FF00DD6A5";
			break;
		}
		if (!TextUtils.isEmpty(key)) {
			ADUtil.sendUmeng4AdInfo(key, adType);
		}
	}

	/**
	 * Type 8 chooses between two keys by ADUtil.getInfoWithStr(adType). Type 31 sends a separate
	 * uninstall event and leaves key empty, so the generic send is skipped.
	 */
	private void installComplete4SelfAd(int type, String adType) {
		String key = "";
		switch (type) {
		case 1:
			key = "b166bb0133864069b0e59fced80d472b";
			break;
		case 2:
			key = "0ac06b84f9db40af997102c13e6d0902";
			break;
		case 3:
			key = "d216e70441ed4889b127cba5a53abeee";
			break;
		case 4:
			key = "644828FAEA3E62B2ECCF974B998076B2";
			break;
		case 6:
			key = "094F6C2B22CECF64B0AE3E60362292F3";
			break;
		case 7:
			key = "d95ecf79eebf4e07981e7ba1153658bb";
			break;
		case 8:
			if ("大全".equals(ADUtil.getInfoWithStr(adType))) {
				key = "9EA7A9BE9973E439E7E9EE7993A53229";
			} else {
				key = "6a46a24d45134409adf8154859f27bbd";
			}
			break;
		case 13:
			key = "F65A8043B674C752E4D40F86854CE80C";
			break;
		case 14:
			key = "d4e9e80e14b249fa9870168d8d6fceaa";
			break;
		case 20:
			key = "64668AD6E127937DEA9305F103011857";
			break;
		case 21:
			key = "CA8684377176AF03EC9ECAC957E3F723";
			break;
		case 30:
			key = "89E51301C2677AD17387DCDFFCE7B621";
			break;
		case 31:
			ADUtil.sendUM4UninstallComplete(adType);//卸载统计
			break;
		}
		if (!TextUtils.isEmpty(key)) {
			ADUtil.sendUmeng4AdInfo(key, adType);
		}
	}

	/**
	 * Only types 3, 4, 16, 17 and 18 produce an event, each with isAiolos true. The advertiser id
	 * from ADUtil.getAdId goes with it to BBUmengAnalytics.
	 */
	private void download4Ad(int type, String adtype) {
		String key = "";
		String vertiser = ADUtil.getAdId(adtype);
		boolean isAiolos = false;
		switch (type) {
		case 3:
			isAiolos=true;
			key = "CD5F7EAA694DDD5067695067E9C890D9";
			break;
		case 4:
			isAiolos=true;
			key = "506fc43f480f4041b7de0f70f3474a45";
			break;
		case 16:
			isAiolos = true;
			key = getMvDownloadUmKey(adtype);
			break;
		case 17:
			isAiolos = true;
			key = "215A7D179D99EE45F48FE930B6CD308D";
			break;
		case 18:
			isAiolos = true;
			key = "FA2686923259F77CBB7778B377F506E5";
			break;
		}
		if (!TextUtils.isEmpty(key)) {
			BBUmengAnalytics.get().sendEvent(key, vertiser, isAiolos);
		}
	}

	/**
	 * Picks one of two keys by whether element 1 of ADUtil.getADInfo(adType) equals "1". The array
	 * must therefore have at least two elements.
	 */
	private String getMvDownloadUmKey(String adType) {
		String key;
		String[] handle = ADUtil.getADInfo(adType);
		if ("1".equals(handle[1])) {
			key = "7212A43813D42ADA2C0E5FC24C74A4EF";
		} else {
			key = "1027661357BD67EE539DE41B3D95A0B9";
		}
		return key;
	}

	/**
	 * Ad-path counterpart of downloadComplete4SelfAd, using the same type set as download4Ad.
	 */
	private void downloadComplete4Ad(int type, String adtype) {
		String key = "";
		String vertiser = ADUtil.getAdId(adtype);
		boolean isAiolos = false;
		switch (type) {
		case 3:
			isAiolos = true;
			key = "C74D1139D51F0BDD27A3EDCC11A36529";
			break;
		case 4:
			isAiolos = true;
			key = "0a0fc36e654d4a3da017da3f8cd85abf";
			break;
		case 16:
			isAiolos = true;
			key = getMVDownloadComplete4AdKey();
			break;
		case 17:
			isAiolos = true;
			key = "7BC0C0B33BEC5CA62DDF1B512353623B";
			break;
		case 18:
			isAiolos = true;
			key = "5098F7C0280058B4DD9689C9B221A55E";
			break;
		}
		if (!TextUtils.isEmpty(key)) {
			BBUmengAnalytics.get().sendEvent(key, vertiser, isAiolos);
		}
	} 
	
	/**
	 * Reads the adType field, which is the value from the most recent download() call, not an
	 * argument.
	 */
	private String getMVDownloadComplete4AdKey() {
		String key;
		String[] handle = ADUtil.getADInfo(adType);
		if ("1".equals(handle[1])) {
			key = "83EF66D866A4CD449DF49E66A2CD20CA";
		} else {
			key = "016C9FD9A2ECCC3E4031804D8FD0EBD4";
		}
		return key;
	}

	/**
	 * Ad-path event when the installer is opened. Type 16 gets its key from getMvAdInstallUMKey.
	 */
	private void install4Ad(int type, String adtype) {
		String key = "";
		String vertiser = ADUtil.getAdId(adtype);
		boolean isAiolos = false;
		switch (type) {
		case 3:
			isAiolos = true;
			key = "A8D5B9855138B4FA329A3596CE14FDB1";
			break;
		case 4:
			isAiolos = true;
			key = "90d37c348db042468964b36dbc1c30d7";
			break;
		case 16:
			isAiolos = true;
			key = getMvAdInstallUMKey();
			break;
		case 17:
			isAiolos = true;
			key = "87E5619D38B9101A08D423DEC7E1E261";
			break;
		case 18:
			isAiolos = true;
			key = "FE3B30EC5EF1D2734FAA73FD2D622871";

			break;
		}
		if (!TextUtils.isEmpty(key)) {
			BBUmengAnalytics.get().sendEvent(key, vertiser, isAiolos);
		}
	}
	
	/**
	 * Like getMVDownloadComplete4AdKey, this reads the adType field from the latest download()
	 * call.
	 */
	private String getMvAdInstallUMKey() {
		String key;
		String[] handle = ADUtil.getADInfo(adType);
		if ("1".equals(handle[1])) {
			key = "333A15A044209678BE5ACE259CB5372A";
		} else {
			key = "90940EBA7065DFE530427F4E5285676D";
		}
		return key;
	}

	/**
	 * Ad-path event after the package has been added, with the same type set as the other ad
	 * methods.
	 */
	private void installComplete4Ad(int type, String adtype) {
		String key = "";
		String vertiser = ADUtil.getAdId(adtype);
		boolean isAiolos = false;
		switch (type) {
		case 3:
			isAiolos = true;
			key = "EE15E6B95E5E8B62BD124CE208FFD38E";
			break;
		case 4:
			isAiolos = true;
			key = "72714c0024874531b47474af4525d33c";
			break;
		case 16:
			isAiolos = true;
			key = getMvAdInstallCompleteUMKey();
			break;
		case 17:
			isAiolos = true;
			key = "36FF2C069475C9EA884B610DB6B2A0ED";
			break;
		case 18:
			isAiolos = true;
			key = "3A4023936E2F459B18A5952565877583";
			break;
		}
		if (!TextUtils.isEmpty(key)) {
			BBUmengAnalytics.get().sendEvent(key, vertiser, isAiolos);
		}
	}

	/**
	 * Chooses the install-complete key by element 1 of the ADUtil.getADInfo array for the adType
	 * field.
	 */
	private String getMvAdInstallCompleteUMKey() {
		String key;
		String[] handle = ADUtil.getADInfo(adType);
		if ("1".equals(handle[1])) {
			key = "706429DFBD24CD73A97B1F05B3632D11";
		} else {
			key = "AD0F956C5F2C5735B1F0940440C5B194";
		}
		return key;
	}

}
