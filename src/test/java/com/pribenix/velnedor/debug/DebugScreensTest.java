package com.pribenix.velnedor.debug;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pribenix.velnedor.AppDriver;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.common.web.WebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The debug screens: the H5 address tester and the file browser. */
@RunWith(RobolectricTestRunner.class)
public class DebugScreensTest {

    /**
     * Gives each test the application plus launch and run helpers.
     */
    @Rule
    public final AppDriver device = new AppDriver();

    @Test
    public void theH5TesterOpensItsDefaultPageThenATypedAddress() {
        // Launching the tester starts WebViewActivity at once, so the first started intent is its
        // default page.
        H5DebugActivity screen = (H5DebugActivity) device.launch(new Intent(device.app, H5DebugActivity.class));
        Intent first = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), first.getComponent().getClassName());
        // Only the end of the default address is compared, since the folder the offline files sit
        // under is not fixed by the test.
        assertTrue(first.getStringExtra(WebViewActivity.LINK_URL).endsWith("offlineRes/msite/index.html/#/rush?cateId=8a35425f-1cea-4ed2-956c-a64900dbbaa0&appfrom=home"));

        ((EditText) screen.findViewById(R.id.et_address)).setText("m.carshop.example/#/rush");
        screen.findViewById(R.id.btn_go).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes clicks again once the main thread has run
        assertEquals("http://m.carshop.example/#/rush", shadowOf(screen).getNextStartedActivity().getStringExtra(WebViewActivity.LINK_URL));
    }

    @Test
    public void theFileBrowserListsZipsAndDeletesTheAppsFiles() throws Exception {
        // The browser opens at this folder, as the assertion on current_path below checks.
        File root = new File(device.app.getApplicationInfo().dataDir);
        File note = new File(device.app.getFilesDir(), "notes.txt");
        // A known file with known bytes, so the zip and delete steps can be checked by name and
        // content.
        Files.write(note.toPath(), "car 7".getBytes(StandardCharsets.UTF_8));
        ActivityController<FileBrowserActivity> controller = browser();
        FileBrowserActivity screen = controller.get();
        ListView list = screen.findViewById(R.id.file_path_list);
        assertEquals(root.getPath(), ((TextView) screen.findViewById(R.id.current_path)).getText().toString());

        // The files folder is a row of the root listing, and clicking it opens that folder.
        int files = position(list, "files");
        list.performItemClick(list.getAdapter().getView(files, null, list), files, files);
        // The folder is read off the main thread, so the loop runs the main thread in 50 ms steps
        // for up to five seconds until notes.txt is listed.
        long end = System.currentTimeMillis() + 5000;
        while (position(list, "notes.txt") < 0 && System.currentTimeMillis() < end) device.run(50);
        assertEquals(device.app.getFilesDir().getPath(), ((TextView) screen.findViewById(R.id.current_path)).getText().toString());

        // Item 3 is Menu.FIRST + 2, which is zip. It writes notes.zip next to the file, holding a
        // notes.txt entry with the same bytes.
        menu(screen, list, "notes.txt", 3); // zip
        try (ZipFile zip = new ZipFile(new File(device.app.getFilesDir(), "notes.zip"))) {
            assertEquals("car 7", new String(readAll(zip), StandardCharsets.UTF_8));
        }
        menu(screen, list, "notes.txt", 4); // delete, then confirm
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the delete and the refreshed listing finish before the file is checked.
        device.run(50);
        assertFalse(note.exists());
        // Up returns from files to its parent, the root the browser opened on.
        screen.findViewById(R.id.btn_up).performClick();
        device.run(50);
        assertEquals(root.getPath(), ((TextView) screen.findViewById(R.id.current_path)).getText().toString());
        // Runs the rest of the lifecycle so the screen is closed at the end of the test.
        controller.pause().stop().destroy();
    }

    @Test
    public void theShownRowsStayReadableWhileAFolderIsRead() throws Exception {
        Files.write(new File(device.app.getFilesDir(), "notes.txt").toPath(), "car 7".getBytes(StandardCharsets.UTF_8));
        File root = new File(device.app.getApplicationInfo().dataDir);
        // Adds dir0, dir1 and so on to the root until it lists more entries than the files folder.
        // Moving into files then shrinks the list the adapter holds.
        for (int i = 0; root.list().length <= device.app.getFilesDir().list().length; i++) new File(root, "dir" + i).mkdir();
        ListView list = browser().get().findViewById(R.id.file_path_list);
        int files = position(list, "files");
        // The main looper is drained first, so the only thing that can make it busy again is the
        // worker's message.
        shadowOf(Looper.getMainLooper()).idle();
        list.performItemClick(list.getAdapter().getView(files, null, list), files, files);
        // the folder is read on a worker thread, which then leaves a message for the main thread
        long end = System.currentTimeMillis() + 5000;
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) Thread.sleep(10);
        // Asks for a view for every row the ListView still counts, between the worker posting the
        // shorter listing and the main thread handling it; these calls must not fail.
        for (int i = 0; i < list.getCount(); i++) list.getAdapter().getView(i, null, list);
        // Lets the main thread take the worker's message so the new listing is shown.
        device.run(50);
        assertTrue(position(list, "notes.txt") >= 0);
    }

    @Test
    public void zippingAnArchiveKeepsItAndListsTheNewOne() throws Exception {
        // Only the name marks this as an archive; the content is plain text, so the check is that
        // zipping leaves the file's bytes as they were.
        File archive = new File(device.app.getApplicationInfo().dataDir, "cars.zip");
        Files.write(archive.toPath(), "car 7".getBytes(StandardCharsets.UTF_8));
        FileBrowserActivity screen = browser().get();
        ListView list = screen.findViewById(R.id.file_path_list);
        menu(screen, list, "cars.zip", 3); // zip
        assertEquals("car 7", new String(Files.readAllBytes(archive.toPath()), StandardCharsets.UTF_8));
        // If the adapter changed without telling the ListView, the two counts would differ.
        assertEquals(list.getAdapter().getCount(), list.getCount()); // the list was told of the new row
        // The new archive is named by adding ".zip" to the whole file name, so cars.zip becomes
        // cars.zip.zip.
        assertTrue(position(list, "cars.zip.zip") >= 0);
    }

    /** The file browser opened on the app's data folder. */
    private ActivityController<FileBrowserActivity> browser() {
        // ROOT_DIR is /data/data/<package>, the app's data folder on a device; under Robolectric that folder is root
        String root = device.app.getApplicationInfo().dataDir;
        // Built without setup, so both paths can be set before onCreate reads them.
        ActivityController<FileBrowserActivity> controller = Robolectric.buildActivity(FileBrowserActivity.class);
        ReflectionHelpers.setField(controller.get(), "ROOT_DIR", root);
        ReflectionHelpers.setField(controller.get(), "currentDir", root);
        // setup() runs create, start and resume, and the first listing shows the root set above.
        return controller.setup();
    }

    /** Picks item (Menu.FIRST + 0 share, 1 copy, 2 zip, 3 delete) of the long-press menu of the row named name. */
    private static void menu(FileBrowserActivity screen, ListView list, String name, int item) {
        // Row positions come from the adapter by file name. A missing name gives -1, and that is
        // passed on as is.
        int row = position(list, name);
        // The view is null because the screen reads only the position (and id) from the menu info.
        ContextMenu.ContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(null, row, row);
        // onContextItemSelected finds its row through getMenuInfo, which a bare RoboMenuItem would
        // not return, so this subclass hands back the info built above.
        screen.onContextItemSelected(new RoboMenuItem(item) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return info;
            }
        });
    }

    private static int position(ListView list, String name) {
        // A linear scan over the adapter, whose items are File objects, comparing bare names. It
        // returns the first match, or -1 when no row has that name.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((File) list.getAdapter().getItem(i)).getName().equals(name)) return i;
        }
        return -1;
    }

    private static byte[] readAll(ZipFile zip) throws Exception {
        // Reads the one entry the zip step is expected to write, named after the zipped file.
        return zip.getInputStream(zip.getEntry("notes.txt")).readAllBytes();
    }
}
