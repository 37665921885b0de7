/*
 * Runs one Robolectric test from a plain main method. main hands its optional component argument
 * to the test through the start.component system property, since JUnitCore takes only classes, and
 * turns the result into the exit code. The test installs HostServices, then follows a chain of
 * activity starts up to a cap while advancing the main looper. Last, it draws the final activity
 * and the windows above it into a PNG.
 */
package com.zaltatro.fanxing.start;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app under Robolectric, its host here, the way Android does. Robolectric creates
 * the Application that the manifest names; this starts the launcher activity (or the one given as
 * {@code package/.Class}, as {@code am start -n} takes it), lets it run its first five seconds of
 * frames, starts the activities that it starts in turn, and writes a PNG of the last activity's
 * window with the dialogs and popups shown over it, whose path it prints.
 */
public class AppStart {

    /** Five seconds of 16 ms frames: long enough for the launcher's own delays. */
    private static final int FRAMES = 313;
    /**
     * Caps the chain, so activities that keep starting one another still end the run.
     */
    private static final int MAX_ACTIVITIES = 5;

    public static void main(String[] args) {
        // An empty argument counts as none, so the launcher activity is used.
        if (args.length > 0 && !args[0].isEmpty()) {
            System.setProperty("start.component", args[0]);
        }
        Result result = new JUnitCore().run(Run.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Exit status is 0 only if the test passed, and 1 otherwise.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Run {

        @Test
        public void start() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("Application: " + app.getClass().getName());
            // Installed before the first activity is built, so its idle handler and cameras exist
            // during that activity's lifecycle.
            HostServices.install(app);
            String component = System.getProperty("start.component");
            // unflattenFromString expands a leading dot against the package, so com.example/.Main
            // names com.example.Main; a string with no slash gives null.
            Intent intent = component == null
                    ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                    : new Intent().setComponent(ComponentName.unflattenFromString(component));
            if (intent == null || intent.getComponent() == null) {
                throw new IllegalStateException("no activity to start: " + component);
            }
            Activity activity = null;
            for (int i = 0; i < MAX_ACTIVITIES && intent != null; i++) {
                System.out.println("Starting " + intent.getComponent().flattenToShortString());
                Class<? extends Activity> type =
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(type, intent).setup().get();
                // 313 steps of 16 ms move the clock 5008 ms, running each task that falls due
                // along the way.
                for (int frame = 0; frame < FRAMES; frame++) {
                    ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
                }
                // Only the first recorded start is followed; an implicit intent has no component
                // to build, so it ends the chain.
                intent = shadowOf(app).getNextStartedActivity();
                if (intent != null && intent.getComponent() == null) {
                    intent = null;
                }
            }
            View root = activity.getWindow().getDecorView();
            // An unlaid-out decor view has zero size, which createBitmap rejects, so 1080 by 1920
            // is used instead.
            int width = root.getWidth() > 0 ? root.getWidth() : 1080;
            int height = root.getHeight() > 0 ? root.getHeight() : 1920;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            drawWindowsOver(root, canvas, width, height);
            // Named by the activity's simple class name, so a rerun overwrites the file.
            File out = new File("target/start/" + activity.getClass().getSimpleName() + ".png").getAbsoluteFile();
            out.getParentFile().mkdirs();
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("Window: " + out);
        }

        /** Draws the windows opened after the page's own (dialogs, popups) where they stand, in order. */
        @SuppressWarnings("unchecked")
        private static void drawWindowsOver(View page, Canvas canvas, int width, int height) throws Exception {
            // WindowManagerGlobal is hidden API; its mViews list holds each added window's root
            // view in the order added.
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            Field views = global.getClass().getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> roots = (List<View>) views.get(global);
            // If the page is missing, indexOf gives -1, so i starts at 0 and the i > 0 test stops
            // the loop at once.
            for (int i = roots.indexOf(page) + 1; i > 0 && i < roots.size(); i++) {
                View window = roots.get(i);
                if (!window.isShown() || window.getWidth() <= 0 || window.getHeight() <= 0
                        || !(window.getLayoutParams() instanceof WindowManager.LayoutParams)) {
                    continue;
                }
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
                if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    // Alpha is 255 times dimAmount, e.g. 0.6 gives 153, darkening everything drawn
                    // so far.
                    canvas.drawColor(Color.argb((int) (255 * params.dimAmount), 0, 0, 0));
                }
                Rect place = new Rect();
                // Gravity 0 counts as centred: a 600 by 400 window centred in 1080 by 1920, with x
                // and y of 0, gets left 240 and top 760.
                Gravity.apply(params.gravity == 0 ? Gravity.CENTER : params.gravity, window.getWidth(), window.getHeight(),
                        new Rect(0, 0, width, height), params.x, params.y, place);
                // save and restore stop one window's translation from shifting the next window.
                canvas.save();
                canvas.translate(place.left, place.top);
                window.draw(canvas);
                canvas.restore();
            }
        }
    }
}
