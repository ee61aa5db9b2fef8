/*
 * Describes a titled genre entry with a non-null id and setters for name, JSON and label.
 */
package unnamed;

import android.support.annotation.NonNull;

import org.json.JSONObject;

public interface GenreSuggestion extends TitledItem
{
    @NonNull String getId();

    void setName(String name);

    void setJson(JSONObject object);

    void setLabel(String label);
}
