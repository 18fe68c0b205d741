/*
 * Loads the list of downloadable files for DownloadSqlActivity. The response body is decoded as
 * GB2312 and parsed by fastjson into FileBean records, which are appended to activity.fileBeans.
 * The tree is rebuilt from the whole list, and a DownloadSqlRefreshTask is posted so the adapter
 * redraws. A failed call reaches the activity's handler as message 4.
 */
package com.jalnevel.sale.ui;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.jalnevel.sale.bean.FileBean;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class DownloadSqlCallback implements Callback<ResponseBody> {

    final DownloadSqlActivity activity;

    DownloadSqlCallback(DownloadSqlActivity downloadSqlActivity) {
        activity=downloadSqlActivity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if(response!=null){
            try {
                // bytes() reads the entire body at once, and the GB2312 charset must match how the
                // server encodes the JSON, or the names come out garbled.
                String json=new String(response.body().bytes(),"GB2312");
                List<FileBean> beans= JSON.parseArray(json, FileBean.class);
                // Records are appended, so a repeated response adds to what is already there, and
                // buildTree always receives the accumulated list.
                activity.fileBeans.addAll(beans);
                activity.progressDialog.dismiss();
                activity.buildTree(activity.fileBeans);
                // The adapter is refreshed only after buildTree, so the redraw reflects the
                // rebuilt tree.
                activity.runOnUiThread(new DownloadSqlRefreshTask(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Message msg = activity.handler.obtainMessage();
        msg.what = 4;
        msg.obj = t.getMessage();
        activity.handler.sendMessage(msg);
    }
}
