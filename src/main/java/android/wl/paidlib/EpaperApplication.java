package android.wl.paidlib;

import android.app.Application;

import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.miretix.SdkContext;

import app.core.AppConfiguration;

/**
 * Sets what every screen needs before it is shown, whichever screen the app starts with: the
 * drawer's icon font, and the context that the sign-in code (through app.core.SdkContext) and the
 * push notification code (com.miretix.SdkContext) reach.
 */
public final class EpaperApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Iconify.with(new FontAwesomeModule());
        AppConfiguration.getInstance().context = this;
        SdkContext.appContext = SdkContext.context = this;
    }
}
