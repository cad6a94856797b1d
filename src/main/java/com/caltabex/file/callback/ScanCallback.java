package com.caltabex.file.callback;

/**
 * Told when DuplicateFinder.collectFiles is done. The finder calls onFinished, which hands over to
 * the onComplete that callers implement.
 */
public abstract class ScanCallback {

    public abstract void onComplete();

    public void onFinished() {
        onComplete();
    }
}
