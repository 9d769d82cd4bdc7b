/*
 * Shows a coin wallet screen that pays coins for watching rewarded video ads, next to a banner ad
 * and an interstitial ad. The amount stored under the "wallet_amount" preference is the source of
 * truth. onCreate copies it into walletBalance and both text views. A completed video saves the
 * current field value and opens a confirmation dialog, whose OK button re-reads the stored amount,
 * adds one and writes it back. The rewarded ad is loaded at startup, reloaded right after each
 * show and after each failed load, and released in onDestroy.
 */
package com.org.vedapp.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.org.vedapp.R;
import com.org.vedapp.utils.SharedPref;

import java.text.DecimalFormat;

public class WalletActivity extends AppCompatActivity implements RewardedVideoAdListener {

    private TextView textViewCoinBalance;
    /**
     * Set to true after a completed video; onCreate reads it to choose between opening the dialog
     * and only filling in the coin text.
     */
    private boolean isCoinDialogShow = false;
    private RewardedVideoAd mAd;
    /**
     * A coin count, not money; setWalletBalance divides the stored value by 100 for display. It
     * stays 1 when nothing has been stored yet.
     */
    private float walletBalance = 1;
    private TextView walletBalanceTV;
    private AdRequest adRequest;
    private AdView adView;
    InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Use an activity context to get the rewarded video instance.
        mAd = MobileAds.getRewardedVideoAdInstance(this);
        // The listener is attached before the first load so that every callback, including the
        // retry on a failed load, reaches this activity.
        mAd.setRewardedVideoAdListener(this);

        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
        loadRewardedVideo();

        walletBalanceTV = findViewById(R.id.BalletBalanceTV);
        textViewCoinBalance = findViewById(R.id.textViewCoinBalance);
        LinearLayout getCoinLinearLayout = findViewById(R.id.getCoinLinearLayout);

        getCoinLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing until a video has loaded; after showing one, a new request
                // starts at once so the next tap has a video ready.
                if (mAd.isLoaded()) {
                    mAd.show();
                    loadRewardedVideo();
                }
            }
        });


        // getPref returns an object that is turned into text and parsed; Float.parseFloat throws
        // NumberFormatException if the stored text is not a number.
        if (SharedPref.getPrefsHelper().getPref("wallet_amount") != null) {
            walletBalance = Float.parseFloat(SharedPref.getPrefsHelper().getPref("wallet_amount").toString());
            setWalletBalance();
        }

        if (isCoinDialogShow) {
            coinDialogFun(String.valueOf(walletBalance));
        } else {
            // Shows the stored number as saved, e.g. 5.0, while walletBalanceTV shows the same
            // value divided by 100.
            if (SharedPref.getPrefsHelper().getPref("wallet_amount") != null) {
                textViewCoinBalance.setText(SharedPref.getPrefsHelper().getPref("wallet_amount").toString());
            }
        }
        adView = findViewById(R.id.ad_view);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_unit_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // This listener shows the interstitial as soon as it finishes loading, with no user action
        // needed.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });
    }

    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Back and outside taps are disabled, so the OK button is the only way to close this dialog,
     * and that click is where the coin is added.
     */
    private void coinDialogFun(String coin) {
        isCoinDialogShow = false;
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.earn_coin_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        TextView okTV = dialog.findViewById(R.id.okTV);
        TextView coinTV = dialog.findViewById(R.id.coinBalance);
        coinTV.setText(coin);


        okTV.setOnClickListener(view -> {
            // Works from the stored value rather than the field, e.g. stored 4.0 becomes 5.0,
            // which is saved and shown, and walletBalanceTV gets 0.05. With nothing stored, the
            // dialog closes without any change.
            if (SharedPref.getPrefsHelper().getPref("wallet_amount") != null) {
                walletBalance = Float.parseFloat(SharedPref.getPrefsHelper().getPref("wallet_amount").toString());
                walletBalance = walletBalance + 1;
                textViewCoinBalance.setText(String.valueOf(walletBalance));
                SharedPref.getPrefsHelper().savePref("wallet_amount", walletBalance);
                setWalletBalance();
            }
            dialog.dismiss();
        });
    }

    private void loadRewardedVideo() {
        mAd.loadAd(getString(R.string.reward_video_unit_id),
                new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.e("Rewarded", "onRewardedVideoAdLoaded");
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Log.e("Rewarded", "onRewardedVideoAdOpened");
    }

    @Override
    public void onRewardedVideoStarted() {
        Log.e("Rewarded", "onRewardedVideoStarted");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Log.e("Rewarded", "onRewardedVideoAdClosed");
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

        Log.e("Rewarded", "onRewarded! currency:" + rewardItem.getType() + "  amount: " + rewardItem.getAmount());
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.e("Rewarded", "onRewardedVideoAdLeftApplication");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // Requests again straight away on every failure, with the error code only logged.
        Log.e("Rewarded", "onRewardedVideoAdFailedToLoad" + i);
        loadRewardedVideo();
    }

    @Override
    public void onRewardedVideoCompleted() {
        Log.e("Rewarded", "onRewardedVideoCompleted");
        // Stores the field as it stands, before the dialog adds one. With nothing stored and no
        // earlier OK, the default 1 is written, and OK then stores 2.0.
        SharedPref.getPrefsHelper().savePref("wallet_amount", walletBalance);
        coinDialogFun(String.valueOf(walletBalance));
        isCoinDialogShow = true;
    }

    private void setWalletBalance() {
        // Callers must make sure "wallet_amount" is stored first, because the value is read
        // without a null check. For example, 250 is shown as 2.5.
        float dollars = Float.parseFloat(SharedPref.getPrefsHelper().getPref("wallet_amount").toString()) / 100;
        DecimalFormat precision = new DecimalFormat("##.##");
        walletBalanceTV.setText(precision.format(dollars));
    }

    @Override
    public void onPause() {
        // The banner is paused while the activity is not in the foreground and resumed in
        // onResume.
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
        // Releases the rewarded ad instance tied to this activity context along with the banner,
        // before the activity itself is torn down.
        mAd.destroy(this);
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
