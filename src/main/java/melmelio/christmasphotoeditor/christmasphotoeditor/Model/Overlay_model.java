/*
 * Pairs two int ids for one overlay: over_thmb is the resource id Over_Adapter shows via
 * setImageResource, while over_frm is only stored and exposed through its getter and setter.
 */
package melmelio.christmasphotoeditor.christmasphotoeditor.Model;

public class Overlay_model {

    int over_thmb;
    int over_frm;

    public Overlay_model(int over_thmb, int over_frm) {
        this.over_thmb = over_thmb;
        this.over_frm = over_frm;
    }


    public int getOver_thmb() {
        return over_thmb;
    }

    public void setOver_thmb(int over_thmb) {
        this.over_thmb = over_thmb;
    }

    public int getOver_frm() {
        return over_frm;
    }

    public void setOver_frm(int over_frm) {
        this.over_frm = over_frm;
    }
}
