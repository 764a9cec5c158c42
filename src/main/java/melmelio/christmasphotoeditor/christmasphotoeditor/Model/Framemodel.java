/*
 * Mutable holder pairing two int values, tsu and frame, whose public fields can also be read and
 * set through the getters and setters.
 */
package melmelio.christmasphotoeditor.christmasphotoeditor.Model;

public class Framemodel {

    public int tsu;
    public int frame;

    public Framemodel(int tsu, int frame) {
        this.tsu = tsu;
        this.frame = frame;
    }

    public int getTsu() {
        return tsu;
    }

    public void setTsu(int tsu) {
        this.tsu = tsu;
    }

    public int getFrame() {
        return frame;
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }
}
