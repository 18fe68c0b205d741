/*
 * Runs off the main thread to search the v_QR_User view for users, capped at 200 rows, then posts
 * the result on the app's event bus. The filter is built from three optional inputs: an exact
 * code, a keyword matched against code or Cname, and space-separated words that must all match.
 * Each value is bound as a parameter, while the row-limit syntax depends on the SQL type reported
 * by BaseApplication. On success the filled user list is posted; otherwise an error message string
 * is posted.
 */
package com.jalnevel.sale.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.jalnevel.sale.bean.Result;
import com.jalnevel.sale.bean.User;
import com.jalnevel.sale.event.EventBusHolder;
import com.jalnevel.sale.ui.BaseApplication;
import com.jalnevel.sale.util.DbRecordLoader;
import com.jalnevel.sale.util.LogWriter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SqlQueryTask extends AsyncTask<Void, Void, Boolean> {

    private Connection connection;
    private String code;
    private String keyword;
    private String words;
    private String errorMessage = "数据获取失败";
    /**
     * This list is filled by DbRecordLoader.loadUsers and posted as a whole in postResult.
     */
    List<User> users = new ArrayList<>();

    public SqlQueryTask(Connection connection, String keyword, String words, String code) {
        this.connection = connection;
        this.keyword = keyword;
        this.words = words;
        this.code = code;
    }

    @Override
    protected void onPostExecute(Boolean state) {
        postResult(state);
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        return query(voids);
    }

    protected Boolean query(Void... voids) {
        ResultSet rs = null;
        PreparedStatement statement = null;
        // The same value caps the number of rows returned and sets the JDBC fetch size.
        int topNum = 200;
        String filter = "";
        List<String> args = new ArrayList<>();
        // Every clause starts with " and", so clauses can be appended one after another to the
        // fixed "where 1=1".
        if (!TextUtils.isEmpty(code)) {
            filter = filter + " and code  = ? ";
            args.add(code);
        }

        if (!TextUtils.isEmpty(keyword)) {
            filter = filter + " and (code like ? or Cname  like ? )";
            args.add("%" + keyword + "%");
            args.add("%" + keyword + "%");
        }

        //处理关键字
        if (!TextUtils.isEmpty(words)) {
            // Splits on single spaces, and every word must match. "ab cd" matches as (code like
            // '%ab%' or Cname like '%ab%') and (code like '%cd%' or Cname like '%cd%'). A double
            // space yields an empty word, which turns into '%%' and matches every row.
            String[] wordArray = words.split(" ");
            // A words value made only of spaces, such as "  ", splits into an empty array, so no
            // empty "and ()" clause is added.
            if (wordArray.length > 0) {
                String formatWord = "";
                for (int i = 0; i < wordArray.length; i++) {
                    // The keyword field is reused as scratch space here, so after a query it holds
                    // the pattern built from the last word.
                    keyword = "%" + wordArray[i] + "%";
                    if (formatWord.length() > 0) {
                        formatWord = formatWord + " and ";
                    }
                    formatWord = formatWord + "  (code like ? or Cname like ?) ";
                    args.add(keyword);
                    args.add(keyword);
                }
                // For code "A1" and words "ab", the filter becomes "and code = ? and ((code like ?
                // or Cname like ?))", and args is [A1, %ab%, %ab%].
                filter = filter + " and (" + formatWord + ")";
            }
        }

        String querySql = "";
        {
            // Any SQL type other than "Oracle" or "MySQL" falls through to the TOP syntax in the
            // last branch.
            if (BaseApplication.getInstance().getSqlType().equals("Oracle"))
                //Oracle数据库
                querySql = "SELECT  * FROM v_QR_User where 1=1  " + "and ROWNUM<=" + String.valueOf(topNum) + filter + "   order by code ";
            else if (BaseApplication.getInstance().getSqlType().equals("MySQL"))
                //MySQL数据库
                querySql = "SELECT  * FROM v_QR_User where 1=1  " + filter + "   order by code limit 0, " + topNum;
            else  //SQLserver 数据库
                querySql = "SELECT TOP " + String.valueOf(topNum) + " * FROM v_QR_User where 1=1  " + filter + "   order by code";
        }
        try {
            // When the connection is missing or closed, a failed Result is posted here, and then
            // postResult also posts errorMessage. Subscribers therefore receive two events for
            // this case.
            if (connection == null || connection.isClosed()) {
                Result request = new Result();
                request.setCode("SQL_SUCCESS");
                request.setMsg("NGPOST");
                request.setSuccess(false);
                EventBusHolder.getBus().post(request);
                return false;
            }
            statement = connection.prepareStatement(querySql);
            statement.setFetchSize(topNum);
            // JDBC parameters are numbered from 1. args was filled in the same order the ? marks
            // were appended: code, then the keyword twice, then each word twice.
            for (int i = 0; i < args.size(); i++) {
                statement.setString(i + 1, args.get(i));
            }
            rs = statement.executeQuery();

            DbRecordLoader.loadUsers(rs, users);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // The exception message is appended to the default text, and the exception is also
            // written to usertasklog.txt.
            errorMessage = "数据获取失败," + e.getMessage();
            LogWriter.saveException(e, "usertasklog.txt");
        } finally {
            // Only the result set and the statement are closed. The connection belongs to whoever
            // created the task and stays open.
            if (rs != null) {
                try {
                    rs.close();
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
        return false;
    }

    protected void postResult(Boolean state) {
        // Subscribers tell the outcome apart by type: a List of User objects on success, a String
        // on failure.
        if (state) {
            EventBusHolder.getBus().post(users);
        } else {
            EventBusHolder.getBus().post(errorMessage);
        }
    }
}
