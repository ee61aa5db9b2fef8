package unnamed;

/**
 * The addresses of one server environment (production, preproduction or a development host).
 */
public interface ApiEndpoints {

    String getName();

    /** The API gateway. */
    String getGatewayUrl();

    String getWwwUrl();

    /** The launcher page, in the current user's language. */
    String getLauncherUrl();

    /** The upload host (no scheme or path). */
    String getUploadUrl();

    String getApiKey();

    String getMobileUrl();

    /** The facebook login page, to be followed by a token. */
    String getFacebookUrl();

    /** Base of the custom images. */
    String getFilesUrl();
}
