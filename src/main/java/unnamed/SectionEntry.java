/*
 * Plain holder pairing a text with a picture.
 */
package unnamed;

public class SectionEntry {
    public String mText;
    public Picture mPicture;
}
