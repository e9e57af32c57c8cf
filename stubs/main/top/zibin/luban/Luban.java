// Stand-in for the Luban image compressor (not served): off the main thread, samples a picture down by its long side and writes it as JPEG (quality 60) into the target folder; small files (ignoreBy KB) and filtered ones come back as they are.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<Uri> sources = new ArrayList<>();
        private int ignoreBy = 100;
        private String targetDir;
        private CompressionPredicate predicate;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder load(Uri uri) {
            sources.add(uri);
            return this;
        }

        public Builder load(File file) {
            sources.add(Uri.fromFile(file));
            return this;
        }

        public Builder load(String path) {
            sources.add(Uri.fromFile(new File(path)));
            return this;
        }

        public Builder ignoreBy(int kb) {
            this.ignoreBy = kb;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            this.predicate = predicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each source gets its own thread in this stub, so several pictures compress at once and
         * onSuccess calls can arrive in any order, unlike Luban, which compresses them one after
         * another on a serial executor.
         */
        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            for (final Uri source : sources) {
                main.post(() -> {
                    if (listener != null) {
                        listener.onStart();
                    }
                });
                new Thread(() -> {
                    try {
                        final File result = compress(source);
                        main.post(() -> {
                            if (listener != null) {
                                listener.onSuccess(result);
                            }
                        });
                    } catch (final Throwable e) {
                        main.post(() -> {
                            if (listener != null) {
                                listener.onError(e);
                            }
                        });
                    }
                }, "luban").start();
            }
        }

        private File compress(Uri source) throws Exception {
            String path = source.getPath();
            boolean isFile = "file".equals(source.getScheme());
            if (isFile && predicate != null && !predicate.apply(path)) {
                return new File(path);
            }
            if (isFile && new File(path).length() <= ((long) ignoreBy << 10)) {
                return new File(path);
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = open(source)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = computeSize(bounds.outWidth, bounds.outHeight);
            Bitmap bitmap;
            try (InputStream in = open(source)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                throw new IllegalArgumentException("Not an image: " + source);
            }
            File dir = targetDir != null ? new File(targetDir) : new File(context.getCacheDir(), "luban_disk_cache");
            dir.mkdirs();
            File out = new File(dir, System.currentTimeMillis() + (int) (Math.random() * 1000) + ".jpg");
            try (OutputStream os = new FileOutputStream(out)) {
                // No EXIF rotation is applied before writing here, unlike Luban, which turns a
                // JPEG to its stored orientation first, so a photo taken rotated keeps its
                // unrotated pixels in this output.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, os);
            }
            return out;
        }

        private InputStream open(Uri uri) throws Exception {
            if ("file".equals(uri.getScheme())) {
                return new FileInputStream(uri.getPath());
            }
            return context.getContentResolver().openInputStream(uri);
        }

        private static int computeSize(int srcWidth, int srcHeight) {
            srcWidth = srcWidth % 2 == 1 ? srcWidth + 1 : srcWidth;
            srcHeight = srcHeight % 2 == 1 ? srcHeight + 1 : srcHeight;
            int longSide = Math.max(srcWidth, srcHeight);
            int shortSide = Math.min(srcWidth, srcHeight);
            if (longSide <= 0) {
                return 1;
            }
            float scale = (float) shortSide / longSide;
            if (scale <= 1 && scale > 0.5625) {
                if (longSide < 1664) {
                    return 1;
                } else if (longSide < 4990) {
                    return 2;
                } else if (longSide < 10240) {
                    return 4;
                }
                return Math.max(1, longSide / 1280);
            } else if (scale <= 0.5625 && scale > 0.5) {
                return Math.max(1, longSide / 1280);
            }
            return Math.max(1, (int) Math.ceil(longSide / (1280.0 / scale)));
        }
    }
}
