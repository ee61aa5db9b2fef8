/*
 * Holds a genre suggestion's id, name, JSON and label in public fields. The setters replace them
 * in place, and getTitle reads back the name.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Genre item.
 */
public class GenreSuggestionItem implements GenreSuggestion
{
    public String id;
    public String name;
    public JSONObject json;
    public String label;
    private ArrayList<Object> children;


    // Constructors ================================================================================

    public GenreSuggestionItem(GenreSuggestionItem item) {
        this.id = item.id;
        this.name = item.name;
        this.label = item.label;
        // The copy shares the same children list and JSONObject as the source instead of
        // duplicating them, so a change made through one item shows in the other.
        this.children = item.children;
        this.json = item.json;
    }

    /**
     * Only id is set. name stays null until setName, and getTitle returns name.
     */
    public GenreSuggestionItem(String id) {
        this.id = id;
    }


    // Genre =======================================================================================

    @NonNull
    @Override
    public final String getId() {
        return id;
    }

    @Override
    public final void setName(String name) {
        this.name = name;
    }

    @Override
    public final void setJson(JSONObject json) {
        this.json = json;
    }

    // TitledItem ==================================================================================

    @NonNull
    @Override
    public final CharSequence getTitle() {
        // Returns whatever the constructor or setName last stored. The label is kept separately
        // and is not used here.
        return name;
    }

    @Override
    public final void setLabel(String label) {
        this.label = label;
    }
}
