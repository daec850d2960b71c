/*
 * Carries out image loads with Glide, driven by one LoaderOptions object. load picks a Glide scope
 * and image source, applies size, placeholder, error and shape options, and then hands the result
 * either to the options' callback or to the referenced ImageView. Apart from the application
 * context, used when the options name neither a context nor a fragment, no state is kept between
 * loads.
 */
package com.easy.module.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GlideImageLoaderStrategy implements ILoaderStrategy {

    private Context appContext;

    public GlideImageLoaderStrategy(Context context) {
        appContext = context.getApplicationContext();
    }

    @Override
    public void load(LoaderOptions options) {

        RequestBuilder builder = buildRequest(options);
        builder.apply(buildOptions(options));

        // A callback takes priority, and the view reference is then not read. Otherwise, if the
        // soft reference has been cleared or holds a view that is not an ImageView, no request is
        // started.
        if (options.callback != null) {
            loadIntoTarget(builder, options);
        } else {
            View view = options.viewRef.get();
            if (view instanceof ImageView) {
                builder.into((ImageView) view);
            }
        }
    }

    @NonNull
    private RequestBuilder buildRequest(LoaderOptions options) {
        RequestManager requestManager = null;
        // Scope preference is the options' context, then its fragment, then the stored application
        // context.
        if (options.context != null) {
            requestManager = Glide.with(options.context);
        } else if (options.fragment != null) {
            requestManager = Glide.with(options.fragment);
        } else {
            requestManager = Glide.with(appContext);
        }
        RequestBuilder builder = createRequest(options, requestManager);
        // createRequest returns null only when no source is set, that is, url, uri and file are
        // null and resourceId is 0.
        if (builder == null) {
            throw new IllegalArgumentException("请传入合法的资源路径");
        }
        return builder;
    }

    private RequestOptions buildOptions(LoaderOptions options) {
        RequestOptions requestOptions = new RequestOptions();
        // Both dimensions must be positive, so a width of 200 with a height of 0 leaves Glide's
        // own sizing in place.
        if (options.overrideWidth > 0 && options.overrideHeight > 0) {
            requestOptions.override(options.overrideWidth, options.overrideHeight);
        }
        // LoaderOptions gives placeholderRes a resource by default, so placeholderDrawable is used
        // only after placeholderRes has been set to 0 or below.
        if (options.placeholderRes > 0) {
            requestOptions.placeholder(options.placeholderRes);
        } else if (options.placeholderDrawable != null) {
            requestOptions.placeholder(options.placeholderDrawable);
        }
        if (options.errorRes > 0) {
            requestOptions.error(options.errorRes);
        }
        // Only one scale mode is applied, in this order of precedence.
        if (options.centerCrop) {
            requestOptions.centerCrop();
        } else if (options.fitCenter) {
            requestOptions.fitCenter();
        } else if (options.circleCrop) {
            requestOptions.circleCrop();
        }

        // Rounded corners are an extra transform with a margin of 0, using cornerRadius and
        // cornerType.
        if (options.roundCorners) {
            requestOptions.transform(new RoundedCornersTransformation(options.cornerRadius, 0, options.cornerType));
        }
        return requestOptions;
    }

    private RequestBuilder createRequest(LoaderOptions options, RequestManager requestManager) {
        RequestBuilder builder = null;
        // Sources are tried in the order url, uri, file, resource id. Options built by
        // ImageLoader.createOptions always have a non-null url, so they take the first branch.
        if (options.url != null) {
            builder = requestManager.load(options.url);
        } else if (options.uri != null) {
            builder = requestManager.load(options.uri);
        } else if (options.file != null) {
            builder = requestManager.load(options.file);
        } else if (options.resourceId != 0) {
            builder = requestManager.load(Integer.valueOf(options.resourceId));
        }
        return builder;
    }

    private void loadIntoTarget(RequestBuilder builder, LoaderOptions options) {
        builder.into(new SimpleTarget() {
            @Override
            public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                // The resource arrives untyped and is cast to Drawable before it reaches the
                // callback.
                showDrawable((Drawable) resource, transition);
            }

            public void showDrawable(@NonNull Drawable resource, @Nullable Transition transition) {
                options.callback.onDrawableReady(resource);
            }
        });
    }

}
