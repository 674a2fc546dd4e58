package com.teltetec.pluginsdk.tool.media;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

import tv.danmaku.ijk.media.player.MediaInfo;
import tv.danmaku.ijk.media.player.misc.IMediaDataSource;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

/**
 * @description 视频播放器标准接口
 */
public interface IMediaPlayerDelegator {

    /**
     * Set the Surface to be used as the sink (output) of the video portion of
     * the media.
     *
     * @param surface the Surface to be used for the video portion of the media.
     */
    void setSurface(Surface surface);

    /**
     * SurfaceHolder counterpart of setSurface. setScreenOnWhilePlaying acts through the holder
     * attached here.
     */
    void setDisplay(SurfaceHolder sh);

    /**
     * Sets the data source as a content Uri.
     *
     * @param context the Context to use when resolving the Uri
     * @param uri     the Content URI of the data you want to play
     */
    void setDataSource(Context context, Uri uri)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    /**
     * Sets the data source (file-path or http URL) to use.
     *
     * @param path the path of the file, or the http URL
     */
    void setDataSource(String path)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    /**
     * Sets the data source (FileDescriptor) to use.
     *
     * @param fd the FileDescriptor for the file you want to play
     */
    void setDataSource(FileDescriptor fd)
            throws IOException, IllegalArgumentException, IllegalStateException;

    /**
     * Sets the data source (IMediaDataSource) to use.
     *
     * @param mediaDataSource the IMediaDataSource for the media you want to play
     */
    void setDataSource(IMediaDataSource mediaDataSource);

    /**
     * Sets the data source as a content Uri, with request headers.
     *
     * @param context the Context to use when resolving the Uri
     * @param path    the Uri of the data you want to play
     * @param headers the headers associated with the http request for the stream you want to play
     */
    void setDataSource(Context context, Uri path, Map<String, String> headers)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    /**
     * Prepares the player for playback, asynchronously.
     */
    void prepareAsync() throws IllegalStateException;

    /**
     * Starts or resumes playback.
     */
    void start() throws IllegalStateException;

    /**
     * Stops playback.
     */
    void stop() throws IllegalStateException;

    /**
     * Pauses playback. Call start() to resume.
     */
    void pause() throws IllegalStateException;

    /**
     * Set the low-level power management behavior for this player.
     *
     * @param context the Context to use
     * @param mode    the power management behavior to use
     */
    @Deprecated
    void setWakeMode(Context context, int mode);

    /**
     * Control whether we should use the attached SurfaceHolder to keep the
     * screen on while video playback is occurring.
     *
     * @param screenOn Supply true to keep the screen on, false to allow it
     *                 to turn off.
     */
    void setScreenOnWhilePlaying(boolean screenOn);

    /**
     * Takes an android.media.AudioManager stream type constant such as STREAM_MUSIC.
     */
    void setAudioStreamType(int streamtype);

    /**
     * Deprecated like setWakeMode, so new code should not depend on it.
     */
    @Deprecated
    void setKeepInBackground(boolean keepInBackground);

    /**
     * Frame width in pixels as decoded. The shape shown on screen also depends on the sample
     * aspect ratio pair below.
     */
    int getVideoWidth();

    /**
     * Frame height in pixels, paired with getVideoWidth.
     */
    int getVideoHeight();

    /**
     * Numerator of the sample aspect ratio. Display width is width times num over den, so a frame
     * 720 wide with 16/15 shows as 768 wide.
     */
    int getVideoSarNum();

    /**
     * Denominator of that ratio. Guard the division, since a value of 0 would otherwise divide by
     * zero.
     */
    int getVideoSarDen();

    /**
     * Returns this player is playing or not.
     *
     * @return {@code true} if it is playing and {@code false} otherwise.
     */
    boolean isPlaying();

    /**
     * Moves the media to specified time position.
     *
     * @param msec the offset in milliseconds from the start to seek to
     */
    void seekTo(long msec)
            throws IllegalStateException;

    /**
     * Gets the current playback position.
     *
     * @return the current position in milliseconds
     */
    long getCurrentPosition();

    /**
     * The current data source as a string, as set through setDataSource.
     */
    String getDataSource();

    /**
     * Session id of the player's audio output, as used by Android audio effects.
     */
    int getAudioSessionId();

    /**
     * Gets the duration of the file.
     *
     * @return the duration in milliseconds
     */
    long getDuration();

    /**
     * Sets the player to be looping or non-looping.
     *
     * @param looping whether to loop or not the playing
     */
    void setLooping(boolean looping);

    /**
     * Checks if the player is looping or non-looping.
     *
     * @return {@code true} if the player is looping, or {@code false} if it's not looping
     */
    boolean isLooping();

    /**
     * Sets the volume on this player.
     *
     * @param leftVolume  left volume scalar
     * @param rightVolume right volume scalar
     */
    void setVolume(float leftVolume, float rightVolume);

    /**
     * Releases the player and its related resources.
     */
    void release();

    /**
     * Resets the player to its uninitialized state.
     */
    void reset();

    /**
     * Set the playback speed on this player.
     *
     * @param speed
     */
    void setSpeed(float speed);


    /**
     * Gets the current track information.
     *
     * @return the current track information.
     */
    ITrackInfo[] getTrackInfo();

    /**
     * Gets the current player media info data.
     *
     * @return the current player media info data.
     */
    MediaInfo getMediaInfo();

    /**
     * Register a callback for player events.
     */
    void setPlayerCallback(IShellPlayerCallback listener);


    /**
     * Sets an option with string value on the underlying player
     * @param category the category of the option
     * @param name name of the option
     * @param value string value for the option
     */
     void setOption(int category, String name, String value);
    /**
     * Sets an option with a long integer value on the underlying player
     * @param category the category of the option
     * @param name name of the option
     * @param value long integer value for the option
     */
     void setOption(int category, String name, long value);

}
