package unnamed;

import java.io.File;

/**
 * Where the app keeps its files.
 */
public final class StorageUtil {

    /**
     * The app's folder on external storage, or null when there is none.
     */
    public static String getSdkDir() {
        File dir = ContextHolder.getContext().getExternalFilesDir(null);
        return dir == null ? null : dir.getAbsolutePath();
    }
}
