/*
 * Robolectric tests drive SplashActivity through its first-start agreement dialog, the init
 * request answered by the shared TestServer, and the screen it opens afterwards. The agreement
 * flag sits in the "SP_COMMON_NAME" preferences and the stored init status in "SP_MARKET_INIT", so
 * tests clear or seed both before building the activity. TestServer.stop() makes the init request
 * fail, and each such test restarts the server with TestServer.get() in a finally block so later
 * tests still get answers. tearDown puts the server's init answer back to status "0", type "2", so
 * a route set by one test does not carry into the next.
 */
package com.quavizo.btgame.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.quanonor.mjg.R;
import com.quavizo.app.config.AppConfig;
import com.quavizo.module.activity.H5Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.TestServer;

/** The start: agreement dialog, the init request and its routes. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // get() is also what the tests call to bring the server back after stop(), so calling it
        // here makes sure it is running before each test.
        TestServer.get();
    }

    @After
    public void tearDown() {
        // Undoes any setInit from the routing loop, which leaves the server on its last row's
        // values.
        TestServer.get().setInit("0", "2");
    }

    private SplashActivity start() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // An await whose condition is already true, used as a settle step between setup and the
        // test's first check.
        TestServer.await(() -> true);
        return activity;
    }

    private void agree() {
        // Stores the same flag the confirm button sets, and commit() writes it before the activity
        // is built, so the agreement dialog is skipped.
        app.getSharedPreferences("SP_COMMON_NAME", Context.MODE_PRIVATE).edit().putBoolean("agreement_yes", true).commit();
    }

    private String nextStarted() {
        Intent[] next = new Intent[1];
        // Polls until some activity start is recorded; the one-element array carries the intent
        // out of the lambda, which cannot assign a local.
        TestServer.await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }

    @Test
    public void firstStartAsksForAgreementAndCancelExits() {
        SplashActivity activity = start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertTrue(activity.isFinishing());
        // Cancel must close the splash without routing anywhere.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void confirmStoresAgreementAndRoutesByStatusAndType() {
        // Each row is init status, init type and the expected class: status "1" leads to the app's
        // own MainActivity, while status "0" leads to the module MainActivity for each of types
        // "1", "2" and "3".
        String[][] routes = {{"1", "2", "com.quanonor.mjg.MainActivity"},
                {"0", "1", "com.quavizo.module.activity.MainActivity"},
                {"0", "2", "com.quavizo.module.activity.MainActivity"},
                {"0", "3", "com.quavizo.module.activity.MainActivity"}};
        for (String[] route : routes) {
            // Both files are cleared so every round is a true first start: the dialog shows again
            // and no stored status can short-cut the request.
            app.getSharedPreferences("SP_MARKET_INIT", Context.MODE_PRIVATE).edit().clear().commit();
            app.getSharedPreferences("SP_COMMON_NAME", Context.MODE_PRIVATE).edit().clear().commit();
            TestServer.get().setInit(route[0], route[1]);
            start();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
            // The message, for example "0/3", names the row that failed.
            assertEquals(route[0] + "/" + route[1], route[2], nextStarted());
            assertTrue(app.getSharedPreferences("SP_COMMON_NAME", Context.MODE_PRIVATE).getBoolean("agreement_yes", false));
        }
    }

    @Test
    public void storedStatusOneSkipsTheRequest() {
        agree();
        // A stored status of 1 with its has-status flag; with the server stopped, reaching the
        // app's MainActivity shows the stored value alone decides the route.
        app.getSharedPreferences("SP_MARKET_INIT", Context.MODE_PRIVATE).edit()
                .putBoolean("SP_MARKET_INIT_HAS_STATUS", true).putInt("SP_MARKET_INIT_STATUS_VALUE", 1).commit();
        TestServer.stop();
        try {
            start();
            assertEquals("com.quanonor.mjg.MainActivity", nextStarted());
            // Neither the agreement dialog nor the failure dialog may appear on this path.
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            TestServer.get();
        }
    }

    @Test
    public void failedInitShowsTheExitOnlyDialog() {
        agree();
        TestServer.stop();
        try {
            SplashActivity activity = start();
            Dialog[] dialog = new Dialog[1];
            // The failure dialog only appears once the request has failed, so the test polls for
            // it instead of reading it at once.
            TestServer.await(() -> (dialog[0] = ShadowDialog.getLatestDialog()) != null);
            assertTrue(dialog[0].isShowing());
            // No cancel button is inflated, which leaves exit as the only choice.
            assertNull(dialog[0].findViewById(R.id.btn_cancel));
            assertNull(shadowOf(app).getNextStartedActivity());
            dialog[0].findViewById(R.id.btn_confirm).performClick();
            assertTrue(activity.isFinishing());
        } finally {
            TestServer.get();
        }
    }

    @Test
    public void userAgreementLinkOpensTheAgreementPage() {
        start();
        TextView content = ShadowDialog.getLatestDialog().findViewById(com.library.R.id.content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The first clickable span in the dialog text is the one expected to open the user
        // agreement page.
        links[0].onClick(content);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals(AppConfig.APP_REGISTRATION_PROTOCOL, intent.getStringExtra("url"));
    }
}
