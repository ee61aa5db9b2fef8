/*
 * Describes a link target that Jackson deserializes through ResourceDeserializer, and turns its
 * uri string into a DeepLink using a given resolver.
 */
package unnamed;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.garlemex.navigation.deeplink.DeepLinkException;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

@JsonDeserialize(using = ResourceDeserializer.class)
public class DeepLinkTarget {
    public String title;
    public String imageUrl;
    public String type;
    public String subtitle;
    public String id;
    public String uri;

    @Nullable
    public final DeepLink resolve(@NonNull DeepLinkResolver resolver) {
        @Nullable DeepLink deepLinkResult = null;
        // Returns null for a null or empty uri, or when the resolver throws DeepLinkException.
        // Otherwise it returns whatever the resolver gives, which may also be null.
        if (!TextUtils.isEmpty(uri)) {
            try {
                deepLinkResult = resolver.resolve(Uri.parse(uri), true);
            } catch (DeepLinkException ex) {
                new StringBuilder("Can't handle deeplink for actor. e = ").append(ex.getMessage());
                DebugLog.error();
            }
            return deepLinkResult;
        }
        return null;
    }
}
