// Stand-in for com.autonavi.minimap.ajx3.context.IAjxContext (AJX script engine): a page's engine context.
package com.autonavi.minimap.ajx3.context

interface IAjxContext
