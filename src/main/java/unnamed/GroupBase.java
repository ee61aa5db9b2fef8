package unnamed;

import android.support.annotation.Nullable;

/**
 * A track read together with the raw JSON text of its __PAYLOAD__ key (grouped lists, sponsored
 * tracks).
 */
public class GroupBase extends Track {

    /** The __PAYLOAD__ value kept as JSON text, or null when the item had none. */
    @Nullable
    public String payload;
}
