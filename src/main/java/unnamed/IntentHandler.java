package unnamed;

import android.content.Intent;

/**
 * canHandle checks an intent, handle processes it, getPriority ranks handlers.
 */
public interface IntentHandler {

    /**
     * 判断是否能处理
     */
    boolean canHandle(Intent intent);

    /**
     * 处理
     */
    boolean handle(Intent intent);

    /**
     * 优先级
     */
    int getPriority();
}
