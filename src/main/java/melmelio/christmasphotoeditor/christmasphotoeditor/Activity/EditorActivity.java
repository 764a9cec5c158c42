/*
 * Runs a photo-editing screen: the image button opens the gallery, decodes the pick into
 * Glob.image1 and starts FrameStickerActivity, whose returned bitmap is placed as a
 * ResizableStickerView on main_frame over the background frame. The other toolbar buttons toggle
 * panels for asset frames, tinted overlays, drawable stickers, text from Act_TextEffect and a
 * random color tint. Each of them shows a toast until flagimage has been set. Stickers and text
 * become StickerView children of main_frame, listed in mViews, with mCurrentView holding the one
 * in edit mode. Saving draws main_frame to a bitmap, crops transparent edges, writes a JPEG under
 * external storage and opens ShareActivity from the ad manager's callback; static fields in Glob
 * and in the other activities carry bitmaps and paths between screens.
 */
package melmelio.christmasphotoeditor.christmasphotoeditor.Activity;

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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pesonal.adsdk.AppManage;

import melmelio.christmasphotoeditor.christmasphotoeditor.Adapter.FrameAdapter;
import melmelio.christmasphotoeditor.christmasphotoeditor.Adapter.Over_Adapter;
import melmelio.christmasphotoeditor.christmasphotoeditor.Adapter.StickerAdapter;
import melmelio.christmasphotoeditor.christmasphotoeditor.ComponentInfo;
import melmelio.christmasphotoeditor.christmasphotoeditor.Glob;
import melmelio.christmasphotoeditor.christmasphotoeditor.Model.Overlay_model;
import melmelio.christmasphotoeditor.christmasphotoeditor.MyTouch.ResizableStickerView;
import melmelio.christmasphotoeditor.christmasphotoeditor.R;
import melmelio.christmasphotoeditor.christmasphotoeditor.TextDemo_New.Act_TextEffect;
import melmelio.christmasphotoeditor.christmasphotoeditor.TextDemo_New.OnTouch;
import melmelio.christmasphotoeditor.christmasphotoeditor.TextDemo_New.StickerView;
import melmelio.christmasphotoeditor.christmasphotoeditor.View.HorizontalListView;
import melmelio.christmasphotoeditor.christmasphotoeditor.View.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * Serves as the click listener for every toolbar button and as the touch listener of each
 * ResizableStickerView it adds.
 */
