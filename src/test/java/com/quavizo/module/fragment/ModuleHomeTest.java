/*
 * Starts MainActivity against the test server and checks the home screen built from the init and
 * index_data answers: the tab strip, the stack of module blocks, and where a block's more link
 * leads. setUp brings the server up and points HttpHelper at a new OkgoProxyImpl before it builds
 * the activity, so the activity's first requests reach the server. Content arrives asynchronously,
 * so the tests wait on the block container before they read it.
 */
package com.quavizo.module.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanonor.mjg.R;
import com.quavizo.module.activity.BtGameActivity;
import com.quavizo.module.activity.MainActivity;
import com.quavizo.module.entity.InitEntity;
import com.quavizo.module.help.HomeHelp;
import com.quavizo.module.proxy.http.HttpHelper;
import com.quavizo.module.proxy.http.okgo.OkgoProxyImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.TestServer;

/** The module home: tabs from init, blocks from index_data, and a block's "more" link. */
@RunWith(RobolectricTestRunner.class)
public class ModuleHomeTest {

    /**
     * Built again for each test by setUp.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        TestServer.get();
        HttpHelper.getInstance().init(new OkgoProxyImpl(RuntimeEnvironment.getApplication()));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private ViewGroup blocks() {
        // May be null until the home layout is in place, which is why the waits check for null
        // first.
        return activity.findViewById(R.id.lin_content);
    }

    @Test
    public void homeShowsTabsFromInitAndBlocksFromIndexData() {
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        TestServer.await(() -> tabs.getTabCount() > 0 && blocks() != null && blocks().getChildCount() > 0);
        // shouye_daohang_biaoti names 14 pages; top_nav_title renames 1 and 7-b
        assertEquals(14, tabs.getTabCount());
        assertEquals("首页", tabs.getTabAt(0).getText());
        assertEquals("BT游戏", tabs.getTabAt(1).getText());
        assertEquals("交易行", tabs.getTabAt(7).getText());
        // index_module names 14 blocks, then the footer
        assertEquals(15, blocks().getChildCount());
        // module_title renames the new-server block (5), others keep their own name
        assertEquals("开服表", ((TextView) blocks().getChildAt(5).findViewById(R.id.tv_m_name)).getText());
        assertEquals("折扣游戏", ((TextView) blocks().getChildAt(3).findViewById(R.id.tv_m_name)).getText());
    }

    @Test
    public void tabsWithoutTheHomePageStillShow() {
        HomePageFragment home = new HomePageFragment();
        // commitNow attaches the fragment and creates its view right away, so setData can find the
        // tab layout.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.contentView, home).commitNow();
        // init lists two pages, 2 and 5, with no home page among them, and each of them must still
        // get a tab.
        home.setData(new com.google.gson.Gson().fromJson("{\"index_module\":\"2\",\"shouye_daohang_biaoti\":\"2,5\"}", InitEntity.class));
        assertEquals(2, ((TabLayout) home.getView().findViewById(R.id.tabLayout)).getTabCount());
    }

    @Test
    public void moreLinkOpensItsListActivity() {
        TestServer.await(() -> blocks() != null && blocks().getChildCount() > 0);
        // The more link of block 2 must open the BT game list.
        blocks().getChildAt(2).findViewById(R.id.tv_m_more).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BtGameActivity.class.getName(), next.getComponent().getClassName());

        // an id with no list of its own, such as the banner's, opens nothing
        HomeHelp.toActivity(activity, "14");
        // The more link's intent was already taken off the queue above, so a null here means
        // toActivity started nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
