/*
 * First registration screen: it validates a phone number, asks the server to send a verification
 * code to it, and on success opens RegisterStepTwo with the number under the telephone extra. When
 * step two returns RESULT_OK with data, this screen passes RESULT_OK and a message extra to its
 * own caller and finishes, so the registration screens close in turn. The agreement text opens
 * AgreementActivity.
 */
package com.solnoro.user.login;

import android.content.Intent;
import android.graphics.Paint;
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

public class RegisterStepOne extends BaseActivity implements View.OnClickListener
{

    private EditText edit_phone;
    private TextView btn_next;
    private TextView txt_agreement;

    /**
     * Request code used to start RegisterStepTwo; it is the only code onActivityResult handles.
     */
    private static final int GetPhoneCode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_step_one_layout);
        SetTitle("注册");
        initView();
    }

    private void initView()
    {
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        btn_next = (TextView) findViewById(R.id.btn_next);
        txt_agreement = (TextView) findViewById(R.id.txt_agreement);
        // Underlines the agreement text, which is itself a tap target.
        txt_agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        btn_next.setOnClickListener(this);
        txt_agreement.setOnClickListener(this);

    }

    @Override
    public void onClick(View v)
    {

        switch (v.getId())
        {
        case R.id.btn_next:

            // An empty input and a bad format get separate messages. Only a number that passes
            // isPhoneNumberValid2 starts the code request.
            if (StringUtils.isNullOrEmpty(edit_phone.getText().toString()))
            {
                showText("手机号码不能为空，请输入正确的手机号码！");
                return;
            }
            if (!StringUtils.isPhoneNumberValid2(edit_phone.getText().toString()))
            {
                showText("您的输入有误，请输入正确的手机号码！");
                return;
            } else
            {
                new MyAysn().execute();

            }
            break;
        case R.id.txt_agreement:
            Intent intent = new Intent(RegisterStepOne.this, AgreementActivity.class);

            startActivity(intent);
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Both RESULT_OK and a non-null Intent are required; any other return leaves this screen
        // open.
        if (resultCode == RESULT_OK && data != null)
        {
            switch (requestCode)
            {
            case GetPhoneCode:

                // Forwarding RESULT_OK lets the caller see the finished registration under the
                // request code it used, such as Register in LoginActivity.
                Intent intent = new Intent();
                intent.putExtra("data", "注册成功");
                setResult(RESULT_OK, intent);
                finish();

                break;

            }
        }
    }

    class MyAysn extends AsyncTask<String, Object>
    {

        @Override
        protected Object doInBackground(int what, String... params) throws AppException
        {
            // Only the mobile field is sent, to the same verification-code endpoint that
            // ForgetPswActivity uses for SendCode.
            Map<String, String> map = new HashMap<String, String>();
            map.put("mobile", edit_phone.getText().toString());

            return BaseApplication.mApplication.task.CommentParseBean("https://www.app-host.example/app-mobile/base/sendVerifyCode.cawis?", map, UserEntity.class.getSimpleName());
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void onResult(int what, Object result)
        {
            super.onResult(what, result);
            Result<UserEntity> response = (Result<UserEntity>) result;

            // On success the number is read from the field again at this point, so step two
            // receives whatever the field holds when the reply arrives.
            if (response.getType() == 1)
            {
                Intent intent = new Intent(RegisterStepOne.this, RegisterStepTwo.class);
                intent.putExtra("telephone", edit_phone.getText().toString());
                startActivityForResult(intent, GetPhoneCode);
            }
            else
            {
                showText(response.getMsg());
            }

        }

        /**
         * Shows the progress dialog for the request; onPreResult pairs with it by dismissing it.
         */
        @Override
        protected void onPreExecute(int what)
        {
            super.onPreExecute(what);
            showProgressDialog(mActivity);
        }

        @Override
        protected void onPreResult(boolean isSuccess, int what)
        {
            super.onPreResult(isSuccess, what);
            dismissProgressDialog(mActivity);

        }
    }
}
