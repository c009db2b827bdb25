/*
 * OkHttp interceptor that gzip-compresses request bodies. Requests without a body, or that already
 * carry a Content-Encoding header, pass through unchanged. Other requests get Content-Encoding:
 * gzip and a body that is compressed once into memory, so the request goes out with a known
 * length.
 */
package com.brivino;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

class GzipRequestInterceptor implements Interceptor {

    /**
     * Writes the whole body into memory so contentLength is exact instead of -1. snapshot leaves
     * the buffer intact, so the result can be written more than once.
     */
    private RequestBody forceContentLength(RequestBody requestBody)
            throws IOException {
        final Buffer buffer = new Buffer();
        requestBody.writeTo(buffer);
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return requestBody.contentType();
            }

            @Override
            public long contentLength() {
                return buffer.size();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                sink.write(buffer.snapshot());
            }
        };
    }

    /**
     * Compresses lazily: each call to writeTo compresses the wrapped body again.
     */
    private RequestBody gzip(final RequestBody body) {
        return new RequestBody() {
            @Override public MediaType contentType() {
                return body.contentType();
            }

            @Override public long contentLength() {
                return -1; // We don't know the compressed length in advance!
            }

            @Override public void writeTo(BufferedSink sink) throws IOException {
                // Closing finishes the gzip stream and writes its trailer; without it the
                // compressed output would be incomplete.
                BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzipSink);
                gzipSink.close();
            }
        };
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // Skipping bodies that already have an encoding prevents compressing a body twice.
        if (originalRequest.body() == null || originalRequest.header("Content-Encoding") != null) {
            return chain.proceed(originalRequest);
        }

        // forceContentLength wraps gzip, so compression runs once, right here, into a buffer, and
        // the sent body reports its exact compressed length instead of -1.
        Request compressedRequest = originalRequest.newBuilder()
                .header("Content-Encoding", "gzip")
                .method(originalRequest.method(), forceContentLength(gzip(originalRequest.body())))
                .build();
        return chain.proceed(compressedRequest);
    }
}
