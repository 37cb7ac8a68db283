/*
 * The app's Application class. It keeps itself in a static field so that code with no context
 * at hand (AppUtils, AppDatabase, Currency, the list holders) reaches resources, preferences and
 * the content resolver through ThisApp.instance.
 */
package com.dortezo.oleg.wallets;

import android.app.Application;

public class ThisApp extends Application {

    public static ThisApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
