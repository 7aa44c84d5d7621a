/*
 * Runs a lock screen that shows a live clock and date over a themed background and a lock button
 * that can only be dragged downward. Releasing the button at its lower limit (half the screen
 * height minus 30 pixels) either closes the activity or swaps the clock for a four-digit keypad,
 * depending on the CHK_ENABLE_PWD preference. Keypad taps append digits to srtPwd, fill one dot
 * each and compare against the stored SET_PASSWORD. A background thread calls doWork once a
 * second, which posts the clock update to the UI thread, until onDestroy interrupts it.
 * Preferences are shared with the Password screen, which writes SET_PASSWORD and CHK_ENABLE_PWD.
 */
package com.belvalix.funny.face;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;

@TargetApi(Build.VERSION_CODES.HONEYCOMB) public class MainActivity extends Activity {
	TextView dot1, dot2, dot3, dot4;
	ImageView arrow, eye;
	ImageButton lock;
	Timer timer;
	Thread myThread;
	RelativeLayout mainLayout, top;
	LinearLayout linPwdMain;
	String srtPwd = "";
	TextView txtDate, txtTime, txtTimeAm;
	Typeface faceAll, faceAll2;

	/**
	 * Number of digits entered so far, from 0 to 4; it picks which dot setPass fills and caps
	 * input at four digits.
	 */
	int chkLenth = 0;

	/**
	 * Digit key ids ordered so that index i is digit i, matching the order of iddt.
	 */
	int[] idds = { R.id.num0, R.id.num1, R.id.num2, R.id.num3, R.id.num4, R.id.num5, R.id.num6, R.id.num7, R.id.num8,
			R.id.num9 };
	int[] iddt = { R.id.txt0, R.id.txt1, R.id.txt2, R.id.txt3, R.id.txt4, R.id.txt5, R.id.txt6, R.id.txt7, R.id.txt8,
			R.id.txt9 };

	// sharedPreferanse declare
	SharedPreferences sharedPrefs;
	Vibrator vibrator;

	@SuppressLint("NewApi") @Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		setContentView(R.layout.activity_main_1);
		onAttachedToWindow();

		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		eye = (ImageView) findViewById(R.id.y);
		arrow = (ImageView) findViewById(R.id.arrow);
		lock = (ImageButton) findViewById(R.id.lock);
		lock.setOnTouchListener(new lock());
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// Lowest bottom edge the lock button may reach and the unlock threshold; for example a
		// 1920-pixel-tall display gives 1920 / 2 - 30 = 930.
		screenHeigh = displayMetrics.heightPixels / 2 - 30;

		setPassKey(iddt, R.drawable.btn_frame4);

		RelativeLayout rel = (RelativeLayout) findViewById(R.id.relativeLayout);
		linPwdMain = (LinearLayout) findViewById(R.id.linPwdMain);
		top = (RelativeLayout) findViewById(R.id.top);
		mainLayout = (RelativeLayout) findViewById(R.id.b);
		txtTime = (TextView) findViewById(R.id.txtScTime);
		txtTimeAm = (TextView) findViewById(R.id.txtScTimeAm);
		txtDate = (TextView) findViewById(R.id.txtScDate);
		dot1 = (TextView) findViewById(R.id.dot1);
		dot2 = (TextView) findViewById(R.id.dot2);
		dot3 = (TextView) findViewById(R.id.dot3);
		dot4 = (TextView) findViewById(R.id.dot4);
		// The theme is stored as a drawable resource id under CHK_THEME, with back_1 when nothing
		// is saved.
		rel.setBackgroundResource(sharedPrefs.getInt("CHK_THEME", R.drawable.back_1));

		faceAll = Typeface.createFromAsset(getAssets(), sharedPrefs.getString("SET_TIME_FONT", "FONT1.TTF"));
		faceAll2 = Typeface.createFromAsset(getAssets(), sharedPrefs.getString("SET_TIME_FONT", "LatoThin.ttf"));
		txtTime.setTypeface(faceAll);
		txtTimeAm.setTypeface(faceAll);
		txtDate.setTypeface(faceAll);

