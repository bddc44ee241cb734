package unnamed

import android.content.Context
import android.os.BatteryManager

/**
 * Reads the battery of the device.
 */
object BatteryUtil {
    /** The charge left, in percent. */
    fun getBatteryLevel(context: Context): Int =
        (context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager)
            .getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
}
