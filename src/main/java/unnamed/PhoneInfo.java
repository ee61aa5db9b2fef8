/*
 * Phone country ISO code, dialling code and number, mapped by Jackson; each defaults to "" so an
 * absent key leaves an empty string.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PhoneInfo {

    @JsonProperty("COUNTRY_ISO")
    public String mPhoneCountryIso = "";

    @JsonProperty("PHONE_CODE")
    public String mPhoneCode = "";

    @JsonProperty("PHONE_NUMBER")
    public String mPhoneNumber = "";
}
