/*
 * Edits one note. The text and id arrive as the "note" and "id" intent extras, and the text is
 * shown in a field that takes focus. The back, delete and save buttons each get a
 * NoteClickListener with this activity and the codes 0, 1 and 2.
 */
package com.rentafen.xheidong.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.rentafen.xheidong.R;

import app.handlers.BaseActivity;
import app.handlers.NoteClickListener;

public class NoteActivity extends BaseActivity {

    public EditText contentEditText;
    public ImageButton saveButton, backButton, deleteButton;
    public String noteText;
    public int noteId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.note_activity);

        contentEditText = findViewById(R.id.content_text);
        saveButton = findViewById(R.id.save_button);
        backButton = findViewById(R.id.back_button);
        deleteButton = findViewById(R.id.btn_primary);
        backButton.setOnClickListener(new NoteClickListener(this, 0));

        Intent intent = getIntent();
        noteText = intent.getStringExtra("note");
        // -1 is used when the extra is absent. Only ids above zero show the delete button, so a
        // note opened with no id, or with id 0, has no delete action here.
        noteId = intent.getIntExtra("id", -1);

        if(noteText != null) contentEditText.setText(noteText);
        contentEditText.requestFocus();

        deleteButton.setVisibility(noteId > 0 ? View.VISIBLE : View.GONE);
        deleteButton.setOnClickListener(new NoteClickListener(this, 1));
        saveButton.setOnClickListener(new NoteClickListener(this, 2));
    }

}
