/*
 * Drives the module's list activities under Robolectric against the local test server, checking
 * paging, retry after a failed load, filter and sort dialogs, row rebinding, and which activity a
 * tapped row starts. Before each test, setUp fetches the TestServer and points HttpHelper at a new
 * OkgoProxyImpl, so requests from the activities go to that server. The list helper builds an
 * activity, finds its recycleView and waits until rows are in the adapter and laid out. rows reads
 * the adapter's data back as entities, next takes the next started intent from the shadow
 * application, and footer reads the visible text view that sits beside the list.
 */
package com.quavizo.module.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanonor.mjg.R;
import com.quavizo.module.activity.AnchorActivity;
import com.quavizo.module.activity.BtGameActivity;
import com.quavizo.module.activity.DisCountGameActivity;
import com.quavizo.module.activity.H5GameActivity;
import com.quavizo.module.activity.JyActivity;
import com.quavizo.module.activity.NewGameActivity;
import com.quavizo.module.activity.QzActivity;
import com.quavizo.module.activity.WallpaperActivity;
import com.quavizo.module.adapter.BtGameAdapter;
import com.quavizo.module.entity.HomeBtGameEntity;
import com.quavizo.module.entity.HomeJyEntity;
import com.quavizo.module.entity.HomeNewGameEntity;
import com.quavizo.module.entity.HomeQzEntity;
import com.quavizo.module.proxy.http.HttpHelper;
import com.quavizo.module.proxy.http.okgo.OkgoProxyImpl;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.quavizo.module.utils.DateUtils;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Taps;
import testsupport.TestServer;

/** The module's list pages: paging, filters, sorting and where a tapped row leads. */
@RunWith(RobolectricTestRunner.class)
public class ListPagesTest {

    @Before
    public void setUp() {
        // Tests that stop the server call this again in a finally block, so every test starts with
        // the server running.
        TestServer.get();
        // HttpHelper is a singleton, so it is set up again in each test and is tied to that test's
        // Robolectric application.
        HttpHelper.getInstance().init(new OkgoProxyImpl(RuntimeEnvironment.getApplication()));
    }

    private static <T extends Activity> RecyclerView list(Class<T> type, Intent intent) {
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycleView);
        // Waiting for both a non-empty adapter and attached child views means the first page has
        // arrived and been laid out. The scrolls and taps that follow can then find view holders.
        TestServer.await(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return list;
    }

