package unnamed;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

/**
 * An image reference of a page item: its kind (0 cover, 1 artist, 2 user, 3 talk, 4 playlist,
 * 5 misc), the md5 of the image on the image server and, for locally mapped items, a plain url.
 * Jackson reads it through ChannelDeserializer ("md5" and "type" only).
 */
@JsonDeserialize(using = ChannelDeserializer.class)
public class Picture {
    public int type;
    public String md5;
    public String url;
}
