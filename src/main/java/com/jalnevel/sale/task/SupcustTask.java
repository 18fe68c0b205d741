/*
 * Fetches at most 200 customer or vendor rows from the remote database, optionally filtered by a
 * keyword on cname, zjf and code, and publishes them on the shared event bus. The SQL is built for
 * the dialect the application reports. Each row gets a constant SUPCUST_FLAG column holding the
 * quoted supcustType. The query runs on a worker thread into supcustList, and onPostExecute posts
 * a Result with code "SQL_SUPCUST" on success or the bare errorMsg string on failure.
 */
package com.jalnevel.sale.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.jalnevel.sale.bean.Result;
import com.jalnevel.sale.bean.Supcust;
import com.jalnevel.sale.event.EventBusHolder;
import com.jalnevel.sale.util.DbRecordLoader;
import com.jalnevel.sale.util.LogWriter;
import com.jalnevel.sale.ui.BaseApplication;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 往来单位行中 SUPCUST_FLAG 字段是要手动加的
 */

public class SupcustTask extends AsyncTask<Void, Integer, Boolean> {
    //类型 C 顾客,其他为供应商
    private String supcustType;
    //网络连接
    private Connection connection;
    //查询关键字
    private String keyword;
    //往来单位列表
    List<Supcust> supcustList = new ArrayList<Supcust>();
    //错误信息
    private String errorMsg = "数据获取失败";

    public SupcustTask(Connection connection, String keyword, String supcustType) {
        this.connection = connection;
        this.keyword = keyword;
        this.supcustType = supcustType;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return querySupcusts(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        this.postResult(result);
    }

    protected Boolean querySupcusts(Void... params) {

        ResultSet resultSet = null;
        String sql;
        String tableName = "v_QR_Vendor";
        // supcustType must not be null. The lower-case test makes "C" and "c" both pick the
        // customer view, and anything else picks the vendor view.
        if (supcustType.toLowerCase().equals("c"))
            tableName = "v_QR_Customer";

        // Only an exact "Oracle" or "MySQL" picks those dialects; any other value, including a
        // different spelling, gets the SQL Server form with TOP.
        String dbType = BaseApplication.getInstance().getSqlType();
        if (dbType.equals("Oracle")) {
            // Oracle caps rows with ROWNUM, and only the empty-keyword Oracle query also filters
            // on the view's type column, for example type='C' when supcustType is "C".
            if (TextUtils.isEmpty(keyword))//查询关键字为空，获取200条数据
                sql = "SELECT " + quote(supcustType) + " as SUPCUST_FLAG,  a.* FROM " + tableName + " a WHERE ROWNUM<= 200 and type=" + quote(supcustType);
            else
                sql = "SELECT " + quote(supcustType) + " as SUPCUST_FLAG, a.* FROM " + tableName + " a WHERE   ROWNUM<= 200 and (cname like ? or zjf like ? or code like ?)";
        }
        //========================================== MySQL
        else if (dbType.equals("MySQL")) {
            // "limit 0, 200" means offset 0 and at most 200 rows.
            if (TextUtils.isEmpty(keyword))//查询关键字为空，获取200条数据
                sql = "SELECT " + quote(supcustType) + " as SUPCUST_FLAG, a.* FROM " + tableName +
                        " a limit 0, 200";
            else {
                sql = "SELECT " + quote(supcustType) + " as SUPCUST_FLAG, a.* FROM " + tableName +
                        " a WHERE 1=1 ";
                // The three placeholders are all bound to the same keyword as given, with no
                // wildcards added, so "%li%" matches inside names while "li" needs an equal value.
                sql += (" and (cname like ? or zjf like ? or code like ?)");
                sql += ("  limit 0, 200");
            }
        }
        //==========================================SQLserver 默认
        else {
            if (TextUtils.isEmpty(keyword))//查询关键字为空，获取200条数据
                sql = "SELECT TOP 200 " + quote(supcustType) + " as SUPCUST_FLAG,* FROM " + tableName;
            else {
                sql = "SELECT TOP 200 " + quote(supcustType) + " as SUPCUST_FLAG,* FROM " + tableName + " WHERE  1=1 ";
                sql += (" and (cname like ? or zjf like ? or code like ?)");
            }
        }

        PreparedStatement statement = null;
        try {
            if (connection == null || connection.isClosed()) {
                Result resultMsg = new Result();
                resultMsg.setCode("SQL_SUCCESS");
                resultMsg.setMsg("NGPOST");
                resultMsg.setSuccess(false);
                EventBusHolder.getBus().post(resultMsg);
                return false;
            }

            statement = connection.prepareStatement(sql);
            statement.setFetchSize(200);
            // Binding uses the same emptiness test that built the SQL, so placeholders are bound
            // exactly when the statement has them. Changing one test without the other makes
            // execution fail.
            if (!TextUtils.isEmpty(keyword)) {
                statement.setString(1, keyword);
                statement.setString(2, keyword);
                statement.setString(3, keyword);
            }
            resultSet = statement.executeQuery();
            DbRecordLoader.loadSupcusts(resultSet, supcustList);
        } catch (Exception ex) {
            ex.printStackTrace();
            errorMsg = "数据获取失败," + ex.getMessage();
            LogWriter.saveException(ex, "supcusttasklog.txt");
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
        if (result) {
            Result resultMsg = new Result();
            resultMsg.setSuccess(result);
            resultMsg.setCode("SQL_SUPCUST");
            // Unlike the view choice, this test is case sensitive: "C" reports type 1, while "c"
            // or any other value reports type 2.
            if (supcustType.equals("C")) {
                resultMsg.setType(1);
            } else {
                resultMsg.setType(2);
            }
            resultMsg.setSupcustList(supcustList);
            EventBusHolder.getBus().post(resultMsg);
        } else {
            // Failure posts a plain String, not a Result, so only subscribers that take a String
            // see it.
            EventBusHolder.getBus().post(errorMsg);
        }
    }

    //单引号转义为两个单引号
    private String quote(String value) {
        // String.valueOf turns null into "null", so null yields the quoted text 'null' rather than
        // SQL NULL, and O'Neil becomes 'O''Neil'.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

}
