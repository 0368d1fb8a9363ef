/*
 * Builds a dialog pinned to the bottom of the window that holds a GridView of icon-and-name cells.
 * The Builder collects the column and row counts, the icon size, the entries and a listener.
 * build() reads the counts and the entry count at once to size the grid. The adapter and the click
 * handler read the Builder's fields later, when cells are made or clicked. A click dismisses the
 * dialog and then notifies the listener.
 */
package com.velrirel.utils.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrirel.utils.VelriRelUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 底部弹出的列表: each entry of dataMap is a one-entry map from display name to the name of a
 * drawable, shown as the icon above the name. Clicking an entry closes the sheet and passes its
 * position to the listener.
 */
public class BottomSheet extends Dialog {

    public interface BottomSheetClickListener {
        void onClickItem(int position);
    }

    /**
     * Private, so instances come only from Builder.build().
     */
    private BottomSheet(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private final Context context;
        private final int theme;
        /**
         * By default the grid is 4 columns wide with 2 rows visible, and icons keep their own size
         * (WRAP_CONTENT) until logoWidth is set.
         */
        private int numColumns = 4;
        private int logoWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int numRows = 2;
        private ArrayList<HashMap<String, String>> dataMap = new ArrayList<HashMap<String, String>>();
        private BottomSheetClickListener listener;

        public Builder(Context context, int theme) {
            this.context = context;
            this.theme = theme;
        }

        public Builder numColoumns(int numColumns) {
            this.numColumns = numColumns;
            return this;
        }

        /**
         * Width and height of each icon, in pixels.
         */
        public Builder logoWidth(int logoWidth) {
            this.logoWidth = logoWidth;
            return this;
        }

        /**
         * Rows shown at once; further rows are reached by scrolling.
         */
        public Builder numRows(int numRows) {
            this.numRows = numRows;
            return this;
        }

        /**
         * The list is stored, not copied, so later changes to it show in the grid. Each map must
         * hold at least one entry, and getView uses only the first entry its iterator yields.
         */
        public Builder dataMap(ArrayList<HashMap<String, String>> dataMap) {
            this.dataMap = dataMap;
            return this;
        }

        public Builder listener(BottomSheetClickListener listener) {
            this.listener = listener;
            return this;
        }

        public BottomSheet build() {
            final BottomSheet dialog = new BottomSheet(context, theme);
            final GridView grid = new GridView(context);
            grid.setNumColumns(numColumns);
            grid.setGravity(Gravity.CENTER);
            BaseAdapter adapter = new BaseAdapter() {
                @Override
                public int getCount() {
                    return dataMap.size();
                }

                @Override
                public Object getItem(int position) {
                    return dataMap.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // A new cell is built on every call and convertView is not reused. An empty
                    // map at this position makes next() throw NoSuchElementException.
                    Map.Entry<String, String> entry = dataMap.get(position).entrySet().iterator().next();
                    LinearLayout item = new LinearLayout(context);
                    item.setOrientation(LinearLayout.VERTICAL);
                    item.setGravity(Gravity.CENTER_HORIZONTAL);
                    item.setPadding(0, 16, 0, 16);
                    ImageView icon = new ImageView(context);
                    int iconId = VelriRelUtil.getResourceId(context, "drawable", entry.getValue());
                    // getResourceId returns 0 for an unknown drawable name; the icon then stays
                    // blank but still takes its logoWidth square.
                    if (iconId != 0) {
                        icon.setImageResource(iconId);
                    }
                    item.addView(icon, new LinearLayout.LayoutParams(logoWidth, logoWidth));
                    TextView name = new TextView(context);
                    name.setText(entry.getKey());
                    name.setGravity(Gravity.CENTER);
                    item.addView(name);
                    return item;
                }
            };
            grid.setAdapter(adapter);
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The dialog is dismissed before the listener is notified, so the listener
                    // runs with the sheet already closing.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClickItem(position);
                    }
                }
            });
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Example: 4 columns by 2 rows hold 8 entries. With 9 or more entries, the first cell
            // is measured and the grid is given twice its height, and the remaining rows scroll.
            // With 8 or fewer, the grid wraps its content.
            if (adapter.getCount() > numColumns * numRows) {
                // Every cell is taken to be as tall as the first; getView builds a throwaway cell
                // just for this measurement.
                View first = adapter.getView(0, null, grid);
                first.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                height = first.getMeasuredHeight() * numRows;
            }
            dialog.setContentView(grid, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            // Stretches the window to the full screen width; the BOTTOM gravity set above keeps it
            // on the lower edge.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            return dialog;
        }
    }
}
