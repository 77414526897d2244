/*
 * Second step of the location picker: it lists the cities of the province chosen in
 * ChooseProvinceActivity and returns the tapped city to that activity. The province name, province
 * id, title and chufadi mode arrive as intent extras. MyAsyn loads the list once in onCreate
 * behind a progress dialog. A tap builds a result intent whose extras depend on chufadi, and the
 * activity then finishes.
 */
package com.solnoro.user.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solnoro.user.R;
import com.solnoro.user.adapter.ChooseProvinceAdapter;
import com.solnoro.user.app.BaseActivity;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.app.PreferenceHelper;
import com.solnoro.user.entity.ProvinceEntity;
import com.solnoro.user.fragmentTabHost.TourismFragment;
import com.solnoro.user.net.AppException;
import com.solnoro.user.net.AsyncTask;
import com.solnoro.user.net.Result;
import com.solnoro.user.tourism.ui.CircleDetailActivity;
import com.solnoro.user.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class ChooseCityActivity extends BaseActivity {
    private ListView city_list;
    private ChooseProvinceAdapter adapter;
    private String title = "";
    /**
     * chufadi decides which extras the result carries, and provincename is also used as the search
     * filter.
     */
    private String provincename = "", provinceid = "",chufadi="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_city_layout);
        title = getIntent().getStringExtra("title");
        chufadi = getIntent().getStringExtra("chufadi");
        provincename = getIntent().getStringExtra("name");
        provinceid = getIntent().getStringExtra("id");
        SetTitle(title);
        // The list has no rows until onResult sets the adapter, so the click listener never reads
        // adapter before it exists.
        init();
        new MyAsyn().execute();
    }

    private void init() {
        city_list = (ListView) findViewById(R.id.city_list);
        city_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With a null or empty chufadi a tap does nothing and the activity stays open.
                if (!StringUtils.isNullOrEmpty(chufadi)) {
                    // Mode "1" returns the city together with its province name and id.
                    if (StringUtils.isEquals("1", chufadi)) {
                        Intent intent = new Intent(ChooseCityActivity.this, RegisterStepThree.class);
                        intent.putExtra("cityname", adapter.getItem(position).getName());
                        intent.putExtra("cityid", adapter.getItem(position).getId());
                        intent.putExtra("provincename", provincename);
                        intent.putExtra("provinceid", provinceid);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else if (StringUtils.isEquals("3", chufadi)) {
                        // setResult does not start the class named in the intent. The caller only
                        // reads the extras, and TourismFragment reads cityname and cityid.
                        Intent intent = new Intent(ChooseCityActivity.this, TourismFragment.class);
                        intent.putExtra("cityname", adapter.getItem(position).getName());
                        intent.putExtra("cityid", adapter.getItem(position).getId());
                        intent.putExtra("provincename", provincename);
                        intent.putExtra("provinceid", provinceid);
                        setResult(RESULT_OK, intent);
                        finish();

                    } else {
                        // Any other non-empty mode returns only the city and a title extra, with
                        // no province fields.
                        Intent intent = new Intent(ChooseCityActivity.this, CircleDetailActivity.class);
                        intent.putExtra("cityname", adapter.getItem(position).getName());
                        intent.putExtra("cityid", adapter.getItem(position).getId());
                        intent.putExtra("title", "城市");
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });
    }

    class MyAsyn extends AsyncTask<String, Object> {

        @Override
        protected Object doInBackground(int what, String... params) throws AppException {
            // Same region search as ChooseProvinceActivity, with empty page and rows, but filtered
            // by the chosen province's name instead of an empty name.
            Map<String, String> map = new HashMap<>();
            map.put("mobile", PreferenceHelper.getmobile(mActivity));
            map.put("name", provincename);
            map.put("page", "");
            map.put("rows", "");

            return BaseApplication.mApplication.task.CommonPost("https://www.app.example/app-mobile/base/searchRegion.cawis?", map,
                    ProvinceEntity.class.getSimpleName());
        }

        @Override
        protected void onResult(int what, Object result) {
            super.onResult(what, result);
            Result<ProvinceEntity> re = (Result<ProvinceEntity>) result;
            // On success the fetched regions fill the list; otherwise the server's message is
            // shown.
            if (re.getType() == 1) {
                adapter = new ChooseProvinceAdapter(mActivity, re.list);
                city_list.setAdapter(adapter);
            } else {
                showText(re.getMsg());
            }
        };

        @Override
        protected void onPreExecute(int what) {
            super.onPreExecute(what);
            // The dialog opened here is dismissed in onPreResult, whether or not the request
            // succeeded.
            showProgressDialog(mActivity);
        }

        @Override
        protected void onPreResult(boolean isSuccess, int what) {
            super.onPreResult(isSuccess, what);
            dismissProgressDialog(mActivity);
        }
    }

}
