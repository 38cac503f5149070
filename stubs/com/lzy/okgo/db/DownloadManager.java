// Stand-in for OkGo 3's download table (com.lzy.okgo.db.DownloadManager): keeps each download
// task's Progress, in the order the tasks were added, in the app's SharedPreferences, so the task
// list survives a restart.
package com.lzy.okgo.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private final Gson gson = new Gson();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences table() {
        return OkGo.getInstance().getContext().getSharedPreferences("okgo_download", Context.MODE_PRIVATE);
    }

    public synchronized List<Progress> getAll() {
        // Records live as one JSON array under a single SharedPreferences key, and each change
        // rewrites the whole array, unlike OkGo, which keeps them in a SQLite table.
        Progress[] stored = gson.fromJson(table().getString("tasks", "[]"), Progress[].class);
        return new ArrayList<>(Arrays.asList(stored));
    }

    public synchronized void replace(Progress progress) {
        List<Progress> all = getAll();
        int at = indexOf(all, progress.tag);
        if (at < 0) {
            all.add(progress);
        } else {
            all.set(at, progress);
        }
        table().edit().putString("tasks", gson.toJson(all)).apply();
    }

    public synchronized void delete(String tag) {
        List<Progress> all = getAll();
        int at = indexOf(all, tag);
        if (at >= 0) {
            all.remove(at);
            table().edit().putString("tasks", gson.toJson(all)).apply();
        }
    }

    private static int indexOf(List<Progress> all, String tag) {
        for (int i = 0; i < all.size(); i++) {
            if (String.valueOf(all.get(i).tag).equals(tag)) {
                return i;
            }
        }
        return -1;
    }
}
