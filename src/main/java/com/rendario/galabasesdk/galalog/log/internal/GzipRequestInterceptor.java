/*
 * Compresses request bodies of at least the given size with gzip and marks them with
 * Content-Encoding; smaller bodies go out as they are.
 */
package com.rendario.galabasesdk.galalog.log.internal;

import java.io.IOException;
import java.util.zip.GZIPOutputStream;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * An OkHttp interceptor that reads a large enough request body fully into memory, gzips it and
 * sends a rebuilt request with the compressed body and a Content-Encoding header. Any other
 * request passes through unchanged.
 */
public class GzipRequestInterceptor implements Interceptor {
    private final long minLengthInBytes;

    public GzipRequestInterceptor(long minLengthInBytes) {
        this.minLengthInBytes = minLengthInBytes;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody body = request.body();
        // contentLength() is -1 when the length is unknown, so such a body falls below any
        // positive minimum and goes out as it is. With a minimum of 1024, an 800-byte body is also
        // sent uncompressed. A request that already names an encoding is never compressed again.
        if (body == null || request.header("Content-Encoding") != null || body.contentLength() < minLengthInBytes) {
            return chain.proceed(request);
        }
        Buffer plain = new Buffer();
        body.writeTo(plain);
        Buffer zipped = new Buffer();
        // Closing the gzip stream writes the gzip trailer, so the zipped buffer is read only after
        // this block ends.
        try (GZIPOutputStream gzip = new GZIPOutputStream(zipped.outputStream())) {
            plain.copyTo(gzip);
        }
        // The new body keeps the original content type, and its length is the compressed length.
        RequestBody gzipped = RequestBody.create(zipped.readByteString(), body.contentType());
        return chain.proceed(request.newBuilder()
                .header("Content-Encoding", "gzip")
                .method(request.method(), gzipped)
                .build());
    }
}
