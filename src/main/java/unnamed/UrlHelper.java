package unnamed;

import android.net.Uri;

/**
 * URL clean-up.
 */
public final class UrlHelper {

    /**
     * Trims the URL and lower-cases its scheme; null stays null.
     */
    public static String normalize(String url) {
        return url == null ? null : Uri.parse(url.trim()).normalizeScheme().toString();
    }
}
