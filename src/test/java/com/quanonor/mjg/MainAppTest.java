/*
 * Drives the real MainActivity under Robolectric against TestServer through user steps: splash,
 * home tabs, the featured page's lists, a download, coupons, login, register and the new-user
 * gift. Each case points HttpHelper at an OkGo proxy and then builds a fresh activity. Most cases
 * begin with featured(), which skips the splash and waits for hot-list rows. Helpers find the
 * shown fragment of a type in the activity's manager or a child manager, and TestServer.await
 * holds each step until the screen reaches the state asked for.
 */
package com.quanonor.mjg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.hwangjr.rxbus.RxBus;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.quanonor.mjg.base.BaseFragment;
import com.quanonor.mjg.model.EventModel;
import com.quanonor.mjg.model.UserInfoModel;
import com.quanonor.mjg.ui.adapter.home.JxGameAdapter;
import com.quanonor.mjg.ui.fragment.account.LoginFragment;
import com.quanonor.mjg.ui.fragment.account.RegisterFragment;
import com.quanonor.mjg.ui.fragment.main.InnerHomeFragment;
import com.quanonor.mjg.ui.fragment.main.MainFragment;
import com.quanonor.mjg.ui.fragment.main.home.CouponFragment;
import com.quanonor.mjg.ui.fragment.main.home.HomeInnerJxFragment;
import com.quanonor.mjg.ui.fragment.main.home.HomeInnerRecommendFragment;
import com.quanonor.mjg.ui.fragment.splash.SplashFragment;
import com.quanonor.mjg.widget.CommonDialog;
import com.quavizo.module.proxy.http.HttpHelper;
import com.quavizo.module.proxy.http.okgo.OkgoProxyImpl;
import com.tencent.mmkv.MMKV;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.Installs;
import testsupport.TestServer;

/** The main app from its splash page: home tabs, featured page, coupons, login, register, new-user gift. */
@RunWith(RobolectricTestRunner.class)
public class MainAppTest {

    /**
     * Appended to each registered name, so two registrations in one run differ even when the time
     * part repeats.
     */
    private static int nextUser;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        TestServer.get();
        // Set before the activity is built, so the requests that the splash and home pages send go
        // through this OkGo proxy.
        HttpHelper.getInstance().init(new OkgoProxyImpl(RuntimeEnvironment.getApplication()));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** The bus is app-wide: a finished screen leaves it. */
    @After
    public void tearDown() {
        // Skipped when a case has already destroyed the activity itself, as
        // leavingDuringTheSplashStopsItsCountdown does.
        if (!activity.isDestroyed()) controller.pause().stop().destroy();
    }

