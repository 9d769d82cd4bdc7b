/*
 * Start screen whose only code turns a tap on a Veda entry into the start of the parts list,
 * passing the entry's tag along.
 */
package com.org.vedapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.org.vedapp.R;

/**
 * Start screen: one entry a Veda, and the share icons. An entry's tag is the Veda key that
 * PartShowActivity reads from the "data" extra.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    /**
     * Called by the entries of activity_main through android:onClick.
     */
    public void open(View entry) {
        Intent intent = new Intent(this, PartShowActivity.class);
        // The tag is cast to String, so a tag of another type throws ClassCastException, and an
        // entry with no tag sends a null "data" extra.
        intent.putExtra("data", (String) entry.getTag());
        startActivity(intent);
    }
}
