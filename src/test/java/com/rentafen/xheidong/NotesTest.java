/*
 * Exercises the notes tab of MainActivity: adding, editing and deleting notes through NoteActivity
 * or by long press in the list, then checking both the rows shown and the notes stored in
 * notes.db. Robolectric does not launch started activities itself. So editor() captures the Intent
 * that main started and builds the editor from it, and the started field carries that Intent to
 * finish(), which must run after editor() has set it. The list is read back newest first.
 */
package com.rentafen.xheidong;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rentafen.xheidong.activity.MainActivity;
import com.rentafen.xheidong.activity.NoteActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.fileimport.NoteDatabaseHelper;
import stubs.server.ApiServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {
    ApiServer server;
    MainActivity main;
    Intent started;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(R.id.nav_notes);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Switching to nav_mine and back to nav_notes checks that the list stays correct after the tab
     * is shown again.
     */
    void tab(int id) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(id);
        TestSupport.idle();
    }

    /**
     * getChildAt returns null past the last laid-out row, which is what stops the loop in rows().
     * Idling first lets pending adapter updates bind.
     */
    View row(int i) {
        TestSupport.idle();
        return main.notesFragment.recyclerView.getChildAt(i);
    }

    List<String> rows() {
        List<String> texts = new ArrayList<>();
        for (int i = 0; row(i) != null; i++) texts.add(((TextView) row(i)).getText().toString());
        return texts;
    }

    static String content(NoteActivity n) {
        return ((EditText) n.findViewById(R.id.content_text)).getText().toString();
    }

    // The editor the trigger starts; finish() hands its result back to main.
    NoteActivity editor(View trigger) {
        trigger.performClick();
        started = shadowOf(main).getNextStartedActivity();
        assertEquals(NoteActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(NoteActivity.class, started).setup().get();
    }

    void finish(NoteActivity n) {
        ShadowActivity s = shadowOf(n);
        // The editor must already be finishing, so this only fits after a save, back or delete
        // that ends it.
        assertTrue(n.isFinishing());
        shadowOf(main).receiveResult(started, s.getResultCode(), s.getResultIntent());
        TestSupport.idle();
    }

    void save(NoteActivity n, String text) {
        ((EditText) n.findViewById(R.id.content_text)).setText(text);
        n.findViewById(R.id.save_button).performClick();
        finish(n);
    }

    void add(String text) {
        save(editor(main.findViewById(R.id.fab_notes_add)), text);
    }

    void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
    }

    @Test
    public void addedNotesAppearInList() {
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_empty_hint).getVisibility());
        add("first");
        add("second");
        assertEquals(Arrays.asList("second", "first"), rows());
        assertEquals(View.GONE, main.findViewById(R.id.tv_empty_hint).getVisibility());
        // Opens the same database file directly to confirm both notes were stored, not only shown.
        assertEquals(2, new NoteDatabaseHelper(main, "notes.db", null, 1).getNotes().size());
    }

    @Test
    public void editorBackAddsNothingAndHidesDelete() {
        NoteActivity n = editor(main.findViewById(R.id.fab_notes_add));
        // A new note's editor hides btn_primary, its delete action.
        assertEquals(View.GONE, n.findViewById(R.id.btn_primary).getVisibility());
        ((EditText) n.findViewById(R.id.content_text)).setText("draft");
        n.findViewById(R.id.back_button).performClick();
        finish(n);
        // Back discards the draft: the result is RESULT_CANCELED and no row is added.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(n).getResultCode());
        assertTrue(rows().isEmpty());
    }

    @Test
    public void editedNoteShowsNewText() {
        add("first");
        add("second");
        // Because rows are newest first, row 1 is the older note, first.
        NoteActivity n = editor(row(1));
        assertEquals("first", content(n));
        save(n, "first, edited");
        assertEquals(Arrays.asList("second", "first, edited"), rows());
    }

    @Test
    public void noteDeletedFromEditorIsGone() {
        add("first");
        add("second");
        NoteActivity n = editor(row(0));
        n.findViewById(R.id.btn_primary).performClick();
        confirm();
        // After the delete is confirmed, the editor finishes with result code 99999, and main then
        // drops the row, even after a tab switch.
        assertEquals(99999, shadowOf(n).getResultCode());
        finish(n);
        assertEquals(Arrays.asList("first"), rows());
        tab(R.id.nav_mine);
        tab(R.id.nav_notes);
        assertEquals(Arrays.asList("first"), rows());
    }

    @Test
    public void noteDeletedFromListIsGone() {
        add("first");
        add("second");
        add("third");
        // A long press on row 1, the middle note second, asks for confirmation before deleting it.
        row(1).performLongClick();
        confirm();
        assertEquals(Arrays.asList("third", "first"), rows());
        tab(R.id.nav_mine);
        tab(R.id.nav_notes);
        assertEquals(Arrays.asList("third", "first"), rows());
        // the rows rebound after the delete, on the reopened tab, still edit the note they show
        NoteActivity n = editor(row(1));
        assertEquals("first", content(n));
        save(n, "1st");
        assertEquals(Arrays.asList("third", "1st"), rows());
    }
}
