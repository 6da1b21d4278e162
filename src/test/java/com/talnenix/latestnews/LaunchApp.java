/*
 * Runs the app's launch as one Robolectric test, with main running that test through JUnitCore so
 * it can start as a program. Content providers are installed in initOrder order before the
 * launcher activity is built. The test waits for that activity to start another, builds the
 * started activity and waits for its grid to fill. It then prints the visible text tree and
 * renders the window into a PNG.
 */
package com.talnenix.latestnews;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.talnenix.latestnews.checkUpdate.CheckForUpdateActivity;
import com.talnenix.latestnews.home.HomeActivity;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric (its host here): the backend stand-in, then the launcher from the
 * manifest (AppContext, CheckForUpdateActivity), followed to HomeActivity; prints what the home screen
 * shows and saves target/screens/home.png.  `mvn test-compile exec:exec@start` (or `mvn test -Dtest=LaunchApp`).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class LaunchApp {

    public static void main(String[] args) {
        // Exit status is 0 only when the single test passed; each failure's stack trace goes to
        // stderr first.
        Result r = JUnitCore.runClasses(LaunchApp.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // The backend is started before any provider or activity exists, so nothing created below
        // runs without it.
        Backend.server();
        installProviders();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        CheckForUpdateActivity splash = Robolectric.buildActivity(CheckForUpdateActivity.class, launch).setup().get();
        System.out.println("== " + splash.getApplication().getClass().getName() + " / " + splash.getClass().getName());
        // A one-element array lets the polling lambda store the started intent, since a lambda
        // cannot assign to a local variable.
        Intent[] next = new Intent[1];
        // The test fails if the wait ends with no activity started by the splash.
        assertTrue("the splash opens the home screen",
                Backend.await(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null, 20_000));
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, next[0]).setup();
        RecyclerView grid = home.get().findViewById(R.id.grid);
        // This wait's result is not checked, so the test goes on even with an empty grid, and the
        // line below then prints 0 tiles.
        Backend.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0, 20_000);
        System.out.println("== " + home.get().getClass().getName() + ", tiles: "
                + (grid.getAdapter() == null ? 0 : grid.getAdapter().getItemCount()));
        View root = home.get().getWindow().getDecorView();
        dump(root, 0);
        // createBitmap throws on a width or height of 0, so an unmeasured decor view still yields
        // a 1×1 bitmap.
        Bitmap shot = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File png = new File("target/screens/home.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot " + png.getAbsolutePath());
    }

    /** The manifest's content providers, highest initOrder first, as the platform installs them at the start. */
    private static void installProviders() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
        // Sorts descending, so a provider with initOrder 100 is created before one with 0.
        java.util.Arrays.sort(providers, (a, b) -> Integer.compare(b.initOrder, a.initOrder));
        for (ProviderInfo p : providers) {
            // Passing the ProviderInfo gives each provider its manifest authority and meta-data,
            // as GET_META_DATA loaded them.
            Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class)).create(p);
        }
    }

    private static void dump(View v, int depth) {
        // A view that is not VISIBLE hides its whole subtree, so neither it nor its children are
        // printed.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  ".repeat(depth) + v.getClass().getSimpleName() + " \"" + ((TextView) v).getText() + "\"");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), depth + 1);
        }
    }
}
