/*
 * Deletes rows from t_QR_ScanInfo on a background thread when their bill number, barcode or selfid
 * matches a keyword, optionally for one type only. It then posts an SQL_DELETE_DATA Result on the
 * event bus from onPostExecute. The keyword is escaped for LIKE, so its characters match literally
 * and the whole column value must match it.
 */
package com.jalnevel.sale.task;

import android.os.AsyncTask;

import com.jalnevel.sale.bean.Result;
import com.jalnevel.sale.event.EventBusHolder;
import com.jalnevel.sale.util.LogWriter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class BillDeleteTask extends  AsyncTask<Void,Void,Boolean>{

	private int status;
	/**
	 * Sent as the Result message, and replaced by the exception text only when the delete throws.
	 */
	private String message = "操作失败";

	/**
	 * A value of zero or more adds a type filter. Any negative value deletes across all types.
	 */
	protected int    type = 1;  //单据类型
	protected String keyword = "";
	private final Connection connection;


	public BillDeleteTask(Connection connection,int type, String keyword){
		this.connection = connection;
		this.type = type;
		this.keyword = keyword;
	}

	@Override
	protected Boolean doInBackground(Void... arg0) {

		PreparedStatement st = null;
		ResultSet rs = null;

		try {

			// With no open connection, a failed SQL_SUCCESS result is posted here. onPostExecute
			// then posts the SQL_DELETE_DATA failure as well.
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

			if(type >= 0 ){
				typeWhere =	"  and  type=" + intToString(type);
				sql += "delete FROM t_QR_ScanInfo where 1=1  " + typeWhere ;
			}
			else {
				sql += "delete FROM t_QR_ScanInfo where 1=1 ";
			}

			// All three placeholders receive the same escaped keyword, and '!' is the escape
			// character that escapeLike writes.
			sql += " and  (billno like ? escape '!' or Barcode like ? escape '!' or selfid like ? escape '!')";

			st = connection.prepareStatement(sql);
			String pattern = escapeLike(keyword);
			st.setString(1, pattern);
			st.setString(2, pattern);
			st.setString(3, pattern);

			st.execute();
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
		result.setCode("SQL_DELETE_DATA");
		result.setSuccess(success);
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

	/**
	 * Prefixes each LIKE wildcard with the '!' escape. '!' is doubled first so that the escapes
	 * added afterwards are not doubled again, e.g. a_b%! becomes a!_b!%!!. A null keyword stays
	 * null.
	 */
	private String escapeLike(String string) {
		if (string == null) {
			return null;
		}
		return string.replace("!", "!!").replace("%", "!%").replace("_", "!_").replace("[", "![");
	}

	private String intToString(int i) {
		return String.valueOf(i);
	}

}
