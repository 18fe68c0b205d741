/*
 * Lets the inherited user record change its password. onModifyPsw opens and closes a password
 * section, swapping the arrow image and showing the save label only while the section is open.
 * onSubmit checks the three fields with validateInput. If they pass, it stores the new password
 * through UserDao and closes the section the same way onModifyPsw does.
 */
package com.jalnevel.sale.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalnevel.sale.base.BaseActivity;
import com.jalnevel.sale.util.BitmapUtils;
import com.jalnevel.skbrt.R;

public class UpdatePasswordActivity extends BaseActivity {

    private LinearLayout passwordLayout;
    private EditText confirmPasswordEdit, oldPasswordEdit, newPasswordEdit;
    private ImageView directionIcon;
    private String newPassword;
    /**
     * Must match passwordLayout's visibility; both onModifyPsw and a successful onSubmit update
     * the two together.
     */
    private boolean expanded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_password);
        setTitleText(getString(R.string.update_password));
        findViews();
        bindListeners();
    }

    private void findViews() {
        passwordLayout = (LinearLayout) findViewById(R.id.ll_password);
        confirmPasswordEdit = (EditText) findViewById(R.id.et_user_pwd);
        newPasswordEdit = (EditText) findViewById(R.id.et_pwd_new);
        oldPasswordEdit = (EditText) findViewById(R.id.et_pwd_old);
        directionIcon = (ImageView) findViewById(R.id.iv_direction);
        BaseApplication.getInstance().getCurrentUser();
    }

    private void bindListeners() {

    }

    public void onModifyPsw(View view) {
        // Toggles the section: the open state shows the layout, the down arrow and the save label,
        // and the closed state hides the layout, shows the right arrow and clears the label.
        if (expanded) {
            expanded = false;
            passwordLayout.setVisibility(View.GONE);
            directionIcon.setImageBitmap(BitmapUtils.loadBitmap(R.mipmap.green_right_tw, this));
            setSubmitText("");
        } else {
            expanded = true;
            passwordLayout.setVisibility(View.VISIBLE);
            directionIcon.setImageBitmap(BitmapUtils.loadBitmap(R.mipmap.green_bottom_tw, this));
            setSubmitText(getString(R.string.app_button_save));
        }
    }

    @Override
    public void onSubmit(View view) {
        if (validateInput()) {
            // newPassword is assigned inside validateInput, so this update must follow that call.
            user.setUser_password(newPassword);
           // The modified user entity is written back with greenDAO's update, which replaces the
           // stored row for that entity.
           daoSession.getUserDao().update(user);
            toastRes(R.string.toast_modify_success);
            expanded = false;
            passwordLayout.setVisibility(View.GONE);
            directionIcon.setImageBitmap(BitmapUtils.loadBitmap(R.mipmap.green_right_tw, this));
            setSubmitText("");
        }
    }

    /**
     * Checks run in order and only the first failure is shown: the old password must equal the
     * stored one, then both new fields must be non-empty, then they must be equal. Example: stored
     * "x" with old "y" fails at once, whatever the new fields hold. Inputs are not trimmed, so
     * spaces count as characters.
     */
    private boolean validateInput() {
        String confirmPassword = confirmPasswordEdit.getText().toString();
        newPassword = newPasswordEdit.getText().toString();
        String oldPassword = oldPasswordEdit.getText().toString();
        boolean ok = false;
        // An empty or null stored password skips the old-password check, so any old input is
        // accepted.
        if (!TextUtils.isEmpty(user.getUser_password()) && !user.getUser_password().equals(oldPassword)) {
            toast(getString(R.string.toast_psw_error));
        } else if (confirmPassword.length() < 1 || newPassword.length() < 1) {
            toast(getString(R.string.toast_reg_psw_less));
        } else if (!confirmPassword.equals(newPassword)) {
            toast(getString(R.string.toast_reg_psw_same));
        } else {
            ok = true;
        }
        return ok;
    }


}
