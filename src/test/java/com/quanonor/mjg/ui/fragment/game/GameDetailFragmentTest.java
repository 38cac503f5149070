/*
 * Opens MainActivity's game detail page under Robolectric against TestServer and checks its
 * header, tabs, favourite, download, gift codes, comments, replies, share page and reload. setUp
 * logs out, builds the activity, skips the splash and waits for MainFragment, so each case starts
 * logged out on the main page. open writes the game id and type into MMKV and turns MainFragment
 * to the detail page. loaded then waits for the header to name the game and closes any coupon
 * popup.
 */
package com.quanonor.mjg.ui.fragment.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lzy.okserver.OkDownload;
import com.quanonor.mjg.MainActivity;
import com.quanonor.mjg.R;
import com.quanonor.mjg.download.DownloadModel;
import com.quanonor.mjg.enums.UIPages;
import com.quanonor.mjg.model.UserInfoModel;
import com.quanonor.mjg.ui.dialog.GameCouponDlgModel;
import com.quanonor.mjg.ui.fragment.account.LoginFragment;
import com.quanonor.mjg.ui.fragment.main.MainFragment;
import com.quanonor.mjg.ui.fragment.share.PartnerTurnFragment;
import com.quavizo.module.proxy.http.HttpHelper;
import com.quavizo.module.proxy.http.okgo.OkgoProxyImpl;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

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

