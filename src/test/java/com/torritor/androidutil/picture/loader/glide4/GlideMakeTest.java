/*
 * Checks GlideMake through SyIMG with real files in a temporary folder. Each test starts an
 * activity and initialises SyIMG, and afterwards tears Glide down so the next init starts fresh.
 * Blocking Glide calls run on the worker thread, while the test thread pumps the main looper so
 * callbacks and cache writes can finish.
 */
package com.torritor.androidutil.picture.loader.glide4;

import static com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.torritor.android.util.picture.loader.SyIMG;

import org.cocos2dx.lua.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class GlideMakeTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Activity activity;
    private Application app;
    /**
     * One thread is enough; offMain waits for each job before submitting another.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(AppActivity.class);
        app = activity.getApplication();
        SyIMG.get().init(app);
    }

    @After
    public void tearDown() {
        worker.shutdown();
        // Resets Glide's singleton, so the next test's init builds a new one.
        Glide.tearDown();
    }

    /**
     * The text after the last dot chooses the ImageIO format, so "a.png" writes a 40×30 PNG.
     */
    private String image(String name) throws Exception {
        File file = folder.newFile(name);
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB),
                name.substring(name.lastIndexOf('.') + 1), file);
        return file.getPath();
    }

    private <T> T offMain(Callable<T> job) throws Exception {
        // Glide's blocking get refuses to run on the main thread, which here is the test thread.
        return worker.submit(job).get();
    }

    private Boolean into(ImageView view, String url) throws InterruptedException {
        // Fixed layout params give the view target a size without a layout pass.
        view.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
        Boolean[] finished = {null};
        SyIMG.get().with(activity).load(url).centerCrop().listener(ok -> finished[0] = ok).into(view);
        // Pumps the main looper for up to 250 × 20 ms = 5 s. It returns null if the listener never
        // fired.
        for (int i = 0; i < 250 && finished[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return finished[0];
    }

    /**
     * True once the image can be read from the cache alone, at the given size.
     */
    private boolean cached(String url, int size) throws Exception {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            try {
                // onlyRetrieveFromCache makes a miss fail with an ExecutionException instead of
                // fetching. Cache writes may still be in progress, so this retries up to 100
                // times, 50 ms apart.
                offMain(() -> Glide.with(app).load(url).onlyRetrieveFromCache(true).submit(size, size).get());
                return true;
            } catch (ExecutionException e) {
                Thread.sleep(50);
            }
        }
        return false;
    }

    @Test
    public void intoTellsTheListener() throws Exception {
        ImageView view = new ImageView(activity);
        assertEquals(Boolean.TRUE, into(view, image("a.png")));
        assertTrue(view.getDrawable() != null);
        // A path with no file must still call the listener, with false.
        assertEquals(Boolean.FALSE, into(new ImageView(activity), folder.getRoot() + "/missing.png"));
    }

    @Test
    public void gifUrlTakesTheGifPath() throws Exception {
        ImageView view = new ImageView(activity);
        assertEquals(Boolean.TRUE, into(view, image("b.gif")));
        // A .gif source must come out as a GifDrawable, not a static bitmap.
        assertTrue(view.getDrawable() instanceof GifDrawable);
    }

    @Test
    public void preloadAndDownloadFillTheCache() throws Exception {
        String cache = image("c.png");
        String preload = image("d.png");
        String download = image("e.png");
        String sized = image("f.png");
        // g.png was never loaded, so this takes the full 5 s of retries and must be false.
        assertFalse(cached(image("g.png"), SIZE_ORIGINAL));
        SyIMG.get().with(app).cache(cache);
        SyIMG.get().with(app).load(preload).preload();
        SyIMG.get().downloadCache(download);
        SyIMG.get().downloadCache(sized, 20, 20);
        assertTrue(cached(cache, SIZE_ORIGINAL));
        assertTrue(cached(preload, SIZE_ORIGINAL));
        assertTrue(cached(download, SIZE_ORIGINAL));
        // Checked at 20×20, the size it was downloaded at.
        assertTrue(cached(sized, 20));
    }

    @Test
    public void getBitmapGivesTheImage() throws Exception {
        String url = image("h.png");
        Bitmap bitmap = offMain(() -> SyIMG.get().getBitmap(url));
        assertEquals(40, bitmap.getWidth());
        assertEquals(30, bitmap.getHeight());
    }

    @Test
    public void downloadAndBitmapBeforeInitThrow() throws Exception {
        // A GlideMake that was never given an application.
        GlideMake make = new GlideMake();
        String url = image("i.png");
        for (Callable<?> call : new Callable<?>[]{() -> {
            make.downloadCache(url);
            return null;
        }, () -> {
            make.downloadCache(url, 10, 10);
            return null;
        }, () -> make.getBitmap(url)}) {
            try {
                call.call();
                // fail throws an AssertionError, which is not a RuntimeException, so a call that
                // does not throw is never caught below.
                fail();
            } catch (RuntimeException e) {
                // The message must tell the caller to call SyIMG.get().init(application).
                assertTrue(e.getMessage().contains("SyIMG.get().init(application)"));
            }
        }
    }

    @Test
    public void glideHandsOutGlideRequests() {
        // Proves Glide picked up GeneratedAppGlideModuleImpl, since plain Glide returns
        // RequestBuilder.
        assertTrue(Glide.with(app).load("x.png") instanceof GlideRequest);
        assertTrue(Glide.with(app).downloadOnly() instanceof GlideRequest);
    }
}
