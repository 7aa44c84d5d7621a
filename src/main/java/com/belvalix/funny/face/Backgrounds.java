/*
 * Shows a screen of ten background tiles, each sized from the screen height. Tapping a tile stores
 * its drawable resource id in the default shared preferences under "CHK_THEME" and then closes the
 * activity, so the screen that opened it can read the new value when it comes back. Before the
 * tiles are set up, onCreate adds a banner ad into the layout's ad container and loads an
 * interstitial ad that shows as soon as it finishes loading. All ad setup sits in one try block,
 * so a failure there skips the remaining ad steps but not the tile setup.
 */
package com.belvalix.funny.face;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Backgrounds extends Activity{
    /**
     * Created inside the ad try block and read by its own listener once loading finishes.
     */
    private InterstitialAd interstitial;
    /**
     * Assigned in onCreate before any tile listener exists; each click handler reads this field
     * when it runs.
     */
    SharedPreferences sharedPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.backgrounds);
        // Any exception from here to the closing catch drops the remaining ad steps, and onCreate
        // carries on to the preference and tile code.
        try{
        AdView mAdView;
        mAdView = new AdView(Backgrounds.this);
        // A smart banner takes the full screen width with a height chosen by the ads library, so
        // the container only needs to hold it.
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(redconst.BANNER_AD_PUB_ID);
        // The ad container must be a RelativeLayout in R.layout.backgrounds, or this cast throws
        // and the ad steps after it are skipped.
        RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.adView);
        adLayout.addView(mAdView);
        // One request object is built once and passed to both the banner and the interstitial.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        interstitial = new InterstitialAd(Backgrounds.this);
        interstitial.setAdUnitId(redconst.INTRESTITIAL_AD_PUB_ID);
        interstitial.loadAd(adRequest);
        // The listener is attached after loadAd, so it only catches load results that arrive after
        // this line runs.
        interstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {
                // The interstitial is shown the moment it loads, over the tile grid, without
                // waiting for any user action.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                }
            }
            public void onAdFailedToLoad(int errorcode) {}
        });}catch(Exception e){}
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        DisplayMetrics dm = new DisplayMetrics();
        // The metrics are filled in from the default display before any tile is sized.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Every thumbnail tile below is sized from the screen height, not the width.
        int height = dm.heightPixels;
        // Setting the layout params here, before the first layout pass, takes effect without a
        // separate layout request. For example, a 1920-pixel screen gives 1920 / 2.5 = 768 pixels,
        // and the int cast truncates any fraction, so 1000 gives 400.
        findViewById(R.id.backs1).getLayoutParams().height = (int) (height / 2.5);
        findViewById(R.id.backs1).setOnClickListener(
                new View.OnClickListener(){
                    public void onClick(View v){
                        // Each tile writes the same key, so only the last tap is kept; the stored
                        // int is a drawable resource id, not an index.
                        SharedPreferences.Editor editor = sharedPrefs.edit();
                        editor.putInt("CHK_THEME",R.drawable.back_1);
                        // commit writes synchronously, so the value is already stored when finish
                        // returns control to the previous screen.
                        editor.commit();
                        // Closing the activity right after saving makes a tap both a choice and a
                        // return.
                        finish();
                    }
                }
                );

        // The tiles from here on repeat the first one's pattern, differing only in view id and
        // drawable id.
        findViewById(R.id.backs2).getLayoutParams().height = (int) (height / 2.5);
        findViewById(R.id.backs2).setOnClickListener(
                new View.OnClickListener(){
                    public void onClick(View v){
                        SharedPreferences.Editor editor = sharedPrefs.edit();
                        editor.putInt("CHK_THEME",R.drawable.back_2);
                        editor.commit();
                        finish();
                    }
                }
                );

        findViewById(R.id.backs3).getLayoutParams().height = (int) (height / 2.5);
        findViewById(R.id.backs3).setOnClickListener(
                new View.OnClickListener(){
                    public void onClick(View v){
                        SharedPreferences.Editor editor = sharedPrefs.edit();
                        editor.putInt("CHK_THEME",R.drawable.back_3);
                        editor.commit();
                        finish();
                    }
                }
                );

        findViewById(R.id.backs4).getLayoutParams().height = (int) (height / 2.5);
        findViewById(R.id.backs4).setOnClickListener(
                new View.OnClickListener(){
                    public void onClick(View v){
                        SharedPreferences.Editor editor = sharedPrefs.edit();
                        editor.putInt("CHK_THEME",R.drawable.back_4);
                        editor.commit();
                        finish();
                    }
                }
                );

        findViewById(R.id.backs5).getLayoutParams().height = (int) (height / 2.5);
        findViewById(R.id.backs5).setOnClickListener(
                new View.OnClickListener(){
                    public void onClick(View v){
                        SharedPreferences.Editor editor = sharedPrefs.edit();
                        editor.putInt("CHK_THEME",R.drawable.back_5);
                        editor.commit();
                        finish();
                    }
                }
                );

        findViewById(R.id.backs6).getLayoutParams().height = (int) (height / 2.5);
        findViewById(R.id.backs6).setOnClickListener(
                new View.OnClickListener(){
                    public void onClick(View v){
                        SharedPreferences.Editor editor = sharedPrefs.edit();
                        editor.putInt("CHK_THEME",R.drawable.back_6);
                        editor.commit();
                        finish();
                    }
                }
                );

        findViewById(R.id.backs7).getLayoutParams().height = (int) (height / 2.5);
        findViewById(R.id.backs7).setOnClickListener(
                new View.OnClickListener(){
                    public void onClick(View v){
                        SharedPreferences.Editor editor = sharedPrefs.edit();
                        editor.putInt("CHK_THEME",R.drawable.back_7);
                        editor.commit();
                        finish();
                    }
                }
                );

        findViewById(R.id.backs8).getLayoutParams().height = (int) (height / 2.5);
        findViewById(R.id.backs8).setOnClickListener(
                new View.OnClickListener(){
                    public void onClick(View v){
                        SharedPreferences.Editor editor = sharedPrefs.edit();
                        editor.putInt("CHK_THEME",R.drawable.back_8);
                        editor.commit();
                        finish();
                    }
                }
                );

        findViewById(R.id.backs9).getLayoutParams().height = (int) (height / 2.5);
        findViewById(R.id.backs9).setOnClickListener(
                new View.OnClickListener(){
                    public void onClick(View v){
                        SharedPreferences.Editor editor = sharedPrefs.edit();
                        editor.putInt("CHK_THEME",R.drawable.back_9);
                        editor.commit();
                        finish();
                    }
                }
                );

        // The tenth and last tile; adding another background means adding a matching view in the
        // layout and another block like this.
        findViewById(R.id.backs10).getLayoutParams().height = (int) (height / 2.5);
        findViewById(R.id.backs10).setOnClickListener(
                new View.OnClickListener(){
                    public void onClick(View v){
                        SharedPreferences.Editor editor = sharedPrefs.edit();
                        // back_10 is the highest drawable id this screen can store under
                        // "CHK_THEME".
                        editor.putInt("CHK_THEME",R.drawable.back_10);
                        editor.commit();
                        finish();
                    }
                }
                );
    }

}
