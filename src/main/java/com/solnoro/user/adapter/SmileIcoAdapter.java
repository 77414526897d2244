/*
 * Fills a fixed grid of 24 emoticon cells from a list of string maps, loading each cell's bitmap
 * from a classpath path built from the map's "string" value. getItem returns null for positions
 * past the end of the list, and getView uses that null to choose between an emoticon, the delete
 * button at position 20 and an empty cell.
 */
package com.solnoro.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solnoro.user.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * @Description:表情栏适配
 * @File:SmileIcoAdapter.java
 * @Package com.solnoro.user.adapter
 */
public class SmileIcoAdapter extends android.widget.BaseAdapter {
    private Context mContext;
    private List<HashMap<String, String>> dataList;

    public SmileIcoAdapter(Context context, List<HashMap<String, String>> data) {
        this.mContext = context;
        this.dataList = data;
    }

    @Override
    public int getCount() {
        // Always 24 cells whatever the list size; positions beyond the list come back from getItem
        // as null.
        return 24;
    }

    @Override
    public Object getItem(int position) {
        if (position < dataList.size())
            return dataList.get(position);
        else
            return null;
    }

    @Override
    public long getItemId(int position) {
        // Every item reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder mHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.smile_ico_view_item, null);
            mHolder = new Holder();
            mHolder.icoImg = (ImageView) convertView.findViewById(R.id.ico_img);
            convertView.setTag(mHolder);
        } else {
            mHolder = (Holder) convertView.getTag();
        }

        // 将数据显示在UI上
        Map<String, String> mdata = (Map<String, String>) getItem(position);
        Bitmap bitmap;
        if (mdata != null) { // 普通
            StringBuilder sb = new StringBuilder();
            // For example, a "string" value of smile.png gives the resource path
            // /assets/emo/smile.png.
            String name = sb
                    .append("/" +
                            "assets/" + "emo" + "/")
                    .append(mdata.get("string")).toString();
            try {
                InputStream inputStream = this.getClass().getResourceAsStream(name);
                // A missing resource yields a null bitmap, which clears the cell image instead of
                // throwing.
                bitmap = inputStream == null ? null : BitmapFactory.decodeStream(inputStream);
                mHolder.icoImg.setImageBitmap(bitmap);
                if (inputStream != null) inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else if (position == 20) {
            // Reached only when position 20 has no list entry, so the delete icon appears there
            // only if the list holds 20 or fewer maps.
            mHolder.icoImg.setImageResource(R.drawable.smile_delete_selector);
        } else {
            // Cells that have no entry are cleared.
            mHolder.icoImg.setImageBitmap(null);
        }

        return convertView;
    }

    class Holder {
        ImageView icoImg;
    }
}
