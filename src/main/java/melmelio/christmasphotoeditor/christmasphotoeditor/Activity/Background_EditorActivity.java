/*
 * Builds a layered picture inside main_frame: a background frame image, the user's photo
 * (displayimage) that can be dragged and scaled, a semi-transparent overlay, and any number of
 * image or text stickers. onCreate binds the views, fills frameList from the assets, and only then
 * attaches the frame adapter, because that adapter and its click handler index into frameList.
 * Each tool button hides the other panels and toggles its own. Picking a photo decodes it into
 * Glob.bitmap and restarts this activity so that bind() shows it. The static flags galleryimage
 * and flagimage carry state across those restarts. Saving renders main_frame to a bitmap, trims
 * its fully transparent margins, writes a JPEG under Glob.Edit_Folder_name, and opens
 * ShareActivity from the AppManage callback.
 */
package melmelio.christmasphotoeditor.christmasphotoeditor.Activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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

public class Background_EditorActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so its value survives the restart done after a gallery pick. The image tool sets it
     * and back press clears it.
     */
    public static boolean galleryimage = true;
    /**
     * Starts false, so every tool except image shows a toast until the image button has been
     * pressed once.
     */
    public static boolean flagimage;
    /**
     * Horizontal pickers for frames, stickers and overlays. Each is shown or hidden by its tool
     * button.
     */
    HorizontalListView dual_framelist, stickerlist, overlaylist;
    SeekBar overlay_seekbar, seekber_rgb;
    FrameLayout main_frame;
    /**
     * Tool buttons (image, effect, frame, text, sticker, save, overlay, hub) and the panels they
     * toggle (both holds the overlay list and seekbar, rgb holds the tint seekbar).
     */
    LinearLayout image, effect, frame, text, sticker, save, overlay, both, hub, rgb;
    HorizontalScrollView effectlist;
    HorizontalListView framelist;
    ImageView displayimage, background, overlay1;
    /**
     * Asset paths of the form folder/name, built by listOfFrames and opened again by the frame
     * click handler.
     */
    private ArrayList<String> frameList;
    ImageView original, e1, e2, e3, e4, e5, e6, e7, e8, e9, e10, e11, e12, e13, e14, e15;
    ArrayList<Framemodel> framemodel1;
    ArrayList<Framemodel> framemodel;
    FrameAdapter frameAdapter, frameAdapter1;
    ArrayList<Integer> stickerlist1;
    ArrayList<Overlay_model> overlay_model;
    /**
     * Every image or text sticker added to main_frame, in insertion order. onTop moves a sticker
     * to the end and onDeleteClick removes it.
     */
    private ArrayList<View> mViews = new ArrayList<>();
    /**
     * The one sticker that shows its edit border. It is null until the first sticker is added.
     */
    private StickerView mCurrentView;
    private StickerAdapter stickerAdaptr;
    private Integer stickerId;
    private Uri selectedImage;
    /**
     * Clears the edit border of the current sticker, if any. It is called before each tool action
     * and when main_frame is tapped, so the border is not left showing on screen.
     */
    OnTouch onTouch = new OnTouch() {
        @Override
        public void removeBorder() {
            if (mCurrentView != null) {
                mCurrentView.setInEdit(false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background__editor);
        // Fullscreen is set after the layout is inflated; it only changes the window flags.
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Asks AppManage to prepare an interstitial ahead of time, so it can be shown later by
        // show_INTERSTIAL in create_Save_Image.
        AppManage.getInstance(Background_EditorActivity.this).loadintertialads(Background_EditorActivity.this, AppManage.ADMOB_I1, AppManage.FACEBOOK_I1);
        bind();
        effectbindview();
        // Must run before setframebackground, which builds its adapter from the frameList filled
        // here.
        listOfFrames("potraitframe");
        setframebackground();
    }

    private void bind() {
        displayimage = findViewById(R.id.displayimage);
        // galleryimage is static. It is true by default and becomes false on back press, so the
        // photo layer is shown only when this screen is reached with galleryimage still true.
        if (galleryimage) {
            displayimage.setVisibility(View.VISIBLE);
            // Glob.bitmap is written by onActivityResult of the previous instance just before it
            // restarts this one.
            displayimage.setImageBitmap(Glob.bitmap);

        } else {
            displayimage.setVisibility(View.GONE);
        }

        // Lets the user move the photo layer by touch, independently of the background and
        // overlay.
        displayimage.setOnTouchListener(new MultiTouchListener());
        background = findViewById(R.id.background);
        // Glob.frame_background is updated on each frame pick, so a restarted instance keeps the
        // last chosen frame.
        background.setImageBitmap(Glob.frame_background);
        overlay1 = findViewById(R.id.overlay1);
        image = findViewById(R.id.image);
        image.setOnClickListener(this);
        effect = findViewById(R.id.effect);
        effect.setOnClickListener(this);
        frame = findViewById(R.id.frame);
        frame.setOnClickListener(this);
        text = findViewById(R.id.text);
        text.setOnClickListener(this);
        sticker = findViewById(R.id.sticker);
        sticker.setOnClickListener(this);
        save = findViewById(R.id.save);
        save.setOnClickListener(this);
        overlay = findViewById(R.id.overlay);
        overlay.setOnClickListener(this);
        effectlist = findViewById(R.id.effectlist);
        framelist = findViewById(R.id.framelist);
        stickerlist = findViewById(R.id.stickerlist);
        overlaylist = findViewById(R.id.overlaylist);
        both = findViewById(R.id.both);
        overlay_seekbar = findViewById(R.id.overlay_seekbar);
        dual_framelist = findViewById(R.id.dual_framelist);
        main_frame = findViewById(R.id.main_frame);
        hub = findViewById(R.id.hub);
        hub.setOnClickListener(this);
        rgb = findViewById(R.id.rgb);
        seekber_rgb = findViewById(R.id.seekber_rgb);
        // The progress value itself is not used. Every change draws three channels with
        // nextInt(255) (each 0 to 254) and multiplies that colour onto the background, so each
        // drag step gives a new random tint.
        seekber_rgb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                Random rnd = new Random();
                background.setColorFilter(new PorterDuffColorFilter(Color.rgb(rnd.nextInt(255), rnd.nextInt(255), rnd.nextInt(255)), PorterDuff.Mode.MULTIPLY));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Tapping empty space in the frame deselects the current sticker.
        main_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTouch.removeBorder();
            }
        });
    }

    /**
     * Binds the effect thumbnails. Each thumbnail is given the same Effects call that its click
     * later applies to displayimage, so the preview matches the result.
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

        /*To Apply Effect to Edit Image*/
        Effects.applyEffectNone(original);
        Effects.applyEffect1(e1);
        Effects.applyEffect2(e2);
        Effects.applyEffect4(e4);
        Effects.applyEffect5(e5);
        Effects.applyEffect6(e6);
        Effects.applyEffect7(e7);
        // Thumbnail ids and effect numbers stop matching from here (ef_9 uses applyEffect20, ef_10
        // uses applyEffect22, and so on). onClick repeats this same mapping, so both places must
        // change together.
        Effects.applyEffect20(e9);
        Effects.applyEffect22(e10);
        Effects.applyEffect18(e11);
        Effects.applyEffect17(e12);
        Effects.applyEffect21(e13);
        Effects.applyEffect14(e14);
        Effects.applyEffect15(e15);
    }

    /**
     * Replaces frameList with the paths of every file in the given asset folder. If the listing
     * fails, the list stays empty and the frame panel shows no items.
     */
    private void listOfFrames(String folder) {

        frameList = new ArrayList<>();
        AssetManager assetManager = getResources().getAssets();
        String[] files = null;
        try {
            // list returns bare file names, so the folder is prefixed to each one, for example
            // potraitframe plus a name gives potraitframe/name, which getAssets().open accepts
            // later.
            files = assetManager.list(folder);
            if (files != null)
                for (int i = 0; i < files.length; i++)
                    frameList.add(folder + "/" + files[i]);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The tool buttons other than image require flagimage, which is set only when the image
     * button is pressed. Each tool hides the other panels through its call* helper and then
     * toggles its own panel.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Sets galleryimage so the restarted instance shows the picked photo, and sets
            // flagimage so the other tools work in every later instance.
            case R.id.image:
                onTouch.removeBorder();
                callall();
                galleryimage = true;
                flagimage = true;
                Intent photoPicker = new Intent(Intent.ACTION_PICK);
                photoPicker.setDataAndType(Uri.parse(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES).getPath()), "image/*");
                // Request code 20 is the one onActivityResult treats as a gallery pick.
                startActivityForResult(photoPicker, 20);
                break;

            case R.id.effect:
                // flagimage is static, so once an image has been picked it stays true across
                // new instances of this activity.
                if (flagimage) {
                    onTouch.removeBorder();
                    calleffect();
                    // A second press on the same tool hides its panel again, because the call*
                    // helper above leaves this panel alone.
                    if (effectlist.getVisibility() == View.VISIBLE) {
                        effectlist.setVisibility(View.GONE);
                    } else {
                        effectlist.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(this, "Please Select Image", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.frame:
                if (flagimage) {
                    onTouch.removeBorder();
                    callframe();
                    if (framelist.getVisibility() == View.VISIBLE) {
                        framelist.setVisibility(View.GONE);

                    } else {
                        framelist.setVisibility(View.VISIBLE);

                    }
                } else {
                    Toast.makeText(this, "Please Select Image", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.sticker:
                if (flagimage) {
                    onTouch.removeBorder();
                    callsticker();
                    if (stickerlist.getVisibility() == View.VISIBLE) {
                        stickerlist.setVisibility(View.GONE);
                    } else {
                        stickerlist.setVisibility(View.VISIBLE);
                    }
                    // Rebuilds the sticker list and its adapter on every press, including the
                    // press that hides the panel.
                    addStickerView();
                } else {
                    Toast.makeText(this, "Please Select Image", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.text:
                if (flagimage) {
                    onTouch.removeBorder();
                    callall();
                    // Request code 200 makes onActivityResult add the returned text bitmap as a
                    // sticker.
                    startActivityForResult(new Intent(this, Act_TextEffect.class), 200);
                } else {
                    Toast.makeText(this, "Please Select Image", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.overlay:
                if (flagimage) {
                    onTouch.removeBorder();
                    calloverlay();
                    if (both.getVisibility() == View.VISIBLE) {
                        both.setVisibility(View.GONE);
                    } else {
                        both.setVisibility(View.VISIBLE);
                    }
                    // setOverlay fills overlay_model and installs its own item listener. The
                    // listener set further down then replaces it.
                    setOverlay();
                    // Progress is reset before the listener below is attached. On later presses
                    // the previous listener is still set, so 30 gives alpha 30 / 250 = 0.12.
                    overlay_seekbar.setProgress(30);
                    overlay_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            // Float division maps progress to alpha. For example, 125 gives 0.5
                            // and 250 gives 1.0.
                            overlay1.setAlpha(progress / 250f);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                        }


                    });
                    // This listener replaces the one from setOverlay. A tap sets alpha 0.4 and
                    // leaves the item backgrounds unchanged.
                    overlaylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            overlay1.setImageResource(overlay_model.get(position).getOver_frm());
                            overlay1.setAlpha(0.4f);
                        }
                    });
                } else {
                    Toast.makeText(this, "Please Select Image", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.hub:
                if (flagimage) {
                    callrgb();
                    onTouch.removeBorder();
                    if (rgb.getVisibility() == View.VISIBLE) {
                        rgb.setVisibility(View.GONE);
                    } else {
                        rgb.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(this, "Please Select Image", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.save:
                if (flagimage) {
                    onTouch.removeBorder();
                    callall();
                    create_Save_Image();
                } else {
                    Toast.makeText(this, "Please Select Image", Toast.LENGTH_SHORT).show();
                }
                break;
            // Effect clicks are not checked against flagimage, but the effect panel can only be
            // opened once flagimage is true.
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
            case R.id.original:
                Effects.applyEffectNone(displayimage);
                break;
        }
    }

    /**
     * Hides all five panels. It is used by actions that open no panel of their own (image, text,
     * save).
     */
    private void callall() {
        framelist.setVisibility(View.GONE);
        stickerlist.setVisibility(View.GONE);
        both.setVisibility(View.GONE);
        effectlist.setVisibility(View.GONE);
        rgb.setVisibility(View.GONE);
    }

    /**
     * Like the other call* helpers, it hides every panel except its own, so the toggle that
     * follows decides whether rgb is visible.
     */
    private void callrgb() {
        framelist.setVisibility(View.GONE);
        stickerlist.setVisibility(View.GONE);
        both.setVisibility(View.GONE);
        effectlist.setVisibility(View.GONE);
    }

    private void calloverlay() {
        framelist.setVisibility(View.GONE);
        stickerlist.setVisibility(View.GONE);
        effectlist.setVisibility(View.GONE);
        rgb.setVisibility(View.GONE);
    }

    private void callsticker() {
        framelist.setVisibility(View.GONE);
        effectlist.setVisibility(View.GONE);
        both.setVisibility(View.GONE);
        rgb.setVisibility(View.GONE);
    }

    private void callframe() {
        effectlist.setVisibility(View.GONE);
        stickerlist.setVisibility(View.GONE);
        both.setVisibility(View.GONE);
        rgb.setVisibility(View.GONE);
    }

    private void calleffect() {
        framelist.setVisibility(View.GONE);
        stickerlist.setVisibility(View.GONE);
        both.setVisibility(View.GONE);
        rgb.setVisibility(View.GONE);
    }

    /**
     * Request 20 is the gallery pick. It decodes the chosen image into Glob.bitmap and then starts
     * a fresh instance of this activity in place of this one, which reads Glob.bitmap in bind().
     * If the image cannot be opened, the user is told and this editor stays. Request 200 is the
     * text editor, which returns its result through Act_TextEffect.finalBitmapText.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20 && resultCode == RESULT_OK) {
            // The URI from the picker is kept in selectedImage and opened through the content
            // resolver.
            selectedImage = data.getData();
            // try-with-resources closes the picker stream whether decoding succeeds or throws.
            try (InputStream picked = getContentResolver().openInputStream(selectedImage)) {
                Glob.bitmap = BitmapFactory.decodeStream(picked);
                Intent gotoeditor = new Intent(this, Background_EditorActivity.class);
                startActivity(gotoeditor);
                // Finishing here leaves only the new instance on the back stack, not the old
                // editor under it.
                finish();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "Image could not be opened", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 200 && resultCode == RESULT_OK) {
            // Act_TextEffect.finalBitmapText is read inside addTextStickerView, so it must already
            // hold the text bitmap when the result arrives.
            addTextStickerView();
        }
    }

    /**
     * FrameAdapter and the click handler both index into frameList, so it must be filled by
     * listOfFrames before this runs, as onCreate does.
     */
    private void setframebackground() {
        framelist.setAdapter(new FrameAdapter(frameList, this));
        framelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InputStream ims = null;
                try {
                    // Opens the asset path stored for the tapped position, which is the same index
                    // the adapter displayed.
                    ims = getAssets().open(frameList.get(position));
                    Bitmap mbitmap = BitmapFactory.decodeStream(ims);
                    ims.close();
                    // Stored globally as well as shown, so a restart after a later photo pick
                    // keeps this frame.
                    Glob.frame_background = mbitmap;
                    background.setImageBitmap(mbitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Attaches the sticker list. Each tap creates a new full-size StickerView on top of
     * main_frame, records it in mViews, and makes it the one in edit.
     */
    private void addStickerView() {

        setArraylistForSticker();
        stickerAdaptr = new StickerAdapter(this, stickerlist1);
        stickerlist.setAdapter(stickerAdaptr);
        stickerlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Resets the background of every visible row to the tran colour before adding the
                // sticker.
                for (int k = 0; k < adapterView.getChildCount(); k++) {
                    adapterView.getChildAt(k).setBackgroundColor(getResources().getColor(R.color.tran));
                }
                final StickerView stickerView = new StickerView(Background_EditorActivity.this);
                stickerId = stickerlist1.get(i);
                stickerView.setImageResource(stickerId);
                stickerView.setOperationListener(new StickerView.OperationListener() {
                    @Override
                    public void onDeleteClick() {
                        // Removes the sticker from both mViews and the frame, so the two
                        // collections stay in step.
                        mViews.remove(stickerView);
                        main_frame.removeView(stickerView);
                    }

                    @Override
                    public void onEdit(StickerView stickerView) {
                        // Moves the edit border from the previous sticker to the one being
                        // touched.
                        mCurrentView.setInEdit(false);
                        mCurrentView = stickerView;
                        mCurrentView.setInEdit(true);
                    }

                    @Override
                    public void onTop(StickerView stickerView) {
                        int position = mViews.indexOf(stickerView);
                        // If the sticker is already last, there is nothing to move.
                        if (position == mViews.size() - 1) {
                            return;
                        }
                        // remove(int) returns the removed sticker and add appends it. For example,
                        // [A, B, C] with onTop(A) becomes [B, C, A].
                        mViews.add(mViews.remove(position));
                    }
                });
                // MATCH_PARENT makes the sticker view cover the whole frame. Its position within
                // that area is handled by StickerView.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                main_frame.addView(stickerView, params);
                mViews.add(stickerView);
                setCurrentEdit(stickerView);
            }
        });
    }

    /**
     * Tap positions in the sticker list index into this list, so this order is the order shown.
     */
    private void setArraylistForSticker() {
        stickerlist1 = new ArrayList<Integer>();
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
     * Keeps at most one sticker in edit: the old one loses its border before the new one gets it.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    /**
     * Each entry supplies the thumbnail shown by Over_Adapter and the image that getOver_frm
     * returns for overlay1. The first entry uses e0 with trans, while the others repeat one
     * drawable for both.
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

        overlaylist.setAdapter(new Over_Adapter(getApplicationContext(), overlay_model));
        overlaylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Clears every visible item's background to the tran colour before the new overlay
                // is shown.
                for (int k = 0; k < adapterView.getChildCount(); k++) {
                    adapterView.getChildAt(k).setBackgroundColor(getResources().getColor(R.color.tran));
                }
                overlay1.setImageResource(overlay_model.get(i).getOver_frm());
                // Starts the overlay half transparent. The seekbar listener overrides this on the
                // next drag.
                overlay1.setAlpha(0.5f);
            }
        });

    }

    /**
     * Wraps the bitmap returned by the text editor in a StickerView. It is added, tracked and
     * selected the same way as image stickers.
     */
    public void addTextStickerView() {
        final StickerView stickerView = new StickerView(this);
        stickerView.setBitmap(Act_TextEffect.finalBitmapText);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                mViews.remove(stickerView);
                main_frame.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                // Same border hand-off as for image stickers: old sticker off, touched sticker on.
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
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Added last, so it is drawn above the photo, overlay and earlier stickers.
        main_frame.addView(stickerView, params);
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * Renders and saves the composed picture. If saving fails, it returns before the ad and share
     * screen. Otherwise ShareActivity starts only when AppManage calls callbackCall.
     */
    private void create_Save_Image() {
        // Kept in Glob.finalBitmap as well as saved here, so code outside this class can read the
        // picture.
        Glob.finalBitmap = getbitmap(main_frame);
        if (!saveImage(Glob.finalBitmap)) {
            return;
        }

        AppManage.getInstance(Background_EditorActivity.this).show_INTERSTIAL(Background_EditorActivity.this, new AppManage.MyCallback() {
            @Override
            public void callbackCall() {
                Intent i = new Intent(Background_EditorActivity.this, ShareActivity.class);
                startActivity(i);
            }
        });

    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to external storage under Glob.Edit_Folder_name.
     * The name comes from the current time as yyyyMMdd_HHmmss.jpeg. It returns false after showing
     * a toast if the write fails.
     */
    private boolean saveImage(final Bitmap bitmap) {
        Log.v("TAG", "saveImageInCache is called");
        File sdcardPath = Environment.getExternalStorageDirectory();
        File temdir = new File(sdcardPath.getAbsolutePath() + "/" + Glob.Edit_Folder_name);
        // If the folder cannot be created, opening the output stream below fails and the catch
        // reports it.
        temdir.mkdirs();
        String iname = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg";
        File file = new File(temdir, iname);
        String scannedPath = "file://" + sdcardPath.getAbsolutePath() + "/" + Glob.Edit_Folder_name + "/" + iname;
        Glob.shareuri = sdcardPath.getAbsolutePath() + "/" + Glob.Edit_Folder_name + "/" + iname;
        Log.d("cache uri=", scannedPath);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG stores no alpha, so any transparent areas left after cropping are written
            // without transparency.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            // The media scanner broadcast makes the new file visible to gallery apps.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;

    }

    /**
     * main_frame must already be laid out with a nonzero width and height, because createBitmap
     * rejects zero sizes. The view draws all of its children onto the canvas.
     */
    private Bitmap getbitmap(View view) {
        Bitmap mBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mBitmap);
        view.draw(canvas);

        return CropBitmapTransparency(mBitmap);
    }

    /**
     * Returns the smallest sub-bitmap that holds every pixel with nonzero alpha, or null if no
     * such pixel exists. The scan reads each pixel once with getPixel.
     */
    Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        // The min values start past the far edge and the max values at -1, so the first visible
        // pixel sets all four bounds.
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        // Example: in a 100x80 bitmap whose visible pixels lie at x 10..59 and y 5..44, the crop
        // starts at (10, 5) and is 50 by 40.
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // The right shift is signed, so masking with 255 is what keeps the alpha in the
                // range 0..255.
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
        // A null return here reaches saveImage, where bitmap.compress then throws and the catch
        // there tells the user, so an empty canvas writes no image and opens no share screen.
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }


    /**
     * Clears galleryimage before opening Frameset_activty. galleryimage is static, so the next
     * instance of this screen starts with the photo layer hidden until an image is picked again.
     */
    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity before the frame selection screen is
        // started.
        super.onBackPressed();
        galleryimage = false;
        startActivity(new Intent(Background_EditorActivity.this, Frameset_activty.class));
    }
}
