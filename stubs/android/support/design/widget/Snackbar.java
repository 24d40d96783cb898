// Stand-in for the design library's Snackbar, which no registry here serves:
// only the members the app calls; show() carries the message in a Toast.
package android.support.design.widget;

import android.view.View;
import android.widget.Toast;

public class Snackbar {

    public static final int LENGTH_LONG = Toast.LENGTH_LONG;

    private final Toast toast;

    private Snackbar(Toast toast) {
        this.toast = toast;
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        return new Snackbar(Toast.makeText(view.getContext(), text, duration));
    }

    /**
     * Drops the action the real Snackbar shows.
     */
    public Snackbar setAction(CharSequence text, View.OnClickListener listener) {
        return this;
    }

    public Snackbar setActionTextColor(int color) {
        return this;
    }

    public void show() {
        toast.show();
    }
}
