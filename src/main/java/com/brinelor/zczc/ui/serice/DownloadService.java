/*
 * Downloads a file in a started service, shows its progress in one ongoing notification and opens
 * the package installer when it completes. The static helpers send action intents, and
 * onStartCommand dispatches them to a FileDownloader created in onCreate. The downloader calls
 * back onDownloadProgress and onDownloadFailure from its worker thread. These callbacks rewrite
 * the shared notification's content view and re-post it under the same id. onCreate must run
 * before any command so that downloader, notification and mNotificationManager exist.
 */
package com.brinelor.zczc.ui.serice;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.brinelor.zczc.R;

import java.text.DecimalFormat;

public class DownloadService extends Service implements DownloadListener {
    /**
     * A single id, so every notify replaces the same notification and cancel removes it.
     */
    private final int DOWNLOAD_NOTIFICATION_ID = 0;
    FileDownloader downloader;
    Notification notification;
    /**
     * Kept across commands: each is overwritten only when an incoming intent carries the matching
     * extra, so later commands reuse the last URL and version.
     */
    private String mDownloadUrl = "";
    private String mVersion = "";
    private static final String EXTRA_DOWNLOAD_VERSION = "download_version";
    private static final String EXTRA_DOWNLOAD_URL = "download_url";
    private static final String ACTION_DOWNLOAD = "action.download";
    private static final String ACTION_INSTALL_DOWNLOAD = "action.INSTALL.download";
    private static final String ACTION_START_DOWNLOAD = "action.start.download";
    private static final String ACTION_STOP_DOWNLOAD = "action.stop.download";
    private static final String ACTION_PAUSE_DOWNLOAD = "action.PAUSE.download";
    private static final String ACTION_RESUME_DOWNLOAD = "action.RESUME.download";
    private NotificationManager mNotificationManager;
    String appName = "";

