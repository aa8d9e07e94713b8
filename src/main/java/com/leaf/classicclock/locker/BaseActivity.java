/*
 * Base for activities that share the singleton ImageLoader and gives them two menu items that
 * clear its memory cache and its disc cache.
 */
package com.leaf.classicclock.locker;

import android.app.Activity;
import android.view.MenuItem;

import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class BaseActivity extends Activity {

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Returns true only for the two cache-clearing items, and false for anything else so other
	 * handlers can take it.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case R.id.item_clear_memory_cache:
			imageLoader.clearMemoryCache();
			break;
		case R.id.item_clear_disc_cache:
			imageLoader.clearDiscCache();
			break;
		default:
			result = false;
		}
		return result;
	}
}
