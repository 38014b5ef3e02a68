/*
 * Builds small MP4 clips whose frames are solid colours, one colour per second, and makes them
 * readable under Robolectric. make writes the file, media wraps it as the album's MediaData, and
 * register decodes it again to fill the MediaMetadataRetriever shadow with frames and metadata.
 * register must therefore run on a file that make has finished. near lets tests compare decoded
 * colours, which lossy encoding moves off the exact values.
 */
package com.melritec.nwdn.pages.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.melritec.nwdn.widget.photoalbum.album.entity.MediaData;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jcodec.api.FrameGrab;
import org.jcodec.api.PictureWithMetadata;
import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.scale.ColorUtil;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/** Short test videos made with jcodec (H.264 in MP4), and their frames for Robolectric. */
public final class TestVideos {
    /** The colour of each second of a test video, in turn. */
    static final int[] COLOURS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
    static final int WIDTH = 64;
    static final int HEIGHT = 48;
    /**
     * At five frames per second a 4 s clip has 20 frames, stamped every 0.2 s.
     */
    private static final int FPS = 5;

    private TestVideos() {
    }

    /** A WIDTHxHEIGHT video of the given seconds, each second one colour of COLOURS. */
    public static File make(File file, int seconds) throws IOException {
        SequenceEncoder encoder = SequenceEncoder.createSequenceEncoder(file, FPS);
        for (int second = 0; second < seconds; second++) {
            // One picture per second, written FPS times, makes each colour last exactly one
            // second.
            Picture picture = Picture.create(WIDTH, HEIGHT, ColorSpace.RGB);
            // Colours wrap around: the fifth second (index 4) is red again.
            int colour = COLOURS[second % COLOURS.length];
            byte[] rgb = picture.getPlaneData(0);
            // Plane 0 is packed RGB, three bytes per pixel, so the step is 3. Red 255 is stored as
            // 127 and 0 as -128.
            for (int i = 0; i < rgb.length; i += 3) {
                // jcodec keeps samples as signed bytes, 128 below their value
                rgb[i] = (byte) (Color.red(colour) - 128);
                rgb[i + 1] = (byte) (Color.green(colour) - 128);
                rgb[i + 2] = (byte) (Color.blue(colour) - 128);
            }
            for (int frame = 0; frame < FPS; frame++) {
                encoder.encodeNativeFrame(picture);
            }
        }
        // Completes the MP4 so that FrameGrab can read the file back in register.
        encoder.finish();
        return file;
    }

    /**
     * Width, height and duration come from the constants and the caller, not from the file;
     * durationMs should match what was passed to make.
     */
    public static MediaData media(File video, long durationMs) {
        return new MediaData(video.getName(), Uri.fromFile(video), video.getPath(), 0, WIDTH, HEIGHT,
                video.length(), durationMs, "video/mp4");
    }

    /**
     * Robolectric has no media codecs: reads the video's frames back with jcodec and hands them to
     * the MediaMetadataRetriever shadow, by path and by URI, every 40 ms (the times the pickers ask
     * for), with the video's length and size.
     */
    public static void register(Context context, File video, long durationMs) throws Exception {
        // Frame timestamps in seconds, kept in step with frames by index.
        List<Double> times = new ArrayList<>();
        List<Bitmap> frames = new ArrayList<>();
        FrameGrab grab = FrameGrab.createFrameGrab(NIOUtils.readableChannel(video));
        for (PictureWithMetadata frame; (frame = grab.getNativeFrameWithMetadata()) != null; ) {
            times.add(frame.getTimestamp());
            frames.add(toBitmap(frame.getPicture()));
        }
        Uri uri = Uri.fromFile(video);
        // For each 40 ms step, up to and including durationMs, it picks the last frame stamped at
        // or before that time. The 1e-6 absorbs rounding, so a frame stamped exactly at the step
        // counts. For example, at 960 ms the 0.8 s red frame is chosen; at 1000 ms the 1.0 s green
        // frame is chosen.
        for (long ms = 0; ms <= durationMs; ms += 40) {
            int index = 0;
            while (index + 1 < times.size() && times.get(index + 1) <= ms / 1000.0 + 1e-6) {
                index++;
            }
            // The shadow keys frames in microseconds, as getFrameAtTime takes them, hence ms *
            // 1000.
            ShadowMediaMetadataRetriever.addFrame(video.getPath(), ms * 1000, frames.get(index));
            // Registered by path and by URI as well, since the retriever may be given either.
            ShadowMediaMetadataRetriever.addFrame(context, uri, ms * 1000, frames.get(index));
        }
        // Both sources get the same three keys; metadata picks the shadow's overload for the
        // source's type.
        for (Object source : new Object[]{video.getPath(), DataSource.toDataSource(context, uri)}) {
            metadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
            metadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(WIDTH));
            metadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(HEIGHT));
        }
    }

    private static void metadata(Object source, int key, String value) {
        if (source instanceof String) {
            ShadowMediaMetadataRetriever.addMetadata((String) source, key, value);
        } else {
            ShadowMediaMetadataRetriever.addMetadata((DataSource) source, key, value);
        }
    }

    private static Bitmap toBitmap(Picture frame) {
        // Decoded frames are usually not RGB, so the frame is converted first.
        Picture rgb = Picture.create(frame.getWidth(), frame.getHeight(), ColorSpace.RGB);
        ColorUtil.getTransform(frame.getColor(), ColorSpace.RGB).transform(frame, rgb);
        byte[] data = rgb.getPlaneData(0);
        // Output uses the cropped size, while indexing strides by the full decoded width, so any
        // padding columns are skipped. For example, with width 64, pixel (0,1) is at byte 192.
        int width = frame.getCroppedWidth();
        int height = frame.getCroppedHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = (y * rgb.getWidth() + x) * 3;
                // Adds 128 back, undoing the signed shift applied in make.
                pixels[y * width + x] = Color.rgb(data[i] + 128, data[i + 1] + 128, data[i + 2] + 128);
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /** Whether the colour is within the tolerance of the expected one on each channel. */
    static boolean near(int colour, int expected) {
        // Each channel must differ by less than 48. Yellow (255,255,0) decoded as (230,240,30)
        // passes; a difference of 48 does not.
        return Math.abs(Color.red(colour) - Color.red(expected)) < 48
                && Math.abs(Color.green(colour) - Color.green(expected)) < 48
                && Math.abs(Color.blue(colour) - Color.blue(expected)) < 48;
    }
}
