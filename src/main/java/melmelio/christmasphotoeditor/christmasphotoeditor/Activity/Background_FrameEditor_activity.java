/*
 * An editing screen that places a picked photo over a background frame, lets the user change it
 * with colour effects, opacity, a hue tint, overlays, stickers and text, and then flattens the
 * result into a JPEG. onCreate binds the views, previews each effect on its thumbnail, reads the
 * frame list from assets and builds the frame strip; after that, each toolbar tap goes through
 * onClick, which hides the other panels with a call* helper and toggles its own. Images pass
 * between screens through static fields: Glob.bitmap carries the photo to cropping and the eraser
 * and back, Glob.background holds the frame, and Act_TextEffect.finalBitmapText carries rendered
 * text. Stickers and text views share mCurrentView and mViews. Saving draws main_frame into a
 * bitmap, trims its transparent edges, writes the file, and only then shows an interstitial before
 * opening the share screen.
 */
package melmelio.christmasphotoeditor.christmasphotoeditor.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pesonal.adsdk.AppManage;

import melmelio.christmasphotoeditor.christmasphotoeditor.Adapter.FrameAdapter;
import melmelio.christmasphotoeditor.christmasphotoeditor.Adapter.Over_Adapter;
import melmelio.christmasphotoeditor.christmasphotoeditor.Adapter.StickerAdapter;
import melmelio.christmasphotoeditor.christmasphotoeditor.Glob;
import melmelio.christmasphotoeditor.christmasphotoeditor.Model.Framemodel;
import melmelio.christmasphotoeditor.christmasphotoeditor.Model.Overlay_model;
import melmelio.christmasphotoeditor.christmasphotoeditor.R;
import melmelio.christmasphotoeditor.christmasphotoeditor.TextDemo_New.Act_TextEffect;
import melmelio.christmasphotoeditor.christmasphotoeditor.TextDemo_New.OnTouch;
import melmelio.christmasphotoeditor.christmasphotoeditor.TextDemo_New.StickerView;
import melmelio.christmasphotoeditor.christmasphotoeditor.View.HorizontalListView;
import melmelio.christmasphotoeditor.christmasphotoeditor.View.MyTouch.MultiTouchListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * The activity is its own click listener, so every toolbar button and effect thumbnail that bind
 * or effectbindview registers is dispatched by view id in onClick.
 */
