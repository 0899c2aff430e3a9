package app.handlers;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.rentafen.xheidong.R;
import com.rentafen.xheidong.XApplication;
import com.rentafen.xheidong.activity.PhotoViewerActivity;

import java.io.File;

public final class PhotoViewerClickListener implements View.OnClickListener {

    public final int kind;
    public final PhotoViewerActivity activity;

    public PhotoViewerClickListener(PhotoViewerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        PhotoViewerActivity act = activity;
        switch (kind) {
            case 0:
                act.finish();
                return;
            case 1:
                int pos = act.pager.getCurrentItem();
                if (pos >= 0 && pos < act.imagePaths.size()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(act);
                    builder.setTitle(R.string.delete);
                    builder.setMessage(R.string.confirm_delete);
                    MultiActionClickListener ml = new MultiActionClickListener(act, pos, 1);
                    builder.setPositiveButton(R.string.confirm, ml);
                    // A null negative listener still dismisses the dialog, with no other action.
                    builder.setNegativeButton(R.string.cancel, null);
                    builder.create().show();
                }
                return;
            default:
                int pos2 = act.pager.getCurrentItem();
                if (pos2 >= 0 && pos2 < act.imagePaths.size()) {
                    String imgPath = (String) act.imagePaths.get(pos2);
                    File imgFile = new File(imgPath);
                    if (!imgFile.exists()) {
                        Toast.makeText(act, act.getString(R.string.file_not_exist), 0).show();
                        return;
                    }
                    // startedCount is raised while the share chooser opens, and
                    // StartedCountDecrementer lowers it again after five seconds.
                    XApplication app = (XApplication) act.getApplication();
                    app.startedCount++;
                    new Handler().postDelayed(new StartedCountDecrementer(app, 0), 5000L);
                    // The file is exposed through the app's FileProvider authority, the package
                    // name plus .fileprovider, rather than as a raw file path.
                    Uri fileUri = FileProvider.getUriForFile(act, act.getApplicationContext().getPackageName() + ".fileprovider", imgFile);
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setType("image/*");
                    shareIntent.putExtra("android.intent.extra.STREAM", fileUri);
                    // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app read
                    // the content URI.
                    shareIntent.addFlags(1);
                    act.startActivity(Intent.createChooser(shareIntent, act.getString(R.string.share_by)));
                }
                return;
        }
    }
}
