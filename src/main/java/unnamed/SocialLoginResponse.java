/*
 * Holds whether social accounts are enabled and their share settings; AccountsDeserializer fills
 * it instead of Jackson's default mapping.
 */
package unnamed;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

@JsonDeserialize(using = AccountsDeserializer.class)
public class SocialLoginResponse
{
    public boolean isEnabled = false;

    public List<SocialShareSetting> socialLinks;


    public enum SocialProvider {
        FACEBOOK("Facebook"),
        GOOGLE("Google"),
        TWITTER("Twitter");
        /**
         * Display text per provider, e.g. "Google" for GOOGLE.
         */
        public final String label;
        SocialProvider(String pLabel) {
            label = pLabel;
        }
    }
}
