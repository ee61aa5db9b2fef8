package unnamed;

/**
 * NamedSelectable plus UserTrackExtras in one type; declares no members itself.
 */
public interface SelectablePayload extends NamedSelectable, UserTrackExtras {
}
