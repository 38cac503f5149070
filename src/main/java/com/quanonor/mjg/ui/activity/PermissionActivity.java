/*
 * Runs a runtime-permission request as a separate activity and reports the outcome through a
 * static callback. A caller uses one of the `request` methods, which stores the callback,
 * optionally replaces the static permission list, and starts this activity. `onCreate` finds the
 * permissions still denied. If none are denied it reports true and finishes. Otherwise it compares
 * them with a JSON list kept in shared preferences under "permission" and shows a tip dialog. The
 * dialog either opens the app's system settings page or builds a `PermissionHelper`, whose results
 * arrive through `onRequestPermissionsResult` and end in the callback.
 */
package com.quanonor.mjg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanonor.mjg.R;
import com.quanonor.mjg.utils.permission.PermissionHelper;
import com.quanonor.mjg.utils.permission.PermissionInterface;
import com.quavizo.module.utils.PermissionUtil;
import com.quavizo.app.core.ui.dialog.CustomDialog;
import com.quavizo.app.utils.sp.SPUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionActivity extends FragmentActivity {

    private PermissionHelper permissionHelper;



    /**
     * Static, so only the callback of the most recent `request` call is kept; every outcome path
     * reads it and skips the call when it is null.
     */
    private static PermissionCallback pendingCallback;

    /**
     * The default list to check and request. It is static, so the three-argument `request`
     * replaces it for every later request too, including the two-argument form.
     */
    private static  String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE",
            "android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"};


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results are delegated to the helper created in `requestPermission`, which decides
        // between its success and fail callbacks.
        permissionHelper.requestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Uses whatever list `permissions` currently holds.
     */
    public static void request(Context context, PermissionCallback callback) {

        pendingCallback = callback;
        Intent intent = new Intent(context, PermissionActivity.class);
        // `FLAG_ACTIVITY_NEW_TASK` lets the activity be started from a non-activity context, such
        // as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }



    public static void request(Context context,String[] permissionsType, PermissionCallback callback) {
        permissions=permissionsType;
        pendingCallback = callback;
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null or empty result means everything is granted, and the activity then only reports
        // true and closes.
        String[] deniedPermissions = PermissionUtil.getDeniedPermissions(this, permissions);
        if (deniedPermissions != null && deniedPermissions.length > 0) {

            SPUtils spUtils = new SPUtils("SP_COMMON_NAME");

            // Reads the stored list of permission names. For example, with denied
            // {READ_PHONE_STATE, WRITE_CALENDAR} and stored [READ_PHONE_STATE], `newPermissions`
            // becomes [WRITE_CALENDAR].
            List<String> storedPermissions = new Gson().fromJson(spUtils.getString("permission"),
                    new TypeToken<List<String>>() {
                    }.getType());
            // A missing stored value parses to null, so it is treated as an empty list and every
            // denied permission counts as new.
            if (storedPermissions == null) {
                storedPermissions = new ArrayList<>();
            }
            List<String> newPermissions = new ArrayList<>();
            for (int i = 0; i < deniedPermissions.length; i++) {

                if (!storedPermissions.contains(deniedPermissions[i])) {
                    newPermissions.add(deniedPermissions[i]);
                }
            }
            Log.d("isShowPermissionUi", "需要请求:" + new Gson().toJson(newPermissions));
            // Passes both lists. The dialog uses the new ones if there are any, and otherwise
            // falls back to the full denied set and the settings path.
            showTipDialog(newPermissions, deniedPermissions);
        } else {
            if (pendingCallback != null) {
                pendingCallback.over(true);
            }
            finish();
        }

    }



    /**
     * Creates the helper lazily, only after the user confirms. `onRequestPermissionsResult`
     * therefore depends on this having run.
     */
    private void requestPermission() {
        permissionHelper = new PermissionHelper(this, new PermissionInterface() {
            @Override
            public String[] getPermissions() {
                // Returns the whole static list, not just the newly denied permissions, so the
                // helper asks for all of them.
                return permissions;
            }

            @Override
            public void requestPermissionsSuccess() {


                if (pendingCallback != null) {
                    pendingCallback.over(true);
                }
                finish();

            }

            @Override
            public void requestPermissionsFail() {
                if (pendingCallback != null) {
                    pendingCallback.over(false);
                }
                finish();
            }
            @Override
            public int getPermissionsRequestCode() {
                // A fixed request code of 0, matched by the helper when results come back.
                return 0;
            }
        });
        permissionHelper.requestPermissions();
    }

    //提示对话框
    private void showTipDialog(List<String> newPermissions, String[] deniedPermissions) {
        // True when none of the denied permissions is new. The confirm button then opens the
        // system settings instead of asking in-app.
        boolean toSettings;
        final CustomDialog dialog = new CustomDialog(this, LayoutInflater.from(this).inflate(R.layout.dlg_tip_permission, null)
                , ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // Back and outside taps are disabled, so the dialog ends only through its two buttons,
        // each of which finishes the activity or continues the request.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);


        List<String> listed = new ArrayList<>();


        // Either empty or null `newPermissions` selects the settings path and lists every denied
        // permission.
        if (newPermissions == null || newPermissions.size() == 0) {
            listed.addAll(Arrays.asList(deniedPermissions));
            toSettings = true;
        } else {
            toSettings = false;
            listed.addAll(newPermissions);
        }

        // Each known permission makes one explanation row visible. Both storage permissions map to
        // the same file row, and both calendar permissions map to the calendar row. Any other name
        // shows no row.
        for (String permission : listed) {
            if (permission.equals("android.permission.READ_EXTERNAL_STORAGE")   || permission.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                dialog.findViewById(R.id.lin_pers_file).setVisibility(View.VISIBLE);

            } else if (permission.equals("android.permission.READ_PHONE_STATE")) {

                dialog.findViewById(R.id.lin_pers_phone).setVisibility(View.VISIBLE);
            } else if (permission.equals("android.permission.READ_CALENDAR") ||permission.equals("android.permission.WRITE_CALENDAR") ) {

                dialog.findViewById(R.id.lin_pers_calendar).setVisibility(View.VISIBLE);
            }
        }

        Button btnConfirm = dialog.findViewById(R.id.btn_confirm);
        if (toSettings) {
            // Relabels the confirm button for the settings path only.
            btnConfirm.setText(R.string.dlg_permission_tip_text9);
        }
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On this path the activity finishes without calling `pendingCallback`.
                if (toSettings) {
                    startAppSettings();
                    finish();
                } else {
                    // Here the activity stays open until the helper reports success or failure.
                    requestPermission();
                }

                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.btn_unconfirm).setOnClickListener(v -> {
            // Declining counts as a failed request: the callback gets false and the activity
            // closes.
            if (pendingCallback != null) {
                pendingCallback.over(false);
            }
            dialog.dismiss();
            finish();
        });

        dialog.show();
    }




    //进入系统设置
    private void startAppSettings() {
        // Opens the system details page for this app's own package, where the user can grant the
        // permissions by hand.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * `over(true)` means every requested permission is granted; `over(false)` follows a failed
     * request or the decline button.
     */
    public interface PermissionCallback {


        void over(boolean isOk);
    }
}
