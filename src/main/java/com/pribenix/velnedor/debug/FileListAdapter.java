/*
 * Renders a list of File objects into rows of the layout resource given at construction, showing
 * each file's name, last-modified date and time, size, and a folder or file icon. getView reuses a
 * recycled row when one is passed in and otherwise inflates the layout, then looks up the four
 * child views by id on every call and fills them from the file at that position. The two static
 * helpers build the date text and the size text, and they can also be called on their own.
 */
package com.pribenix.velnedor.debug;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribenix.velnedor.R;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;

public class FileListAdapter extends ArrayAdapter<File> {

    private LayoutInflater mInflater = null;
    private Context mContext = null;
    /**
     * The row layout is kept here because this getView inflates it directly, so the layout must
     * contain the four ids looked up below.
     */
    private int resId;

    public FileListAdapter(Context context, int resource, List<File> data) {
        super(context, resource, data);
        mInflater = LayoutInflater.from(context);
        mContext = context;
        resId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView fileNameTextView;
        TextView modifiedTimeTextView;
        TextView fileSizeTextView;
        ImageView lFileImage;

        final File file = getItem(position);

        if (convertView == null) {
            convertView = mInflater.inflate(resId, parent, false);
        }
        // The tag is reset on every bind because a recycled row may still carry the File of an
        // earlier position.
        convertView.setTag(file);

        fileNameTextView = convertView.findViewById(R.id.file_name);
        modifiedTimeTextView = convertView.findViewById(R.id.modified_time);
        fileSizeTextView = convertView.findViewById(R.id.file_size);
        lFileImage = convertView.findViewById(R.id.file_image);

        fileNameTextView.setText(file.getName());
        modifiedTimeTextView.setText(formatDateString(mContext, file.lastModified()));
        // Directories get an empty size, since File.length() has no defined meaning for a
        // directory.
        fileSizeTextView.setText(file.isDirectory() ? "" : convertStorage(file.length()));

        if (file.isDirectory()) {
            lFileImage.setImageResource(R.drawable.common_folder);
        } else {
            lFileImage.setImageResource(R.drawable.common_file_icon_default);
        }

        return convertView;
    }

    /**
     * Uses the device's locale and 12/24-hour settings through android.text.format.DateFormat,
     * then joins the date part and the time part with one space.
     */
    public static String formatDateString(Context context, long dateTime) {
        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
        DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);
        Date date = new Date(dateTime);
        return dateFormat.format(date) + " " + timeFormat.format(date);
    }

    //KB 长度
    private static long KB = 1024;
    //MB 长度
    private static long MB = KB * 1024;
    //GB 长度
    private static long GB = MB * 1024;

    /**
     * 将字节单位，转换位具体单位的字符串， 如 1B， 1KB， 1.5MB
     * @param size 存储单位
     * @return 具体单位存储单位
     */
    public static String convertStorage(long size) {
        String storageSize;
        // Units are tested from largest to smallest, so the first match picks the unit. For
        // example, 1,572,864 bytes is at least MB, f = 1.5, and the result is "1.5 MB", while
        // 157,286,400 bytes gives f = 150, which is above 100, so the result is "150 MB".
        // String.format uses the default locale, so the decimal separator may be a comma.
        if (size >= GB) {
            // Gigabytes always keep one decimal, with no cutoff at 100.
            storageSize = String.format("%.1f GB", (float) size / GB);
        } else if (size >= MB) {
            float f = (float) size / MB;
            if (f > 100) {
                storageSize = String.format("%.0f MB", f);
            } else {
                storageSize  = String.format("%.1f MB", f);
            }
        } else if (size >= KB) {
            float f = (float) size / KB;
            if (f > 100) {
                storageSize = String.format("%.0f KB", f);
            } else {
                storageSize = String.format("%.1f KB", f);
            }
        } else {
            // Anything under 1024 is shown as an exact whole number of bytes, for example 512
            // becomes "512 B".
            storageSize = String.format("%d B", size);
        }
        return storageSize;
    }

}
