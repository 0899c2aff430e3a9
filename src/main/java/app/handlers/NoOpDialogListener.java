package app.handlers;

import android.content.DialogInterface;

import com.rentafen.xheidong.activity.ChangeIconActivity;
import com.rentafen.xheidong.activity.NoteActivity;
import com.rentafen.xheidong.activity.TrashActivity;

import java.util.HashSet;

import app.fileimport.FileUtils;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {

    public final int kind;

    public NoOpDialogListener(int kind) {
        this.kind = kind;
    }

    private final void ignoreClick(DialogInterface dialog, int which) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                int i = ChangeIconActivity.NO_FLAG;
                return;
            case 1:
                int j = NoteActivity.NO_FLAGS;
                return;
            case 2:
                int k = TrashActivity.NO_FLAGS;
                return;
            case 3:
                return;
            default:
                HashSet hashSet = FileUtils.IMAGE_EXTENSIONS;
                return;
        }
    }
}
