/*
 * Settings screen for the lock code, which also loads a banner ad and an interstitial that is
 * shown as soon as it loads. Pressing Done with a four-character password and a matching
 * confirmation stores SET_PASSWORD and sets CHK_ENABLE_PWD to 1 in one commit. The lock screen
 * reads both values. The enable row can only switch the password off; turning it on goes through
 * Done.
 */
package com.belvalix.funny.face;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Password extends Activity {
	SharedPreferences sharedPrefs;
	EditText edtPass, edtConPass;
	ImageView btnEna;
	RelativeLayout redEnable, relPwd;
	/**
	 * Held in a field so the ad listener can check and show the same interstitial it belongs to.
	 */
	private InterstitialAd interstitial;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.password);

		// Any exception during ad setup skips the rest of the ads; the password controls below are
		// set up regardless.
		try {
			AdView adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(redconst.BANNER_AD_PUB_ID);

			// Add the AdView to the view hierarchy.
			RelativeLayout layout = (RelativeLayout) findViewById(R.id.adView);
			layout.addView(adView);

			// Create an ad request.
			AdRequest adRequest = new AdRequest.Builder().build();

			// Start loading the ad in the background.
			adView.loadAd(adRequest);

			// Create the interstitial.
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId(redconst.INTRESTITIAL_AD_PUB_ID);

			// Begin loading your interstitial.
			interstitial.loadAd(adRequest);
			// The interstitial shows itself the moment it finishes loading; a failed load is
			// ignored.
			interstitial.setAdListener(new AdListener() {
				@Override public void onAdLoaded() {
					if (interstitial.isLoaded()) {
						interstitial.show();
					}
				}

				@Override public void onAdFailedToLoad(int errorCode) {

				}
			});

		} catch (Exception e) {

		}
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		btnEna = (ImageView) findViewById(R.id.btnPassEnaOnOff);
		redEnable = (RelativeLayout) findViewById(R.id.relPassEnabled);
		// The check image mirrors the stored CHK_ENABLE_PWD flag when the screen opens.
		if (sharedPrefs.getInt("CHK_ENABLE_PWD", 0) == 1) {
			btnEna.setImageResource(R.drawable.chek);
		} else {
			btnEna.setImageResource(R.drawable.unchek);
		}

		redEnable.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				// Apply the edits!
				SharedPreferences.Editor editor = sharedPrefs.edit();
				// Tapping clears the flag when it is on; when it is off, it only shows a hint,
				// because enabling needs a saved password.
				if (sharedPrefs.getInt("CHK_ENABLE_PWD", 0) == 1) {
					editor.putInt("CHK_ENABLE_PWD", 0);
					btnEna.setImageResource(R.drawable.unchek);
				} else {
					Toast.makeText(Password.this, "Set password to enable.", Toast.LENGTH_SHORT).show();
				}
				// The commit runs even when nothing was put, as in the hint branch.
				editor.commit();
			}
		});

		edtPass = (EditText) findViewById(R.id.edtPass);
		edtConPass = (EditText) findViewById(R.id.edtConPass);
		Button btnOk = (Button) findViewById(R.id.btnPassDone);
		btnOk.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				// The entry must be exactly four characters, so "123" or "12345" is rejected
				// before the confirmation is checked.
				if (edtPass.getText().toString().equals("") || edtPass.getText().toString().length() != 4) {
					Toast.makeText(Password.this, "Please enter valid password", Toast.LENGTH_SHORT).show();

				} else if (edtConPass.getText().toString().equals("")) {
					Toast.makeText(Password.this, "Please enter Confirm password", Toast.LENGTH_SHORT).show();
				} else if (edtPass.getText().toString().equals(edtConPass.getText().toString())) {
					// Apply the edits!
					SharedPreferences.Editor editor = sharedPrefs.edit();
					// Both keys go into one editor, so the new password and the enabled flag are
					// committed together.
					editor.putString("SET_PASSWORD", edtPass.getText().toString());
					editor.putInt("CHK_ENABLE_PWD", 1);
					editor.commit();
					btnEna.setImageResource(R.drawable.chek);
					Toast.makeText(Password.this, "Password Set Successfully", Toast.LENGTH_SHORT).show();
					edtPass.setText("");
					edtConPass.setText("");
				} else {
					Toast.makeText(Password.this, "Password Not Match", Toast.LENGTH_SHORT).show();
				}
			}
		});
		Button btnReset = (Button) findViewById(R.id.btnPassReset);
		btnReset.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				// Reset only empties the two fields; stored preferences stay as they were.
				edtPass.setText("");
				edtConPass.setText("");
			}
		});

	}

}
