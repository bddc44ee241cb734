// Stand-ins for the navi SDK's listener types that IAMapNaviService names; nothing implements them here.
package com.amap.api.navi

interface AMapNaviListener
interface AMapNaviIndependentRouteListener
interface ParallelRoadListener
