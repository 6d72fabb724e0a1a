package com.google.android.flexbox;

/**
 * Stand-in for flexbox's main-axis directions (only a row is laid out by FlexboxLayoutManager here).
 */
public final class FlexDirection {
    public static final int ROW = 0;

    private FlexDirection() {
    }
}
