/*
 * Lists scan records from the remote database whose bill number, barcode or selfid matches a
 * keyword, optionally limited to one scan type, and publishes them on the shared event bus. The
 * query runs on a worker thread and fills scanInfos and scanKeys. onPostExecute then posts a
 * Result with code "SQL_DATA" carrying scanInfos. A null or closed connection first posts an extra
 * Result, and the later one still follows with success false.
 */
package com.jalnevel.sale.task;

import android.os.AsyncTask;

import com.jalnevel.sale.bean.Result;
import com.jalnevel.sale.bean.ScanInfo;
import com.jalnevel.sale.event.EventBusHolder;
import com.jalnevel.sale.util.DbRecordLoader;
import com.jalnevel.sale.util.LogWriter;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class ScanInfoTask extends AsyncTask<Void, Integer, Boolean> {

    //网络连接
    private final Connection connection;
    //传入的扫码信息列表
    private final List<ScanInfo> pendingScanInfos;

    /**
     * 公用返回值
     */
    //状态
    private int status;
    //信息文本
    private String msg;
    //错误信息
    private String errorMsg = "操作失败";
    //扫码类型,小于0时不按类型过滤
    protected int type = 1;
    //搜索的关键字
    protected String keyword = "";
    /**
     * Written only on the worker thread and read in postResult, which AsyncTask calls after
     * doInBackground has returned.
     */
    List<ScanInfo> scanInfos = new ArrayList<ScanInfo>();
    //扫码行的键(单号_货号)
    private List<String> scanKeys = new ArrayList<>();

    public ScanInfoTask(Connection connection, List<ScanInfo> pendingScanInfos, int type, String keyword) {
        this.connection = connection;
        this.pendingScanInfos = pendingScanInfos;
        this.type = type;
        this.keyword = keyword;
    }


    //异步开启查询
    @Override
    protected Boolean doInBackground(Void... params) {
        return queryScanInfos(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        this.postResult(result);
    }


    protected Boolean queryScanInfos(Void... params) {

        Statement statement = null;
        ResultSet resultSet = null;
        try {
            if (connection == null || connection.isClosed()) {
                Result resultMsg = new Result();
                resultMsg.setCode("SQL_SUCCESS");
                resultMsg.setMsg("NGPOST");
                resultMsg.setSuccess(false);
                EventBusHolder.getBus().post(resultMsg);
                return false;
            }

            String sql;
            if(this.type >= 0){
                // For example, type 2 appends "and m.type=2" to the query.
                sql = "SELECT *  FROM t_QR_ScanInfo m  where 1=1    and  m.type=" + toSqlInt(this.type) ;
            }
            else sql = "SELECT *  FROM t_QR_ScanInfo m  where 1=1 " ;
            // The keyword is used as the LIKE pattern exactly as given, so any wildcards must
            // already be in it: "%A1%" matches anywhere, while "A1" matches only equal values. A
            // null keyword becomes bare null, and LIKE against NULL is never true, so no rows come
            // back.
            sql += (" and  (m.billno like " + quote(this.keyword) + " or m.Barcode like " + quote(this.keyword) + " or m.selfid like " + quote(this.keyword)+ ")");




            statement = connection.createStatement();
            statement.setFetchSize(200);
            resultSet = statement.executeQuery(sql);
            // scanKeys is filled alongside scanInfos but is not included in the posted Result.
            DbRecordLoader.loadScanInfos(resultSet, scanInfos, scanKeys);
        } catch (Exception ex) {
            ex.printStackTrace();
            errorMsg = "查询失败," + ex.getMessage();

            LogWriter.saveException(ex, "addgoodtasklog.txt");


            return false;
        } finally {
            if (resultSet != null) {
                try {
                    resultSet.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            if (statement != null) {
                try {
                    statement.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;

    }


    protected void postResult(Boolean result) {


        Result resultMsg = new Result();
        resultMsg.setCode("SQL_DATA");
        resultMsg.setSuccess(result);
        resultMsg.setScanInfo(this.scanInfos);
        resultMsg.setMsg(msg);
        resultMsg.setStatus(status);
        EventBusHolder.getBus().post(resultMsg);

    }


    //单引号转义为两个单引号
    private String quote(String value) {
        // For example, O'Neil becomes 'O''Neil', while null returns the bare word null, which SQL
        // reads as NULL.
        return value == null ? "null" : "'" + value.replace("'", "''") + "'";
    }

    /**
     * An int only ever renders as digits with an optional minus sign, so it goes into the SQL text
     * without quoting.
     */
    private String toSqlInt(int value) {
        return String.valueOf(value);
    }


}
