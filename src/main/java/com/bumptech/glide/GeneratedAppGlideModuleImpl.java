/*
 * Tells Glide how to build request managers. Every manager it hands out is a GlideRequests, so
 * builders come out as GlideRequest. No modules are excluded.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.torritor.androidutil.picture.loader.glide4.GlideRequests;

import java.util.Collections;
import java.util.Set;

/**
 * The class Glide looks up at start: every request manager it builds is a {@link GlideRequests}.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    /**
     * Takes the Context Glide passes but keeps nothing from it.
     */
    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // Matches RequestManagerFactory.build(glide, lifecycle, treeNode, context) one to one.
        return GlideRequests::new;
    }
}
