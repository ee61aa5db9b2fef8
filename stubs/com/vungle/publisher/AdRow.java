// Stand-in for the ad SDK's parsed video-asset row (outside SDK that can't be had here).
package com.vungle.publisher;

public class AdRow extends ResponseRow {

    public String checksum;

    /** Size of the video file in bytes. */
    public Integer size;

    /** Path of the video file as given by the server. */
    public String path;

    public String getPath() {
        return path;
    }
}
