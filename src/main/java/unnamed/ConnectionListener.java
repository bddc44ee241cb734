package unnamed;

import com.amap.websocket.client.MessageInfo;

/**
 * Callbacks for a websocket connection's lifecycle, message delivery and errors.
 */
public interface ConnectionListener {
    void onConnected();

    void onSendMsgSuccess(MessageInfo messageInfo);

    void onSendMsgFail(int status, MessageInfo messageInfo);

    void onReceiveMsg(MessageInfo msg);

    void onDisConnected(int status, String reason, boolean remote);

    void onError(Exception ex);
}
