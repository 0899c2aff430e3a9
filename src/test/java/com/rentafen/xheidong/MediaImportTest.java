/*
 * Drives media import and folder handling through the real screens, against a stub ApiServer that
 * is started and stopped around each test. The tests cover picked files showing up in the image
 * and video tabs, folder creation or a redirect to BuyVipActivity depending on the stored isVip
 * flag, and renaming, deleting and importing inside FolderActivity. The static helpers do the
 * following: write fixture files under the app files directory, set the VIP preference, open
 * MainActivity on a chosen tab, fire an add-menu item, and answer the confirm dialog and the
 * picker result. MediaManageTest reuses these helpers, so a change to one affects both classes.
 */
package com.rentafen.xheidong;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.rentafen.xheidong.activity.BuyVipActivity;
import com.rentafen.xheidong.activity.FolderActivity;
import com.rentafen.xheidong.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.media.MediaItem;
import app.ui.ImagesFragment;
import app.ui.MediaTabsFragment;
import app.ui.VideosFragment;
import stubs.server.ApiServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaImportTest {
    ApiServer server;

    @Before
    public void start() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Writes the file's own relative path as its contents, so every fixture is non-empty and
     * distinct. Parent folders are created first, so nested paths such as images/Trip/x.jpg work.
     */
    static File file(String path) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(path.getBytes());
        }
        return f;
    }

    /**
     * commit() writes synchronously, so the next screen reads the new flag.
     */
    static void vip(boolean on) {
        RuntimeEnvironment.getApplication().getSharedPreferences("x_preferences", 0).edit().putBoolean("isVip", on).commit();
    }

    /**
     * Switching the page without smooth scrolling and then idling makes that tab's fragment
     * current before the caller uses it.
     */
    static MediaTabsFragment tabs(int tab) {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.fragment.viewPager.setCurrentItem(tab, false);
        TestSupport.idle();
        return a.fragment;
    }

    /**
     * The add button opens a PopupMenu, and the item is then fired straight on the latest popup's
     * menu.
     */
    static void menu(MediaTabsFragment t, int item) {
        t.addButton.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        popup.getMenu().performIdentifierAction(item, 0);
    }

    /** Answers the import dialog and the picker with the given files (one: getData, more: ClipData). */
    static void ok() {
        // Presses the positive button of the most recent AlertDialog and lets pending main-looper
        // work run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
    }

    /**
     * The dialog is confirmed first because that is what launches the picker. The first file
     * always goes in getData. With several files, all of them also go in ClipData, and the first
     * file is repeated as its opening item.
     */
    static void pick(Activity a, File... files) {
        ok();
        ShadowActivity s = shadowOf(a);
        Intent picker = s.getNextStartedActivityForResult().intent;
        Intent data = new Intent().setData(Uri.fromFile(files[0]));
        if (files.length > 1) {
            ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
            for (int i = 1; i < files.length; i++) clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
            data.setClipData(clip);
        }
        s.receiveResult(picker, Activity.RESULT_OK, data);
    }

    /**
     * The fragments expose raw lists, so each element is cast to MediaItem and counted by its
     * isImage or isVideo flag.
     */
    static long count(ArrayList items, boolean image) {
        return items.stream().filter(i -> image ? ((MediaItem) i).isImage : ((MediaItem) i).isVideo).count();
    }

    @Test
    public void picked_images_and_video_appear_in_their_tabs() throws Exception {
        File a = file("pick/a.jpg"), b = file("pick/b.png"), v = file("pick/v.mp4");
        MediaTabsFragment t = tabs(1);
        // Tab 0 is Videos, which puts the images fragment at index 1 of t.fragments.
        assertEquals("Videos", t.tabLayout.getTabAt(0).getText());
        ImagesFragment images = (ImagesFragment) t.fragments.get(1);
        menu(t, R.id.item_more_import);
        pick(t.requireActivity(), a, b);
        // The import finishes asynchronously, so the list is polled until both images appear.
        TestSupport.waitFor(() -> images.imagePaths.size() == 2);
        assertEquals(2, count(images.imagePaths, true));
        assertEquals(View.VISIBLE, MediaManageTest.thumb(images.grid, 1).getVisibility());

        t.viewPager.setCurrentItem(0, false);
        TestSupport.idle();
        VideosFragment videos = (VideosFragment) t.fragments.get(0);
        menu(t, R.id.item_video_import);
        pick(t.requireActivity(), v);
        TestSupport.waitFor(() -> videos.videoPaths.size() == 1);
        assertEquals(1, count(videos.videoPaths, false));
        // The grandparent of a is the files directory. This checks that exactly two entries now
        // sit in files/images, while the originals stay under pick.
        assertEquals(2, new File(a.getParentFile().getParentFile(), "images").list().length);
    }

    @Test
    public void new_folder_for_vip_and_upsell_otherwise() {
        vip(true);
        MediaTabsFragment t = tabs(1);
        ImagesFragment images = (ImagesFragment) t.fragments.get(1);
        // With VIP on, this item opens a name dialog, and the folder it creates becomes the only
        // entry in the images grid.
        menu(t, R.id.item_more_clear);
        androidx.appcompat.app.AlertDialog d = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_input)).setText("Trip");
        d.findViewById(R.id.btn_confirm).performClick();
        assertEquals("Folder created", ShadowToast.getTextOfLatestToast());
        TestSupport.waitFor(() -> images.imagePaths.size() == 1);
        assertTrue(((MediaItem) images.imagePaths.get(0)).isFolder);

        // With VIP off, confirming the same kind of action on the videos tab starts BuyVipActivity
        // instead.
        vip(false);
        t = tabs(0);
        menu(t, R.id.item_video_clear);
        ok();
        assertEquals(BuyVipActivity.class.getName(),
                shadowOf(t.requireActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void folder_screen_lists_renames_and_imports() throws Exception {
        vip(true);
        // Two files inside images/Trip make the images grid list a single folder entry.
        file("images/Trip/x.jpg");
        file("images/Trip/z.jpg");
        File y = file("pick/y.jpg");
        MediaTabsFragment t = tabs(1);
        ImagesFragment images = (ImagesFragment) t.fragments.get(1);
        TestSupport.waitFor(() -> images.imagePaths.size() == 1);
        // Tapping the folder starts an Intent, which is then used to build a FolderActivity that
        // lists the folder's two files.
        images.grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.media_thumbnail).performClick();
        Intent open = shadowOf(t.requireActivity()).getNextStartedActivity();
        FolderActivity f = Robolectric.buildActivity(FolderActivity.class, open).setup().get();
        TestSupport.waitFor(() -> f.items.size() == 2);

        // The menu button renames the folder, which moves its files to images/Rome and updates the
        // title.
        f.findViewById(R.id.menu_button).performClick();
        androidx.appcompat.app.AlertDialog d = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_input)).setText("Rome");
        d.findViewById(R.id.btn_confirm).performClick();
        assertEquals("Rome", f.titleText.getText().toString());
        File rome = new File(f.getFilesDir(), "images/Rome");
        assertTrue(new File(rome, "x.jpg").exists());
        // Item paths refresh asynchronously after the rename, so the test waits until they point
        // into the new folder.
        TestSupport.waitFor(() -> ((MediaItem) f.items.get(0)).path.startsWith(rome.getPath()));
        // The first item's name is kept so it can be found in trash after the delete.
        String gone = ((MediaItem) f.items.get(0)).name;
        MediaManageTest.select(f.mediaGrid, 0);
        f.actionBar.findViewById(R.id.deleteButton).performClick();
        TestSupport.waitFor(() -> f.items.size() == 1);
        assertTrue(new File(f.getFilesDir(), "trash/" + gone).exists());
        assertTrue(((MediaItem) f.items.get(0)).path.startsWith(rome.getPath()));

        // Importing from inside the folder copies the picked file into Rome, which brings the
        // folder back to two files.
        f.findViewById(R.id.import_button).performClick();
        pick(f, y);
        TestSupport.waitFor(() -> f.items.size() == 2);
        assertEquals(2, rome.list().length);
    }
}
