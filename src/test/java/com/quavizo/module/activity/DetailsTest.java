/*
 * Robolectric tests drive the detail screens against the shared TestServer: game details with
 * their info and comment pages, posting a game comment with a picture, replies under a circle
 * post, and buying from a trade listing. Each test builds its screen with the extras it reads,
 * then waits with TestServer.await until the server's answer shows up in the views or toasts. The
 * picture tests hand a file back through receiveResult in place of a real picker; one confirms the
 * upload by polling the server's comment list, the other feeds in bytes that are not an image.
 * Tests that need a user call ModuleScreens.login first, and the failure test stops the server and
 * restarts it in finally.
 */
package com.quavizo.module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quanonor.mjg.R;
import com.quavizo.module.adapter.GameCommentAdapter;
import com.quavizo.module.entity.HomeQzEntity;
import com.quavizo.module.proxy.http.HttpData;
import com.quavizo.module.proxy.http.HttpHelper;
import com.quavizo.module.proxy.http.IHttpCallBack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import testsupport.TestServer;

/** Game details and its comments, a comment with pictures, circle replies, trade details. */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    @Before
    public void setUp() {
        ModuleScreens.setUp();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void gameDetailsShowTheGameAndItsComments() {
        GameDetailsActivity details = Robolectric.buildActivity(GameDetailsActivity.class,
                new Intent().putExtra("gameId", "1")).setup().get();
        // The game name is filled only after the details answer arrives.
        TestServer.await(() -> text(details, R.id.tv_gamename).length() > 0);
        assertEquals("BT Game 01", text(details, R.id.tv_gamename));
        assertEquals("93M", text(details, R.id.tv_apksize));
        // The third tag view is hidden for this game's data.
        assertEquals(View.GONE, details.findViewById(R.id.tv_bq3).getVisibility());

        // the answer comes before the pager has made the info page's view; no pull is needed
        TestServer.await(() -> text(details, R.id.tv_gamedes).length() > 0);
        // The pager's pages are child fragments of the fragment in contentView: index 0 is the
        // info page, index 1 the comments page.
        List<Fragment> pages = details.getSupportFragmentManager().findFragmentById(R.id.contentView)
                .getChildFragmentManager().getFragments();
        assertTrue(((RecyclerView) pages.get(0).getView().findViewById(R.id.recycleView)).getAdapter().getItemCount() > 0);

        // Switching to the second tab loads the comments page, and the await that follows lets it
        // settle.
        details.findViewById(R.id.rl_tab2).performClick();
        TestServer.await(() -> true);
        Fragment page = pages.get(1);
        GameCommentAdapter adapter = (GameCommentAdapter) ((RecyclerView) page.getView().findViewById(R.id.recycleView)).getAdapter();
        assertTrue(adapter.getItemCount() >= 2);
        // Comments come back in the server's order, so the first is "Comment 1".
        assertEquals("Comment 1: fun to play.", adapter.getData().get(0).getContent());
    }

    @Test
    public void aCommentWithPicturesIsPostedAsMultipart() throws Exception {
        ModuleScreens.login();
        ReleaseGameCommentActivity write = Robolectric.buildActivity(ReleaseGameCommentActivity.class,
                new Intent().putExtra("gameid", "2").putExtra("gamename", "BT Game 02")).setup().get();
        // Advancing the main looper by 50 ms lets the thumbnail grid lay out, so getChildAt(0)
        // returns a view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        RecyclerView grid = write.findViewById(R.id.recyclerView_thumbnail);
        grid.getChildAt(0).performClick();
        Intent pick = shadowOf(write).getNextStartedActivity();
        // The first thumbnail cell opens the system content picker.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        File png = new File(write.getCacheDir(), "shot.png");
        // A real 40 by 30 PNG is written so the screen has a decodable picture to work with.
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The file URI comes back as the picker's result, just as a chosen image would.
        shadowOf(write).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertEquals(2, grid.getAdapter().getItemCount());

        // The nanoTime suffix makes the text unique, so it can be picked out of the server's
        // comment list.
        String content = "A comment with one picture " + System.nanoTime();
        ((EditText) write.findViewById(R.id.et_comment)).setText(content);
        write.findViewById(R.id.tv_post_comment).performClick();

        // the server's comment list for the game, asked again until the comment is there
        Map<String, String> params = new HashMap<>();
        params.put("gameid", "2");
        params.put("comment_list", "1");
        // One-element arrays carry state out of the callback: the found comment, and a flag that
        // keeps a new request from going out while one is still pending.
        JsonObject[] posted = new JsonObject[1];
        boolean[] asking = {false};
        TestServer.await(() -> {
            if (!asking[0]) {
                asking[0] = true;
                HttpHelper.getInstance().post("gameinfo_v3", new HashMap<>(params), new IHttpCallBack<HttpData<JsonObject>>() {
                    @Override
                    public void onSuccess(HttpData<JsonObject> data) {
                        // Scans every entry of comment_list for the posted text.
                        data.getData().getAsJsonArray("comment_list").forEach(c -> {
                            if (content.equals(c.getAsJsonObject().get("content").getAsString())) posted[0] = c.getAsJsonObject();
                        });
                        // Clearing the flag lets the next await round send the request again if
                        // the comment is not there yet.
                        asking[0] = false;
                    }
                });
            }
            return posted[0] != null;
        });
        // The server records exactly one picture for the post.
        assertEquals(1, posted[0].get("pics").getAsInt());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the file for real, so a broken one fails
    public void aPictureThatCannotBeCompressedClosesTheDialogAndSaysSo() throws Exception {
        ModuleScreens.login();
        ReleaseGameCommentActivity write = Robolectric.buildActivity(ReleaseGameCommentActivity.class,
                new Intent().putExtra("gameid", "2").putExtra("gamename", "BT Game 02")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        ((RecyclerView) write.findViewById(R.id.recyclerView_thumbnail)).getChildAt(0).performClick();
        File broken = new File(write.getCacheDir(), "broken.png");
        // Text bytes under a .png name, so compressing the picture has to fail.
        Files.write(broken.toPath(), "half a download".getBytes());
        shadowOf(write).receiveResult(shadowOf(write).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(broken)));
        ((EditText) write.findViewById(R.id.et_comment)).setText("A comment with a broken picture");
        write.findViewById(R.id.tv_post_comment).performClick();
        // Waits for the compression-failure text to be the latest toast.
        TestServer.await(() -> write.getString(R.string.zip_fail).equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog shown for the upload must be closed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aCircleReplyNeedsLoginAndAnEmptyReplyIsRefused() {
        // Builds the circle post from JSON, the same way the app reads it, and passes it as the
        // "data" extra.
        HomeQzEntity post = new com.google.gson.Gson().fromJson("{\"id\":\"1\",\"username\":\"player2\",\"content\":\"Hello\",\"verify_time\":\"0\"}", HomeQzEntity.class);
        Intent intent = new Intent().putExtra("data", post);
        QzDetailsActivity guest = Robolectric.buildActivity(QzDetailsActivity.class, intent).setup().get();
        guest.findViewById(R.id.tv_comment).performClick();
        // A guest tapping comment is sent to the login screen instead.
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        ModuleScreens.login();
        QzDetailsActivity qz = Robolectric.buildActivity(QzDetailsActivity.class, intent).setup().get();
        RecyclerView replies = qz.findViewById(R.id.recycleView);
        // Waits until the replies list has loaded before trying to reply.
        TestServer.await(() -> replies.getAdapter().getItemCount() > 0);
        qz.findViewById(R.id.tv_comment).performClick();
        // An empty reply is refused with a toast before any request goes out.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

        ((EditText) qz.findViewById(R.id.et_comment)).setText("Nice one");
        qz.findViewById(R.id.tv_comment).performClick();
        // A successful reply reports that it is waiting for review, and the input is cleared
        // afterwards.
        TestServer.await(() -> "评论成功,等待审核".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(qz, R.id.et_comment));
    }

    @Test
    public void tradeBuyWithTooLittleBalanceSaysSo() {
        ModuleScreens.login();
        JyDetailsActivity trade = Robolectric.buildActivity(JyDetailsActivity.class, new Intent().putExtra("gid", "1")).setup().get();
        TestServer.await(() -> text(trade, R.id.tv_goods_title).length() > 0);
        // The price is shown with the currency sign and two decimals.
        assertEquals("￥22.00", text(trade, R.id.tv_goods_price));
        trade.findViewById(R.id.tv_buy).performClick();
        // The freshly registered account has a balance of 0, so the purchase is refused on the
        // device.
        assertEquals("平台币不足，请充值", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tradeBuyAfterTheDetailsFailedAsksNothing() {
        ModuleScreens.login();
        TestServer.stop();
        try {
            JyDetailsActivity trade = Robolectric.buildActivity(JyDetailsActivity.class, new Intent().putExtra("gid", "1")).setup().get();
            // Waits until a dialog has been shown and then dismissed, meaning the failed details
            // request has finished.
            TestServer.await(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
            trade.findViewById(R.id.tv_buy).performClick();
            // With no details loaded, buy does nothing, not even a toast.
            assertNull(ShadowToast.getLatestToast());
        } finally {
            TestServer.get();
        }
    }
}
