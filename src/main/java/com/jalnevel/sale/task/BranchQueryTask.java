/*
 * Fetches up to 200 branch rows from the v_QR_Branch view on a background thread, using a JDBC
 * connection the caller supplies, and fills the branches list through DbRecordLoader. The
 * row-limit syntax depends on the SQL type that BaseApplication reports. onPostExecute posts
 * either the list or the error text to the event bus, so subscribers tell the two outcomes apart
 * by the type of the posted object.
 */
package com.jalnevel.sale.task;

import android.os.AsyncTask;

import com.jalnevel.sale.bean.Branch;
import com.jalnevel.sale.bean.Result;
import com.jalnevel.sale.event.EventBusHolder;
import com.jalnevel.sale.ui.BaseApplication;
import com.jalnevel.sale.util.DbRecordLoader;
import com.jalnevel.sale.util.LogWriter;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class BranchQueryTask extends AsyncTask<Void, Void, Boolean> {
    private Connection connection;
    List<Branch> branches = new ArrayList<>();
    private String errorMessage = "数据获取失败";

    public BranchQueryTask(Connection connection) {
        this.connection = connection;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return queryBranches(params);
    }

    protected Boolean queryBranches(Void... params) {
        ResultSet resultSet = null;
        // SQL Server TOP syntax is the default; Oracle uses ROWNUM and MySQL uses LIMIT for the
        // same 200-row cap.
        String sql = "SELECT TOP 200 * FROM v_QR_Branch";
        if (BaseApplication.getInstance().getSqlType().equals("Oracle")) {
            sql = "SELECT * FROM v_QR_Branch WHERE ROWNUM<= 200";
        } else if (BaseApplication.getInstance().getSqlType().equals("MySQL")) {
            sql = "SELECT * FROM v_QR_Branch limit 0, 200";
        }
        Statement st = null;
        try {
            // A missing or closed connection immediately posts a Result with success false and
            // message NGPOST. The default error string is then also posted through onPostExecute,
            // because this path returns false.
            if (connection == null || connection.isClosed()) {
                Result result = new Result();
                result.setCode("SQL_SUCCESS");
                result.setMsg("NGPOST");
                result.setSuccess(false);
                EventBusHolder.getBus().post(result);
                return false;
            }

            st = connection.createStatement();
            st.setFetchSize(200);

            resultSet = st.executeQuery(sql);
            DbRecordLoader.loadBranches(resultSet, branches);


            return true;

        } catch (Exception e) {
            e.printStackTrace();
            // Appends the exception text to the default message; the exception is also written to
            // branchtasklog.txt.
            errorMessage = "数据获取失败," + e.getMessage();
            LogWriter.saveException(e, "branchtasklog.txt");
            return false;
        } finally {
            // Closing runs whether the query succeeded or failed; errors while closing are only
            // printed.
            if (resultSet != null) {
                try {
                    resultSet.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            if (st != null) {
                try {
                    st.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }

            }
        }


    }

    @Override
    protected void onPostExecute(Boolean success) {
        deliverResult(success);
    }

    protected void deliverResult(Boolean success) {

        if (success) {
            EventBusHolder.getBus().post(branches);

        } else {
            EventBusHolder.getBus().post(errorMessage);
        }
    }
}
