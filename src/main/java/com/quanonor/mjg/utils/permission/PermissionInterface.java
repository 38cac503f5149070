package com.quanonor.mjg.utils.permission;

/**
 * What a screen asks of PermissionHelper: the permissions, the request code, and the two outcomes.
 */
public interface PermissionInterface {

    int getPermissionsRequestCode();

    String[] getPermissions();

    void requestPermissionsSuccess();

    void requestPermissionsFail();
}
