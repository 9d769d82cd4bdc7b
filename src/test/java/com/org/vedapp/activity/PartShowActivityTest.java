/*
 * Robolectric tests of the parts list, run against the test HTTPS server that ServedTest starts,
 * so the rows come from a real fetch of the sample index. openRigVeda starts the screen for the
 * rigVeda key, discards the permission intent the screen starts first, and waits until both sample
 * rows are laid out. The tests then read the title, the row labels and what a tap starts. The last
 * test checks that a denied storage request is not made again.
 */
package com.org.vedapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.org.vedapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

/**
 * With Conscrypt off, connections to the test server use the JVM's default TLS provider.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PartShowActivityTest extends ServedTest {

    private PartShowActivity activity;
    private RecyclerView list;

    private void openRigVeda() throws InterruptedException {
        Intent intent = new Intent().putExtra("data", "rigVeda");
        // The "data" extra selects the Veda, and "rigVeda" is the key whose sample index lists two
        // parts.
        activity = Robolectric.buildActivity(PartShowActivity.class, intent).setup().get();
        shadowOf(activity).getNextStartedActivity(); // the storage permission request
        list = activity.findViewById(R.id.recycleView);
        // The index arrives on another thread, so the rows appear only after waitFor has idled the
        // main looper. Two is the number of parts in the sample index.
        waitFor(() -> list.getChildCount() == 2);
    }

    private String label(int row) {
        // getChildAt counts laid-out rows. Here that equals the adapter position, because both
        // rows are visible and the list is not scrolled.
        return ((TextView) list.getChildAt(row).findViewById(R.id.nameTV)).getText().toString();
    }

    @Test
    public void listsThePartsOfTheServedIndex() throws InterruptedException {
        openRigVeda();

        assertEquals("Rig Veda", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        assertEquals("Rig Veda -1", label(0));
        assertEquals("Rig Veda -2", label(1));
        // The progress bar being GONE shows that loading finished after the index arrived.
        assertEquals(View.GONE, activity.findViewById(R.id.progressbar).getVisibility());
    }

    @Test
    public void tappedPartOpensOnlyWhenOnline() throws InterruptedException {
        openRigVeda();
        // Taps the second row. The asserts below show that the intent carries the part name
        // exactly as the index gives it, "2", not the label "Rig Veda -2".
        list.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("rigVeda", started.getStringExtra("data"));
        assertEquals(LIBRARY + "pdf/three-pages.pdf", started.getStringExtra("dataUrl"));
        assertEquals("2", started.getStringExtra("name"));

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network InternetDedecter reports offline, so the next tap starts nothing
        // and only shows a toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        list.getChildAt(0).performClick();
        // Null here because the earlier intent was already removed by the previous
        // getNextStartedActivity call.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Please check the internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storageIsNotAskedForAgainAfterADenial() {
        // There is no waitFor here, because the test needs only the permission request made during
        // setup, not the list.
        activity = Robolectric.buildActivity(PartShowActivity.class, new Intent().putExtra("data", "rigVeda")).setup().get();
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(10, request.requestCode);

        int denied = PackageManager.PERMISSION_DENIED;
        // Answers the permission intent with both requested permissions denied, the same way the
        // system replies.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{denied, denied}));
        // assertSame holds only while no newer request has been recorded, since the shadow keeps
        // just the latest request.
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
    }
}
