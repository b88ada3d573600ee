/*
 * A picture-loading API. with picks a lifecycle owner and returns a Load, load names the source
 * and returns a chainable Config, and into, preload or cache ends the chain. Every caller shares
 * the single GlideMake behind get().
 */
package com.torritor.android.util.picture.loader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torritor.androidutil.picture.loader.glide4.GlideMake;

import java.util.concurrent.ExecutionException;

/**
 * The picture loader; {@link #get()} hands out the one implementation.
 */
public interface SyIMG {

    /**
     * An interface field is implicitly static final, so one GlideMake is created when SyIMG is
     * first used and shared by all callers.
     */
    SyIMG INSTANCE = new GlideMake();

    static SyIMG get() {
        return INSTANCE;
    }

    /**
     * Must be called before downloadCache or getBitmap; without it those throw a RuntimeException
     * that names this call.
     */
    void init(Application app);

    Load with(Activity a);

    Load with(FragmentActivity a);

    Load with(Fragment a);

    Load with(View a);

    Load with(Context a);

    void downloadCache(String imgUrl);

    void downloadCache(String imgUrl, int w, int h);

    /**
     * Blocks until the image is decoded, so callers run it off the main thread.
     */
    Bitmap getBitmap(String imageUrl) throws ExecutionException, InterruptedException;

    interface Load {
        Config load(String url);

        Config load(Bitmap bitmap);

        Config load(int resId);

        /**
         * Stores the URL in the cache without showing it, like Config.preload but without options.
         */
        void cache(String url);
    }

    interface Config {
        Config defaultRes(Drawable defaultRes);

        Config defaultRes(int defaultRes);

        Config placeholder(Drawable placeholder);

        Config placeholder(int placeholder);

        Config error(Drawable error);

        Config error(int error);

        Config fitCenter();

        Config centerCrop();

        Config centerInside();

        /**
         * The listener is told true when the image was shown, and false on failure such as a
         * missing file.
         */
        Config listener(Listener listener);

        void into(ImageView imageView);

        void preload();
    }

    interface Listener {
        /**
         * Called once per request, on the main looper.
         */
        void loadFinish(boolean success);
    }
}
