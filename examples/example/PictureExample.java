/*
 * Drives the picture loader the way the app does. The loader is given the application, a 40×30
 * image is written to temporary PNG and GIF files, and each file is loaded into its own ImageView.
 * The main looper is pumped until the listener fires, then the resulting drawable is printed, and
 * one Bitmap is fetched on a worker thread.
 */
package example;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torritor.android.util.picture.loader.SyIMG;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * The picture loader as an app uses it: a PNG and a GIF into image views, then a Bitmap.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureExample {

    @Test
    public void run() throws Exception {
        AppActivity activity = Robolectric.setupActivity(AppActivity.class);
        // init must run before loading; downloadCache and getBitmap throw on a loader that was
        // never given the application.
        SyIMG.get().init(activity.getApplication());
        File dir = Files.createTempDirectory("pictures").toFile();
        File png = new File(dir, "sample.png");
        File gif = new File(dir, "sample.gif");
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(image, "png", png);
        // ImageIO chooses the encoder from the format name, so the same pixels give one PNG and
        // one GIF.
        ImageIO.write(image, "gif", gif);

        for (File file : new File[]{png, gif}) {
            ImageView view = new ImageView(activity);
            // A fixed 100×100 size lets the view's target be measured without a layout pass.
            view.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
            // A one-element array lets the lambda record the result. Null means the listener has
            // not fired yet.
            Boolean[] finished = {null};
            SyIMG.get().with(activity).load(file.getPath())
                    .placeholder(new ColorDrawable(Color.GRAY))
                    .listener(success -> finished[0] = success)
                    .into(view);
            // Results are delivered on the main looper, which only runs when it is idled. Up to
            // 200 × 20 ms = 4 s is allowed per file.
            for (int i = 0; i < 200 && finished[0] == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            Drawable drawable = view.getDrawable();
            System.out.println(file.getName() + ": loadFinish(" + finished[0] + "), "
                    + drawable.getClass().getSimpleName() + " "
                    + drawable.getIntrinsicWidth() + "x" + drawable.getIntrinsicHeight());
        }

        // getBitmap blocks until the image is decoded, so it runs on its own thread rather than
        // the test thread, which Robolectric treats as the main thread.
        Bitmap bitmap = Executors.newSingleThreadExecutor()
                .submit(() -> SyIMG.get().getBitmap(png.getPath())).get();
        System.out.println("getBitmap: " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }
}
