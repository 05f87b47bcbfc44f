// Stand-in for the support library's AlertDialog.Builder: callers fill params, and create builds a
// framework android.app.AlertDialog from them with the given theme.
package dialog;

import android.app.AlertDialog;
import android.content.Context;

import alert.DialogBuilder;

public final class AlertDialogHelper {
    public final Context context;
    public final int theme;
    public final DialogBuilder params = new DialogBuilder();

    public AlertDialogHelper(Context context, int theme) {
        this.context = context;
        this.theme = theme;
    }

    /**
     * Returns a framework android.app.AlertDialog, whereas the support library's builder returns
     * its own AlertDialog class.
     */
    public AlertDialog create() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, theme);
        builder.setTitle(params.title);
        builder.setMessage(params.message);
        if (params.view != null) {
            builder.setView(params.view);
        }
        if (params.items != null) {
            builder.setItems(params.items, params.itemsListener);
        }
        if (params.positiveText != null) {
            builder.setPositiveButton(params.positiveText, params.positiveListener);
        }
        if (params.negativeText != null) {
            builder.setNegativeButton(params.negativeText, params.negativeListener);
        }
        return builder.create();
    }
}
