package com.lanrilor.muqbel;

import android.app.Application;

import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.joanzapata.iconify.fonts.IoniconsModule;

/**
 * Registers the icon fonts behind the "{ion-...}" and "{fa-...}" keys once, before any screen.
 */
public class MuqbelApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Iconify.with(new IoniconsModule()).with(new FontAwesomeModule());
    }
}
