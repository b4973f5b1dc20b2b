/*
 * Downloads one byte range of a file over HTTP into a local file that several threads share,
 * resuming from an offset already downloaded. The range comes from blockSize, a 1-based index and
 * downloaded, and the task receives progress, completion, failure and the saved offset. run()
 * calls download(), which calls itself again on an exception, up to maxRetries times, before it
 * reports failure.
 */
package com.ff.common.dialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 这是继承Thread继承的工具类，主要实现文件的下载和断点下载的操作
 */
public class DownloadThread extends Thread {

    private String url;
    private File file;
    //这个变量是每个线程需要下载的大小
    private int blockSize;
    public int index;
    private DownloadTask task;
    //这个变量是记录下载的字节数
    private int downloaded;
    //标记一下任务是否结束
    private boolean stopped = false;
    int retryCount = 0;
    int maxRetries = 2;

    public DownloadThread(DownloadTask task, String url, File file, int blockSize, int downloaded, int index) {
        this.url = url;
        this.file = file;
        this.blockSize = blockSize;
        this.task = task;
        this.index = index;
        this.downloaded = downloaded;
    }

    public void stopDownload(){
        stopped = true;
    }

    void download() {

        RandomAccessFile randomAccessFile = null;
        InputStream inputStream = null;
        try {
            URL url1 = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) url1.openConnection();
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);

            // index 从1开始计数
            int startPosition = blockSize * (index - 1) + downloaded;

            String range = null;
            // The thread whose index equals the thread count requests an open-ended range, so it
            // also fetches any bytes past blockSize*index; for example blockSize 1000, index 3 and
            // downloaded 200 give start 2200, and if 3 were not the last thread it would request
            // bytes=2200-2999.
            if (index == task.getThreadCount()) {
                task.onLastThreadStart();
                range = "bytes=" + startPosition + "-";
            } else {
                range = "bytes=" + startPosition + "-" + (blockSize * index - 1);
            }

            connection.setRequestProperty("Range", range);
            inputStream = connection.getInputStream();

            byte[] b = new byte[1024 * 10];
            int len;

            randomAccessFile = new RandomAccessFile(file, "rw");
            // Seeking to the requested start puts each range in its own place when several threads
            // write one file.
            randomAccessFile.seek(startPosition);

            while ((len = inputStream.read(b)) > 0) {
                randomAccessFile.write(b, 0, len);
                downloaded += len;
                task.addProgress(len);
                // The stop flag is checked only after a chunk has been written and counted, so no
                // bytes already read are lost.
                if (stopped) {
                    break;
                }
            }
            // 读完才算完成，被停止时不通知
            if (len <= 0) {
                task.onThreadComplete(this);
            }
        } catch (Exception e) {
            // The retry keeps the current downloaded value, so it resumes where the failed attempt
            // stopped.
            if (retryCount < maxRetries) {
                retryCount++;
                download();
            } else {
                DownloadManager.getInstance().showMessage(task, "下载失败，请重试", true);
                task.onFailed();
            }

        } finally {
            // This runs after every attempt, including failed or stopped ones, so the saved offset
            // lets a later thread resume.
            task.saveThreadProgress(index, downloaded);
            try {
                if (randomAccessFile != null) {
                    randomAccessFile.close();
                }
                if(inputStream!=null){
                    inputStream.close();
                }
            } catch (IOException e) {
                // 关闭失败时忽略
            }
        }
    }


    @Override
    public void run() {
        download();
    }
}
