/*
 * Stand-in for androidx.appcompat's AppCompatActivity, which no registry here serves: a plain
 * framework Activity, enough for the screens of this module to run.
 */
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
