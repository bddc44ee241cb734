// Stand-in for com.autonavi.minimap.ajx3.context.IJsPage (AJX script engine): a page the engine runs.
package com.autonavi.minimap.ajx3.context

interface IJsPage