/** The main app's game detail page: header and tabs, favourite, download, gifts, comments and replies. */
@RunWith(RobolectricTestRunner.class)
public class GameDetailFragmentTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        TestServer.get();
        HttpHelper.getInstance().init(new OkgoProxyImpl(RuntimeEnvironment.getApplication()));
        // Logout comes before the activity is built, so the login page opens when a case first
        // needs a user.
        UserInfoModel.logout();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The skip button's view may not exist yet, so it is null-checked before its visibility is
        // read.
        TestServer.await(() -> activity.findViewById(R.id.tv_skip) != null && activity.findViewById(R.id.tv_skip).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.tv_skip).performClick();
        TestServer.await(() -> top(MainFragment.class) != null);
    }

    @After
    public void tearDown() {
        // The coupon dialog is held by the GameCouponDlgModel singleton, not by the activity, so
        // it is dismissed here before the activity goes.
        if (GameCouponDlgModel.INSTANCE.getDialog() != null) GameCouponDlgModel.INSTANCE.getDialog().dismiss();
        controller.pause().stop().destroy();
    }

    /**
     * Looks only in the activity's manager and returns the first added, not hidden fragment of the
     * type, or null.
     */
    private <T extends Fragment> T top(Class<T> type) {
        FragmentManager fm = activity.getSupportFragmentManager();
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isAdded() && !f.isHidden()) return type.cast(f);
        }
        return null;
    }

    private View v(int id) {
        // Throws when no detail page is shown.
        return top(GameDetailFragment.class).getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    private View page(int index) {
        // getPagers is indexed as the pager is: page 0 holds the liked games, page 2 the gift
        // cards and page 3 the comments.
        return top(GameDetailFragment.class).getPagers().get(index);
    }

    private RecyclerView list(int pageIndex, int id) {
        return page(pageIndex).findViewById(id);
    }

    /** Opens the game's detail page from the home page and waits for its info; closes the coupon popup. */
    private GameDetailFragment open(String id, String name, String headerNameId) {
        // The detail page reads which game to show from these two keys, so they are written before
        // turning to it. With the id removed the page closes instead, as
        // withoutAGameThePageClosesAskingNothing checks.
        MMKV.defaultMMKV().encode("game_detail_type", "1");
        MMKV.defaultMMKV().encode("game_detail_id", id);
        top(MainFragment.class).turn(UIPages.GAME_DETAIL_F);
        return loaded(name, headerNameId);
    }

    private GameDetailFragment loaded(String name, String headerNameId) {
        // BT and discount games use different header views, so the name's view is looked up by its
        // id name at run time.
        int nameId = activity.getResources().getIdentifier(headerNameId, "id", activity.getPackageName());
        // The page can show before its info arrives, so waiting for the header name makes sure the
        // game's answer has been applied.
        TestServer.await(() -> top(GameDetailFragment.class) != null && name.equals(text(nameId)));
        Dialog coupons = GameCouponDlgModel.INSTANCE.getDialog();
        // The dialog may be null here, so it is checked before dismissing.
        if (coupons != null) coupons.dismiss();
        return top(GameDetailFragment.class);
    }

    private void login() {
        TestServer.await(() -> top(LoginFragment.class) != null);
        ((EditText) activity.findViewById(R.id.et_account)).setText("player1");
        ((EditText) activity.findViewById(R.id.et_password)).setText("123456");
        activity.findViewById(R.id.btn_login).performClick();
        // A login started from the detail page returns to it, so both conditions are awaited
        // together.
        TestServer.await(() -> top(LoginFragment.class) == null && top(GameDetailFragment.class) != null);
    }

    private View row(RecyclerView list, int position) {
        // Throws when the row at that position is not laid out, so several cases first wait for
        // its view holder.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aHomeListGameOpensItsHeaderAndTabs() {
        TestServer.await(() -> activity.findViewById(R.id.game_recycleView) != null
                && ((RecyclerView) activity.findViewById(R.id.game_recycleView)).getAdapter().getItemCount() > 0);
        // Row 0 of the hot list is expected to be BT Game 08, a BT game.
        row(activity.findViewById(R.id.game_recycleView), 0).performClick();
        loaded("BT Game 08", "btGameName");
        assertEquals(View.VISIBLE, v(R.id.constraintTopBt).getVisibility());
        assertEquals(View.GONE, v(R.id.constraintTopDiscount).getVisibility());
        assertEquals("184MB | Card", text(R.id.btSizeGenre));
        // The selected tab is disabled: info is chosen first, and choosing comments moves the
        // pager to page 3 and enables info again.
        assertFalse(v(R.id.tvTabInfo).isEnabled());
        assertEquals(getString(R.string.dd_lijixiazai), text(R.id.tv_download));
        v(R.id.tvTabComment).performClick();
        assertEquals(3, ((ViewPager) v(R.id.vp)).getCurrentItem());
        assertTrue(v(R.id.tvTabInfo).isEnabled());

        // a discount game: its own header, the size with the intro, the discount label
        pressBack();
        // Id 18 is a discount game, so its own header shows instead of the BT one.
        open("18", "Discount Game 06", "discountGameName");
        assertEquals(View.VISIBLE, v(R.id.constraintTopDiscount).getVisibility());
        assertEquals(View.GONE, v(R.id.constraintTopBt).getVisibility());
        assertEquals("优惠\n20%", text(R.id.tvDiscountDiscount));
        // a liked game reloads the page with it
        RecyclerView like = list(0, R.id.recyclerView_youlike);
        TestServer.await(() -> like.getAdapter().getItemCount() == 4);
        row(like, 0).performClick();
        // Waits until the header shows a different game; the pager must still hold 4 pages, none
        // added by the reload.
        TestServer.await(() -> !"Discount Game 06".equals(text(R.id.discountGameName)));
        assertEquals(4, ((ViewPager) v(R.id.vp)).getAdapter().getCount());
    }

    private String getString(int id) {
        return activity.getString(id);
    }

    private void pressBack() {
        // pop leaves the page, and the wait makes the next open start from the main page.
        top(GameDetailFragment.class).pop();
        TestServer.await(() -> top(GameDetailFragment.class) == null);
    }

    @Test
    public void shareOpensTheSharePageOnTheRegisterLink() {
        open("1", "BT Game 01", "btGameName");
        v(R.id.ivShare1).performClick();
        TestServer.await(() -> top(PartnerTurnFragment.class) != null);
        WebView web = top(PartnerTurnFragment.class).getView().findViewById(R.id.web);
        // The share page loads the register link with a tgid parameter.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/register.html?tgid="));
        // a certificate error asks the user, and continuing goes on with the page
        boolean[] proceeded = {false};
        // The WebViewClient set on the share page gets a stub handler that records proceed; the
        // error itself is passed as null.
        shadowOf(web).getWebViewClient().onReceivedSslError(web, new SslErrorHandler() {
            @Override
            public void proceed() {
                proceeded[0] = true;
            }

            @Override
            public void cancel() {
            }
        }, null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work the click left queued before proceed is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(proceeded[0]);
    }

    @Test
    public void aPageLeftBeforeItsGameArrivesShowsNothingOfIt() throws InterruptedException {
        GameDetailFragment page = open("16", "Discount Game 04", "discountGameName");
        RecyclerView like = list(0, R.id.recyclerView_youlike);
        TestServer.await(() -> like.getAdapter().getItemCount() == 4);
        // the page is left, and before the leaving runs a liked game with coupons is asked for:
        // its answer comes after the leaving whatever the server's speed
        page.pop();
        row(like, 0).performClick();
        TestServer.await(() -> top(GameDetailFragment.class) == null);
        // Half a second for the liked game's answer to come back, then idling runs whatever it
        // queued on the main thread.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog coupons = GameCouponDlgModel.INSTANCE.getDialog();
        // The coupon dialog for that answer is either never made or not showing.
        assertTrue(coupons == null || !coupons.isShowing());
    }

    @Test
    public void withoutAGameThePageClosesAskingNothing() {
        // With no value under game_detail_id, turning to the page must leave MainFragment on top,
        // with no detail page and no toast.
        MMKV.defaultMMKV().removeValueForKey("game_detail_id");
        top(MainFragment.class).turn(UIPages.GAME_DETAIL_F);
        TestServer.await(() -> top(MainFragment.class) != null);
        assertEquals(null, top(GameDetailFragment.class));
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteNeedsLoginAndToggles() {
        open("2", "BT Game 02", "btGameName");
        // Liking before login opens the login page. After login the label still reads not
        // favourited, so the first click did not count.
        v(R.id.rlBtnLike).performClick();
        login();
        assertEquals(getString(R.string.shoucang), text(R.id.tvLike));
        v(R.id.rlBtnLike).performClick();
        // The second click favourites the game once the server answers.
        TestServer.await(() -> getString(R.string.yishoucang).equals(text(R.id.tvLike)));
        // the server keeps it: the page opened again shows it
        pressBack();
        open("2", "BT Game 02", "btGameName");
        TestServer.await(() -> getString(R.string.yishoucang).equals(text(R.id.tvLike)));
        v(R.id.rlBtnLike).performClick();
        TestServer.await(() -> getString(R.string.shoucang).equals(text(R.id.tvLike)));
        // Clicking a favourited game again cancels the favourite and shows this toast.
        assertEquals(getString(R.string.string_game_cancel_favorite_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDownloadRunsToTheEndWithProgressAfterThePageWasPaused() {
        Installs.forgetFolders();
        open("4", "BT Game 04", "btGameName");
        // The first click asks for a login, so the download starts only from the click after it.
        v(R.id.qmuiBtn).performClick();
        login();
        // the page paused and showed again: its download still updates it
        controller.pause().resume();
        List<String> shown = new ArrayList<>();
        TextView button = (TextView) v(R.id.tv_download);
        // Every text the button shows is kept, so states shown only for a moment can be checked
        // after the download ends.
        button.addTextChangedListener(new android.text.TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) {
            }

            public void onTextChanged(CharSequence s, int a, int b, int c) {
            }

            public void afterTextChanged(android.text.Editable s) {
                shown.add(s.toString());
            }
        });
        v(R.id.qmuiBtn).performClick();
        // The install label means the download finished. Before it, the button must have shown the
        // waiting label and at least one yixiazai label followed by digits and %.
        TestServer.await(() -> shown.contains(getString(R.string.dd_anzhuangyouxi)));
        assertTrue(shown.toString(), shown.contains(getString(R.string.dd_dengdaixiazai)));
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.matches(getString(R.string.yixiazai) + "\\d+%")));
        assertEquals(300, ((ProgressBar) v(R.id.pb)).getMax());
        // The file must be 300 × 1024 = 307200 bytes long, and the progress bar's maximum must be
        // 300.
        assertEquals(300 * 1024, new File(OkDownload.getInstance().getTask("4").progress.filePath).length());
        // The running-download count must be back to 0 once the task ends.
        assertEquals(Integer.valueOf(0), DownloadModel.INSTANCE.getDownCountData().getValue());
    }

    @Test
    public void aGiftCodeIsFetchedCopiedAndListedAsTheUsers() {
        open("3", "BT Game 03", "btGameName");
        v(R.id.tvTabCard).performClick();
        // The card tab must count three gift cards.
        assertEquals("3", text(R.id.tv_tab_card_count));
        RecyclerView cards = list(2, R.id.xRlvCard);
        TestServer.await(() -> cards.findViewHolderForAdapterPosition(0) != null);
        // This first click only brings up the login page; the click after login fetches the code.
        row(cards, 0).findViewById(R.id.tv_gift_get).performClick();
        login();
        row(cards, 0).findViewById(R.id.tv_gift_get).performClick();
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.card_code) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String code = ((TextView) dialog.findViewById(R.id.card_code)).getText().toString();
        // The code shown must start with GIFT4-.
        assertTrue(code, code.startsWith("GIFT4-"));
        dialog.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts exactly the shown code into the clipboard's first item.
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // the user's gift codes hold it
        dialog.findViewById(R.id.tv_gift).performClick();
        TestServer.await(() -> top(MyGameFragment.class) != null);
        RecyclerView mine = top(MyGameFragment.class).getView().findViewById(R.id.rlv_my_card);
        // The user's gift list holds one code, the one just fetched.
        TestServer.await(() -> mine.getAdapter().getItemCount() == 1);
        assertEquals(code, ((TextView) row(mine, 0).findViewById(R.id.tv_my_card_code)).getText().toString());
    }

    @Test
    public void commentsShowAndALikeCountsOnce() {
        open("1", "BT Game 01", "btGameName");
        RecyclerView comments = list(3, R.id.xRlvComment);
        v(R.id.tvTabComment).performClick();
        // Waits for the 3 comments and for row 0 to be laid out before it is read.
        TestServer.await(() -> comments.getAdapter().getItemCount() == 3 && comments.findViewHolderForAdapterPosition(0) != null);
        assertEquals("3", text(R.id.tv_tab_comment_count));
        assertEquals("Comment 1: fun to play.", ((TextView) row(comments, 0).findViewById(R.id.tv_comment_content)).getText().toString());
        row(comments, 0).findViewById(R.id.tv_comment_like).performClick();
        login();
        TestServer.await(() -> comments.findViewHolderForAdapterPosition(0) != null);
        TextView like = row(comments, 0).findViewById(R.id.tv_comment_like);
        // The count is read after login, once the list is laid out: it must be 0 before the like.
        assertEquals("0", like.getText().toString());
        like.performClick();
        // A like raises the count to 1 and selects the button.
        TestServer.await(() -> "1".equals(((TextView) row(comments, 0).findViewById(R.id.tv_comment_like)).getText().toString()));
        assertTrue(row(comments, 0).findViewById(R.id.tv_comment_like).isSelected());
        // a second like does not count: the page opened again shows one
        row(comments, 0).findViewById(R.id.tv_comment_like).performClick();
        pressBack();
        open("1", "BT Game 01", "btGameName");
        RecyclerView again = list(3, R.id.xRlvComment);
        // Reopened, the page loads the comments from the server. The count is still 1 and the
        // button still selected, so the second click was not counted.
        TestServer.await(() -> again.getAdapter().getItemCount() == 3);
        v(R.id.tvTabComment).performClick();
        TestServer.await(() -> again.findViewHolderForAdapterPosition(0) != null);
        assertEquals("1", ((TextView) row(again, 0).findViewById(R.id.tv_comment_like)).getText().toString());
        assertTrue(row(again, 0).findViewById(R.id.tv_comment_like).isSelected());
    }

    @Test
    public void aReplyOver150CharactersIsCutAndTheRestIsSent() {
        open("1", "BT Game 01", "btGameName");
        RecyclerView comments = list(3, R.id.xRlvComment);
        v(R.id.tvTabComment).performClick();
        TestServer.await(() -> comments.findViewHolderForAdapterPosition(1) != null);
        row(comments, 1).findViewById(R.id.tv_comment_reply).performClick();
        login();
        TestServer.await(() -> comments.findViewHolderForAdapterPosition(1) != null);
        row(comments, 1).findViewById(R.id.tv_comment_reply).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText reply = dialog.findViewById(R.id.et_comment);
        // Release is disabled while the reply is empty.
        assertFalse(dialog.findViewById(R.id.tv_comment_release).isEnabled());
        // Builds a string of 160 x characters: 160 zero chars, each replaced by x.
        reply.setText(new String(new char[160]).replace('\0', 'x'));
        // Of the 160 characters typed, 149 are kept and a too-long toast shows.
        assertEquals(149, reply.getText().length());
        assertEquals(getString(R.string.toast_comment_out_of_length), ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.tv_comment_release).performClick();
        TestServer.await(() -> getString(R.string.reply_succeed).equals(ShadowToast.getTextOfLatestToast()));
        // A sent reply closes its dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void returningToThePageReloadsItWithoutDuplicatingItsPages() {
        open("1", "BT Game 01", "btGameName");
        // Keeps the coupon dialog of the first load, so the reload's dialog can be told apart from
        // it.
        Dialog first = GameCouponDlgModel.INSTANCE.getDialog();
        RecyclerView comments = list(3, R.id.xRlvComment);
        TestServer.await(() -> comments.getAdapter().getItemCount() == 3);
        assertEquals(4, ((ViewPager) v(R.id.vp)).getAdapter().getCount());
        // the user's gift codes need a login: the login page opens and is left
        v(R.id.tvTabCard).performClick();
        // tvMyCard on the card page needs a user, so the login page opens, and cancel leaves it
        // without logging in.
        page(2).findViewById(R.id.tvMyCard).performClick();
        TestServer.await(() -> top(LoginFragment.class) != null);
        activity.findViewById(R.id.tv_cancel).performClick();
        // back on the page: the game reloads and its coupons pop up again, in a dialog that shows
        TestServer.await(() -> GameCouponDlgModel.INSTANCE.getDialog() != null && GameCouponDlgModel.INSTANCE.getDialog() != first
                && GameCouponDlgModel.INSTANCE.getDialog().isShowing());
        RecyclerView coupons = GameCouponDlgModel.INSTANCE.getDialog().findViewById(R.id.xRlv);
        // The reloaded game's coupon dialog lists 2 coupons.
        assertEquals(2, coupons.getAdapter().getItemCount());
        TestServer.await(() -> list(3, R.id.xRlvComment).getAdapter().getItemCount() == 3);
        assertEquals(4, ((ViewPager) v(R.id.vp)).getAdapter().getCount());
        // Both the pager adapter and getPagers still hold 4 pages, so the reload replaced the
        // pages instead of adding to them.
        assertEquals(4, top(GameDetailFragment.class).getPagers().size());
        assertEquals(getString(R.string.gd_tab_card), text(R.id.tvTabCard));
        // The card tab, chosen before the login page opened, must still be the selected one after
        // the reload.
        assertFalse(v(R.id.tvTabCard).isEnabled());
    }
}
