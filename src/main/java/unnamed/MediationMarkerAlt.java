/*
 * A second deprecated empty marker interface, with no methods of its own.
 */
package unnamed;

@Deprecated
public interface MediationMarkerAlt {

}
