/*
 * Lock-screen activity that shows a full-screen background image, an analog clock, the date, the
 * battery level and, when enabled, a four-digit code pad. Shared preferences decide whether a
 * service is started and which background, text colour, clock style and vibration are used, and
 * whether a code is needed. The activity closes on a right fling when no code is needed, or as
 * soon as the entered digits equal the stored password. A background thread posts a date refresh
 * to the UI thread every second until onDestroy interrupts it. Home and back key presses skip the
 * superclass handling.
 */
package com.leaf.classicclock.locker;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Timer;

@TargetApi(Build.VERSION_CODES.HONEYCOMB) 
public class MainActivity extends Activity {
	
/**
 * The forward pair animates left flings (showNext) and the backward pair animates right flings
 * (showPrevious).
 */
Animation animFlipInForeward;
Animation animFlipOutForeward;
Animation animFlipInBackward;
Animation animFlipOutBackward;

Timer timer;
Thread myThread;
/**
 * Starts on child 1, so the first move a fling can make is a right fling back to child 0.
 */
ViewFlipper page;
ImageView imgSlide;

ImageView imgBattery;
TextView txtDate;
TextView txtBattry;
TextView dot1;
TextView dot2;
TextView dot3;
TextView dot4;
LinearLayout layout;
SharedPreferences sharedPrefs;
/**
 * Digits entered so far; cleared after four wrong digits or by the delete key.
 */
String srtPwd = "";
/**
 * Count of digits entered, kept equal to srtPwd's length and never above 4; setPass reads it
 * before it is incremented.
 */
int chkLenth = 0;
LinearLayout linPwdMain;
Vibrator vibrator;
int[] numIds = new int[]{
		R.id.num0,
		R.id.num1,
		R.id.num2,
		R.id.num3,
		R.id.num4,
		R.id.num5,
		R.id.num6,
		R.id.num7,
		R.id.num8,
		R.id.num9,

};

/**
 * Digit buttons styled by setPassKey; each one's listener in onCreate maps it to the matching num
 * id.
 */
int[] txtIds = new int[]{
		R.id.txt0,
		R.id.txt1,
		R.id.txt2,
		R.id.txt3,
		R.id.txt4,
		R.id.txt5,
		R.id.txt6,
		R.id.txt7,
		R.id.txt8,
		R.id.txt9,

};

	Typeface typeface;

	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(this);			
		setContentView(R.layout.activity_main_1);
		
		// A stored CHK_ENABLE of 1 starts MyService each time the activity is created.
		int chk = sharedPrefs.getInt("CHK_ENABLE",0);
		if (chk == 1) {
			Intent serviceIntent = new Intent(this, MyService.class);
			this.startService(serviceIntent);
		} 
		
		onAttachedToWindow();
		typeface = Typeface.createFromAsset(this.getAssets(), "t7.ttf");

		// The digit buttons must be styled after typeface is loaded, since setPassKey applies that
		// typeface.
		setPassKey(txtIds, R.drawable.btn_frame4);
		// Makes the date area a square whose side is the screen width.
		RelativeLayout relDate = (RelativeLayout) findViewById(R.id.relDate);
		relDate.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels;
		relDate.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels;
		ImageView img = (ImageView) findViewById(R.id.imgBG);
		Bitmap bit;
		
		// Uses the Base64 image saved under BIT_FOR_SAVE when present, otherwise the built-in w19
		// drawable.
		if(sharedPrefs.getString("BIT_FOR_SAVE", null) != null)
			bit = decodeBase64( sharedPrefs.getString("BIT_FOR_SAVE", null));
		else
			bit = BitmapFactory.decodeResource( getResources(), R.drawable.w19 );
		
		// Stretches the image to the exact screen width and height, so its aspect ratio is not
		// kept.
		bit = Bitmap.createScaledBitmap(bit, getResources().getDisplayMetrics().widthPixels
				, getResources().getDisplayMetrics().heightPixels, false);
		img.setImageBitmap(bit);
		
		linPwdMain = (LinearLayout) findViewById(R.id.linPwdMain);

		// Slide to Unlock
		imgSlide = (ImageView) findViewById(R.id.txtScHelp);

		// The background must be set first, because the cast below only works when this drawable
		// is an animation list.
		imgSlide.setBackgroundResource(R.drawable.slidetoun);

		AnimationDrawable flyAnime = (AnimationDrawable) imgSlide
				.getBackground();
		flyAnime.start();

