/*
 * The exit screen shows a horizontal list of more apps from AppManage and two buttons.
 * finishAffinity closes this activity and the ones beneath it in the task that share its affinity,
 * which leaves the app. finish closes only this screen and returns to the one that opened it.
 */
package melmelio.christmasphotoeditor.christmasphotoeditor.Splash_Exit;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pesonal.adsdk.AppManage;

import melmelio.christmasphotoeditor.christmasphotoeditor.R;
import melmelio.christmasphotoeditor.christmasphotoeditor.Splash_Exit.Adapter.AppList_Adapter_splash_2;

/**
 * The exit screen: the more-apps list, a button that leaves the app and one that goes back to the
 * frame sets beneath it.
 */
public class ExitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        RecyclerView moreApps = findViewById(R.id.more_apps);
        // The list scrolls horizontally and is not reversed.
        moreApps.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        moreApps.setAdapter(new AppList_Adapter_splash_2(this, AppManage.getInstance(this).getMoreApps()));
        findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAffinity();
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back lands on the frame sets, since Frameset_activty opens this screen from its
                // back handling.
                finish();
            }
        });
    }
}
