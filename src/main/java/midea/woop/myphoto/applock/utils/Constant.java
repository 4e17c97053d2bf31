/*
 * Holds the share text, which includes this app's store address.
 */
package midea.woop.myphoto.applock.utils;

public class Constant {
    public static final String strShareText = "Try App Lock: https://play.google.com/store/apps/details?id=midea.woop.myphoto.applock";
}
