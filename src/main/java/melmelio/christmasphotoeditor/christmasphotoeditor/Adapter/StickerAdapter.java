/*
 * The list adapter inflates overlay_list for each position and shows the drawable id found there
 * in its overlay_image. The count and the items come straight from the list handed to the
 * constructor. That list is kept by reference, so any change to it shows once the list view
 * refreshes.
 */
package melmelio.christmasphotoeditor.christmasphotoeditor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import melmelio.christmasphotoeditor.christmasphotoeditor.R;

import java.util.ArrayList;

/**
 * List adapter showing each drawable id of the sticker list.
 */
public class StickerAdapter extends BaseAdapter {

    Context context;
    /**
     * Each entry must be a drawable resource id, because it goes straight to setImageResource.
     */
    ArrayList<Integer> stickers;

    public StickerAdapter(Context context, ArrayList<Integer> stickers) {
        this.context = context;
        this.stickers = stickers;
    }

    @Override
    public int getCount() {
        return stickers.size();
    }

    @Override
    public Object getItem(int position) {
        return stickers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so every call inflates a new row. Passing null as the parent
        // means the root's layout parameters are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.overlay_list, null);
        ImageView imageView = view.findViewById(R.id.overlay_image);
        imageView.setImageResource(stickers.get(position));
        return view;
    }
}
