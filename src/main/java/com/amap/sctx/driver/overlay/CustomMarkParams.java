package com.amap.sctx.driver.overlay;

/**
 * Icon of a mark: its url, size in px and anchor.
 */
public class CustomMarkParams extends CustomBaseParams {
    public int width;
    public int height;
    public float anchorX;
    public float anchorY;

    public static class Builder {
        private final CustomMarkParams params = new CustomMarkParams();

        public Builder(String textureUrl) {
            params.textureUrl = textureUrl;
        }

        public Builder anchor(float anchorX, float anchorY) {
            params.anchorX = anchorX;
            params.anchorY = anchorY;
            return this;
        }

        public Builder width(int width) {
            params.width = width;
            return this;
        }

        public Builder height(int height) {
            params.height = height;
            return this;
        }

        public CustomMarkParams build() {
            return params;
        }
    }
}
