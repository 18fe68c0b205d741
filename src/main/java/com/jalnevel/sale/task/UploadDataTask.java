/*
 * Uploads scanned records off the main thread: for each ScanInfo it calls the pr_QR_ScanInfo
 * stored procedure with 16 parameters. In mode 0 it also numbers each record and inserts it into
 * t_QR_ScanInfo first. Each record is marked with insert status 1 once its procedure call has run.
 * The outcome is posted on the event bus as a Result with code SQL_ADD_KS_SCAN.
 */
package com.jalnevel.sale.task;

import android.os.AsyncTask;

import com.jalnevel.sale.bean.Result;
import com.jalnevel.sale.bean.ScanInfo;
import com.jalnevel.sale.event.EventBusHolder;
import com.jalnevel.sale.event.TimeUtil;
import com.jalnevel.sale.ui.BaseApplication;
import com.jalnevel.sale.util.LogWriter;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

public class UploadDataTask extends AsyncTask<Void,Void,Boolean>{
    private final Connection connection;
    private final List<ScanInfo> scanInfos;
    private String message = "操作失败";
    /**
     * Sent as procedure parameter 12 on every call.
     */
    private final String key = "YOUR_PROCEDURE_KEY";
    private int status;
    /**
     * Only mode 0 assigns serial numbers and inserts rows. All other modes only call the
     * procedure, using each record's stored serial.
     */
    private int mode = 0;
    public UploadDataTask(Connection connection,List<ScanInfo> scanInfos,int mode) {
        this.connection = connection;
        this.scanInfos = scanInfos;
        this.mode = mode;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        postResult(success);
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        return upload(voids);
    }


