package app.compat;

import callback.InitCallback;

/**
 * Accepts a callback that is told how initialization ended.
 */
public interface CallbackRegistrar {

    void register(InitCallback initCallback);
}
