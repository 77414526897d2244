/*
 * Signs a user in with a phone number and password. onClick checks the inputs and starts MyAsyn,
 * which posts the credentials while a progress dialog is shown. On success it stores the returned
 * profile fields through PreferenceHelper, then registers the typed phone number with
 * XGPushManager. Only the push registration's success callback opens MainActivity and closes the
 * login screen. The other two buttons open password recovery and the first registration step for a
 * result, keyed by the Register and ForgetPaw request codes.
 */
package com.solnoro.user.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solnoro.user.MainActivity;
import com.solnoro.user.R;
import com.solnoro.user.app.BaseActivity;
import com.solnoro.user.app.BaseApplication;
import com.solnoro.user.app.PreferenceHelper;
import com.solnoro.user.entity.UserEntity;
import com.solnoro.user.net.AppException;
import com.solnoro.user.net.AsyncTask;
import com.solnoro.user.net.Result;
import com.solnoro.user.util.StringUtils;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener
{

    private EditText edit_name;

    private EditText edit_psw;

    private TextView btn_login;
    private TextView btn_forget_psw;
    private ImageView btn_register;

    /**
     * Request codes for startActivityForResult, matched again in onActivityResult.
     */
    private static final int Register = 0;
    private static final int ForgetPaw = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);
        SetTitleBarHide();
        initView();
    }

    private void initView()
    {
        edit_name = (EditText) findViewById(R.id.edit_name);
        edit_psw = (EditText) findViewById(R.id.edit_psw);
        btn_login = (TextView) findViewById(R.id.btn_login);
        btn_forget_psw = (TextView) findViewById(R.id.btn_forget_psw);
        btn_register = (ImageView) findViewById(R.id.btn_register);
        btn_login.setOnClickListener(this);
        btn_forget_psw.setOnClickListener(this);
        btn_register.setOnClickListener(this);

    }

    @Override
    public void onClick(View v)
    {

        switch (v.getId())
        {
        case R.id.btn_login:
            // Validation stops at the first failure: an empty account, then a number that fails
            // isPhoneNumberValid2, then an empty password, each with its own toast.
            if (StringUtils.isNullOrEmpty(edit_name.getText().toString()))
            {
                Toast.makeText(this, "请填写登录账号", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!StringUtils.isPhoneNumberValid2(edit_name.getText().toString()))
            {

                Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                return;
            }
            if (StringUtils.isNullOrEmpty(edit_psw.getText().toString()))
            {
                Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                return;
            }
            btn_login.setEnabled(false);
            // execute is called with no request code, and MyAsyn does not branch on what.
            new MyAsyn().execute();
            btn_login.setEnabled(true);

            break;
        case R.id.btn_forget_psw:
            startActivityForResult(new Intent(this, ForgetPswActivity.class), ForgetPaw);
            break;
        case R.id.btn_register:
            startActivityForResult(new Intent(this, RegisterStepOne.class), Register);
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A return from either child screen is inspected only when it carries an Intent. Both
        // request codes are accepted, and nothing further is done with the data.
        if (data != null)
        {
            switch (requestCode)
            {

            case Register:

                break;
            case ForgetPaw:
                break;
            default:
                break;

            }
        }
    }

    class MyAsyn extends AsyncTask<String, Object>
    {

        /**
         * Opens the progress dialog before the request; onPreResult pairs with it by dismissing
         * the dialog.
         */
        @Override
        protected void onPreExecute(int what)
        {
            super.onPreExecute(what);
            showProgressDialog(getApplicationContext(), "正在登录");
        }

        /**
         * Sends mobile and pwd read from the fields, plus a fixed size of 100x100, and returns
         * whatever CommentParseBean parses for a UserEntity.
         */
        @Override
        protected Object doInBackground(int what, String... params) throws AppException
        {

            Map<String, String> map = new HashMap<String, String>();
            map.put("mobile", edit_name.getText().toString());
            map.put("pwd", edit_psw.getText().toString());
            map.put("size", "100x100");

            return BaseApplication.mApplication.task.CommentParseBean("https://www.app-host.example/app-mobile/member/login.cawis?", map, UserEntity.class.getSimpleName());
        }

        @Override
        protected void onPreResult(boolean isSuccess, int what)
        {
            super.onPreResult(isSuccess, what);
            dismissProgressDialog(mActivity);
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void onResult(int what, Object result)
        {
            super.onResult(what, result);
            // A type of 1 means success; the entity from getT supplies the profile fields saved
            // below.
            Result<UserEntity> response = (Result<UserEntity>) result;
            if (response.getType() == 1)
            {
                final UserEntity bean = response.getT();
                PreferenceHelper.saveUserName(LoginActivity.this, bean.getNickName());
                // The city is written only when the reply has one, so an empty value keeps any
                // stored city. The other fields are saved as returned.
                if (!StringUtils.isNullOrEmpty(bean.getCityName()))
                {
                    PreferenceHelper.saveCityName(LoginActivity.this, bean.getCityName());
                }

                PreferenceHelper.saveConstellation(LoginActivity.this, bean.getConstellation());
                // The password and mobile come from the input fields rather than from the reply.
                PreferenceHelper.saveUserPwd(LoginActivity.this, edit_psw.getText().toString());
                PreferenceHelper.saveProvinceName(LoginActivity.this, bean.getProvinceName());
                PreferenceHelper.saveHash(LoginActivity.this, bean.getHash());
                PreferenceHelper.saveUserID(LoginActivity.this, bean.getId());
                PreferenceHelper.saveMobile(LoginActivity.this, edit_name.getText().toString());
                PreferenceHelper.saveHeadimg(LoginActivity.this,bean.getHeadImage());
                PreferenceHelper.saveSex(LoginActivity.this, bean.getSex());

                Log.e("------------", bean.getId());
                // The account registered for push is the phone number typed in. The dialog is
                // dismissed and MainActivity started only when registration reports success, and
                // finish() removes the login screen from the back stack.
                XGPushManager.registerPush(getApplicationContext(), edit_name.getText().toString(), new XGIOperateCallback()
                {

                    @Override
                    public void onSuccess(Object data, int flag)
                    {
                        dismissProgressDialog(getApplicationContext());
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));

                        finish();

                    }

                    @Override
                    public void onFail(Object arg0, int arg1, String arg2)
                    {

                    }
                });

            }
            else
            {
                Toast.makeText(LoginActivity.this, response.getMsg(), Toast.LENGTH_SHORT);
                Toast.makeText(LoginActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }

    }

}
