/*
 * Second registration step: shows the phone number passed in, runs a 60-second countdown before a
 * new code may be requested, and sends the typed code for checking. MyAysn serves both requests,
 * the what code (CheckCode or SendCode) choosing the endpoint in doInBackground and the handling
 * in onResult. A successful check starts RegisterStepThree with request code 0, and when that
 * returns RESULT_OK this activity forwards the result and finishes. The countdown state recLen and
 * timer is shared by initView, the resend click and CountdownTask.
 */
package com.solnoro.user.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solnoro.user.R;
import com.solnoro.user.app.BaseActivity;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.entity.UserEntity;
import com.solnoro.user.net.AppException;
import com.solnoro.user.net.AsyncTask;
import com.solnoro.user.net.Result;
import com.solnoro.user.util.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class RegisterStepTwo extends BaseActivity implements View.OnClickListener{
    private TextView txt_phone;
    private EditText edit_code;
    private TextView txt_warning;
    private TextView btn_submmit;
    private String telephone;

    //tasks
    private static final int Success = 0;
    /**
     * Codes passed to MyAysn.execute and handed back as what; Success sends no request and has no
     * handling.
     */
    private static final int CheckCode = 1;
    private static final int SendCode = 2;
    
    /**
     * Seconds left before a resend is allowed; CountdownTask lowers it to -1 and then puts it back
     * to 60.
     */
    private int recLen = 60;
    /**
     * Replaced by a new Timer for every countdown, because a cancelled java.util.Timer cannot be
     * scheduled again.
     */
    private Timer timer = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        telephone = this.getIntent().getStringExtra("telephone");
        if(StringUtils.isNullOrEmpty(telephone)){
            Log.i("My tag", "teltphone:" + telephone);
        }
        setContentView(R.layout.register_step_two_layout);
        this.SetTitle("填写验证码");
        this.initView();
    }

    private void initView(){
        txt_phone = (TextView) this.findViewById(R.id.txt_phone);
        edit_code = (EditText) this.findViewById(R.id.edit_code);
        txt_warning = (TextView) this.findViewById(R.id.txt_warning);
        btn_submmit = (TextView) this.findViewById(R.id.btn_submmit);
        txt_warning.setOnClickListener(this);
        btn_submmit.setOnClickListener(this);
        
        if (!StringUtils.isNullOrEmpty(telephone)) {
            txt_phone.setText(telephone);
        } else {
            Log.i("My tag", "telephone:" + telephone);
        }
        
        // Daemon timer firing first after one second and then every second; the resend label stays
        // disabled and red until the countdown ends, so no new code can be requested meanwhile.
        timer = new Timer(true);
        timer.schedule(new CountdownTask(), 1000, 1000);
        txt_warning.setTextColor(txt_warning.getResources().getColor(R.color.red));
        txt_warning.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.txt_warning:// 重新发送
            // Only reachable once CountdownTask has enabled the label again, and by then recLen is
            // already back at 60, so the new countdown starts full.
            new MyAysn().execute(SendCode);
            timer = new Timer(true);
            timer.schedule(new CountdownTask(), 1000, 1000);
            txt_warning
                    .setTextColor(txt_warning.getResources().getColor(R.color.red));
            txt_warning.setEnabled(false);
            break;
        case R.id.btn_submmit:// 确认
            // Only a non-empty code is sent; the mobile number is read back from txt_phone rather
            // than from the telephone field.
            if(!StringUtils.isNullOrEmpty(edit_code.getText().toString())){
            new MyAysn().execute(CheckCode);
            }else{
                this.showText("验证码不能为空");
            }
            break;

        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the one used when starting RegisterStepThree; its RESULT_OK reply is
        // passed on with the same message extra so the result reaches whatever started this step.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
            case 0:
                Intent intent = new Intent();
                intent.putExtra("data", "注册成功");
                this.setResult(Activity.RESULT_OK,intent);
                this.finish();
                break;
            default:
                break;
            }
        }
    }

    class MyAysn extends AsyncTask<String, Object> {

        @Override
        protected Object doInBackground(int what, String... param) throws AppException {
            // Stays null for Success or an unknown code; the Success and default branches of
            // onResult never read it.
            Result result = null;
            switch (what) {
            case Success:
                break;
            case CheckCode:// 验证返回验证码
                Map<String, String> map = new HashMap<String, String>();
                // Both requests use the number shown in txt_phone, which is the telephone extra
                // whenever that was non-empty.
                map.put("mobile", txt_phone.getText().toString());
                map.put("code", edit_code.getText().toString());
                result = (Result) BaseApplication.mApplication.task.<UserEntity> CommentParseBean(
                        "https://www.app.example/app-mobile/base/checkVerifyCode.cawis?", map, UserEntity.class.getSimpleName());
                break;
            case SendCode:// 重新发送
                Map<String, String> maps = new HashMap<String, String>();
                maps.put("mobile", txt_phone.getText().toString());
                result = (Result) BaseApplication.mApplication.task.<UserEntity> CommentParseBean(
                        "https://www.app.example/app-mobile/base/sendVerifyCode.cawis?", maps, UserEntity.class.getSimpleName());
                break;
              default:
                  break;
            }
            return result;
        }

        @Override
        protected void onResult(int what, Object result) {
            super.onResult(what, result);
            switch (what) {
            case Success:

                break;
            case CheckCode:
                @SuppressWarnings("unchecked")
				Result<UserEntity> re1 = (Result<UserEntity>) result;
                // Type 1 means the code was accepted: the number moves on to RegisterStepThree
                // under request code 0, which onActivityResult matches.
                switch (re1.getType()) {
                case 1:
                    // 进入下一步
                    Intent intent = new Intent(RegisterStepTwo.this, RegisterStepThree.class);
                    intent.putExtra("telephone", txt_phone.getText().toString());
                    RegisterStepTwo.this.startActivityForResult(intent, 0);
                    break;
                default:
                    RegisterStepTwo.this.showText(re1.getMsg());
                    break;
                }
                break;
            case SendCode:
                @SuppressWarnings("unchecked")
				Result<UserEntity> re = (Result<UserEntity>) result;
                // Any type other than 1 shows the server's message instead of the success text.
                switch (re.getType()) {
                case 1:
                    showText("验证码发送成功,请注意查收");
                    break;
                default:
                    RegisterStepTwo.this.showText(re.getMsg());
                    break;
                }
                break;
            
            default:
                break;
            }
        }
        @Override
        protected void onPreExecute(int what) {
        	super.onPreExecute(what);
        	// Opened for both request kinds and closed in onPreResult without regard to isSuccess.
        	showProgressDialog(mActivity);
        }
        @Override
        protected void onPreResult(boolean isSuccess, int what) {
        	super.onPreResult(isSuccess, what);
        	dismissProgressDialog(mActivity);
        }
        
    }

    /**
     * Each tick hops to the UI thread, so recLen and the label are only changed there. Starting at
     * 60, the first tick shows 59 and the sixtieth shows 0; on the sixty-first recLen becomes -1,
     * the timer is cancelled, the label gets back its get-code text and colour and becomes
     * clickable, and recLen returns to 60, so the -1 text is written and replaced in the same
     * pass.
     */
    class CountdownTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {      // UI thread
                @Override
                public void run() {
                    --recLen;
                    txt_warning.setText(recLen + "秒后重试");
                    if (recLen < 0) {
                        timer.cancel();
                        txt_warning.setEnabled(true);
                        txt_warning.setText(R.string.txt_get_code);
                        txt_warning.setTextColor(txt_warning.getResources()
                                .getColor(R.color.txt_app_color));
                        recLen = 60;
                    }
                }
            });
        }
    }
}
