package com.amap.sctx.driver.overlay.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ContextHolder;

/**
 * Keeps overlay textures in memory by their url: bitmaps handed over, or images loaded from a
 * file path, a file, content or http(s) url.
 */
public class TextureImageLoader {
    private static final TextureImageLoader INSTANCE = new TextureImageLoader();
    private final ConcurrentHashMap<String, Bitmap> mImages = new ConcurrentHashMap<>();

    public static TextureImageLoader getInstance() {
        return INSTANCE;
    }

    public boolean addImageToMemory(String url, Bitmap bitmap) {
        if (TextUtils.isEmpty(url) || bitmap == null) {
            return false;
        }
        mImages.put(url, bitmap);
        return true;
    }

    public boolean loadImageToMemory(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (mImages.containsKey(url)) {
            return true;
        }
        try (InputStream in = open(url)) {
            return addImageToMemory(url, BitmapFactory.decodeStream(in));
        } catch (Exception e) {
            return false;
        }
    }

    private InputStream open(String url) throws IOException {
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null) {
            return new FileInputStream(url);
        }
        if ("content".equals(uri.getScheme())) {
            return ContextHolder.getContext().getContentResolver().openInputStream(uri);
        }
        URLConnection connection = new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        return connection.getInputStream();
    }
}
