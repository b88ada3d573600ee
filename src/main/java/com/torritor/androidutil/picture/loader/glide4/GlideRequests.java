/*
 * Extends Glide's RequestManager so that every builder it creates is a GlideRequest.
 * GeneratedAppGlideModuleImpl hands Glide this constructor as its factory, and Glide then uses it
 * for every manager it builds.
 */
package com.torritor.androidutil.picture.loader.glide4;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * A {@link RequestManager} whose builders are {@link GlideRequest}s.
 */
public class GlideRequests extends RequestManager {

    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                         @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // load, asBitmap, asDrawable and downloadOnly all go through as, so overriding it alone
        // changes every builder type. It uses the glide and context fields inherited from
        // RequestManager.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }
}
