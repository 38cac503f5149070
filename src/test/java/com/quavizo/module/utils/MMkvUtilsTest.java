/*
 * Checks that MMkvUtils keeps login state in MMKV from saveUserInfo until logout. MMKV is
 * initialised with the application before any MMkvUtils call. The store starts with no user, and
 * the token then reads as an empty string, not null.
 */
package com.quavizo.module.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quavizo.module.entity.UserInfoEntity;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The login state the module keeps in MMKV: saved with the user, cleared by logout. */
@RunWith(RobolectricTestRunner.class)
public class MMkvUtilsTest {

    @Test
    public void loginLastsUntilLogout() {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        assertFalse(MMkvUtils.isLogin());
        assertEquals("", MMkvUtils.getToken());

        UserInfoEntity user = new UserInfoEntity();
        user.setUsername("player1");
        user.setToken("t-123");
        MMkvUtils.saveUserInfo(user);
        assertTrue(MMkvUtils.isLogin());
        assertEquals("t-123", MMkvUtils.getToken());
        assertEquals("player1", MMkvUtils.getUsername());

        // After logout the stored user is gone, and getUsername falls back to an empty string.
        MMkvUtils.logout();
        assertFalse(MMkvUtils.isLogin());
        assertNull(MMkvUtils.getUserInfo());
        assertEquals("", MMkvUtils.getUsername());
    }
}
