/*
 * One notes row as getNotes reads it: the row id and its content text.
 */
package app.model;

public final class NoteItem {
    public final int id;
    public final String note;

    public NoteItem(int id, String note) {
        this.id = id;
        this.note = note;
    }
}
