/*
 * Downloads an app package through the system DownloadManager, reports progress in a custom
 * notification, then opens the system installer. A call to init must come before doUpdate, because
 * it sets the context, the loading dialog and the two broadcast receivers that later steps rely
 * on. doUpdate may first ask for confirmation on mobile data. It then fetches the download URL,
 * and downLoadStart enqueues the request and saves its task id. Content changes start a one-second
 * polling task whose byte counts reach the main-thread handler. The completion receiver stops
 * polling and posts an install message, and installAPKFile launches the installer and then calls
 * unInit.
 */
package com.ixnemex.huabaike.mine.huahuayouxuan;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.ixnemex.huabaike.entity.VersionInfoEntity;
import com.ixnemex.huabaike.login.user.UserUtil;
import com.ixnemex.huabaike.net.network.WidgetDataSource;
import com.ixnemex.huabaike.update.AppUpgradePersistentHelper;
import com.ixnemex.huabaike.update.UpgradeHelper;
import com.ixnemex.huabaike.utils.Global;
import com.ixnemex.huabaike.utils.NetworkUtil;

import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 花花优选apk下载管理器, 可处理下载任务创建,移动网络下载确认弹框,下载进度通知,下载完成自动打开安装界面
 */
public class HuahuaDownLoadUtil {
    /**
     * Created in the DownloadChangeObserver constructor; unInit shuts it down and sets it to null,
     * so a new observer is needed before polling can run again.
     */
    private       ScheduledExecutorService scheduledExecutorService;
    /**
     * Non-null while the one-second polling task is scheduled, which lets onChange avoid
     * scheduling a second task on top of the first.
     */
    private       ScheduledFuture<?>       progressFuture;
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile HuahuaDownLoadUtil sAppUpgradeManager;
    /**
     * Makes sure the receivers are registered only once between init and unInit.
     */
    private              boolean                   isInit          = false;
    private              Context                   appContext;
    private              WidgetDataSource          widgetDataSource;
    /**
     * Set from the install message to the download's COLUMN_LOCAL_URI string.
     */
    private              String                    uriDownload;
    private              String                    downloadApkPath;
    private              LoadingDialog             loadingDialog;
    private              DownloadReceiver          downloaderReceiver;
    private              NotificationClickReceiver notificationClickReceiver;
    private              DownloadChangeObserver    downloadObserver;
    private              DownloadManager           downloader;
    private final        int                       WHAT_ID_INSTALL_APK   = 1;
    private final        int                       WHAT_ID_DOWNLOAD_INFO = 2;

