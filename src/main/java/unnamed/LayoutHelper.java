package unnamed;

/**
 * Helper handed to ViewLayoutOnSubscribe (a seam for tests); the subscriber uses no member of it.
 */
final class LayoutHelper {
}
