/*
 * All the work starts in the constructor. It resolves pdf/<fileName> under the app's private files
 * folder, then a new thread fetches the URL and posts the outcome back through a main-looper
 * Handler. The static helpers use the same folder and naming rule, so a caller can check
 * isFileAvailable for a cached copy and turn it into a file Uri with getFilePathUri before
 * deciding to download. No shared state is kept between tasks beyond the files on disk.
 */
package com.org.vedapp.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a PDF off the main thread into the app's PDF folder, and hands the saved file, or
 * null when the download fails, to the listener on the main thread.
 */
public class DownloadTask {

    public interface DownloadFileListener {
        void downloadFileFun(File file);
    }

    public DownloadTask(Context context, DownloadFileListener listener, String fileName, String url) {
        // The path is resolved here on the calling thread, so the worker thread needs only the
        // File and never touches the Context.
        File file = getFile(context, fileName);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            File saved = download(url, file) ? file : null;
            // Nothing cancels this post, so the listener is still called after the screen that
            // started the download has been closed.
            mainHandler.post(() -> listener.downloadFileFun(saved));
        }).start();
    }

    /**
     * Leaves no partial file behind when the download fails.
     */
    private static boolean download(String url, File file) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than exactly 200 returns false before a file is created. For
            // example, the test server's 404 for a missing PDF leaves nothing on disk.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                return false;
            }
            // Creates the pdf folder the first time a download gets its 200 response. Its presence
            // is what isFileFolderAvailable reports.
            file.getParentFile().mkdirs();
            // Both streams are closed even when a read or write throws. The exception then reaches
            // the catch, which deletes the partly written file.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // Copies 8 KB at a time until read returns -1 at end of stream. Only the count
                // actually read is written, so a final chunk of 100 bytes writes 100 bytes.
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                }
            }
            return true;
        } catch (IOException e) {
            // This also runs when connecting fails before any file exists, in which case delete
            // just returns false. A file of the same name cached earlier is deleted too when its
            // re-download fails.
            file.delete();
            return false;
        }
    }

    private static File getFolder(Context context) {
        return new File(context.getFilesDir(), "pdf");
    }

    private static File getFile(Context context, String fileName) {
        return new File(getFolder(context), fileName);
    }

    /**
     * True once any download has reached its 200 response, even if that download then failed and
     * its file was deleted.
     */
    public static boolean isFileFolderAvailable(Context context) {
        return getFolder(context).isDirectory();
    }

    public static boolean isFileAvailable(Context context, String fileName) {
        // Checks only that a regular file exists. It is false for a missing path and for a
        // directory of that name.
        return getFile(context, fileName).isFile();
    }

    public static Uri getFilePathUri(Context context, String fileName) {
        // Builds a file Uri for the path whether or not the file exists.
        return Uri.fromFile(getFile(context, fileName));
    }
}
