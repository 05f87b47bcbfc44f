/*
 * Runnable with two unrelated jobs, chosen by constructor. The activity form (mode 0) loads one
 * image into the activity's bitmap cache. It tries a saved file first, otherwise downloads the url
 * with a fallback url. It downsamples the image, caches it under the primary url, saves the raw
 * bytes and posts the bitmap to an optional ImageView. The other form (mode 1) submits a request
 * to the host's executor and attaches a completion listener and an error handler to the returned
 * loader. Fields are typed as Object or Serializable so each mode can store its own types and cast
 * them back in run.
 */
package app.actions;

import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import android.widget.ImageView;

import com.montysounds.radio.MainActivity;

import futures.Loader;
import futures.ResultHandler;

import callbacks.Completion;

import common.Callback;

import playback.ErrorHandler;

import remote.Host;
import remote.Request;

import results.ResultSink;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;

public final class ImageLoader implements Runnable {
    public final int mode;
    public final ContextWrapper context;
    public final Object file;
    public final Serializable url;
    public final Object view;
    public final Object fallbackUrl;

    public ImageLoader(MainActivity activity, File file, String url, ImageView view, String fallbackUrl) {
        this.mode = 0;
        this.context = activity;
        this.file = file;
        this.url = url;
        this.view = view;
        this.fallbackUrl = fallbackUrl;
    }

    @Override
    public final void run() {
        switch (this.mode) {
    case 0:
        final MainActivity activity = (MainActivity) this.context;
        final File file = (File) this.file;
        final String url = (String) this.url;
        final ImageView img = (ImageView) this.view;
        final String fallbackUrl = (String) this.fallbackUrl;
        // Both the disk path and the download path store under url, never fallbackUrl, so an image
        // fetched from the fallback is cached under the primary key.
        LruCache cache = activity.bitmapCache;
        Bitmap bitmap = null;
        Bitmap cached = null;
        // A missing or zero-length file skips straight to downloading.
        if (file.exists() && file.length() != 0) {
            try {
                // decodeFile returns null for unreadable data, which also leads to a download. The
                // saved original bytes are downsampled like a download (see below).
                BitmapFactory.Options saved = new BitmapFactory.Options();
                saved.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), saved);
                int savedSample = 1;
                // Example: a 2000x1500 file halves to 1000x750, still wider than 768, then to
                // 500x375, so savedSample ends at 4.
                while (saved.outWidth / savedSample > 768 || saved.outHeight / savedSample > 768) {
                    savedSample *= 2;
                }
                // A fresh Options object drops inJustDecodeBounds, so this second decode returns
                // pixels instead of only dimensions.
                saved = new BitmapFactory.Options();
                saved.inSampleSize = savedSample;
                cached = BitmapFactory.decodeFile(file.getAbsolutePath(), saved);
            } catch (Exception e) {
                cached = null;
            }
        }
        if (cached != null) {
            // A disk hit neither downloads nor rewrites the file.
            cache.put(url, cached);
            if (img != null) {
                // The ImageView is updated via post on the view's thread. TaskRunnable mode 1
                // receives fallbackUrl along with the bitmap.
                img.post(new app.actions.TaskRunnable(img, fallbackUrl, cached, 1));
            }
            return;
        }

        byte[] bytes = MainActivity.downloadBytes(url, 7000);
        // The fallback is fetched only when the first attempt yields nothing and its url differs,
        // so an identical pair is requested once. The primary gets a 7000 limit and the fallback
        // 8000.
        if ((bytes == null || bytes.length == 0) && !url.equals(fallbackUrl)) {
            bytes = MainActivity.downloadBytes(fallbackUrl, 8000);
        }
        // When both attempts fail, nothing is cached, written or posted, and the view keeps what
        // it showed.
        if (bytes == null || bytes.length == 0) {
            return;
        }

        if (bytes != null && bytes.length != 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            // Downsample by powers of two until both sides fit within 768px
            int sample = 1;
            // The test is strictly greater, so a 768x768 image keeps sample 1 while a 769-wide one
            // gets 2.
            while (options.outWidth / sample > 768 || options.outHeight / sample > 768) {
                sample *= 2;
            }
            BitmapFactory.Options decode = new BitmapFactory.Options();
            decode.inSampleSize = Math.max(1, sample);
            // ARGB_8888 stores 4 bytes per pixel, so a 768x768 result takes 2,359,296 bytes.
            decode.inPreferredConfig = Bitmap.Config.ARGB_8888;
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, decode);
        }
        // Bytes that do not decode end the job here, before the file write, so undecodable data is
        // never saved to disk.
        if (bitmap == null) {
            return;
        }

        // The cache is filled before the write, so a failed write loses only the disk copy. Write
        // errors are ignored.
        cache.put(url, bitmap);
        if (bytes != null && bytes.length != 0) {
            // The original unsampled bytes are saved, which is why the disk path samples again
            // when it loads them.
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
                out.flush();
            } catch (Exception ignored) {
            }
        }
        if (img != null) {
            img.post(new app.actions.TaskRunnable(img, fallbackUrl, bitmap, 1));
        }
        return;

            default:
        final Host service = (Host) this.context;
        final Request request = (Request) this.file;
        final AtomicReference atomic = (AtomicReference) this.url;
        final ResultSink errorSink = (ResultSink) this.fallbackUrl;
        final Callback callback = (Callback) this.view;
        Loader loader = service.executor.submit(request);
        // Completion gets every object this task was given, so the result handling happens there
        // once the loader reports back.
        Completion listener = new Completion(atomic, callback, request, service, errorSink);
        ErrorHandler errorListener = new ErrorHandler(5, service);
        loader.addListener(new ResultHandler(loader, listener, 0), errorListener);
        return;
        }
    }

    /**
     * Values are stored under other names: the atomic reference goes into url, the callback into
     * view and the error sink into fallbackUrl. The casts in run's default branch follow this
     * mapping.
     */
    public ImageLoader(AtomicReference atomicReference, Callback callback, Request request, Host service, ResultSink errorSink) {
        this.mode = 1;
        this.context = service;
        this.file = request;
        this.url = atomicReference;
        this.fallbackUrl = errorSink;
        this.view = callback;
    }
}
