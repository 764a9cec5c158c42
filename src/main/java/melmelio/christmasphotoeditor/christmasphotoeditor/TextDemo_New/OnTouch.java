package melmelio.christmasphotoeditor.christmasphotoeditor.TextDemo_New;

/**
 * Takes the edit border off the sticker that has it.
 */
public interface OnTouch {
    /**
     * No sticker is passed, so the implementer tracks which one has the border.
     */
    void removeBorder();
}
