/*
 * Robolectric tests cover two screens. The first opens the WeChat recharge sheet and checks its
 * amount limits, the message shown when WeChat is not installed, and choosing a preset after
 * typing a custom amount. The second writes a real PNG, opens it in the image viewer, and saves it
 * to the screenshots directory after storage permission is granted through PermissionActivity. It
 * then clears the viewer's static list by reflection and checks that the viewer can be rebuilt
 * from its intent alone. Recharge needs a logged-in user from ModuleScreens.login; the viewer test
 * needs no server.
 */
package com.quavizo.module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanonor.mjg.R;
import com.quanonor.mjg.ui.activity.PermissionActivity;
import com.quavizo.module.adapter.WxPayDlgAdapter;
import com.quavizo.module.utils.CacheManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import testsupport.Taps;
import testsupport.TestServer;

/** The recharge sheet's checks, and saving a picture from the image viewer. */
@RunWith(RobolectricTestRunner.class)
public class RechargeAndImageTest {
    private Application app;

    @Before
    public void setUp() {
        // Resets the HTTP layer and login state and keeps the application for the permission and
        // file steps.
        app = ModuleScreens.setUp();
    }

    @Test
    public void rechargeRefusesAnAmountOutOfRangeAndSaysWeChatIsMissing() {
        ModuleScreens.login();
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // The WeChat option opens the amount sheet as a dialog, read back through ShadowDialog.
        recharge.findViewById(R.id.lin_wx_pay).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        EditText custom = sheet.findViewById(R.id.etCustomNum);

        // 5 falls below and 2001 above the 10 to 2000 range, and both give the same range toast.
        custom.setText("5");
        sheet.findViewById(R.id.qmuiBtnRecharge).performClick();
        assertEquals("请输入金额10-2000", ShadowToast.getTextOfLatestToast());
        custom.setText("2001");
        sheet.findViewById(R.id.qmuiBtnRecharge).performClick();
        assertEquals("请输入金额10-2000", ShadowToast.getTextOfLatestToast());

        custom.setText("100");
        sheet.findViewById(R.id.qmuiBtnRecharge).performClick();
        // 100 is in range, and the test environment has no WeChat app, so this toast appears and
        // the sheet stays open.
        assertEquals(recharge.getString(R.string.toast_wechat_not_install), ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isShowing());

        // a preset tapped after an own amount becomes the amount and stays selected
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        RecyclerView grid = sheet.findViewById(R.id.storeAmmountDlgRlv);
        // Row 2 is the "50" preset: the amount reads "50", the second field shows it with two
        // decimals as "50.00", and the adapter keeps position 2 selected.
        Taps.tapRow(grid, 2, R.id.contentView);
        assertEquals("50", ((TextView) sheet.findViewById(R.id.tvAmount)).getText().toString());
        assertEquals("50.00", ((TextView) sheet.findViewById(R.id.tvDaibi)).getText().toString());
        assertEquals(2, ((WxPayDlgAdapter) grid.getAdapter()).getPosition());
    }

    @Test
    public void theImageViewerSavesThePictureAfterPermission() throws Exception {
        File png = new File(app.getCacheDir(), "big.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A real 60 by 40 PNG, so the viewer has a file it can decode.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ImageViewActivity.openActivity(from, new ArrayList<>(Collections.singletonList(png.getPath())), 0);
        // The intent is kept so the same one can rebuild the viewer at the end.
        Intent open = shadowOf(from).getNextStartedActivity();
        ImageViewActivity viewer = Robolectric.buildActivity(ImageViewActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        ImageView image = (ImageView) ((ViewPager) viewer.findViewById(R.id.viewpager)).getChildAt(0);
        // Waits until the picture has been decoded into the page's ImageView.
        TestServer.await(() -> image.getDrawable() instanceof BitmapDrawable);

        // A long press without storage permission first asks for it through PermissionActivity.
        image.performLongClick();
        Intent ask = shadowOf(viewer).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Building PermissionActivity after the grant finishes the request, after which the save
        // dialog is taken as the latest dialog.
        Robolectric.buildActivity(PermissionActivity.class, ask).setup();

        File dir = CacheManager.getInstance(app).getScreenshotsDir();
        // The count before saving, to compare against after one save.
        int before = dir.list().length;
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_save).performClick();
        // Only files named like a saved screenshot are counted.
        File[] saved = dir.listFiles((d, name) -> name.startsWith("Screenshot_") && name.endsWith(".png"));
        assertEquals(before + 1, saved.length);
        // The newest saved file must not be empty.
        assertTrue(saved[saved.length - 1].length() > 0);

        // once the process is gone the viewer is built again from its intent alone
        java.lang.reflect.Field list = ImageViewActivity.class.getDeclaredField("urllits");
        list.setAccessible(true);
        list.set(null, null);
        ImageViewActivity again = Robolectric.buildActivity(ImageViewActivity.class, open).setup().get();
        // Rebuilt from the intent alone, the pager still shows the single picture.
        assertEquals(1, ((ViewPager) again.findViewById(R.id.viewpager)).getAdapter().getCount());
    }
}
