// Stand-in for the support library's AppCompatActivity (android.support.v7 is not served by any
// registry). The apps call nothing on it that android.app.Activity lacks, so it is a plain Activity.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
