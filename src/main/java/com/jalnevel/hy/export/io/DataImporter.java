/*
 * Reads import settings and column configs for importDataCode from a settings table in SQLite,
 * then starts a worker thread that loads a TXT, XLS or CSV file into the table named by that code.
 * startImport must run first: it opens the static db and fills the static tableName, fileType,
 * separator, hasHeader and confList. The static helpers splitRecord and insertRow and the load
 * tasks read that state. Because this state is static, it is shared by every instance and every
 * task thread. Each task commits its rows and reports the result through the handler.
 */
package com.jalnevel.hy.export.io;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import com.jalnevel.hy.export.model.ColumnConfig;
import com.jalnevel.hy.export.db.ColumnMapping;
import com.jalnevel.hy.export.db.DatabaseHelper;

public class DataImporter {
	Handler handler;
	/**
	 * Zero-based index of the workbook sheet XlsLoadTask reads, taken from the SHEET_NO setting.
	 */
	int sheetIndex = 0;
	private static Context appContext;
	static SQLiteDatabase db;
	ColumnMapping columnMapping = new ColumnMapping();

	DatabaseHelper dbHelper;

	/**
	 * Enabled column configs in ascending order-column order. splitRecord uses their count and
	 * widths, and insertRow uses their field names, 1-based indexes and types.
	 */
	private static List<ColumnConfig> confList = new ArrayList<ColumnConfig>();
	private static String tableName;
	private static String fileType;
	/**
	 * One-character field separator. "F" marks fixed-width records.
	 */
	static String separator;
	static boolean hasHeader;
	/**
	 * The load tasks clear this flag when a TXT file is missing or the XLS task is interrupted
	 * during its start delay.
	 */
	boolean running = false;

	public DataImporter() {
	}

