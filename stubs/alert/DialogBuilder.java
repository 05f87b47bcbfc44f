// Stand-in for the support library's AlertController.AlertParams: what an alert dialog shows
// (dialog.AlertDialogHelper builds the dialog from these).
package alert;

import android.content.DialogInterface;
import android.view.View;

public final class DialogBuilder {
    public CharSequence title;
    public CharSequence message;
    public View view;
    public CharSequence[] items;
    public DialogInterface.OnClickListener itemsListener;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
}
