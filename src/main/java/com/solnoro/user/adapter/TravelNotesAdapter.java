/*
 * Shows one travel-note row per MyTravelsEntity, with a checkbox and a date range, and passes
 * checkbox clicks and detail-button clicks to two separate listeners by row position. The adapter
 * never changes an entity's checked flag itself. Each box is drawn from isChecked when getView
 * runs, so the box shows the entity's state only after the row is built again.
 */
package com.solnoro.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.entity.MyTravelsEntity;

import java.util.List;

/***
 * @Description:游记适配器
 * @File:TravelNotesAdapter.java
 * @Package com.solnoro.user.adapter
 */


public class TravelNotesAdapter extends BaseAdapter<MyTravelsEntity> {
    /**
     * Both listeners start null and are set through their setter methods; clicks do nothing while
     * the matching listener is null.
     */
    public OnCheckDetaiListener mOnCheckDetaiListener;
    public OnChoosedListener mOnChoosedListener;

    public TravelNotesAdapter(Context activity, List<MyTravelsEntity> list) {
        super(activity, list);

    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        Holder holder = null;
        // a fresh row is inflated every time, recycled views are not reused
        if (true) {
            holder = new Holder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_trave_note_layout, null);
            holder.cb = (CheckBox) view.findViewById(R.id.cb);
            holder.img_big = (ImageView) view.findViewById(R.id.img_big);
            holder.img_small = (ImageView) view.findViewById(R.id.img_small);
            holder.txt_time = (TextView) view.findViewById(R.id.txt_time);
            holder.btn_detail = (TextView) view.findViewById(R.id.btn_detail);

            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        MyTravelsEntity bean = getItem(position);

        // The box is set from the entity flag on every bind, so a rebuilt row shows the stored
        // state rather than the last click.
        if (bean.isChecked()) {
            holder.cb.setChecked(true);
        } else {
            holder.cb.setChecked(false);
        }
        // The start and end times are joined with 至, so a start S and an end E give the text S至E.
        holder.txt_time.setText(bean.getStartTime() + "至"
                + bean.getEndTime());

        holder.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnChoosedListener != null) {
                    // position is final, so the handler passes the index this row was built for.
                    mOnChoosedListener.DoChecked(position);
                }

            }
        });

        holder.btn_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCheckDetaiListener != null) {
                    mOnCheckDetaiListener.DoCheckDetail(position);
                }
            }
        });
        return view;
    }

    class Holder {
        ImageView img_big;
        ImageView img_small;
        TextView txt_time;
        TextView btn_detail;
        CheckBox cb;

    }

    /**
     * Receives the row index of the clicked checkbox.
     */
    public interface OnChoosedListener {
        public void DoChecked(int position);
    }

    public void SetOnChoosedListener(OnChoosedListener l) {
        this.mOnChoosedListener = l;
    }

    /**
     * Receives the row index whose detail button was clicked.
     */
    public interface OnCheckDetaiListener {
        public void DoCheckDetail(int posi);
    }

    public void SetOnCheckDetaiListener(OnCheckDetaiListener Lisener) {
        this.mOnCheckDetaiListener = Lisener;
    }
}
