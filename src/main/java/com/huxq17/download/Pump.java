/*
 * submit hands the download to a shared cached thread pool. download handles the skip and retry
 * logic, and fetch plans and runs the parts. When threadNum exceeds 1, a HEAD request decides
 * whether ranged parts are possible; otherwise one whole-file request is made. totalBytes,
 * doneBytes and lastProgress are shared by the part threads and updated under this object's lock.
 * The setters must be called before submit, because the worker thread reads the fields.
 */
package com.huxq17.download;

import android.os.Handler;
import android.os.Looper;

import com.huxq17.download.message.DownloadListener;
import com.huxq17.download.utils.FileUtil;
import com.huxq17.download.utils.LogUtil;
import com.huxq17.download.utils.OKHttpUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;

/**
 * One download request: the file at url is fetched with the client of {@link OKHttpUtil} into
 * filePath, in threadNum ranged parts when the server accepts ranges. The parts are written into
 * a temporary folder beside the file and merged into it. The listener hears progress, success or
 * failure on the main thread.
 */
public class Pump {

    /**
     * An unbounded cached pool shared by every Pump; part tasks go to it too, so they never wait
     * for a free thread.
     */
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public final Handler main = new Handler(Looper.getMainLooper());
    public final String url;
    public final String filePath;
    public DownloadListener listener;
    public boolean forceReDownload;
    public int threadNum = 1;
    public int retryCount;
    public long retryDelay;

    /**
     * Progress state is reset at each try and written by part threads under this object's lock.
     */
    public long totalBytes;
    public long doneBytes;
    public int lastProgress = -1;

    private Pump(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }

    public static Pump newRequest(String url, String filePath) {
        return new Pump(url, filePath);
    }

