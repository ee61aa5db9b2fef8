package unnamed;

/**
 * The campaign (UTM) parameters of a deep link and when they were read (ms).
 */
final class UtmParams {
    final String source;
    final String campaign;
    final String medium;
    final String term;
    final String content;
    final long timestamp;

    UtmParams(String source, String campaign, String medium, String term, String content, long timestamp) {
        this.source = source;
        this.campaign = campaign;
        this.medium = medium;
        this.term = term;
        this.content = content;
        this.timestamp = timestamp;
    }

}
