// Stands in for the location SDK's AMapLocationClient, the device's locator: startLocation hands
// the newest last-known fix of the enabled providers to the listener, or a location with error
// code 12 when the device has none.
package com.amap.api.location

import android.content.Context
import android.location.LocationManager

class AMapLocationClient(private val context: Context) {
    private var listener: AMapLocationListener? = null

    fun setLocationListener(listener: AMapLocationListener?) {
        this.listener = listener
    }

    fun startLocation() {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val fix = manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        listener?.onLocationChanged(if (fix != null) AMapLocation(fix) else AMapLocation("lbs").apply { errorCode = 12 })
    }
}
