/*
 * Searches the remote database for distinct bill numbers that contain a keyword, within one of two
 * bill type groups chosen by billType, and publishes them on the shared event bus. doInBackground
 * runs the query on a worker thread and fills scanInfos. onPostExecute then runs on the main
 * thread and posts one Result with that list, the success flag and errorMsg. A null or closed
 * connection first posts an extra Result from the worker thread, and the later Result still
 * follows with success false and an empty list.
 */
package com.jalnevel.sale.task;

import android.os.AsyncTask;

import com.jalnevel.sale.bean.Result;
import com.jalnevel.sale.bean.ScanInfo;
import com.jalnevel.sale.event.EventBusHolder;
import com.jalnevel.sale.util.DbRecordLoader;
import com.jalnevel.sale.util.LogWriter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class BillNoListTask extends AsyncTask<Void, Integer, Boolean> {

    //网络连接
    private final Connection connection;
    //查询结果列表
    private final List<ScanInfo> scanInfos = new ArrayList<ScanInfo>();

    /**
     * 公用返回值
     */

    //错误信息
    private String errorMsg = "操作失败";

    private int status;

    //单据类型
    private String billType ;

    //搜索的关键字 ---- 同单号Billno
    protected String likeKeyword = "";


    public BillNoListTask(Connection connection,String billType, String keyword) {
        this.connection = connection;
        this.billType = billType;
        this.likeKeyword = keyword;
        // The keyword is wrapped in percent signs so LIKE finds it anywhere in the bill number:
        // "123" becomes "%123%" and matches "SO1234", while a null keyword becomes "%null%".
        this.likeKeyword = "%" + keyword+ "%";
    }



    //异步开启查询
    @Override
    protected Boolean doInBackground(Void... params) {
        return queryBillNos(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        this.postResult(result);
    }


    /**
     * 执行查询单号,以 billno 字段为准,向服务器发起查询
     */
    protected Boolean queryBillNos(Void... params) {

        PreparedStatement statement = null;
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




            String sql ;
            // billType must not be null here, and only an exact "C" picks the first group, so "c"
            // or any other value queries the second group.
            if (this.billType.equals("C")){
                //销售的,
                sql =  "SELECT distinct billno  FROM v_QR_Bills m  where 1=1 " ;
                sql += " and (BillType='1' or BillType='销售订单')";
            }
            else{
                //采购的
                sql =  "SELECT distinct billno  FROM v_QR_Bills m  where 1=1 " ;
                sql += " and (BillType='0' or BillType='采购订单')";
            }
            //获取单号
            sql += " and  m.billno like ?";

            // Wrapping the distinct query in a derived table lets the descending billno sort apply
            // to the deduplicated numbers.
            sql="select * from ("+sql+") aa  order by  billno desc";


            statement = connection.prepareStatement(sql);
            // The fetch size is only a hint for rows per round trip and does not cap how many rows
            // come back.
            statement.setFetchSize(200);
            statement.setString(1, this.likeKeyword);
            resultSet = statement.executeQuery();

            DbRecordLoader.loadBlankScanInfos(resultSet,this.scanInfos);

        } catch (Exception ex) {
            ex.printStackTrace();
            // errorMsg keeps its default text unless this branch runs, and postResult sends it
            // whether or not the query succeeded.
            errorMsg = "新建失败," + ex.getMessage();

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
        resultMsg.setCode("SQL_SBILL_DATA");
        resultMsg.setSuccess(result);
        resultMsg.setScanInfo(this.scanInfos);
        resultMsg.setMsg(errorMsg);
        resultMsg.setStatus(status);
        EventBusHolder.getBus().post(resultMsg);


    }


}
