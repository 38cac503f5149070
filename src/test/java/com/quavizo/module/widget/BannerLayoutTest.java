/*
 * Builds a BannerLayout with two local pictures in a bare activity. It checks that the banner
 * advances on its own, has one dot per picture and marks the current dot. It also checks that a
 * banner built twice stops advancing once destroyed.
 */
package com.quavizo.module.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.quanonor.mjg.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class BannerLayoutTest {

    @Test
    public void twoPicturesAutoAdvance() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerLayout banner = new BannerLayout(activity);
        activity.setContentView(banner);
        banner.setData(Arrays.asList(new BannerLayout.BannerData(R.mipmap.audit_banner), new BannerLayout.BannerData(R.mipmap.icon_m_user)))
                .build(activity);
        ViewPager pager = banner.findViewById(R.id.banner_vp);
        ViewPageSoptIndicator dots = banner.findViewById(R.id.indecator);
        // Two pictures give two dots.
        assertEquals(2, dots.getChildCount());
        // the first advance lays out pages 0 to 2, the first picture again on page 2
        TestServer.await(() -> pager.getCurrentItem() == 1);
        assertEquals(3, pager.getChildCount());
        // Drawables from the same resource share a constant state, so this comparison shows that
        // dot 1 now has the highlight background.
        assertEquals(activity.getDrawable(R.drawable.bg_cff8f19_r45).getConstantState(), dots.getChildAt(1).getBackground().getConstantState());
        // Destroyed at the end, so the banner does not go on advancing after the test.
        banner.destroy();
    }

    @Test
    public void aRebuiltBannerStandsStillAfterDestroy() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerLayout banner = new BannerLayout(activity);
        activity.setContentView(banner);
        banner.setData(Arrays.asList(new BannerLayout.BannerData(R.mipmap.audit_banner), new BannerLayout.BannerData(R.mipmap.icon_m_user)));
        banner.build(activity);
        // A second build comes before destroy; it must not leave an advance that destroy misses.
        banner.build(activity);
        banner.destroy();
        ViewPager pager = banner.findViewById(R.id.banner_vp);
        long end = System.currentTimeMillis() + 4000;
        // The wait ends either on a move or after four seconds, whichever comes first. The page
        // must still be 0 afterwards.
        TestServer.await(() -> pager.getCurrentItem() != 0 || System.currentTimeMillis() > end);
        assertEquals(0, pager.getCurrentItem());
    }
}
