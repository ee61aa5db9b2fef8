package unnamed;

/** Callback for clicks on a hero header. */
public interface HeroClickListener {

	/** Called when the small cover or the byline of the header is clicked. */
	void onHeroClicked();
}
