/*
 * Retrofit callback for the update check. The response body is read as the offered package name
 * and compared with the installed version name from NetworkUtil. A newer version opens the update
 * dialog with that name, otherwise an up-to-date toast is shown; any exception or network failure
 * ends in a failure toast.
 */
package com.jalnevel.sale.ui;

import com.jalnevel.sale.util.NetworkUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reads appks.txt, which names the newest package file (its name carries the version name after a
 * "V", e.g. "ksbrt_V1.2.apk"), and offers the update when that version is higher than the installed
 * one, compared number by number (1.10 is higher than 1.9; 1.0 equals 1).
 */
class AppVersionCallback implements Callback<ResponseBody> {

    final MainActivity activity;

    AppVersionCallback(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            // A null body or a read error throws here and is reported as a failed check.
            String apkName = response.body().string().trim();
            if (isNewer(apkName, NetworkUtil.getVersionName(activity))) {
                activity.showUpdateDialog(apkName);
            } else {
                activity.toast("已是最新版本");
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.toast("检查更新失败");
        }
    }

    static boolean isNewer(String apkName, String installed) {
        // find() takes the first V or v followed by digits, and the version stops at the first
        // part that is not digits: app_v2.3.1_b.apk gives 2.3.1. A name without such a match is
        // never newer.
        Matcher version = Pattern.compile("[Vv](\\d+(\\.\\d+)*)").matcher(apkName);
        if (!version.find()) {
            return false;
        }
        String[] offered = version.group(1).split("\\."), current = installed.split("\\.");
        for (int i = 0; i < Math.max(offered.length, current.length); i++) {
            // Missing parts count as 0. Offered 1.2 against installed 1.1.5 first differs at the
            // second part, where 2 > 1, so it is newer. A non-numeric installed part makes
            // parseLong throw, which onResponse reports as a failed check.
            long a = i < offered.length ? Long.parseLong(offered[i]) : 0;
            long b = i < current.length ? Long.parseLong(current[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        activity.toast("检查更新失败：" + t.getMessage());
    }
}
