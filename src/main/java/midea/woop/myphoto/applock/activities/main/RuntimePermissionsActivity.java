/*
 * Base for activities that need storage read and write permission. startGalleryCheck asks for both
 * when either is missing and otherwise reports success at once with code 200. Each permission
 * answer becomes a single granted or denied callback that subclasses implement.
 */
package midea.woop.myphoto.applock.activities.main;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public abstract class RuntimePermissionsActivity extends AppCompatActivity {
    private static final String[] GALLERY_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public abstract void onPermissionsGranted(int requestCode);

    public abstract void onPermissionsDenied(int requestCode);

    public void startGalleryCheck() {
        for (String permission : GALLERY_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // Both are requested even if only one is missing. The answer arrives in
                // onRequestPermissionsResult with code 200.
                ActivityCompat.requestPermissions(this, GALLERY_PERMISSIONS, 200);
                return;
            }
        }
        onPermissionsGranted(200);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as after an interrupted request, counts as denied. For example, {0, -1}
        // is denied because one entry is not PERMISSION_GRANTED. The request code is passed on
        // unchanged.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            onPermissionsGranted(requestCode);
        } else {
            onPermissionsDenied(requestCode);
        }
    }
}
