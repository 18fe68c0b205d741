/*
 * Lists, on a background thread, the distinct bill numbers in t_QR_ScanInfo whose bill number,
 * barcode or selfid contains a keyword, optionally for one type only, newest bill number first.
 * The result set is handed to DbRecordLoader to fill scanInfos. onPostExecute then posts that list
 * in an SQL_BILL_DATA Result on the event bus, whether or not the query succeeded.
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
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class BillQueryTask extends  AsyncTask<Void,Void,Boolean>{

	/**
	 * Filled only inside doInBackground and read in postResult. It is posted even when the query
	 * fails.
	 */
	private final List<ScanInfo> scanInfos = new ArrayList<>();
	private int status;
	private String message = "操作失败";

	protected int    type = 1;   //单据类型
	protected String keyword = "";
	private final Connection connection;


	public BillQueryTask(Connection connection, int type, String keyword){
		this.connection = connection;
		this.type = type;
		this.keyword = keyword;
		// Wraps the keyword for a contains match, e.g. A12 becomes %A12%. Any % or _ typed in the
		// keyword keeps its LIKE meaning, and a null keyword becomes %null% through string
		// concatenation.
		this.keyword = "%" + keyword + "%";

	}

	@Override
	protected Boolean doInBackground(Void... arg0) {

		PreparedStatement st = null;
		ResultSet rs = null;

		try {

			// With no open connection, a failed SQL_SUCCESS result is posted here, and
			// onPostExecute then posts the SQL_BILL_DATA failure too.
			if (connection==null || connection.isClosed()) {
				Result result = new Result();
				result.setCode("SQL_SUCCESS");
				result.setMsg("NGPOST");
				result.setSuccess(false);
				EventBusHolder.getBus().post(result);
				return false;
			}
			String sql = "";

			String typeWhere = "";

			// A negative type drops the type filter, so bills of all types are listed.
			if(type >= 0 ){
				typeWhere =	"  and  m.type=" + intToString(type);
				sql += "SELECT distinct billno  FROM t_QR_ScanInfo m  where 1=1  " + typeWhere ;
			}
			else {
				sql += "SELECT distinct billno  FROM t_QR_ScanInfo m  where 1=1 ";
			}

			sql += " and  (m.billno like ? or m.Barcode like ? or m.selfid like ?)";

			// The outer select sorts the distinct bill numbers in descending order, e.g. B002
			// before B001.
			sql = "select * from (" + sql + ") aa  order by  billno desc";

			st = connection.prepareStatement(sql);
			// Asks the driver for up to 200 rows per round trip while the loader reads.
			st.setFetchSize(200);
			st.setString(1, keyword);
			st.setString(2, keyword);
			st.setString(3, keyword);

			rs = st.executeQuery();

			// The loader must finish reading here, because the finally block closes rs and st.
			DbRecordLoader.loadBlankScanInfos(rs, scanInfos );
			return true;


		} catch (Exception e) {
			e.printStackTrace();
			message = "新建失败," + e.getMessage();
			LogWriter.saveException(e, "addgoodtasklog.txt");
			return false;
		} finally {
			if (rs != null) {

				try {
					rs.close();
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
		postResult(success);
	}

	protected void postResult(Boolean success) {
		Result result = new Result();
		result.setCode("SQL_BILL_DATA");
		result.setSuccess(success);
		result.setScanInfo(scanInfos);
		result.setMsg(message);
		result.setStatus(status);
		EventBusHolder.getBus().post(result);
	}

	/////////////////////////////////////////////////////////////////
	private String quote(String string) {
		if (string == null) {
			return "null";
		} else {
			// 单引号转义，防止 SQL 注入
			return "'" + string.replace("'", "''") + "'";
		}
	}

	private String intToString(int i) {
		return String.valueOf(i);
	}

}
