/*
 * Reads the launch intent from the package manager, builds that activity with Robolectric and lets
 * the main looper run, then draws the window's decor view into a bitmap saved as a PNG and walks
 * the view tree to print its visible texts. The native graphics mode makes the drawing produce
 * real pixels, and the qualifiers fix the window at 400 by 800 dp.
 */
package com.dortezo.oleg.wallets;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The README's start command, not a test: starts the app under Robolectric as the launcher does
 * (ThisApp, then the manifest's launcher activity), saves a PNG of the window to target/start.png
 * and prints the texts the screen shows.
 * mvn -o -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(packageName);
        // The class name comes from the manifest at run time, and the raw Class cast is needed
        // because buildActivity wants an Activity subclass, not Class<?>.
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        android.app.Activity activity = (android.app.Activity) Robolectric
                .buildActivity((Class) launcher, launch).setup().get();
        // Pending main-looper work runs first, so the picture and texts show its results.
        ShadowLooper.idleMainLooper();

        View root = activity.getWindow().getDecorView();
        // The size comes from the layout done by setup(); a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The system property start.png, if given, replaces the default output path.
        String png = System.getProperty("start.png", "target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(launcher.getSimpleName() + " shows (" + png + "):");
        printTexts(root);
    }

    private static void printTexts(View view) {
        // A hidden or gone view ends the walk for its whole subtree, so none of its children
        // print.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Texts print in depth-first order, and empty ones are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
