package unnamed;

/**
 * The delegate a StringResolver is built with; StringResolver only keeps it.
 */
interface StringSource {
}
