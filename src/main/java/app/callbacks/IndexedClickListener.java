/*
 * Plays two roles depending on what target holds. As an ApiListener it treats target as an
 * Activity: a successful reply logs out and closes it, and an error becomes a short toast. As a
 * long-click listener it treats target as a NotesFragment and asks for confirmation before acting
 * on the pressed row.
 */
package app.callbacks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import app.fileimport.AppSession;
import app.fileimport.ApiListener;
import app.handlers.MultiActionClickListener;
import app.handlers.NoOpDialogListener;
import app.toast.Toasts;
import app.ui.NotesFragment;

import com.rentafen.xheidong.R;

import org.json.JSONObject;

/**
 * index 6: holds the FolderActivity of a rename dialog. 7: /user/closeAccount reply listener of
 * ProtocolActivity. 11: holds NotesFragment for its note rows and takes their long presses.
 * 12, 13: hold the ImagesFragment or VideosFragment of a create-folder dialog.
 */
public final class IndexedClickListener implements ApiListener, View.OnLongClickListener {
    public final int index;
    public final Object target;

    public IndexedClickListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onResult(JSONObject data) {
        // The account is gone: log out and leave the page.
        AppSession.getInstance().logout();
        ((Activity) target).finish();
    }

    @Override
    public final void onError(int code, String message) {
        // target must be a Context here; the server's message is shown as-is for the short
        // duration.
        Toasts.make(0, (Context) target, message).show();
    }

    @Override
    public final boolean onLongClick(View view) {
        NotesFragment f = (NotesFragment) target;
        // Resolves the pressed row's adapter position, which the confirm button's
        // MultiActionClickListener receives along with the fragment.
        int position = f.recyclerView.getChildAdapterPosition(view);
        new AlertDialog.Builder(f.requireContext())
                .setTitle(f.getString(R.string.delete))
                .setMessage(f.getString(R.string.delete_confirm_note))
                .setPositiveButton(f.getString(R.string.confirm), new MultiActionClickListener(f, position, 2))
                .setNegativeButton(f.getString(R.string.cancel), new NoOpDialogListener(1))
                .show();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
