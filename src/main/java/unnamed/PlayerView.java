package unnamed;

import android.graphics.SurfaceTexture;

/**
 * Player contract: bind a source with callback and options, control playback and sizing, and
 * render into a SurfaceTexture.
 */
public interface PlayerView extends PlayerBase {
    void bindSource(MediaSource source, MediaPlayback.MediaCallback callback, MediaPlayback.MediaOptions mediaOptions);

    int getDuration();

    int getPosition();

    String getTitle();

    String getUrl();

    void onPrepare();

    void onStop();

    void setFilter(int type, float value, String titleTextSize);

    void setLooping(boolean looping);

    void setMode(int mode);

    void setMuted(boolean muted);

    void setProgress(int progress);

    void setSize(int width, int height);

    void setSurface(SurfaceTexture surfaceTexture);
}
