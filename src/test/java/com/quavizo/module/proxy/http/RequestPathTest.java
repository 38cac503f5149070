/*
 * Sends real requests through HttpHelper to the test server and checks what reaches the callbacks:
 * a login that succeeds, one the server refuses, an HTTP error status, and a server that is not
 * listening. login posts the credentials, stores either the HttpData or the failure message in the
 * one-element result array, and waits until something is stored. Each test casts the result to the
 * type it expects. init is requested after a login, and its answer must carry the tgid from
 * TgidUtils and must pass Java serialization.
 */
package com.quavizo.module.proxy.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.quavizo.module.entity.InitEntity;
import com.quavizo.module.entity.UserInfoEntity;
import com.quavizo.module.proxy.http.okgo.OkgoProxyImpl;
import com.quavizo.module.utils.TgidUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.TestServer;

/** Every module request: HttpHelper → OkgoProxyImpl → the server, and the answer back as HttpData. */
@RunWith(RobolectricTestRunner.class)
public class RequestPathTest {

    /**
     * A one-element array, so the anonymous callbacks can write to it. It starts null in each test
     * instance, and a test that makes a second request clears it first.
     */
    private final Object[] result = new Object[1];

    @Before
    public void setUp() {
        TestServer.get();
        HttpHelper.getInstance().init(new OkgoProxyImpl(RuntimeEnvironment.getApplication()));
    }

    private void login(String password) {
        Map<String, String> params = new HashMap<>();
        params.put("username", "player1");
        params.put("password", password);
        HttpHelper.getInstance().post(Api.LOGIN, params, new IHttpCallBack<HttpData<UserInfoEntity>>() {
            @Override
            public void onSuccess(HttpData<UserInfoEntity> data) {
                result[0] = data;
            }

            @Override
            public void onFailure(String msg) {
                result[0] = msg;
            }
        });
        // Waiting for non-null covers both callbacks, so a failure ends the wait too. The type of
        // the stored object tells which callback ran.
        TestServer.await(() -> result[0] != null);
    }

    @Test
    public void signedRequestCarriesItsAndTheCommonParameters() throws Exception {
        login("123456");
        HttpData<UserInfoEntity> data = (HttpData<UserInfoEntity>) result[0];
        assertTrue(data.isOk());
        assertEquals("player1", data.getData().getUsername());
        assertFalse(data.getData().getToken().isEmpty());

        // Cleared, otherwise the wait below would pass at once on the login result.
        result[0] = null;
        // Only onSuccess is overridden, so IHttpCallBack must give onFailure a default. A failed
        // init would leave result null.
        HttpHelper.getInstance().post(Api.INIT, new IHttpCallBack<HttpData<InitEntity>>() {
            @Override
            public void onSuccess(HttpData<InitEntity> data) {
                result[0] = data;
            }
        });
        TestServer.await(() -> result[0] != null);
        InitEntity init = ((HttpData<InitEntity>) result[0]).getData();
        assertNotNull(init);
        assertEquals(TgidUtils.getTgid(), init.getTgid());
        // with its device params, init goes into a bundle or intent as a Serializable
        assertNotNull(init.getParams());
        // writeObject throws NotSerializableException if init or any field it reaches, params
        // included, is not serializable.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(init);
    }

    @Test
    public void refusedAnswerIsNotOkAndKeepsTheMessage() {
        login("wrong");
        HttpData<UserInfoEntity> data = (HttpData<UserInfoEntity>) result[0];
        assertFalse(data.isOk());
        // The refusal comes through onSuccess as an HttpData that is not ok, not through
        // onFailure, and it keeps the server's message.
        assertEquals("wrong username or password", data.getMsg());
    }

    @Test
    public void anHttpErrorStatusEndsInOnFailure() throws Exception {
        // The port is read before the server stops, so the server answering 503 can bind the
        // address the proxy already uses.
        int port = URI.create(TestServer.get().baseUrl()).getPort();
        TestServer.stop();
        HttpServer busy = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // Answers every path with 503 and no body, since a length of -1 sends none.
        busy.createContext("/", ex -> {
            ex.sendResponseHeaders(503, -1);
            ex.close();
        });
        busy.start();
        try {
            login("123456");
            // A String in result means onFailure ran.
            assertTrue(result[0] instanceof String);
        } finally {
            busy.stop(0);
            TestServer.get();
        }
    }

    @Test
    public void unreachableServerEndsInOnFailure() {
        TestServer.stop();
        try {
            login("123456");
            assertTrue(result[0] instanceof String);
        } finally {
            // Restarted in finally, so the next test gets a server again.
            TestServer.get();
        }
    }
}
