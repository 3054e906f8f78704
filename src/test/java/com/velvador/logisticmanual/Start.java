/*
 * Builds Splash with setup(), which runs it through create, start and resume, against the backend
 * whose address AppTest puts in the logisticmanual.api property. It then walks the decor view's
 * tree for the visible texts and draws that same root into a bitmap for the PNG.
 */
package com.velvador.logisticmanual;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's start here (README: mvn -q test -Dtest=Start): starts the backend stand-in and
 * launches the launcher activity, Splash, under Robolectric; prints the texts on the screen and
 * saves a screenshot to target/splash.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in at " + System.getProperty("logisticmanual.api"));
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        waitFor(() -> true);
        View root = splash.getWindow().getDecorView();
        print(root);
        // The decor view must already be laid out, because a width or height of 0 makes
        // createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File png = new File("target/splash.png");
        // Try-with-resources closes the file even when compress throws. The file is written
        // relative to the working directory, so it lands in target only when the test runs from
        // the project root.
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    /**
     * Depth-first and in child order. A view that is GONE or INVISIBLE ends the walk for its whole
     * subtree, so texts under a hidden parent are not printed. Text views with empty text print
     * nothing.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("screen: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