public class Background_FrameEditor_activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Shows Glob.background. A frame tap replaces its bitmap, and the rgb seek bar tints it with a
     * multiply colour filter.
     */
    ImageView background;
    /**
     * The user's photo, which can be dragged through MultiTouchListener. Effects, flip, opacity
     * and the eraser result are all applied to this view.
     */
    ImageView displayimage;
    /**
     * Panel toggled by the overlay button. Every call* helper except calloverlay hides it, so
     * opening another tool closes it.
     */
    LinearLayout both;
    HorizontalListView framelist;
    HorizontalListView stickerlist;
    HorizontalListView overlaylist;
    ArrayList<Framemodel> framemodel;
    ArrayList<Overlay_model> overlay_model;
    ArrayList<Integer> stickerlist1;
    FrameAdapter frameAdapter;
    private StickerAdapter stickerAdaptr;
    SeekBar overlay_seekbar;
    /**
     * overlay1 shows the chosen overlay drawable. Its alpha comes from overlay_seekbar and is
     * reset to 0.35 on each overlay pick.
     */
    ImageView overlay1, original, e1, e2, e3, e4, e5, e6, e7, e8, e9, e10, e11, e12, e13, e14, e15;
    LinearLayout effect;
    LinearLayout eraser, text;
    LinearLayout frame;
    LinearLayout overlay;
    LinearLayout opacity;
    LinearLayout hub, rgb;
    LinearLayout sticker;
    FrameLayout main_frame;
    /**
     * The sticker or text view now in edit mode. It stays null until the first one is added;
     * removeBorder clears its edit state but leaves the reference set.
     */
    private StickerView mCurrentView;
    HorizontalScrollView effectlist;
    LinearLayout save;
    LinearLayout flip;
    /**
     * True while the photo is unflipped, so the next flip tap sets rotationY to 180.
     */
    private boolean flagForFlip = true;
    SeekBar seekber_rgb;

    private ArrayList<String> frameList;
    private Integer stickerId;
    LinearLayout image;
    /**
     * Static; holds the content Uri of the last gallery pick.
     */
    public static Uri uri;
    private SeekBar seek_brightness;
    /**
     * Static, so it lasts across instances of this screen. When true, bind shows Glob.bitmap; the
     * image button sets it true and onBackPressed sets it false.
     */
    public static boolean galleryimage = true;
    /**
     * Static gate for most tools in onClick. The image button sets it true as soon as the picker
     * opens, and nothing in this class sets it back to false.
     */
    public static Boolean flagimage = false;
    /**
     * Stickers and text views in the order they were added. onTop moves a view to the end of this
     * list only; the children of main_frame keep their order.
     */
    private ArrayList<View> mViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background__frame_editor_activity);
        // Hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Starts loading an interstitial through AppManage with the first AdMob and Facebook
        // slots. create_Save_Image is where this class asks for one to be shown.
        AppManage.getInstance(Background_FrameEditor_activity.this).loadintertialads(Background_FrameEditor_activity.this, AppManage.ADMOB_I1, AppManage.FACEBOOK_I1);
        // bind must run before effectbindview and setframebackground, because both use views that
        // bind looks up.
        bind();
        effectbindview();
        // Fills frameList before setframebackground builds the frame adapter from it. If the
        // order is swapped, the adapter gets a null list.
        listOfFrames("pastland");
        setframebackground();
    }

    /**
     * Looks up the views, registers this activity as the click listener for the tool buttons, puts
     * the Glob bitmaps into the photo and background views, and attaches the seek bar listeners
     * that do not depend on a tool being opened.
     */
    private void bind() {
        displayimage = findViewById(R.id.displayimage);
        // When galleryimage is false the photo view is hidden, so only the background is shown
        // until an image is picked.
        if (galleryimage) {
            displayimage.setVisibility(View.VISIBLE);
            displayimage.setImageBitmap(Glob.bitmap);
        } else {
            displayimage.setVisibility(View.GONE);
        }
        displayimage.setOnTouchListener(new MultiTouchListener());
        background = findViewById(R.id.background);
        // Shows whatever Glob.background holds when the screen opens. A tap in the frame strip
        // later replaces it.
        background.setImageBitmap(Glob.background);
        image = findViewById(R.id.image);
        image.setOnClickListener(this);
        eraser = findViewById(R.id.eraser);
        eraser.setOnClickListener(this);
        frame = findViewById(R.id.frame);
        frame.setOnClickListener(this);
        overlay = findViewById(R.id.overlay);
        overlay.setOnClickListener(this);
        opacity = findViewById(R.id.opacity);
        opacity.setOnClickListener(this);
        effect = findViewById(R.id.effect);
        effect.setOnClickListener(this);
        sticker = findViewById(R.id.sticker);
        sticker.setOnClickListener(this);
        text = findViewById(R.id.text);
        text.setOnClickListener(this);
        save = findViewById(R.id.save);
        save.setOnClickListener(this);
        flip = findViewById(R.id.flip);
        flip.setOnClickListener(this);
        framelist = findViewById(R.id.framelist);
        stickerlist = findViewById(R.id.stickerlist);
        overlaylist = findViewById(R.id.overlaylist);
        overlay_seekbar = findViewById(R.id.overlay_seekbar);
        overlay1 = findViewById(R.id.overlay1);
        both = findViewById(R.id.both);
        effectlist = findViewById(R.id.effectlist);
        hub = findViewById(R.id.hub);
        hub.setOnClickListener(this);
        rgb = findViewById(R.id.rgb);
        seekber_rgb = findViewById(R.id.seekber_rgb);
        seekber_rgb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The progress value is not used: every change picks a fresh random colour.
                // nextInt(255) gives 0 to 254 per channel, so a channel never reaches 255.
                Random random = new Random();
                // MULTIPLY scales each background channel by the tint channel divided by 255. With
                // a tint of (200, 100, 50), a white pixel becomes (200, 100, 50) and a black pixel
                // stays black.
                background.setColorFilter(new PorterDuffColorFilter(Color.rgb(
                        random.nextInt(255), random.nextInt(255), random.nextInt(255)),
                        PorterDuff.Mode.MULTIPLY));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seek_brightness = findViewById(R.id.seek_brightness);
        // Starts hidden; the opacity button toggles it.
        seek_brightness.setVisibility(View.GONE);
        seek_brightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Alpha is progress / 255, so a progress of 255 makes the photo fully opaque and
                // 128 gives about 0.502.
                displayimage.setAlpha(progress / 255f);
                Log.e("alpha", "onProgressChanged: " + displayimage.getAlpha());
                // Keeps the bar shown while it is being dragged.
                seek_brightness.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        main_frame = findViewById(R.id.main_frame);
        // A tap on an empty part of main_frame ends edit mode on the current sticker through
        // removeBorder.
        main_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTouch.removeBorder();
            }
        });
    }

    /**
     * Binds the effect thumbnails and previews each effect on its own thumbnail. The pairs here
     * (ef_9 with applyEffect20, ef_10 with applyEffect22, and so on) must match the cases in
     * onClick, or a thumbnail would preview one effect and apply another.
     */
    private void effectbindview() {
        original = findViewById(R.id.original);
        original.setOnClickListener(this);
        e1 = findViewById(R.id.ef_1);
        e1.setOnClickListener(this);
        e2 = findViewById(R.id.ef_2);
        e2.setOnClickListener(this);
        e4 = findViewById(R.id.ef_4);
        e4.setOnClickListener(this);
        e5 = findViewById(R.id.ef_5);
        e5.setOnClickListener(this);
        e6 = findViewById(R.id.ef_6);
        e6.setOnClickListener(this);
        e7 = findViewById(R.id.ef_7);
        e7.setOnClickListener(this);
        e9 = findViewById(R.id.ef_9);
        e9.setOnClickListener(this);
        e10 = findViewById(R.id.ef_10);
        e10.setOnClickListener(this);
        e11 = findViewById(R.id.ef_11);
        e11.setOnClickListener(this);
        e12 = findViewById(R.id.ef_12);
        e12.setOnClickListener(this);
        e13 = findViewById(R.id.ef_13);
        e13.setOnClickListener(this);
        e14 = findViewById(R.id.ef_14);
        e14.setOnClickListener(this);
        e15 = findViewById(R.id.ef_15);
        e15.setOnClickListener(this);


        Effects.applyEffectNone(original);
        Effects.applyEffect1(e1);
        Effects.applyEffect2(e2);
        Effects.applyEffect4(e4);
        Effects.applyEffect5(e5);
        Effects.applyEffect6(e6);
        Effects.applyEffect7(e7);
        Effects.applyEffect20(e9);
        Effects.applyEffect22(e10);
        Effects.applyEffect18(e11);
        Effects.applyEffect17(e12);
        Effects.applyEffect21(e13);
        Effects.applyEffect14(e14);
        Effects.applyEffect15(e15);

    }

    /**
     * Rebuilds frameList from scratch on each call, prefixing each asset file name with the
     * folder. For example, a file "a.png" in "pastland" becomes "pastland/a.png".
     */
    private void listOfFrames(String foldername) {
        frameList = new ArrayList<String>();
        try {
            String[] files = getResources().getAssets().list(foldername);
            // list can return null; in that case, or on an IOException, frameList stays empty and
            // the frame strip shows nothing.
            if (files != null)
                for (int i = 0; i < files.length; i++) {

                    frameList.add(foldername + "/" + files[i]);
                }

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        // Tool buttons check flagimage and show a toast when no image has been picked. Otherwise
        // they hide the other panels with their call* helper, end sticker editing, and toggle
        // their own panel. Effect thumbnails skip the flag check and apply to displayimage
        // directly.
        switch (v.getId()) {

            case R.id.effect:
                if (flagimage) {
                    calleffect();
                    // Ends sticker edit mode so the sticker is not left selected while another
                    // tool is in use.
                    onTouch.removeBorder();
                    if (effectlist.getVisibility() == View.VISIBLE) {
                        effectlist.setVisibility(View.GONE);
                    } else {
                        effectlist.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(this, "Please Select Image", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.sticker:
                if (flagimage) {
                    callsticker();
                    onTouch.removeBorder();


                    if (stickerlist.getVisibility() == View.VISIBLE) {
                        stickerlist.setVisibility(View.GONE);

                    } else {
                        stickerlist.setVisibility(View.VISIBLE);
                    }
                    // Runs on every sticker tap, even when the strip is being hidden, and rebuilds
                    // the id list and adapter each time.
                    addStickerView();
                } else {
                    Toast.makeText(this, "Please Select Image", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.original:
                Effects.applyEffectNone(displayimage);
                break;
            case R.id.ef_1:
                Effects.applyEffect1(displayimage);
                break;
            case R.id.ef_2:
                Effects.applyEffect2(displayimage);
                break;
            case R.id.ef_4:
                Effects.applyEffect4(displayimage);
                break;
            case R.id.ef_5:
                Effects.applyEffect5(displayimage);
                break;
            case R.id.ef_6:
                Effects.applyEffect6(displayimage);

                break;
            case R.id.ef_7:
                Effects.applyEffect7(displayimage);

                break;
            case R.id.ef_9:
                Effects.applyEffect20(displayimage);

                break;
            case R.id.ef_10:
                Effects.applyEffect22(displayimage);

                break;
            case R.id.ef_11:
                Effects.applyEffect18(displayimage);

                break;
            case R.id.ef_12:
                Effects.applyEffect17(displayimage);

                break;
            case R.id.ef_13:

                Effects.applyEffect21(displayimage);
                break;
            case R.id.ef_14:

                Effects.applyEffect14(displayimage);
                break;
            case R.id.ef_15:

                Effects.applyEffect15(displayimage);
                break;
            case R.id.flip:
                if (flagimage) {
                    callall();
                    onTouch.removeBorder();
                    if (flagForFlip) {
                        // Rotating 180 degrees about the Y axis mirrors the photo left to right. A
                        // rotation of 360 is a full turn, which shows it unmirrored again.
                        displayimage.setRotationY(180);
                        flagForFlip = false;
                    } else {
                        displayimage.setRotationY(360);
                        flagForFlip = true;
                    }
                } else {
                    Toast.makeText(this, "Please Select Image", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.save:
                if (flagimage) {
                    callall();
                    onTouch.removeBorder();
                    // removeBorder runs first, so main_frame is drawn with the current sticker out
                    // of edit mode.
                    create_Save_Image();
                } else {
                    Toast.makeText(this, "Please Select Image", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.text:
                if (flagimage) {
                    callall();

                    // The rendered text comes back through request code 200 and is added as a
                    // sticker in onActivityResult.
                    startActivityForResult(new Intent(this, Act_TextEffect.class), 200);
                } else {
                    Toast.makeText(this, "Please Select Image", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.frame:
                if (flagimage) {
                    callframe();
                    onTouch.removeBorder();

                    if (framelist.getVisibility() == View.VISIBLE) {
                        framelist.setVisibility(View.GONE);
                    } else {
                        framelist.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(this, "Please Select Image", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.image:
                callall();
                galleryimage = true;
                // Both flags are set before the picker returns, so cancelling the picker still
                // leaves the tools enabled.
                flagimage = true;
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 20);
                break;

            case R.id.eraser:
                if (flagimage) {
                    callall();

                    // Request code 105; on RESULT_OK, onActivityResult shows whatever Glob.bitmap
                    // holds at that point.
                    startActivityForResult(new Intent(this, GPS_EraseActivity.class), 105);
                } else {
                    Toast.makeText(this, "Please Select Image", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.opacity:
                if (flagimage) {
                    callopacity();
                    onTouch.removeBorder();
                    if (seek_brightness.getVisibility() == View.VISIBLE) {
                        seek_brightness.setVisibility(View.GONE);
                    } else {
                        seek_brightness.setVisibility(View.VISIBLE);

                    }
                } else {
                    Toast.makeText(this, "Please Select Image", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.hub:
                if (flagimage) {
                    // callrgb hides every panel except rgb, so the toggle below decides whether
                    // rgb is shown. This case does not call removeBorder.
                    callrgb();
                    if (rgb.getVisibility() == View.VISIBLE) {
                        rgb.setVisibility(View.GONE);
                    } else {
                        rgb.setVisibility(View.VISIBLE);
                    }

                } else {
                    Toast.makeText(this, "Please Select Image", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.overlay:
                if (flagimage) {
                    calloverlay();

                    if (both.getVisibility() == View.VISIBLE) {
                        both.setVisibility(View.GONE);
                    } else {
                        both.setVisibility(View.VISIBLE);
                    }

                    // Rebuilds the overlay list and adapter on every tap, so overlay_model is null
                    // until the overlay tool has been opened once.
                    setOverlay();
                    // setProgress runs before the listener below is attached. On the first tap it
                    // leaves overlay1's alpha unchanged. On later taps, the listener from the
                    // previous tap is still attached and, if the bar had been moved away from 30,
                    // sets alpha to 30 / 250 = 0.12.
                    overlay_seekbar.setProgress(30);
                    overlay_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            // This bar divides by 250, unlike the 255 of the opacity bar, so a
                            // progress of 125 gives 0.5.
                            overlay1.setAlpha(progress / 250f);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                        }
                    });

                    overlaylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // position indexes the same overlay_model that setOverlay passed to
                            // Over_Adapter. The fixed 0.35 alpha ignores the bar until the user
                            // moves it (0.35 matches a progress of 87.5 on the /250 scale).
                            overlay1.setImageResource(overlay_model.get(position).getOver_frm());
                            overlay1.setAlpha(0.35f);
                        }
                    });

                } else {
                    Toast.makeText(this, "Please Select Image", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    /**
     * Hides every panel except rgb, whose visibility the hub case then toggles.
     */
    private void callrgb() {
        framelist.setVisibility(View.GONE);
        stickerlist.setVisibility(View.GONE);
        seek_brightness.setVisibility(View.GONE);
        effectlist.setVisibility(View.GONE);
        both.setVisibility(View.GONE);
    }

    /**
     * Hides all six panels, including rgb. Used before leaving for another screen, before a flip
     * and before saving.
     */
    private void callall() {
        framelist.setVisibility(View.GONE);
        stickerlist.setVisibility(View.GONE);
        seek_brightness.setVisibility(View.GONE);
        effectlist.setVisibility(View.GONE);
        both.setVisibility(View.GONE);
        rgb.setVisibility(View.GONE);
    }

    /**
     * Hides every panel except stickerlist.
     */
    private void callsticker() {
        framelist.setVisibility(View.GONE);
        both.setVisibility(View.GONE);
        seek_brightness.setVisibility(View.GONE);
        effectlist.setVisibility(View.GONE);
        rgb.setVisibility(View.GONE);
    }

    /**
     * Hides every panel except effectlist.
     */
    private void calleffect() {
        framelist.setVisibility(View.GONE);
        stickerlist.setVisibility(View.GONE);
        seek_brightness.setVisibility(View.GONE);
        both.setVisibility(View.GONE);
        rgb.setVisibility(View.GONE);
    }

    /**
     * Hides every panel except seek_brightness.
     */
    private void callopacity() {
        framelist.setVisibility(View.GONE);
        stickerlist.setVisibility(View.GONE);
        both.setVisibility(View.GONE);
        effectlist.setVisibility(View.GONE);
        rgb.setVisibility(View.GONE);
    }

    /**
     * Hides every panel except the overlay panel held in both.
     */
    private void calloverlay() {
        framelist.setVisibility(View.GONE);
        stickerlist.setVisibility(View.GONE);
        seek_brightness.setVisibility(View.GONE);
        effectlist.setVisibility(View.GONE);
        rgb.setVisibility(View.GONE);
    }

    /**
     * Hides every panel except framelist.
     */
    private void callframe() {
        stickerlist.setVisibility(View.GONE);
        effectlist.setVisibility(View.GONE);
        seek_brightness.setVisibility(View.GONE);
        both.setVisibility(View.GONE);
        rgb.setVisibility(View.GONE);
    }

    /**
     * Each Overlay_model takes two drawable ids. The first entry pairs R.drawable.e0 with
     * R.drawable.trans, and every other entry passes the same drawable twice. In this class only
     * getOver_frm() is read, in the overlay click handler.
     */
    private void setOverlay() {
        overlay_model = new ArrayList<>();
        overlay_model.add(new Overlay_model(R.drawable.e0, R.drawable.trans));
        overlay_model.add(new Overlay_model(R.drawable.o_1, R.drawable.o_1));
        overlay_model.add(new Overlay_model(R.drawable.o_2, R.drawable.o_2));
        overlay_model.add(new Overlay_model(R.drawable.o_3, R.drawable.o_3));
        overlay_model.add(new Overlay_model(R.drawable.o_4, R.drawable.o_4));
        overlay_model.add(new Overlay_model(R.drawable.o_5, R.drawable.o_5));
        overlay_model.add(new Overlay_model(R.drawable.o_6, R.drawable.o_6));
        overlay_model.add(new Overlay_model(R.drawable.o_7, R.drawable.o_7));
        overlay_model.add(new Overlay_model(R.drawable.o_8, R.drawable.o_8));
        overlay_model.add(new Overlay_model(R.drawable.o_9, R.drawable.o_9));
        overlay_model.add(new Overlay_model(R.drawable.o_10, R.drawable.o_10));
        overlay_model.add(new Overlay_model(R.drawable.o_11, R.drawable.o_11));
        overlay_model.add(new Overlay_model(R.drawable.o_12, R.drawable.o_12));
        overlay_model.add(new Overlay_model(R.drawable.o_13, R.drawable.o_13));
        overlay_model.add(new Overlay_model(R.drawable.o_14, R.drawable.o_14));
        overlay_model.add(new Overlay_model(R.drawable.o_15, R.drawable.o_15));
        overlaylist.setAdapter(new Over_Adapter(this, overlay_model));
    }

    /**
     * Request 20 is the gallery pick. The chosen image is decoded into Glob.bitmap, then cropping
     * opens; an image that cannot be opened is reported instead. Request 105 is the eraser, which
     * is read back through Glob.bitmap. Request 200 is the text editor, which hands its result
     * over through Act_TextEffect.finalBitmapText.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Requests other than these three, and results that are not RESULT_OK, are
                // ignored.
                uri = data.getData();
                // The try-with-resources closes the stream after decoding, whether or not opening
                // the crop screen succeeds.
                try (InputStream inputStream = getContentResolver().openInputStream(uri)) {
                    Glob.bitmap = BitmapFactory.decodeStream(inputStream);
                    // Cropping is opened with startActivity, not for a result, so no result from
                    // it comes back here.
                    startActivity(new Intent(Background_FrameEditor_activity.this, Freecropactivity.class));
                } catch (IOException e) {
                    Toast.makeText(this, "Image could not be opened", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == 105 && resultCode == Activity.RESULT_OK) {
            displayimage.setImageBitmap(Glob.bitmap);
        } else if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            addTextStickerView();
        }
    }

    /**
     * Shared by the tool handlers and the main_frame tap. It only turns off edit mode on the
     * current sticker and never changes which view is current.
     */
    OnTouch onTouch = new OnTouch() {
        @Override
        public void removeBorder() {
            if (mCurrentView != null)
                mCurrentView.setInEdit(false);

        }
    };

    /**
     * Must run after listOfFrames: the adapter and the click handler both read frameList, and the
     * handler looks it up again at tap time.
     */
    private void setframebackground() {

        framelist.setAdapter(new FrameAdapter(frameList, this));
        framelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // On an IOException the stack trace is printed and the background stays as it was.
                try (InputStream asset = getAssets().open(frameList.get(position))) {

                    // Decodes the chosen frame from assets on every tap and keeps it in
                    // Glob.background as the new background, which bind() shows again.
                    Glob.background = BitmapFactory.decodeStream(asset);
                    background.setImageBitmap(Glob.background);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Rebuilds the sticker ids and adapter on each call and replaces the item click listener. Each
     * tap in the strip adds a new sticker, so tapping the same sticker twice adds two.
     */
    private void addStickerView() {
        setArraylistForSticker();
        stickerAdaptr = new StickerAdapter(Background_FrameEditor_activity.this, stickerlist1);
        stickerlist.setAdapter(stickerAdaptr);
        stickerlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Resets the background of the item views now attached to the strip to the
                // transparent colour resource.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    parent.getChildAt(i).setBackgroundColor(getResources().getColor(R.color.tran));
                }
                // Each sticker is a separate view sized to fill main_frame and added on top of the
                // earlier ones.
                final StickerView sticker = new StickerView(Background_FrameEditor_activity.this);
                stickerId = stickerlist1.get(position);
                sticker.setImageResource(stickerId);
                sticker.setOperationListener(new StickerView.OperationListener() {
                    @Override
                    public void onDeleteClick() {
                        // A deleted sticker is removed from both mViews and main_frame, so the two
                        // stay in step.
                        mViews.remove(sticker);
                        main_frame.removeView(sticker);
                    }

                    @Override
                    public void onEdit(StickerView stickerView) {
                        // Moves edit mode from the old current view to the tapped one.
                        mCurrentView.setInEdit(false);
                        mCurrentView = stickerView;
                        mCurrentView.setInEdit(true);
                    }

                    @Override
                    public void onTop(StickerView stickerView) {
                        // If the view is already last, nothing changes; otherwise it is moved to
                        // the end. For example, onTop(A) on [A, B, C] gives [B, C, A].
                        int position = mViews.indexOf(stickerView);
                        if (position == mViews.size() - 1) {
                            return;
                        }
                        mViews.add(mViews.remove(position));
                    }
                });
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                main_frame.addView(sticker, layoutParams);
                mViews.add(sticker);
                // The new sticker becomes the current one, and the previous one leaves edit mode.
                setCurrentEdit(sticker);
            }
        });
    }

    /**
     * Fills the 52 sticker drawable ids in strip order. The click handler reads the id at the
     * tapped position from this same list, so order here is order on screen.
     */
    private void setArraylistForSticker() {
        stickerlist1 = new ArrayList<>();
        stickerlist1.add(R.drawable.sticker1);
        stickerlist1.add(R.drawable.sticker2);
        stickerlist1.add(R.drawable.sticker3);
        stickerlist1.add(R.drawable.sticker4);
        stickerlist1.add(R.drawable.sticker5);
        stickerlist1.add(R.drawable.sticker6);
        stickerlist1.add(R.drawable.sticker7);
        stickerlist1.add(R.drawable.sticker8);
        stickerlist1.add(R.drawable.sticker10);
        stickerlist1.add(R.drawable.sticker11);
        stickerlist1.add(R.drawable.sticker12);
        stickerlist1.add(R.drawable.sticker13);
        stickerlist1.add(R.drawable.sticker14);
        stickerlist1.add(R.drawable.sticker15);
        stickerlist1.add(R.drawable.sticker16);
        stickerlist1.add(R.drawable.sticker17);
        stickerlist1.add(R.drawable.sticker18);
        stickerlist1.add(R.drawable.sticker19);
        stickerlist1.add(R.drawable.sticker20);
        stickerlist1.add(R.drawable.sticker21);
        stickerlist1.add(R.drawable.sticker22);
        stickerlist1.add(R.drawable.sticker23);
        stickerlist1.add(R.drawable.sticker24);
        stickerlist1.add(R.drawable.sticker25);
        stickerlist1.add(R.drawable.sticker26);
        stickerlist1.add(R.drawable.sticker27);
        stickerlist1.add(R.drawable.sticker28);
        stickerlist1.add(R.drawable.sticker29);
        stickerlist1.add(R.drawable.sticker30);
        stickerlist1.add(R.drawable.sticker31);
        stickerlist1.add(R.drawable.sticker32);
        stickerlist1.add(R.drawable.sticker33);
        stickerlist1.add(R.drawable.sticker34);
        stickerlist1.add(R.drawable.sticker35);
        stickerlist1.add(R.drawable.sticker36);
        stickerlist1.add(R.drawable.sticker37);
        stickerlist1.add(R.drawable.sticker38);
        stickerlist1.add(R.drawable.sticker40);
        stickerlist1.add(R.drawable.sticker41);
        stickerlist1.add(R.drawable.sticker42);
        stickerlist1.add(R.drawable.sticker43);
        stickerlist1.add(R.drawable.sticker44);
        stickerlist1.add(R.drawable.sticker45);
        stickerlist1.add(R.drawable.sticker46);
        stickerlist1.add(R.drawable.sticker47);
        stickerlist1.add(R.drawable.sticker48);
        stickerlist1.add(R.drawable.sticker49);
        stickerlist1.add(R.drawable.sticker50);
        stickerlist1.add(R.drawable.sticker51);
        stickerlist1.add(R.drawable.sticker52);
        stickerlist1.add(R.drawable.sticker53);
        stickerlist1.add(R.drawable.sticker55);
    }

    /**
     * Null-safe on the first sticker, when there is no previous view to take out of edit mode.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    /**
     * Works like the sticker click handler but shows the bitmap that
     * Act_TextEffect.finalBitmapText holds when the text screen returns.
     */
    public void addTextStickerView() {
        final StickerView stickerText = new StickerView(this);
        stickerText.setBitmap(Act_TextEffect.finalBitmapText);
        stickerText.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                mViews.remove(stickerText);
                main_frame.removeView(stickerText);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size()) {
                    return;
                }
                mViews.add(mViews.remove(position));
            }
        });
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        main_frame.addView(stickerText, layoutParams);
        mViews.add(stickerText);
        setCurrentEdit(stickerText);
    }

    /**
     * The image is written to storage before the interstitial is requested, so the file exists
     * when ShareActivity opens from the ad callback. A failed write requests neither.
     */
    private void create_Save_Image() {
        // Glob.finalBitmap keeps the trimmed capture for later screens. An entirely transparent
        // capture is null here; compress then throws inside saveImage's try, which is caught, so
        // the user sees the failure toast and no ad is shown.
        Glob.finalBitmap = getbitmap(main_frame);
        if (!saveImage(Glob.finalBitmap)) {
            return;
        }
        AppManage.getInstance(Background_FrameEditor_activity.this).show_INTERSTIAL(Background_FrameEditor_activity.this, new AppManage.MyCallback() {
            @Override
            public void callbackCall() {
                Intent intent = new Intent(Background_FrameEditor_activity.this, ShareActivity.class);
                startActivity(intent);
            }
        });

    }
    /**
     * Draws main_frame and all its children at their current size into an ARGB_8888 bitmap. The
     * view must already be laid out, because createBitmap rejects a width or height of 0.
     */
    private Bitmap getbitmap(FrameLayout main_frame) {
        Bitmap bitmap = Bitmap.createBitmap(main_frame.getWidth(), main_frame.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        main_frame.draw(canvas);
        return CropBitmapTransparency(bitmap);
    }


    Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        // The bounds start out inverted (min at the full size, max at -1), so a bitmap with no
        // visible pixel leaves max below min and is caught by the check below.
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        // Calls getPixel once per pixel, so the cost grows with width times height of main_frame.
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // The shift and mask take the top byte of the ARGB int, which is alpha. Any alpha
                // above 0 counts as visible.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0)   // pixel is not 100% transparent
                {
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        }
        // For example, in a 4x3 bitmap where only (1,1) and (2,1) are visible, the bounds are x 1
        // to 2 and y 1 to 1, which gives a 2x1 crop starting at (1,1).
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into the edit folder on external storage. The
     * name comes from the current time to the second, so two saves in the same second get the same
     * name. Glob.shareuri is set before the write and keeps the path even if the write fails; the
     * user is then told, and false is returned.
     */
    private boolean saveImage(Bitmap bitmap) {
        Log.v("TAG", "saveImageInCache is called");
        File sdCard = Environment.getExternalStorageDirectory();
        File dir = new File(sdCard.getAbsolutePath() + "/" + Glob.Edit_Folder_name);
        // The result of mkdirs is not checked. If the folder already exists, nothing changes.
        dir.mkdirs();
        // The name uses the pattern yyyyMMdd_HHmmss with the default locale and time zone, plus a
        // .jpeg extension.
        String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg";
        File outFile = new File(dir, fileName);
        String cacheuri = "file://" + sdCard.getAbsolutePath() + "/" + Glob.Edit_Folder_name + "/" + fileName;
        Glob.shareuri = sdCard.getAbsolutePath() + "/" + Glob.Edit_Folder_name + "/" + fileName;
        Log.d("cache uri=", cacheuri);
        try (FileOutputStream fos = new FileOutputStream(outFile)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            // Asks the media scanner to index the new file so gallery apps can list it. This runs
            // only after compress and flush have not thrown.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(outFile)));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cleared after super.onBackPressed, so the next instance of this screen hides the photo
        // until a new one is picked.
        galleryimage = false;
    }
}
