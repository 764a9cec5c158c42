/*
 * Shows each Overlay_model as a thumbnail: getView inflates a fresh overlay_list view for every
 * position, ignoring any recycled convertView, and sets its image from the model's thumbnail
 * resource id.
 */
package melmelio.christmasphotoeditor.christmasphotoeditor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import melmelio.christmasphotoeditor.christmasphotoeditor.Model.Overlay_model;
import melmelio.christmasphotoeditor.christmasphotoeditor.R;

import java.util.ArrayList;

public class Over_Adapter extends BaseAdapter {

    Context context;
    ArrayList<Overlay_model> overlay_models;

    public Over_Adapter(Context context, ArrayList<Overlay_model> overlay_models) {
        this.context = context;
        this.overlay_models = overlay_models;
    }

    @Override
    public int getCount() {
        return overlay_models.size();
    }

    @Override
    public Object getItem(int position) {
        return overlay_models.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the item id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view=inflater.inflate(R.layout.overlay_list,null);

        ImageView imageView1 = view.findViewById(R.id.overlay_image);

        // Only the thumbnail id is read here; the model's second id, over_frm, is not used by this
        // adapter.
        imageView1.setImageResource(overlay_models.get(position).getOver_thmb());

        return view;
    }


}
