/*
 * Offers the images in the pastland assets folder as a grid; the tapped one is decoded into the
 * shared Glob.background bitmap, and Background_FrameEditor_activity is started from the
 * interstitial ad callback. onCreateView inflates the layout, starts the ad load, collects the
 * folder's paths into frameList and wires the grid, whose adapter and click handler both index
 * into that one list.
 */
package melmelio.christmasphotoeditor.christmasphotoeditor.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pesonal.adsdk.AppManage;

import melmelio.christmasphotoeditor.christmasphotoeditor.Activity.Background_FrameEditor_activity;
import melmelio.christmasphotoeditor.christmasphotoeditor.Adapter.FrameAdapter;
import melmelio.christmasphotoeditor.christmasphotoeditor.Glob;
import melmelio.christmasphotoeditor.christmasphotoeditor.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class only_background_activity extends Fragment {

    GridView gridView;
    Context context;

    private ArrayList<String> frameList;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Nullable
    @Override

    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The context kept here is later passed to the ad helper, both to get its instance and to
        // show the ad.
        context = container.getContext();

        View view = inflater.inflate(R.layout.fragment_background_activity, container, false);
        AppManage.getInstance(context).loadintertialads(getActivity(),AppManage.ADMOB_I1,AppManage.FACEBOOK_I1);
        gridView = view.findViewById(R.id.gridview);

        // frameList must exist before setbackground passes it to the adapter.
        listOfFrames("pastland");
        setbackground();

        return view;
    }

    private void setbackground() {
        gridView.setAdapter(new FrameAdapter(frameList, getContext()));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes frameList directly, which works because the adapter was built
                // from this same list and nothing changes it afterwards.
                try (InputStream asset = getActivity().getAssets().open(frameList.get(position))) {
                    Glob.background = BitmapFactory.decodeStream(asset);
                    AppManage.getInstance(context).show_INTERSTIAL(context, new AppManage.MyCallback() {
                        @Override
                        public void callbackCall() {
                            Intent i = new Intent(getContext(), Background_FrameEditor_activity.class);
                            startActivity(i);
                        }
                    });
                } catch (IOException e) {
                    // A failed open is only logged; Glob.background keeps its earlier value and no
                    // activity starts.
                    e.printStackTrace();
                }
            }


        });

    }

    private void listOfFrames(String folder) {
        frameList = new ArrayList<>();
        // The empty default keeps the loop safe when list throws.
        String[] filelist = new String[0];
        try {
            filelist = getResources().getAssets().list(folder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (filelist != null) {
            for (int i = 0; i < filelist.length; i++) {
                // The folder name is prefixed so each entry is a full asset path, e.g.
                // pastland/x.jpg.
                frameList.add(folder + "/" + filelist[i]);
            }
        }
    }
}
