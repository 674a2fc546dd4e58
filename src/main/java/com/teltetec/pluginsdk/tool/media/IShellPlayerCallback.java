package com.teltetec.pluginsdk.tool.media;

/**
 * Player events for the shell; set through IMediaPlayerDelegator.setPlayerCallback.
 */
public interface IShellPlayerCallback {
}
