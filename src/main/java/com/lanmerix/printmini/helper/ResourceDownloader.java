/*
 * Fetches server resources with one shared OkHttp client and stores them under the app's image or
 * font folder. getFilePath fixes each URL's local name; the blocking download returns a path at
 * once if the file exists and otherwise fetches, while the listener download always fetches on an
 * OkHttp thread and posts its progress and result through MainExecutor. Both end in save, which
 * checks the response, streams it to a temporary file and renames it.
 */
package com.lanmerix.printmini.helper;

import com.jallaza.dxapp.lib.async.MainExecutor;
import com.lanmerix.printmini.APP;
import com.lanmerix.printmini.bean.ResourceItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads images (type 1, into AppPathManager.getImageResource()) and fonts (type 2, into
 * getFontResource()).
 * Local name: the URL with the server's folder for the type (APP.BASE_URL_RES for images,
 * APP.BASE_URL_FONT for fonts) cut off, so "http://203.0.113.10/font/a.ttf" is stored as
 * resource_font/a.ttf, the same file the font lists find as new File(getFontResource(), resurl).
 * Any other URL is used whole as a relative path ("http://h/b.ttf" gives resource_font/http:/h/b.ttf),
 * which again equals new File(getFontResource(), resurl) for a resurl that is a full URL.
 * A download goes to "<name>.tmp" first and is renamed when complete, so a file that exists is whole.
 */
public class ResourceDownloader {
    private static final OkHttpClient client = new OkHttpClient();

    public interface OnDownloadListener {
        void onDownloadResult(boolean success, String path, String msg);

        void onDownloading(int percent);
    }

    private interface Progress {
        void onProgress(int percent);
    }

    public static String getFilePath(String url, int type) {
        // Any type other than 2 is treated as an image.
        String dir = type == 2 ? AppPathManager.getFontResource() : AppPathManager.getImageResource();
        String base = type == 2 ? APP.BASE_URL_FONT : APP.BASE_URL_RES;
        String name = url.startsWith(base) ? url.substring(base.length()) : url;
        return new File(dir, name).getPath();
    }

    public static boolean isFileExist(String url, int type) {
        return new File(getFilePath(url, type)).exists();
    }

    /**
     * Downloads on the calling thread (never the main thread) and returns the local path, at once
     * if the file is already there; "" on failure.
     */
    public static String download(String url, int type) {
        String path = getFilePath(url, type);
        // An existing file is returned without a network call.
        if (new File(path).exists()) {
            return path;
        }
        // try-with-resources closes the response, and with it the body, on every path.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            save(response, new File(path), null);
            return path;
        } catch (IOException | IllegalArgumentException e) {
            // IllegalArgumentException comes from Request.Builder.url for a URL it cannot parse.
            LogUtils.e("download " + url + " failed: " + e);
            return "";
        }
    }

    /**
     * Downloads in the background for the font list row item. The listener is called on the main
     * thread: onDownloading with each new percentage (when the size is known), then
     * onDownloadResult with the local path, or false, "" and the error.
     */
    public static void download(String url, int type, ResourceItem item, OnDownloadListener listener) {
        // Unlike the blocking download, this does not check for an existing file and always
        // fetches.
        String path = getFilePath(url, type);
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            // A bad URL is reported through MainExecutor too, so the listener gets its result the
            // same way as other failures.
            MainExecutor.getInstance().execute(() -> listener.onDownloadResult(false, "", e.getMessage()));
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MainExecutor.getInstance().execute(() -> listener.onDownloadResult(false, "", e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    // Each percentage reaches the listener on the main thread; save itself runs on
                    // OkHttp's callback thread.
                    save(r, new File(path), percent ->
                            MainExecutor.getInstance().execute(() -> listener.onDownloading(percent)));
                    MainExecutor.getInstance().execute(() -> listener.onDownloadResult(true, path, ""));
                } catch (IOException e) {
                    // save reports HTTP errors and rename failures as IOException, so those land
                    // here with their message.
                    MainExecutor.getInstance().execute(() -> listener.onDownloadResult(false, "", e.getMessage()));
                }
            }
        });
    }

    private static void save(Response response, File file, Progress progress) throws IOException {
        ResponseBody body = response.body();
        // Any status outside 200 to 299 fails before a file is touched.
        if (!response.isSuccessful() || body == null) {
            throw new IOException("HTTP " + response.code());
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        File tmp = new File(file.getPath() + ".tmp");
        // contentLength is -1 when the server sends no length; total > 0 then skips progress but
        // the copy still runs.
        long total = body.contentLength();
        long done = 0;
        int lastPercent = -1;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmp)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                if (progress != null && total > 0) {
                    // Example: 4096 of 10000 bytes gives 40; the long product avoids int overflow
                    // for large files.
                    int percent = (int) (done * 100 / total);
                    // Only changes are reported, so the listener sees each percentage at most
                    // once.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        progress.onProgress(percent);
                    }
                }
            }
        } catch (IOException e) {
            // A broken copy leaves no temporary file behind before the error goes on.
            tmp.delete();
            throw e;
        }
        // The final name appears only after the copy completes, which is what makes isFileExist
        // mean a whole file.
        if (!tmp.renameTo(file)) {
            tmp.delete();
            throw new IOException("cannot store " + file);
        }
    }
}
