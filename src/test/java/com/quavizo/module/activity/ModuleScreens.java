/*
 * Setup helpers shared by the module screen tests: setUp makes sure TestServer is running, points
 * HttpHelper at an OkGo-backed proxy and clears any stored user. login registers a new account
 * through the same HttpHelper the screens use, blocks until the server answers, and stores that
 * user through MMkvUtils so screens that need a login see one. Call setUp before login, because
 * login's request goes through the proxy that setUp installs.
 */
package com.quavizo.module.activity;

import android.app.Application;

import com.quavizo.module.entity.UserInfoEntity;
import com.quavizo.module.proxy.http.HttpData;
import com.quavizo.module.proxy.http.HttpHelper;
import com.quavizo.module.proxy.http.IHttpCallBack;
import com.quavizo.module.proxy.http.okgo.OkgoProxyImpl;
import com.quavizo.module.utils.MMkvUtils;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import testsupport.TestServer;

/** What the module screen tests share: the server and request path, and a logged-in user. */
final class ModuleScreens {
    /**
     * Appended to each generated name, so two logins in the same run still get different names
     * even if the nanoTime part repeats.
     */
    private static int count;

    static Application setUp() {
        TestServer.get();
        Application app = RuntimeEnvironment.getApplication();
        // Each test installs a new proxy over the application, so no client state from an earlier
        // test is reused.
        HttpHelper.getInstance().init(new OkgoProxyImpl(app));
        // Starting as a guest means any test that needs a user has to call login itself.
        MMkvUtils.logout();
        return app;
    }

    /** Registers a fresh account (balance 0) and stores it as the logged-in user. */
    static UserInfoEntity login() {
        Map<String, String> params = new HashMap<>();
        // For example "u12345678" followed by the counter, such as "0" on the first call.
        String name = "u" + System.nanoTime() % 100000000 + (count++);
        params.put("username", name);
        params.put("password", "pw1234");
        params.put("repassword", "pw1234");
        // The callback hands its result back through this array, since the lambda below cannot
        // assign a local.
        Object[] user = new Object[1];
        HttpHelper.getInstance().post("register", params, new IHttpCallBack<HttpData<UserInfoEntity>>() {
            @Override
            public void onSuccess(HttpData<UserInfoEntity> data) {
                user[0] = data.getData();
            }
        });
        // Blocks until the registration answer arrives; the rest of the method depends on it.
        TestServer.await(() -> user[0] != null);
        // Saving the user here is what makes MMkvUtils report a login to the screens.
        MMkvUtils.saveUserInfo((UserInfoEntity) user[0]);
        return (UserInfoEntity) user[0];
    }
}
