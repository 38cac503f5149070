/*
 * Keeps, for each SDK folder, a list of accounts as JSON in a file named data_cache_username
 * inside the module's data cache folder for that dir. cacheUsers reads the list, drops each entry
 * with the new user's name, puts the user first and writes the whole list back. The list therefore
 * runs most recent first, with one entry per name. Both methods synchronize on the single shared
 * instance, so reads and writes through it do not interleave.
 */
package com.quanonor.mjg.cache;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.sdk.db.UserBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Accounts shared with the game SDK: a list per SDK folder (the module's user cache), the latest
 * first, one entry per name.
 */
public class CacheManager {
    private static final String FILE_NAME = "data_cache_username";
    private static final CacheManager INSTANCE = new CacheManager();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    private File file(String dir) {
        return new File(com.quavizo.module.utils.CacheManager.getInstance(Utils.getApp()).getDataCacheFileDir(dir), FILE_NAME);
    }

    private synchronized List<UserBean> getUsers(String dir) {
        File file = file(dir);
        // A missing file reads as an empty list, as do unreadable or malformed JSON and a JSON
        // null.
        if (!file.isFile()) {
            return new ArrayList<>();
        }
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            List<UserBean> users = new Gson().fromJson(in, new TypeToken<List<UserBean>>() {
            }.getType());
            return users == null ? new ArrayList<>() : users;
        } catch (IOException | RuntimeException e) {
            return new ArrayList<>();
        }
    }

    public synchronized void cacheUsers(UserBean user, String dir) {
        List<UserBean> users = getUsers(dir);
        // Walks backwards so that removing at i does not shift the entries still to be checked.
        for (int i = users.size() - 1; i >= 0; i--) {
            if (users.get(i).getUsername().equals(user.getUsername())) {
                users.remove(i);
            }
        }
        // Example: [b, a] with a saved again becomes [a, b].
        users.add(0, user);
        // The file is truncated and rewritten whole; a failed write is only printed, and the
        // caller is not told.
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file(dir)), StandardCharsets.UTF_8)) {
            new Gson().toJson(users, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
