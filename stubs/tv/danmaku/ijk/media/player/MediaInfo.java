// Stand-in for ijkplayer's player types named by the player contract (no member of them is called).
package tv.danmaku.ijk.media.player;

/**
 * Empty here; ijkplayer's MediaInfo holds decoder names and metadata.
 */
public class MediaInfo {
}
