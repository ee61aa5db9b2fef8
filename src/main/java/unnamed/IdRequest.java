/*
 * Base request that keeps one string value for subclasses to read.
 */
package unnamed;

public abstract class IdRequest extends SpongeRequest {
   protected final String stringValue;

   public IdRequest(MediaInfo2 mediaInfo2, String stringValue) {
      super(mediaInfo2);
      this.stringValue = stringValue;
   }
}
