/*
 * Downloads a URL into a file under the cache download directory, starting a new thread on each
 * download() call. The worker writes through a RandomAccessFile at the stored offset, so a later
 * call can continue with an HTTP Range request while fileSize and mDownloadSize are still set.
 * pause and stop only change the volatile mStatus, which the read loop checks after each chunk.
 * stop and a finished download reset both counters, so the next call starts from zero. Progress
 * reaches the listener as a fraction, and any exception is reported through onDownloadFailure.
 */
package com.brinelor.zczc.ui.serice;

import com.brinelor.zczc.config.Constant;
import com.brinelor.zczc.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {
    public static final int DOWNLOADING = 0;//下载（下载中）
    public static final int PAUSE = 1;//暂停
    public static final int STOP = 2;//停止（下载结束）
    /**
     * Bytes written so far and the total length. A fileSize of 0 means no length is known yet and
     * the next download starts fresh; -1 means the server sent no length.
     */
    private int mDownloadSize = 0;
    private int fileSize = 0;
    private File mSaveFile;
    private DownloadListener mProgressListener;
    /**
     * Volatile so the worker thread sees pause or stop set from the service's thread.
     */
    private volatile int mStatus;//当前状态
    private String mSaveFileDir = Constant.COMMON_CACHE_PATH + "/download";
    private static final String TAG = "FileDownloader";
    private String mDownloadUrl;

    /**
     * 实例化对象
     *
     * @param listener 文件下载回调监听
     */
    public FileDownloader(final DownloadListener listener) {
        // The listener receives every callback on the worker thread, not on the caller's thread.
        this.mProgressListener = listener;

    }

    /**
     * 下载文件
     *
     * @param downloadUrl 下载文件链接地址
     */
    public void download(final String downloadUrl) {
        //赋值当前的下载文件的链接路径
        mDownloadUrl = downloadUrl;
        //获取文件的名字
        String filename = mDownloadUrl.substring(mDownloadUrl.lastIndexOf('/') + 1);
        //下面是IO流的操作，对文件的处理
        //实例化创建一个文件
        mSaveFile = FileUtil.getFile(mSaveFileDir, filename);

        // The file name is the text after the last '/', so a URL ending in "a/b/c.apk" saves as
        // "c.apk". The connection and all I/O run on this new thread.
        new Thread(new Runnable() {
            public void run() {
                // Declared outside try so finally can close whatever was opened before a failure.
                HttpURLConnection conn = null;
                RandomAccessFile randOut = null;
                InputStream inStream = null;
                try {
                    //实例化一个URL对象
                    URL url = new URL(mDownloadUrl);
                    //通过URL打开一个网络链接，使用 Http 协议
                    conn = (HttpURLConnection) url.openConnection();
                    //设置网络链接的超时时间
                    conn.setConnectTimeout(5000);
                    //允许用户交互，为true
                    conn.setAllowUserInteraction(true);
                    //实例化一个 IO 流（可读可写）
                    randOut = new RandomAccessFile(mSaveFile, "rw");
                    //已知文件大小时从已下载位置续传，否则从头获取文件长度（为0则返回，未知为-1）
                    if (fileSize > 0) {
                        //告诉服务器请求的字节范围
                        conn.setRequestProperty("Range", "bytes=" +
                                mDownloadSize + "-" + fileSize);
                    } else {
                        //获取文件的长度
                        mDownloadSize = 0;
                        // Returns -1 when the server gives no length. The file is then not
                        // pre-sized and the loop runs until end of stream.
                        fileSize = conn.getContentLength();
                        //设置文件长度（长度已知时）
                        if (fileSize == 0) return;
                        if (fileSize > 0) randOut.setLength(fileSize);
                    }
                    //定位到已下载的位置
                    randOut.seek(mDownloadSize);
                    //当前下载状态
                    mStatus = FileDownloader.DOWNLOADING;
                    //获取流
                    inStream = conn.getInputStream();
                    //分段进行读取
                    byte[] buffer = new byte[1024];
                    // count holds the bytes of the last read; times counts reads since the last
                    // progress report.
                    int count = 0;
                    int times = 0;
                    while ((count = inStream.read(buffer, 0, 1024)) != -1) {
                        randOut.write(buffer, 0, count);
                        mDownloadSize += count;

                        // Reports about every 512 reads, roughly 512 KB with full 1024-byte reads.
                        // A 2 MB file with a known length gets about four such reports before the
                        // final one.
                        if (times == 512 && fileSize > 0) {
                            times = 0;
                            //设置进度条监听
                            mProgressListener.onDownloadProgress((float) mDownloadSize / fileSize);
                        }
                        // Only reachable with a known length. The fraction is then exactly 1.0,
                        // which the service treats as success. downloadFinish sets STOP, so the
                        // next check leaves the loop.
                        if (mDownloadSize == fileSize) {
                            mProgressListener.onDownloadProgress((float) mDownloadSize / fileSize);
                            times = 0;
                            //文件下载结束
                            downloadFinish(true);
                        }
                        // Pause keeps both counters, so resume() can send a Range from
                        // mDownloadSize. Stop has already cleared them.
                        if (mStatus == FileDownloader.PAUSE || mStatus == FileDownloader.STOP)
                            return;


                        times++;
                    }
                    //长度未知时读完即下载结束
                    if (fileSize < 0) {
                        // With unknown length, the file is trimmed to the bytes actually written
                        // and 1 is reported as the final progress.
                        randOut.setLength(mDownloadSize);
                        mProgressListener.onDownloadProgress(1);
                        downloadFinish(true);
                    }
                } catch (Exception e) {
                    // Any error, including timeouts, lands here. The counters are left as they
                    // were, so a retry with a known size continues from the offset.
                    mProgressListener.onDownloadFailure();
                    e.printStackTrace();
                } finally {
                    //下载结束、暂停、停止或出错时都关闭流和链接
                    try {
                        if (inStream != null) inStream.close();
                        if (randOut != null) randOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (conn != null) conn.disconnect();
                }
            }
        }).start();
    }

    /**
     * Resets both counters and marks STOP; only the success path does anything.
     */
    private void downloadFinish(boolean success) {
        if (success) {
            mStatus = FileDownloader.STOP;
            fileSize = 0;
            mDownloadSize = 0;
        }
    }

    //恢复下载
    public void resume() {
        // Reuses the last URL. It continues from the saved offset only while fileSize is still
        // positive, as after pause().
        download(mDownloadUrl);
    }

    //暂停下载
    public void pause() {
        mStatus = FileDownloader.PAUSE;
    }

    //退出下载
    public void stop() {
        // Counters are cleared so the next download requests the whole file again.
        fileSize = 0;
        mDownloadSize = 0;
        mStatus = FileDownloader.STOP;
    }

    //获取下载文件的大小
    public int getFileSize() {
        // Returns 0 after a finished or stopped download and -1 when the server sent no length.
        return fileSize;
    }


    public File getSaveFile() {
        return mSaveFile;
    }
}
