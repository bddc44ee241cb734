package unnamed;

/**
 * Told of an ANR: the trace file's path ("" while the capture starts) and, when the file could
 * not be written, the trace itself as the emergency text.
 */
public interface AnrCallback {
    void onCallback(String logPath, String emergency);
}
