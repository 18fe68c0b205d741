/*
 * Resolves the format table's column names by position rather than by name. bind reads the header
 * of any cursor on the table, each getter returns the name at a fixed index, and readConfigs turns
 * rows into ColumnConfig objects through the same indexes. bind must run first, and the table's
 * column order must not change.
 */
package com.jalnevel.hy.export.db;

import android.database.Cursor;

import java.util.List;

import com.jalnevel.hy.export.model.ColumnConfig;

/**
 * Gives each role of the format table a column, bound from the table's own columns in their
 * order: _id, CTYPE (key: the row's code), NSEQNO, CFIELD_NAME (a setting's name), CDISPLAY_NAME,
 * BDISPLAYFLAG, B_DATA_FLAG, CTITLE, BIMPORTFLAG (flag and enabled), NIMPORTNO (order),
 * NIMPORT_LEN, BEXPORTFLAG, NEXPORTNO, NEXPORT_LEN, BIS_NUMBER, C_CUST_FIELD, C_FORMAT_STR (a
 * setting's value), C_OPERATOR, CREDUCED.
 */
public class ColumnMapping {
	private String[] columns;

	public void bind(Cursor cursor) {
		columns = cursor.getColumnNames();
	}

	public String getKeyColumn() {
		return columns[1];
	}

	public String getNameColumn() {
		return columns[3];
	}

	public String getFlagColumn() {
		return columns[8];
	}

	/**
	 * Same column as getFlagColumn: the import flag also serves as the enabled flag.
	 */
	public String getEnabledColumn() {
		return columns[8];
	}

	public String getOrderColumn() {
		return columns[9];
	}

	public String getExportFlagColumn() {
		return columns[11];
	}

	public String getExportOrderColumn() {
		return columns[12];
	}

	public String getValueColumn() {
		return columns[16];
	}

	/** Adds one ColumnConfig per row of cursor. */
	public void readConfigs(Cursor cursor, List<ColumnConfig> list) {
		while (cursor.moveToNext()) {
			// Argument positions follow the ColumnConfig constructor; index 16 is passed as the
			// format string and index 14 last, as the type.
			list.add(new ColumnConfig(getInt(cursor, 2), getString(cursor, 3), getString(cursor, 4),
					getString(cursor, 7), getString(cursor, 8), getInt(cursor, 9), getInt(cursor, 10),
					getString(cursor, 11), getInt(cursor, 12), getInt(cursor, 13), getString(cursor, 16),
					getString(cursor, 14)));
		}
	}

	private String getString(Cursor cursor, int column) {
		return cursor.getString(cursor.getColumnIndex(columns[column]));
	}

	private Integer getInt(Cursor cursor, int column) {
		int index = cursor.getColumnIndex(columns[column]);
		// A SQL NULL becomes a null Integer rather than a number.
		return cursor.isNull(index) ? null : cursor.getInt(index);
	}
}