    protected Boolean upload(Void... voids) {
        CallableStatement callableStatement = null;

        try {
            // A missing or closed connection posts a failed SQL_SUCCESS Result here, and
            // onPostExecute then posts the SQL_ADD_KS_SCAN failure as well.
            if (connection == null || connection.isClosed()) {
                message = "操作失败";
                Result request = new Result();
                request.setCode("SQL_SUCCESS");
                request.setMsg("NGPOST");
                request.setSuccess(false);
                EventBusHolder.getBus().post(request);
                return false;
            }
            // Builds the placeholder list and drops the trailing comma. For paramCount = 3 this gives
            // "(?,?,?)}", so sql becomes "{call pr_QR_ScanInfo(?,?,?)}". paramCount must equal the
            // highest parameter index set below (16).
            StringBuilder placeholders = new StringBuilder();
            placeholders.append("(");
            int paramCount = 16;
            for(int i=0;i<paramCount;i++)
            {
                placeholders.append("?,");
            }
            String paramList = placeholders.toString().substring(0,placeholders.toString().length()-1)+")}";
            String sql = "{call pr_QR_ScanInfo"+paramList;
            // One CallableStatement is prepared once and reused for every record. Its parameters
            // are overwritten before each execute.
            callableStatement = connection.prepareCall(sql);
            BaseApplication
                    .getInstance()
                    .getDaoSession()
                    .getT_OBMJD_scaninfoDao();
            int i = 0;
            for (ScanInfo scanInfo : scanInfos) {
                if(mode==0) {
                    // Serials start at 0 and follow list order, so three records in mode 0 get 0,
                    // 1 and 2.
                    scanInfo.setNSerial(i);
                    // Strings are sent as parameters, numbers are written as literals, and
                    // receivetime is the time of the upload rather than a field of the record.
                    String createSql = "INSERT INTO t_QR_ScanInfo(" +
                            "DataType ," +
                            "Channel ," +
                            "Billno ," +
                            "stock ," +
                            "comrade ," +
                            "oper ," +
                            "selfID ," +
                            "barcode ," +
                            "qty ," +
                            "price ," +
                            "Optime ," +
                            "receivetime ," +
                            "lotno ," +
                            "productDate ," +
                            "expireDate  ," +
                            "Memo ," +
                            "machine ," +
                            "Serial ," +
                            "InsertFlag" +
                            ") values ( "
                            +
                            intToString(scanInfo.getType()) + "," +
                            intToString(scanInfo.getChannel()) + ",?,?,?,?,?,?," +
                            doubleToString(scanInfo.getQty()) + "," +
                            doubleToString(scanInfo.getPrice()) + ",?,?,?,?,?,?,?," +
                            intToString(scanInfo.getNSerial()) + "," +
                            intToString(scanInfo.getInsertStatus()) + ")";
                    // try-with-resources closes each insert statement even if execute throws.
                    try (PreparedStatement stmt = connection.prepareStatement(createSql)) {
                        stmt.setString(1, scanInfo.getSheet_no());
                        stmt.setString(2, scanInfo.getBranch_no_in());
                        stmt.setString(3, scanInfo.getSupcust_no());
                        stmt.setString(4, scanInfo.getOper_id());
                        stmt.setString(5, scanInfo.getItem_subid());
                        stmt.setString(6, scanInfo.getBarcode());
                        stmt.setString(7, scanInfo.getOptime());
                        // TimeUtil.now() is bound to receivetime; the record's own time stays in
                        // Optime.
                        stmt.setString(8, TimeUtil.now());
                        stmt.setString(9, scanInfo.getBatch_no());
                        stmt.setString(10, scanInfo.getProductDate());
                        stmt.setString(11, scanInfo.getExpireDate());
                        stmt.setString(12, scanInfo.getRemark());
                        stmt.setString(13, scanInfo.getMachine());
                        stmt.execute();
                    }
                }
                // i advances for every record in every mode, but it is used only by the mode 0
                // branch.
                i++;
                // Parameters 1 to 11 follow the procedure's argument order. Parameter 13 sends
                // branch_no_in a second time.
                callableStatement.setInt(1,scanInfo.getType());
                callableStatement.setString(2,scanInfo.getSheet_no());
                callableStatement.setString(3,scanInfo.getBranch_no_in());
                callableStatement.setString(4,scanInfo.getSupcust_no());
                callableStatement.setString(5,scanInfo.getOper_id());
                callableStatement.setString(6,scanInfo.getItem_subid());
                callableStatement.setString(7,scanInfo.getBarcode());
                callableStatement.setDouble(8, scanInfo.getQty());
                callableStatement.setDouble(9, scanInfo.getPrice());
                callableStatement.setString(10, scanInfo.getOptime());
                callableStatement.setLong(11, scanInfo.getNSerial());

                callableStatement.setString(12, key);
                callableStatement.setString(13, scanInfo.getBranch_no_in());
                callableStatement.setString(14, scanInfo.getBatch_no());
                callableStatement.setString(15, scanInfo.getProductDate());
                callableStatement.setString(16, scanInfo.getExpireDate());
                callableStatement.execute();

                // In mode 0 the INSERT above already used the status the record had before this
                // line, so the new value 1 is only held on the object.
                scanInfo.setInsertStatus(1);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            message = "新建失败," + e.getMessage();
            LogWriter.saveException(e, "addgoodtasklog.txt");
        } finally {
            // Only the callable statement is closed here; the connection stays open for the
            // caller.
            if (callableStatement != null) {
                try {
                    callableStatement.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * 使用eventbus将加载结果发送给订阅者
     */
    protected void postResult(Boolean state) {
        Result request = new Result();
        request.setCode("SQL_ADD_KS_SCAN");
        request.setSuccess(state);
        request.setMsg(message);
        request.setStatus(status);
        EventBusHolder.getBus().post(request);
    }

    private String intToString(int s) {
        return String.valueOf(s);
    }

    /**
     * String.valueOf writes 1.5 as "1.5" and 2 as "2.0", and values of 1.0E7 or more appear in
     * exponent form such as "1.0E7" within the INSERT text.
     */
    private String doubleToString(double d) {
        return String.valueOf(d);
    }
}
