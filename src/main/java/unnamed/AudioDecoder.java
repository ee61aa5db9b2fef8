package unnamed;

/**
 * The audio the jukebox service decodes: the stream format it asks for (the format code of the
 * stream URLs, 1 = MP3 at 128 kbit/s). The local player hands it to the service when it starts.
 */
public final class AudioDecoder {

    /** MP3 at 128 kbit/s, the format every catalogue track has. */
    public static final int FORMAT_MP3_128 = 1;

    public final int format;

    public AudioDecoder(int format) {
        this.format = format;
    }
}
