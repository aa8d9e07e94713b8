/*
 * Lists apps from a JSON array in recycled rows, one per element. Each row shows the entry's
 * app_name and p_name and loads its icon_url through the shared ImageLoader. Each row also has a
 * button that opens that package's Play Store page. getView binds one row per call and falls back
 * to empty text when a row or field can't be read.
 */
package com.leaf.classicclock.locker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListAdapterApp extends BaseAdapter {
	private LayoutInflater l_Inflater; 
	Context context;
	JSONArray apps;
	/**
	 * Held as a field and reused by every getView call; if reading a row fails, an empty object is
	 * used.
	 */
	JSONObject app = null;
	ImageLoader imageLoader = ImageLoader.getInstance();
	
	public ListAdapterApp(Context context, JSONArray results) {
		apps = results;
		l_Inflater = LayoutInflater.from(context);
		this.context = context;
	}

	/**
	 * One row per array element.
	 */
	public int getCount() {
		return apps.length();
	}

	/**
	 * Rows are read straight from the array in getView, so no item or id is exposed here.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when none is offered for reuse; its child views are cached in a
		// ViewHolder stored as the row's tag.
		if (convertView == null) {
			convertView = l_Inflater.inflate(R.layout.list_ad_items, null);
			holder = new ViewHolder();
			holder.txt_Name = (TextView) convertView.findViewById(R.id.txtAdAppTitle);
			holder.txt_Package = (TextView) convertView.findViewById(R.id.txtAdAppPackage);
			holder.imageV = (ImageView) convertView.findViewById(R.id.imgAdAppLogo);
			holder.btnInstall = (Button) convertView.findViewById(R.id.btnAdAppInstall);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
 
		try {
			app = apps.getJSONObject(position);
		} catch (JSONException e2) {
			e2.printStackTrace();
			app = new JSONObject();
		}
		try {
			holder.txt_Name.setText(app.getString("app_name"));
		} catch (JSONException e1) {
			e1.printStackTrace();
			holder.txt_Name.setText("");
		}
		try {
			holder.txt_Package.setText(app.getString("p_name"));
		} catch (JSONException e1) {
			e1.printStackTrace();
			holder.txt_Package.setText("");
		}
		String image_url = null;
		// A missing icon_url leaves image_url null, and that null is still passed to displayImage
		// below.
		try {
			image_url = app.getString("icon_url");
		} catch (JSONException e) {
			e.printStackTrace();
		}
						
			// The package is read back from the text view, which a failed p_name lookup empties.
			final String packageName = holder.txt_Package.getText().toString();
			// The row whose package matches this app's own shows Rate Us instead of Install; both
			// labels open the same store URL.
			if(packageName.equals(context.getPackageName()))
			{
				holder.btnInstall.setText("Rate Us");
			}
			else
			{
				holder.btnInstall.setText("Install");
			}
			// The listener is set again on every bind because rows are recycled, and it captures
			// this row's package. An empty package gives a URL with an empty id.
			holder.btnInstall.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String url = "https://play.google.com/store/apps/details?id="+ packageName;
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				context.startActivity(i);
			}});
		imageLoader.displayImage(image_url, holder.imageV);

		return convertView;
	}


	class ViewHolder {
		TextView txt_Name;
		TextView txt_Package;
		ImageView imageV;
		Button btnInstall;
	}

 
}
