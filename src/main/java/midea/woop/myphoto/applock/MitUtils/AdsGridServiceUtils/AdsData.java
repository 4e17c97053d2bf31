/*
 * An immutable pair of an app's display name and package name. toString returns the name, which
 * ArrayAdapter uses as each item's text.
 */
package midea.woop.myphoto.applock.MitUtils.AdsGridServiceUtils;

public class AdsData {
    private final String app_name;
    private final String package_name;

    public AdsData(String app_name, String package_name) {
        this.app_name = app_name;
        this.package_name = package_name;
    }

    public String getPackage_name() {
        return package_name;
    }

    @Override
    public String toString() {
        return app_name;
    }
}
