/*
 * One z5.d_2 built from additional_video_csi and 1L, also listed in flags.
 */
package app.ads;

public final class VideoCsiFlags {
    public static final z5.d_2 additionalVideoCsi = new z5.d_2("additional_video_csi", 1L);
    public static final z5.d_2[] flags = new z5.d_2[]{additionalVideoCsi};
}
