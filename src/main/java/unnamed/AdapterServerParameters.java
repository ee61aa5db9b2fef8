/*
 * Holds mediation server parameters in public fields. Each field carries a
 * MediationServerParameters annotation naming its key: label, class_name or parameter.
 */
package unnamed;

import com.google.ads.mediation.MediationServerParameters;

public final class AdapterServerParameters extends MediationServerParameters {

    @MediationServerParameters.a(a = "label", b = true)
    public String label;

    @MediationServerParameters.a(a = "class_name", b = true)
    public String className;

    @MediationServerParameters.a(a = "parameter", b = false)
    public String parameter = null;
}
