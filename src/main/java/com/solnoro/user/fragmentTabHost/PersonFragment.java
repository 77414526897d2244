/*
 * Shows the profile tab. When PreferenceHelper holds a non-empty user ID, it fills the header with
 * avatar, name, gender icon, constellation and province-city address and shows rl_pf_01; otherwise
 * it shows rl_pf_02, which opens LoginActivity. initview finds the views and sets click listeners
 * once, in onActivityCreated. initdate refreshes the header then and again in every onResume, so
 * edits made on other screens show when the user comes back. onClick routes each row to its
 * screen, and the scan row starts CaptureActivity for a result that onActivityResult reads back.
 */
package com.solnoro.user.fragmentTabHost;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.app.PreferenceHelper;
import com.solnoro.user.login.LoginActivity;
import com.solnoro.user.person.ui.FarAwayActivity;
import com.solnoro.user.person.ui.MyFootActivity;
import com.solnoro.user.person.ui.MyMessageActivity;
import com.solnoro.user.person.ui.PersonalInformationActivity;
import com.solnoro.user.person.ui.QRCodeActivity;
import com.solnoro.user.util.StringUtils;
import com.solnoro.user.widget.RoundImageView;
import com.zxing.activity.CaptureActivity;

public class PersonFragment extends Fragment implements View.OnClickListener {