    /**
     * Returns the first fragment of the type that is added and not hidden, in the manager's list
     * order, or null when there is none. A hidden page under a newer one is passed over.
     */
    private <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isAdded() && !f.isHidden()) return type.cast(f);
        }
        return null;
    }

    /**
     * The home page sits two managers deep: MainFragment in the activity's manager and
     * InnerHomeFragment in MainFragment's child manager. The result is null while either is not
     * shown.
     */
    private InnerHomeFragment home() {
        MainFragment main = find(activity.getSupportFragmentManager(), MainFragment.class);
        return main == null ? null : find(main.getChildFragmentManager(), InnerHomeFragment.class);
    }

    /** The splash page skipped: the home page with the featured tab that app_init names first. */
    private HomeInnerJxFragment featured() {
        TestServer.await(() -> activity.findViewById(R.id.tv_skip).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.tv_skip).performClick();
        TestServer.await(() -> home() != null && find(home().getChildFragmentManager(), HomeInnerJxFragment.class) != null);
        HomeInnerJxFragment jx = find(home().getChildFragmentManager(), HomeInnerJxFragment.class);
        // The featured page can show before its lists arrive, so the hot list is awaited until it
        // holds rows.
        TestServer.await(() -> rows(R.id.game_recycleView) > 0);
        return jx;
    }

    private int rows(int id) {
        return ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount();
    }

    private <T extends BaseFragment> T top(Class<T> type) {
        TestServer.await(() -> find(activity.getSupportFragmentManager(), type) != null);
        return find(activity.getSupportFragmentManager(), type);
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private LoginFragment openLogin() {
        // checkLogin must answer false, meaning no user is logged in, and the login page is then
        // expected on top.
        assertFalse(top(MainFragment.class).checkLogin());
        return top(LoginFragment.class);
    }

    private void login(String user, String password) {
        openLogin();
        type(R.id.et_account, user);
        type(R.id.et_password, password);
        activity.findViewById(R.id.btn_login).performClick();
        // The login page closing is the sign that the login went through; a rejected login keeps
        // it open, as the wrong-password case shows.
        TestServer.await(() -> find(activity.getSupportFragmentManager(), LoginFragment.class) == null);
    }

    @Test
    public void splashShowsItsPictureAndCountsDownToTheHomePage() {
        TestServer.await(() -> activity.findViewById(R.id.tv_skip).getVisibility() == View.VISIBLE);
        // The label shows the countdown starting at 3.
        assertEquals("跳过 3", ((TextView) activity.findViewById(R.id.tv_skip)).getText().toString());
        // Idling the main looper for four seconds runs every task due within them, so the
        // countdown ends and the home page opens without the skip click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        TestServer.await(() -> home() != null);
        assertTrue(find(home().getChildFragmentManager(), HomeInnerJxFragment.class) != null);
        // The selected home tab is disabled, so a disabled tvTab0 means the featured tab is the
        // chosen one.
        assertFalse(activity.findViewById(R.id.tvTab0).isEnabled());
    }

    @Test
    public void aHomeTabShowsItsPageAndIsKept() {
        featured();
        activity.findViewById(R.id.tvTab1).performClick();
        TestServer.await(() -> find(home().getChildFragmentManager(), HomeInnerRecommendFragment.class) != null);
        assertFalse(activity.findViewById(R.id.tvTab1).isEnabled());
        assertTrue(activity.findViewById(R.id.tvTab0).isEnabled());
        // a new home page opens the tab chosen last, not the first page app_init names
        InnerHomeFragment old = home();
        find(activity.getSupportFragmentManager(), MainFragment.class)
                .loadRootFragment(R.id.fl_main, new InnerHomeFragment(), false, false);
        TestServer.await(() -> home() != old && home() != null
                && find(home().getChildFragmentManager(), HomeInnerRecommendFragment.class) != null);
    }

    @Test
    public void featuredPageShowsItsListsAndLoadsMore() {
        featured();
        // Tabs and coupons load apart from the hot list, so they are awaited; recommendations must
        // number 6, and the hot list holds its first page of 10.
        TestServer.await(() -> rows(R.id.tab_recyclerview) == 4 && rows(R.id.coupon_recycleView) == 4);
        assertEquals(6, rows(R.id.tj_rectcleView));
        assertEquals(10, rows(R.id.game_recycleView));
        NestedScrollView scroll = activity.findViewById(R.id.scroll_view);
        // Scrolling to the full height of the content reaches the bottom and asks for the next
        // hot-list page, taking the list from 10 rows to 20.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        TestServer.await(() -> rows(R.id.game_recycleView) == 20);
        // the server list shows in place of the hot list, and load-more goes on with it
        activity.findViewById(R.id.rl_tb2).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.game_recycleView).getVisibility());
        assertEquals(10, rows(R.id.service_recyclerView));
        // the server list counts its own pages: its first load-more brings its second page
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        // 18 rows: the server list's first page of 10 plus 8 rows from its second page.
        TestServer.await(() -> rows(R.id.service_recyclerView) == 18);
    }

    @Test
    public void aDownloadShowsOnlyInTheRowOfItsGame() {
        featured();
        RecyclerView hot = activity.findViewById(R.id.game_recycleView);
        JxGameAdapter adapter = (JxGameAdapter) hot.getAdapter();
        // Position 1 is used so the same row can then be rebound to position 2, a different game.
        BaseViewHolder row = (BaseViewHolder) hot.findViewHolderForAdapterPosition(1);
        String game = adapter.getItem(1).getGameid();
        TextView button = row.itemView.findViewById(R.id.tv_opne);
        Installs.forgetFolders();
        button.performClick();
        // the row is reused for another game while the download goes on
        adapter.onBindViewHolder(row, 2);
        TestServer.await(() -> OkDownload.getInstance().getTask(game).progress.status == Progress.FINISH);
        assertEquals(activity.getString(R.string.dl_xiazai), button.getText().toString());
        // Removes the task, with true asking for its file too, so later cases do not find a
        // finished download of this game.
        OkDownload.getInstance().getTask(game).remove(true);
    }

    @Test
    public void leavingDuringTheSplashStopsItsCountdown() {
        TestServer.await(() -> activity.findViewById(R.id.tv_skip).getVisibility() == View.VISIBLE);
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    @Test
    public void couponRowOpensGameDetailsWithItsId() {
        featured();
        TestServer.await(() -> rows(R.id.tab_recyclerview) == 4);
        RecyclerView tabs = activity.findViewById(R.id.tab_recyclerview);
        tabs.findViewHolderForAdapterPosition(3).itemView.performClick();
        top(CouponFragment.class);
        TestServer.await(() -> rows(R.id.xRecyclerView) == 4);
        RecyclerView list = activity.findViewById(R.id.xRecyclerView);

        // a pull answers the whole list again: it replaces the rows
        boolean[] answered = {false};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                answered[0] = true;
            }
        });
        // the list takes the gesture from its row at the first move, and pulls from the second
        for (int[] touch : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 100},
                {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 900}, {MotionEvent.ACTION_UP, 900}}) {
            // obtain takes the down time, event time, action, x, y and meta state. Every event
            // uses x 10 and the y from its pair, moving down from 10 to 900.
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, touch[0], 10, touch[1], 0));
        }
        TestServer.await(() -> answered[0]);
        // Still 4 rows after the answer, so the refreshed list replaced the old rows instead of
        // adding to them.
        assertEquals(4, rows(R.id.xRecyclerView));
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Clicking the third coupon row stores its game id 13 and type 1 under the same MMKV keys
        // from which the detail page is opened.
        assertEquals("13", MMKV.defaultMMKV().decodeString("game_detail_id", ""));
        assertEquals("1", MMKV.defaultMMKV().decodeString("game_detail_type", ""));
    }

    @Test
    public void loginWithAStoredAccountAndAWrongPassword() {
        featured();
        openLogin();
        type(R.id.et_account, "player2");
        type(R.id.et_password, "wrong");
        activity.findViewById(R.id.btn_login).performClick();
        // A rejected login shows this toast and leaves the user logged out.
        TestServer.await(() -> "wrong username or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserInfoModel.isLogin());
        activity.findViewById(R.id.tv_cancel).performClick();
        TestServer.await(() -> find(activity.getSupportFragmentManager(), LoginFragment.class) == null);

        login("player1", "123456");
        assertEquals("player1", UserInfoModel.getUserInfo().getUsername());
        UserInfoModel.logout();
        openLogin();
        // Both fields are emptied, so the password seen next can only come from the picked
        // account.
        type(R.id.et_account, "");
        type(R.id.et_password, "");
        // The arrow opens the stored accounts as an AlertDialog, and picking item 0 must fill in
        // the password 123456.
        activity.findViewById(R.id.iv_arrow_down).performClick();
        AlertDialog accounts = (AlertDialog) ShadowDialog.getLatestDialog();
        accounts.getListView().performItemClick(null, 0, 0);
        assertEquals("123456", ((EditText) activity.findViewById(R.id.et_password)).getText().toString());
        activity.findViewById(R.id.btn_login).performClick();
        TestServer.await(() -> find(activity.getSupportFragmentManager(), LoginFragment.class) == null);
        assertTrue(UserInfoModel.isLogin());
    }

    @Test
    public void registerReturnsToLoginLoggedIn() {
        featured();
        // A fresh name for each run: with nanoTime ending in 12345 and nextUser at 0, the name is
        // main123450.
        String name = "main" + System.nanoTime() % 100000 + nextUser++;
        openLogin();
        activity.findViewById(R.id.tv_register).performClick();
        View register = top(RegisterFragment.class).getView();
        ((EditText) register.findViewById(R.id.et_account)).setText(name);
        ((EditText) register.findViewById(R.id.et_password)).setText("pw1234");
        ((EditText) register.findViewById(R.id.et_password_again)).setText("pw1234");
        register.findViewById(R.id.btn_register).performClick();
        // Waits until neither the register page nor the login page is shown; the new account must
        // then be the logged-in user.
        TestServer.await(() -> find(activity.getSupportFragmentManager(), RegisterFragment.class) == null
                && find(activity.getSupportFragmentManager(), LoginFragment.class) == null);
        assertEquals(name, UserInfoModel.getUserInfo().getUsername());
        assertTrue(top(MainFragment.class).isVisible());
    }

    @Test
    public void newUserGiftShowsOnceADay() {
        featured();
        login("player3", "123456");
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
        Dialog first = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivNewUserGift).getVisibility());
        first.findViewById(R.id.iBtnClose).performClick();
        assertFalse(first.isShowing());

        // floatKey is reset so that the wait below can see requestVIPMT's answer set it true
        // again.
        EventModel.floatKey.setValue(false);
        activity.requestVIPMT();
        TestServer.await(() -> Boolean.TRUE.equals(EventModel.floatKey.getValue()));
        // The same dialog is still the latest, so a second request on the same day showed no new
        // one.
        assertSame(first, ShadowDialog.getLatestDialog());

        // the gift icon asks again and the dialog shows
        activity.findViewById(R.id.ivNewUserGift).performClick();
        TestServer.await(() -> ShadowDialog.getLatestDialog() != first);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // the icon also follows the bus tag
        RxBus.get().post("rx_bus_home_float", false);
        // A false posted on the rx_bus_home_float tag hides the icon.
        TestServer.await(() -> activity.findViewById(R.id.ivNewUserGift).getVisibility() == View.GONE);
    }
}
