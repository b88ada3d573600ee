/*
 * Wraps Glide behind the SyIMG, Load and Config interfaces so callers build image requests without
 * touching Glide types directly. A caller picks a lifecycle host with one of the with overloads,
 * gets a GlideLoad around that host's RequestManager, chooses a source with load, adjusts the
 * returned Config, and ends with into or preload. The shared Application field feeds the
 * context-free helpers downloadCache and getBitmap, so init must run before any of them. Each
 * Config keeps one RequestBuilder that every option replaces with the builder Glide returns.
 */
package com.torritor.androidutil.picture.loader.glide4;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.torritor.android.util.picture.loader.SyIMG;
import com.torritor.auto.service.SingleInstance;

import java.util.concurrent.ExecutionException;

@SingleInstance(
        name = "Picture",
        implSimpleName = "SyIMG",
        implPackageName = "com.torritor.android.util.picture.loader",
        packageName = "com.torritor.android.util.picture.loader"
)
public class GlideMake implements SyIMG {


    /**
     * Stays null until init runs; the three helpers that need no host check it and throw a
     * RuntimeException telling the caller to run init from the Application.
     */
    private Application application;

    //初始化，这里执行在Application中
    public void init(Application app) {
        this.application = app;
    }

    /**
     * Each overload passes its host to Glide.with, so requests made through the result follow that
     * host's lifecycle: Glide pauses them when the host stops and clears them when it is
     * destroyed.
     */
    public Load with(Activity a) {
        return new GlideLoad(Glide.with(a));
    }

    public Load with(FragmentActivity a) {
        return new GlideLoad(Glide.with(a));
    }

    public Load with(Fragment a) {
        return new GlideLoad(Glide.with(a));
    }

    public Load with(View a) {
        return new GlideLoad(Glide.with(a));
    }

    /**
     * An Application context here gives requests that live as long as the process rather than a
     * screen.
     */
    public Load with(Context a) {
        return new GlideLoad(Glide.with(a));
    }

    /**
     * 下载到缓存
     */
    public void downloadCache(String imgUrl) {
        if (application == null)
            throw new RuntimeException("还未初始化，在Application中调用 SyIMG.get().init(application);");
        // DiskCacheStrategy.ALL writes both the fetched data and the decoded resource to disk, and
        // preload without a size decodes at the original dimensions.
        Glide.with(application)
                .load(imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .preload();
    }

    public void downloadCache(String imgUrl, int w, int h) {
        if (application == null)
            throw new RuntimeException("还未初始化，在Application中调用 SyIMG.get().init(application);");
        // No disk strategy is set here, so Glide's default applies, and the decoded copy is sized
        // for w by h; a later load at another size may decode again.
        Glide.with(application)
                .load(imgUrl)
                .preload(w, h);
    }

    /**
     * 同步获取Bitmap，不使用磁盘缓存
     */
    public Bitmap getBitmap(String imageUrl) throws ExecutionException, InterruptedException {
        if (application == null)
            throw new RuntimeException("还未初始化，在Application中调用 SyIMG.get().init(application);");
        // submit().get() blocks the calling thread until the decode ends, and a failed load
        // surfaces as ExecutionException. Glide rejects this blocking call on the main thread.
        // DiskCacheStrategy.NONE skips the disk cache but not the memory cache.
        return Glide
                .with(application)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .load(imageUrl)
                .submit().get();
    }

    public static class GlideLoad implements Load {

        private final RequestManager requestManager;

        public GlideLoad(RequestManager requestManager) {
            this.requestManager = requestManager;
        }

        @Override
        public Config load(String url) {
            // The check is case-sensitive and must match the very end of the string, so "a.GIF" or
            // "a.gif?v=1" take the Drawable path; a null url throws NullPointerException. Data at
            // a ".gif" URL that is not a GIF fails to decode and reports a load failure.
            if (url.endsWith(".gif"))
                return new GlideGifConfig(requestManager.asGif().load(url));
            else
                return new GlideDrawableConfig(requestManager.load(url));
        }

        @Override
        public Config load(Bitmap bitmap) {
            return new GlideDrawableConfig(requestManager.load(bitmap));
        }

        @Override
        public Config load(int resId) {
            return new GlideDrawableConfig(requestManager.load(resId));
        }

        @Override
        public void cache(String url) {
            // Unlike Config.preload, this uses Glide's default disk strategy rather than ALL.
            requestManager
                    .load(url)
                    .preload();
        }
    }

    /**
     * Holds one mutable builder; every option reassigns load with the builder Glide returns, so
     * the chain works whether Glide changes the builder in place or hands back a copy.
     */
    private static abstract class AbstractConfig<T> implements Config {
        protected RequestBuilder<T> load;

        public AbstractConfig(RequestBuilder<T> load) {
            // Every Config caches both source data and decoded result on disk, and no Config
            // method changes that afterwards.
            this.load = load.diskCacheStrategy(DiskCacheStrategy.ALL);
        }


        @Override
        public Config defaultRes(Drawable defaultRes) {
            // Sets the same image as placeholder and error; a later placeholder or error call
            // replaces only its own half, because the last call wins.
            this.load = this.load.placeholder(defaultRes).error(defaultRes);
            return this;
        }

        @Override
        public Config defaultRes(int defaultRes) {
            this.load = this.load.placeholder(defaultRes).error(defaultRes);
            return this;
        }

        @Override
        public Config placeholder(Drawable placeholder) {
            this.load = this.load.placeholder(placeholder);
            return this;
        }

        @Override
        public Config placeholder(int placeholder) {
            this.load = this.load.placeholder(placeholder);
            return this;
        }

        @Override
        public Config error(Drawable error) {
            this.load = this.load.error(error);
            return this;
        }

        @Override
        public Config error(int error) {
            this.load = this.load.error(error);
            return this;
        }

        @Override
        public Config fitCenter() {
            // The optional variants apply the crop only when the decoded type has a matching
            // transformation and skip it otherwise instead of failing.
            this.load = this.load.optionalFitCenter();
            return this;
        }

        @Override
        public Config centerCrop() {
            this.load = this.load.optionalCenterCrop();
            return this;
        }

        @Override
        public Config centerInside() {
            this.load = this.load.optionalCenterInside();
            return this;
        }

        @Override
        public void into(ImageView imageView) {
            // Starts the load; Glide requires this call on the main thread. If no fit or crop was
            // chosen, Glide picks one from the ImageView's scale type.
            load.into(imageView);
        }

        @Override
        public void preload() {
            load.preload();
        }
    }


    private static class GlideDrawableConfig extends AbstractConfig<Drawable> {
        public GlideDrawableConfig(RequestBuilder<Drawable> load) {
            super(load);
        }

        @Override
        public Config listener(Listener listener) {
            // listener replaces any listener set before, so only the last call to this method is
            // reported.
            load = load.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    listener.loadFinish(true);
                    // Returning false lets Glide still put the resource or error drawable into the
                    // target after the callback.
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    listener.loadFinish(false);
                    return false;
                }
            });
            return this;
        }
    }

    private static class GlideGifConfig extends AbstractConfig<GifDrawable> {
        public GlideGifConfig(RequestBuilder<GifDrawable> load) {
            super(load);
        }

        @Override
        public Config listener(Listener listener) {

            // Same contract as the Drawable version, typed for GifDrawable builders made by asGif.
            load = load.listener(new RequestListener<GifDrawable>() {
                @Override
                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                    listener.loadFinish(true);
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                    listener.loadFinish(false);
                    return false;
                }
            });
            return this;
        }
    }

}
