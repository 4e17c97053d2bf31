/*
 * Only shows the activity_splash layout; it has no timer or navigation of its own.
 */
package midea.woop.myphoto.applock.activities.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import midea.woop.myphoto.applock.R;

public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }
}
