/*
 * Shows an analog clock over a background image and lets the user pick one of three dial styles
 * and a black or white variant, with banner and interstitial ads. onCreate sets up the ads, adds a
 * ClockView to the layout and wires five buttons. Each button commits a choice to the default
 * shared preferences and then replaces the ClockView with a new one. ClockView reads the
 * background and the dial choice when it is built and reads the color choice on every draw. It
 * redraws itself continuously from the current time, so CHK_CLOCK, CHK_COLOR and BIT_FOR_SAVE are
 * the state it shares with the activity.
 */
package com.leaf.classicclock.locker;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;
import java.util.Random;

public class Clocks extends Activity {
	
	Random r = new Random();
	static int delay = 1000;
	Button btnclock_1, btnclock_2, btnclock_3, btnclock_black, btnclock_white;
	LinearLayout layout;
	RelativeLayout layoutAD;
	SharedPreferences sharedPrefs;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView( R.layout.clocks);
		
		// Any exception during ad setup is swallowed, so the clock view and buttons below are
		// still set up.
		try {
		
		AdView adView_b = new AdView(this);
        adView_b.setAdSize(AdSize.SMART_BANNER);
        adView_b.setAdUnitId(leafAds.BANNER_AD_PUB_ID);
        layoutAD = (RelativeLayout) findViewById(R.id.adView);
        // Without an active connection the banner container is hidden, though the ad view is still
        // added and a load is still requested.
        if(!isNetworkAvailable()){
			layoutAD.setVisibility(View.GONE);
		}
        layoutAD.addView(adView_b);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView_b.loadAd(adRequest);
        
        // The interstitial is shown as soon as it finishes loading; if it fails to load, the
        // banner container is hidden as well.
        Settings.interstitial.loadAd(adRequest);
        Settings.interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            	if (Settings.interstitial.isLoaded()) {
        			Settings.interstitial.show();
        		}
        	}
        	
