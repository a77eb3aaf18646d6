/*
 * Thin Glide wrappers that load a URL string or a drawable resource into an ImageView, showing the
 * placeholder until loading finishes; Glide.with ties each request to the context's lifecycle.
 */
package com.lannera.uniapp.common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtil {

    public static void setGlideImageview(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).into(imageView);
    }

    public static void setLoadResImageView(Context context, int res, ImageView imageView, int placeholder) {
        Glide.with(context).load(res).placeholder(placeholder).into(imageView);
    }
}
