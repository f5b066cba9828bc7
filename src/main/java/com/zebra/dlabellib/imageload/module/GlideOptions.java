package com.zebra.dlabellib.imageload.module;

import com.bumptech.glide.request.RequestOptions;

/**
 * The generated options type that GlideRequests stores its default options as.
 */
public final class GlideOptions extends RequestOptions {
}
