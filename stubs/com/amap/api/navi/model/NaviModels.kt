// Stand-ins for the navi SDK's model types that SCTXAMapNaviListener names; nothing reads them.
package com.amap.api.navi.model

class AMapCalcRouteResult
class AMapLaneInfo
class AMapModelCross
class AMapNaviCameraInfo
class AMapNaviCross
class AMapNaviDriveComfort
class AMapNaviDriveEvent
class AMapNaviLocation
class AMapNaviRouteNotifyData
class AMapNaviTrafficFacilityInfo
class AMapServiceAreaInfo
class AimLessModeCongestionInfo
class AimLessModeStat
class NaviInfo