    /**
     * Bound to the main looper, so toasts, the loading dialog and notification updates run on the
     * UI thread even when updateProgress posts from the executor thread.
     */
    private Handler downLoadHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_ID_INSTALL_APK) {
                uriDownload = (String) msg.obj;
                LoadingUtil.stopLoading(loadingDialog);
                installAPKFile();
            } else if (msg.what == WHAT_ID_DOWNLOAD_INFO) {
                // arg1 holds the bytes so far and arg2 the total; getBytesAndStatus leaves both at
                // -1 when no row is found, so the check below drops that message.
                final int bytes_downloaded = msg.arg1;
                final int bytes_total      = msg.arg2;
                if (bytes_downloaded >= 0 && bytes_total > 0) {
                    // Float division keeps the fraction; for example, 2,500,000 of 10,000,000
                    // bytes gives 0.25 * 100 = 25, whereas integer division would give 0 until the
                    // end.
                    final int percent = (int) ((float) bytes_downloaded / bytes_total * 100);
                    DownloadNotificationHHHelper.sendDefaultNotice(appContext, "花花优选下载中...", percent);
                }
            }
        }
    };

    private Runnable progressRunnable = () -> updateProgress();

    /**
     * Every call overwrites the data source on the shared instance, even when the instance already
     * exists, so the next request uses the most recent caller's source.
     */
    public static HuahuaDownLoadUtil getInstance(WidgetDataSource widgetDataSource) {
        if (sAppUpgradeManager == null) {
            synchronized (HuahuaDownLoadUtil.class) {
                if (sAppUpgradeManager == null)
                    sAppUpgradeManager = new HuahuaDownLoadUtil(widgetDataSource);
            }
        }
        sAppUpgradeManager.widgetDataSource = widgetDataSource;
        return sAppUpgradeManager;
    }

    private HuahuaDownLoadUtil(WidgetDataSource widgetDataSource) {
        this.widgetDataSource = widgetDataSource;
        downloaderReceiver = new DownloadReceiver();
        notificationClickReceiver = new NotificationClickReceiver();
    }

    /**
     * The context and loading dialog are replaced on every call, even when already initialised,
     * while the receivers are registered only the first time.
     */
    public void init(Context context) {
        this.appContext = context;
        loadingDialog = LoadingUtil.creatLoadingDialog(context);
        if (isInit) {
            return;
        }
        isInit = true;
        //注册下载完成广播
        context.getApplicationContext().registerReceiver(downloaderReceiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        //注册下载通知被点击广播
        context.getApplicationContext().registerReceiver(notificationClickReceiver,
                new IntentFilter(DownloadManager.ACTION_NOTIFICATION_CLICKED));

    }

    /**
     * Undoes init so a later init can register again; it runs after the installer has been
     * launched.
     */
    public void unInit() {
        if (!isInit) {
            return;
        }
        if (downloaderReceiver != null) {
            appContext.getApplicationContext().unregisterReceiver(downloaderReceiver);
        }
        if (notificationClickReceiver != null) {
            appContext.getApplicationContext().unregisterReceiver(notificationClickReceiver);
        }
        // Must come before appContext is cleared, because unregistering needs the content resolver
        // from appContext.
        unregisterContentObserver();
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
            scheduledExecutorService = null;
        }
        progressFuture = null;
        isInit = false;
        appContext = null;
        downloadObserver = null;
    }

    //注册内容观察者
    private void registerContentObserver() {
        // The observer stays null until downLoadStart creates it, so there is nothing to register
        // before a download starts.
        if (downloadObserver == null)
            return;
        // Watches DownloadManager's table of this app's downloads; passing false means descendant
        // URIs do not trigger it.
        appContext.getContentResolver().registerContentObserver(
                Uri.parse("content://downloads/my_downloads"), false, downloadObserver);
    }

    //注销内容观察者
    private void unregisterContentObserver() {
        if (downloadObserver == null)
            return;
        appContext.getContentResolver().unregisterContentObserver(downloadObserver);
    }

    //下载APK
    private void downloadApk() {
        ToastUtil.showMessage(appContext, "正在下载，请稍等...");
        LoadingUtil.startLoading(loadingDialog);
        // Request body: uid is added only when logged in, plus client and appid; the same JSON
        // string also goes into Global.getHeaders.
        final Map  map  = new HashMap();
        final Gson gson = new Gson();
        if (UserUtil.getLoginStatus()) {
            map.put("uid", UserUtil.getUserID());
        }
        map.put("client", "android");
        map.put("appid", 6);
        String json = gson.toJson(map);
        widgetDataSource.execute(new DisposableObserver<VersionInfoEntity>() {
            @Override
            public void onNext(VersionInfoEntity versionInfoEntity) {
                // A missing or empty URL is handled like a network error: a toast is shown and the
                // loading dialog is hidden.
                if (versionInfoEntity != null && versionInfoEntity.getDownurl() != null &&
                        !versionInfoEntity.getDownurl().isEmpty()) {
                    downLoadStart(versionInfoEntity.getDownurl());
                } else {
                    ToastUtil.showMessage(appContext, "下载链接获取失败，请重试");
                    LoadingUtil.stopLoading(loadingDialog);
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showMessage(appContext, "下载链接获取失败，请重试");
                LoadingUtil.stopLoading(loadingDialog);
            }

            // Nothing to do here; on success the loading dialog stays up until the download
            // finishes or a saved task is found still active.
            @Override
            public void onComplete() {

            }
        }, widgetDataSource.getNetworkService().getVersionInfo(Global.getHeaders(json), json));
    }

    //下载
    private void downLoadStart(String downloadUrl) {
        //创建下载APK的存放路径
        String apkFileName    = UpgradeHelper.downloadHuahuaName();
        // The path combines the public Downloads directory with the name helper that the request
        // destination below also uses; it is only used to delete a leftover file before
        // enqueueing.
        String apkFolderPath  = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        // Adds a separator only when one is missing, so the path never gets a doubled slash.
        String baseFolderPath = apkFolderPath.endsWith(File.separator) ? apkFolderPath : apkFolderPath + File.separator;
        this.downloadApkPath = baseFolderPath + apkFileName;
        if (downloader == null) downloader = (DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE);
        //判断这个id对应的下载是否仍在进行
        DownloadManager.Query query  = new DownloadManager.Query();
        // If the saved task is still paused, pending or running, no second download is enqueued;
        // the existing one keeps reporting through the observer and receiver.
        long                  taskId = AppUpgradePersistentHelper.getDownloadTaskId(appContext);
        query.setFilterById(taskId);
        Cursor cursor = downloader.query(query);
        if (null != cursor && cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            if (DownloadManager.STATUS_PAUSED == status ||
                    DownloadManager.STATUS_PENDING == status ||
                    DownloadManager.STATUS_RUNNING == status) {
                cursor.close();
                LoadingUtil.stopLoading(loadingDialog);
                return;
            }
        }
        // Reached when the old task has finished or failed, or when no row matches, and the cursor
        // must still be closed.
        if (cursor != null)
            cursor.close();
        File file = new File(downloadApkPath);
        if (file.exists()) {
            file.delete();
        }

        // The observer is reused; creating it also creates the executor that onChange schedules
        // on.
        if (downloadObserver == null) {
            downloadObserver = new DownloadChangeObserver();
        }
        //注册内容观察 实时监听Download数据库的改变
        registerContentObserver();
        //开始下载请求
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        request.setTitle("花花优选下载中...");
        request.setVisibleInDownloadsUi(true);
        //漫游时不允许下载
        request.setAllowedOverRoaming(false);
        //允许被下载的网络类型
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setMimeType("application/vnd.android.package-archive");

        //不显示系统下载通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        //设置允许通过媒体扫描器进行扫描。
        request.allowScanningByMediaScanner();

        /***** 设置文件存放路径 *****/
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String apkName = UpgradeHelper.downloadHuahuaName();
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkName);
        }
        //将下载请求放入队列
        long downloadId = downloader.enqueue(request);
        //保存任务id
        AppUpgradePersistentHelper.saveDownloadTaskId(appContext, downloadId);
    }

    //点击更新执行的方法
    public void doUpdate(Context mContext) {
        // On mobile data the download starts only if the user taps the positive button; on any
        // other network it starts straight away.
        if (NetworkUtil.isYiDong(mContext)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("提示")//提示框标题
                    .setMessage("您当前处于数据网络，继续下载？")//提示内容
                    .setPositiveButton("下载", (di, which) -> {
                        di.dismiss();
                        //执行下载
                        downloadApk();
                    }).setNegativeButton("取消", (di, which) -> {
                di.dismiss();//关闭dialog
            });
            builder.create().show();
        } else {
            downloadApk();
        }
    }

    //打开下载好的APK的安装界面
    private void installAPKFile() {
        // uriDownload holds COLUMN_LOCAL_URI; parsing it and taking getPath turns a file URI into
        // the file path that is checked here.
        if (TextUtils.isEmpty(uriDownload)) {
            ToastUtil.showMessage(appContext, "App安装文件不存在");
            return;
        }

        File apkFile = new File(Uri.parse(uriDownload).getPath());//下载APK的路径
        if (!apkFile.exists()) {
            ToastUtil.showMessage(appContext, "App安装文件不存在");
            return;
        }

        Intent intent = new Intent();
        // 由于没有在Activity环境下启动Activity,设置下面的标签
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);

        Uri dataUri;
        // From Android N, file URIs cannot be handed to other apps, so a FileProvider content URI
        // with a read grant is used; the authority string must match the provider declared in the
        // manifest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //Android N 起通过FileProvider提供文件
            dataUri = FileProvider.getUriForFile(appContext, "com.ixnemex.huabaike.provider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//授予读取权限
        } else {
            dataUri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(dataUri, "application/vnd.android.package-archive");

        // unInit runs only after the installer activity has started; if no activity handles the
        // intent, the exception is swallowed and the receivers stay registered.
        try {
            appContext.startActivity(intent);
            unInit();//关闭资源
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Opens the system downloads page when the clicked ids include the saved task id, or when the
     * broadcast carries no ids at all.
     */
    public class NotificationClickReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            long[] ids        = intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);
            long   downloadId = AppUpgradePersistentHelper.getDownloadTaskId(context);
            if (null != ids && ids.length > 0) {
                for (long id : ids) {
                    if (id == downloadId) {
                        openDownloadsPage(appContext);
                        break;
                    }
                }
            } else {
                openDownloadsPage(appContext);
            }
        }

        //打开系统下载页面
        private void openDownloadsPage(Context context) {
            Intent intent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a receiver,
            // not from an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    //通过query查询下载进度，包括已下载数据大小，总大小
    private int[] getBytesAndStatus(long taskId) {
        // Slot 0 holds the bytes so far and slot 1 the total; both stay -1 when no row matches.
        // Slot 2 is never written here.
        int[]                 bytesAndStatus = {-1, -1, 0};
        DownloadManager.Query query          = new DownloadManager.Query().setFilterById(taskId);
        Cursor                cursor         = null;
        try {
            cursor = downloader.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                bytesAndStatus[0] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                bytesAndStatus[1] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return bytesAndStatus;
    }

    //下载进度回调
    private void updateProgress() {
        // Runs on the executor thread, and the handler message moves the result onto the main
        // thread.
        long taskId         = AppUpgradePersistentHelper.getDownloadTaskId(appContext);
        int[] bytesAndStatus = getBytesAndStatus(taskId);
        downLoadHandler.sendMessage(downLoadHandler.obtainMessage(WHAT_ID_DOWNLOAD_INFO,
                bytesAndStatus[0], bytesAndStatus[1]
        ));
    }

    //下载完成广播
    class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null downloader means this instance never started a download, so the completion
            // broadcast is ignored.
            if (downloader == null) {
                return;
            }
            // A missing extra defaults to 0, and only the id matching the saved task goes further.
            long downloadId   = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            long downLoadtask = AppUpgradePersistentHelper.getDownloadTaskId(context);
            if (downloadId != downLoadtask) {
                return;
            }
            // Stops the observer and polling before handling the result, so no periodic progress
            // message follows the install message.
            unregisterContentObserver();
            if (progressFuture != null) {
                progressFuture.cancel(false);
                progressFuture = null;
            }
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downLoadtask);
            Cursor cursor = downloader.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    // One last progress query sends the final percentage; for example, 10,000,000
                    // of 10,000,000 bytes shows 100 before the installer opens.
                    updateProgress();
                    String localUri =cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    downLoadHandler.obtainMessage(WHAT_ID_INSTALL_APK, localUri).sendToTarget();
                } else {
                    ToastUtil.showMessage(appContext, "下载失败");
                }
                // The saved id is removed whether the download succeeded or failed, so the next
                // downLoadStart does not treat it as still active.
                AppUpgradePersistentHelper.removeDownloadTaskId(context);
            }
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Built with downLoadHandler, so onChange is delivered on the main thread; the constructor
     * also creates the single-thread executor that the polling uses.
     */
    private class DownloadChangeObserver extends ContentObserver {
        DownloadChangeObserver() {
            super(downLoadHandler);
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        }

        //当所监听的Uri发生改变时，就会回调此方法
        @Override
        public void onChange(boolean selfChange) {
            //每秒查询一次下载进度
            if (scheduledExecutorService != null && (progressFuture == null || progressFuture.isDone())) {
                progressFuture = scheduledExecutorService.scheduleAtFixedRate(progressRunnable, 0, 1, TimeUnit.SECONDS);
            }
        }
    }
}
