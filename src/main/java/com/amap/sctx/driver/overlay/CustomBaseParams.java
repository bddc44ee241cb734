package com.amap.sctx.driver.overlay;

import android.graphics.Bitmap;
import android.text.TextUtils;

/**
 * Style of one custom overlay element. Its texture is either a url or a bitmap, which is put in
 * memory under the url that createTextureUrl gives it.
 */
public class CustomBaseParams {
    public Bitmap textureBitmap;
    public String textureUrl;

    public String createTextureUrl() {
        if (TextUtils.isEmpty(textureUrl)) {
            textureUrl = "texture://" + System.identityHashCode(textureBitmap);
        }
        return textureUrl;
    }
}
