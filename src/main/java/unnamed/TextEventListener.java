package unnamed;

/**
 * Receives the event name when text starts and when it ends.
 */
public interface TextEventListener {
    void onTextStart(String event);

    void onTextEnd(String event);
}