		// flip in
		animFlipInForeward = AnimationUtils.loadAnimation(this,
				R.anim.flipin);
		animFlipOutForeward = AnimationUtils.loadAnimation(this,
				R.anim.flipout);
		// flip back
		animFlipInBackward = AnimationUtils.loadAnimation(this,
				R.anim.flipin_reverse);
		animFlipOutBackward = AnimationUtils.loadAnimation(this,
				R.anim.flipout_reverse);

		vibrator = (Vibrator) this
				.getSystemService(Context.VIBRATOR_SERVICE);

		txtDate = (TextView) findViewById(R.id.txtScDate);

		txtBattry = (TextView) findViewById(R.id.txtBattry);
		imgBattery = (ImageView) findViewById(R.id.imgBattery);
		page = (ViewFlipper) findViewById(R.id.flipper);
		page.setDisplayedChild(1);
		dot1 = (TextView) findViewById(R.id.dot1);
		dot2 = (TextView) findViewById(R.id.dot2);
		dot3 = (TextView) findViewById(R.id.dot3);
		dot4 = (TextView) findViewById(R.id.dot4);
		layout = (LinearLayout) findViewById(R.id.layoutMainClock);
		// The clock view sizes itself from the screen width, matching the square date area above.
		layout.addView(new ClockView(this));

		// setText
		if (sharedPrefs.getInt("CHK_COLOR", 1) == 1) {
			txtDate.setTextColor(-13487566);
			txtBattry.setTextColor(-13487566);
		}

		txtDate.setTypeface(typeface);

		// The percentage is truncated to an int before bucketing: 62.5 becomes 62 and shows b_2;
		// below 25 shows b_4 and 75 or more shows b_1.
		int batteryLevel = (int) getBatteryLevel();
		txtBattry.setText(batteryLevel + "%");

		if (batteryLevel < 25) {
			imgBattery.setImageResource(R.drawable.b_4);
		} else if (batteryLevel >= 25 && batteryLevel < 50) {
			imgBattery.setImageResource(R.drawable.b_3);
		} else if (batteryLevel >= 50 && batteryLevel < 75) {
			imgBattery.setImageResource(R.drawable.b_2);
		} else if (batteryLevel >= 75) {
			imgBattery.setImageResource(R.drawable.b_1);
		}

		// The code pad is shown only when CHK_ENABLE_PWD is 1.
		if (sharedPrefs.getInt("CHK_ENABLE_PWD", 0) == 1) {
			linPwdMain.setVisibility(View.VISIBLE);
		} else {
			linPwdMain.setVisibility(View.GONE);
		}

		myThread = new Thread(new CountDownRunner());
		myThread.start();		

