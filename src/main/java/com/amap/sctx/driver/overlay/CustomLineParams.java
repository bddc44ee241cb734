package com.amap.sctx.driver.overlay;

import android.graphics.Bitmap;

/**
 * Line style: width, fill colour, texture, texture anchors and caps.
 */
public class CustomLineParams extends CustomBaseParams {
    public int lineWidth;
    public String fillColor;
    public int textureLen;
    public int pointDistance;
    public boolean useCap;
    public float anchorX1;
    public float anchorY1;
    public float anchorX2;
    public float anchorY2;

    public static class Builder {
        private final CustomLineParams params = new CustomLineParams();

        public Builder lineWidth(int lineWidth) {
            params.lineWidth = lineWidth;
            return this;
        }

        public Builder fillColor(String fillColor) {
            params.fillColor = fillColor;
            return this;
        }

        public Builder textureUrl(String textureUrl) {
            params.textureUrl = textureUrl;
            return this;
        }

        public Builder textureBitmap(Bitmap textureBitmap) {
            params.textureBitmap = textureBitmap;
            return this;
        }

        public Builder textureLen(int textureLen) {
            params.textureLen = textureLen;
            return this;
        }

        public Builder useCap(boolean useCap) {
            params.useCap = useCap;
            return this;
        }

        public Builder anchor(float x1, float y1, float x2, float y2) {
            params.anchorX1 = x1;
            params.anchorY1 = y1;
            params.anchorX2 = x2;
            params.anchorY2 = y2;
            return this;
        }

        public CustomLineParams build() {
            return params;
        }
    }
}
