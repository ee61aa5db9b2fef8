package unnamed;

/** What a page shows in place of its content when it has none. */
public interface EmptyView {
}
