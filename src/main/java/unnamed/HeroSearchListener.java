/*
 * Receives search bar events from HeroSearchHeader: each text change as a query, taps on back, and
 * taps on clear while the field is already empty.
 */
package unnamed;

public interface HeroSearchListener {
  void onQueryChanged(CharSequence query);

  void onBackClicked();

  void onClearClicked();
}
