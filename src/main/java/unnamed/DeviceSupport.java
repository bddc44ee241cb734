package unnamed;

import android.os.Build;

/**
 * Whether this device can run the native allocation hooks, which exist for ARM ABIs only.
 */
public enum DeviceSupport {
    INSTANCE;

    public boolean isSupported() {
        for (String abi : Build.SUPPORTED_ABIS) {
            if (abi.startsWith("arm")) {
                return true;
            }
        }
        return false;
    }
}
