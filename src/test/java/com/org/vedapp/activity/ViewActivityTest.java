/*
 * Robolectric tests of the PDF screen against the test backend. They check four cases: a part is
 * downloaded and then read from the cache when storage is enough, streamed without saving when
 * storage is low, streamed after a failed download, and closing during a load leaves no dialog
 * showing. Page counts come from a PDFView that reads the document with PDFBox, so pageCountTV
 * shows which bytes were actually loaded.
 */
package com.org.vedapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.org.vedapp.R;
import com.org.vedapp.utils.DownloadTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ViewActivityTest extends ServedTest {

    /**
     * Each call builds a fresh activity for the rigVeda key. The part name becomes part of the
     * cache file name, so "3" gives rigVeda3.pdf.
     */
    private static ActivityController<ViewActivity> start(String name, String pdf) {
        Intent intent = new Intent().putExtra("data", "rigVeda").putExtra("name", name)
                .putExtra("dataUrl", LIBRARY + "pdf/" + pdf);
        return Robolectric.buildActivity(ViewActivity.class, intent).setup();
    }

    private static ViewActivity open(String name, String pdf) {
        return start(name, pdf).get();
    }

    private static String text(ViewActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean saved(String fileName) {
        // Uses the same naming rule as DownloadTask, so this checks the pdf folder of the test
        // application.
        return DownloadTask.isFileAvailable(RuntimeEnvironment.getApplication(), fileName);
    }

    /**
     * About 1.2 GB free, which MamoryUtils writes as "1,171MB".
     */
    private static void registerFreeSpace() {
        // With 4096-byte blocks, 300000 available blocks come to 1,228,800,000 bytes.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 300000, 300000, 300000);
    }

    @Test
    public void partIsDownloadedOnceThenShownFromTheCache() throws InterruptedException {
        registerFreeSpace();
        ViewActivity first = open("3", "three-pages.pdf");
        // There is no cached file on the first open, so the pages come from the download, and
        // waitFor covers the worker thread.
        waitFor(() -> text(first, R.id.pageCountTV).equals("3"));
        assertEquals("1", text(first, R.id.pageTV));
        assertTrue(saved("rigVeda3.pdf"));

        // The server has no such file: only the cached copy can show the three pages.
        ViewActivity again = open("3", "missing.pdf");
        // This is read right after setup with no waitFor, so the cached file must already be
        // loaded during startup.
        assertEquals("3", text(again, R.id.pageCountTV));
    }

    @Test
    public void partIsStreamedAndNotSavedWhenStorageIsLow() throws InterruptedException {
        // No free-space stats are registered here, so the activity sees too little storage and
        // streams the part.
        ViewActivity activity = open("1", "one-page.pdf");
        waitFor(() -> text(activity, R.id.pageCountTV).equals("1"));
        // The folder is created only after a download gets its 200 response, so its absence shows
        // that no download got one.
        assertFalse(DownloadTask.isFileFolderAvailable(activity));
    }

    @Test
    public void failedDownloadLeavesNoFileAndStreams() throws InterruptedException {
        registerFreeSpace();
        ViewActivity activity = open("9", "missing.pdf");
        // Waits until loadurl is set. By then missing.pdf has drawn a 404, so DownloadTask has
        // reported null and created no rigVeda9.pdf.
        waitFor(() -> activity.loadurl != null);
        assertFalse(saved("rigVeda9.pdf"));
    }

    @Test
    public void closingWhileLoadingLeavesNoDialog() {
        ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService()); // the stream stays loading
        ActivityController<ViewActivity> controller = start("1", "one-page.pdf");
        // The latest dialog is the one shown while loading during setup.
        Dialog dialog = ShadowDialog.getLatestDialog();
        controller.pause().stop().destroy();
        assertFalse(dialog.isShowing());

        controller.get().downloadFileFun(null); // a download that fails after the close
        // assertSame shows that the late callback opened no new dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }
}
