/*
 * Builds the OkHttp client used by Retrofit: fixed timeouts, no retry on connection failure, and
 * three application interceptors run in the order added. ParamsInterceptor runs first.
 * LogInterceptor then logs the request it produced and the response. GzipRequestInterceptor
 * compresses last, so the logs show the uncompressed body. The logging interceptor buffers the
 * whole response body and logs a copy, leaving it readable for Retrofit.
 */
package com.dz.module.common.data.network;

import com.dz.module.base.utils.Logger;
import com.dz.module.common.data.network.interceptor.ParamsInterceptor;

import java.io.EOFException;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.GzipSink;
import okio.Okio;

public class OkHttpClientFactory {

    static class LogInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            String requestUrl = request.url().toString();
            String requestMethod = request.method();
            long startNs = System.nanoTime();
            Logger.log(String.format(Locale.getDefault(), "Sending %s request [url = %s]%n%s", requestMethod, requestUrl, request.headers()));

            RequestBody requestBody = request.body();
            if (requestBody != null) {
                StringBuilder sb = new StringBuilder("Request Body [");
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);

                Charset charset = Charset.forName("UTF-8");
                MediaType contentType = requestBody.contentType();
                // Uses the body's declared charset when there is one, UTF-8 otherwise.
                if (contentType != null && charset != null) {
                    charset = contentType.charset(charset);
                }

                // Binary bodies are logged only as content type and length.
                if (isPrintable(buffer)) {
                    sb.append(buffer.readString(charset));
                    sb.append(" (Content-Type = ").append(contentType != null ? contentType.toString() : "");
                    sb.append(",").append(requestBody.contentLength()).append("-byte body)");
                } else {
                    sb.append(" (Content-Type = ").append(contentType != null ? contentType.toString() : "");
                    sb.append(",binary ").append(requestBody.contentLength()).append("-byte body omitted)");
                }

                sb.append("]");
                String bodyLog = sb.toString();
                try {
                    // Decoding turns form encoding such as a%3D1 into a=1 in the log, and also
                    // turns + into a space.
                    bodyLog = URLDecoder.decode(bodyLog, "UTF-8");
                } catch (IllegalArgumentException e) {
                    // Not URL-encoded text, so it is logged as is.
                }
                Logger.log(String.format(Locale.getDefault(), "%s %s", requestMethod, bodyLog));
            }

            Response response = chain.proceed(request);

            // The value is in nanoseconds; dividing by 1e6 below gives milliseconds, so 2,500,000
            // ns logs as 2.5ms.
            long tookMs = (System.nanoTime() - startNs);
            Logger.log(String.format("Received response for %s in %.1fms%n%s", response.request().url(),
                    tookMs / 1e6, response.headers()));

            Logger.log(String.format(Locale.CHINA, "Received response is %s ,message[%s],code[%d]",
                    response.isSuccessful() ? "success" : "fail", response.message(), response.code()));

            ResponseBody responseBody = response.body();
            BufferedSource source = responseBody.source();
            // Requesting Long.MAX_VALUE buffers the body up to the end of the stream; reading from
            // a clone then logs it without consuming what Retrofit will read.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();

            // Without a declared charset the platform default is used here, unlike the request
            // side's UTF-8.
            Charset charset = Charset.defaultCharset();
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(charset);
            }
            String bodyString = buffer.clone().readString(charset);
            Logger.log("Received response json string %s");
            Logger.logJson(bodyString);

            return response;
        }

        /**
         * Examines at most 16 code points from the first 64 bytes; any control character that is
         * not whitespace marks the body as binary, and an empty buffer counts as printable. A
         * multi-byte character cut off at the 64-byte limit raises EOFException, which also counts
         * as binary.
         */
        public boolean isPrintable(Buffer buffer) {
            try {
                Buffer prefix = new Buffer();
                long byteCount = buffer.size() < 64 ? buffer.size() : 64;
                buffer.copyTo(prefix, 0, byteCount);
                for (int i = 0; i < 16; i++) {
                    if (prefix.exhausted()) {
                        break;
                    }
                    int codePoint = prefix.readUtf8CodePoint();
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false;
                    }
                }
                return true;
            } catch (EOFException e) {
                return false;
            }
        }
    }

    static class GzipRequestInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            // Requests without a body, or with a Content-Encoding already set, pass through
            // unchanged, so nothing is compressed twice.
            if (originalRequest.body() == null || originalRequest.header("Content-Encoding") != null) {
                return chain.proceed(originalRequest);
            }
            Request compressedRequest = originalRequest.newBuilder()
                    .header("Content-Encoding", "gzip")
                    .method(originalRequest.method(), gzip(originalRequest.body()))
                    .build();
            return chain.proceed(compressedRequest);
        }

        private RequestBody gzip(final RequestBody body) {
            return new RequestBody() {
                @Override
                public MediaType contentType() {
                    Logger.log("gzip!");
                    return body.contentType();
                }

                @Override
                public long contentLength() {
                    // A length of -1 makes OkHttp send the body with chunked transfer encoding.
                    return -1; // 无法提前知道压缩后的数据大小
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                    body.writeTo(gzipSink);
                    // Closing the gzip sink writes the gzip trailer; without it the server would
                    // receive an incomplete stream.
                    gzipSink.close();
                }
            };
        }
    }

    public static OkHttpClient createClient() {
        // Each call builds a new client with its own connection pool; RetrofitClient calls this
        // once for each service class it caches.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .addInterceptor(new ParamsInterceptor())
                .addInterceptor(new LogInterceptor())
                .addInterceptor(new GzipRequestInterceptor())
                .build();
        return client;
    }
}
