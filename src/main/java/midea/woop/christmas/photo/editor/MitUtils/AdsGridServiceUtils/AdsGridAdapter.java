/*
 * Binds ad entries to grid cells. Each cell shows the entry's icon, loaded by URL through the
 * shared Volley ImageLoader from AppController, and the entry's name. Cells are reused through a
 * holder kept in the view tag, so the lookups by id run only when a cell is first inflated.
 */
package midea.woop.christmas.photo.editor.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

import midea.woop.christmas.photo.editor.R;

public class AdsGridAdapter extends ArrayAdapter<AdsDataGetSet> {
    private int layoutResourceId;
    /**
     * This is the same list handed to the superclass, and getView reads items from it by position,
     * so changes to the list show only after the grid refreshes.
     */
    ArrayList<AdsDataGetSet> data = new ArrayList<>();

    Context context;

    public AdsGridAdapter(Context context, int layoutResourceId,
                          ArrayList<AdsDataGetSet> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        RecordHolder holder;
        if (row == null) {
            // The context must be an Activity, because any other Context type fails this cast.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new RecordHolder();
            holder.appIcon = row.findViewById(R.id.appicon);
            holder.txtGridAppName = row.findViewById(R.id.txt_grid_appname);
            // The selected state is what lets a TextView run marquee scrolling when its layout
            // asks for it.
            holder.txtGridAppName.setSelected(true);
            row.setTag(holder);
        } else {
            holder = (RecordHolder) row.getTag();
        }
        AdsDataGetSet rowItem = data.get(position);
        ImageLoader imageLoader = AppController.getInstance().getImageLoader();

        // On a recycled cell, setting a new URL replaces the image request of the item the cell
        // showed before.
        holder.appIcon.setImageUrl(rowItem.getApp_icon(), imageLoader);
        holder.txtGridAppName.setText(rowItem.getApp_name());
        return row;
    }
    private class RecordHolder {
        NetworkImageView appIcon;
        TextView txtGridAppName;
    }
}
