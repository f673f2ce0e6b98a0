package com.squareup.picasso;

import android.content.Context;

/**
 * Stand-in for Picasso under the short name that the app's component names: it holds the served
 * com.squareup.picasso.Picasso, built for the given context.
 */
public final class u_2 {
    private final Picasso picasso;

    public u_2(Context context) {
        this.picasso = new Picasso.Builder(context).build();
    }

    /** Picasso.load(File). */
    public RequestCreator load(java.io.File file) {
        return picasso.load(file);
    }

    /** Picasso.load(String). */
    public RequestCreator load(String path) {
        return picasso.load(path);
    }

    /** Picasso.cancelRequest(Target). */
    public void cancelRequest(Target target) {
        picasso.cancelRequest(target);
    }
}
