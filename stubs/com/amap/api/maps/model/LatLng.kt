// Stands in for the map SDK's LatLng: a latitude and longitude pair.
package com.amap.api.maps.model

data class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double)
