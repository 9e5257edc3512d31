/*
 * A lazily created singleton downloads files over HTTP on a cached thread pool. enqueue gives each
 * request an increasing id, records it in the running map, posts onStart to the main thread and
 * schedules download. download writes the response body to a file named after the URI's last path
 * segment and posts progress whenever the percentage changes. It then ends through finish, which
 * ignores cancelled tasks and otherwise removes the id and posts one terminal callback. cancel
 * removes the entry and flags the request so the copy loop stops, optionally deleting the partial
 * file.
 */
package com.ellenia.aggregator.update;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ellenia.aggregator.utils.AppLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 安装包下载管理：通过HTTP把文件下载到应用的下载目录，进度和结果回调在主线程。
 */
public class OrderChatTask {
    private static final String TAG = "OrderChatTask";
    private static final int TIMEOUT_MS = 30000;
    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly built object.
     */
    private static volatile OrderChatTask instance;

    /**
     * Holds the application context, so the singleton does not keep the caller's activity alive.
     */
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A thread is created for each concurrent download, and idle threads are reused for later
     * ones.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Task ids start at 1 and only grow, so an id is never reused while the process lives.
     */
    private final AtomicLong nextId = new AtomicLong(1);
    /**
     * A concurrent map, because enqueue and cancel run on the caller's thread while finish runs on
     * worker threads.
     */
    private final Map<Long, DownloadRequest> running = new ConcurrentHashMap<>();

    /**
     * Every method is invoked on the main thread through mainHandler.
     */
    public interface ChatTaskCallback {
        void onStart(long taskId);

        /**
         * total is -1 when the server sends no content length; it is also -1 for bodies longer
         * than the largest int.
         */
        void onProgress(long taskId, int finished, int total);

        /**
         * contentUri is the file: URI string of the downloaded file.
         */
        void onSuccess(long taskId, String contentUri);

        void onTimeout(long taskId);

        /**
         * errorCode is the HTTP status for a response other than 200, and -1 for a short body or
         * any other exception.
         */
        void onFailed(long taskId, int errorCode);
    }

    public static class DownloadRequest {
        final Uri uri;
        final ChatTaskCallback callback;
        boolean notificationVisible;
        boolean visibleInDownloadsUi;
        int forceUpdate;
        boolean isForced;
        /**
         * Volatile because cancel writes it on one thread while the download loop reads it on a
         * worker thread.
         */
        volatile boolean cancelled;
        /**
         * Set by the worker thread, so cancel can find it still null if it runs before the
         * download has started.
         */
        File file;

        public DownloadRequest(Uri uri, ChatTaskCallback callback) {
            this.uri = uri;
            this.callback = callback;
        }

        public DownloadRequest setNotificationVisible(boolean visible) {
            this.notificationVisible = visible;
            return this;
        }

        public DownloadRequest setVisibleInDownloadsUi(boolean visible) {
            this.visibleInDownloadsUi = visible;
            return this;
        }
    }

    private OrderChatTask(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; context arguments in later calls are ignored.
     */
    public static OrderChatTask getInstance(Context context) {
        if (instance == null) {
            synchronized (OrderChatTask.class) {
                if (instance == null) {
                    instance = new OrderChatTask(context);
                }
            }
        }
        return instance;
    }

    /**
     * 加入下载队列，返回任务id
     */
    public long enqueue(final DownloadRequest request, int forceUpdate, boolean isForced) {
        final long taskId = nextId.getAndIncrement();
        request.forceUpdate = forceUpdate;
        request.isForced = isForced;
        running.put(taskId, request);
        // onStart is posted before the download is scheduled, so on the main looper it runs ahead
        // of every progress or result callback.
        mainHandler.post(() -> request.callback.onStart(taskId));
        executor.execute(() -> download(taskId, request));
        return taskId;
    }

    /**
     * 取消下载，removeFile为true时删除已下载的部分
     */
    public void cancel(long taskId, boolean removeFile) {
        // Removing the entry first makes a second cancel, or a cancel after the task has finished,
        // a no-op.
        DownloadRequest request = running.remove(taskId);
        if (request == null) {
            return;
        }
        request.cancelled = true;
        if (removeFile && request.file != null) {
            request.file.delete();
        }
    }

    private void download(final long taskId, final DownloadRequest request) {
        HttpURLConnection connection = null;
        try {
            // Falls back to internal storage when external storage is unavailable.
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (dir == null) {
                dir = new File(context.getFilesDir(), "download");
            }
            dir.mkdirs();
            String name = request.uri.getLastPathSegment();
            // A URI without a last path segment saves to update.apk.
            request.file = new File(dir, TextUtils.isEmpty(name) ? "update.apk" : name);

            connection = (HttpURLConnection) new URL(request.uri.toString()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // getResponseCode opens the connection, so connect and read timeouts surface here as
            // SocketTimeoutException.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                finish(taskId, request, () -> request.callback.onFailed(taskId, code));
                return;
            }
            final int total = connection.getContentLength();
            int finished = 0;
            int lastPercent = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(request.file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // A cancelled task returns without calling finish, so no terminal callback is
                    // posted. The streams still close and finally still disconnects.
                    if (request.cancelled) {
                        return;
                    }
                    out.write(buffer, 0, read);
                    finished += read;
                    // Example: with total 200000 and 8192 bytes done, 819200 / 200000 gives 4
                    // percent. The long arithmetic keeps finished * 100 from overflowing once more
                    // than about 21 MB has been read.
                    int percent = total > 0 ? (int) (finished * 100L / total) : -1;
                    // With an unknown length the percentage stays -1, so every chunk posts
                    // progress.
                    if (percent != lastPercent || total <= 0) {
                        lastPercent = percent;
                        final int done = finished;
                        mainHandler.post(() -> request.callback.onProgress(taskId, done, total));
                    }
                }
            }
            // A body shorter than the announced length is reported as a failure with code -1
            // instead of a success.
            if (total > 0 && finished != total) {
                finish(taskId, request, () -> request.callback.onFailed(taskId, -1));
                return;
            }
            final String contentUri = Uri.fromFile(request.file).toString();
            finish(taskId, request, () -> request.callback.onSuccess(taskId, contentUri));
        } catch (SocketTimeoutException e) {
            AppLogger.error(TAG, e);
            finish(taskId, request, () -> request.callback.onTimeout(taskId));
        } catch (Exception e) {
            AppLogger.error(TAG, e);
            finish(taskId, request, () -> request.callback.onFailed(taskId, -1));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void finish(long taskId, DownloadRequest request, Runnable result) {
        // A task cancelled after its last chunk but before this check also gets no result
        // callback.
        if (request.cancelled) {
            return;
        }
        running.remove(taskId);
        mainHandler.post(result);
    }
}
