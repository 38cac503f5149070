/*
 * Robolectric tests walk the account screens against the shared TestServer: registering from the
 * login screen, logging in again with the same credentials, the user center and logout, plus the
 * login and change-password error paths. setUp goes through ModuleScreens so each test starts as a
 * guest with the HTTP layer pointed at the test server. The main test is one chained flow: the
 * name registered first is the one typed into the second login and then read back in the user
 * center, so its steps depend on running in this order. Login state is read and cleared through
 * MMkvUtils, which the screens also write.
 */
package com.quavizo.module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quanonor.mjg.R;
import com.quavizo.module.utils.MMkvUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.TestServer;

/** Register, login, the user center, logout and change password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private Application app;

    @Before
    public void setUp() {
        // Starts the server, wires HttpHelper and logs out, so any user stored by an earlier test
        // is gone.
        app = ModuleScreens.setUp();
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void registerThenLoginStoresTheUserAndTheUserCenterShowsIt() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        // The intent is kept so it can be handed back to the login screen with receiveResult
        // further down.
        Intent toRegister = shadowOf(login).getNextStartedActivity();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
        // The nanoTime suffix gives a name that is unlikely to clash with accounts registered
        // earlier on the same server.
        String name = "reg" + System.nanoTime() % 100000000;
        type(register, R.id.et_account, name);
        type(register, R.id.et_pass, "secret1");
        type(register, R.id.et_pass_again, "secret1");
        // The agreement box has to be ticked before register is accepted.
        register.findViewById(R.id.rl_agree).performClick();
        register.findViewById(R.id.tv_register).performClick();
        // The register screen finishing marks that the server has answered.
        TestServer.await(register::isFinishing);
        assertEquals(100, shadowOf(register).getResultCode());
        assertEquals(name, MMkvUtils.getUsername());
        // Handing result code 100 back to the login screen closes it as well.
        shadowOf(login).receiveResult(toRegister, 100, null);
        assertTrue(login.isFinishing());

        // Clears the stored user so the second login has to succeed on the credentials alone.
        MMkvUtils.logout();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(again, R.id.et_account, name);
        type(again, R.id.et_pass, "secret1");
        again.findViewById(R.id.tv_login).performClick();
        TestServer.await(again::isFinishing);
        assertTrue(MMkvUtils.isLogin());

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Once logged in, the head image opens the user center.
        home.findViewById(R.id.iv_headimg).performClick();
        Intent toCenter = shadowOf(home).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), toCenter.getComponent().getClassName());
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class, toCenter).setup().get();
        assertEquals(name, ((TextView) center.findViewById(R.id.tv_username)).getText().toString());
        assertEquals(name, ((TextView) center.findViewById(R.id.tv_nickname)).getText().toString());
        // Logging out from the user center clears the stored login state.
        center.findViewById(R.id.tv_logout).performClick();
        assertFalse(MMkvUtils.isLogin());
    }

    @Test
    public void loginWithAnEmptyFieldShowsTheErrorBanner() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_account, "player1");
        login.findViewById(R.id.tv_login).performClick();
        assertEquals(View.VISIBLE, login.findViewById(R.id.rl_err_tip).getVisibility());
        // An empty password is caught on the device before any request is sent, so no await is
        // needed.
        assertEquals("密码不能为空", ((TextView) login.findViewById(R.id.tv_err_info)).getText().toString());
        assertFalse(login.isFinishing());
    }

    @Test
    public void wrongLoginShowsTheServerMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_account, "player1");
        type(login, R.id.et_pass, "wrong");
        login.findViewById(R.id.tv_login).performClick();
        TextView err = login.findViewById(R.id.tv_err_info);
        // The error text only fills in once the server's reply arrives.
        TestServer.await(() -> err.getText().length() > 0);
        assertEquals("wrong username or password", err.getText().toString());
        assertFalse(MMkvUtils.isLogin());
    }

    @Test
    public void changePasswordRefusesAWrongOldPassword() {
        ModuleScreens.login();
        ChangePassActivity change = Robolectric.buildActivity(ChangePassActivity.class).setup().get();
        type(change, R.id.et_old_pass, "not-it");
        type(change, R.id.et_new_pass, "newpw1");
        type(change, R.id.et_new_pass_again, "newpw1");
        change.findViewById(R.id.tv_change_pass).performClick();
        TextView tip = change.findViewById(R.id.tv_tip);
        TestServer.await(() -> tip.getText().length() > 0);
        // The server's refusal is shown in the tip and the screen stays open.
        assertEquals("the old password is wrong", tip.getText().toString());
        assertFalse(change.isFinishing());

        // "pw1234" is the password ModuleScreens.login registers with, so this attempt is expected
        // to close the screen.
        type(change, R.id.et_old_pass, "pw1234");
        change.findViewById(R.id.tv_change_pass).performClick();
        TestServer.await(change::isFinishing);
    }
}
