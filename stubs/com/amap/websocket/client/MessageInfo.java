// Stand-in for the amap websocket client's message; the code only names the type.
package com.amap.websocket.client;

public class MessageInfo {
}
