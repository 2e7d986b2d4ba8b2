/*
 * Supplies list rows that each show a name and an icon, which Glide loads from the dIcon string.
 * getCount uses the size of dLink, while getView reads dName and dIcon at the same position, so
 * the three lists must stay parallel. Rows are recycled through a ViewHolder stored in the view's
 * tag.
 */
package ralveno.podmusic.Adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import ralveno.podmusic.R;

public class AppList_Adapter_splash extends BaseAdapter
{
    private Activity activity;
    private static LayoutInflater inflater = null;
    ArrayList<String> dLink = new ArrayList<String>();
    ArrayList<String> dName = new ArrayList<String>();
    ArrayList<String> dIcon = new ArrayList<String>();
    int width;
    SparseBooleanArray mSparseBooleanArray;

    public AppList_Adapter_splash(Activity a, ArrayList<String> DLnk, ArrayList<String> DImg, ArrayList<String> DName)
    {
        activity = a;
        dLink = DLnk;
        dName = DName;
        dIcon = DImg;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // dLink's size serves only as the initial capacity; no entries are set.
        mSparseBooleanArray = new SparseBooleanArray(dLink.size());
    }

    @Override
    public int getCount() {
        return dLink.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than a list element, so callers receive an Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {

        TextView txtname;
        ImageView imgIcon;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // The holder saved with setTag and read back with getTag must be the same type; both use
        // ViewHolder.
        final ViewHolder holder;
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        if (convertView == null) {
            LayoutInflater mInflater = LayoutInflater.from(activity);
            // Passing parent with attachToRoot false applies the parent's layout params but leaves
            // the ListView to attach the row.
            vi = mInflater.inflate(R.layout.list_appstore_splace,
                    parent, false);
            holder = new ViewHolder();
            holder.imgIcon = (ImageView) vi.findViewById(R.id.imglogo);
            holder.txtname = (TextView) vi.findViewById(R.id.txtname);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }

        holder.txtname.setText(dName.get(position));

        // Shows the launcher icon until the image loads, then crossfades it in center-cropped;
        // loading into a recycled ImageView makes Glide replace that view's earlier request.
        Glide.with(activity).load(dIcon.get(position)).centerCrop().placeholder(R.mipmap.ic_launcher).crossFade().into(holder.imgIcon);

        System.gc();
        return vi;
    }
}
