/*
 * Robolectric tests that click views on the real start-screen layout and inspect the intents the
 * screen would start, without launching them. One test checks that a Veda entry's tag reaches
 * PartShowActivity as the "data" extra. The other checks that a share icon opens a chooser
 * wrapping a plain-text send.
 */
package com.org.vedapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.org.vedapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void vedaEntryOpensItsParts() {
        // setup() takes the activity through create, start and resume, so the layout is inflated
        // and its views can be clicked.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.samaVeda).performClick();

        // The shadow records started intents instead of launching them. getNextStartedActivity
        // removes and returns the oldest one, or null when none is left.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PartShowActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("samaVeda", started.getStringExtra("data"));
    }

    @Test
    public void shareIconOffersTheAppLink() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.whatsappIV).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Only the prefix is checked, so the link after it can change without breaking the test.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Ved gyan App . Download : LINK - "));
    }
}
