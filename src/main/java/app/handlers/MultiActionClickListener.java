package app.handlers;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.fileimport.FileUtils;
import app.model.NoteItem;
import app.ui.NotesFragment;

import com.rentafen.xheidong.R;
import com.rentafen.xheidong.activity.ChangeIconActivity;
import com.rentafen.xheidong.activity.PhotoViewerActivity;

import java.io.File;
import java.util.Objects;

public final class MultiActionClickListener implements DialogInterface.OnClickListener {

    public final int action;
    public final Object target;
    public final int position;

    public MultiActionClickListener(Object target, int position, int action) {
        this.action = action;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int index = position;
        Object t = target;
        switch (action) {
            case 0:
                ChangeIconActivity a = (ChangeIconActivity) t;
                // Positions map to one-based alias names; for example, position 0 selects
                // Splash1Activity and position 2 selects Splash3Activity.
                a.switchLauncherAlias("Splash" + String.valueOf(index + 1) + "Activity");
                return;
            case 1:
                PhotoViewerActivity act = (PhotoViewerActivity) t;
                String filePath = (String) act.imagePaths.get(index);
                File srcFile = new File(filePath);

                // Only an existing file is moved to the trash folder under the app's files
                // directory. If the move fails, the list is left as it was and a toast is shown.
                if (srcFile.exists()) {
                    File trashDir = new File(act.getFilesDir(), "trash");
                    if (!trashDir.exists()) {
                        trashDir.mkdirs();
                    }

                    boolean success = FileUtils.moveFile(filePath, trashDir.getAbsolutePath());
                    if (success) {
                        act.imagePaths.remove(index);
                        RecyclerView.Adapter adapter = act.pager.getAdapter();
                        Objects.requireNonNull(adapter);
                        adapter.notifyItemRemoved(index);

                        if (act.imagePaths.isEmpty()) {
                            act.finish();
                        } else {
                            // After the removal, the same index holds the next photo. If the last
                            // photo was removed, say index 4 of a list now holding 4, the pager
                            // steps back to 3 and the one-based counter shows 4 of 4.
                            int newPos = index >= act.imagePaths.size() ? act.imagePaths.size() - 1 : index;
                            act.pager.setCurrentItem(newPos, false);
                            act.counterText.setText(String.format(act.getString(R.string.image_text), newPos + 1, act.imagePaths.size()));
                        }
                    } else {
                        Toast.makeText(act, act.getString(R.string.delete_failed), 0).show();
                    }
                } else {
                    // A file already gone from disk is still dropped from the list so the pager
                    // stops showing it. The counter clamps the same way as after a move.
                    act.imagePaths.remove(index);
                    RecyclerView.Adapter adapter = act.pager.getAdapter();
                    Objects.requireNonNull(adapter);
                    adapter.notifyItemRemoved(index);
                    if (act.imagePaths.isEmpty()) act.finish();
                    else act.counterText.setText(String.format(act.getString(R.string.image_text), Math.min(index, act.imagePaths.size() - 1) + 1, act.imagePaths.size()));
                    Toast.makeText(act, act.getString(R.string.file_not_exist), 0).show();
                }
                return;
            default:
                NotesFragment nf = (NotesFragment) t;
                // The note id is read from the in-memory list at the captured position and used as
                // the delete key. reloadNotes then rebuilds the list from the database.
                int noteId = ((NoteItem) nf.notes.get(index)).id;
                SQLiteDatabase db = nf.dbHelper.getWritableDatabase();
                String[] whereArgs = new String[]{String.valueOf(noteId)};
                db.delete("notes", "id = ?", whereArgs);
                db.close();
                nf.reloadNotes();
                return;
        }
    }
}
