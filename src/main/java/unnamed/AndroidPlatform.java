/*
 * Plain Android platform that uses every BasePlatform default unchanged.
 */
package unnamed;

public class AndroidPlatform extends BasePlatform {

    public AndroidPlatform() {
        super();
    }

}
