/*
 * Shows an input dialog for naming a new folder and keeps the dialog and its text field in fields.
 * FolderCreateListener kinds 0 and 1, for confirm and close, can then read the text and dismiss
 * the dialog. activity must be set before showDialog runs, because the layout, strings and dialog
 * are all built from it.
 */
package app.ui.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.callbacks.IndexedClickListener;

import com.rentafen.xheidong.R;

/**
 * The create-folder dialog of the media pages; FolderCreateListener serves its buttons. callback
 * holds the page (index 12 images, 13 videos) and folderType its folder under filesDir.
 */
public final class CreateFolderDialog {
    public final Object activity;
    public final Object callback;
    public final Object folderType;
    public Object dialog;
    public Object input;

    public CreateFolderDialog(Activity activity, IndexedClickListener callback, String folderType) {
        this.activity = activity;
        this.callback = callback;
        this.folderType = folderType;
    }

    public final void showDialog() {
        Activity act = (Activity) activity;
        View layout = LayoutInflater.from(act).inflate(R.layout.dialog_input, null);
        // Stored before the buttons are wired, so the confirm listener can read the entered name.
        input = layout.findViewById(R.id.et_input);
        ((TextView) layout.findViewById(R.id.tv_title)).setText(act.getString(R.string.new_folder));
        layout.findViewById(R.id.btn_confirm).setOnClickListener(new FolderCreateListener(this, 0));
        layout.findViewById(R.id.ib_close).setOnClickListener(new FolderCreateListener(this, 1));
        // Not cancelable: back presses and outside taps do not close it, so only the two buttons
        // can.
        AlertDialog created = new AlertDialog.Builder(act).setView(layout).setCancelable(false).create();
        // Kept in a field so a button listener can dismiss the dialog later.
        dialog = created;
        created.show();
    }
}
