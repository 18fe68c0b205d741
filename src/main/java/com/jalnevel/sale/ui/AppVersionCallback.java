package com.jalnevel.sale.ui;

import com.jalnevel.sale.util.NetworkUtil;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reads appks.txt, which names the newest package file (its name carries the version name, e.g.
 * "ksbrt_V1.2.apk"), and offers the update when that name does not carry the installed version.
 */
class AppVersionCallback implements Callback<ResponseBody> {

    final MainActivity activity;

    AppVersionCallback(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            String apkName = response.body().string().trim();
            if (apkName.length() > 0 && !apkName.contains(NetworkUtil.getVersionName(activity))) {
                activity.showUpdateDialog(apkName);
            } else {
                activity.toast("已是最新版本");
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.toast("检查更新失败");
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        activity.toast("检查更新失败：" + t.getMessage());
    }
}
