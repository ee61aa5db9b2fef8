/*
 * Fixes EntityCursor's element type for user cursors; declares no members of its own.
 */
package unnamed;

public interface UserCursorInterface<T> extends EntityCursor<T> {}
