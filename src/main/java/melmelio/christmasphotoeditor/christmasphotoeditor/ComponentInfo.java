package melmelio.christmasphotoeditor.christmasphotoeditor;

import android.graphics.Bitmap;

/**
 * Where and how a ResizableStickerView shows its picture: position and size in pixels of its
 * parent, rotation in degrees, the picture itself and the kind of component.
 */
public class ComponentInfo {

    /**
     * These are the view's x and y in its parent, before rotation.
     */
    private float POS_X;
    private float POS_Y;
    /**
     * These are used as layout params. WIDTH and HEIGHT cover the whole view, and the picture sits
     * inside margins.
     */
    private int WIDTH;
    private int HEIGHT;
    /**
     * Degrees, turned about the view's centre.
     */
    private float ROTATION;
    private Bitmap RES_ID;
    private String TYPE;

    public float getPOS_X() {
        return POS_X;
    }

    public void setPOS_X(float POS_X) {
        this.POS_X = POS_X;
    }

    public float getPOS_Y() {
        return POS_Y;
    }

    public void setPOS_Y(float POS_Y) {
        this.POS_Y = POS_Y;
    }

    public int getWIDTH() {
        return WIDTH;
    }

    public void setWIDTH(int WIDTH) {
        this.WIDTH = WIDTH;
    }

    public int getHEIGHT() {
        return HEIGHT;
    }

    public void setHEIGHT(int HEIGHT) {
        this.HEIGHT = HEIGHT;
    }

    public float getROTATION() {
        return ROTATION;
    }

    public void setROTATION(float ROTATION) {
        this.ROTATION = ROTATION;
    }

    public Bitmap getRES_ID() {
        return RES_ID;
    }

    public void setRES_ID(Bitmap RES_ID) {
        this.RES_ID = RES_ID;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }
}