		// Large and xlarge screens get bigger time and AM/PM text than the layout default.
		if (isTablet(this)) {
			txtTime.setTextSize(120.0f);
			txtTimeAm.setTextSize(35.0f);
		}

		// start a background thread that updates the time every second
		Runnable myRunnableThread = new CountDownRunner();
		// The thread loops until onDestroy interrupts it.
		myThread = new Thread(myRunnableThread);
		myThread.start();

		// password set listener

		findViewById(R.id.txt0).setOnClickListener(new OnClickListener() {

			// Each label txtN calls imgPass with the matching numN id, so the numN ids act as
			// digit keys.
			@Override public void onClick(View v) {
				imgPass(R.id.num0);
			}
		});
		findViewById(R.id.txt1).setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				imgPass(R.id.num1);
			}
		});
		findViewById(R.id.txt2).setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				imgPass(R.id.num2);
			}
		});
		findViewById(R.id.txt3).setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				imgPass(R.id.num3);
			}
		});
		findViewById(R.id.txt4).setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				imgPass(R.id.num4);
			}
		});
		findViewById(R.id.txt5).setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				imgPass(R.id.num5);
			}
		});
		findViewById(R.id.txt6).setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				imgPass(R.id.num6);
			}
		});
		findViewById(R.id.txt7).setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				imgPass(R.id.num7);
			}
		});
		findViewById(R.id.txt8).setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				imgPass(R.id.num8);
			}
		});
		findViewById(R.id.txt9).setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				imgPass(R.id.num9);
			}
		});

	}

	/**
	 * BitmapFactory returns null when the bytes are not an image.
	 */
	public static Bitmap decodeBase64(String input) {
		// Base64.decode throws IllegalArgumentException when the input is not valid Base64.
		byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
	}

	// update the shown time and date on the UI thread
	public void doWork() {
		// Called from the clock thread; the view updates are posted to the UI thread because views
		// may only be changed there.
		runOnUiThread(new Runnable() {
			@Override @SuppressLint("SimpleDateFormat") public void run() {
				try {
					Date dt = new Date();
					int hours = dt.getHours();
					int minutes = dt.getMinutes();
					int seconds = dt.getSeconds();
					// Hour without padding and minutes padded to two digits, e.g. 9 and 5 give
					// "9:05".
					String curTime = hours + ":" + (minutes < 10 ? "0" + minutes : minutes);

					// check select time formate or default formate
					if (sharedPrefs.getInt("SET_TIME_FORMATE", 0) == 0) {
						// With SET_TIME_FORMATE at 0 (the default), the time is 12-hour "hh:mm"
						// with the AM/PM marker beside it. Any other value shows curTime in
						// 24-hour form with the current seconds in place of the marker, e.g.
						// "21:07" and " 4".
						DateFormat df = new SimpleDateFormat("hh:mm");
						String time = df.format(Calendar.getInstance().getTime());
						DateFormat df2 = new SimpleDateFormat("a");
						String time2 = df2.format(Calendar.getInstance().getTime());
						txtTime.setText(time);
						txtTimeAm.setText(" " + time2);
					} else {
						txtTime.setText(curTime);
						txtTimeAm.setText(" " + seconds);
					}

					// set date formate set date
					DateFormat df = new SimpleDateFormat("EEE, d MMM, yyyy");
					// Abbreviated weekday, day of month, abbreviated month and four-digit year.
					String date = df.format(Calendar.getInstance().getTime());
					txtDate.setText(date);
				} catch (Exception e) {
				}
			}
		});

	}

	// slider variable
	private int lockLeft, lockRight, lockBottom, viewLeft, viewRight, viewTop, viewBottom;
	/**
	 * Vertical finger movement since the previous touch event, in raw screen pixels.
	 */
	public int Dy;
	/**
	 * Raw Y of the last touch event, so each MOVE measures only the step since the one before.
	 */
	private int btnY;
	private int screenHeigh;
	private DisplayMetrics displayMetrics;

	// slider code
	class lock implements View.OnTouchListener {
		/**
		 * DOWN records the button's starting frame and switches the arrow and eye images. MOVE
		 * slides the button by the finger's step. UP decides whether to unlock, then puts the
		 * button back.
		 */
		@Override public boolean onTouch(View view, MotionEvent motionevent) {
			if (motionevent.getAction() == MotionEvent.ACTION_DOWN) {
				btnY = (int) motionevent.getRawY();
				viewTop = view.getTop();
				viewBottom = view.getBottom();
				viewLeft = view.getLeft();
				viewRight = view.getRight();
				/* Start Animation */
				arrow.setBackgroundResource(R.drawable.hy);
				eye.setBackgroundResource(R.drawable.blue_2);
			}
			if (motionevent.getAction() == MotionEvent.ACTION_UP) {
				// lockBottom holds the clamped bottom edge from the last MOVE, so it only reaches
				// screenHeigh when the button was dragged all the way to the limit.
				if (lockBottom >= screenHeigh) {

					// when swipe in one direction than action go on

					switch (sharedPrefs.getInt("CHK_ENABLE_PWD", 0)) {
					// A value of 0 unlocks at once. A value of 1 hides the clock and the slider
					// and shows the keypad. Any other value only snaps the button back.
					case 0:
						vibrationStart(30);
						finish();
						break;
					case 1:
						vibrationStart(20);
						overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
						linPwdMain.setVisibility(View.VISIBLE);
						top.setVisibility(View.GONE);
						mainLayout.setVisibility(View.GONE);
						break;
					}

				}

				// Whether or not it unlocked, the button returns to the frame recorded on
				// ACTION_DOWN.
				lock.layout(viewLeft, viewTop, viewRight, viewBottom);
				/* End Animation */
				arrow.setBackgroundResource(R.drawable.arrow_1);
				eye.setBackgroundResource(R.drawable.blue_1);
			}

			if (motionevent.getAction() == MotionEvent.ACTION_MOVE) {
				// Example: DOWN at raw Y 500, then MOVE at 540 gives Dy 40, which moves a bottom
				// edge at 300 to 340.
				Dy = (int) motionevent.getRawY() - btnY;
				btnY = (int) motionevent.getRawY();

				lockBottom = view.getBottom() + Dy;
				lockLeft = view.getLeft();
				lockRight = view.getRight();
				// The button is clamped between its starting bottom and screenHeigh, so it can
				// slide down but never above where it began.
				if (lockBottom < viewBottom) {
					lockBottom = viewBottom;
				}
				if (lockBottom > screenHeigh) {
					lockBottom = screenHeigh;
				}

				// The button keeps its height and its left and right edges; only its vertical
				// position changes.
				lock.layout(lockLeft, lockBottom - view.getHeight(), lockRight, lockBottom);
			}
			// Returning false passes every event on to the button's own touch handling.
			return false;
		}
	}

	// append the pressed digit to the entered code

	public void imgPass(int v) {
		vibrationStart(20);
		// For each digit, setPass runs before chkLenth++ because it picks the dot from the count
		// before this digit. SetEdit runs after the string grows so that it compares the full
		// entry.
		switch (v) {
		case R.id.num1:
			if (chkLenth < 4) {
				srtPwd = srtPwd + "1";
				setPass();
				chkLenth++;
				SetEdit(srtPwd);
			}
			break;
		case R.id.num2:
			if (chkLenth < 4) {
				srtPwd = srtPwd + "2";
				setPass();
				chkLenth++;
				SetEdit(srtPwd);
			}
			break;
		case R.id.num3:
			if (chkLenth < 4) {
				srtPwd = srtPwd + "3";
				setPass();
				chkLenth++;
				SetEdit(srtPwd);
			}
			break;
		case R.id.num4:
			if (chkLenth < 4) {
				srtPwd = srtPwd + "4";
				setPass();
				chkLenth++;
				SetEdit(srtPwd);
			}
			break;
		case R.id.num5:
			if (chkLenth < 4) {
				srtPwd = srtPwd + "5";
				setPass();
				chkLenth++;
				SetEdit(srtPwd);
			}
			break;
		case R.id.num6:
			if (chkLenth < 4) {
				srtPwd = srtPwd + "6";
				setPass();
				chkLenth++;
				SetEdit(srtPwd);
			}
			break;
		case R.id.num7:
			if (chkLenth < 4) {
				srtPwd = srtPwd + "7";
				setPass();
				chkLenth++;
				SetEdit(srtPwd);
			}
			break;
		case R.id.num8:
			if (chkLenth < 4) {
				srtPwd = srtPwd + "8";
				setPass();
				chkLenth++;
				SetEdit(srtPwd);
			}
			break;
		case R.id.num9:
			if (chkLenth < 4) {
				srtPwd = srtPwd + "9";
				setPass();
				chkLenth++;
				SetEdit(srtPwd);
			}
			break;
		case R.id.num0:
			if (chkLenth < 4) {
				srtPwd = srtPwd + "0";
				setPass();
				chkLenth++;
				SetEdit(srtPwd);
			}
			break;

		}
	}

	// fill the dot for the digit just entered

	public void setPass() {
		// Example: when the second digit arrives, chkLenth is still 1, so dot2 is filled.
		if (chkLenth == 0)
			dot1.setBackgroundResource(R.drawable.password_dot1);
		if (chkLenth == 1)
			dot2.setBackgroundResource(R.drawable.password_dot1);
		if (chkLenth == 2)
			dot3.setBackgroundResource(R.drawable.password_dot1);
		if (chkLenth == 3)
			dot4.setBackgroundResource(R.drawable.password_dot1);
	}

	// reset all dots to empty

	public void setPassD() {
		dot1.setBackgroundResource(R.drawable.password_dot2);
		dot2.setBackgroundResource(R.drawable.password_dot2);
		dot3.setBackgroundResource(R.drawable.password_dot2);
		dot4.setBackgroundResource(R.drawable.password_dot2);

	}

	/**
	 * A match with the stored code (default "1111") vibrates and closes the activity. Otherwise,
	 * once four digits are in, the entry, the count and all dots are cleared. For example, a
	 * stored 1234 and an entry of 1235 reset the keypad for a new try.
	 */
	public void SetEdit(String srt) {

		if (sharedPrefs.getString("SET_PASSWORD", "1111").equals(srtPwd)) {

			vibrationStart(30);
			finish();

		} else {
			if (srtPwd.length() == 4) {
				srtPwd = "";
				chkLenth = 0;
				setPassD();

			}
		}
	}

	/**
	 * Gives every view listed in idd the same background drawable.
	 */
	public void setPassKey(int[] idd, int id) {
		for (int i = 0; i < idd.length; i++) {
			TextView txt = (TextView) findViewById(idd[i]);
			txt.setBackgroundResource(id);
		}
	}

	// disable key
	@Override public boolean dispatchKeyEvent(KeyEvent event) {
		// HOME is reported as not handled and is not passed to the default dispatch; all other
		// keys take the normal path.
		return event.getKeyCode() == KeyEvent.KEYCODE_HOME ? false : super.dispatchKeyEvent(event);

	}

	// disable key
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		// HOME and BACK presses skip the default handling, so BACK does not close the lock screen
		// this way.
		return (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) ? false : super.onKeyDown(keyCode, event);

	}

	// stop the clock thread when the screen is closed
	@Override protected void onDestroy() {
		// Interrupting makes the clock thread's sleep throw InterruptedException, which ends its
		// loop.
		myThread.interrupt();
		super.onDestroy();
	}

	// thread calling
	class CountDownRunner implements Runnable {
		@Override
		public void run() {
			while (!Thread.currentThread().isInterrupted()) {
				try {
					doWork();
					Thread.sleep(1000); // Pause of 1 Second
				} catch (InterruptedException e) {
					// Setting the interrupt flag again is what makes the while condition fail,
					// because catching InterruptedException clears it.
					Thread.currentThread().interrupt();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * The size bits of screenLayout are masked out and compared with the large and xlarge size
	 * classes.
	 */
	public boolean isTablet(Context context) {
		// Both large and xlarge screens count as tablets.
		boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
		return (xlarge || large);
	}

	// method for vibration start
	private void vibrationStart(long length) {
		// Vibration is on unless CHK_VIBRATE has been saved as something other than 1.
		if (sharedPrefs.getInt("CHK_VIBRATE", 1) == 1) {
			vibrator.vibrate(length);
		}
	}
}
