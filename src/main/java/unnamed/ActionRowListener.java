package unnamed;

/**
 * A tap on an action row of a list.
 */
public interface ActionRowListener {

    /** @param position the adapter position the row was last bound at */
    void onActionRowClick(int position);
}
