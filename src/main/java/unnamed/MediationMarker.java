/*
 * Deprecated empty marker interface; it declares no methods.
 */
package unnamed;

@Deprecated
public interface MediationMarker {

}
