package app.handlers;

import android.content.DialogInterface;
import android.content.Intent;

import app.fileimport.AppSession;
import app.fileimport.FileUtils;
import app.media.MediaItem;
import app.ui.ImagesFragment;
import app.ui.MineFragment;
import app.ui.VideosFragment;

import com.rentafen.xheidong.activity.BuyVipActivity;
import com.rentafen.xheidong.activity.NoteActivity;
import com.rentafen.xheidong.activity.PlayActivity;
import com.rentafen.xheidong.activity.TrashActivity;

import java.io.File;
import java.util.ArrayList;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object target;

    public ConfirmDialogListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Object t = target;
        switch (kind) {
            case 0:
                NoteActivity na = (NoteActivity) t;
                Intent intent = new Intent();
                intent.putExtra("note", na.noteText);
                intent.putExtra("id", na.noteId);
                // Result code 99999 differs from the -1 that NoteClickListener returns on save, so
                // the caller can tell a delete request apart from a save.
                na.setResult(99999, intent);
                na.finish();
                return;
            case 1:
                PlayActivity pa = (PlayActivity) t;
                // The file is moved only if it still exists, and playback stops first if it is
                // running. Either way the player screen closes afterwards.
                if (new File(pa.filePath).exists()) {
                    if (pa.mediaPlayer.isPlaying()) {
                        pa.mediaPlayer.stop();
                    }
                    File trashDir = new File(pa.getFilesDir(), "trash");
                    if (!trashDir.exists()) {
                        trashDir.mkdirs();
                    }
                    FileUtils.moveFile(pa.filePath, trashDir.getAbsolutePath());
                }
                pa.finish();
                return;
            case 2:
                TrashActivity ta = (TrashActivity) t;
                for (MediaItem item : (ArrayList<MediaItem>) ta.trashItems) {
                    // Folder entries are skipped, so only plain files are deleted. The trash list
                    // is then reloaded into its LiveData so the screen shows what remains.
                    if (!item.isFolder) {
                        new File(item.path).delete();
                    }
                }
                FileUtils.loadFilesAsync(ta, ta.trashLiveData, ta.pageKey);
                return;
            case 3:
                ImagesFragment imgFrag = (ImagesFragment) t;
                imgFrag.startActivity(new Intent(imgFrag.requireActivity(), BuyVipActivity.class));
                return;
            case 4:
                MineFragment mcf = (MineFragment) t;
                AppSession.getInstance().logout();
                mcf.refreshUserInfo();
                return;
            default:
                VideosFragment vf = (VideosFragment) t;
                vf.startActivity(new Intent(vf.requireActivity(), BuyVipActivity.class));
                return;
        }
    }
}
