// Stand-in for the support library's action bar, under the obfuscated name the app uses.
package android.support.v7.app;

import android.app.ActionBar;

public class a {
    private final ActionBar actionBar;

    a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** Shows the up (back) arrow. */
    public void a(boolean show) {
        actionBar.setDisplayHomeAsUpEnabled(show);
    }

    public void b(boolean show) {
        actionBar.setDisplayShowHomeEnabled(show);
    }

    public void a(CharSequence title) {
        actionBar.setTitle(title);
    }
}
