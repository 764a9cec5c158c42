/*
 * Lists every file under the manualframe assets folder in a grid and, when one is tapped, decodes
 * it into the shared Glob.btnfinalframebitmap field, then opens EditorActivity once the
 * interstitial ad callback fires. onCreateView starts the ad load, builds frameList from the
 * folder and hands that same list to FrameAdapter, so grid position and list index match; the
 * click handler relies on this to reopen the tapped asset.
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

import melmelio.christmasphotoeditor.christmasphotoeditor.Activity.EditorActivity;
import melmelio.christmasphotoeditor.christmasphotoeditor.Adapter.FrameAdapter;
import melmelio.christmasphotoeditor.christmasphotoeditor.Glob;
import melmelio.christmasphotoeditor.christmasphotoeditor.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Background_activity extends Fragment {

    GridView gridView;
    Context context;
    private ArrayList<String> frameList;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

    }

    @Nullable
    @Override

    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The Context comes from the parent container, and is later passed to the ad helper.
        context = container.getContext();
        AppManage.getInstance(context).loadintertialads(getActivity(),AppManage.ADMOB_I1,AppManage.FACEBOOK_I1);
        View view = inflater.inflate(R.layout.fragment_background_activity, container, false);
        gridView = view.findViewById(R.id.gridview);

        // Must run before setbackground, which gives frameList to the adapter.
        listOfFrames("manualframe");
        setbackground();

        return view;
    }

    private void setbackground() {
        gridView.setAdapter(new FrameAdapter(frameList, getContext()));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try (InputStream asset = getActivity().getAssets().open(frameList.get(position))) {
                    // The bitmap travels to the editor through the static Glob field rather than
                    // the Intent, and is set before the ad is shown.
                    Glob.btnfinalframebitmap = BitmapFactory.decodeStream(asset);
                    AppManage.getInstance(context).show_INTERSTIAL(context, new AppManage.MyCallback() {
                        @Override
                        public void callbackCall() {
                            Intent i = new Intent(getContext(), EditorActivity.class);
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
        // Starts as an empty array so that, if listing throws, the loop adds nothing and frameList
        // stays empty.
        String[] filelist = new String[0];
        try {
            filelist = getResources().getAssets().list(folder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (filelist != null) {
            for (int i = 0; i < filelist.length; i++) {
                // Paths are stored relative to the asset root, e.g. file a.png becomes
                // manualframe/a.png, the form AssetManager.open takes.
                frameList.add(folder + "/" + filelist[i]);
            }
        }
    }
}
