/*
 * Covers media management: long-press selection, moving and deleting, the trash screen, the photo
 * viewer, VIP gating in FileUtils.openMediaItem, and FileUtils naming, move and delete rules. A
 * stub ApiServer is started and stopped around each test. Fixtures live under the app files
 * directory held in files and are created through MediaImportTest.file. List changes made off the
 * main thread are awaited with TestSupport.waitFor. MediaImportTest reuses the thumb and select
 * helpers.
 */
package com.rentafen.xheidong;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rentafen.xheidong.activity.BuyVipActivity;
import com.rentafen.xheidong.activity.PhotoViewerActivity;
import com.rentafen.xheidong.activity.TrashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.fileimport.FileUtils;
import app.media.MediaItem;
import app.ui.ImagesFragment;
import app.ui.MediaTabsFragment;
import stubs.server.ApiServer;

import static com.rentafen.xheidong.MediaImportTest.file;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaManageTest {
    ApiServer server;
    File files = RuntimeEnvironment.getApplication().getFilesDir();

    @Before
    public void start() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Idles first so the grid has bound its view holders. The position must be laid out, otherwise
     * no view holder is found.
     */
    static View thumb(RecyclerView rv, int pos) {
        TestSupport.idle();
        return rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.media_thumbnail);
    }

    /** Long press, then tap each position to select it. */
    static void select(RecyclerView rv, int... pos) {
        // pos must not be empty. The first position receives both the long press and a tap.
        thumb(rv, pos[0]).performLongClick();
        for (int p : pos) thumb(rv, p).performClick();
    }

    /**
     * Each call consumes one started Intent from the shadow.
     */
    static Intent opened(android.app.Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void long_press_select_move_into_folder_and_delete_to_trash() throws Exception {
        // Two images plus the Trip folder give three grid entries.
        file("images/a.jpg");
        file("images/b.jpg");
        new File(files, "images/Trip").mkdirs();
        MediaTabsFragment t = MediaImportTest.tabs(1);
        ImagesFragment f = (ImagesFragment) t.fragments.get(1);
        TestSupport.waitFor(() -> f.imagePaths.size() == 3);
        // The later check that images/Trip/a.jpg exists shows that position 1 holds a.jpg.
        select(f.grid, 1);
        assertEquals(View.VISIBLE, f.actionBar.getVisibility());
        f.actionBar.findViewById(R.id.ib_media_move).performClick();
        // Item 0 of the move dialog is Trip, the only folder.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        TestSupport.waitFor(() -> f.imagePaths.size() == 2);
        assertTrue(new File(files, "images/Trip/a.jpg").exists());

        // After the move, position 1 holds b.jpg, which the delete sends to trash.
        select(f.grid, 1);
        f.actionBar.findViewById(R.id.b_media_delete).performClick();
        TestSupport.waitFor(() -> f.imagePaths.size() == 1);
        assertTrue(new File(files, "trash/b.jpg").exists());
        // Finishing the delete leaves selection mode, so the action bar is hidden again.
        assertEquals(View.GONE, f.actionBar.getVisibility());
    }

    @Test
    public void trash_lists_restores_deletes_and_empties() throws Exception {
        // The restore destinations are the images and videos folders, created up front.
        new File(files, "images").mkdirs();
        new File(files, "videos").mkdirs();
        file("trash/a.jpg");
        File b = file("trash/b.jpg"), c = file("trash/c.jpg");
        file("trash/v.mp4");
        TrashActivity t = Robolectric.buildActivity(TrashActivity.class).setup().get();
        TestSupport.waitFor(() -> t.trashItems.size() == 4);
        // Positions 0 and 3 turn out to be a.jpg and v.mp4. Clicking btn_select_all then restores
        // them, so each file returns to the folder for its type.
        select(t.recyclerView, 0, 3);
        t.findViewById(R.id.btn_select_all).performClick();
        TestSupport.waitFor(() -> t.trashItems.size() == 2);
        assertTrue(new File(files, "images/a.jpg").exists());
        assertTrue(new File(files, "videos/v.mp4").exists());

        select(t.recyclerView, 0);
        // btn_primary deletes the selected b.jpg for good instead of restoring it.
        t.findViewById(R.id.btn_primary).performClick();
        TestSupport.waitFor(() -> t.trashItems.size() == 1);
        assertFalse(b.exists());

        // select_type, once confirmed, empties the trash and shows emptyView.
        t.findViewById(R.id.select_type).performClick();
        MediaImportTest.ok();
        TestSupport.waitFor(() -> t.trashItems.isEmpty());
        assertFalse(c.exists());
        assertEquals(View.VISIBLE, t.emptyView.getVisibility());
    }

    @Test
    public void viewer_pages_counts_deletes_to_trash_and_shares() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        // Three images, with the viewer opened at position 1; the counter is one-based, so it
        // reads 2/3.
        for (String n : new String[]{"p1", "p2", "p3"}) paths.add(file("images/" + n + ".jpg").getPath());
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PhotoViewerActivity.class)
                .putStringArrayListExtra("image_paths", paths).putExtra("current_position", 1);
        PhotoViewerActivity v = Robolectric.buildActivity(PhotoViewerActivity.class, i).setup().get();
        assertEquals("2/3", v.counterText.getText().toString());
        v.pager.setCurrentItem(2, false);
        assertEquals("3/3", v.counterText.getText().toString());

        // btn_primary shares the current page. It opens a chooser that wraps an intent whose
        // EXTRA_STREAM is a FileProvider content URI for p3.jpg.
        v.findViewById(R.id.btn_primary).performClick();
        Intent chooser = opened(v);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.rentafen.xheidong.fileprovider/files/images/p3.jpg", uri.toString());

        // After confirmation, btn_secondary moves the current image to trash, and the counter
        // shrinks to 2/2.
        v.findViewById(R.id.btn_secondary).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertTrue(new File(files, "trash/p3.jpg").exists());
        assertEquals("2/2", v.counterText.getText().toString());
    }

    @Test
    public void non_vip_opens_only_the_first_item_and_the_viewer_gets_one_image() {
        // The paths are made up and nothing here creates those files, because only the intents are
        // checked.
        ArrayList items = new ArrayList();
        for (String n : new String[]{"a.jpg", "b.jpg"}) {
            MediaItem m = new MediaItem("/x/" + n);
            m.isImage = true;
            items.add(m);
        }
        TrashActivity a = Robolectric.buildActivity(TrashActivity.class).setup().get();
        // With VIP off, index 1 redirects to BuyVipActivity, while index 0 opens the viewer with
        // just that one path.
        MediaImportTest.vip(false);
        FileUtils.openMediaItem(a, items, 1, "image");
        assertEquals(BuyVipActivity.class.getName(), opened(a).getComponent().getClassName());
        FileUtils.openMediaItem(a, items, 0, "image");
        assertEquals(Arrays.asList("/x/a.jpg"), opened(a).getStringArrayListExtra("image_paths"));
        // With VIP on, the whole list is passed, with current_position set to the tapped index.
        MediaImportTest.vip(true);
        FileUtils.openMediaItem(a, items, 1, "image");
        Intent i = opened(a);
        assertEquals(2, i.getStringArrayListExtra("image_paths").size());
        assertEquals(1, i.getIntExtra("current_position", 0));
    }

    @Test
    public void file_rules_unique_names_moves_and_deletes() throws Exception {
        File a = file("images/a.jpg"), dir = a.getParentFile();
        // uniqueFile inserts _n_ before the extension and counts up past existing names. Because
        // a.jpg exists it picks a_1_.jpg, then a_2_.jpg once that exists too. A free name with no
        // extension is returned unchanged.
        assertEquals("a_1_.jpg", FileUtils.uniqueFile(dir, "a.jpg").getName());
        file("images/a_1_.jpg");
        assertEquals("a_2_.jpg", FileUtils.uniqueFile(dir, "a.jpg").getName());
        assertEquals("notes", FileUtils.uniqueFile(dir, "notes").getName());
        // Moving a file into its own folder still reports true and leaves the file in place. A
        // missing target directory gives false.
        assertTrue(FileUtils.moveFile(a.getPath(), dir.getPath()));
        assertTrue(a.exists());
        assertFalse(FileUtils.moveFile(a.getPath(), new File(files, "none").getPath()));

        // trash/a.jpg already exists, so deleting a.jpg places it at trash/a_1_.jpg by the same
        // naming rule.
        file("trash/a.jpg");
        file("images/Full/x.jpg");
        new File(files, "images/Empty").mkdirs();
        ArrayList items = new ArrayList();
        for (String n : new String[]{"a.jpg", "Full", "Empty"}) {
            MediaItem m = new MediaItem(new File(dir, n).getPath());
            m.name = n;
            // A name with no dot is marked as a folder: Full holds a file and Empty holds nothing.
            m.isFolder = !n.contains(".");
            items.add(m);
        }
        FileUtils.deleteItems(RuntimeEnvironment.getApplication(), items);
        assertTrue(new File(files, "trash/a_1_.jpg").exists());
        assertFalse(a.exists());
        // The non-empty folder is kept and reported in a toast that begins with its name in double
        // angle brackets, while the empty folder is removed.
        assertTrue(new File(dir, "Full/x.jpg").exists());
        assertFalse(new File(dir, "Empty").exists());
        assertTrue(((TextView) ShadowToast.getLatestToast().getView()).getText().toString().startsWith("<<Full>>"));
    }
}