public class EditorActivity extends AppCompatActivity implements View.OnClickListener, ResizableStickerView.TouchEventListener {
    ImageView background;
    FrameLayout main_frame;
    LinearLayout image, frame, overlay, both, save, sticker, text, hub,rgb;
    HorizontalListView framelist, overlaylist, stickerlist;
    private ArrayList<String> frameList;
    /**
     * Set from the gallery result. Being static, it outlives this activity instance.
     */
    public static Uri uri;
    /**
     * Request code for FrameStickerActivity, kept apart from the gallery's 1 and the text screen's
     * 200 in onActivityResult.
     */
    private int FRAME_STICKER = 143;
    SeekBar overlay_seekbar;
    /**
     * Static, so once true it stays true for later instances of this activity as well. The image
     * button sets it on tap, not on a successful pick.
     */
    public static Boolean flagimage = false;
    ImageView overlay1;
    /**
     * Rebuilt by setOverlay each time the overlay panel opens. Its indexes match the positions
     * passed to the overlaylist click listener.
     */
    ArrayList<Overlay_model> overlay_model;
    /**
     * StickerView now in edit mode; null until the first sticker or text is added.
     */
    private StickerView mCurrentView;
    /**
     * Every StickerView added to main_frame, in insertion order unless onTop moves one to the end.
     */
    private ArrayList<View> mViews = new ArrayList<>();
    private StickerAdapter stickerAdaptr;
    ArrayList<Integer> stickerlist1;
    private Integer stickerId;
    SeekBar seekber_rgb;
    OnTouch onTouch = new OnTouch() {
        @Override
        public void removeBorder() {
            // The null check covers taps made before any sticker or text exists.
            if (mCurrentView != null) {
                mCurrentView.setInEdit(false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Preloads the interstitial that create_Save_Image later shows before opening
        // ShareActivity.
        AppManage.getInstance(EditorActivity.this).loadintertialads(EditorActivity.this, AppManage.ADMOB_I1, AppManage.FACEBOOK_I1);
        // bind must run before setBackgroundframe, which uses framelist. listOfFrames must fill
        // frameList before the adapter is built from it.
        bind();
        listOfFrames("manualframe");
        setBackgroundframe();
    }

    private void setBackgroundframe() {

        // The adapter and the click handler share frameList, so a row's position maps straight to
        // its asset path.
        framelist.setAdapter(new FrameAdapter(frameList, EditorActivity.this));
        framelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // try-with-resources closes the asset stream. The decoded frame goes into
                // Glob.btnfinalframebitmap, the shared frame bitmap, and if opening fails the
                // background keeps its previous frame.
                try (InputStream asset = getAssets().open(frameList.get(position))) {
                    Glob.btnfinalframebitmap = BitmapFactory.decodeStream(asset);
                    background.setImageBitmap(Glob.btnfinalframebitmap);


                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void bind() {

        background = findViewById(R.id.background);
        main_frame = findViewById(R.id.main_frame);

        // Shows whatever frame Glob already holds when the screen opens; a null bitmap leaves the
        // view empty.
        background.setImageBitmap(Glob.btnfinalframebitmap);
        // A tap on an empty part of main_frame hides every ResizableStickerView border and takes
        // the current StickerView out of edit mode.
        main_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeImageViewControl();
                onTouch.removeBorder();
            }
        });
        image = findViewById(R.id.image);
        frame = findViewById(R.id.frame);
        framelist = findViewById(R.id.framelist);
        overlay = findViewById(R.id.overlay);
        sticker = findViewById(R.id.sticker);
        text = findViewById(R.id.text);
        save = findViewById(R.id.save);

        both = findViewById(R.id.both);
        overlay_seekbar = findViewById(R.id.overlay_seekbar);
        overlay1 = findViewById(R.id.overlay1);
        overlaylist = findViewById(R.id.overlaylist);
        stickerlist = findViewById(R.id.stickerlist);
        hub = findViewById(R.id.hub);
        rgb = findViewById(R.id.rgb);
        seekber_rgb = findViewById(R.id.seekber_rgb);

        seekber_rgb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The progress value is never read: any movement picks a fresh random color. Each
                // channel comes from nextInt(255), so it lies in 0..254.
                Random r = new Random();

                // MULTIPLY darkens the frame by the color. For example, rgb(254,254,254) leaves it
                // almost unchanged and rgb(0,0,0) turns it black.
                background.setColorFilter(new PorterDuffColorFilter(Color.rgb(r.nextInt(255), r.nextInt(255), r.nextInt(255)), PorterDuff.Mode.MULTIPLY));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        hub.setOnClickListener(this);
        image.setOnClickListener(this);
        frame.setOnClickListener(this);
        overlay.setOnClickListener(this);
        sticker.setOnClickListener(this);
        text.setOnClickListener(this);
        save.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Every button except image requires flagimage. Each one hides the other panels through
        // its call* helper, clears the sticker selection and toggles its own panel.
        switch (view.getId()) {

            case R.id.image:
                onTouch.removeBorder();
                // Set before the picker opens, so cancelling the gallery still unlocks the other
                // tools.
                flagimage = true;
                callall();
                opngallery();
                break;
            case R.id.frame:
                if (flagimage) {
                    // callframe leaves framelist untouched, so the check below still sees its
                    // current visibility and can toggle it.
                    callframe();
                    onTouch.removeBorder();
                    removeImageViewControl();
                    both.setVisibility(View.GONE);
                    if (framelist.getVisibility() == View.VISIBLE) {
                        framelist.setVisibility(View.GONE);
                    } else {
                        framelist.setVisibility(View.VISIBLE);
                    }

                } else {
                    Toast.makeText(this, "Please Select Image", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.overlay:
                if (flagimage) {
                    calloverlay();
                    onTouch.removeBorder();
                    removeImageViewControl();
                    if (both.getVisibility() == View.VISIBLE) {
                        both.setVisibility(View.GONE);
                    } else {
                        both.setVisibility(View.VISIBLE);
                    }
                    // The overlay list and its adapter are rebuilt on every tap, including the tap
                    // that closes the panel.
                    setOverlay();
                    // Progress is set before the new listener is attached. On the first open no
                    // listener runs; on later opens the previous one applies 30 / 250 = 0.12 alpha
                    // if the progress changed.
                    overlay_seekbar.setProgress(30);
                    overlay_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            // Alpha is progress divided by 250; for example, 100 gives 0.4 and 30
                            // gives 0.12.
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
                            // Picking an overlay resets its alpha to 0.35 without moving the
                            // seekbar, so the bar and the alpha can disagree until the next drag.
                            overlay1.setImageResource(overlay_model.get(position).getOver_frm());
                            overlay1.setAlpha(0.35f);
                        }
                    });
                } else {
                    Toast.makeText(this, "Please Select Image", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.sticker:
                if (flagimage) {
                    callsticker();
                    onTouch.removeBorder();
                    removeImageViewControl();
                    if (stickerlist.getVisibility() == View.VISIBLE) {
                        stickerlist.setVisibility(View.GONE);
                    } else {
                        stickerlist.setVisibility(View.VISIBLE);
                    }


                    // Rebuilds the sticker list and its click handler on each tap, whether the
                    // panel is being shown or hidden.
                    addStickerView();

                } else {
                    Toast.makeText(this, "Please Select Image", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.text:
                if (flagimage) {
                    callall();
                    onTouch.removeBorder();
                    removeImageViewControl();
                    // The result comes back with request code 200, and onActivityResult then
                    // builds a text sticker from Act_TextEffect.finalBitmapText.
                    startActivityForResult(new Intent(EditorActivity.this, Act_TextEffect.class), 200);
                } else {
                    Toast.makeText(this, "Please Select Image", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.hub:
                if (flagimage) {
                    callrgb();
                    onTouch.removeBorder();
                    removeImageViewControl();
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
                    callall();
                    onTouch.removeBorder();
                    removeImageViewControl();
                    create_Save_Image();
                } else {
                    Toast.makeText(this, "Please Select Image", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Hides all four panels. Each call* helper below hides every panel except its own, so that
     * button can toggle its panel from the current state.
     */
    private void callall() {
        framelist.setVisibility(View.GONE);
        both.setVisibility(View.GONE);
        stickerlist.setVisibility(View.GONE);
        rgb.setVisibility(View.GONE);
    }

    private void callframe() {

        both.setVisibility(View.GONE);
        stickerlist.setVisibility(View.GONE);
        rgb.setVisibility(View.GONE);
    }

    private void calloverlay() {
        framelist.setVisibility(View.GONE);
        stickerlist.setVisibility(View.GONE);
        rgb.setVisibility(View.GONE);
    }

    private void callsticker() {
        framelist.setVisibility(View.GONE);
        both.setVisibility(View.GONE);
        rgb.setVisibility(View.GONE);
    }

    private void callrgb() {
        framelist.setVisibility(View.GONE);
        both.setVisibility(View.GONE);
        stickerlist.setVisibility(View.GONE);
    }

    private void opngallery() {
        // The picked image's URI returns through onActivityResult with request code 1.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick fails the RESULT_OK test, so nothing is decoded.
        if ((requestCode == 1) && (resultCode == RESULT_OK) && (data != null)) {
            uri = data.getData();
            // If the URI cannot be opened, the user is told and FrameStickerActivity is not
            // started.
            try (InputStream inputStream = getContentResolver().openInputStream(uri)) {
                // decodeStream returns null for data it cannot decode, and FrameStickerActivity is
                // started even then.
                Glob.image1 = BitmapFactory.decodeStream(inputStream);
                startActivityForResult(new Intent(EditorActivity.this, FrameStickerActivity.class), FRAME_STICKER);
            } catch (IOException e) {
                Toast.makeText(this, "Image could not be opened", Toast.LENGTH_SHORT).show();
            }
        }
        // Only the ok button sets RESULT_OK, after it has rendered framebit. Backing out adds
        // nothing.
        if (requestCode == FRAME_STICKER && resultCode == RESULT_OK) {
            // framebit is a static field of FrameStickerActivity, read here after that screen has
            // closed.
            addFrameSticker(FrameStickerActivity.framebit);

        }
        if (requestCode == 200 && resultCode == RESULT_OK) {
            addTextStickerView();
        }
    }

    private void addFrameSticker(Bitmap bitmap) {
        ComponentInfo componentInfo = new ComponentInfo();
        // The sticker's top-left corner sits 70 dp left of and above the center. If dpToPx(70)
        // gives 210 and main_frame is 1080 px wide, POS_X is 540 - 210 = 330.
        componentInfo.setPOS_X((main_frame.getWidth() / 2) - ImageUtils.dpToPx(EditorActivity.this, 70));
        componentInfo.setPOS_Y((main_frame.getHeight() / 2) - ImageUtils.dpToPx(EditorActivity.this, 70));
        // The size is fixed at 200 dp square whatever the bitmap's own proportions are.
        componentInfo.setWIDTH(ImageUtils.dpToPx(EditorActivity.this, 200));
        componentInfo.setHEIGHT(ImageUtils.dpToPx(EditorActivity.this, 200));
        componentInfo.setROTATION(0.0f);
        componentInfo.setRES_ID(bitmap);
        componentInfo.setTYPE("STICKER");

        ResizableStickerView resizableStickerView = new ResizableStickerView(EditorActivity.this);
        resizableStickerView.setComponentInfo(componentInfo);


        main_frame.addView(resizableStickerView);
        // Setting the listener to this routes the sticker's touch events to the callback methods
        // below.
        resizableStickerView.setOnTouchCallbackListener(this);
        // Runs after the add, so the new sticker's border is hidden too, along with every other
        // ResizableStickerView.
        removeImageViewControl();
    }

    @Override
    public void onTouchDown(View v) {

    }

    @Override
    public void onTouchUp(View v) {

    }

    @Override
    public void onDelete() {

    }

    @Override
    public void onEdit(View v, Uri id) {

    }

    /**
     * Only ResizableStickerView children are changed here; StickerView edit mode is cleared
     * separately through onTouch.removeBorder.
     */
    public void removeImageViewControl() {
        int frameCount = main_frame.getChildCount();
        for (int intIndex = 0; intIndex < frameCount; intIndex++) {
            View childView = main_frame.getChildAt(intIndex);
            if (childView instanceof ResizableStickerView) {
                ((ResizableStickerView) childView).setBorderVisibility(false);
            }
        }
    }

    private void listOfFrames(String path) {
        String[] listFile;
        frameList = new ArrayList<String>();
        try {
            // Names are joined as "manualframe/name" so getAssets().open can use them directly. On
            // IOException or a null listing, frameList stays empty and the frame panel shows no
            // rows.
            listFile = getResources().getAssets().list(path);
            if (listFile != null) {
                for (int i = 0; i < listFile.length; i++) {
                    frameList.add(path + "/" + listFile[i]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void setOverlay() {
        overlay_model = new ArrayList<>();
        // The first entry passes two different drawables, while every later entry passes the same
        // drawable twice.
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


        // The adapter and the click listener both use overlay_model, so positions line up.
        overlaylist.setAdapter(new Over_Adapter(EditorActivity.this, overlay_model));
    }

    private void addStickerView() {
        setArraylistForSticker();
        stickerAdaptr = new StickerAdapter(EditorActivity.this, stickerlist1);
        stickerlist.setAdapter(stickerAdaptr);
        stickerlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Clears the highlight on the rows currently laid out in the list, since
                // getChildCount counts only visible child views.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    parent.getChildAt(i).setBackgroundColor(getResources().getColor(R.color.tran));
                }
                final StickerView stickerView = new StickerView(EditorActivity.this);
                // pos indexes stickerlist1, the same list given to StickerAdapter.
                stickerId = stickerlist1.get(pos);
                stickerView.setImageResource(stickerId);


                stickerView.setOperationListener(new StickerView.OperationListener() {
                    @Override
                    public void onDeleteClick() {
                        mViews.remove(stickerView);
                        main_frame.removeView(stickerView);

                    }

                    @Override
                    public void onEdit(StickerView stickerView) {
                        // mCurrentView is non-null here because setCurrentEdit ran when this
                        // sticker was added.
                        mCurrentView.setInEdit(false);
                        mCurrentView = stickerView;
                        mCurrentView.setInEdit(true);

                    }

                    @Override
                    public void onTop(StickerView stickerView) {
                        // Moves the tapped sticker to the end of mViews; for example, onTop(A) on
                        // [A,B,C] gives [B,C,A]. A sticker already last returns early.
                        int position = mViews.indexOf(stickerView);
                        if (position == mViews.size() - 1) {
                            return;
                        }
                        mViews.add(mViews.remove(position));

                    }
                });

                // Each sticker view spans all of main_frame.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                main_frame.addView(stickerView, layoutParams);
                mViews.add(stickerView);
                // Takes the previous sticker out of edit mode, so only the new one shows its
                // controls.
                setCurrentEdit(stickerView);
            }
        });
    }

    /**
     * Fills 52 drawable ids. Their order is the order shown by StickerAdapter and the index used
     * in the sticker click handler.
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
     * Clearing the old view first means a new view becomes current only after the previous one has
     * left edit mode.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    public void addTextStickerView() {
        final StickerView stickerView = new StickerView(this);
        // Reads the static bitmap left by Act_TextEffect; this runs only after that screen returns
        // RESULT_OK.
        stickerView.setBitmap(Act_TextEffect.finalBitmapText);

        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                mViews.remove(stickerView);
                main_frame.removeView(stickerView);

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

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The text sticker joins main_frame, mViews and edit mode the same way as a drawable
        // sticker.
        main_frame.addView(stickerView, layoutParams);
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }

    private void create_Save_Image() {

        // The save branch of onClick clears edit mode and borders first, so those controls are not
        // drawn into this bitmap.
        Glob.finalBitmap = getbitmap(main_frame);
        // saveImage calls compress on this bitmap, so a fully transparent frame, which comes back
        // as null, makes compress throw. The user is then told, and the share screen stays shut.
        if (!saveImage(Glob.finalBitmap)) {
            return;
        }
        // ShareActivity opens only from the ad manager's callback, after the file has been
        // written.
        AppManage.getInstance(EditorActivity.this).show_INTERSTIAL(EditorActivity.this, new AppManage.MyCallback() {
            @Override
            public void callbackCall() {
                Intent intent = new Intent(EditorActivity.this, ShareActivity.class);
                startActivity(intent);

            }
        });

    }

    private boolean saveImage(Bitmap finalBitmap) {
        Log.v("TAG", "saveImageInCache is called");
        // Files go under the external storage root, in the folder named by Glob.Edit_Folder_name,
        // which mkdirs creates if it is absent.
        File myDir = Environment.getExternalStorageDirectory();

        File dir = new File(myDir.getAbsolutePath() + "/" + Glob.Edit_Folder_name);
        dir.mkdirs();

        // Names have one-second resolution, so two saves in the same second share a file name and
        // the later one overwrites the earlier.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String fileName = timeStamp + ".jpeg";
        File file = new File(dir, fileName);
        String n = "file://" + myDir.getAbsolutePath() + "/" + Glob.Edit_Folder_name + "/" + fileName;
        Glob.shareuri = myDir.getAbsolutePath() + "/" + Glob.Edit_Folder_name + "/" + fileName;
        Log.d("cache uri=", n);

        // Any failure in writing or scanning is shown to the user and returns false. Glob.shareuri
        // is already set even when no file was written.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes the cropped bitmap at the highest JPEG quality, 100.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            // Asks the media scanner to index the new file so other apps can list it.
            this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;

    }

    private Bitmap getbitmap(View v) {


        // v must already be laid out, because createBitmap throws for a zero width or height.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);

        // draw renders main_frame with all its children, so the background, overlay and every
        // sticker end up in one image.
        v.draw(c);
        return CropBitmapTransparency(b);
    }

    Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        // Starting the minimums at the full size and the maximums at -1 means the first visible
        // pixel sets all four bounds. If no pixel is visible, they stay crossed.
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        // Reads every pixel once with getPixel; a 1080 by 1350 view costs about 1.46 million
        // calls.
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // Shifting the ARGB int right by 24 and masking with 255 gives the alpha byte, 0
                // to 255.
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

        // Worked example: visible pixels spanning x 10 to 19 and y 5 to 9 give a crop 10 wide and
        // 5 high starting at (10,5).
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }


}
