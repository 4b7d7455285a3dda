// Stand-in for the support library's activity base class, under the obfuscated name the app uses.
package android.support.v7.app;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

public class c extends Activity {

    /** Makes the toolbar this activity's action bar. */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** The action bar that the toolbar now serves as. */
    public a g() {
        return new a(getActionBar());
    }
}
