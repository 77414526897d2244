/*
 * Displays the agreement layout under a fixed title set through BaseActivity's SetTitle.
 */
package com.solnoro.user.login;

import android.os.Bundle;

import com.solnoro.user.R;
import com.solnoro.user.app.BaseActivity;

public class AgreementActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agreement_layout);
        SetTitle("服务条款");
    }
}