    public Pump listener(DownloadListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * When false, a file already at the path counts as downloaded.
     */
    public Pump forceReDownload(boolean forceReDownload) {
        this.forceReDownload = forceReDownload;
        return this;
    }

    public Pump threadNum(int threadNum) {
        // Values below 1 become 1, so 0 or a negative count still gives one part.
        this.threadNum = Math.max(1, threadNum);
        return this;
    }

    /**
     * A failed download is tried again up to count more times, delayMs apart.
     */
    public Pump setRetry(int count, long delayMs) {
        this.retryCount = count;
        this.retryDelay = delayMs;
        return this;
    }

    public void submit() {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                download();
            }
        });
    }

    private void download() {
        File target = new File(filePath);
        if (!forceReDownload && target.exists()) {
            post(100, true);
            return;
        }
        // The part folder is hidden beside the target; for example, /a/song.mp4 uses
        // /a/.song.mp4.temp.
        File tempDir = new File(target.getParentFile(), "." + target.getName() + ".temp");
        // attempt counts from 0, so retryCount 2 allows three tries; the loop ends only through a
        // return.
        for (int attempt = 0; ; attempt++) {
            try {
                fetch(target, tempDir);
                post(100, true);
                return;
            } catch (Exception e) {
                LogUtil.e("download of " + url + " failed, attempt " + (attempt + 1) + ": " + e);
                // Only after the last try is the part folder deleted and failure posted; fetch
                // clears it again before each retry.
                if (attempt >= retryCount) {
                    FileUtil.deleteDir(tempDir);
                    post(-1, false);
                    return;
                }
                try {
                    Thread.sleep(retryDelay);
                } catch (InterruptedException interrupted) {
                    // An interrupt during the wait ends the download at once as a failure, with no
                    // further tries.
                    post(-1, false);
                    return;
                }
            }
        }
    }

    private void fetch(File target, File tempDir) throws Exception {
        // Starting from an empty folder discards parts left by a failed try, because every part is
        // fetched again from its start.
        FileUtil.deleteDir(tempDir);
        if (!tempDir.mkdirs()) {
            throw new IOException("cannot create " + tempDir);
        }
        totalBytes = 0;
        doneBytes = 0;
        lastProgress = -1;
        int parts = 1;
        if (threadNum > 1) {
            Response head = OKHttpUtil.get().newCall(new Request.Builder().url(url).head().build()).execute();
            long length = head.isSuccessful() ? Long.parseLong(head.header("Content-Length", "-1")) : -1;
            // Ranges are used only if the server advertises byte ranges and the file has more
            // bytes than threadNum, so each part gets at least one byte; otherwise totalBytes
            // stays 0 until fetchPart reads the body length.
            if ("bytes".equals(head.header("Accept-Ranges")) && length > threadNum) {
                totalBytes = length;
                parts = threadNum;
            }
            head.close();
        }
        final File[] partFiles = new File[parts];
        List<Future<?>> running = new ArrayList<>();
        for (int i = 0; i < parts; i++) {
            partFiles[i] = new File(tempDir, target.getName() + "-" + i);
            final File partFile = partFiles[i];
            // Integer division sizes the parts, and the last part takes the remainder: 1000 bytes
            // in 3 parts gives 0-332, 333-665 and 666-999. A single part passes start -1.
            final long start = parts == 1 ? -1 : totalBytes / parts * i;
            final long end = i == parts - 1 ? totalBytes - 1 : totalBytes / parts * (i + 1) - 1;
            // The last part runs on the calling thread while the others run on the pool, so a
            // one-part download never uses the pool.
            if (i == parts - 1) {
                fetchPart(partFile, start, end);
            } else {
                running.add(EXECUTOR.submit(new Callable<Void>() {
                    @Override
                    public Void call() throws IOException {
                        fetchPart(partFile, start, end);
                        return null;
                    }
                }));
            }
        }
        // get rethrows a part's failure wrapped in ExecutionException, which download's catch
        // counts as a failed try.
        for (Future<?> part : running) {
            part.get();
        }
        // Parts are merged in index order, which is byte order.
        if (!FileUtil.mergeFiles(partFiles, target)) {
            throw new IOException("cannot merge parts into " + target);
        }
        FileUtil.deleteDir(tempDir);
    }

    /**
     * start -1 asks for the whole file.
     */
    private void fetchPart(File partFile, long start, long end) throws IOException {
        Request.Builder request = new Request.Builder().url(url);
        if (start >= 0) {
            request.header("Range", "bytes=" + start + "-" + end);
        }
        Response response = OKHttpUtil.get().newCall(request.build()).execute();
        try {
            // A ranged request must be answered with 206; a 200 carries the whole file, which
            // would break the merge, so it fails the try.
            if (!response.isSuccessful() || (start >= 0 && response.code() != HttpURLConnection.HTTP_PARTIAL)) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            ResponseBody body = response.body();
            if (start < 0) {
                // For a whole-file download the length is first known here. The lock matches
                // added, which reads it. An unknown length of -1 leaves added posting no progress.
                synchronized (this) {
                    totalBytes = body.contentLength();
                }
            }
            InputStream in = body.byteStream();
            BufferedSink sink = Okio.buffer(Okio.sink(partFile));
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    sink.write(buffer, 0, len);
                    added(len);
                }
            } finally {
                // Closing the sink flushes the buffered bytes, and the outer finally still closes
                // the response if that throws.
                sink.close();
            }
        } finally {
            response.close();
        }
    }

    private synchronized void added(int len) {
        doneBytes += len;
        if (totalBytes > 0) {
            // The percentage is truncated, posted once per whole value, and 100 is held back for
            // the success post; 512 of 2048 bytes gives 25. doneBytes * 100 is computed as a long.
            int progress = (int) (doneBytes * 100 / totalBytes);
            if (progress != lastProgress && progress < 100) {
                lastProgress = progress;
                post(progress, false);
            }
        }
    }

    /**
     * progress >= 0 without success is a progress report; -1 is a failure.
     */
    private void post(final int progress, final boolean success) {
        // With no listener, progress is still counted but nothing is posted.
        if (listener == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                // A success reports 100 first, so the listener sees completion even when the last
                // progress post was lower.
                if (success) {
                    listener.onProgress(progress);
                    listener.onSuccess();
                } else if (progress < 0) {
                    listener.onFailed();
                } else {
                    listener.onProgress(progress);
                }
            }
        });
    }
}