    private RoundImageView pf_user_img;
    private ImageView pf_user_qrcode;
    private TextView tv_pf_name, tv_pf_constellation, tv_pf_address;
    private RelativeLayout rl_pf_myfoot, rl_pf_mymessage, rl_pf_sweep, rl_pf_systemmanagement,
            rl_pf_personalinformation, rl_pf_bodyhasnotmoved, rl_pf_01, rl_pf_02;
    private LinearLayout ll_pf_qrcode, ll_pf_list;
    /**
     * Request code 11 for the scanner, matched in onActivityResult to recognise its reply.
     */
    private final int OpenCamera = 0x0b;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_home_person, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initview();
    }

    @Override
    public void onResume() {
        super.onResume();
        initdate();
    }

    /**
     * Views are looked up through the activity's whole hierarchy rather than getView(). This works
     * because the fragment's inflated layout is attached by onActivityCreated. rl_pf_02 gets no
     * listener here; initdate sets one only in the logged-out branch.
     */
    private void initview() {

        pf_user_img = (RoundImageView) getActivity().findViewById(R.id.pf_user_img01);
        pf_user_qrcode = (ImageView) getActivity().findViewById(R.id.pf_user_qrcode01);
        tv_pf_name = (TextView) getActivity().findViewById(R.id.tv_pf_name01);
        tv_pf_constellation = (TextView) getActivity().findViewById(R.id.tv_pf_constellation01);
        tv_pf_address = (TextView) getActivity().findViewById(R.id.tv_pf_address01);
        rl_pf_myfoot = (RelativeLayout) getActivity().findViewById(R.id.rl_pf_myfoot);
        rl_pf_mymessage = (RelativeLayout) getActivity().findViewById(R.id.rl_pf_mymessage);
        rl_pf_sweep = (RelativeLayout) getActivity().findViewById(R.id.rl_pf_sweep);
        rl_pf_systemmanagement = (RelativeLayout) getActivity().findViewById(
                R.id.rl_pf_systemmanagement);
        rl_pf_personalinformation = (RelativeLayout) getActivity().findViewById(
                R.id.rl_pf_personalinformation);
        rl_pf_bodyhasnotmoved = (RelativeLayout) getActivity().findViewById(
                R.id.rl_pf_bodyhasnotmoved);
        rl_pf_01 = (RelativeLayout) getActivity().findViewById(R.id.rl_pf_01);
        rl_pf_02 = (RelativeLayout) getActivity().findViewById(R.id.rl_pf_02);

        rl_pf_01.setOnClickListener(this);
        rl_pf_myfoot.setOnClickListener(this);
        rl_pf_mymessage.setOnClickListener(this);
        rl_pf_sweep.setOnClickListener(this);
        rl_pf_systemmanagement.setOnClickListener(this);
        rl_pf_personalinformation.setOnClickListener(this);
        rl_pf_bodyhasnotmoved.setOnClickListener(this);
        pf_user_img.setOnClickListener(this);
        pf_user_qrcode.setOnClickListener(this);

        initdate();
    }

    /**
     * A stored user ID decides which header is shown. Every field is read fresh from
     * PreferenceHelper on each call, so nothing is cached between resumes.
     */
    private void initdate() {

        if (!StringUtils.isNullOrEmpty(PreferenceHelper.getUserID(getActivity()))) {
            rl_pf_01.setVisibility(View.VISIBLE);
            rl_pf_02.setVisibility(View.GONE);
            // 头像
            if (!StringUtils.isNullOrEmpty(PreferenceHelper.getHeadimg(getActivity()))) {
                // A stored avatar URL is loaded through the application's shared imageLoader;
                // without one, the built-in ico_face01 is shown.
                BaseApplication.mApplication.imageLoader.displayImage(PreferenceHelper
                        .getHeadimg(getActivity()), pf_user_img);
            } else {
                pf_user_img.setImageResource(R.drawable.ico_face01);
            }
            tv_pf_name.setText(PreferenceHelper.getUserName(getActivity()));
            // 判断性别
            if (!StringUtils.isNullOrEmpty(PreferenceHelper.getSex(getActivity()))) {
                if (StringUtils.isEquals(PreferenceHelper.getSex(getActivity()), "男")) {
                    // setCompoundDrawables draws a drawable at its own bounds, so the bounds must
                    // be set to its size first or the icon would be drawn with zero size.
                    Drawable rightDrawable = getResources().getDrawable(R.drawable.ico_boy);
                    rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),
                            rightDrawable.getMinimumHeight());
                    tv_pf_name.setCompoundDrawables(null, null, rightDrawable, null);
                } else if (StringUtils.isEquals(PreferenceHelper.getSex(getActivity()), "女")) {
                    Drawable rightDrawable = getResources().getDrawable(R.drawable.ico_girl);
                    rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),
                            rightDrawable.getMinimumHeight());
                    tv_pf_name.setCompoundDrawables(null, null, rightDrawable, null);
                }
            } else {
                // A missing gender only writes a log line; the name is still shown.
                Log.i("My Tag", "您未设置性别，请在个人信息中修改");
            }
            // 判断星座
            if (!StringUtils.isNullOrEmpty(PreferenceHelper.getConstellation(getActivity()))) {
                tv_pf_constellation.setText("星座："
                        + PreferenceHelper.getConstellation(getActivity()));
            } else {
                tv_pf_constellation.setText("星座：暂无");
            }
            // 地址
            tv_pf_address.setText("地址：" + PreferenceHelper.getProvinceName(getActivity()) + "-"
                    + PreferenceHelper.getCityName(getActivity()));
        } else {
            // In the logged-out state the login prompt gets a fresh listener each time initdate
            // runs.
            rl_pf_02.setVisibility(View.VISIBLE);
            rl_pf_01.setVisibility(View.GONE);
            rl_pf_02.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rl_pf_01:
            startActivity(new Intent(getActivity(), QRCodeActivity.class));
            break;
        case R.id.rl_pf_myfoot:
            startActivity(new Intent(getActivity(), MyFootActivity.class));
            break;
        case R.id.rl_pf_mymessage:
            startActivity(new Intent(getActivity(), MyMessageActivity.class));
            break;
        case R.id.rl_pf_sweep:
            Intent openCameraIntent = new Intent(getActivity(), CaptureActivity.class);
            startActivityForResult(openCameraIntent, OpenCamera);
            break;
        case R.id.rl_pf_personalinformation:
            startActivity(new Intent(getActivity(), PersonalInformationActivity.class));
            break;
        case R.id.rl_pf_bodyhasnotmoved:
            startActivity(new Intent(getActivity(), FarAwayActivity.class));
            break;
        }
    }

    /**
     * Only the scan request is handled, and only when the scanner returned an Intent. The scanned
     * text arrives in the "result" extra of its Bundle.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((data != null) && (requestCode == OpenCamera)) {
            Bundle bundle = data.getExtras();
            bundle.getString("result");
        }
    }
}
