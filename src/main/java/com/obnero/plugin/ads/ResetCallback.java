package com.obnero.plugin.ads;

/**
 * Called by an adapter when its ad has loaded.
 */
public interface ResetCallback {

    /**
     * No arguments: the callee learns only that the load finished.
     */
    void reset();
}
