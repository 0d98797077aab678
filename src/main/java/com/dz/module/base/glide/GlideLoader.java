/*
 * with() wraps the RequestManager that Glide returns for a context, and load() starts a Request
 * for one URL. placeholder() and transform() change that Request and return it for chaining.
 * Nothing is loaded until into(), which builds a new Glide request from the URL and the collected
 * options. Calling into() again starts another load with the same options.
 */
package com.dz.module.base.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

/**
 * GlideApp-style facade: glide 4.8.0's RequestBuilder takes options only through apply(), so the
 * request here collects them and applies them on into().
 */
public class GlideLoader {

    private final RequestManager manager;

    private GlideLoader(RequestManager manager) {
        this.manager = manager;
    }

    public static GlideLoader with(Context context) {
        return new GlideLoader(Glide.with(context));
    }

    public Request load(String url) {
        return new Request(manager, url);
    }

    public static class Request {
        private final RequestManager manager;
        private final String url;
        private RequestOptions options = new RequestOptions();

        Request(RequestManager manager, String url) {
            this.manager = manager;
            this.url = url;
        }

        public Request placeholder(int resId) {
            // Options methods return the options to keep using, so the result is stored back
            // rather than discarded.
            options = options.placeholder(resId);
            return this;
        }

        @SafeVarargs
        public final Request transform(Transformation<Bitmap>... transformations) {
            // The transformations are passed together and run in the order given.
            options = options.transforms(transformations);
            return this;
        }

        public void into(ImageView view) {
            manager.load(url).apply(options).into(view);
        }
    }
}