	public void startImport(Context ctx, String dbName, int version,
			String formatTable, String exportConfigCode, String importDataCode,
			String dataPath, String fileName, boolean cleanImport,
			Handler handle) throws IOException {
		appContext = ctx;
		tableName = formatTable;
		handler = handle;
		DatabaseHelper.dbName = dbName;
		DatabaseHelper.dbVersion = version;
		dbHelper = new DatabaseHelper(appContext); // 获取数据库连接
		// The database must be open before loadSettings, which queries it and fills the static
		// settings the tasks depend on.
		db = dbHelper.getWritableDatabase();
		// 获取资料导入设置
		loadSettings(importDataCode);

		// If FILETYPE is absent or is not exactly TXT, XLS or CSV, no task starts and the handler
		// receives no message.
		if (fileType.equals("TXT")) {
			try {
				importTxt(importDataCode, dataPath, fileName, cleanImport,
						handle);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (fileType.equals("XLS")) {
			try {
				importXls(importDataCode, dataPath, fileName, cleanImport,
						handle);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (fileType.equals("CSV")) {
			try {
				// CSV always splits on a comma, which overrides any SEPARATER setting.
				separator=",";
				importCsv(importDataCode, dataPath, fileName, cleanImport,
						handle);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void importXls(String importDataCode, String dataPath,
			String fileName, boolean cleanImport, Handler handle) {
		new Thread(new XlsLoadTask(this, dataPath, fileName, cleanImport,
				importDataCode)).start();
	}

	private void importTxt(String importDataCode, String dataPath,
			String fileName, boolean cleanImport, Handler handle) {
		new Thread(new TxtLoadTask(this, dataPath, fileName, handle,
				cleanImport, importDataCode)).start();
	}

	private void importCsv(String importDataCode, String dataPath,
			String fileName, boolean cleanImport, Handler handle) {
		new Thread(new CsvImportTask(this, dataPath, fileName, handle,
				cleanImport, importDataCode)).start();
	}

	/**
	 * Trims the text and wraps it in single quotes, doubling any quotes inside, so "O'Neil "
	 * becomes 'O''Neil'. Null becomes the bare SQL keyword null.
	 */
	public static String quoteSql(String str) {
		if (str == null) {
			return "null";
		} else {
			str = str.trim();
			// 单引号替换成两个
			str = str.replace("'", "''");
			return new StringBuilder().append('\'').append(str).append('\'')
					.toString();
		}
	}

	// 按导入配置把一行数据插入以importDataCode命名的表，返回0成功，1无可插入字段，2出错
	public static int insertRow(String importDataCode, String[] values, int fieldCount) {
		// Builds a literal INSERT statement from the enabled configs whose 1-based index lies
		// within fieldCount. For example, index 2 with values {"a", "\"b\""} takes "\"b\"", strips
		// the quotes and stores 'b'.
		if (values.length == 0) {
			return 1;
		}
		// 设置各个值
		try {
			String fieldNames = "";

			String fieldValue = "";
			int i = 0, j, k = 0;
			String fName, fSource, fType;

			for (i = 0, j = 0; i < confList.size(); i++) {
				ColumnConfig conf = confList.get(i);
				if (conf.getEnabled().toString().equals("Y")) {
					fName = conf.getFieldName().toString();
					// 判断字段位置
					k = 1;
					// If reading the index throws, k stays 1 and the first field is used.
					try {
						k = conf.getIndex();
					} catch (Exception e) {
					}
					// An index past the parsed fields or below 1 skips only that column, not the
					// whole row.
					if ((k - 1) >= fieldCount) {
						continue;
					}
					if ((k - 1) < 0) {
						continue;
					}
					// 字段号从1开始算
					fSource = values[k - 1];
					fSource = fSource.replace("\"", "");
					fSource = fSource.trim();
					fType = conf.getType().toString();
					// Values of type "Y" and all other types are quoted alike, so the column's
					// SQLite affinity decides the stored type. A date such as "x 00:00:00" is
					// stored as 'x'.
					if (fType.equals("Y")) { // 数值
						fSource = quoteSql(fSource);
					} else {
						// 日期需要处理时间值
						if (fType.equals("D") && fSource.length() > 0) {
							fSource = fSource.replace(" 00:00:00", "");
						}
						fSource = quoteSql(fSource);
					}

					// j counts the columns added so far; it drives comma placement and the empty
					// check below.
					if (j > 0) {
						fieldNames = fieldNames + "," + fName;
						fieldValue = fieldValue + "," + fSource;

					} else {
						fieldNames = fName;
						fieldValue = fSource;
					}
					j++;
				}
			}
			// 没有东西要更新则返回
			if (j == 0) {
				return 1;
			}

			String sb = "Insert into " + importDataCode + " (" + fieldNames + ") ";
			String exesql = sb + "values ( " + fieldValue + ")";

			// 直接插入不做更新处理
			if (db != null) {
				db.execSQL(exesql);
			}
		} catch (Exception e) {
			// Any error, including a failed SQL statement, is printed and returns 2, so the caller
			// can count the row as failed.
			System.out.println(e + "  " + e.getMessage());
			e.printStackTrace();
			return 2;
		}
		return 0;
	}

	// charSeparator 为分隔符，'F'表示定长的记录格式
	public static String[] splitRecord(String charSeparator, String record,
			String[] fieldValues) {
		// A null or empty record, or an empty confList, yields null, which the text task treats as
		// zero fields.
		if ((record == null) || (record.length() == 0))
			return null;
		if (confList.size() == 0) {
			return null;
		}
		String[] strs;
		if (charSeparator.equals(String.valueOf('F'))) { // 定长的记录格式
			strs = new String[confList.size()];
			// Bytes come from the platform default charset, so a multi-byte character takes up
			// several bytes of a field's width.
			byte[] bytes = record.getBytes();
			int pos = 0;
			int j = 0;
			for (int i = 0; i < confList.size(); i++) {
				// Widths are byte counts. With widths 3 and 5, "abcdefgh" splits into "abc" and
				// "defgh", a shorter record shortens the last field, and fields past its end are "".
				int len = confList.get(i).getLength();

				// 判断长度
				if (bytes.length >= (pos + len)) {
					strs[j++] = new String(bytes, pos, len);
				} else {
					strs[j++] = bytes.length > pos ? new String(bytes, pos, bytes.length - pos) : "";
				}
				pos += len;
			}
		} else {
			// The separator is taken literally. String.split drops trailing empty fields, which
			// lowers the field count so later columns get skipped.
			strs = record.split(Pattern.quote(charSeparator));
		}
		return strs;
	}

	/**
	 * Maps a SEPARATER setting name to its character. An empty name gives a comma, "Tab" a tab,
	 * "Fixed" the fixed-width marker 'F' and "CR" a carriage return. Any other text gives its
	 * first character, so "|x" gives '|'.
	 */
	public static char separatorChar(String str) {
		char sep;
		if (str.length() < 1) {
			sep = ',';
		} else {
			if (str.equals(",")) { // 逗号
				sep = ',';
			} else if (str.equals(";")) { // 分号
				sep = ';';
			} else if (str.equals("Tab")) { // 制表符
				sep = '\t';
			} else if (str.equals("Fixed")) {
				sep = 'F'; // 0x46代表大写的F，它用来标识数据文件为定长字段的情况。
			} else if (str.equals("CR")) { // 回车符
				sep = (char) 0x0D;
			} else {
				sep = str.charAt(0);
			}
		}
		return sep;

	}

	/**
	 * Reads settings rows whose key column is importDataCode plus "In" and whose flag is "Y"; for
	 * code "ORD" that means rows keyed "ORDIn". It then reads the column configs keyed by the code
	 * itself.
	 */
	private void loadSettings(String importDataCode) {

		// 取当前数据表的列(测试输出)
		Cursor cc = db.rawQuery("select * from " + tableName, new String[] {});
		for (int i = 0; i < cc.getColumnCount(); i++) {
			System.out.println(i + "--" + cc.getColumnName(i));
		}

		// The mapping is bound to this cursor before its column getters are used to build the
		// queries below.
		columnMapping.bind(cc);

		Cursor cs = db.rawQuery("select * from " + tableName + " where "
				+ columnMapping.getKeyColumn() + " =? and "
				+ columnMapping.getFlagColumn() + " =?", new String[] {
				importDataCode + "In", "Y" }); // 读设置
		String name, value;
		// Defaults are reset first, so any setting missing from the table falls back to a comma,
		// no header and an empty file type.
		hasHeader = false;
		separator = ",";
		fileType = "";
		if (cs.moveToFirst()) {
			do {
				name = cs.getString(cs.getColumnIndex(columnMapping
						.getNameColumn()));
				value = cs.getString(cs.getColumnIndex(columnMapping
						.getValueColumn()));
				if (name.equals("FILETYPE")) {
					fileType = value;
				} else if (name.equals("SEPARATER")) {
					separator = String.valueOf(separatorChar(value));
				} else if (name.equals("HASTITLE")) {
					hasHeader = (value.equals("Y")) ? true : false;
				} else if (name.equals("SHEET_NO") && !value.isEmpty()) {
					sheetIndex = Integer.parseInt(value);
				}
			} while (cs.moveToNext());
		}
		Cursor result = db.query(tableName, null, columnMapping.getKeyColumn()
				+ " =? and " + columnMapping.getEnabledColumn() + " =? ",
				new String[] { importDataCode, "Y" }, null, null,
				columnMapping.getOrderColumn() + " asc");
		// The list is cleared before reading, so configs from an earlier import don't carry over.
		confList.clear();
		columnMapping.readConfigs(result, confList);
		for (ColumnConfig conf : confList) {
			System.out.println(conf.getFieldName());
		}
		result.close();
	}
}
