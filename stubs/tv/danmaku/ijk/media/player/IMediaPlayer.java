package tv.danmaku.ijk.media.player;

/**
 * Stand-in for the ijkplayer media player interface (not served by any registry): the info code
 * the app compares the player state with.
 */
public interface IMediaPlayer {
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;
}
