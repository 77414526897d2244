/*
 * Shows a photo grid of UserPhotoEntity items and opens ImageViewPageActivity on tap, passing the
 * URLs of every photo and the index of the tapped one. The image loader on
 * BaseApplication.mApplication loads each cell. The click handler uses the URL list built from
 * listImage in the same getView call.
 */
package com.solnoro.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnoro.user.ImageViewPageActivity;
import com.solnoro.user.R;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.entity.UserPhotoEntity;
import com.solnoro.user.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class UserCenterPhotoGridViewAdapter extends BaseAdapter<UserPhotoEntity> {

    /**
     * The same list reference that is given to the base adapter, so the URL list reflects the
     * current items.
     */
    List<UserPhotoEntity> listImage;

    public UserCenterPhotoGridViewAdapter(Context activity, List<UserPhotoEntity> listImage) {
        super(activity, listImage);
        this.listImage = listImage;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        Holder holder = null;
        // a fresh row is inflated every time, recycled views are not reused
        if (true) {
            holder = new Holder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_user_center_photo_layout, null);
            holder.img = (ImageView) view.findViewById(R.id.photoimg);
            holder.txt_name = (TextView) view.findViewById(R.id.txt_name);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        UserPhotoEntity bean = getItem(position);
        // A missing or empty URL shows the launcher icon as the background instead.
        if (!StringUtils.isNullOrEmpty(bean.getPhotoUrl())) {
            BaseApplication.mApplication.imageLoader.displayImage(bean.getPhotoUrl(), holder.img);
        } else {
            // This sets the background, not the image content, so the icon shows behind an empty
            // image.
            holder.img.setBackgroundResource(R.drawable.ic_launcher);
        }
        // Rebuilt from the full list on every getView, in list order, so its indexes match adapter
        // positions; null URLs are copied as they are.
        final ArrayList<String> apUrl = new ArrayList<String>();
        for (int i = 0; i < listImage.size(); i++) {
            String url = listImage.get(i).getPhotoUrl();
            apUrl.add(url);
        }
        holder.img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent in = new Intent(mContext, ImageViewPageActivity.class);
                // The viewer receives all URLs under imagelist and the tapped index under
                // lastPositon; for example, tapping the third cell passes position 2.
                in.putStringArrayListExtra("imagelist", apUrl);
                in.putExtra("lastPositon", position);
                mContext.startActivity(in);

            }
        });

        return view;
    }

    class Holder {
        ImageView img;
        TextView txt_name;

    }
}
