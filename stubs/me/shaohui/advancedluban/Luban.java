// Stand-in for AdvancedLuban (me.shaohui.advancedluban.Luban): compresses images to JPEG with
// Bitmap.compress on a background thread, scaling them down and lowering the quality until each
// file fits the size asked for, and writes them to the app's cache folder.
package me.shaohui.advancedluban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Luban {
    public static final int THIRD_GEAR = 3;

    private final Context context;
    private final List<File> files;
    private int gear = THIRD_GEAR;
    private int maxSizeKb;

    private Luban(Context context, List<File> files) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.files = new ArrayList<>(files);
    }

    public static Luban compress(Context context, List<File> files) {
        return new Luban(context, files);
    }

    public Luban putGear(int gear) {
        this.gear = gear;
        return this;
    }

    /** Largest size of each result, in kB (200 when not set). */
    public Luban setMaxSize(int maxSizeKb) {
        this.maxSizeKb = maxSizeKb;
        return this;
    }

    public void launch(final OnMultiCompressListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        listener.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<File> out = new ArrayList<>();
                try {
                    for (File file : files) {
                        out.add(compressOne(file));
                    }
                } catch (final Throwable e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(out);
                    }
                });
            }
        }, "luban").start();
    }

    private File compressOne(File file) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image: " + file);
        }
        // The third gear keeps the long side under 2560 px; other gears keep the size.
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        int limit = gear == THIRD_GEAR ? 1280 : Integer.MAX_VALUE;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        while (longSide / (opts.inSampleSize * 2) >= limit) {
            opts.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), opts);
        if (bitmap == null) {
            throw new IOException("cannot decode " + file);
        }
        long maxBytes = (maxSizeKb > 0 ? maxSizeKb : 200) * 1024L;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        while (true) {
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            if (bytes.size() <= maxBytes || quality <= 10) {
                if (bytes.size() <= maxBytes || bitmap.getWidth() <= 100) {
                    break;
                }
                // The lowest quality is still too large: halve the picture and start again.
                Bitmap smaller = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2,
                        Math.max(1, bitmap.getHeight() / 2), true);
                bitmap.recycle();
                bitmap = smaller;
                quality = 90;
                continue;
            }
            quality -= 10;
        }
        bitmap.recycle();
        File dir = new File(context.getCacheDir(), "luban");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File target = new File(dir, System.nanoTime() + ".jpg");
        FileOutputStream fos = new FileOutputStream(target);
        try {
            bytes.writeTo(fos);
        } finally {
            fos.close();
        }
        return target;
    }
}
