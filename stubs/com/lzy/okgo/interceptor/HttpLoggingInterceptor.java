// Stand-in for OkGo 3's logging interceptor (com.lzy.okgo.interceptor.HttpLoggingInterceptor):
// writes each request and answer to java.util.logging under the given tag, at the chosen level of
// detail.
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

public class HttpLoggingInterceptor implements Interceptor {
    public enum Level { NONE, BASIC, HEADERS, BODY }

    private final Logger logger;
    private Level printLevel = Level.NONE;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    /** The java.util.logging level the lines are written at. */
    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel == Level.NONE) {
            return chain.proceed(request);
        }
        StringBuilder log = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url());
        if (printLevel != Level.BASIC) {
            log.append('\n').append(request.headers());
        }
        if (printLevel == Level.BODY && request.body() != null && !isMultipart(request)) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            log.append(buffer.readUtf8()).append('\n');
        }
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log(colorLevel, log.append("<-- HTTP FAILED: ").append(e).toString());
            throw e;
        }
        log.append("\n<-- ").append(response.code()).append(' ').append(response.message())
                .append(" (").append((System.nanoTime() - start) / 1000000).append(" ms)");
        if (printLevel != Level.BASIC) {
            log.append('\n').append(response.headers());
        }
        if (printLevel == Level.BODY && isText(response.body().contentType())) {
            log.append(response.peekBody(1024 * 1024).string());
        }
        logger.log(colorLevel, log.toString());
        return response;
    }

    /** Text, JSON and HTML bodies are written; files are not. */
    private static boolean isText(okhttp3.MediaType type) {
        return type != null && ("text".equals(type.type()) || type.subtype().contains("json") || type.subtype().contains("html"));
    }

    private static boolean isMultipart(Request request) {
        return request.body().contentType() != null && "multipart".equals(request.body().contentType().type());
    }
}
