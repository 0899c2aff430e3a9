package app.handlers;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.rentafen.xheidong.R;
import com.rentafen.xheidong.activity.NoteActivity;

public final class NoteClickListener implements View.OnClickListener {

    public final int kind;
    public final NoteActivity activity;

    public NoteClickListener(NoteActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        NoteActivity act = activity;
        switch (kind) {
            case 0:
                act.finish();
                return;
            case 1:
                AlertDialog.Builder builder = new AlertDialog.Builder(act);
                builder.setTitle(act.getString(R.string.delete));
                builder.setMessage(act.getString(R.string.delete_confirm_note));
                builder.setPositiveButton(act.getString(R.string.confirm), new ConfirmDialogListener(0, act));
                builder.setNegativeButton(act.getString(R.string.cancel), new NoOpDialogListener(1));
                builder.show();
                return;
            default:
                String content = act.contentEditText.getText().toString();
                // noteText is updated as well, so the activity's copy matches what is returned.
                act.noteText = content;
                Intent result = new Intent();
                result.putExtra("note", content);
                result.putExtra("id", act.noteId);
                // -1 is Activity.RESULT_OK, which the caller tells apart from the 99999 delete
                // result.
                act.setResult(-1, result);
                act.finish();
                return;
        }
    }
}
