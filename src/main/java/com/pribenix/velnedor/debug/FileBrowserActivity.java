/*
 * Lets a user browse the app's private data directory in a list, with directories sorted before
 * files, and share, copy, zip or delete an entry from a long-press context menu. Each navigation
 * step ends in mHandler's callback, which creates the adapter on first use and otherwise notifies
 * it, then sets the scroll position and the path label. Descending into a directory pushes the
 * current scroll position on positons and loads the listing on a worker thread. Going up through
 * the button or the back key relists synchronously and pops that position, so the parent reappears
 * where it was left. Copies staged for sharing are removed in onDestroy.
 */
package com.pribenix.velnedor.debug;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pribenix.android.framework.base.BaseApplication;
import com.pribenix.android.framework.utils.LogUtils;
import com.pribenix.velnedor.AppConfig;
import com.pribenix.velnedor.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileBrowserActivity extends Activity {

    private final String LOG_TAG = "FileBrowserActivity";
    /**
     * Root of the browsable tree: the app's data directory, whose package name is picked by
     * AppConfig.PRODUCTION. Navigation up stops when currentDir equals this string exactly.
     */
    private final String ROOT_DIR = String.format("/data/data/%s",
            AppConfig.PRODUCTION ? "com.pribenix.velnedor" : "com.pribenix.wireless.velnedor");
    /**
     * Staging directory in the external cache for files being shared; the path is built once when
     * the activity is constructed, and the directory is deleted with its contents in onDestroy.
     */
    private final String TMP_DIR = BaseApplication.getAppCtx().getExternalCacheDir() + "/tmpcache";
    private final String ZIP_EXT = ".zip";

    /**
     * Absolute path of the directory being shown; the handler copies it into the path label each
     * time it runs.
     */
    private String currentDir = ROOT_DIR;
    /**
     * Backing list for the adapter; it is changed on the main thread and then followed by a
     * notify, which is why the worker thread fills a separate list.
     */
    private List<File> mFileList = new ArrayList();

    private ArrayAdapter<File> mArrayAdapter = null;

    private Button mUpButton = null;
    private TextView mCurrentPathTextView = null;
    private ListView mListView = null;

    /**
     * Item ids for the context menu, matched in onContextItemSelected's switch.
     */
    private final int MENU_ITEM_SHARE = Menu.FIRST;
    private final int MENU_ITEM_COPY = Menu.FIRST + 1;
    private final int MENU_ITEM_ZIP = Menu.FIRST + 2;
    private final int MENU_ITEM_DEL = Menu.FIRST + 3;

    /**
     * One entry per directory level entered below the root: the first visible row index and its
     * top pixel offset, pushed on descent and popped on ascent.
     */
    private Stack<Tuple> positons = new Stack<Tuple>();

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.common_file_browser_layout);

            mUpButton = (Button) findViewById(R.id.btn_up);
            mUpButton.setOnClickListener(v -> {
                browserToParent();
            });
            mCurrentPathTextView = (TextView) findViewById(R.id.current_path);
            mCurrentPathTextView.setText(currentDir);

            mListView = (ListView) findViewById(R.id.file_path_list);
            registerForContextMenu(mListView);
            mListView.setOnItemClickListener((parent, view, position, id) -> {
                // The row view's tag carries its File; taps on files, or on rows without one, do
                // nothing.
                File file = (File) view.getTag();
                if (file == null || !file.isDirectory()) {
                    return;
                }

                // currentDir is set before loading starts, so the label shows the new path when
                // the handler runs.
                currentDir = file.getAbsolutePath();
                // Saves where the parent list was scrolled: with the first visible row at index 12
                // and 30 pixels scrolled off the top, the Tuple is (12, -30), which
                // setSelectionFromTop later restores. An empty list has no child, so the offset
                // falls back to 0.
                View v = mListView.getChildAt(0);
                Tuple status = new Tuple(mListView.getFirstVisiblePosition(), (v == null ? 0 : v.getTop()));
                positons.push(status);
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        // The new list is read on a worker thread into a list of its own; the
                        // adapter's list is only swapped on the main thread, where mHandler's
                        // callback then notifies the adapter in the same step.
                        List<File> files = new ArrayList<>();
                        showFileList(file.getAbsolutePath(), files);
                        runOnUiThread(() -> {
                            mFileList.clear();
                            mFileList.addAll(files);
                            // dispatchMessage runs the handler callback immediately on this thread
                            // instead of queueing it; the message has no obj, so the new list
                            // starts at the top.
                            mHandler.dispatchMessage(Message.obtain());
                        });
                    }
                }).start();

            });
            // The first listing is read on the main thread before any adapter exists; the queued
            // message then makes the handler create the adapter around mFileList.
            showFileList(ROOT_DIR, mFileList);
            mHandler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void browserToParent() {
        if (ROOT_DIR.equals(currentDir)) {// already in root dir
            return;
        }

        File file = new File(currentDir);
        if (!file.isDirectory()) {
            return;
        }

        // Relists the parent synchronously into the adapter's own list; the handler then notifies
        // the adapter and restores the scroll position saved when this directory was entered.
        currentDir = file.getParent();
        showFileList(currentDir, mFileList);
        Message message = Message.obtain();
        // Each descent pushed one Tuple, so this pop returns the position saved by the matching
        // descent.
        message.obj = positons.pop();
        mHandler.sendMessage(message);
    }

    /**
     * Back key goes up to the parent directory unless already in the root directory.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Outside the root, the key moves up one level and super is not called, so the activity
        // stays open; at the root, the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!ROOT_DIR.equals(currentDir)) {
                browserToParent();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Removes the staged share copies and their directory when the activity goes away.
        File tmpDir = new File(TMP_DIR);
        deleteFile(tmpDir);
        super.onDestroy();
    }

    /*
     * Create context menu with "share, copy, zip, delete".
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // create menu here
        menu.add(0, MENU_ITEM_SHARE, 0, R.string.filebrowser_menu_mail);
        menu.add(0, MENU_ITEM_COPY, 1, R.string.filebrowser_menu_copy);
        menu.add(0, MENU_ITEM_ZIP, 2, R.string.filebrowser_menu_zip);
        menu.add(0, MENU_ITEM_DEL, 3, R.string.filebrowser_menu_del);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo adapterContextMenuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // The long-pressed row's File, looked up in the adapter by its position.
        File file = (File) mListView.getAdapter().getItem(adapterContextMenuInfo.position);
        switch (item.getItemId()) {
            case MENU_ITEM_SHARE:
                if (file != null && file.exists() && file.isFile()) {
                    // Copy to tmp directory
                    File copyTo = new File(TMP_DIR + File.separator + file.getName());
                    // The shared Uri points at this copy, not at the source file.
                    copy(file, copyTo);

                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.putExtra(android.content.Intent.EXTRA_SUBJECT, file.getName());
                    intent.putExtra(android.content.Intent.EXTRA_TEXT, "");
                    Uri u = Uri.fromFile(copyTo);
                    intent.putExtra(android.content.Intent.EXTRA_STREAM, u);
                    intent.setType("application/octet-stream");
                    try {
                        // If no app can take the send intent, the error is caught and a toast is
                        // shown instead.
                        startActivity(Intent.createChooser(intent, "Please choose email client"));
                    } catch (Exception ex) {
                        Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            case MENU_ITEM_COPY:

                // Get current time folder
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                // Copies go into a folder named by today's date in yyyyMMdd form under the
                // external cache, so copies made on one day land together, and an existing copy
                // with the same name is replaced.
                String tmpDir = (sdf.format(new Date()));
                String destFileName = BaseApplication.getAppCtx().getExternalCacheDir() + File.separator + tmpDir
                        + File.separator + file.getName();
                if (file != null && file.exists() && file.isFile()) {
                    File destFile = new File(destFileName);
                    if (destFile.exists()) {
                        destFile.delete();
                    }

                    copy(file, destFile);
                    Toast.makeText(
                            FileBrowserActivity.this,
                            "file has copy to : " + BaseApplication.getAppCtx().getExternalCacheDir() + tmpDir,
                            Toast.LENGTH_LONG).show();
                } else if (file.isDirectory()) {
                    File destFile = new File(destFileName);
                    // Directories are copied recursively into a folder of the same name there.
                    copyDir(file, destFile);
                    Toast.makeText(
                            FileBrowserActivity.this,
                            "folder has copy to : " + BaseApplication.getAppCtx().getExternalCacheDir() + tmpDir,
                            Toast.LENGTH_LONG).show();
                }
                break;

            case MENU_ITEM_ZIP:
                try {
                    // The archive name drops everything from the first dot of a file name:
                    // report.txt gives report.zip and data.tar.gz gives data.zip. A directory
                    // keeps its full name, so logs gives logs.zip.
                    String zipFileName = "";
                    if (file.isDirectory()) {
                        zipFileName = file.getName() + ZIP_EXT;
                    } else {
                        zipFileName = file.getName();
                        int dotIndex = zipFileName.indexOf(".");
                        if (dotIndex >= 0) {
                            zipFileName = zipFileName.substring(0, dotIndex);
                        }
                        zipFileName = zipFileName + ZIP_EXT;
                        // An archive named like its source ("a.zip") would overwrite it, so the
                        // whole name is kept instead: "a.zip.zip".
                        if (zipFileName.equals(file.getName())) {
                            zipFileName = file.getName() + ZIP_EXT;
                        }
                    }
                    LogUtils.d(LOG_TAG, zipFileName);

                    // The archive is written next to the source, in the directory being shown.
                    zipFolder(file.getAbsolutePath(), file.getParent() + File.separator + zipFileName);
                    Toast.makeText(FileBrowserActivity.this, "zip success!", Toast.LENGTH_SHORT).show();
                    // Relisting the parent and notifying directly, without the handler, keeps the
                    // current scroll position and path label.
                    showFileList(file.getParent(), mFileList);
                    mArrayAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    LogUtils.e(LOG_TAG, "onContextItemSelected", e);
                    Toast.makeText(FileBrowserActivity.this, "zip failed!", Toast.LENGTH_SHORT).show();
                }
                break;
            case MENU_ITEM_DEL:
                // Both branches ask for confirmation first; only Confirm deletes, and a folder
                // goes with all its contents.
                if (file.isFile()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FileBrowserActivity.this);
                    builder.setTitle("Confirm delete this file?");
                    builder.setPositiveButton("Confirm", (dialog, which) -> {
                        deleteFile(file);
                        Toast.makeText(FileBrowserActivity.this, "delete file success!", Toast.LENGTH_SHORT).show();
                        showFileList(file.getParent(), mFileList);
                        mArrayAdapter.notifyDataSetChanged();
                    }).setNegativeButton("Cancel", (dialog, which) -> {
                    });
                    builder.show();
                } else if (file.isDirectory()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FileBrowserActivity.this);
                    builder.setTitle("Confirm delete the entire folder?");
                    builder.setPositiveButton("Confirm", (dialog, which) -> {
                        deleteFile(file);
                        Toast.makeText(FileBrowserActivity.this, "delete folder success!", Toast.LENGTH_SHORT).show();
                        showFileList(file.getParent(), mFileList);
                        mArrayAdapter.notifyDataSetChanged();
                    }).setNegativeButton("Cancel", (dialog, which) -> {
                    });
                    builder.show();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 填充给定的文件列表
     */
    private void showFileList(String strFolderPath, List<File> list) {
        // Clears and then refills, so a missing path or a non-directory path leaves the list
        // empty.
        if (list != null) {
            list.clear();
        }
        fillFileList(strFolderPath, list);
    }

    /**
     * 填充优化 先目录后文件
     */
    private void fillFileList(String strFolderPath, List<File> list) {
        File fFolder = new File(strFolderPath);
        if (!fFolder.exists() || !fFolder.isDirectory()) {
            return;
        }

        // Arrays.asList wraps the listing array, so the sort below works in place on it before the
        // entries are added.
        List<File> lstTmpFiles = Arrays.asList(fFolder.listFiles());
        // Directories come first, then names in String.compareTo order, which is case-sensitive:
        // "B" sorts before "a".
        Collections.sort(lstTmpFiles, (o1, o2) -> {
            if (o1.isDirectory() && o2.isFile()) {
                return -1;
            }
            if (o1.isFile() && o2.isDirectory()) {
                return 1;
            }
            return o1.getName().compareTo(o2.getName());
        });
        list.addAll(lstTmpFiles);
    }

    // copy with nio
    private void copy(File src, File dest) {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        FileChannel sourceChannel = null;
        FileChannel destinationChannel = null;
        try {
            // Only the immediate parent is created, with mkdir; an existing destination is removed
            // before writing.
            if (!dest.getParentFile().exists()) {
                dest.getParentFile().mkdir();// create parent directory

            }
            if (dest.exists()) {
                dest.delete();
            }
            fis = new FileInputStream(src);
            fos = new FileOutputStream(dest);
            sourceChannel = fis.getChannel();
            destinationChannel = fos.getChannel();
            // Asks the source channel to move its full size, starting at offset 0, into the
            // destination channel.
            sourceChannel.transferTo(0, sourceChannel.size(), destinationChannel);
        } catch (Exception e) {
            LogUtils.e(LOG_TAG, "", e);
        } finally {
            // Errors in copying or closing are logged, not thrown, so callers such as the share
            // and copy menu items get no failure signal.
            try {
                fis.close();
                fos.close();
                sourceChannel.close();
                destinationChannel.close();
            } catch (Exception e) {
                LogUtils.e(LOG_TAG, "", e);
            }
        }
    }

    /**
     * Recreates srcDir's tree under destDir: files are copied with copy, and each subdirectory is
     * handled by a recursive call with a matching child path.
     */
    private void copyDir(File srcDir, File destDir) {
        // copy to dest directory recursively

        destDir.mkdirs();
        File[] srcFiles = srcDir.listFiles();
        for (int i = 0; i < srcFiles.length; i++) {
            if (srcFiles[i].isFile()) {
                // copy src to dest
                File destChild = new File(destDir.getAbsolutePath() + File.separator + srcFiles[i].getName());
                copy(srcFiles[i], destChild);
            }
            if (srcFiles[i].isDirectory()) {
                File srcChild = srcFiles[i];
                File destChild = new File(destDir.getAbsolutePath() + File.separator + srcFiles[i].getName());
                copyDir(srcChild, destChild);
            }
        }
    }

    /**
     * Deletes depth-first, removing a directory's children before the directory itself, because
     * File.delete does not remove a non-empty directory. Null or missing files are ignored.
     */
    private void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }

        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File files[] = file.listFiles();
            if (files != null && files.length != 0) {
                for (File f : files) {
                    deleteFile(f);
                }
                file.delete();
            } else {
                file.delete();
            }
        }
    }

    /**
     * zip compress function
     *
     * @param srcFilePath
     *            srcFile
     * @param zipFilePath
     *            zipFile
     * @throws Exception
     */
    public void zipFolder(String srcFilePath, String zipFilePath) throws Exception {
        // Opens the archive at zipFilePath, then adds the source with entry names relative to its
        // parent directory: zipping /x/logs yields entries such as logs/a.txt.
        ZipOutputStream outZip = new ZipOutputStream(new FileOutputStream(zipFilePath));
        File file = new File(srcFilePath);
        zipFiles(file.getParent() + File.separator, file.getName(), outZip);
        // finish writes the zip's central directory before the stream is closed.
        outZip.finish();
        outZip.close();
    }

    /**
     * compress file
     *
     * @param folderPath
     * @param filePath
     * @param zipOut
     * @throws Exception
     */
    private void zipFiles(String folderPath, String filePath, ZipOutputStream zipOut) throws Exception {
        // filePath is relative to folderPath, which ends with a separator, so the two concatenate
        // into the file's full path and filePath doubles as the entry name.
        if (zipOut == null) {
            return;
        }
        File file = new File(folderPath + filePath);
        if (file.isFile()) {
            // Streams the file into a single entry through a 100000-byte buffer.
            ZipEntry zipEntry = new ZipEntry(filePath);
            FileInputStream inputStream = new FileInputStream(file);
            zipOut.putNextEntry(zipEntry);
            int len;
            byte[] buffer = new byte[100000];
            while ((len = inputStream.read(buffer)) != -1) {
                zipOut.write(buffer, 0, len);
            }
            inputStream.close();
            zipOut.closeEntry();
        } else {
            String fileList[] = file.list();
            // An empty directory gets an entry ending in a separator so it still appears in the
            // archive; non-empty directories are represented only by their files' paths.
            if (fileList.length <= 0) {
                ZipEntry zipEntry = new ZipEntry(filePath + File.separator);
                zipOut.putNextEntry(zipEntry);
                zipOut.closeEntry();
            }

            for (int i = 0; i < fileList.length; i++) {
                zipFiles(folderPath, filePath + File.separator + fileList[i], zipOut);
            }
        }
    }

    /**
     * Scroll position pair stored in positons: x is the first visible row index and y is that
     * row's top offset in pixels.
     */
    class Tuple {
        private int x;

        private int y;

        public Tuple(int x, int y) {
            this.x = x;
            this.y = y;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }
    }

    /**
     * Callback run for each navigation message on the thread that constructed the activity. The
     * first message creates FileListAdapter over mFileList, and later ones only notify it. A Tuple
     * in obj restores a saved scroll position; otherwise the list jumps to the top. Returning
     * false lets the Handler's own handleMessage run as well.
     */
    private Handler mHandler = new Handler(msg -> {
        long st = System.currentTimeMillis();
        if (mArrayAdapter == null) {
            mArrayAdapter = new FileListAdapter(FileBrowserActivity.this,
                    R.layout.common_file_browser_item_layout, mFileList);
            mListView.setAdapter(mArrayAdapter);
        } else {
            mArrayAdapter.notifyDataSetChanged();
        }
        if (msg.obj != null) {
            Tuple status = (Tuple) msg.obj;
            mListView.setSelectionFromTop(status.getX(), status.getY());
        } else {
            mListView.setSelection(0);
        }
        mCurrentPathTextView.setText(currentDir);
        return false;
    });

}
