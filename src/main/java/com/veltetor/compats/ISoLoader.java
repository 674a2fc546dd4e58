package com.veltetor.compats;

/**
 * Loads the native libraries of an optional component (the video player) from where the app keeps them.
 */
public interface ISoLoader {
}
