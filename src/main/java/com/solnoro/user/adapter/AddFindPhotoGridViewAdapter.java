/*
 * Lays out photo entries in a grid, choosing each cell's picture by the entry's phototext flag. A
 * "0" flag means the photo URL is a local file path that is decoded here. A "1" flag shows a fixed
 * placeholder drawable. Any other value shows the launcher icon.
 */
package com.solnoro.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.entity.AddfindPhotoEntity;
import com.solnoro.user.util.StringUtils;

import java.util.List;

public class AddFindPhotoGridViewAdapter extends BaseAdapter<AddfindPhotoEntity> {

	public AddFindPhotoGridViewAdapter(Context activity, List<AddfindPhotoEntity> list) {
		super(activity, list);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Holder holder = null;
		// a fresh row view is inflated every time
		if (true) {
			holder = new Holder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.item_addfind_photo_layout, null);
			holder.img = (ImageView) view.findViewById(R.id.photoimg);
			holder.txt_name = (TextView) view.findViewById(R.id.txt_name);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		
		final AddfindPhotoEntity bean = getItem(position);
		// StringUtils.isEquals does the flag comparisons, so each branch depends on how that
		// helper treats a null phototext.
		if (StringUtils.isEquals(bean.getPhototext(), "0")) {
			// decode the local file downsampled to a quarter of its size
			BitmapFactory.Options option = new BitmapFactory.Options();
			// inSampleSize 4 divides each dimension by four, so a 4000x3000 photo decodes to
			// 1000x750, one sixteenth of the pixels, which keeps grid cells light on memory.
			option.inSampleSize = 4;
			Bitmap bm = BitmapFactory.decodeFile(new StringBuilder().append(bean.getPhotoUrl()).toString(), option);
			// The decoded bitmap is set as the image content, while the other two branches set the
			// view's background instead.
			holder.img.setImageBitmap(bm);
		} else if (StringUtils.isEquals(bean.getPhototext(), "1")) {
			holder.img.setBackgroundResource(R.drawable.bg_photo03);
		} else {
			holder.img.setBackgroundResource(R.drawable.ic_launcher);
		}
		return view;
	}

	class Holder {
		ImageView img;
		TextView txt_name;
	}
}
