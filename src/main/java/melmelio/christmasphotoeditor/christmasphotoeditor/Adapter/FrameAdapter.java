/*
 * Supplies a GridView with one image cell per asset path: each cell is inflated from
 * gridview_item, or reused when the grid passes one back, and its bitmap is decoded again from
 * that path's asset file every time the cell is shown.
 */
package melmelio.christmasphotoeditor.christmasphotoeditor.Adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import melmelio.christmasphotoeditor.christmasphotoeditor.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class FrameAdapter extends BaseAdapter {
    Context context;
    ArrayList<String> frameList;

    public FrameAdapter(ArrayList<String> frameList, Context context) {
        this.context = context;
        this.frameList = frameList;
    }

    @Override
    public int getCount() {
        return frameList.size();
    }

    @Override
    public Object getItem(int i) {
        return frameList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell items apart; the click handlers in this code
        // look items up by position instead.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder = new ViewHolder();
        if (view == null) {

            view = LayoutInflater.from(context).inflate(R.layout.gridview_item, null);

        }
        holder.ivframeitem = view.findViewById(R.id.imageview1);
        // If the asset cannot be opened, the error is only printed and a reused cell keeps the
        // image it showed before.
        try (InputStream asset = context.getAssets().open(frameList.get(position))) {
            holder.ivframeitem.setImageBitmap(BitmapFactory.decodeStream(asset));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return view;
    }


    public class ViewHolder {
        ImageView ivframeitem;

    }
}
