package unnamed;

import android.text.format.DateUtils;

/**
 * How often the AJX bundles are checked for updates, and whether a complete check is made.
 */
public class AjxUpdateConfig {
    public long intervalMillis = DateUtils.HOUR_IN_MILLIS;
    public boolean completeCheck;
}
