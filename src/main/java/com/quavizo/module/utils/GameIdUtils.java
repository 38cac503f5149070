/*
 * Reads values embedded in the installed APK's zip archive comment. getGameId and getGameType each
 * reopen the package file, read its comment, parse it as a JSON object and return the "gameid" or
 * "gametype" field. They give an empty string whenever the comment is missing, unreadable or not
 * valid JSON.
 */
package com.quavizo.module.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class GameIdUtils {
    public static String getGameId(Context context) {
        final String packageResourcePath = context.getApplicationContext().getPackageResourcePath();
        String commentContent = getComment(packageResourcePath);
        if (TextUtils.isEmpty(commentContent)) {
            return "";
        }
        String gameId = "";
        try {
            JSONObject jsonObject = new JSONObject(commentContent);
            // optString yields an empty string when the key is absent, so every failure path ends
            // in "".
            gameId = jsonObject.optString("gameid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gameId;
    }

    public static String getGameType(Context context) {
        final String packageResourcePath = context.getApplicationContext().getPackageResourcePath();
        String commentContent = getComment(packageResourcePath);
        if (TextUtils.isEmpty(commentContent)) {
            return "";
        }
        String gameType = "";
        try {
            JSONObject jsonObject = new JSONObject(commentContent);
            gameType = jsonObject.optString("gametype");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gameType;
    }

    private static String getComment(String apkPath) {
        File file = new File(apkPath);
        String commentContent = "";
        // try-with-resources closes the archive, and an IOException is printed before the empty
        // default is returned. getComment yields null when the archive has no comment, which the
        // callers' isEmpty check covers.
        try (ZipFile zipFile = new ZipFile(file.getAbsolutePath())) {
            commentContent = zipFile.getComment();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return commentContent;
    }
}
