/*
 * Plain holder for a linked item's id, title, subtitle and picture.
 */
package unnamed;

public class ItemRef {
    public String mId;
    public String mTitle;
    public String mSubtitle;
    public Picture mPicture;
}