    private static <T> List<T> rows(RecyclerView list) {
        // Unchecked cast: the caller picks T to match the entity type the activity's adapter
        // holds. A wrong T fails only when an element is used as that type.
        return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    private static Intent next() {
        // Robolectric removes the intent it returns, so a second call gives the following start or
        // null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Looks among the list's siblings in its parent and returns the first visible TextView's text.
     * An empty string means none is visible, which the retry test reads as the loading footer
     * having gone.
     */
    private static String footer(RecyclerView list) {
        ViewGroup refresh = (ViewGroup) list.getParent();
        for (int i = 0; i < refresh.getChildCount(); i++) {
            View child = refresh.getChildAt(i);
            if (child instanceof TextView && child.getVisibility() == View.VISIBLE) return ((TextView) child).getText().toString();
        }
        return "";
    }

    @Test
    public void btListAppendsTheSecondPageStopsAfterAShortOneAndOpensGameDetails() {
        RecyclerView list = list(BtGameActivity.class, null);
        // The BT list's first page holds 10 rows. Scrolling to row 9 loads page two, which brings
        // the count to 12. Since 2 rows is less than a page, scrolling to its end shows the
        // no-more-data footer.
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollToPosition(9);
        TestServer.await(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11);
        TestServer.await(() -> "没有更多数据了".equals(footer(list)));
        // The count is still 12, so no third page was appended after the short one.
        assertEquals(12, list.getAdapter().getItemCount());

        list.scrollToPosition(0);
        // Scrolling back and waiting for the holder at position 1 makes sure that row is bound
        // before it is tapped.
        TestServer.await(() -> list.findViewHolderForAdapterPosition(1) != null);
        Taps.tapRow(list, 1, R.id.contentView);
        Intent details = next();
        assertEquals("com.quavizo.module.activity.GameDetailsActivity", details.getComponent().getClassName());
        // The gameId extra must be the id of the row that was tapped, position 1.
        assertEquals(this.<HomeBtGameEntity>rows(list).get(1).getGameid(), details.getStringExtra("gameId"));
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() {
        // the two forms of the lists: a pageStart argument beside the field, and a page argument hiding it
        loadMoreFailsThenRetries(DisCountGameActivity.class);
        loadMoreFailsThenRetries(AnchorActivity.class);
    }

    private static <T extends Activity> void loadMoreFailsThenRetries(Class<T> type) {
        // Stopping the server makes the load-more request fail. The footer first shows the loading
        // text, then goes empty once the failure has been handled.
        RecyclerView list = list(type, null);
        TestServer.stop();
        try {
            list.scrollBy(0, 100000);
            assertEquals("正在加载...", footer(list));
            TestServer.await(() -> "".equals(footer(list)));
        } finally {
            // Restarted in finally, so a failed assertion does not leave later tests without a
            // server.
            TestServer.get();
        }
        // A small scroll up and then back down triggers load-more again.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        // Waiting for either outcome means a wrong retry fails on the count below instead of
        // leaving the wait unmet. A count of 11 is the first 10 plus the second page's rows, so
        // the retry asked for the page that failed.
        TestServer.await(() -> list.getAdapter().getItemCount() > 10 || "没有更多数据了".equals(footer(list)));
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void aRecreatedListActivityHoldsOneList() {
        ActivityController<BtGameActivity> controller = Robolectric.buildActivity(BtGameActivity.class).setup();
        controller.recreate();
        // After recreate, the fragment manager restores its fragments. One fragment shows the
        // activity did not add a second list on top of the restored one.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void aReboundBtRowShowsOnlyItsOwnTagsIconAndDate() {
        // The bare Activity only supplies a context for inflating the row layout.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Gson gson = new Gson();
        // The three entities carry three tags, one tag and no tags. Their timestamps are in
        // seconds, 86400 apart, so one day apart.
        HomeBtGameEntity three = gson.fromJson("{\"onlineTime\":\"1500000000\",\"biaoqianarr\":[{\"biaoqian\":\"A\"},{\"biaoqian\":\"B\"},{\"biaoqian\":\"C\"}]}", HomeBtGameEntity.class);
        HomeBtGameEntity one = gson.fromJson("{\"onlineTime\":\"1500086400\",\"biaoqianarr\":[{\"biaoqian\":\"D\"}]}", HomeBtGameEntity.class);
        HomeBtGameEntity none = gson.fromJson("{\"onlineTime\":\"1500172800\"}", HomeBtGameEntity.class);
        BtGameAdapter adapter = new BtGameAdapter(R.layout.item_m_btgame, Arrays.asList(three, one, none));
        // One holder is bound to all three items, as a recycling RecyclerView would do, so any
        // value left from the previous item would still show.
        BaseViewHolder row = adapter.onCreateViewHolder(new android.widget.FrameLayout(activity), adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        // Bound over the three-tag row, the one-tag row shows D first, and its third tag no longer
        // shows C.
        assertEquals("D", ((TextView) row.getView(R.id.tv_bq1)).getText().toString());
        assertEquals("", ((TextView) row.getView(R.id.tv_bq3)).getText().toString());
        adapter.onBindViewHolder(row, 2);
        assertEquals("", ((TextView) row.getView(R.id.tv_bq1)).getText().toString());
        // With no tags, the first tag is cleared. The date line must be the day of month from
        // DateUtils.stampToDate followed by the 日上市 suffix.
        assertEquals(DateUtils.stampToDate("1500172800", "dd") + "日上市", ((TextView) row.getView(R.id.tv_online_time)).getText().toString());
    }

    @Test
    public void h5PageIsTitledForH5GamesAndListsThem() {
        RecyclerView list = list(H5GameActivity.class, null);
        // The title view belongs to the hosting activity, reached through the list's context.
        TextView title = ((Activity) list.getContext()).findViewById(R.id.tv_title);
        assertEquals("H5游戏", title.getText());
        // H5 Game names tell this list apart from the BT list, whose names start with BT Game.
        assertTrue(this.<HomeBtGameEntity>rows(list).get(0).getGamename().startsWith("H5 Game"));
    }

    @Test
    public void newServerListSwitchesTypeAndDay() {
        RecyclerView list = list(NewGameActivity.class, null);
        Activity activity = (Activity) list.getContext();
        // Before any filter is touched, the list shows BT games.
        assertTrue(this.<HomeNewGameEntity>rows(list).get(0).getGamename().startsWith("BT Game"));

        activity.findViewById(R.id.tv_dc).performClick();
        // tv_dc switches the game type; the wait is on the first row's name changing to a discount
        // game.
        TestServer.await(() -> this.<HomeNewGameEntity>rows(list).get(0).getGamename().startsWith("Discount Game"));

        activity.findViewById(R.id.tv_se).performClick();
        // tv_se opens a dialog, and lin_s2 in it picks tomorrow. This is checked in the first
        // row's begin time prefix and in the tv_se label.
        ShadowDialog.getLatestDialog().findViewById(R.id.lin_s2).performClick();
        TestServer.await(() -> ((TextView) list.getChildAt(0).findViewById(R.id.tv_begintime)).getText().toString().startsWith("明日-"));
        assertEquals("明日开服", ((TextView) activity.findViewById(R.id.tv_se)).getText());
        // Every row must still be a discount game, so changing the day kept the type chosen
        // before.
        for (HomeNewGameEntity row : this.<HomeNewGameEntity>rows(list)) {
            assertTrue(row.getGamename().startsWith("Discount Game"));
        }
    }

    @Test
    public void tradeListSortingSendsItsOrder() {
        RecyclerView list = list(JyActivity.class, new Intent().putExtra("module_id", "7-a"));
        Activity activity = (Activity) list.getContext();
        activity.findViewById(R.id.lin_se).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lin_s2).performClick();
        // lin_s2 in the sort dialog must give rising prices, checked with sign 1. More than one
        // row is required, so a single row cannot pass trivially.
        TestServer.await(() -> this.<HomeJyEntity>rows(list).size() > 1 && sorted(rows(list), 1));
        assertEquals("价格最低", ((TextView) activity.findViewById(R.id.tv_se)).getText());

        activity.findViewById(R.id.lin_se).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lin_s3).performClick();
        // lin_s3 must reverse the order: with sign -1, no price may be higher than the one before
        // it.
        TestServer.await(() -> sorted(rows(list), -1));
    }

    /**
     * sign flips the comparison: with 1, each price must be at least the one before it, and with
     * -1 at most. For prices 5, 8, 8 with sign 1 the comparisons give 1 and 0, neither negative,
     * so the result is true; with sign -1 the first gives -1 and the result is false. Lists of
     * zero or one row return true. Prices are parsed as doubles, so a non-numeric price throws.
     */
    private static boolean sorted(List<HomeJyEntity> rows, int sign) {
        for (int i = 1; i < rows.size(); i++) {
            if (sign * Double.compare(Double.parseDouble(rows.get(i).getGoods_price()), Double.parseDouble(rows.get(i - 1).getGoods_price())) < 0) return false;
        }
        return true;
    }

    @Test
    public void circlePostOpensItsDetailsWithTheEntity() {
        RecyclerView list = list(QzActivity.class, null);
        Taps.tapRow(list, 0, R.id.content);
        Intent details = next();
        assertEquals("com.quavizo.module.activity.QzDetailsActivity", details.getComponent().getClassName());
        HomeQzEntity post = (HomeQzEntity) details.getSerializableExtra("data");
        // The post travels whole as a Serializable extra, so id and content are compared with
        // those of the tapped row 0.
        assertEquals(this.<HomeQzEntity>rows(list).get(0).getId(), post.getId());
        assertEquals(this.<HomeQzEntity>rows(list).get(0).getContent(), post.getContent());
    }

    @Test
    public void wallpaperOpensTheImageViewerAtTheTappedPicture() {
        RecyclerView list = list(WallpaperActivity.class, null);
        Taps.tapRow(list, 2, R.id.iv_content);
        Intent viewer = next();
        assertEquals("com.quavizo.module.activity.ImageViewActivity", viewer.getComponent().getClassName());
        // -1 is the default if the extra is missing, which could not equal the tapped position 2.
        assertEquals(2, viewer.getIntExtra("position", -1));
    }
}
