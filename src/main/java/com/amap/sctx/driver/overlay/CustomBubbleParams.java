package com.amap.sctx.driver.overlay;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One card of a bubble: its xml, type, anchor and offset.
 */
public class CustomBubbleParams extends CustomBaseParams {
    private static final Pattern IMAGE_URL = Pattern.compile("(?:url\\(|src=)['\"]?([^'\")\\s]+)");
    public float anchorX;
    public float anchorY;
    public int offsetX;
    public int offsetY;
    public int paramType;
    public String xml;
    public String padding;

    /**
     * The image urls that the xml names, in url(...) and src attributes.
     */
    public List<String> getXmlTextureUrlList() {
        List<String> urls = new ArrayList<>();
        if (xml != null) {
            Matcher matcher = IMAGE_URL.matcher(xml);
            while (matcher.find()) {
                urls.add(matcher.group(1));
            }
        }
        return urls;
    }

    public static class Builder {
        private final CustomBubbleParams params = new CustomBubbleParams();

        public Builder anchor(float anchorX, float anchorY) {
            params.anchorX = anchorX;
            params.anchorY = anchorY;
            return this;
        }

        public Builder offset(int offsetX, int offsetY) {
            params.offsetX = offsetX;
            params.offsetY = offsetY;
            return this;
        }

        public Builder paramType(int paramType) {
            params.paramType = paramType;
            return this;
        }

        public Builder xml(String xml) {
            params.xml = xml;
            return this;
        }

        public CustomBubbleParams build() {
            return params;
        }
    }
}
