/*
 * One shared instance reads and writes booleans and longs in the private applock preferences file.
 * It reaches that file through LockApplication, so callers need no Context. Writes use apply,
 * which returns before the disk write finishes. A missing boolean reads as false.
 */
package midea.woop.myphoto.applock.utils;

import android.content.Context;
import android.content.SharedPreferences;

import midea.woop.myphoto.applock.LockApplication;

public class SpUtil {
    private static final SpUtil instance = new SpUtil();

    public static SpUtil getInstance() {
        return instance;
    }

    private SharedPreferences preferences() {
        return LockApplication.getInstance().getSharedPreferences("applock", Context.MODE_PRIVATE);
    }

    public void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences().getBoolean(key, false);
    }

    public long getLong(String key, long defValue) {
        return preferences().getLong(key, defValue);
    }
}
