package unnamed;

/**
 * Marker of the objects that bind view items; each kind of item casts it to the visitor
 * interface of its own kind (e.g. {@link ErrorViewVisitor}).
 */
public interface Visitor {
}
