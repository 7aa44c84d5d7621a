/*
 * Binds a JSON array of app entries to list rows. Each row shows the entry's name and package,
 * loads its icon by URL through the shared image loader, and has a button that opens the store
 * details page for that package. Rows are recycled through a ViewHolder kept in each view's tag,
 * and the constructor configures the image loader singleton only if nothing has done so yet.
 */
package com.belvalix.funny.face;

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
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListAdapterApp extends BaseAdapter {
    Context context;
    /**
     * Shared across getView calls and overwritten for each row, so it holds only the row most
     * recently bound.
     */
    JSONObject currentApp = null;
    ImageLoader imageLoader = ImageLoader.getInstance(); 
    private LayoutInflater l_Inflater;
    JSONArray apps;
    public ListAdapterApp(Context context, JSONArray results) {
        apps = results;
        l_Inflater = LayoutInflater.from(context);
        this.context = context;
        // The loader is a process-wide singleton, so the first adapter created sets its default
        // configuration and later adapters reuse it.
        if (!imageLoader.isInited())
            imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }
    @Override
    public int getCount() {
        // The row count is the array length, so an empty array gives an empty list.
        return apps.length();
    }

    @Override
    public Object getItem(int position) {
        // Items and ids are not exposed: every position returns null and 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the row's root layout params from XML are not
            // applied.
            convertView = l_Inflater.inflate(R.layout.list_ad_items, null);
            holder = new ViewHolder();
            holder.txt_Name = (TextView) convertView.findViewById(R.id.txtAdAppTitle);
            holder.txt_pcge = (TextView) convertView.findViewById(R.id.txtAdAppPackage);
            holder.imageV = (ImageView) convertView.findViewById(R.id.imgAdAppLogo);
            holder.btnInstall = (Button) convertView.findViewById(R.id.btnAdAppInstall);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            currentApp = apps.getJSONObject(position);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }

        try {
            holder.txt_Name.setText(currentApp.getString("app_name"));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        
       try{
    	   holder.txt_pcge.setText(currentApp.getString("p_name"));
       } catch (JSONException e1) {
           e1.printStackTrace();
       }
        // If "icon_url" is missing, image_url stays null and that null is passed to displayImage.
        String image_url = null;
        try {
            image_url = currentApp.getString("icon_url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The package name is read back from the text view rather than from the JSON, so the
        // button uses whatever text the row shows.
        final String pcge=holder.txt_pcge.getText().toString();
        // A row for this app's own package gets "Rate Us"; every other row gets "Install".
        if(pcge.equals(context.getPackageName()))
        	holder.btnInstall.setText("Rate Us");
        else
        	holder.btnInstall.setText("Install");
        holder.btnInstall.setOnClickListener(
        		new View.OnClickListener(){
        			public void onClick(View v){
                		// The package name is appended to the store details URL; pcge is final so
                		// the click listener can capture it.
                		String url = "https://play.google.com/store/apps/details?id="+pcge;
                		Intent i = new Intent(Intent.ACTION_VIEW);
                		i.setData(Uri.parse(url));
                		context.startActivity(i);
        			}
        });
        imageLoader.displayImage(image_url, holder.imageV);
        return convertView;
    }
    /**
     * Caches the four row views so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView txt_Name;        
        TextView txt_pcge;
        ImageView imageV;
        Button btnInstall;
    }

}