    /**
     * Starting the service creates it first if needed, so onCreate has built the downloader before
     * this command arrives.
     */
    public static void startDownload(Context context, String downloadUrl, String version) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(ACTION_START_DOWNLOAD);
        intent.putExtra(EXTRA_DOWNLOAD_URL, downloadUrl);
        intent.putExtra(EXTRA_DOWNLOAD_VERSION, version);
        context.startService(intent);
    }

    public static void stopDownload(Context context) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(ACTION_STOP_DOWNLOAD);
        context.startService(intent);
    }


    /**
     * Only flags the downloader as paused. The notification is left showing its last progress.
     */
    public static void pauseDownload(Context context) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(ACTION_PAUSE_DOWNLOAD);
        context.startService(intent);
    }


    public DownloadService() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        appName = getString(R.string.app_name);
        downloader = new FileDownloader(this);
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Initial view: waiting title, 0%, a bar with max 100 at 0, and a cancel button.
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.view_download_notification);
        contentView.setTextViewText(R.id.notificationTitle, appName + " 等待下载...");
        contentView.setTextViewText(R.id.notificationPercent, "0%");
        contentView.setProgressBar(R.id.notificationProgress, 100, 0, false);
        contentView.setTextViewText(R.id.txt_action, "取消");

        Intent intent = new Intent(this, DownloadService.class);
        intent.setAction(ACTION_STOP_DOWNLOAD);

        // Tapping cancel delivers a STOP command back to this service. The retry intent uses the
        // same request code 0 but stays distinct because its action differs.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, 0);
        contentView.setOnClickPendingIntent(R.id.txt_action, pendingIntent);

        notification = new Notification(R.mipmap.logo, appName, System.currentTimeMillis());

        // Ongoing, so the user cannot swipe it away; only cancel on this id removes it.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        notification.contentView = contentView;
        mNotificationManager.notify(DOWNLOAD_NOTIFICATION_ID, notification);
    }

    private void startDownloadNotification(String version) {

        // Replaces the whole content view. downloading() later writes the percent and bar into
        // this same view, keeping its cancel button.
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.view_download_notification);
        contentView.setTextViewText(R.id.notificationTitle, appName + " 开始下载...");
        contentView.setTextViewText(R.id.txt_action, "取消");

        Intent intent = new Intent(this, DownloadService.class);
        intent.setAction(ACTION_STOP_DOWNLOAD);

        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, 0);
        contentView.setOnClickPendingIntent(R.id.txt_action, pendingIntent);


        notification.contentView = contentView;
        mNotificationManager.notify(DOWNLOAD_NOTIFICATION_ID, notification);
    }

    /**
     * Maps null or empty input to "", so the downloader never receives null.
     */
    public String getText(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {

        // A null intent can arrive when the system restarts the service after killing it, because
        // the default return value asks for a sticky restart.
        if (intent != null) {

            if (intent.hasExtra(EXTRA_DOWNLOAD_URL)) mDownloadUrl = intent.getStringExtra(EXTRA_DOWNLOAD_URL);
            if (intent.hasExtra(EXTRA_DOWNLOAD_VERSION)) mVersion = intent.getStringExtra(EXTRA_DOWNLOAD_VERSION);

            String action = intent.getAction();
            if (action != null) {
                if (action.equals(ACTION_START_DOWNLOAD)) {
                    startDownloadNotification(getText(mVersion));
                    downloader.download(getText(mDownloadUrl));

                } else if (action.equals(ACTION_STOP_DOWNLOAD)) {
                    // stopSelf only requests shutdown, so downloader.stop() still runs. The worker
                    // thread sees the STOP flag after its next chunk.
                    stopDownloadNotification();
                    stopSelf();
                    downloader.stop();
                } else if (action.equals(ACTION_PAUSE_DOWNLOAD)) {
                    downloader.pause();
                } else if (action.equals(ACTION_INSTALL_DOWNLOAD)) {
                    intallApk(Uri.fromFile(downloader.getSaveFile()));
                    stopSelf();
                }
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * ACTION_VIEW with the package-archive MIME type opens the system installer. NEW_TASK is
     * required because the activity is started from a service rather than an activity.
     */
    private void intallApk(Uri data) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        startActivity(intent);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * Runs on the downloader's thread. Values below 1 update the bar, exactly 1 finishes, and
     * anything above 1 is ignored. For example, 0.4 updates the bar and 1.0 installs.
     */
    @Override
    public void onDownloadProgress(float progress) {
        if (progress < 1.0) {
            downloading(progress);
        } else if (progress == 1.0) {
            downloadSuccess();
        }
    }

    /**
     * Order: launch the installer, remove the notification, then stop the service.
     */
    private void downloadSuccess() {
        //安装apk

        intallApk(Uri.fromFile(downloader.getSaveFile()));
        mNotificationManager.cancel(DOWNLOAD_NOTIFICATION_ID);
        stopSelf();
    }

    private void stopDownloadNotification() {
        mNotificationManager.cancel(DOWNLOAD_NOTIFICATION_ID);
    }

    /**
     * Swaps in a disconnected view whose retry button resends START with the saved URL and
     * version. The downloader keeps its offset after an error, so when the size was known the
     * retry continues with a Range request.
     */
    @Override
    public void onDownloadFailure() {
        Intent intent = new Intent(this, DownloadService.class);
        intent.putExtra(EXTRA_DOWNLOAD_URL, mDownloadUrl);
        intent.putExtra(EXTRA_DOWNLOAD_VERSION, mVersion);
        intent.setAction(ACTION_START_DOWNLOAD);

        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, 0);


        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.view_download_notification);
        contentView.setTextViewText(R.id.notificationTitle, appName + " 断开连接");
        contentView.setTextViewText(R.id.txt_action, "重试");
        contentView.setOnClickPendingIntent(R.id.txt_action, pendingIntent);

        notification.contentView = contentView;
        mNotificationManager.notify(DOWNLOAD_NOTIFICATION_ID, notification);
    }

    /**
     * One decimal place: progress 0.4567 becomes 45.67 and shows "45.7%", while the bar is set to
     * 45.
     */
    DecimalFormat df = new DecimalFormat("0.0");

    private void downloading(float progress) {
        // Mutates the view already installed by onCreate or startDownloadNotification instead of
        // building a new one.
        RemoteViews remoteView = notification.contentView;

        remoteView.setTextViewText(R.id.notificationTitle, appName + " 正在下载...");
        remoteView.setTextViewText(R.id.notificationPercent, df.format(progress * 100) + "%");
        remoteView.setProgressBar(R.id.notificationProgress, 100, (int) (progress * 100), false);

        mNotificationManager.notify(DOWNLOAD_NOTIFICATION_ID, notification);
    }
}
