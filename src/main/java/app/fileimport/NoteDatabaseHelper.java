/*
 * Opens the notes database, creating the notes table the first time the file is opened. getNotes
 * opens a readable connection, copies every row's id and content into NoteItems, then closes the
 * cursor and the database. The hidden column is never read or filtered on, so all rows are
 * returned.
 */
package app.fileimport;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.model.NoteItem;

import java.util.ArrayList;

/**
 * The notes database: one table, notes(id, content, hidden).
 */
public final class NoteDatabaseHelper extends SQLiteOpenHelper {

    public NoteDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT ids only ever grow and are not reused after deletes, which lets ordering
        // by id stand for creation order.
        db.execSQL("CREATE TABLE notes(id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT, hidden INTEGER)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Newest first.
     */
    public final ArrayList<NoteItem> getNotes() {
        ArrayList<NoteItem> notes = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("notes", new String[]{"id", "content"}, null, null, null, null, "id DESC");
        while (cursor.moveToNext()) {
            notes.add(new NoteItem(cursor.getInt(0), cursor.getString(1)));
        }
        cursor.close();
        // The database is closed after every read, so each call opens a fresh connection and the
        // returned list is detached from it.
        db.close();
        return notes;
    }
}
