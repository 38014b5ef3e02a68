/*
 * Stand-in for EpMedia's EpEditor (VideoHandle, not served: an FFmpeg wrapper with native code).
 * exec cuts the EpVideo's clip out of an MP4 file for real, handing on to the served mp4parser
 * muxer (the cut starts at the key frame at or before the clip's start, as a stream copy does).
 * execCmd would run an FFmpeg command line: there is no FFmpeg here, so it reports a failure.
 */
package VideoHandle;

import org.mp4parser.Container;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.muxer.tracks.ClippedTrack;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class EpEditor {

    public static class OutputOption {
        final String outPath;

        public OutputOption(String outPath) {
            this.outPath = outPath;
        }
    }

    /** Writes the clip of the video to the output's path on a background thread. */
    public static void exec(EpVideo video, OutputOption output, OnEditorListener listener) {
        new Thread(() -> {
            try {
                double start = Math.max(0, video.clipStart);
                double end = video.clipDuration < 0 ? Double.MAX_VALUE : start + video.clipDuration;
                clip(video.path, output.outPath, start, end);
                listener.onProgress(1f);
                listener.onSuccess();
            } catch (IOException | RuntimeException e) {
                listener.onFailure();
            }
        }, "ep-editor").start();
    }

    /** An FFmpeg command line: not available here. */
    public static void execCmd(String cmd, long duration, OnEditorListener listener) {
        listener.onFailure();
    }

    /** Copies the samples of every track between startSec and endSec into a new MP4 file. */
    public static void clip(String in, String out, double startSec, double endSec) throws IOException {
        Movie movie = MovieCreator.build(in);
        List<Track> tracks = movie.getTracks();
        movie.setTracks(new java.util.ArrayList<>());
        // a video track can only start at a key frame: the cut moves back to the one before start
        for (Track track : tracks) {
            if (track.getSyncSamples() != null && track.getSyncSamples().length > 0) {
                startSec = keyFrameTime(track, startSec);
                break;
            }
        }
        for (Track track : tracks) {
            long[] range = sampleRange(track, startSec, endSec);
            movie.addTrack(new ClippedTrack(track, range[0], range[1]));
        }
        Container container = new DefaultMp4Builder().build(movie);
        try (FileOutputStream stream = new FileOutputStream(out)) {
            container.writeContainer(stream.getChannel());
        }
    }

    private static double keyFrameTime(Track track, double startSec) {
        long[] sync = track.getSyncSamples();
        long[] durations = track.getSampleDurations();
        double time = 0;
        double best = 0;
        for (int sample = 0; sample < durations.length; sample++) {
            if (time > startSec) {
                break;
            }
            if (Arrays.binarySearch(sync, sample + 1) >= 0) {
                best = time;
            }
            time += (double) durations[sample] / track.getTrackMetaData().getTimescale();
        }
        return best;
    }

    /** [first sample, end sample) whose start times fall within [startSec, endSec). */
    private static long[] sampleRange(Track track, double startSec, double endSec) {
        long[] durations = track.getSampleDurations();
        double time = 0;
        long first = -1;
        long end = durations.length;
        for (int sample = 0; sample < durations.length; sample++) {
            if (first < 0 && time >= startSec) {
                first = sample;
            }
            if (time >= endSec) {
                end = sample;
                break;
            }
            time += (double) durations[sample] / track.getTrackMetaData().getTimescale();
        }
        return new long[]{first < 0 ? durations.length : first, end};
    }
}
