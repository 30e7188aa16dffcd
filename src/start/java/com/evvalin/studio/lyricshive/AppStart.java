/*
 * Drives one full app start inside a single Robolectric test. The feed URL property is set before
 * anything reads it. launch and nextStarted then alternate until a MainActivity comes back, and
 * settle idles once more so late posts land. Finally print walks the decor view's tree to standard
 * output and the same view is drawn into a PNG. Both nextStarted and settle mix virtual
 * main-looper time with real sleeps, so background threads can finish while posted work runs.
 */
package com.evvalin.studio.lyricshive;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvalin.studio.lyricshive.util.FeedClient;

import feedhost.FeedHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, its host here, as Android does: the feed host stand-in serves
 * stubs/feeds and the feed setting points at it, Robolectric creates the Application, this creates
 * the manifest's providers and launches the launcher activity, lets its tasks and delayed posts
 * run, follows each activity it starts until MainActivity shows, then prints what the screen shows
 * and saves it to target/screen.png. Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        FeedHost feedHost = new FeedHost(Paths.get("stubs/feeds").toAbsolutePath());
        // Set before any provider or activity is created, so anything reading
        // FeedClient.BASE_URL_PROPERTY during start-up gets the host's URL.
        System.setProperty(FeedClient.BASE_URL_PROPERTY, feedHost.baseUrl());
        Context app = RuntimeEnvironment.getApplication();
        PackageManager packageManager = app.getPackageManager();
        // Each manifest provider is built from its class name and given its ProviderInfo, so its
        // authority resolves during start-up; a class that cannot be loaded throws and ends the
        // run.
        for (ProviderInfo provider : packageManager.getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }

        Intent intent = packageManager.getLaunchIntentForPackage(app.getPackageName());
        Activity activity = launch(intent);
        // Each activity that is not yet MainActivity must start another one; if it starts nothing,
        // nextStarted throws and the run stops there.
        while (!(activity instanceof MainActivity)) {
            intent = nextStarted(activity);
            activity = launch(intent);
        }
        settle();

        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen of " + activity.getClass().getSimpleName() + ":");
        print(screen, "  ");
        // The bitmap takes the decor view's laid-out size; a view with zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Written relative to the working directory, so the target folder must already exist or
        // the stream fails to open.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
        feedHost.stop();
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        System.out.println("Starting " + intent.getComponent().getShortClassName());
        // The intent must name an explicit component; its class name is loaded and must be an
        // Activity subclass.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, post-create, resume and becoming
        // visible before it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main thread's tasks and delayed posts while the background tasks work. */
    private static Intent nextStarted(Activity activity) throws InterruptedException {
        // Polls at most 1200 times; each round idles 100 ms of looper time and sleeps 25 ms.
        // Giving up therefore takes about 30 s of real time and 120 s of looper time.
        for (int i = 0; i < 1200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            // The real sleep lets background threads progress and post results for the next idle
            // to run.
            Thread.sleep(25);
        }
        throw new IllegalStateException(activity.getClass().getSimpleName() + " started nothing");
    }

    /**
     * Twenty rounds give 2 s of looper time and about 0.5 s of real time for work posted after
     * MainActivity appears.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
    }

    /**
     * Prints the visible tree depth first; a view that is not VISIBLE hides its whole subtree. A
     * TextView (buttons included) prints its text when non-empty. An ImageView with an id prints
     * its entry name, and a ListView prints its row count. Rows get an extra "  - " indent.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof ImageView && view.getId() != View.NO_ID) {
            // The id is turned back into its resource entry name; an id that is not a resource
            // would make this lookup throw.
            System.out.println(indent + "[" + view.getResources().getResourceEntryName(view.getId()) + "]");
        } else if (view instanceof ListView) {
            System.out.println(indent + "list of " + ((ListView) view).getCount() + " rows:");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // A ListView's children are only the rows laid out now, so fewer rows may print
                // than its count says.
                print(((ViewGroup) view).getChildAt(i), view instanceof ListView ? indent + "  - " : indent);
            }
        }
    }
}
