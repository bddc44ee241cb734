package unnamed;

/**
 * Playback of a media source: the callback it reports to and the options it plays with.
 */
public interface MediaPlayback {
    interface MediaCallback {
    }

    interface MediaOptions {
    }
}
