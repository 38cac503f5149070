// Stand-in for OkGo 3's POST request (com.lzy.okgo.request.PostRequest): a form post, or a
// multipart post when a parameter is a file; multipart sending reports upload progress.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class PostRequest<T> extends Request<T, PostRequest<T>> {
    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request build(Callback<T> callback) {
        RequestBody body;
        if (params.fileParamsMap.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
                multipart.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            for (Map.Entry<String, File> e : params.fileParamsMap.entrySet()) {
                File file = e.getValue();
                String type = URLConnection.guessContentTypeFromName(file.getName());
                multipart.addFormDataPart(e.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file));
            }
            // Only multipart bodies report upload progress here, so a form post never calls
            // uploadProgress, while OkGo wraps form bodies for progress too.
            body = new CountingBody(multipart.build(), callback);
        }
        return new okhttp3.Request.Builder().url(url).post(body).build();
    }

    /** Passes the body through and reports the bytes written to uploadProgress. */
    private static class CountingBody extends RequestBody {
        private final RequestBody body;
        private final Callback<?> callback;

        CountingBody(RequestBody body, Callback<?> callback) {
            this.body = body;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final Progress progress = new Progress();
            progress.totalSize = contentLength();
            progress.status = Progress.LOADING;
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    progress.add(byteCount);
                    final Progress now = progress.copy();
                    now.status = now.fraction >= 1f ? Progress.FINISH : Progress.LOADING;
                    // Every write posts a copy to the main thread with no throttling, unlike OkGo,
                    // which spaces progress updates out in time.
                    OkGo.getInstance().deliver(() -> callback.uploadProgress(now));
                }
            });
            body.writeTo(counting);
            counting.flush();
        }
    }
}
