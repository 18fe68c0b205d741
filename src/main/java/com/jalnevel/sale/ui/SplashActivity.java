/*
 * Shows the launch screen with the app version and fades it in from transparent to opaque over 500
 * ms. What follows the fade is left to SplashAnimationListener, which receives this activity.
 */
package com.jalnevel.sale.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnevel.sale.util.NetworkUtil;
import com.jalnevel.sale.util.PrefsHelper;
import com.jalnevel.skbrt.R;

/**
 * 启动动画界面
 */
public class SplashActivity extends Activity {

    private PrefsHelper appConfig;
    private BaseApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        app = BaseApplication.getInstance();
        appConfig = app.getPrefs();

        View view = View.inflate(this, R.layout.activity_splash, null);
        // 显示当前版本号
        TextView version = (TextView) view.findViewById(R.id.tv_version);
        // The label is "V" followed by the version name; for example, version name 2.3 gives
        // "V2.3".
        version.setText("V" + NetworkUtil.getVersionName(this));
        ImageView iv_top = (ImageView) view.findViewById(R.id.iv_top);
        ImageView iv_bottom = (ImageView) view.findViewById(R.id.iv_bottom);
        setContentView(view);

        // 渐变展示启动屏
        AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(500);
        view.startAnimation(fadeIn);
        fadeIn.setAnimationListener(new SplashAnimationListener(this));

    }

}
