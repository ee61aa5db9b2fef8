package unnamed;

/**
 * Content that can be shared or saved for offline use: its share type (0 track, 1 album,
 * 2 artist, 3 playlist, 4 mix, 6 show, 7 episode), its id and its title.
 */
public interface Downloadable {

    int getItemType();

    String getItemId();

    String getTitle();
}
