package com.talbevia.state;

/**
 * state is public and mutable. The constructor does not check it against STATE_SHOW_NEWS or STATE_SHOW_WIFI.
 */
public class StateHolder {
    public static final int STATE_SHOW_NEWS = 1;
    public static final int STATE_SHOW_WIFI = 2;
    public int state;

    public StateHolder(int state) {
        this.state = state;
    }

}
