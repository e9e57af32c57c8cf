/*
 * Backs a grid of picked image paths, plus a trailing add cell while fewer than maxCount images
 * are picked. getView decides per position whether a cell shows an image or the add button. It
 * routes taps through notify to the optional listener together with the type code. Images are
 * decoded from file as downsampled thumbnails on each bind.
 */
package com.evdeno.lelife.main.mine.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evdeno.lelife.R;

import java.util.List;

/**
 * Grid of the images attached to a feedback: one cell per picked image, then an "add" cell while
 * fewer than the maximum are picked. The listener gets type 1 for the add cell, 2 for a tap on an
 * image and 3 for its delete mark.
 */
public class UploadImgAdapter extends BaseAdapter {

    public interface OnListener {
        void onListener(int position, int type);
    }

    private final Context context;
    private final List<String> imgList;
    private final int maxCount;
    private OnListener listener;

    public UploadImgAdapter(Context context, List<String> imgList, int maxCount) {
        this.context = context;
        this.imgList = imgList;
        this.maxCount = maxCount;
    }

    public void setListener(OnListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Adds one cell for adding, e.g. 2 of 3 images give 3 cells, and 3 of 3 give 3 cells with
        // no add cell.
        return imgList.size() < maxCount ? imgList.size() + 1 : imgList.size();
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item, so it returns null.
        return position < imgList.size() ? imgList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view keeps its old listeners and visibility, so both branches below reset
        // every view they use.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_upload_img, parent, false);
        ImageView ivImg = view.findViewById(R.id.ivImg);
        ImageView ivDelete = view.findViewById(R.id.ivDelete);
        if (position < imgList.size()) {
            ivImg.setImageBitmap(decode(imgList.get(position)));
            ivDelete.setVisibility(View.VISIBLE);
            ivImg.setOnClickListener(v -> notify(position, 2));
            ivDelete.setOnClickListener(v -> notify(position, 3));
        } else {
            ivImg.setImageResource(R.mipmap.icon_add_device);
            ivDelete.setVisibility(View.GONE);
            ivImg.setOnClickListener(v -> notify(position, 1));
        }
        return view;
    }

    private void notify(int position, int type) {
        if (listener != null) {
            listener.onListener(position, type);
        }
    }

    /** A thumbnail of at most about 256 px a side. */
    private static Bitmap decode(String path) {
        // The first pass reads only the image size, without allocating pixels.
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        int sample = 1;
        // Doubles the sample until both sides fit within 256, e.g. 4000x3000 needs 16, giving
        // about 250x187. A file that cannot be read reports no size, so the loop stops at 1.
        while (o.outWidth / sample > 256 || o.outHeight / sample > 256) {
            sample *= 2;
        }
        // Fresh options, so the second decode loads pixels at the chosen sample.
        o = new BitmapFactory.Options();
        o.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, o);
    }
}
