package pfizer.com.spire.util;

import android.app.Application;

/**
 * The application; gives code without a context, such as DataGenerator, access to it.
 */
public class AppController extends Application {

    /**
     * Set once in onCreate. It is null for any code that runs before the application is created.
     */
    private static AppController instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static AppController getInstance() {
        return instance;
    }
}
