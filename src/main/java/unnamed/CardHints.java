package unnamed;

/**
 * Additional display hints of a card cover holder. The holders make one each; no hint is read yet.
 */
public final class CardHints {
}
