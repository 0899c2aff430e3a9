package app.handlers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import app.callbacks.IndexedClickListener;
import app.fileimport.FileUtils;
import app.ui.dialog.DialogContext;
import app.ui.dialog.FolderRenameListener;

import com.rentafen.xheidong.R;
import com.rentafen.xheidong.activity.FolderActivity;

import java.io.File;
import java.util.ArrayList;

public final class FolderClickListener implements View.OnClickListener {

    public final int kind;
    public final FolderActivity activity;

    public FolderClickListener(FolderActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        FolderActivity act = activity;
        switch (kind) {
            case 0:
                String originalName = act.folderName;
                // DialogContext collects the input field, confirm button and dialog so the close
                // and confirm listeners can reach them. Its fields are filled below before the
                // dialog is shown, and the rename result goes to an IndexedClickListener with
                // index 6.
                DialogContext ctx = new DialogContext(act, new IndexedClickListener(6, act), originalName, act.mediaType);
                View layout = LayoutInflater.from(act).inflate(R.layout.dialog_input, null);
                EditText input = layout.findViewById(R.id.et_input);
                ctx.input = input;
                input.setText(originalName);
                ctx.listener = (Button) layout.findViewById(R.id.btn_confirm);
                TextView titleView = layout.findViewById(R.id.tv_title);
                titleView.setText(act.getString(R.string.edit_folder_name));

                ((ImageButton) layout.findViewById(R.id.ib_close)).setOnClickListener(new FolderRenameListener(ctx, 0));
                ((Button) ctx.listener).setOnClickListener(new FolderRenameListener(ctx, 1));

                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(act);
                builder.setView(layout);
                // Back presses and outside taps do not dismiss the dialog; closing it is left to
                // the close and confirm listeners.
                builder.setCancelable(false);
                Dialog dialog = builder.create();
                ctx.dialog = dialog;
                dialog.show();
                return;
            case 1:
                act.finish();
                return;
            case 2:
                ArrayList selected = act.mediaAdapter.getSelectedItems();
                // The selected items are deleted before the reload, so the refreshed list no
                // longer contains them.
                FileUtils.deleteItems(act, selected);
                FileUtils.loadFilesAsync(act, act.mediaLiveData, act.folderPath);
                act.resetSelection();
                return;
            case 3:
                act.resetSelection();
                return;
            default:
                boolean isImage = act.mediaType.equals("image");
                // Any media type other than "image" lists subfolders under "videos".
                String parentFolder = isImage ? "images" : "videos";
                ArrayList folders = FileUtils.listSubfolders(act, parentFolder, act.folderPath);
                String[] folderNames = new String[folders.size()];
                // idx stays 0, which selects the FolderActivity move kind in
                // FileActionDialogListener.
                int idx = 0;
                for (int i = 0; i < folders.size(); i++) {
                    // Only the last path segment is shown; for example, a path ending in
                    // /images/Trip appears as Trip. The full path list is what gets passed on for
                    // the move.
                    folderNames[i] = new File((String) folders.get(i)).getName();
                }
                ArrayList selectedItems = act.mediaAdapter.getSelectedItems();
                AlertDialog.Builder b = new AlertDialog.Builder(act);
                b.setTitle(act.getString(R.string.move_folder));
                b.setItems(folderNames, new FileActionDialogListener(act, selectedItems, folders, idx));
                b.show();
                return;
        }
    }
}
