package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import testsupport.TestServer;

/**
 * The start command (README): runs the app from the manifest's launcher against the server
 * stand-in, agrees to the agreement dialog as a user would, follows each screen it opens, prints
 * what each shows and saves a screenshot under target/. -Dtap=A,B taps the views showing those
 * texts in turn on the first screen past the splash. Kept out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    private int shots;

    @Test
    public void run() throws Exception {
        TestServer.get().setInit(System.getProperty("init.status", "1"), System.getProperty("init.type", "2"));
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        Intent next = main.setClassName(app, launchers.get(0).activityInfo.name);
        for (int step = 0; next != null && step < 6; step++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            settle();
            show(activity.getClass().getName(), activity, activity.getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                show("dialog on " + activity.getClass().getSimpleName(), null, dialog.getWindow().getDecorView());
                View confirm = dialog.findViewById(com.quanonor.mjg.R.id.btn_confirm);
                if (confirm != null && dialog.findViewById(com.quanonor.mjg.R.id.btn_cancel) != null) {
                    System.out.println("-> tapping \"" + ((TextView) confirm).getText() + "\"");
                    confirm.performClick();
                    settle();
                }
            }
            next = shadowOf(app).getNextStartedActivity();
            String tap = System.getProperty("tap");
            if (next == null && tap != null && !(activity instanceof com.quavizo.btgame.ui.activity.SplashActivity)) {
                for (String label : tap.split(",")) {
                    View view = find(activity.getWindow().getDecorView(), label);
                    while (view != null && !view.isClickable()) {
                        view = (View) view.getParent();
                    }
                    if (view == null) {
                        System.out.println("-> nothing shows \"" + label + "\"");
                        break;
                    }
                    System.out.println("-> tapping \"" + label + "\"");
                    view.performClick();
                    settle();
                    show(activity.getClass().getName(), activity, activity.getWindow().getDecorView());
                }
                next = shadowOf(app).getNextStartedActivity();
            }
        }
        TestServer.stop();
    }

    /** Lets requests answer and timers run: two seconds of real and of app time. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private void show(String title, Activity activity, View root) throws Exception {
        System.out.println("== Screen: " + title);
        if (activity instanceof FragmentActivity) {
            printFragments(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), "   ");
        }
        StringBuilder text = new StringBuilder();
        collectText(root, text);
        System.out.println("   text: " + text.toString().trim());
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/screen-" + (++shots) + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   screenshot: " + file.getPath());
        }
    }

    private static void printFragments(List<Fragment> fragments, String indent) {
        for (Fragment f : fragments) {
            if (f.isAdded() && !f.isHidden()) {
                System.out.println(indent + "fragment: " + f.getClass().getName());
                printFragments(f.getChildFragmentManager().getFragments(), indent + "   ");
            }
        }
    }

    /** The shown text view whose text is the label, topmost fragment's first. */
    private static View find(View view, String label) {
        if (!view.isShown()) {
            return null;
        }
        View found = view instanceof TextView && label.contentEquals(((TextView) view).getText()) ? view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View inChild = find(((ViewGroup) view).getChildAt(i), label);
                found = inChild != null ? inChild : found;
            }
        }
        return found;
    }

    private static void collectText(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
