package com.soltevio.wanzhongyixin.common.net;

import com.soltevio.wanzhongyixin.dialog.ProgressCallback;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Wraps an upload body and counts the bytes written. When the callback is a ProgressCallback
 * it gets onStart, progress(written, total, percent 0..100) and onComplete, on OkHttp's thread.
 */
public class FileRequestBody extends RequestBody {

    private final RequestBody delegate;
    private final ProgressCallback callback;

    public FileRequestBody(RequestBody delegate, ECallback callback) {
        this.delegate = delegate;
        // Any other callback type, or null, is dropped here, so writeTo takes the plain path and
        // reports nothing.
        this.callback = callback instanceof ProgressCallback ? (ProgressCallback) callback : null;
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
        // With no callback the delegate writes straight to the real sink, with no counting layer
        // in between.
        if (callback == null) {
            delegate.writeTo(sink);
            return;
        }
        // An unknown length (-1) or 0 keeps the reported percent at 0, while the written count
        // still grows.
        final long total = contentLength();
        callback.onStart();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                // Example: with total 2000 and four 500-byte chunks, the callback sees 25, 50, 75
                // and 100 percent.
                callback.progress(written, total, total > 0 ? written * 100f / total : 0);
            }
        });
        delegate.writeTo(counting);
        // The flush pushes bytes still held in the counting buffer down to the real sink, so the
        // last progress call happens before onComplete. A write that throws skips onComplete, so
        // onComplete only follows a fully written body.
        counting.flush();
        callback.onComplete();
    }
}
