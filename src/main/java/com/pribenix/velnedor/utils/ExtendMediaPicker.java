/*
 * Lets the user take a photo or choose one from the gallery, optionally crops it to a square, and
 * reports the result as a file path. showPickerView records the crop choice and shows a popup
 * whose buttons start the camera or gallery activity; the host Activity must pass its
 * onActivityResult calls to this object, which hands each result to cropOrDeliver and, after a
 * crop, to deliver. mCameraFile and mCropFile hold the target files between a request and its
 * result, so the same picker instance must handle both ends.
 */
package com.pribenix.velnedor.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribenix.android.framework.utils.RestUtils;
import com.pribenix.velnedor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照或从相册选图（可裁剪）。结果经Activity的onActivityResult转交到这里，再以文件路径回调。
 */
public class ExtendMediaPicker {

    /**
     * These request codes tell the picker's three results apart; another request in the same
     * Activity using these values would be taken for a picker result.
     */
    private static final int REQUEST_CAMERA = 0x101;
    private static final int REQUEST_GALLERY = 0x102;
    private static final int REQUEST_CROP = 0x103;

    private final Activity mActivity;
    private OnMediaPickerListener mListener;
    private PopupWindow mPopupWindow;
    private boolean mCrop;
    private File mCameraFile;
    private File mCropFile;

    public ExtendMediaPicker(Activity activity) {
        mActivity = activity;
    }

    public void setOnMediaPickerListener(OnMediaPickerListener listener) {
        mListener = listener;
    }

    /**
     * Shows the camera / gallery / cancel popup at the bottom of parent's window.
     */
    public void showPickerView(boolean crop, View parent) {
        mCrop = crop;
        View view = View.inflate(mActivity, R.layout.pop_chose_photo, null);
        ((TextView) view.findViewById(R.id.tv_camer)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The camera writes the full picture to this file through EXTRA_OUTPUT; the result
                // handling reads the path from this field, not from the returned intent.
                mCameraFile = newFile("camera");
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
                mActivity.startActivityForResult(intent, REQUEST_CAMERA);
            }
        });
        ((TextView) view.findViewById(R.id.tv_gallery)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                mActivity.startActivityForResult(intent, REQUEST_GALLERY);
            }
        });
        view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; being focusable and
        // outside-touchable, with a transparent background, lets a tap outside close the popup.
        mPopupWindow = new PopupWindow(view, -1, -2, true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    private void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    private File newFile(String prefix) {
        // Falls back to the internal cache when no external cache dir is available; the
        // millisecond time in the name keeps successive pictures from overwriting each other.
        File dir = mActivity.getExternalCacheDir() != null ? mActivity.getExternalCacheDir() : mActivity.getCacheDir();
        return new File(dir, prefix + "_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * Results of other requests and cancelled picks are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancel leaves mCameraFile and mCropFile as they were; they are replaced on the next
        // request.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA && mCameraFile != null) {
            cropOrDeliver(Uri.fromFile(mCameraFile), mCameraFile);
        } else if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
            // The picked content is copied into a file of our own, so the listener gets a path.
            File file = newFile("gallery");
            InputStream in = null;
            OutputStream out = null;
            try {
                in = mActivity.getContentResolver().openInputStream(data.getData());
                out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                out.close();
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
                // A failed copy ends here with no callback; the finally still closes whatever
                // streams were opened.
                return;
            } finally {
                RestUtils.closeQuietly(out);
                RestUtils.closeQuietly(in);
            }
            cropOrDeliver(Uri.fromFile(file), file);
        } else if (requestCode == REQUEST_CROP && mCropFile != null) {
            deliver(mCropFile);
        }
    }

    /**
     * Asks the system cropper for a square picture; without crop, or with no cropper installed, the
     * picture is delivered as it is.
     */
    private void cropOrDeliver(Uri uri, File file) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        if (mCrop && intent.resolveActivity(mActivity.getPackageManager()) != null) {
            // The extras ask for a 1:1 aspect and a 300 x 300 output written to this new crop
            // file, whose result comes back under REQUEST_CROP.
            mCropFile = newFile("crop");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 300);
            intent.putExtra("outputY", 300);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCropFile));
            mActivity.startActivityForResult(intent, REQUEST_CROP);
        } else {
            deliver(file);
        }
    }

    private void deliver(File file) {
        if (mListener != null) {
            // The listener receives an absolute file path, not a content URI.
            mListener.onSelectedMediaChanged(file.getAbsolutePath());
        }
    }

    public interface OnMediaPickerListener {
        void onSelectedMediaChanged(String mediaUri);
    }
}
