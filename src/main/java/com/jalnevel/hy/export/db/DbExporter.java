/*
 * Exports a list of rows to a file, driven by settings in a format table. export reads the table's
 * header to bind ColumnMapping, then the settings rows keyed by configCode plus "Out", then the
 * column rows keyed by configCode in export order. It then closes the database and hands the
 * columns and the list to the CSV, XLS or text exporter.
 */
package com.jalnevel.hy.export.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.jalnevel.hy.export.io.CsvExporter;
import com.jalnevel.hy.export.io.TextExporter;
import com.jalnevel.hy.export.io.XlsExporter;
import com.jalnevel.hy.export.model.ColumnConfig;

/**
 * Writes a list to a file as the format table says: the settings rows under configCode plus
 * "Out" (FILETYPE TXT, CSV or XLS; SEPARATER; HASTITLE) and the enabled column rows under
 * configCode in export order.
 */
public class DbExporter {

	public <E> boolean export(Context ctx, String dbName, int version, String table, String configCode,
			String path, List<E> list, Handler handler, int what) throws IOException {
		// These static fields feed the DatabaseHelper constructor on the next line, so they must
		// be set before it runs, and they stay changed for later helpers.
		DatabaseHelper.dbName = dbName;
		DatabaseHelper.dbVersion = version;
		SQLiteDatabase db = new DatabaseHelper(ctx).getWritableDatabase();
		ColumnMapping mapping = new ColumnMapping();
		// Only the header is needed here; the cursor is closed once ColumnMapping holds the names.
		Cursor cursor = db.rawQuery("select * from " + table, new String[] {});
		mapping.bind(cursor);
		cursor.close();

		// Defaults: no file type means the text exporter with a comma separator and no title row.
		String fileType = "";
		String separator = ",";
		String hasTitle = "N";
		// Rows are filtered on the export flag being "Y", so a settings row with its flag off is
		// ignored and its default stays.
		cursor = db.query(table, null, mapping.getKeyColumn() + " =? and " + mapping.getExportFlagColumn() + " =?",
				new String[] { configCode + "Out", "Y" }, null, null, null);
		while (cursor.moveToNext()) {
			String name = cursor.getString(cursor.getColumnIndex(mapping.getNameColumn()));
			String value = cursor.getString(cursor.getColumnIndex(mapping.getValueColumn()));
			if (name.equals("FILETYPE")) {
				fileType = value;
			} else if (name.equals("SEPARATER")) {
				separator = value;
			} else if (name.equals("HASTITLE")) {
				hasTitle = value;
			}
		}
		cursor.close();

		List<ColumnConfig> cols = new ArrayList<ColumnConfig>();
		cursor = db.query(table, null, mapping.getKeyColumn() + " =? and " + mapping.getExportFlagColumn() + " =?",
				new String[] { configCode, "Y" }, null, null, mapping.getExportOrderColumn() + " asc");
		mapping.readConfigs(cursor, cols);
		cursor.close();
		db.close();

		if (fileType.equals("CSV")) {
			return CsvExporter.exportCsv(cols, list, hasTitle, path, handler, what);
		} else if (fileType.equals("XLS")) {
			return XlsExporter.exportXls(cols, list, hasTitle, path, handler, what);
		}
		try {
			// Any file type other than CSV or XLS, including an empty one, falls through to the
			// text exporter; its IllegalAccessException is rethrown wrapped in an IOException.
			return TextExporter.exportTable(mode(separator), cols, list, hasTitle, path, handler, what);
		} catch (IllegalAccessException e) {
			throw new IOException(e);
		}
	}

	/** The text mode for a SEPARATER setting: "Fixed" for fixed width, else the separator itself. */
	private static String mode(String separator) {
		if (separator.equals("Fixed")) {
			return "Fixed";
		} else if (separator.equals("Tab")) {
			return "\t";
		} else if (separator.equals("CR")) {
			return "\r\n";
		}
		// Example: "Tab" gives a tab character, "|" stays "|", and an empty setting gives a comma.
		return separator.isEmpty() ? "," : separator;
	}
}
