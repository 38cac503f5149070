// Stand-in for OkServer 2's download task (com.lzy.okserver.download.DownloadTask): fetches the
// URL with OkGo's OkHttpClient into the folder on OkDownload's thread pool, going on from the bytes
// already on disk, keeps its Progress in DownloadManager and tells its listeners, on the main
// thread, with a copy of the Progress at that moment.
package com.lzy.okserver.download;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Builds a plain GET from progress.url and runs it on OkGo's shared client in this stub, whereas
 * OkServer executes the OkGo request held in the Progress, with its headers and parameters.
 */
public class DownloadTask implements Runnable {
    public final Progress progress;
    private final Map<Object, DownloadListener> listeners = new LinkedHashMap<>();
    private volatile boolean stopped;

    public DownloadTask(Progress progress) {
        this.progress = progress;
    }

    /** Adds the listener, in place of one with the same tag. */
    public DownloadTask register(DownloadListener listener) {
        synchronized (listeners) {
            listeners.put(listener.tag, listener);
        }
        return this;
    }

    /**
     * There is no check here that the task was saved and added to OkDownload first; OkServer's
     * start throws IllegalStateException when either is missing.
     */
    public void start() {
        synchronized (progress) {
            if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
                return;
            }
            // Here a finished task whose file is on disk returns without a callback, and one whose
            // file is gone downloads again; OkServer instead calls onFinish again when the file is
            // whole, and onError otherwise.
            if (progress.status == Progress.FINISH && new File(progress.filePath).exists()) {
                return;
            }
            stopped = false;
            progress.status = Progress.WAITING;
        }
        save();
        tell((l, p) -> l.onStart(p));
        OkDownload.getInstance().getThreadPool().execute(this);
    }

    /** Stops a queued or running download; the bytes fetched stay for a later start. */
    public void pause() {
        synchronized (progress) {
            stopped = true;
            if (progress.status == Progress.WAITING) {
                progress.status = Progress.PAUSE;
                save();
                tell((l, p) -> l.onProgress(p));
            }
        }
    }

    /** Stops the task, forgets it, and deletes its file when asked to. */
    public DownloadTask remove(boolean deleteFile) {
        synchronized (progress) {
            stopped = true;
            progress.status = Progress.NONE;
        }
        OkDownload.getInstance().getThreadPool().remove(this);
        OkDownload.getInstance().removeTask(progress.tag);
        DownloadManager.getInstance().delete(progress.tag);
        if (deleteFile && progress.filePath != null) {
            new File(progress.filePath).delete();
        }
        tell((l, p) -> l.onRemove(p));
        return this;
    }

    @Override
    public void run() {
        synchronized (progress) {
            if (stopped) {
                return;
            }
            progress.status = Progress.LOADING;
        }
        File file = new File(progress.folder, progress.fileName);
        progress.filePath = file.getPath();
        long have = file.isFile() ? file.length() : 0;
        Request.Builder request = new Request.Builder().url(progress.url);
        if (have > 0) {
            request.header("Range", "bytes=" + have + "-");
        }
        try (Response response = OkGo.getInstance().getOkHttpClient().newCall(request.build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " for " + progress.url);
            }
            boolean append = response.code() == 206;
            long length = response.body().contentLength();
            progress.currentSize = 0;
            progress.totalSize = length < 0 ? -1 : length + (append ? have : 0);
            progress.add(append ? have : 0);
            file.getParentFile().mkdirs();
            long told = 0;
            try (InputStream in = response.body().byteStream();
                 OutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    progress.add(n);
                    if (stopped) {
                        break;
                    }
                    long now = System.currentTimeMillis();
                    if (now - told >= 300) {
                        told = now;
                        save();
                        tell((l, p) -> l.onProgress(p));
                    }
                }
            }
            synchronized (progress) {
                if (stopped) {
                    if (progress.status == Progress.LOADING) {
                        progress.status = Progress.PAUSE;
                        save();
                        tell((l, p) -> l.onProgress(p));
                    }
                    return;
                }
                progress.totalSize = progress.currentSize;
                progress.fraction = 1f;
                progress.status = Progress.FINISH;
            }
            save();
            tell((l, p) -> l.onFinish(file, p));
        } catch (IOException e) {
            synchronized (progress) {
                if (progress.status != Progress.LOADING) {
                    return;
                }
                progress.status = Progress.ERROR;
                progress.exception = e;
            }
            save();
            tell((l, p) -> l.onError(p));
        }
    }

    private void save() {
        if (progress.status != Progress.NONE) {
            DownloadManager.getInstance().replace(progress);
        }
    }

    private interface Call {
        void on(DownloadListener listener, Progress progress);
    }

    /** Tells every listener, on the main thread, with the progress as it stands now. */
    private void tell(Call call) {
        final Progress now = progress.copy();
        OkGo.getInstance().deliver(() -> {
            ArrayList<DownloadListener> told;
            synchronized (listeners) {
                told = new ArrayList<>(listeners.values());
            }
            for (DownloadListener listener : told) {
                call.on(listener, now);
            }
        });
    }
}
