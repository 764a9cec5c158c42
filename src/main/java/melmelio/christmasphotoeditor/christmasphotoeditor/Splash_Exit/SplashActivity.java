/*
 * The start screen lists more apps horizontally, from AppManage, through AppList_Adapter_splash_1,
 * and the start button opens Frameset_activty. The screen does not finish itself, so it stays in
 * the task beneath the frame sets until ExitActivity's exit button closes both with
 * finishAffinity.
 */
package melmelio.christmasphotoeditor.christmasphotoeditor.Splash_Exit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pesonal.adsdk.AppManage;

import melmelio.christmasphotoeditor.christmasphotoeditor.Activity.Frameset_activty;
import melmelio.christmasphotoeditor.christmasphotoeditor.R;
import melmelio.christmasphotoeditor.christmasphotoeditor.Splash_Exit.Adapter.AppList_Adapter_splash_1;

/**
 * The start screen: the more-apps list and the start button that opens the frame sets.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        RecyclerView moreApps = findViewById(R.id.more_apps);
        moreApps.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        moreApps.setAdapter(new AppList_Adapter_splash_1(this, AppManage.getInstance(this).getMoreApps()));
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Frameset_activty turns Back into the exit screen, so pressing Back never returns
                // here.
                startActivity(new Intent(SplashActivity.this, Frameset_activty.class));
            }
        });
    }
}
