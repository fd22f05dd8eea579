package com.valrevia.apps;

import android.app.Application;

/**
 * The application: keeps itself at hand for what needs a context outside a screen, such as
 * LocalDataManager.
 */
public class App extends Application {

    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static App get() {
        return instance;
    }
}
