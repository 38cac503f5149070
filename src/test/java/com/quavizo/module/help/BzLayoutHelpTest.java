/*
 * Checks that a wallpaper block built again over pictures that have already loaded shows those
 * pictures rather than the audit_banner placeholder. The test makes entities that point at two
 * images on the test server and lets BzLayoutHelp fill a bare LinearLayout. It waits until the
 * first block's first tile shows a picture, then builds into the same layout a second time.
 */
package com.quavizo.module.help;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanonor.mjg.R;
import com.quavizo.module.entity.HomeWallPageEntity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class BzLayoutHelpTest {

    private static boolean showsPicture(LinearLayout blocks, int block) {
        LinearLayout tiles = blocks.getChildAt(block).findViewById(R.id.bz_content);
        Drawable shown = ((ImageView) tiles.getChildAt(0)).getDrawable();
        // A tile counts as showing a picture when it has a drawable that Robolectric did not
        // create from audit_banner. A null drawable means nothing has loaded yet.
        return shown != null && shadowOf(shown).getCreatedFromResId() != R.mipmap.audit_banner;
    }

    @Test
    public void aCachedWallpaperIsNotCoveredByThePlaceholder() {
        String host = TestServer.get().host();
        List<HomeWallPageEntity> walls = new Gson().fromJson("[{\"pic\":\"" + host + "/img/wall1.png\"},{\"pic\":\"" + host + "/img/wall2.png\"}]",
                new TypeToken<List<HomeWallPageEntity>>() {
                }.getType());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout blocks = new LinearLayout(activity);
        activity.setContentView(blocks);

        new BzLayoutHelp().init(blocks, walls);
        TestServer.await(() -> showsPicture(blocks, 0));
        // built again (a refresh), the first tile's picture now comes from Glide's memory cache
        new BzLayoutHelp().init(blocks, walls);
        // This is checked at once, without waiting. The second init added block 1, and its first
        // tile must already hold the picture.
        assertTrue(showsPicture(blocks, 1));
    }
}
