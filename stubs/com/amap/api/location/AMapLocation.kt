// Stands in for the location SDK's AMapLocation and AMapLocationListener: a platform location with
// the city code and error code that the SDK adds.
package com.amap.api.location

import android.location.Location

class AMapLocation : Location {
    var cityCode: String = ""
    var errorCode: Int = 0

    constructor(provider: String) : super(provider)

    constructor(location: Location) : super(location)
}

fun interface AMapLocationListener {
    fun onLocationChanged(location: AMapLocation)
}
