/*
 * Looks up goods rows in the v_QR_Goods view on a background thread; queryType chooses both the
 * search and the result code. 2 runs a parameterized keyword search, 4 builds a similar search as
 * literal SQL, 5 finds one barcode of type 99, and 3 only sets its code. Rows go into goods, and
 * for types 2 and 4 into idList as well, via DbRecordLoader. onPostExecute posts one Result
 * carrying resultCode. Any other queryType succeeds with empty lists and a null code.
 */
package com.jalnevel.sale.task;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.jalnevel.sale.bean.Goods;
import com.jalnevel.sale.bean.Result;
import com.jalnevel.sale.event.EventBusHolder;
import com.jalnevel.sale.ui.BaseApplication;
import com.jalnevel.sale.util.DbRecordLoader;
import com.jalnevel.sale.util.LogWriter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class GoodsQueryTask extends AsyncTask<Void, Void, Boolean> {
    private Connection conn;
    private String keyword;
    private String barcode;
    private String itemNo;
    private String spec;
    private String resultCode;
    private String branchNo;
    /**
     * Selects the branch of queryGoods; values other than 2, 3, 4 and 5 run no query.
     */
    private int queryType;
    private List<String> idList = new ArrayList<>();

    List<Goods> goods = new ArrayList<>();
    private String errorMessage = "数据获取失败";
    /**
     * Not used in querying; it is copied only into the Result posted on success.
     */
    private int resultType;

    public GoodsQueryTask(Connection conn, String keyword, String barcode, String itemNo, String spec, String branchNo, int queryType, int resultType) {
        this.conn = conn;
        this.keyword = keyword;
        this.barcode = barcode;
        this.itemNo = itemNo;
        this.spec = spec;
        this.branchNo = branchNo;
        this.queryType = queryType;
        this.resultType = resultType;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return queryGoods(params);
    }

    protected Boolean queryGoods(Void... params) {
        String sql = "";
        ResultSet resultSet = null;
        Statement st = null;
        try {
            // A missing or closed connection posts a Result with success false and message NGPOST.
            // It then posts a second Result with a null code through onPostExecute, because
            // resultCode has not been set yet.
            if (conn == null || conn.isClosed()) {
                Result result = new Result();
                result.setCode("SQL_SUCCESS");
                result.setMsg("NGPOST");
                result.setSuccess(false);
                EventBusHolder.getBus().post(result);
                return false;
            }
            BaseApplication.getInstance().getPrefs().getBoolean("SP_STOCK_HAS_UNIT",false);
            if (queryType == 2) {
                resultCode = "SQL_GOODS_CODE";
                // LIKE uses the keyword as given, so any wildcards must come from the keyword
                // itself. A branch "*" means every branch.
                String sql0 = " * from v_QR_Goods where (branch_no = ? or ? = '*')"
                        + " and (barcode like ? or item_no like ? or spec like ? or Goodsname like ?)";
                // Each dialect keeps the 200-row cap: ROWNUM for Oracle, LIMIT for MySQL, TOP
                // otherwise.
                if (BaseApplication.getInstance().getSqlType().equals("Oracle")) {
                    sql = "select" + sql0 + " and ROWNUM<= 200 order by item_no";
                } else if (BaseApplication.getInstance().getSqlType().equals("MySQL")) {
                    sql = "select" + sql0 + " order by item_no limit 0, 200";
                } else {
                    sql = "select top 200" + sql0 + " order by item_no";
                }
                PreparedStatement ps = conn.prepareStatement(sql);
                // The branch number is bound twice so the condition also matches when it equals
                // '*'. The same keyword fills all four LIKE parameters, 3 to 6.
                ps.setString(1, branchNo);
                ps.setString(2, branchNo);
                for (int i = 3; i <= 6; i++) {
                    ps.setString(i, keyword);
                }
                // Assigned to st so the finally block closes the prepared statement as well.
                st = ps;
                st.setFetchSize(200);

                resultSet = ps.executeQuery();
                // Also fills idList, which deliverResult sends along with the goods.
                DbRecordLoader.loadGoodsWithLines(resultSet, goods, idList);
            }
            if (queryType == 3) {
                resultCode = "SQL_GOODS_CATEGORY";

            }
            if (queryType == 4) {
                resultCode = "SQL_GOODS";
                String sql0 = "";
                if (BaseApplication.getInstance().getSqlType().equals("Oracle")) {
                    // An empty or null keyword lists the branch's goods with no text filter.
                    if (TextUtils.isEmpty(keyword)) {
                        sql0 = "select  " + " * from v_QR_Goods WHERE " + branchFilter() + " and ROWNUM<= " + 200 + " order by item_no";
                    } else {
                        // keyword is overwritten with its quoted literal, so the field no longer
                        // holds the raw text after this point.
                        keyword = quote(keyword);
                        // Example: keyword 10% becomes '10%', giving barcode like'10%' and the
                        // same for the other three columns.
                        String keywords = " and  (barcode like" + keyword + " or item_no like" + keyword + " or spec like" + keyword + " or Goodsname like" + keyword + ") ";
                        sql0 = "select " + " b.stock_qty, " + " * from v_QR_Goods where " + branchFilter() + keywords + " and ROWNUM<= " + 200 + "  order by a.item_id";
                    }
                } else if (BaseApplication.getInstance().getSqlType().equals("MySQL")) {

                    if (TextUtils.isEmpty(keyword)) {
                        sql0 = "select " + " * from v_QR_Goods where " + branchFilter() + " limit 0, " + 200;
                    } else {
                        keyword = quote(keyword);
                        String keywords = " and  (barcode like" + keyword + " or item_no like" + keyword + " or spec like" + keyword + " or Goodsname like" + keyword + ") ";
                        sql0 = "select " + " * from v_QR_Goods where " + branchFilter() + keywords + "  order by item_no " + " limit 0, " + 200;
                    }
                } else {
                    if (TextUtils.isEmpty(keyword)) {
                        sql0 = "select top " + " 200 " + " * from v_QR_Goods where " + branchFilter() + "   order by item_no";
                    } else {
                        keyword = quote(keyword);
                        String keywords = " and (barcode like" + keyword + " or item_no like" + keyword + " or spec like" + keyword + " or Goodsname like" + keyword + ") ";
                        sql0 = "select top " + " 200 " + " * from v_QR_Goods where " + branchFilter() + keywords + "  order by item_no";
                    }
                }

                sql = sql0;
                // A plain Statement is used here because values are embedded as literals by quote
                // and branchFilter instead of being bound.
                st = conn.createStatement();
                st.setFetchSize(200);

                resultSet = st.executeQuery(sql);
                DbRecordLoader.loadGoodsWithLines(resultSet, goods, idList);

            }
            if (queryType == 5) {
                resultCode = "SQL_GOODS_ADD_GOODS";

                // Matches the exact barcode within the given branch only; branchFilter is not
                // used, so '*' is compared literally here.
                String sql0 = " and Barcode = " + quote(barcode) + " and type=99";
                sql = "select" + " * from v_QR_Goods where branch_no =" + quote(branchNo) + sql0;
                st = conn.createStatement();

                resultSet = st.executeQuery(sql);
                // Loads only the basic fields and leaves idList empty.
                DbRecordLoader.loadGoodsBasic(resultSet, goods);
            }
            // Logs an empty string when no query ran, as with queryType 3.
            Log.e("SQL", sql);

            return true;

        } catch (Exception e) {
            e.printStackTrace();
            // The message is stored in errorMessage, but a failed Result carries only the code and
            // the success flag; the exception is also written to goodtasklog.txt.
            errorMessage = "数据获取失败," + e.getMessage();
            LogWriter.saveException(e, "goodtasklog.txt");
            return false;
        } finally {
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

    /**
     * On failure no goods or idList are attached and resultType is not set.
     */
    protected void deliverResult(Boolean success) {
        if (success) {
            Result result = new Result();
            result.setCode(resultCode);
            result.setSuccess(success);
            result.setGoodses(goods);
            result.setIdList(idList);
            result.setType(resultType);
            EventBusHolder.getBus().post(result);

        } else {
            Result result = new Result();
            result.setCode(resultCode);
            result.setSuccess(success);
            EventBusHolder.getBus().post(result);
        }
    }

    /**
     * The branch condition; a branch "*" means every branch.
     */
    private String branchFilter() {
        // Example: branchNo 01 gives branch_no ='01', while '*' gives 1=1, which matches every
        // row.
        return "*".equals(branchNo) ? " 1=1" : " branch_no =" + quote(branchNo);
    }

    /**
     * 生成SQL字符串字面量，转义单引号（MySQL 另转义反斜杠），防止SQL注入
     */
    private String quote(String source) {
        // String.valueOf turns null into the text null, so a null value becomes the literal 'null'
        // instead of throwing.
        String escaped = String.valueOf(source);
        if ("MySQL".equals(BaseApplication.getInstance().getSqlType())) {
            // Backslashes are doubled only for MySQL, which treats them as escapes inside string
            // literals by default; the other dialects only get single quotes doubled.
            escaped = escaped.replace("\\", "\\\\");
        }
        // Example: O'Neil becomes 'O''Neil'.
        escaped = escaped.replace("'", "''");
        return "'" + escaped + "'";
    }
}
