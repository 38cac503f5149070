/*
 * Runs the app from its launcher activity under Robolectric with native graphics and walks through
 * at most six screens. Each screen is started from the intent the previous one started, given time
 * to settle, printed with its visible fragments and texts, and saved as a PNG. A showing dialog
 * with both a confirm and a cancel button is printed, then confirmed. When a screen past the
 * splash starts nothing, the labels from the tap property are tapped in turn there, and whatever
 * they start continues the walk. init.status and init.type set the init answer the server gives,
 * with 1 and 2 as defaults.
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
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

    /**
     * Counts screenshots over the whole run, so each file gets a new number.
     */
    private int shots;

    @Test
    public void run() throws Exception {
        TestServer.get().setInit(System.getProperty("init.status", "1"), System.getProperty("init.type", "2"));
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        // The first activity that resolves MAIN with LAUNCHER in this package starts the walk.
        // get(0) throws if there is none.
        Intent next = main.setClassName(app, launchers.get(0).activityInfo.name);
        String tap = System.getProperty("tap");
        // The six-step cap ends the walk even if screens keep starting each other.
        for (int step = 0; next != null && step < 6; step++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            settle();
            show(activity.getClass().getName(), activity, activity.getWindow().getDecorView());
            // A dialog from an earlier screen can still be the latest one, so isShowing is checked
            // too.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                show("dialog on " + activity.getClass().getSimpleName(), null, dialog.getWindow().getDecorView());
                View confirm = dialog.findViewById(com.quanonor.mjg.R.id.btn_confirm);
                // Requiring both buttons limits the automatic confirm to two-button dialogs.
                if (confirm != null && dialog.findViewById(com.quanonor.mjg.R.id.btn_cancel) != null) {
                    System.out.println("-> tapping \"" + ((TextView) confirm).getText() + "\"");
                    confirm.performClick();
                    settle();
                }
            }
            next = shadowOf(app).getNextStartedActivity();
            // The taps run at most once, because tap is cleared afterwards. They run only on a
            // screen that started nothing by itself.
            if (next == null && tap != null && !(activity instanceof com.quavizo.btgame.ui.activity.SplashActivity)) {
                for (String label : tap.split(",")) {
                    View view = find(activity.getWindow().getDecorView(), label);
                    // a view on a pager's side page: swipe that pager towards it, as a user would
                    for (int swipes = 0; view != null && !across(view) && swipes < 10; swipes++) {
                        ViewParent pager = view.getParent();
                        while (pager != null && !(pager instanceof ViewPager)) {
                            pager = pager.getParent();
                        }
                        // A view that is off the screen but inside no pager cannot be brought
                        // across, so it is tapped where it is.
                        if (pager == null) {
                            break;
                        }
                        int[] at = new int[2];
                        view.getLocationInWindow(at);
                        ((ViewPager) pager).setCurrentItem(((ViewPager) pager).getCurrentItem() + (at[0] < 0 ? -1 : 1), false);
                        settle();
                        view = find(activity.getWindow().getDecorView(), label);
                    }
                    if (view == null) {
                        System.out.println("-> nothing shows \"" + label + "\"");
                        break;
                    }
                    System.out.println("-> tapping \"" + label + "\"");
                    tap(activity, view);
                    settle();
                    show(activity.getClass().getName(), activity, activity.getWindow().getDecorView());
                }
                next = shadowOf(app).getNextStartedActivity();
                tap = null;
            }
        }
        TestServer.stop();
    }

    /**
     * Taps as a finger does: scrolls the view onto the screen, then down and up at its centre, sent
     * through the activity's window.
     */
    private static void tap(Activity activity, View view) throws InterruptedException {
        // Asks scrolling parents to bring the view's whole rectangle into view. The location is
        // read only after settling, once the scroll has taken effect.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        settle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Both events share one down time, with the up 50 ms later, so together they read as one
        // short tap. Going through the activity lets parent views intercept the events as they
        // would a finger's.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Lets requests answer and timers run: two seconds of real and of app time. */
    private static void settle() throws InterruptedException {
        // 40 rounds: the 50 ms sleeps make 2 seconds of real time for background requests, and
        // each idleFor advances the main looper 100 ms, 4 seconds in all.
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
        // A view not yet laid out has zero size, and createBitmap throws on a zero dimension, so
        // only its text is printed then.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and its target folder must already
            // exist for the stream to open.
            File file = new File("target/screen-" + (++shots) + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   screenshot: " + file.getPath());
        }
    }

    /**
     * Only fragments that are added and not hidden are printed, each followed by its child
     * fragments one indent deeper.
     */
    private static void printFragments(List<Fragment> fragments, String indent) {
        for (Fragment f : fragments) {
            if (f.isAdded() && !f.isHidden()) {
                System.out.println(indent + "fragment: " + f.getClass().getName());
                printFragments(f.getChildFragmentManager().getFragments(), indent + "   ");
            }
        }
    }

    /**
     * The shown text view whose text is the label, topmost fragment's first, one within the screen's
     * width before one on a pager's side page.
     */
    private static View find(View view, String label) {
        // A view that is not shown, or one under a hidden parent, ends the search of that branch.
        if (!view.isShown()) {
            return null;
        }
        View found = view instanceof TextView && label.contentEquals(((TextView) view).getText()) ? view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View inChild = find(((ViewGroup) view).getChildAt(i), label);
                // A later match replaces the current one when there is none yet, when the later
                // one is on the screen, or when the current one is not. For example, with A on a
                // side page, B on the screen and C off it: B replaces A, and C does not replace B.
                found = inChild != null && (found == null || across(inChild) || !across(found)) ? inChild : found;
            }
        }
        return found;
    }

    /** Whether the view starts within the screen's width. */
    private static boolean across(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // x must lie in [0, root width): a view left of the screen has a negative x, and one on
        // the next pager page starts at or past the width.
        return at[0] >= 0 && at[0] < view.getRootView().getWidth();
    }

    private static void collectText(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped, so the printed line has no blank entries between the " | "
        // separators.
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
