/*
 * Deprecated empty marker that makes a type usable as mediation NetworkExtras.
 */
package unnamed;

import com.google.android.gms.ads.mediation.NetworkExtras;

@Deprecated
public interface AdapterExtras extends NetworkExtras {

}
