package com.jalnevel.hy.export.io;

import android.os.Handler;

import java.lang.reflect.Field;
import java.util.List;

import com.jalnevel.hy.export.model.ColumnConfig;

public class TextExporter {
	/**
	 * mode is either "Fixed" for padded columns or a separator added after every value. Returns
	 * the result of the last row write, and false when data is null or empty. The handler is
	 * notified once, after all rows.
	 */
	public static <T> boolean exportTable(String mode, List<ColumnConfig> cols,
			List<T> data, String exportTitle, String path, Handler handler,
			int handlerId) throws IllegalAccessException {
		
		if (path.isEmpty()) {
			return false;
		}

		path += ".txt";
		if (exportTitle.equals("Y")) {
			// The header is written without append, so it replaces any earlier file. Without a
			// title, rows are appended to whatever the file already holds.
			writeHeader(cols, mode, path);
		}

		boolean running = false;

		if (data != null) {
			for (T item : data) {
				StringBuilder cur = new StringBuilder();
				for (ColumnConfig col : cols) {
					
					// Width 0 means 20 bytes, matching the header.
					int wid = col.getWidth() == 0 ? 20 : col.getWidth();

					String col_d = col.getFieldName();
					String col_o = col.getFormat().toString();

					Field f = ReflectUtils.findField(col_d, item.getClass());
					Object tmp = f == null ? "" : ReflectUtils.getFieldValue(f.getName(), item);
					col_d = tmp.toString();

					if (col.getType().equals("D")) {
						col_o = col.getFormat();
						if ((!col_o.isEmpty()) && (!col_d.isEmpty())) {
							col_d = StringUtils.format(
									StringUtils.normalize(col_d), col_o);
							if (col_d == "") {
								col_d = tmp.toString();
							}
						}
					} else if (col.getType().equals("Y")) {
						col_o = col.getFormat();
						if ((!col_o.isEmpty()) && (!col_d.isEmpty())) {
							col_d = NumberFormatter.format(col_o,Double.parseDouble(col_d));
							if (col_d == "") {
								col_d = tmp.toString();
							}
						}
					}

					try {
						if (col_d == null) {
							col_d = "";
						}
						cur = appendColumn(mode, cur, col_d, wid);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				// Swaps the trailing one-character separator for a line break. In mode "\r\n"
				// every value already ends with a line break, so nothing is added.
				if ((!mode.equals("\r\n")) && (!mode.equals("Fixed"))) {
					cur = cur.deleteCharAt(cur.length() - 1).append("\r\n");
				}
				if (mode.equals("Fixed")) {
					cur = cur.append("\r\n");
				}
				running = FileUtils.writeText(path, cur.toString(), true);
			}
			handler.sendEmptyMessage(handlerId);
		}
		return running;
	}

	private static StringBuilder appendColumn(String mode, StringBuilder cur,
			String col_d, int wid) {
		if (mode.equals("Fixed")) {
			cur = cur.append(padToBytes(col_d, wid));
		} else {
			cur = cur.append(col_d + mode);
		}
		return cur;
	}

	private static void writeHeader(List<ColumnConfig> cols, String mode,
			String pathname) {
		StringBuilder head = new StringBuilder();
		for (ColumnConfig col : cols) {
			int wid = col.getWidth() == 0 ? 20 : col.getWidth();
			head = appendColumn(mode, head, col.getTitle(), wid);
		}
		if (!mode.equals("Fixed")) {
			head = head.deleteCharAt(head.length() - 1);
		}
		head.append("\r\n");
		FileUtils.writeFile(pathname, head.toString());
	}
	
	/**
	 * Pads with spaces until the default-charset encoding reaches length bytes, then keeps exactly
	 * length bytes. For example, "ab" with length 4 gives "ab  ".
	 */
	public static String padToBytes(String text, int length) {
		byte[] bytes = text.getBytes();
		return bytes.length >= length ? new String(bytes,
				0, length) : padToBytes(text + " ", length);
	}
}
