/*
 * Static holder; context stays null until attachBaseContext runs, and each call replaces it.
 */
package common.res;

import android.content.Context;

/**
 * 持有Application的base context，onCreate之前即可取资源
 */
public class ResUtils {
    public static Context context;

    public static void attachBaseContext(Context base) {
        context = base;
    }
}
