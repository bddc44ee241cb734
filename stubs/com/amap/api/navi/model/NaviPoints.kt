// Stand-ins for the navi SDK's point types that IAMapNaviService names; nothing reads them.
package com.amap.api.navi.model

class NaviLatLng
class NaviPoi
