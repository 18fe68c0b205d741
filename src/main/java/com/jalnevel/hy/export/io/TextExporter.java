/*
 * Exports a list of objects as text lines to path + ".txt", one line per item, reading each
 * column's field by reflection. mode is either "Fixed", which pads every value to a byte width, or
 * a separator string put after each value. The header is written first and overwrites the file;
 * rows are then appended, and the handler gets handlerId once after all rows.
 */
package com.jalnevel.hy.export.io;

import android.os.Handler;

import java.lang.reflect.Field;
import java.util.List;

import com.jalnevel.hy.export.model.ColumnConfig;

public class TextExporter {
	public static <T> boolean exportTable(String mode, List<ColumnConfig> cols,
			List<T> data, String exportTitle, String path, Handler handler,
			int handlerId) throws IllegalAccessException {
		
		if (path.isEmpty()) {
			return false;
		}

		path += ".txt";
		if (exportTitle.equals("Y")) {
			// Without a title row nothing truncates the file, so rows are appended to whatever it
			// already holds.
			writeHeader(cols, mode, path);
		}

		boolean written = false;

		if (data != null) {
			for (T item : data) {
				StringBuilder line = new StringBuilder();
				for (ColumnConfig col : cols) {
					
					// A width of 0 defaults to 20 bytes; width only matters in "Fixed" mode.
					int width = col.getWidth() == 0 ? 20 : col.getWidth();

					String value = col.getFieldName();
					String format = col.getFormat().toString();

					Field f = ReflectUtils.findField(value, item.getClass());
					Object rawValue = f == null ? "" : ReflectUtils.getFieldValue(f.getName(), item);
					value = rawValue.toString();

					// "D" columns go through StringUtils date formatting and "Y" columns through
					// NumberFormatter; a non-numeric "Y" value makes parseDouble throw out of
					// exportTable.
					if (col.getType().equals("D")) {
						format = col.getFormat();
						if ((!format.isEmpty()) && (!value.isEmpty())) {
							value = StringUtils.format(
									StringUtils.normalize(value), format);
							if (value == "") {
								value = rawValue.toString();
							}
						}
					} else if (col.getType().equals("Y")) {
						format = col.getFormat();
						if ((!format.isEmpty()) && (!value.isEmpty())) {
							value = NumberFormatter.format(format,Double.parseDouble(value));
							if (value == "") {
								value = rawValue.toString();
							}
						}
					}

					try {
						if (value == null) {
							value = "";
						}
						line = appendColumn(mode, line, value, width);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				// For separator modes the last character is dropped before the line ending, e.g.
				// with ",": "a,b," becomes "a,b\r\n".
				if ((!mode.equals("\r\n")) && (!mode.equals("Fixed"))) {
					line = line.deleteCharAt(line.length() - 1).append("\r\n");
				}
				if (mode.equals("Fixed")) {
					line = line.append("\r\n");
				}
				// Returns the result of the last row's write only.
				written = FileUtils.writeText(path, line.toString(), true);
			}
			handler.sendEmptyMessage(handlerId);
		}
		return written;
	}

	private static StringBuilder appendColumn(String mode, StringBuilder line,
			String value, int width) {
		if (mode.equals("Fixed")) {
			line = line.append(padToBytes(value, width));
		} else {
			line = line.append(value + mode);
		}
		return line;
	}

	private static void writeHeader(List<ColumnConfig> cols, String mode,
			String pathname) {
		StringBuilder head = new StringBuilder();
		for (ColumnConfig col : cols) {
			int width = col.getWidth() == 0 ? 20 : col.getWidth();
			head = appendColumn(mode, head, col.getTitle(), width);
		}
		if (!mode.equals("Fixed")) {
			head = head.deleteCharAt(head.length() - 1);
		}
		head.append("\r\n");
		FileUtils.writeFile(pathname, head.toString());
	}
	
	/**
	 * Appends one space per call until the default-charset byte length reaches length, then cuts
	 * to exactly length bytes, e.g. ("ab", 5) gives "ab   ".
	 */
	public static String padToBytes(String text, int length) {
		byte[] bytes = text.getBytes();
		return bytes.length >= length ? new String(bytes,
				0, length) : padToBytes(text + " ", length);
	}
}
