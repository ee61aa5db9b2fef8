/*
 * Deprecated base for mediation adapters that reports the runtime classes of its extras type and
 * its server parameter type.
 */
package unnamed;

import com.google.ads.mediation.MediationServerParameters;

@Deprecated
public interface MediationAdapterSpec<ADDITIONAL_PARAMETERS, SERVER_PARAMETERS extends MediationServerParameters> {

    Class<ADDITIONAL_PARAMETERS> getAdditionalParametersClass();
    Class<SERVER_PARAMETERS> getServerParametersClass();
}
