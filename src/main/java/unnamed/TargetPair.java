/*
 * Plain holder for two targets, each with its own picture.
 */
package unnamed;

public class TargetPair {
    public String mFirstTarget;
    public String mSecondTarget;
    public Picture mFirstPicture;
    public Picture mSecondPicture;
}
