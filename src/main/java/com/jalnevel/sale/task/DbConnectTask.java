/*
 * Opens a JDBC connection on a background thread to SQL Server, Oracle or MySQL, chosen by dbType
 * 0, 1 or any other value. With connectMode 1 it also lists the server's catalogs, skipping a
 * fixed set of system and sample databases. When the task completes, onPostExecute posts the
 * outcome to the event bus as one Result carrying the connection, mode, database names, tag and
 * success flag. The task never closes the connection, so closing it is left to whoever receives
 * the Result.
 */
package com.jalnevel.sale.task;

import android.os.AsyncTask;
import android.util.Log;

import com.jalnevel.sale.bean.Result;
import com.jalnevel.sale.event.EventBusHolder;
import com.jalnevel.sale.util.LogWriter;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DbConnectTask extends AsyncTask<Void, Void, Boolean> {
    private final String host;
    private final String port;
    private final String user;
    private final String password;
    private final String database;

    /**
     * 1 selects a server-level connection with catalog listing; any other value connects straight
     * to database.
     */
    private int connectMode;
    private int dbType;
    private Connection connection;
    private List<String> dbNames = new ArrayList<>();

    private String tag;

    public DbConnectTask(String host, String port, String user, String password, String database, int dbType, int connectMode) {

        this.host = host;
        this.port = port;
        this.user = user;
        this.password = password;
        this.database = database;
        this.dbType = dbType;
        this.connectMode = connectMode;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return connect(params);
    }

    protected Boolean connect(Void... params) {

        String URL = "";
        if (connectMode == 1) {
            if (dbType == 0) {
                URL = "jdbc:jtds:sqlserver://" + host + ":" + port;
            } else if (dbType == 1) {
                URL = "jdbc:oracle:thin:@" + host + ":" + port + ":" + database;
            } else {
                URL = "jdbc:mysql://" + host + ":" + port + "/"+database+"?useUnicode=yes&characterEncoding=UTF8";
            }

        } else {
            if (dbType == 0) {
                URL = "jdbc:jtds:sqlserver://" + host + ":" + port + "/" + database;
            } else if (dbType == 1) {
                URL = "jdbc:oracle:thin:@" + host + ":" + port + ":" + database;
            } else {
                URL = "jdbc:mysql://" + host + ":" + port + "/"+database+"?useUnicode=yes&characterEncoding=UTF8";
            }
        }
        Log.e("ConnectTask", URL);

        try {
            // Only the MySQL driver class is loaded explicitly before DriverManager resolves the
            // URL.
            if (dbType == 2) {
                Class.forName("com.mysql.jdbc.Driver");
            }
            connection = DriverManager.getConnection(URL, user, password);

            if (connectMode == 1) {
                List<String> excludeDbNames = new ArrayList<>();
                excludeDbNames.add("master");
                excludeDbNames.add("model");
                excludeDbNames.add("msdb");
                excludeDbNames.add("tempdb");
                excludeDbNames.add("Northwind");
                excludeDbNames.add("pubs");

                //获取服务器上的数据库名称，排除系统库
                ResultSet resultSet;
                // A failure while reading catalogs is printed and swallowed, so the task still
                // succeeds with the open connection and whatever names were collected so far.
                try {
                    DatabaseMetaData dbmd = connection.getMetaData();
                    resultSet = dbmd.getCatalogs();
                    while (resultSet.next()) {
                        // Names are matched exactly, case included, against the exclusion list.
                        if (!excludeDbNames.contains(resultSet.getString("TABLE_CAT")))
                            dbNames.add(resultSet.getString("TABLE_CAT"));
                    }

                } catch (SQLException e) {
                    e.printStackTrace();
                    System.out.println(e.toString());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(e.toString());
            LogWriter.saveException(e, "connectlog.txt");
            return false;
        }

        return true;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        deliverResult(success);
    }

    /**
     * The failure message is set even on success, so subscribers must check the success flag
     * first. A null tag is sent as an empty string.
     */
    protected void deliverResult(Boolean success) {
        Result result = new Result();
        result.setCode("SQL_SUCCESS");
        result.setConn(connection);
        result.setType(connectMode);
        result.setDbName(dbNames);
        if (tag == null) {
            tag = "";
        }
        result.setTag(tag);
        result.setSuccess(success);
        result.setMsg("数据库连接失败");
        EventBusHolder.getBus().post(result);
    }

    /**
     * The tag reaches the posted Result only if it is set before the task finishes.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

}
