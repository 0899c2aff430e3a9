/*
 * Receives results from the note editor activities launched by NotesFragment and writes them to
 * the "notes" table through the fragment's dbHelper. Kind 0, used by the add launcher, inserts a
 * new row with hidden set to 0. Any other kind, used by the edit launcher, updates the note's
 * content on RESULT_OK or deletes the note when the result code is 99999. Each write opens a
 * writable database and closes it, then refreshes the fragment's list from dbHelper.getNotes().
 */
package app.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class NoteResultCallback implements ActivityResultCallback {

    public final int kind;
    public final NotesFragment notesFragment;

    public NoteResultCallback(NotesFragment notesFragment, int kind) {
        this.kind = kind;
        this.notesFragment = notesFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch(this.kind) {
            case 0:
                // 添加返回
                ActivityResult result = (ActivityResult) obj;
                NotesFragment f = this.notesFragment;
                // 非取消
                if (result.getResultCode() == Activity.RESULT_OK) {
                    // The editor returns the note text in the "note" extra.
                    String note = result.getData().getStringExtra("note");
                    // 新增
                    SQLiteDatabase db = f.dbHelper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("content", note);
                    values.put("hidden", 0);
                    db.insert("notes", null, values);
                    db.close();
                    // 刷新
                    f.notes.clear();
                    f.notes.addAll(f.dbHelper.getNotes());
                    f.adapter.notifyDataSetChanged();
                    f.updateEmptyView();
                }
                return;
            default:
                // 编辑返回
                ActivityResult result2 = (ActivityResult) obj;
                NotesFragment f2 = this.notesFragment;
                // The returned Intent is read once and shared by the update and delete checks.
                final Intent data = result2.getData();
                if (result2.getResultCode() == Activity.RESULT_OK) {
                    // The row is matched by the "id" extra; when none is sent, -1 is used, so the
                    // update touches a row only if one has id -1.
                    int id = data.getIntExtra("id", -1);
                    String note = data.getStringExtra("note");
                    SQLiteDatabase db = f2.dbHelper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("content", note);
                    db.update("notes", values, "id = ?", new String[]{String.valueOf(id)});
                    db.close();
                    // 刷新
                    f2.reloadNotes();
                }
                // 删除返回
                if (result2.getResultCode() == 99999) {
                    // 99999 marks a deletion; it differs from RESULT_OK (-1), so at most one of
                    // the two blocks runs per result.
                    int id = data.getIntExtra("id", -1);
                    SQLiteDatabase db = f2.dbHelper.getWritableDatabase();
                    db.delete("notes", "id = ?", new String[]{String.valueOf(id)});
                    db.close();
                    // 刷新
                    f2.reloadNotes();
                }
                return;
        }
    }

}  // class NoteResultCallback
