/*
 * Builds a bottom-anchored sheet in code, with no layout file. builder() creates the dialog, an
 * empty column for the items and a cancel row; addSheetItem() only queues items; show() turns the
 * queue into rows and opens the dialog. builder() has to run before setCancelable() or show(),
 * because both use the dialog and column it creates. Items added after show() appear only on the
 * next show().
 */
package com.evdeno.tjdmainS2.photo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet of choices at the bottom of the screen (take a photo, pick from the album...) with a
 * cancel row; a choice closes the sheet and calls its listener with its number, counted from 1.
 */
public class ActionSheetDialog {

    /**
     * Each constant holds a hex colour text that show() passes to Color.parseColor.
     */
    public enum SheetItemColor {
        Blue("#037BFF"), Red("#FD4A2E");

        private final String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    /**
     * One queued choice; its row is made only in show().
     */
    private static final class SheetItem {
        final String name;
        final SheetItemColor color;
        final OnSheetItemClickListener listener;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
            this.name = name;
            this.color = color;
            this.listener = listener;
        }
    }

    private final Context context;
    private Dialog dialog;
    private LinearLayout content;
    private final List<SheetItem> sheetItems = new ArrayList<>();

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        root.addView(content);
        // The cancel row only dismisses the dialog; no item listener is called for it.
        TextView cancel = row(context.getString(android.R.string.cancel), Color.DKGRAY);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        root.addView(cancel);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        // A null colour falls back to Blue, so show() always has a colour to parse.
        sheetItems.add(new SheetItem(strItem, color == null ? SheetItemColor.Blue : color, listener));
        return this;
    }

    public void show() {
        // Rows are rebuilt from the list on each call, so showing the same sheet again does not
        // duplicate them.
        content.removeAllViews();
        for (int i = 0; i < sheetItems.size(); i++) {
            // The third item added (i = 2) reports which = 3.
            final int which = i + 1;
            final SheetItem item = sheetItems.get(i);
            TextView row = row(item.name, Color.parseColor(item.color.getName()));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is dismissed before the listener runs, and also when the item has
                    // no listener.
                    dialog.dismiss();
                    if (item.listener != null) {
                        item.listener.onClick(which);
                    }
                }
            });
            content.addView(row);
        }
        dialog.show();
    }

    private TextView row(String text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        // Converts 48 density-independent pixels to device pixels: at density 2.0 each row is at
        // least 96 px tall.
        tv.setMinHeight((int) (48 * context.getResources().getDisplayMetrics().density));
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return tv;
    }
}
