/*
 * Resolves the tgid string the app uses from several sources. getTgid prefers the tgid in the
 * stored user record, then the ad tgid saved in MMKV, then the channel value read by the other
 * TgidUtils class. Further helpers read a tgid from the APK's zip-comment JSON or from clipboard
 * text of the form "tgid:" followed by 10 characters.
 */
package com.quavizo.module.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.quanonor.mjg.app.App;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class TgidUtils {

    public static final String DEFAULTTGID = "99901";

    public static String getTgid() {
        String tgid = "";

        tgid = MMkvUtils.getUserTgid();

        // Example: with no user record and an empty ad tgid, the result is whatever
        // getChannelFromApk returns.
        if (TextUtils.isEmpty(tgid)) {
            if (!TextUtils.isEmpty(MMkvUtils.getAdTgid())) {
                tgid = MMkvUtils.getAdTgid();
            } else {
                tgid = getChannelTgid();
            }
        }

        return tgid;
    }

    public static String getOldTgid() {
        return getChannelTgid();
    }

    private static String getChannelTgid() {
        return com.quanonor.mjg.utils.TgidUtils.INSTANCE.getChannelFromApk();
    }

    public static String getCommentTgid(Context context) {

        // Uses the same zip-comment reading as GameIdUtils, here taking the "tgid" field. Any
        // missing, unreadable or non-JSON comment yields "".
        final String packageResourcePath = context.getApplicationContext().getPackageResourcePath();
        String commentContent = getComment(packageResourcePath);
        if (TextUtils.isEmpty(commentContent)) {
            return "";
        }
        String tgid = "";
        try {
            JSONObject jsonObject = new JSONObject(commentContent);
            tgid = jsonObject.optString("tgid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tgid;
    }

    public static String getAdTgid() {
        return MMkvUtils.getAdTgid();
    }


    private static String getComment(String apkPath) {
        File file = new File(apkPath);
        String commentContent = "";
        try (ZipFile zipFile = new ZipFile(file.getAbsolutePath())) {
            commentContent = zipFile.getComment();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return commentContent;
    }

    public static String getClip() {
        ClipboardManager cmb = (ClipboardManager) App.getInst().getSystemService(Context.CLIPBOARD_SERVICE);//获取粘贴板管理器
        String trim = "";
        //获取系统粘贴板内容
        if (cmb != null) {
            ClipData primaryClip = cmb.getPrimaryClip();
            if (primaryClip != null && primaryClip.getItemCount() > 0) {
                ClipData.Item item = primaryClip.getItemAt(0);
                if (item != null && item.getText() != null) {
                    trim = item.getText().toString();
                }
            }
        }
        if (TextUtils.isEmpty(trim)) {
            return "";
        }
        // "tgid:1234567890" splits into two parts with a 10-character second part and is accepted,
        // while "tgid:12:34" gives three parts and is rejected. Text before "tgid" is allowed,
        // because only the part count and length are checked.
        if (trim.contains("tgid:")) {
            String[] split = trim.split(":");
            if (split.length == 2) {
                String tgid = split[1];
                if (tgid.length() == 10) {
                    // Clearing the clipboard after a match makes the next call return "" unless
                    // new text is copied.
                    ClipData clipData = ClipData.newPlainText("", "");
                    cmb.setPrimaryClip(clipData);
                    return tgid;
                }
            }
        }
        return "";
    }

}
