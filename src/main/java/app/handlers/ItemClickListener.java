/*
 * Handles clicks on list and pager items; it dispatches on a kind and also carries the clicked
 * item's position. Kind 0 jumps the slide pager to that page, kind 1 asks for confirmation before
 * changing the app icon, and kind 2 opens a note for editing. Every other kind advances the slides
 * and wraps back to the first. The constructor takes target, position and kind in that order.
 */
package app.handlers;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import app.callbacks.IndexedCallback;
import app.callbacks.IndexedClickListener;
import app.model.NoteItem;
import app.ui.NotesFragment;
import app.ui.list.ItemAdapter;
import app.ui.list.ItemListAdapter;

import com.rentafen.xheidong.R;
import com.rentafen.xheidong.activity.ChangeIconActivity;
import com.rentafen.xheidong.activity.NoteActivity;
import com.rentafen.xheidong.activity.SlideActivity;

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final int position;

    public ItemClickListener(Object target, int position, int kind) {
        super();
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        Object obj = target;
        int pos = position;
        switch (kind) {
            case 0:
                ((SlideActivity) obj).pager.setCurrentItem(pos);
                return;
            case 1: {
                IndexedCallback a = (IndexedCallback) ((ItemAdapter) obj).listener;
                if (a != null) {
                    // The confirm button passes the activity and position to
                    // MultiActionClickListener kind 0, and cancel uses a NoOpDialogListener, so
                    // nothing happens until the user confirms.
                    ChangeIconActivity activity = (ChangeIconActivity) a.target;
                    new AlertDialog.Builder(activity)
                            .setTitle(activity.getString(R.string.title_confirm_change_icon))
                            .setMessage(activity.getString(R.string.msg_confirm_change_icon))
                            .setPositiveButton(activity.getString(R.string.btn_change_now), new MultiActionClickListener(activity, pos, 0))
                            .setNegativeButton(activity.getString(R.string.btn_cancel), new NoOpDialogListener(0))
                            .show();
                }
                return;
            }
            case 2: {
                // The fragment is reached through the adapter's IndexedClickListener, and position
                // indexes its notes list, so the list and the adapter must stay in step.
                NotesFragment f = (NotesFragment) ((IndexedClickListener) ((ItemListAdapter) obj).itemClickListener).target;
                NoteItem item = (NoteItem) f.notes.get(pos);
                int id = item.id;
                Intent intent = new Intent(f.getContext(), NoteActivity.class);
                // The note's id and text travel with the request, and editLauncher returns
                // NoteActivity's result to the fragment.
                intent.putExtra("id", id);
                intent.putExtra("note", item.note);
                f.editLauncher.launch(intent);
                return;
            }
            default: {
                SlideActivity a = (SlideActivity) ((ItemAdapter) obj).listener;
                if (a != null) {
                    // With 3 slides, positions 0 and 1 move to the next page, while position 2
                    // fails this test and wraps to page 0.
                    if (pos < a.slides.size() - 1) {
                        a.pager.setCurrentItem(pos + 1);
                    } else {
                        a.pager.setCurrentItem(0);
                    }
                }
                return;
            }
        }
    }
}
