/*
 * Resets a forgotten password in two server calls: the code button checks the phone number and
 * requests a verification code, and the confirm button submits the phone, the code and the new
 * password. Both calls go through the inner MyAysn task, where the integer passed to execute
 * selects the request in doInBackground and the matching branch in onResult. After a code request,
 * a Timer-driven CountdownTask locks the code button and counts down, sharing recLen and timer
 * with onClick. A successful reset closes the screen.
 */
package com.solnoro.user.login;

import android.os.Bundle;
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

public class ForgetPswActivity extends BaseActivity implements View.OnClickListener
{

    private EditText edit_phone;
    private TextView btn_code;
    private EditText edit_code;
    private EditText edit_psw01, edit_psw02;
    private TextView btn_sure;

    /**
     * Request codes handed to MyAysn.execute and received back as what; they must stay distinct
     * because doInBackground and onResult both switch on them.
     */
    private static final int FindPassword = 1;
    private static final int SendCode = 2;

    /**
     * Seconds left before another code can be requested; CountdownTask lowers it once per tick and
     * sets it back to 60 when it drops below zero, so the next request starts over.
     */
    private int recLen = 60; // 剩余秒数

    /**
     * A new timer is created for every code request and cancelled by CountdownTask when the
     * countdown ends; it is null until the first request.
     */
    private Timer timer = null; // 计时器

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.forget_psw_layout);

        SetTitle("忘记密码");

        initView();
    }

    private void initView()
    {

        edit_phone = (EditText) findViewById(R.id.edit_phone);
        btn_code = (TextView) findViewById(R.id.btn_code);

        edit_code = (EditText) findViewById(R.id.edit_code);

        edit_psw01 = (EditText) findViewById(R.id.edit_psw01);
        edit_psw02 = (EditText) findViewById(R.id.edit_psw02);

        btn_sure = (TextView) findViewById(R.id.btn_sure);

        btn_code.setOnClickListener(this);
        btn_sure.setOnClickListener(this);

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.btn_code:

            // A code is requested only when the two password fields agree; on a mismatch the
            // message shows and nothing is sent.
            if (StringUtils.isEquals(edit_psw01.getText().toString(), edit_psw02.getText().toString()))
            {

                if (StringUtils.isNullOrEmpty(edit_phone.getText().toString()))
                {
                    showText("手机号码不能为空");
                    return;

                }
                if (!StringUtils.isPhoneNumberValid2(edit_phone.getText().toString()))
                {
                    showText("请输入正确的手机号码");
                    return;
                }

                // The request is started before the countdown, and the button is disabled right
                // away, so it cannot be tapped again while the call is pending.
                new MyAysn().execute(SendCode);

                timer = new Timer(true);
                // This is a daemon timer whose first tick comes after 1 s and then every 1 s on
                // the timer's own thread, which is why CountdownTask switches to the UI thread.
                timer.schedule(new CountdownTask(), 1000, 1000);// 启动重复性计时操作
                // 延迟1s后开始，间隔1s
                btn_code.setTextColor(btn_code.getResources().getColor(R.color.grey));
                btn_code.setEnabled(false);

            }
            else
            {
                showText("两次输入的密码不同，请重新输入！");
            }

            break;
        case R.id.btn_sure:
            // The checks run in order: phone, code, password, repeated password, then equality.
            // The first failure shows its message and no request is made. The phone format is not
            // checked again here.
            if (StringUtils.isEmptyOrNull(edit_phone.getText().toString()))
            {
                showText("手机号码不能为空");
            }
            else if (StringUtils.isEmptyOrNull(edit_code.getText().toString()))
            {
                showText("验证码不能为空");
            }
            else if (StringUtils.isEmptyOrNull(edit_psw01.getText().toString()))
            {
                showText("密码不能为空");
            }
            else if (StringUtils.isEmptyOrNull(edit_psw02.getText().toString()))
            {
                showText("重复密码不能为空");
            }
            else if (StringUtils.isEquals(edit_psw01.getText().toString(), edit_psw02.getText().toString()))
            {
                new MyAysn().execute(FindPassword);
            }
            else
            {
                showText("两次输入的密码不同，请重新输入");
            }

            break;
        }
    }

    class MyAysn extends AsyncTask<String, Object>
    {

        /**
         * Builds the form fields for the chosen request from the current view text and returns the
         * reply parsed by CommentParseBean; a what matching neither case returns null.
         */
        @Override
        protected Object doInBackground(int what, String... params) throws AppException
        {
            Object object = null;
            switch (what)
            {
            case FindPassword:
                Map<String, String> map = new HashMap<String, String>();
                map.put("mobile", edit_phone.getText().toString());
                map.put("code", edit_code.getText().toString());
                map.put("pwd", edit_psw01.getText().toString());

                object = BaseApplication.mApplication.task.CommentParseBean("https://www.app-host.example/app-mobile/base/findPassword.cawis?", map, UserEntity.class.getSimpleName());
                break;
            case SendCode:
                Map<String, String> map2 = new HashMap<String, String>();
                map2.put("mobile", edit_phone.getText().toString());
                object = BaseApplication.mApplication.task.CommentParseBean("https://www.app-host.example/app-mobile/base/sendVerifyCode.cawis?", map2, UserEntity.class.getSimpleName());
                break;

            }
            return object;
        }

        /**
         * Casts the reply back to Result<UserEntity>. A type of 1 counts as success, and any other
         * value shows the server's message.
         */
        @SuppressWarnings("unchecked")
        @Override
        protected void onResult(int what, Object result)
        {
            super.onResult(what, result);
            Result<UserEntity> response = null;
            switch (what)
            {
            case FindPassword:
                response = (Result<UserEntity>) result;

                if (response.getType() == 1)
                {

                    // A successful reset closes this screen without setting any result data.
                    finish();
                }
                else
                {
                    showText(response.getMsg());
                }

                break;
            case SendCode:
                response = (Result<UserEntity>) result;

                if (response.getType() == 1)
                {

                    showText("验证码发送成功,请注意查收");
                }
                else
                {
                    showText(response.getMsg());

                }

                break;
            }
        }

    }

    /**
     * Each tick lowers recLen on the UI thread. Starting from 60, the label shows 59, 58 … 0. On
     * the tick that reaches -1, the timer is cancelled and the button gets back its text, color
     * and enabled state, about 61 s after the click.
     */
    class CountdownTask extends TimerTask
    {
        @Override
        public void run()
        {
            runOnUiThread(new Runnable() { // 更新TextView上显示的时间
                @Override
                public void run()
                {
                    // The label is written before the bound check, so on the last tick the -1 text
                    // is replaced at once by txt_get_code.
                    recLen--;
                    btn_code.setText(recLen + "秒后重试");
                    if (recLen < 0)
                    {
                        timer.cancel();
                        btn_code.setEnabled(true);

                        btn_code.setText(R.string.txt_get_code);
                        btn_code.setTextColor(btn_code.getResources().getColor(R.color.txt_app_color));
                        recLen = 60;
                    }

                }
            });
        }
    }

}