            public void onAdFailedToLoad(int errorCode) { 
            			layoutAD.setVisibility(View.GONE); 		
        	}
        }); 
			} catch (Exception e) {
	
			}
		
		layout = (LinearLayout)findViewById( R.id.layout);
	
		// The first ClockView uses whatever dial and color are already saved, defaulting to dial 0
		// and the non-white set.
		layout.addView(new ClockView(Clocks.this));
		
		btnclock_1 = (Button)findViewById(R.id.btnclock_1);
		btnclock_2 = (Button)findViewById(R.id.btnclock_2);
		btnclock_3 = (Button)findViewById(R.id.btnclock_3);
		btnclock_black = (Button)findViewById(R.id.btnclock_black);
		btnclock_white = (Button)findViewById(R.id.btnclock_white);
		
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(Clocks.this);
		
		btnclock_1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// commit() writes synchronously, so the ClockView built below reads the new value.
				// ClockView reads CHK_CLOCK only in its constructor, which is why the view is
				// replaced rather than just redrawn.
				SharedPreferences.Editor editor = sharedPrefs.edit();
				// CHK_CLOCK is an index into the drawable arrays of ClockView, so only 0, 1 or
				// 2 are valid.
				editor.putInt("CHK_CLOCK",0);
				editor.commit();
		 		
				layout.removeAllViews();
				layout.addView(new ClockView(Clocks.this));
			}
		});
		btnclock_2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				SharedPreferences.Editor editor = sharedPrefs.edit();
				editor.putInt("CHK_CLOCK",1);
				editor.commit();
		 		
				layout.removeAllViews();
				layout.addView(new ClockView(Clocks.this));
			}
		});
		btnclock_3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				SharedPreferences.Editor editor = sharedPrefs.edit();
				editor.putInt("CHK_CLOCK",2);
				editor.commit();
		 		
				layout.removeAllViews();
				layout.addView(new ClockView(Clocks.this));
			}
		});
		// CHK_COLOR 1 keeps the default drawables and 2 switches onDraw to the white set; onDraw
		// rereads it every frame, and the view is still rebuilt here like the dial buttons.
		btnclock_black.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				SharedPreferences.Editor editor = sharedPrefs.edit();
				editor.putInt("CHK_COLOR",1);
				editor.commit();
		 		
				layout.removeAllViews();
				layout.addView(new ClockView(Clocks.this));
			}
		});
		btnclock_white.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				SharedPreferences.Editor editor = sharedPrefs.edit();
				editor.putInt("CHK_COLOR",2);
				editor.commit();
		 		
				layout.removeAllViews();
				layout.addView(new ClockView(Clocks.this));
			}
		});
	}
	
	/**
	 * Draws the background over the full view width and screen height, then the chosen dial and
	 * the hour, minute and second hands, all centered at (width/2, (screen height - 400)/2). It
	 * invalidates itself after each draw so the hands keep moving.
	 */
	public static class ClockView extends View {
	    
		Clocks test = new Clocks();
		 private Paint paint;
		  Bitmap dial, hhand, mhand, shand, bit = null;
		  boolean translate;
		  int clockID = 0; int width = 0; int height = 0; int heightBG =0; SharedPreferences shared_pref;
		  /**
		   * Every array is indexed by clockID, so all eight must keep the same length and order.
		   * Index i of a w_ array is the white counterpart of index i of the matching _ array.
		   */
		  int[] _dial_drawable = new int[] { R.drawable.dial_1,R.drawable.dial_2, R.drawable.dial_3 };
		  int[] _hhand_drawable = new int[] { R.drawable.hhand_1, R.drawable.hhand_2, R.drawable.hhand_3 };
		  int[] _mhand_drawable = new int[] { R.drawable.mhand_1, R.drawable.mhand_2, R.drawable.mhand_3 };
		  int[] _shand_drawable = new int[] { R.drawable.shand_1, R.drawable.shand_2, R.drawable.shand_3 };
		  int[] w_dial_drawable = new int[] { R.drawable.dial_w_1, R.drawable.dial_w_2, R.drawable.dial_w_3 };
		  int[] w_hhand_drawable = new int[] { R.drawable.hhand_w_1, R.drawable.hhand_w_2,R.drawable.hhand_w_3 };
		  int[] w_mhand_drawable = new int[] { R.drawable.mhand_w_1,R.drawable.mhand_w_2, R.drawable.mhand_w_3 };
		  int[] w_shand_drawable = new int[] { R.drawable.shand_w_1, R.drawable.shand_w_2,R.drawable.shand_w_3 };
		  private Context context;
		
		  public ClockView(Context context) {
			  super(context);
			  this.context = context;
			  width = getResources().getDisplayMetrics().widthPixels;
			  // height only places the clock's center, and heightBG is the full screen height used
			  // to size the background; on a 1920 px tall screen the center is at y = 760.
			  height = getResources().getDisplayMetrics().heightPixels - 400;
			  heightBG = getResources().getDisplayMetrics().heightPixels;
			  shared_pref = PreferenceManager.getDefaultSharedPreferences(this.context);
			  // A Base64 image stored under BIT_FOR_SAVE becomes the background; otherwise a
			  // bundled drawable is used.
			  if (shared_pref.getString("BIT_FOR_SAVE", null) != null)
				bit = decodeBase64(shared_pref.getString("BIT_FOR_SAVE", null));
			  else
				bit = BitmapFactory.decodeResource(getResources(), R.drawable.w19);
			  // Read once here, so a later change to CHK_CLOCK takes effect only in a new
			  // ClockView.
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
			  // HOUR is on the 12-hour clock, 0 to 11, so noon and midnight both give 0.
			  int hour = cal.get(Calendar.HOUR);
			  int minute = cal.get(Calendar.MINUTE);
			  int second = cal.get(Calendar.SECOND);
			  // The four bitmaps are decoded from resources on every frame, starting with the
			  // default set.
			  dial = BitmapFactory.decodeResource(getResources(), _dial_drawable[clockID]);
			  hhand = BitmapFactory.decodeResource(getResources(), _hhand_drawable[clockID]);
			  mhand = BitmapFactory.decodeResource(getResources(), _mhand_drawable[clockID]);
			  shand = BitmapFactory.decodeResource(getResources(), _shand_drawable[clockID]);
			  try {
			  // Any CHK_COLOR other than 2 keeps the default set; if decoding the white set
			  // throws, the bitmaps already decoded stay in use.
			  if (shared_pref.getInt("CHK_COLOR", 1) == 2) {
			  dial = BitmapFactory.decodeResource(getResources(), w_dial_drawable[clockID]);  
			  hhand = BitmapFactory.decodeResource(getResources(), w_hhand_drawable[clockID]);
			  mhand = BitmapFactory.decodeResource(getResources(), w_mhand_drawable[clockID]);
			  shand = BitmapFactory.decodeResource(getResources(), w_shand_drawable[clockID]);}
			  } catch (Exception e) {}
			  try{
				  // The dial becomes a square whose side is its width divided by 1.2, truncated.
				  // Each hand is stretched to that side length so that, centered on the same
				  // point, it spans the dial. For example, a 600 px dial becomes 500 x 500, and a
				  // 30 px wide hand becomes 25 x 500.
				  dial=Bitmap.createScaledBitmap(dial, (int)(dial.getWidth()/1.2), (int)(dial.getWidth()/1.2), false);
				  hhand=Bitmap.createScaledBitmap(hhand, (int)(hhand.getWidth()/1.2), dial.getWidth(), false);
				  mhand=Bitmap.createScaledBitmap(mhand, (int)(mhand.getWidth()/1.2), dial.getWidth(), false);
				  shand=Bitmap.createScaledBitmap(shand, (int)(shand.getWidth()/1.2), dial.getWidth(), false);   
				 }catch(Exception e){}
			  try{
				  // Scaled to exactly the view width and the full screen height; if bit is null,
				  // for example a stored string that is not an image, the background is skipped.
				  bit=Bitmap.createScaledBitmap(bit, width, heightBG, false);
				  canvas.drawBitmap(bit, 0, 0, paint);
			  } catch (Exception e) {}
			  canvas.drawBitmap(dial, width / 2 - dial.getWidth() / 2, height / 2 - dial.getHeight() / 2, paint);
			  // At 3:30:20, h_angle is 3*30 + 30/2 = 105, m_angle is 180 + 20/10 - 105 = 77 for a
			  // total of 182, and the last rotation is 120 - 182 = -62, leaving the second hand at
			  // 120 degrees. Integer division moves the hour hand every 2 minutes and the minute
			  // hand every 10 seconds.
			  int h_angle = hour * 30 + minute / 2;
			  canvas.rotate(h_angle, width / 2, height / 2);
			  canvas.drawBitmap(hhand, width / 2 - hhand.getWidth() / 2, height / 2 - hhand.getHeight() / 2, paint);
			  // rotations accumulate, so each hand turns relative to the previous one
			  int m_angle = minute * 6 + second / 10 - h_angle;
			  canvas.rotate(m_angle, width / 2, height / 2);
			  canvas.drawBitmap(mhand, width / 2 - mhand.getWidth() / 2, height / 2 - mhand.getHeight() / 2, paint);
			  canvas.rotate(second * 6 - (h_angle + m_angle), width / 2, height / 2);
			  canvas.drawBitmap(shand, width / 2 - shand.getWidth() / 2, height / 2 - shand.getHeight() / 2, paint);
			  // Requests another draw at once, so onDraw runs over and over rather than on a
			  // timer.
			  invalidate();
			  }
	}
	
	/**
	 * True only when an active network exists and reports itself connected; no active network
	 * gives false.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	
	/**
	 * Decodes a Base64 string with default flags into a bitmap; bytes that are not an image make
	 * BitmapFactory return null.
	 */
	public static Bitmap decodeBase64(String input)
	{
	    byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
	    return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length); 
	}
}
