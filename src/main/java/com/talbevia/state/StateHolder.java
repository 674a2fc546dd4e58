package com.talbevia.state;

/**
 * state is public and mutable. The constructor does not check it against STATE_ONE or STATE_TWO.
 */
public class StateHolder {
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public int state;

    public StateHolder(int state) {
        this.state = state;
    }

}