		// The button ids come from txtIds, but imgPass picks the digit from the matching num id.
		findViewById(R.id.txt0).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				imgPass(R.id.num0);
			}
		});

		findViewById(R.id.txt1).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				imgPass(R.id.num1);
			}
		});

		findViewById(R.id.txt2).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				imgPass(R.id.num2);
			}
		});

		findViewById(R.id.txt3).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				imgPass(R.id.num3);
			}
		});

		findViewById(R.id.txt4).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				imgPass(R.id.num4);
			}
		});

		findViewById(R.id.txt5).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				imgPass(R.id.num5);
			}
		});

		findViewById(R.id.txt6).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				imgPass(R.id.num6);
			}
		});

		findViewById(R.id.txt7).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				imgPass(R.id.num7);
			}
		});

		findViewById(R.id.txt8).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				imgPass(R.id.num8);
			}
		});

		findViewById(R.id.txt9).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				imgPass(R.id.num9);
			}
		});

		TextView txtDel = (TextView) findViewById(R.id.txtDel);
		txtDel.setTypeface(typeface);

		// Delete clears the whole entry and empties all four dots, not just the last digit.
		txtDel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				srtPwd = "";
				chkLenth = 0;
				setPassD();
			}
		});
		
	}
	
	public static Bitmap decodeBase64(String input) {
	    // The decoded bytes must form an image that BitmapFactory can read.
	    byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
	    return BitmapFactory
	        .decodeByteArray(decodedByte, 0, decodedByte.length);
	}
	
	/**
	 * Sets the reverse animations before flipping back; with a code required the activity stays
	 * open, so the only exit is a match in SetEdit.
	 */
	private void SwipeRight() {
		page.setInAnimation(animFlipInBackward);
		page.setOutAnimation(animFlipOutBackward);
		page.showPrevious();
		if (sharedPrefs.getInt("CHK_ENABLE_PWD", 0) == 0) {
			vibrationStart(35);
			finish();
		}

	}

	private void SwipeLeft() {
		page.setInAnimation(animFlipInForeward);
		page.setOutAnimation(animFlipOutForeward);
		page.showNext();
	}

	/**
	 * Every touch goes to the gesture detector and its result is returned.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	GestureDetector.SimpleOnGestureListener simpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
		// Only the horizontal distance between the down and up points counts; velocity is ignored.
		// For example, a down at x=300 and an up at x=200 gives 100 > 50, a left fling.
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {

			float sensitvity = 50;

			if ((e1.getX() - e2.getX()) > sensitvity) {
				// chkL and chkR stop a direction from repeating, so the flipper only alternates
				// between children 1 and 0.
				if (chkL == 0) {
					SwipeLeft();
					chkL = 1;
					chkR = 0;
				}

			} else if ((e2.getX() - e1.getX()) > sensitvity) {
				if (chkR == 0) {
					SwipeRight();
					chkL = 0;
					chkR = 1;
				}
			}
			return true;
		}
	};

	/**
	 * Start values allow a right fling first; a left fling is ignored until one has happened.
	 */
	int chkL = 1;
	int chkR = 0;
	/**
	 * Field initialisers run in text order, so the listener above is already assigned when it is
	 * passed here.
	 */
	GestureDetector gestureDetector = new GestureDetector(
			simpleOnGestureListener);

	/**
	 * Background Runnable thread
	 */
	class CountDownRunner implements Runnable {
		@Override
		public void run() {
			// Catching InterruptedException clears the flag, so it is set again to let the loop
			// condition end the thread; any other exception is dropped and the loop goes on.
			while (!Thread.currentThread().isInterrupted()) {
				try {
					doWork();  
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				} catch (Exception e) {
				}
			}
		}
	}

	public void doWork() {
		// View updates must run on the UI thread, so the work is posted there.
		runOnUiThread(new Runnable() {
			@SuppressLint("SimpleDateFormat") 
			public void run() {
				try {
						// Gives the full weekday name, short month name and unpadded day of month
						// in the default locale.
						DateFormat df = new SimpleDateFormat("EEEE, MMM d");
						String date = df.format(Calendar.getInstance().getTime());
						txtDate.setText(date);
				} catch (Exception e) {
				}
			}
		});
	}

	public void imgPass(int v) {
		// Every press vibrates, even once four digits are in and the digit is ignored.
		vibrationStart(20);
		switch (v) {
		case R.id.num0:
			// setPass runs before the increment, so the first digit (chkLenth 0) fills dot1 and
			// the fourth fills dot4.
			if (chkLenth < 4) {
				srtPwd = srtPwd + "0";
				setPass();
				chkLenth++;
			}
			break;
		case R.id.num1:
			if (chkLenth < 4) {
				srtPwd = srtPwd + "1";
				setPass();
				chkLenth++;
			}
			break;
		case R.id.num2:
			if (chkLenth < 4) {
				srtPwd = srtPwd + "2";
				setPass();
				chkLenth++;
			}
			break;
		case R.id.num3:
			if (chkLenth < 4) {
				srtPwd = srtPwd + "3";
				setPass();
				chkLenth++;
			}
			break;
		case R.id.num4:
			if (chkLenth < 4) {
				srtPwd = srtPwd + "4";
				setPass();
				chkLenth++;
			}
			break;
		case R.id.num5:
			if (chkLenth < 4) {
				srtPwd = srtPwd + "5";
				setPass();
				chkLenth++;
			}
			break;
		case R.id.num6:
			if (chkLenth < 4) {
				srtPwd = srtPwd + "6";
				setPass();
				chkLenth++;
			}
			break;
		case R.id.num7:
			if (chkLenth < 4) {
				srtPwd = srtPwd + "7";
				setPass();
				chkLenth++;
			}
			break;
		case R.id.num8:
			if (chkLenth < 4) {
				srtPwd = srtPwd + "8";
				setPass();
				chkLenth++;
			}
			break;
		case R.id.num9:
			if (chkLenth < 4) {
				srtPwd = srtPwd + "9";
				setPass();
				chkLenth++;
			}
			break;
		}

		// Runs after every press, whether or not a digit was added.
		SetEdit();

	}

	/**
	 * Fills only the dot at index chkLenth; earlier dots keep the filled look they were given.
	 */
	public void setPass() {

		if (chkLenth == 0)
			dot1.setBackgroundResource(R.drawable.password_dot1);
		if (chkLenth == 1)
			dot2.setBackgroundResource(R.drawable.password_dot1);
		if (chkLenth == 2)
			dot3.setBackgroundResource(R.drawable.password_dot1);
		if (chkLenth == 3)
			dot4.setBackgroundResource(R.drawable.password_dot1);

	}
	
	/**
	 * Returns all four dots to the empty drawable.
	 */
	public void setPassD() {
		dot1.setBackgroundResource(R.drawable.password_dot2);
		dot2.setBackgroundResource(R.drawable.password_dot2);
		dot3.setBackgroundResource(R.drawable.password_dot2);
		dot4.setBackgroundResource(R.drawable.password_dot2);
	}

	public void SetEdit() {
		
		// With no stored password the default is "1111"; a match vibrates for 35 ms and closes the
		// activity.
		if(sharedPrefs.getString("SET_PASSWORD", "1111").equals(srtPwd)){
    		 vibrationStart(35);
    		 finish();
    	 }else{
    		 
    		// A wrong four-digit entry is cleared: with "1234" stored, entering 1, 2, 3, 5 resets
    		// to no digits.
    		if(srtPwd.length() == 4){
        		 srtPwd = "";
        		 chkLenth = 0;
        		 setPassD();	
    		} 
    	 }
		
	}

	/**
	 * set numbers Style
	 */
	public void setPassKey(int[] ids, int backgroundId) {
		// The typeface must already be loaded, since it is applied to every listed view.
		for (int i = 0; i < ids.length; i++) {
			TextView txt = (TextView) findViewById(ids[i]);
			txt.setTypeface(typeface);
			txt.setBackgroundResource(backgroundId);
		}
	}

	@Override
	protected void onDestroy() {
		// The date thread would otherwise run on and hold this activity after it closes.
		myThread.interrupt();
		super.onDestroy();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Returning false for Home without calling super keeps the event from reaching the views.
		if (event.getKeyCode() == KeyEvent.KEYCODE_HOME)
			return false;
		else
			return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Home and back return false without calling super, so the default key handling does not
		// run.
		if (keyCode == KeyEvent.KEYCODE_HOME
				|| keyCode == KeyEvent.KEYCODE_BACK)
			return false;
		else
			return super.onKeyDown(keyCode, event);
	}

	public boolean isTablet(Context context) {
		// Large and xlarge screens both count as tablets.
		boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		// The masked screenLayout bits hold only the size category, so each test is an exact
		// comparison.
		boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
		return (xlarge || large);
	}

	public float getBatteryLevel() {
		// A null receiver returns the current sticky battery intent without registering anything.
		Intent batteryIntent = registerReceiver(null, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
		int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		// Level over scale as a percent, e.g. 3 of 4 gives 75.0; if either extra is missing it
		// returns 50.
		return level != -1 && scale != -1 ? ((float) level / scale) * 100.0f
				: 50.0f;
	}

	private void vibrationStart(long t) {
		// Vibration is on unless CHK_VIBRATE is set to something other than 1.
		if (sharedPrefs.getInt("CHK_VIBRATE", 1) == 1) {
			vibrator.vibrate(t);
		}							
	}

	/**
	 * Draws a dial and three hands centred in a square whose side is the screen width, rotating
	 * the canvas for each hand.
	 */
	public static class ClockView extends View {

		Bitmap dial;
		Bitmap hhand;
		Bitmap mhand;
		Bitmap shand;

		Clocks test = new Clocks();

		int clockID = 0;

		private Paint paint;
		int width = 0;
		int height = 0;
		
		int heightBG = 0;
		
		
		boolean translate;
		SharedPreferences shared_pref;

		/**
		 * Index clockID selects one of three styles; the w_ arrays hold the matching white set.
		 */
		int _dial_drawable[] = new int[] { R.drawable.dial_1, R.drawable.dial_2,
				R.drawable.dial_3 };

		int _hhand_drawable[] = new int[] { R.drawable.hhand_1,
				R.drawable.hhand_2, R.drawable.hhand_3 };

		int _mhand_drawable[] = new int[] { R.drawable.mhand_1,
				R.drawable.mhand_2, R.drawable.mhand_3 };

		int _shand_drawable[] = new int[] { R.drawable.shand_1,
				R.drawable.shand_2, R.drawable.shand_3 };

		int w_dial_drawable[] = new int[] { R.drawable.dial_w_1,
				R.drawable.dial_w_2, R.drawable.dial_w_3 };

		int w_hhand_drawable[] = new int[] { R.drawable.hhand_w_1,
				R.drawable.hhand_w_2, R.drawable.hhand_w_3 };

		int w_mhand_drawable[] = new int[] { R.drawable.mhand_w_1,
				R.drawable.mhand_w_2, R.drawable.mhand_w_3 };

		int w_shand_drawable[] = new int[] { R.drawable.shand_w_1,
				R.drawable.shand_w_2, R.drawable.shand_w_3 };

		private Context ctx;

		public ClockView(Context context) {
			super(context);
			this.ctx = context;
			width = getResources().getDisplayMetrics().widthPixels;
			// Height equals width, so every drawing is centred at (width/2, width/2).
			height = width;
			
			shared_pref = PreferenceManager
					.getDefaultSharedPreferences(ctx);
			// CHK_CLOCK must be 0, 1 or 2 to index the three-entry drawable arrays in onDraw.
			clockID = shared_pref.getInt("CHK_CLOCK", 0);
			
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			paint.setDither(true);
			
			translate = false;

		}

		@Override
		public void onDraw(Canvas canvas) {

			super.onDraw(canvas);
			Calendar cal = Calendar.getInstance();
			// Calendar.HOUR is 0 to 11, so noon and midnight both give a 0-degree hour hand.
			int hour = cal.get(Calendar.HOUR);
			int minute = cal.get(Calendar.MINUTE);
			int second = cal.get(Calendar.SECOND);
			
			dial = BitmapFactory.decodeResource(getResources(),
					_dial_drawable[clockID]);
			hhand = BitmapFactory.decodeResource(getResources(),
					_hhand_drawable[clockID]);
			mhand = BitmapFactory.decodeResource(getResources(),
					_mhand_drawable[clockID]);
			shand = BitmapFactory.decodeResource(getResources(),
					_shand_drawable[clockID]);
			try {
				// The default set is always decoded first and then replaced by the white set when
				// CHK_COLOR is 2.
				if (shared_pref.getInt("CHK_COLOR", 1) == 2) {
					// WHITE
					dial = BitmapFactory.decodeResource(getResources(),
							w_dial_drawable[clockID]);
					hhand = BitmapFactory.decodeResource(getResources(),
							w_hhand_drawable[clockID]);
					mhand = BitmapFactory.decodeResource(getResources(),
							w_mhand_drawable[clockID]);
					shand = BitmapFactory.decodeResource(getResources(),
							w_shand_drawable[clockID]);

				}
			} catch (Exception e) {
			}

			try {

				// The dial becomes a square 1/1.2 of its original width; each hand keeps 1/1.2 of
				// its width but takes the dial's new width as its height, so it spans the dial and
				// turns about its centre.
				dial = Bitmap.createScaledBitmap(dial,
						(int) (dial.getWidth() / 1.2),
						(int) (dial.getWidth() / 1.2), false);
				hhand = Bitmap.createScaledBitmap(hhand,
						(int) (hhand.getWidth() / 1.2), dial.getWidth(), false);
				mhand = Bitmap.createScaledBitmap(mhand,
						(int) (mhand.getWidth() / 1.2), dial.getWidth(), false);
				shand = Bitmap.createScaledBitmap(shand,
						(int) (shand.getWidth() / 1.2), dial.getWidth(), false);
				
			} catch (Exception e) {
			}
			
			canvas.drawBitmap(dial, (width/2) - (dial.getWidth() / 2),
					(height/2) - (dial.getHeight() / 2), paint);

			// canvas.rotate adds up, so each later hand subtracts the rotation already applied. At
			// 3:40:30, the hour hand turns 90+20=110, the minute hand 243-110=133, and the second
			// hand 180-243=-63, leaving 180 in total.
			int h_angle = 30 * hour + minute / 2;
			canvas.rotate(h_angle, (width/2), (height/2));
			canvas.drawBitmap(hhand, (width/2) - (hhand.getWidth() / 2),
					(height/2) - (hhand.getHeight() / 2), paint);

			int m_angle = 6 * minute + second / 10 - h_angle;
			canvas.rotate(m_angle, (width/2), (height/2));
			canvas.drawBitmap(mhand, (width/2) - (mhand.getWidth() / 2),
					(height/2) - (mhand.getHeight() / 2), paint);

			int s_angle = 6 * second - (h_angle + m_angle);
			canvas.rotate(s_angle, (width/2), (height/2));
			canvas.drawBitmap(shand, (width/2) - (shand.getWidth() / 2),
					(height/2) - (shand.getHeight() / 2), paint);

			 // Asks for another draw at once, so the view redraws continuously and the second hand
			 // keeps moving.
			 invalidate();
			
		}

	}


}
