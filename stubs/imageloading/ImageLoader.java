// Stands in for the image loader (Glide's role): loads files, uris, resources and http(s) urls (through OkHttp) into ImageViews.
package imageloading;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import imageoptions.ImageOptions;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Loads images into ImageViews: with() wraps the loader in a request manager, and
 * ImageRequest.into() calls load(). load() tags the view with a fresh token in a weak map and
 * shows resource ids at once. It serves a hit from the memory LRU, keyed by model and target size,
 * or else shows the placeholder. On a miss it decodes on a three-thread daemon pool, caches the
 * bitmap, and posts back to the main thread. There it sets the bitmap only if the view still holds
 * the same token. decode() chooses by prefix: http(s) goes through a SHA-1-named disk cache and
 * OkHttp, content/file/android.resource uris through the ContentResolver, and anything else as a
 * file path.
 */
public final class ImageLoader {
    private static final String TAG = "ImageLoader";
    private static ImageLoader instance;

    final Context appContext;
    final File diskCacheDir;
    final LruCache<String, Bitmap> memoryCache;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    final Map<ImageView, Object> pending = new WeakHashMap<>();
    final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "image-loader");
            thread.setDaemon(true);
            return thread;
        }
    });
    OkHttpClient client;

    private ImageLoader(Context appContext) {
        this.appContext = appContext;
        this.diskCacheDir = new File(appContext.getCacheDir(), "image_cache");
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        this.memoryCache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return Math.max(1, value.getByteCount() / 1024);
            }
        };
    }

    /**
     * The loader of this application, with its memory and disk caches.
     */
    public static synchronized ImageLoader get(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.appContext != app) {
            instance = new ImageLoader(app);
        }
        return instance;
    }

    public static ImageRequestManager with(Context context) {
        return new ImageRequestManager(get(context), context);
    }

    public void clearMemory() {
        memoryCache.evictAll();
    }

    /**
     * Deletes the downloaded images. Runs on any thread.
     */
    public void clearDiskCache() {
        File[] files = diskCacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    void load(Context context, final Object model, ImageOptions options, final ImageView view) {
        final Object token = new Object();
        pending.put(view, token);
        if (model instanceof Integer) {
            view.setImageResource((Integer) model);
            return;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        final int width = view.getWidth() > 0 ? view.getWidth() : metrics.widthPixels;
        final int height = view.getHeight() > 0 ? view.getHeight() : metrics.heightPixels;
        final String key = model + "|" + width + "x" + height;
        Bitmap cached = memoryCache.get(key);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        if (options.getPlaceholder() != 0) {
            view.setImageResource(options.getPlaceholder());
        } else {
            view.setImageDrawable(null);
        }
        if (model == null) {
            return;
        }
        final Context resolver = context;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(resolver, model, width, height);
                if (bitmap != null) {
                    memoryCache.put(key, bitmap);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (pending.get(view) == token) {
                            pending.remove(view);
                            if (bitmap != null) {
                                view.setImageBitmap(bitmap);
                            }
                        }
                    }
                });
            }
        });
    }

    Bitmap decode(Context context, Object model, int width, int height) {
        try {
            String text = model.toString();
            if (text.startsWith("http://") || text.startsWith("https://")) {
                byte[] bytes = download(text);
                return bytes == null ? null : decodeBytes(bytes, width, height);
            }
            if (text.startsWith("content:") || text.startsWith("file:") || text.startsWith("android.resource:")) {
                return decodeUri(context, Uri.parse(text), width, height);
            }
            return decodeFile(new File(text), width, height);
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot load " + model, e);
            return null;
        }
    }

    /**
     * An image file, or the first frame of a video file.
     */
    Bitmap decodeFile(File file, int width, int height) throws IOException {
        if (!file.isFile()) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        if (bounds.outWidth > 0) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = sampleSize(bounds, width, height);
            return BitmapFactory.decodeFile(file.getPath(), opts);
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getPath());
            Bitmap frame = retriever.getFrameAtTime();
            return frame == null ? null : scaleDown(frame, width, height);
        } finally {
            retriever.release();
        }
    }

    Bitmap decodeUri(Context context, Uri uri, int width, int height) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return decodeFile(new File(uri.getPath()), width, height);
        }
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            return null;
        }
        byte[] bytes;
        try {
            bytes = readAll(in);
        } finally {
            in.close();
        }
        return decodeBytes(bytes, width, height);
    }

    Bitmap decodeBytes(byte[] bytes, int width, int height) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sampleSize(bounds, width, height);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
    }

    static int sampleSize(BitmapFactory.Options bounds, int width, int height) {
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        return sample;
    }

    static Bitmap scaleDown(Bitmap bitmap, int width, int height) {
        float scale = Math.min(1f, Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight()));
        if (scale >= 1f) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * The body of url, from the disk cache when cached, else fetched with OkHttp (and cached).
     */
    byte[] download(String url) throws IOException {
        File cached = new File(diskCacheDir, sha1(url));
        if (cached.isFile()) {
            try (InputStream in = new FileInputStream(cached)) {
                return readAll(in);
            }
        }
        byte[] bytes;
        try (Response response = client().newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                Log.w(TAG, "http " + response.code() + " for " + url);
                return null;
            }
            bytes = body.bytes();
        }
        if (diskCacheDir.isDirectory() || diskCacheDir.mkdirs()) {
            File part = new File(diskCacheDir, cached.getName() + ".part");
            try (OutputStream out = new FileOutputStream(part)) {
                out.write(bytes);
            }
            part.renameTo(cached);
        }
        return bytes;
    }

    synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static String sha1(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            return Integer.toHexString(text.hashCode());
        }
    }
}
