/*
 * Shows a share screen whose four icons all open the same system share chooser with a plain-text
 * promotion of the app. A banner ad at the bottom is loaded when the view is created and paused,
 * resumed and destroyed in step with the fragment's lifecycle.
 */
package com.org.vedapp.activity.ui.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.org.vedapp.R;

public class ShareFragment extends Fragment {

    private ImageView whatsappIV;
    private AdRequest adRequest;
    private AdView adView;

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share, container, false);

        whatsappIV = view.findViewById(R.id.whatsappIV);
        ImageView messageIV = view.findViewById(R.id.messageIV);
        ImageView facebookIV = view.findViewById(R.id.facebookIV);
        ImageView shareIV = view.findViewById(R.id.shareIV);

        // Whatever icon is tapped, the action is the same: these four listeners all call shareIt,
        // and the user picks the target app in the chooser.
        whatsappIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareIt();
            }
        });

        shareIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareIt();
            }
        });

        facebookIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareIt();
            }
        });

        messageIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareIt();
            }
        });

        adView = view.findViewById(R.id.ad_view);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        return view;
    }

    private void shareIt() {
        // ACTION_SEND with a "text/plain" type lets any app that accepts shared text appear in the
        // chooser.
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "DemoSite");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Now Learn Android with DemoSite clicke here to visit https://demosite.example/ ");

        // Intent extras are stored by key, so this second EXTRA_TEXT replaces the text set above,
        // and only this message is sent.
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Ved gyan App . Download : LINK - https://play.google.com/store/apps/details?id=com.org.vedapp&hl=en&showAllReviews=true\n Enjoy with Ved gyan App");
        // The chooser is shown every time, even if the user has set a default app for sharing
        // text.
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    @Override
    public void onPause() {
        // Pauses the banner while the fragment is not in the foreground; onResume starts it again,
        // and onDestroy releases it.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
