/*
 * Static pass-through helpers, each making one call on a platform or library object and returning
 * its result unchanged; they keep no state and can be called in any order.
 */
package androidx.transition;

import android.content.Context;
import android.content.res.TypedArray;
import android.media.MediaCodecInfo;
import android.media.MediaParser.InputReader;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.io.IOException;

public final class CanvasUtils$$ExternalSyntheticApiModelOutline0 {
    /**
     * Has an empty body, so a call has no effect.
     */
    public static void m() {
    }

    /**
     * Returns what the reader's read gives for up to i2 bytes written into bArr from offset i; any
     * IOException reaches the caller unchanged.
     */
    public static int m(InputReader inputReader, byte[] bArr, int i, int i2) throws IOException {
        return inputReader.read(bArr, i, i2);
    }

    public static long m(InputReader inputReader) {
        return inputReader.getLength();
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint m(int i, int i2, int i3) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(i, i2, i3);
    }

    /**
     * An argument that is not an InputReader throws ClassCastException, while null passes through
     * as null.
     */
    public static InputReader m(Object obj) {
        return (InputReader) obj;
    }

    /**
     * The six arguments reach the view in the same order they are received.
     */
    public static void m(RecyclerView recyclerView, Context context, int[] iArr, AttributeSet attributeSet, TypedArray typedArray, int i, int i2) {
        recyclerView.saveAttributeDataForStyleable(context, iArr, attributeSet, typedArray, i, i2);
    }

    public static void m(ViewPager2 viewPager2, Context context, int[] iArr, AttributeSet attributeSet, TypedArray typedArray, int i, int i2) {
        viewPager2.saveAttributeDataForStyleable(context, iArr, attributeSet, typedArray, i, i2);
    }
}
