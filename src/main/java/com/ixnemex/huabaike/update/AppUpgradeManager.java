/*
 * Runs the in-app update flow: it asks the network service for version info, shows a popup when
 * the remote version is newer, downloads the APK through DownloadManager with progress notices,
 * and opens the installer once the package name and signatures match the running app. Callers get
 * one shared instance from getInstance and must call init before anything else. checkLatestVersion
 * or checkLatestVersionBackground then fills downloadApkPath, and latestVersion when an update
 * exists. The popup gets this manager as its listener: doUpdate leads to downloadApk, which stores
 * the task id through AppUpgradePersistentHelper. DownloadChangeObserver polls progress on a
 * scheduled thread, and DownloadReceiver passes the finished file to the main-thread handler for
 * installation.
 */
package com.ixnemex.huabaike.update;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.hc.base.util.LoadingUtil;
import com.hc.base.util.ToastUtil;
import com.hc.base.wedgit.LoadingDialog;
import com.ixnemex.huabaike.R;
import com.ixnemex.huabaike.entity.VersionInfoEntity;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.net.network.WidgetDataSource;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.NetworkUtil;

import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class AppUpgradeManager implements AppUpgrade, VersionInfoDialogListener {

    /**
     * Shared instance; volatile so a thread that skips the lock still sees a fully constructed
     * object.
     */
    private static volatile AppUpgradeManager sAppUpgradeManager;

    /**
     * Guards receiver registration so init registers both receivers once and unInit unregisters
     * them only after a matching init.
     */
    private boolean isInit = false;
    /**
     * Replaced by every init call, even a repeated one, and set to null by unInit.
     */
    private Context appContext;

    private VersionInfoEntity latestVersion; // 最新版本信息
    /**
     * Read by every later callback, so the check result, downloadApk and foundLatestVersion all
     * follow the value set by the most recent check call.
     */
    private boolean isCheckLatestVersionBackground = false; // 是否静默方式检查最新版本

    /**
     * Created only for manual checks; the check callbacks stop it only when the check was not a
     * background one.
     */
    private LoadingDialog loadingDialog;
    /**
     * Obtained lazily in downloadApk; DownloadReceiver ignores completion broadcasts while it is
     * still null.
     */
    private DownloadManager downloader;
    /**
     * One observer per download; it is dropped when the download completes or on unInit, so the
     * next download builds a fresh one.
     */
    private DownloadChangeObserver downloadObserver;
    private DownloadReceiver downloaderReceiver;
    private NotificationClickReceiver notificationClickReceiver;
    private UpdatePopWindow updatePopWindow;

    /**
     * Absolute path in the public Downloads directory; downloadApk reuses a file here when its
     * version already matches, and currentIsLatest deletes it.
     */
    private String downloadApkPath;
    /**
     * Holds either the plain path from downloadApk or the local URI string from DownloadReceiver;
     * installAPKFile handles both by taking the URI path.
     */
    private String uriDownload;

    /**
     * Message codes for downLoadHandler: install the file in obj, or show progress from arg1
     * (bytes so far) and arg2 (total bytes).
     */
    private final int WHAT_ID_INSTALL_APK = 1;
    private final int WHAT_ID_DOWNLOAD_INFO = 2;

    private WidgetDataSource widgetDataSource;
    /**
     * Each new DownloadChangeObserver replaces this executor; progressFuture is the running
     * once-per-second poll, kept so only one is scheduled at a time.
     */
    private ScheduledExecutorService scheduledExecutorService;
    private ScheduledFuture<?> progressFuture;


    private AppUpgradeManager(WidgetDataSource widgetDataSource) {
        this.widgetDataSource = widgetDataSource;
        // The receivers are created once here and only registered in init, so registering and
        // unregistering always use the same objects.
        downloaderReceiver = new DownloadReceiver();
        notificationClickReceiver = new NotificationClickReceiver();
    }

    /**
     * This is double-checked locking on a volatile field. Each call hands in the caller's data
     * source, which later checks use.
     */
    public static AppUpgradeManager getInstance(WidgetDataSource widgetDataSource) {
        if (sAppUpgradeManager == null) {
            synchronized (AppUpgradeManager.class) {
                if (sAppUpgradeManager == null) {
                    sAppUpgradeManager = new AppUpgradeManager(widgetDataSource);
                }
            }
        }
        sAppUpgradeManager.widgetDataSource = widgetDataSource;
        return sAppUpgradeManager;
    }

    @Override
    public void init(Context context) {
        // Assigned before the guard so a repeated init still refreshes the context used by the
        // rest of the flow.
        appContext = context;
        if (isInit) {
            return;
        }

        isInit = true;

        // Registered on the application context, so the registrations do not depend on the
        // lifetime of the context passed in.
        appContext.getApplicationContext().registerReceiver(downloaderReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        appContext.getApplicationContext().registerReceiver(notificationClickReceiver, new IntentFilter(DownloadManager.ACTION_NOTIFICATION_CLICKED));
    }

    @Override
    public void unInit() {
        if (!isInit) {
            return;
        }

        if (null != downloaderReceiver) {
            appContext.getApplicationContext().unregisterReceiver(downloaderReceiver);
        }
        if (null != notificationClickReceiver) {
            appContext.getApplicationContext().unregisterReceiver(notificationClickReceiver);
        }

        // Runs before appContext is cleared because unregistering the observer needs the content
        // resolver.
        unregisterContentObserver();

        isInit = false;
        appContext = null;
        downloadObserver = null;
    }

    @Override
    public void checkLatestVersion(Context context) {
        isCheckLatestVersionBackground = false;
        // A manual check shows a loading dialog on the caller's context; onNext and onError stop
        // it.
        loadingDialog = LoadingUtil.creatLoadingDialog(context);
        LoadingUtil.startLoading(loadingDialog);
        startCheckVersion();
    }

    @Override
    public void checkLatestVersionBackground() {
        // A background check shows no dialog and none of the "no network", "latest" or "server"
        // toasts.
        isCheckLatestVersionBackground = true;
        startCheckVersion();
    }

    /**
     * 检查最新版本
     */
    private void startCheckVersion() {
        // Uses appContext from init, as do all the callbacks below, so init has to come first.
        if (NetworkUtil.isNetworkAvailable(appContext)) {
            // 存放下载的apk文件路径
            final String apkName = UpgradeHelper.downloadTempName();
            // Computed on every check, even when no update follows, so currentIsLatest can remove
            // a leftover file at the same path.
            String destDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            if (!destDir.endsWith(File.separator)) {
                destDir += File.separator;
            }
            downloadApkPath = destDir + apkName;

            // For a logged-out user the body is client "android" and appid 2, plus uid when logged
            // in; key order follows HashMap. The same JSON string goes to Global.getHeaders and to
            // getVersionInfo.
            Map<String, Object> map = new HashMap<>();
            if (UserUtil.getLoginStatus()) {
                map.put("uid", UserUtil.getUserID());
            }
            map.put("client", "android");
            map.put("appid", 2);
            String params = new Gson().toJson(map);
            widgetDataSource.execute(new DisposableObserver<VersionInfoEntity>() {
                @Override
                public void onNext(VersionInfoEntity versionInfoEntity) {
                    if (!isCheckLatestVersionBackground) {
                        LoadingUtil.stopLoading(loadingDialog);
                    }
                    if (null != versionInfoEntity) {
                        List<String> msgList = versionInfoEntity.getMsg();
                        // Joins the message lines with newlines and no trailing one: ["Fix A",
                        // "Fix B"] becomes "Fix A\nFix B", and an empty list gives "".
                        StringBuilder des = new StringBuilder();
                        for (int i = 0; i < msgList.size(); i++) {
                            if (i == msgList.size() - 1) {
                                des.append(msgList.get(i));
                            } else {
                                des.append(msgList.get(i) + "\n");
                            }
                        }
                        versionInfoEntity.setDes(des.toString());
                        // Only a newer version is persisted and stored in latestVersion before
                        // foundLatestVersion runs, because that method returns early while
                        // latestVersion is null.
                        if (comparedWithCurrentPackage(versionInfoEntity)) {
                            AppUpgradePersistentHelper.saveVersionInfo(appContext, versionInfoEntity);
                            latestVersion = versionInfoEntity;
                            foundLatestVersion();
                            Global.NEW_VERSION = true;
                        } else {
                            Global.NEW_VERSION = false;
                            currentIsLatest();
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Failures only stop the dialog and toast for manual checks; a background
                    // check fails silently.
                    if (!isCheckLatestVersionBackground) {
                        LoadingUtil.stopLoading(loadingDialog);
                    }
                    networkError();
                }

                @Override
                public void onComplete() {
                }
            }, widgetDataSource.getNetworkService().getVersionInfo(Global.getHeaders(params), params));
        } else {
            if (!isCheckLatestVersionBackground) {//手动检测更新，提示用户
                ToastUtil.showMessage(appContext, "无网络连接");
            }
        }
    }

    /**
     * 检查版本信息
     *
     * @param versionInfo 版本检测接口返回的新版本信息
     * @return true表示有最新版本，false表示当前已是最新版本
     */
    private boolean comparedWithCurrentPackage(VersionInfoEntity versionInfo) {
        if (null == versionInfo) {
            return false;
        }
        try {
            String currentLocalVersion = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
            String newRemoteVersion = versionInfo.getVersion();
            // Identical strings return early, before any part is parsed as a number.
            if (currentLocalVersion.equals(newRemoteVersion)) {
                return false;
            }

            String[] aVersionArr = currentLocalVersion.split("\\.");// 本地:1.4.5.1410101 2
            String[] bVersionArr = newRemoteVersion.split("\\.");// 远程:1.4.5 2
            int aLen = aVersionArr.length, bLen = bVersionArr.length;
            int minLen = aLen > bLen ? bLen : aLen;
            for (int i = 0; i < minLen; i++) {
                int aVan = Integer.parseInt(aVersionArr[i]);
                int bVan = Integer.parseInt(bVersionArr[i]);

                if (bVan > aVan) {//远程版本号大于本地
                    return true;
                } else if (bVan < aVan) {//远程版本号小于本地
                    return false;
                } else {
                    if (aLen > bLen) {
                        if (i == bLen - 1) {
                            return false;
                        }
                    } else if (aLen < bLen) {
                        if (i == aLen - 1) {
                            return true;
                        }
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package info cannot be read, the remote version is treated as not
            // newer.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 发现新版本
     */
    @Override
    public void foundLatestVersion() {
        if (!isInit) {
            return;
        }
        if (null == latestVersion) {
            return;
        }

        // 若是静默更新，已忽略该版本，不再提示
        String ignoreVersionName = AppUpgradePersistentHelper.getIgnoreUpgradeVersionName(appContext);
        String latestVersionName = latestVersion.getVersion();
        // An ignored version is skipped only on background checks; a manual check still shows the
        // popup for it.
        if (ignoreVersionName.equals(latestVersionName) && isCheckLatestVersionBackground) {
            return;
        }
        // Passes this manager as the dialog listener, so the popup's actions come back to
        // doUpdate, doRemindMeLater or doIgnore.
        updatePopWindow = new UpdatePopWindow(appContext, R.style.dialog, latestVersion, this);
        updatePopWindow.show();
    }

    /**
     * 当前版本已是最新版本
     */
    private void currentIsLatest() {
        if (!isCheckLatestVersionBackground) {
            ToastUtil.showMessage(appContext, "已是最新版本");
        }
        // When there is no update, any APK left at the temp path is removed so it is not reused
        // later.
        File file = new File(downloadApkPath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 网络出错
     */
    private void networkError() {
        if (!isCheckLatestVersionBackground) {
            ToastUtil.showMessage(appContext, "无法连接服务器");
        }
    }

    private void registerContentObserver() {
        if (null != downloadObserver) {
            // Watches the downloads provider URI without descendants; the observer's onChange
            // starts the progress polling.
            appContext.getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), false, downloadObserver);
        }
    }

    private void unregisterContentObserver() {
        if (null != downloadObserver) {
            appContext.getContentResolver().unregisterContentObserver(downloadObserver);
        }
        if (null != scheduledExecutorService) {
            // Stops the polling thread as well. Clearing progressFuture lets the next observer,
            // which brings its own executor, schedule a new poll.
            scheduledExecutorService.shutdownNow();
            progressFuture = null;
        }
    }

    /**
     * 通过系统服务DownloadManager下载APK安装包
     */
    private void downloadApk() {
        if (!NetworkUtil.isNetworkAvailable(appContext)) {
            if (!isCheckLatestVersionBackground) {
                ToastUtil.showMessage(appContext, "无网络连接");
            }
            return;
        }

        // If the temp path already holds a parseable APK whose versionName equals the latest
        // version, it goes straight to install and nothing is downloaded.
        File apkInfo = new File(downloadApkPath);
        if (apkInfo.exists()) {
            PackageInfo packageInfo = appContext.getPackageManager().getPackageArchiveInfo(downloadApkPath, PackageManager.GET_ACTIVITIES);
            if (null != packageInfo) {
                String apkVersionName = packageInfo.versionName;
                if (latestVersion.getVersion().equals(apkVersionName)) {
                    // Posted to the main-thread handler, which stores this plain path in
                    // uriDownload and installs it.
                    downLoadHandler.obtainMessage(WHAT_ID_INSTALL_APK, downloadApkPath)
                            .sendToTarget();
                    return;
                }
            }
        }

        if (null == downloader) {
            downloader = (DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE);
        }

        // 检测是否正在下载，防止暴力用户点击更新按钮
        DownloadManager.Query query = new DownloadManager.Query();
        // Looks up the stored task id. A paused, running or pending task means a download is
        // already under way, so the method returns.
        query.setFilterById(AppUpgradePersistentHelper.getDownloadTaskId(appContext));
        Cursor cursor = downloader.query(query);
        if (null != cursor) {
            if (cursor.moveToFirst()) {
                int downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                if (DownloadManager.STATUS_PAUSED == downloadStatus || DownloadManager.STATUS_RUNNING == downloadStatus || DownloadManager.STATUS_PENDING == downloadStatus) {
                    // The cursor is closed on both the early-return path and the normal path.
                    cursor.close();
                    return;
                }
            }
            cursor.close();
        }

        // Any file still at the path at this point either did not parse or holds another version,
        // so it is deleted before the new download.
        File file = new File(downloadApkPath);
        if (file.exists()) {
            file.delete();
        }

        if (null == downloadObserver) {
            // The observer's constructor also creates the scheduled executor used for progress
            // polling.
            downloadObserver = new DownloadChangeObserver();
        }
        registerContentObserver();

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(latestVersion.getDownurl()));
        request.setTitle("最新版本:" + latestVersion.getVersion());
        request.setDescription(latestVersion.getDes());
        request.setVisibleInDownloadsUi(true);
        request.setAllowedOverRoaming(false);
        // Allowed over Wi-Fi or mobile data, but not while roaming.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);//不显示系统下载通知，进度由自定义通知展示
        request.allowScanningByMediaScanner();
        // The destination is set only when external storage is mounted; otherwise DownloadManager
        // picks the location, and the receiver still reads it from COLUMN_LOCAL_URI.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            final String apkName = UpgradeHelper.downloadTempName();
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkName);
        }

        long downloadTaskId = downloader.enqueue(request);
        // The id is persisted so the duplicate check, the progress poll and both receivers can
        // match this download.
        AppUpgradePersistentHelper.saveDownloadTaskId(appContext, downloadTaskId);
    }

    @Override
    public void doUpdate(Context context) {
        // When NetworkUtil.isYiDong reports true, the user must confirm first; Cancel only closes
        // the dialog and downloads nothing.
        if (NetworkUtil.isYiDong(context)) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
            dialog.setTitle("提示")
                    .setMessage("您当前处于数据网络，继续下载？")
                    .setPositiveButton("下载", (dialog1, which) -> {
                        dialog1.dismiss();
                        downloadApk();
                    })
                    .setNegativeButton("取消", (dialog12, which) -> {
                        dialog12.dismiss();
                    });
            dialog.create().show();
        } else {
            downloadApk();
        }
    }

    @Override
    public void doRemindMeLater() {

    }

    /**
     * 忽略该版本
     */
    @Override
    public void doIgnore() {
        // Only foundLatestVersion reads this name back, and only for background checks.
        AppUpgradePersistentHelper.saveIgnoreUpgradeVersionName(appContext, latestVersion.getVersion());
    }

    private void installAPKFile() {
        if (TextUtils.isEmpty(uriDownload)) {
            ToastUtil.showMessage(appContext, "App安装文件不存在");
            return;
        }
        // Uri.parse(...).getPath() turns both a plain path and a file URI string into a filesystem
        // path.
        File file = new File(Uri.parse(uriDownload).getPath());
        if (!file.exists()) {
            ToastUtil.showMessage(appContext, "App安装文件不存在");
            return;
        }
        // An APK whose package name or signatures differ from the installed app is rejected before
        // any installer intent is built.
        if (!isSignedAsCurrentPackage(file)) {
            ToastUtil.showMessage(appContext, "App安装文件校验失败");
            return;
        }

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);

        Uri data;
        // 判断版本大于等于7.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // "com.ixnemex.huabaike.provider"即是在清单文件中配置的authorities
            data = FileProvider.getUriForFile(appContext, "com.ixnemex.huabaike.provider", file);
            // 给目标应用一个临时授权
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // Before API 24 the raw file URI is passed to the installer.
            data = Uri.fromFile(file);
        }
        intent.setDataAndType(data, "application/vnd.android.package-archive");

        try {
            appContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * 校验安装包的包名与签名是否与当前应用一致
     */
    private boolean isSignedAsCurrentPackage(File file) {
        // Passes only if the archive parses, has this app's package name, both signature arrays
        // are non-empty, and the two sets are equal. Order does not matter: archive {A, B} against
        // installed {B, A} passes, while {A} against {A, B} fails.
        PackageManager pm = appContext.getPackageManager();
        String packageName = appContext.getPackageName();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (null == archiveInfo || !packageName.equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] archiveSignatures = archiveInfo.signatures;
            Signature[] installedSignatures = installedInfo.signatures;
            if (null == archiveSignatures || archiveSignatures.length == 0
                    || null == installedSignatures || installedSignatures.length == 0) {
                return false;
            }
            return new HashSet<>(Arrays.asList(archiveSignatures)).equals(new HashSet<>(Arrays.asList(installedSignatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Bound to the main looper, so installation and progress notices run on the main thread, and
     * DownloadChangeObserver gets its onChange calls here too.
     */
    private Handler downLoadHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_ID_INSTALL_APK) {
                uriDownload = (String) msg.obj;
                installAPKFile(); // 安装应用
            } else if (msg.what == WHAT_ID_DOWNLOAD_INFO
                    && msg.arg1 >= 0
                    && msg.arg2 > 0) {
                // Runs only for a known total: getBytesAndStatus reports -1 when no row is found,
                // and a zero total is skipped. For example, 3,000,000 of 12,000,000 bytes gives
                // 0.25 × 100 = 25.
                int progress = (int) ((float) msg.arg1 / (float) msg.arg2 * 100);

                String title = "最新版本:" + latestVersion.getVersion();
                DownloadNotificationHelper.sendDefaultNotice(appContext, title, progress);
            }
        }
    };

    /**
     * 获取已下载大小、总大小
     *
     * @param downloadId 下载任务ID
     * @return int[]{当前下载字节, 总字节, 0}
     */
    private int[] getBytesAndStatus(long downloadId) {
        // Defaults to -1 for both byte counts when the task has no row; the third element stays 0.
        int[] bytesAndStatus = new int[]{-1, -1, 0};
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = null;
        try {
            c = downloader.query(query);
            if (c != null && c.moveToFirst()) {
                bytesAndStatus[0] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                bytesAndStatus[1] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return bytesAndStatus;
    }

    private Runnable progressRunnable = new Runnable() {
        public void run() {
            // Runs on the scheduled executor's thread; only the posted message touches the UI.
            updateProgress();
        }
    };

    private void updateProgress() {
        // Reads the stored id on every tick, so the poll follows whatever download was enqueued
        // last.
        long taskId = AppUpgradePersistentHelper.getDownloadTaskId(appContext);
        int[] bytesAndStatus = getBytesAndStatus(taskId);
        downLoadHandler.sendMessage(downLoadHandler.obtainMessage(WHAT_ID_DOWNLOAD_INFO, bytesAndStatus[0], bytesAndStatus[1]));
    }

    class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == downloader) {
                return;
            }

            // Defaults to 0 when the extra is missing; broadcasts for other downloads are ignored.
            long checkedDownloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            long enqueuedDownloadID = AppUpgradePersistentHelper.getDownloadTaskId(context);
            if (checkedDownloadID != enqueuedDownloadID) {
                return;
            }

            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(enqueuedDownloadID);
            Cursor cursor = downloader.query(query);
            if (null == cursor || !cursor.moveToFirst()) {
                if (null != cursor) {
                    cursor.close();
                }
                return;
            }

            int install = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            if (DownloadManager.STATUS_SUCCESSFUL == install) {
                //必须先发送一次消息为100%
                updateProgress();
                String uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                downLoadHandler.obtainMessage(WHAT_ID_INSTALL_APK, uriString)
                        .sendToTarget();
            } else {
                ToastUtil.showMessage(appContext, "下载失败");
            }

            // Success and failure both clear the stored id, stop polling and drop the observer, so
            // no progress notices follow completion.
            AppUpgradePersistentHelper.removeDownloadTaskId(context);
            cursor.close();
            unregisterContentObserver();
            downloadObserver = null;
        }

    }

    /**
     * Opens the system downloads list when the clicked ids include the current task, or when the
     * broadcast carries no ids; clicks for other downloads are ignored.
     */
    public class NotificationClickReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            long[] ids = intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);
            long downloadingId = AppUpgradePersistentHelper.getDownloadTaskId(context);
            if (null != ids && ids.length > 0) {
                for (long id : ids) {
                    if (id == downloadingId) {
                        openDownloadsPage(appContext);
                        return;
                    }
                }
            } else {
                openDownloadsPage(appContext);
            }
        }

        private void openDownloadsPage(Context context) {
            Intent downloadManager = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a non-activity
            // context.
            downloadManager.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(downloadManager);
        }
    }

    /**
     * 监听下载数据库,如果记录更改，会调用onchange方法，定时刷新下载进度
     */
    private class DownloadChangeObserver extends ContentObserver {
        DownloadChangeObserver() {
            // Handing downLoadHandler to super delivers onChange on the main thread; each observer
            // replaces the shared executor with a new single-thread one.
            super(downLoadHandler);
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        }

        @Override
        public void onChange(boolean selfChange) {
            // Polls the download record once per second, starting immediately, on that single
            // background thread. Only one poll runs at a time; a change delivered after the
            // executor was shut down is ignored.
            if (!scheduledExecutorService.isShutdown() && (progressFuture == null || progressFuture.isDone())) {
                progressFuture = scheduledExecutorService.scheduleAtFixedRate(progressRunnable, 0, 1, TimeUnit.SECONDS);
            }
        }
    }

}
