/*
 * Launches the activity the manifest marks as launcher and lets the main looper settle. It then
 * walks the window's view tree depth first, printing one line per view, and draws the decor view
 * into a bitmap that is written out as a PNG. The print helper recurses into ViewGroup children,
 * indenting two more spaces at each level.
 */
package com.example.alpha.kidslearningworld;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: does the host's part in Robolectric. Starts the manifest's launcher activity, prints
 * the views on screen and saves a PNG of the window to target/screens/. Run with
 * mvn -q test -Dtest=StartApp (the normal test run leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // the host's audio: media files play
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the MAIN/LAUNCHER activity from the merged manifest.
        // The same intent is handed to buildActivity so the activity receives it as its launch
        // intent.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class named by the intent's component is loaded by reflection and narrowed with
        // asSubclass, which throws ClassCastException if it is not an Activity.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs work posted to the main thread so that views filled in after setup appear in the
        // dump and the picture.
        ShadowLooper.idleMainLooper();

        View root = activity.getWindow().getDecorView();
        System.out.println("Started " + launcher.getName());
        print(root, "");
        // createBitmap throws on a zero width or height, so the decor view must have been laid
        // out. NATIVE graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File screens = new File("target/screens");
        // The result of mkdirs is ignored; it is false when the folder already exists, which is
        // fine here.
        screens.mkdirs();
        // The file is named after the launcher class, so a rerun overwrites the previous picture.
        File png = new File(screens, launcher.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality of 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getPath());
    }

    /**
     * Prints the indent, the resource entry name or "-" for a view with no id, the simple class
     * name, the quoted text for TextView and its subclasses such as Button, and the visibility.
     */
    private static void print(View view, String indent) {
        String id = "-";
        if (view.getId() != View.NO_ID) {
            try {
                // Ids created in code have no resource entry, so this lookup throws and the raw
                // number is shown after '#' instead.
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (Exception generatedId) {
                id = "#" + view.getId();
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Any value other than VISIBLE or GONE is reported as invisible.
        String visibility = view.getVisibility() == View.VISIBLE ? "visible"
                : view.getVisibility() == View.GONE ? "gone" : "invisible";
        System.out.println(indent + id + " " + view.getClass().getSimpleName() + text + " " + visibility);
        if (view instanceof ViewGroup) {
            // Children are printed in index order with two more spaces of indent, so nesting depth
            // can be read from the indent.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
