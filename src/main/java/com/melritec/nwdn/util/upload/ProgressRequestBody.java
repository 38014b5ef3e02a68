/*
 * Decorates an upload body: the type and length come from the wrapped body, and writeTo routes its
 * bytes through a counting sink that reports the running total.
 */
package com.melritec.nwdn.util.upload;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Wraps an upload body and reports the bytes written so far with each chunk.
 */
public class ProgressRequestBody extends RequestBody {
    private final RequestBody delegate;
    private final UploadProgressListener listener;

    public ProgressRequestBody(RequestBody delegate, UploadProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once before writing; a body of unknown length reports -1, and the listener then
        // gets -1 as the total.
        final long total = contentLength();
        // The buffer collects the wrapped body's writes, so the forwarding sink sees them in
        // chunks and the listener fires once per chunk, not per byte.
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                // The listener may be null; the bytes are still written.
                if (listener != null) {
                    listener.onProgress(written, total);
                }
            }
        });
        delegate.writeTo(counting);
        // Without this flush the last buffered chunk would reach neither the real sink nor the
        // listener.
        counting.flush();
    }
}
