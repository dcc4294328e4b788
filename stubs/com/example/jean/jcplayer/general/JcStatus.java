// Stand-in for jcplayer's JcStatus: where playback of the current audio is, in milliseconds.
package com.example.jean.jcplayer.general;

public class JcStatus {
    private final long currentPosition;
    private final long duration;

    public JcStatus(long currentPosition, long duration) {
        this.currentPosition = currentPosition;
        this.duration = duration;
    }

    public long getCurrentPosition() { return currentPosition; }

    public long getDuration() { return duration; }
}
