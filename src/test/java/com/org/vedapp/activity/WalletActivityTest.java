/*
 * Robolectric tests of the wallet screen using the ads classes under stubs, where a rewarded video
 * loads on the main looper and plays through in one show() call, granting one coin. The tests
 * either seed or leave empty the "wallet_amount" preference, earn a coin by tapping the get-coin
 * row and then the dialog's OK, and check the shown balances and the stored float. The last test
 * checks that a destroyed wallet gets no callbacks from the app-wide rewarded video.
 */
package com.org.vedapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.org.vedapp.R;
import com.org.vedapp.utils.SharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    private WalletActivity activity;

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Watches the loaded rewarded video and takes the coin with OK.
     */
    private void earnACoin() {
        // Runs the posted load first, so the video is loaded before the tap. Without this, show()
        // would find it not loaded and do nothing.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.getCoinLinearLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okTV).performClick();
    }

    @Test
    public void watchedVideoAddsACoin() {
        // Saved before the activity starts, so the screen reads 250. It must be a float, because
        // savePref casts the value to Float.
        SharedPref.getPrefsHelper().savePref("wallet_amount", 250f);
        activity = Robolectric.buildActivity(WalletActivity.class).setup().get();
        assertEquals("250.0", text(R.id.textViewCoinBalance));
        // The second balance is the coin count divided by 100: 250 gives 2.5, and 251 gives 2.51
        // below.
        assertEquals("2.5", text(R.id.BalletBalanceTV));

        earnACoin();
        assertEquals("251.0", text(R.id.textViewCoinBalance));
        assertEquals("2.51", text(R.id.BalletBalanceTV));
        // getPref returns the boxed Float that was stored, so the test compares it with 251f.
        assertEquals(251f, SharedPref.getPrefsHelper().getPref("wallet_amount"));
    }

    @Test
    public void newWalletStartsAtOne() {
        activity = Robolectric.buildActivity(WalletActivity.class).setup().get();
        earnACoin();
        // With nothing stored the wallet starts at 1, so one coin brings it to 2.
        assertEquals(2f, SharedPref.getPrefsHelper().getPref("wallet_amount"));
    }

    @Test
    public void leftWalletGetsNoMoreVideoCallbacks() {
        Robolectric.buildActivity(WalletActivity.class).setup().pause().stop().destroy();
        // Cleared after the destroyed activity's own logging, so only logs caused by the later
        // load are counted.
        ShadowLog.clear();
        // The rewarded video is one for the whole app: another screen may load it.
        MobileAds.getRewardedVideoAdInstance(RuntimeEnvironment.getApplication())
                .loadAd("unit", new AdRequest.Builder().build());
        shadowOf(Looper.getMainLooper()).idle();
        // The rewarded video calls its listener only while one is set, so an empty "Rewarded" log
        // means the destroyed screen's listener was not reached.
        assertTrue(ShadowLog.getLogsForTag("Rewarded").isEmpty());
    }
}
