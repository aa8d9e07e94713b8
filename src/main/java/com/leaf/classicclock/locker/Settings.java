package com.leaf.classicclock.locker;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * The launcher screen: turns the lock screen, its PIN and vibration on or off, sets the PIN and the
 * wallpaper, and opens the clock-face chooser, all saved to the default shared preferences in the
 * form MainActivity reads.
 */
public class Settings extends BaseActivity {

	/**
	 * Request code for the image picker; onActivityResult ignores any result that carries another.
	 */
	static final int PICK_WALLPAPER = 1;
	public static InterstitialAd interstitial;
	SharedPreferences sharedPrefs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		// Static and replaced on every onCreate, so it holds the ad of the most recently created
		// Settings screen.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(leafAds.INTERSTITIAL_AD_PUB_ID);
		setContentView(R.layout.settings);
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		// MainActivity's defaults: lock and PIN off, vibration on.
		bindCheck(R.id.chkEnable, "CHK_ENABLE", 0);
		bindCheck(R.id.chkEnablePwd, "CHK_ENABLE_PWD", 0);
		bindCheck(R.id.chkVibrate, "CHK_VIBRATE", 1);

		final EditText edtPwd = (EditText) findViewById(R.id.edtPwd);
		// Falls back to the same 1111 that the lock screen accepts when no PIN has been saved.
		edtPwd.setText(sharedPrefs.getString("SET_PASSWORD", "1111"));
		findViewById(R.id.btnSavePwd).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String pwd = edtPwd.getText().toString();
				// The keypad takes exactly four digits, so no other PIN could ever unlock.
				if (pwd.matches("[0-9]{4}")) {
					SharedPreferences.Editor editor = sharedPrefs.edit();
					editor.putString("SET_PASSWORD", pwd);
					// commit writes before returning, so a lock screen opened right after already
					// checks the new PIN.
					editor.commit();
					Toast.makeText(Settings.this, R.string.pwd_saved, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(Settings.this, R.string.pwd_invalid, Toast.LENGTH_SHORT).show();
				}
			}
		});

		findViewById(R.id.btnWallpaper).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
				pick.setType("image/*");
				startActivityForResult(pick, PICK_WALLPAPER);
			}
		});

		findViewById(R.id.btnClocks).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Settings.this, Clocks.class));
			}
		});
	}

	/**
	 * Shows the int preference as checked when it is 1 and saves 1 or 0 on each change; the lock
	 * switch also starts or stops MyService.
	 */
	void bindCheck(int id, final String key, int defValue) {
		CheckBox chk = (CheckBox) findViewById(id);
		chk.setChecked(sharedPrefs.getInt(key, defValue) == 1);
		// Attached after setChecked, so showing the saved state neither rewrites it nor starts or
		// stops the service.
		chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				SharedPreferences.Editor editor = sharedPrefs.edit();
				editor.putInt(key, isChecked ? 1 : 0);
				editor.commit();
				// Only the lock switch drives the service; the PIN and vibration settings are read
				// by MainActivity when it opens.
				if (button.getId() == R.id.chkEnable) {
					Intent service = new Intent(Settings.this, MyService.class);
					if (isChecked)
						startService(service);
					else
						stopService(service);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, another request or a result with no data keeps the saved wallpaper.
		if (requestCode != PICK_WALLPAPER || resultCode != RESULT_OK || data == null)
			return;
		try {
			InputStream in = getContentResolver().openInputStream(data.getData());
			Bitmap bit = BitmapFactory.decodeStream(in);
			in.close();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// JPEG keeps no transparency, so a transparent picture is stored opaque.
			bit.compress(Bitmap.CompressFormat.JPEG, 90, out);
			// Saved in the form that decodeBase64 in MainActivity and Clocks reads back.
			SharedPreferences.Editor editor = sharedPrefs.edit();
			editor.putString("BIT_FOR_SAVE", Base64.encodeToString(out.toByteArray(), Base64.DEFAULT));
			editor.commit();
		} catch (Exception e) {
			// An unreadable stream or a file that is no image leaves the saved wallpaper as it was.
			Toast.makeText(this, R.string.wallpaper_failed, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.settings, menu);
		// Returning true makes the menu show.
		return true;
	}
}
