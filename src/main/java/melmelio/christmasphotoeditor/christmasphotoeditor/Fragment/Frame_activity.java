/*
 * Shows the potraitframe asset folder as a grid of thumbnails; tapping one decodes that file into
 * the shared Glob.frame_background bitmap and, once the interstitial ad callback runs, starts
 * Background_EditorActivity. onCreateView starts loading the ad, lists the folder into frameList
 * and binds the grid; the same list backs both the adapter and the click handler, so a tapped
 * position maps straight to its asset path.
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

import melmelio.christmasphotoeditor.christmasphotoeditor.Activity.Background_EditorActivity;
import melmelio.christmasphotoeditor.christmasphotoeditor.Adapter.FrameAdapter;
import melmelio.christmasphotoeditor.christmasphotoeditor.Glob;
import melmelio.christmasphotoeditor.christmasphotoeditor.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Frame_activity extends Fragment {
    GridView gridView;
    Context context;

    private ArrayList<String> frameList;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

    }

    @Nullable
    @Override

    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = container.getContext();
        // Ad loading starts here, before any tap; show_INTERSTIAL is called later from the click
        // handler.
        AppManage.getInstance(context).loadintertialads(getActivity(),AppManage.ADMOB_I1,AppManage.FACEBOOK_I1);
        // Uses the same grid layout as the other two frame-picker fragments.
        View view = inflater.inflate(R.layout.fragment_background_activity, container, false);
        gridView = view.findViewById(R.id.gridview);

        // Fills frameList, which setbackground then hands to the adapter, so this call must come
        // first.
        listOfFrames("potraitframe");
        setbackground();

        return view;
    }

    private void setbackground() {
        gridView.setAdapter(new FrameAdapter(frameList, getContext()));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reopens the tapped asset rather than taking the bitmap from the grid cell;
                // try-with-resources closes the stream whether decoding succeeds or not.
                try (InputStream asset = getActivity().getAssets().open(frameList.get(position))) {
                    Glob.frame_background = BitmapFactory.decodeStream(asset);
                    AppManage.getInstance(context).show_INTERSTIAL(context, new AppManage.MyCallback() {
                        @Override
                        public void callbackCall() {
                            // Runs only when the ad helper calls back, so the editor opens after
                            // the ad rather than at the moment of the tap.
                            Intent i = new Intent(getContext(), Background_EditorActivity.class);
                            startActivity(i);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void listOfFrames(String folder) {
        frameList = new ArrayList<>();
        String[] filelist = new String[0];
        try {
            filelist = getResources().getAssets().list(folder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An empty or unlisted folder gives an empty grid, not an error.
        if (filelist != null) {
            for (int i = 0; i < filelist.length; i++) {
                frameList.add(folder + "/" + filelist[i]);
            }
        }
    }
}
