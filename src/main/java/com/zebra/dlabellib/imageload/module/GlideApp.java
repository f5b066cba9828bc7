package com.zebra.dlabellib.imageload.module;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * Entry point of the generated API, written by hand like GlideRequest and GlideRequests because
 * no annotation processor runs. Glide builds its request managers as GlideRequests through
 * com.bumptech.glide.GeneratedAppGlideModuleImpl, so the cast holds.
 */
public final class GlideApp {

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests) Glide.with(context);
    }
}
