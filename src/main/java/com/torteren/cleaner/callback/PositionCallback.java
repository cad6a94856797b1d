package com.torteren.cleaner.callback;

/**
 * Single-method callback that passes one int to the listener.
 */
public interface PositionCallback {

    public void onPositionSelected(int count);
}
