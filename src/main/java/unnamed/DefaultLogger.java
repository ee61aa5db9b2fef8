/*
 * Concrete BaseLogger that adds nothing and inherits all of its behaviour.
 */
package unnamed;

public final class DefaultLogger extends BaseLogger {
}
