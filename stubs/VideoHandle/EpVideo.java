/*
 * Stand-in for EpMedia's EpVideo (VideoHandle, not served): a source video and the part of it to
 * keep.
 */
package VideoHandle;

public class EpVideo {
    final String path;
    float clipStart = -1;
    float clipDuration = -1;

    public EpVideo(String path) {
        this.path = path;
    }

    /** Keeps duration seconds from start (seconds). */
    public EpVideo clip(float start, float duration) {
        clipStart = start;
        clipDuration = duration;
        return this;
    }
}
