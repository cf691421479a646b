/*
 * Launches ActivitySplash and checks that it stores the side-menu image name and then starts
 * ActivityLogin. It then renders the login screen at 360x640dp xhdpi with native graphics. It
 * prints every visible text view's text, or its hint in brackets when the text is empty, and saves
 * a PNG of the whole window to target/screen.png.
 */
package com.valbelor.waiter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valbelor.waiter.activities.ActivityLogin;
import com.valbelor.waiter.activities.ActivitySplash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The app's start, as the README's start command runs it: the screen the launcher leads to. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest extends AppTest {

    @Test
    public void launcherStoresSideMenuImageAndOpensLogin() throws Exception {
        ActivitySplash splash = launch(ActivitySplash.class, null);
        Intent next = nextStarted(splash);
        assertEquals(ActivityLogin.class.getName(), next.getComponent().getClassName());
        // The image name is read from the "img_sidemenu" key of the preferences file named by
        // ActivitySplash.MY_LOGO_URL.
        assertEquals("sidemenu.png", splash.getSharedPreferences(ActivitySplash.MY_LOGO_URL, 0).getString("img_sidemenu", null));

        ActivityLogin login = launch(ActivityLogin.class, next);
        View screen = login.getWindow().getDecorView();
        System.out.println("Screen: " + login.getClass().getSimpleName());
        printTexts(screen);
        // The decor view must already be laid out. Bitmap.createBitmap throws on a width or height
        // of zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    /**
     * Walks the tree depth-first in child order. TextView subclasses such as EditText and Button
     * are printed and not descended into. isShown skips views that are hidden themselves or by an
     * ancestor.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            System.out.println("  " + text.getClass().getSimpleName() + ": "
                    + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
