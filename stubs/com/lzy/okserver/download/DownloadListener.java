// Stand-in for OkServer 2's download listener (com.lzy.okserver.download.DownloadListener): told,
// on the main thread, when its task is queued, moves on or is paused (onProgress with the status),
// fails, finishes or is removed. A task holds one listener per tag.
package com.lzy.okserver.download;

import com.lzy.okgo.model.Progress;

import java.io.File;

public abstract class DownloadListener {
    public final Object tag;

    public DownloadListener(Object tag) {
        this.tag = tag;
    }

    public abstract void onStart(Progress progress);

    public abstract void onProgress(Progress progress);

    public abstract void onError(Progress progress);

    public abstract void onFinish(File file, Progress progress);

    public abstract void onRemove(Progress progress);
}
