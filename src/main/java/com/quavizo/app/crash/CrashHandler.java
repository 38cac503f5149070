/*
 * Records uncaught exceptions and uploads them on a later run. init installs the single instance
 * as the default handler and keeps the handler it replaced. A crash appends a timestamp, the
 * thread name and the stack trace to crash.log in the app's files folder, then passes the
 * exception on. postErrorLog needs init first; it posts the file's text as "log" to "error_log".
 */
package com.quavizo.app.crash;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.quavizo.module.proxy.http.HttpData;
import com.quavizo.module.proxy.http.IHttpCallBack;
import com.quavizo.module.proxy.http.okgo.OkgoProxyImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Writes each uncaught exception to a log file; the next start sends the file to the server.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler instance = new CrashHandler();

    private Application application;
    private File logFile;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context, Application application) {
        this.application = application;
        logFile = new File(context.getFilesDir(), "crash.log");
        // This check stops a second init call from storing this handler as its own predecessor,
        // which would make uncaughtException call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace));
        // The file is opened in append mode, so crashes from several runs gather in it until an
        // upload succeeds.
        try (FileOutputStream out = new FileOutputStream(logFile, true)) {
            out.write((System.currentTimeMillis() + " " + thread.getName() + "\n" + trace + "\n")
                    .getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e("CrashHandler", "log not written", e);
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }

    /**
     * Sends the logs of earlier runs, once the app has started, and deletes them when the server
     * has them.
     */
    public void postErrorLog() {
        // There is nothing to send when init has not run or the file is missing or empty; a
        // missing file has length 0.
        if (logFile == null || logFile.length() == 0) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            Map<String, String> params = new HashMap<>();
            try {
                params.put("log", new String(Files.readAllBytes(logFile.toPath()), StandardCharsets.UTF_8));
            } catch (IOException e) {
                return;
            }
            new OkgoProxyImpl(application).post("error_log", params, new IHttpCallBack<HttpData>() {
                @Override
                public void onSuccess(HttpData data) {
                    // A failed or rejected upload keeps the file, so a later call sends it again
                    // along with any newer crashes.
                    if (data.isOk()) {
                        logFile.delete();
                    }
                }
            });
        });
    }
}
