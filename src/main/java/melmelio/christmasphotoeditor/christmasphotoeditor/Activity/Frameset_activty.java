/*
 * The activity hosts one of three fragment grids in R.id.container and picks which one from the
 * button that was clicked. onCreate goes through onClick with the backgrounds button, so the first
 * grid and its disabled button come from the same path as a tap. Each click creates a new fragment
 * that replaces the one shown before. Back does not finish this screen: it opens ExitActivity on
 * top, and that screen's back button returns here.
 */
package melmelio.christmasphotoeditor.christmasphotoeditor.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import melmelio.christmasphotoeditor.christmasphotoeditor.Fragment.Background_activity;
import melmelio.christmasphotoeditor.christmasphotoeditor.Fragment.Frame_activity;
import melmelio.christmasphotoeditor.christmasphotoeditor.Fragment.only_background_activity;
import melmelio.christmasphotoeditor.christmasphotoeditor.R;
import melmelio.christmasphotoeditor.christmasphotoeditor.Splash_Exit.ExitActivity;

/**
 * The frame sets: one grid at a time, switched by the three buttons above it. Back opens the exit
 * screen.
 */
public class Frameset_activty extends AppCompatActivity implements View.OnClickListener {

    private View backgrounds, frames, scenes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frameset);
        backgrounds = findViewById(R.id.backgrounds);
        frames = findViewById(R.id.frames);
        scenes = findViewById(R.id.scenes);
        backgrounds.setOnClickListener(this);
        frames.setOnClickListener(this);
        scenes.setOnClickListener(this);
        // The view must be one of the three fields, because the enabled flags below are set by
        // comparing against them.
        onClick(backgrounds);
    }

    @Override
    public void onClick(View view) {
        Fragment grid;
        switch (view.getId()) {
            case R.id.frames:
                grid = new Frame_activity();
                break;
            case R.id.scenes:
                grid = new only_background_activity();
                break;
            // Any other id, the backgrounds button included, falls through to the
            // Background_activity grid.
            default:
                grid = new Background_activity();
                break;
        }
        // The button of the grid shown is disabled, which also marks it.
        backgrounds.setEnabled(view != backgrounds);
        frames.setEnabled(view != frames);
        scenes.setEnabled(view != scenes);
        // replace drops whatever fragment the container held. No back stack entry is added, so
        // earlier grids are not kept to return to.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, grid).commit();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so this activity stays alive under ExitActivity.
        startActivity(new Intent(this, ExitActivity.class));
    }
}
