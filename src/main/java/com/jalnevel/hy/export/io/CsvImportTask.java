/*
 * Imports one CSV file into a database table on a worker thread, using the database, separator,
 * header flag and running flag held by the owning DataImporter. After a 50 ms pause, run opens the
 * file as GBK and begins a transaction on owner.db. It optionally empties the table, then splits
 * each line with DataImporter.splitRecord and hands the fields to DataImporter.insertRow. On
 * success the transaction is committed and the database closed before the handler is told.
 */
package com.jalnevel.hy.export.io;

import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/**
 * Reads baseName + ".csv" as GBK text into tableName inside one transaction. The outcome goes to
 * the handler as what 400 on success, or 500 when the file is absent or cannot be opened or a line
 * throws.
 */
class CsvImportTask implements Runnable {
	final String baseName;
	final String displayName;
	final Handler handler;
	final boolean replaceExisting;
	final String tableName;
	/**
	 * 1-based number of the line being processed, kept in a field so the catch block can name the
	 * failing line; it stays 0 if the failure comes before any line is read.
	 */
	int lineNumber;

	final DataImporter owner;

	CsvImportTask(DataImporter owner, String baseName,String displayName, Handler handler,
			boolean replaceExisting, String tableName) {
		this.owner = owner;
		this.baseName = baseName;
		this.displayName = displayName;
		this.handler = handler;
		this.replaceExisting = replaceExisting;
		this.tableName = tableName;
		this.lineNumber = 0;
	}

	@Override
	public void run() {
		try {
			// An interruption during the pause is only logged, and the import goes on.
			Thread.sleep(50L);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		String csvPathname = baseName + ".csv";
		File csv = new File(csvPathname);
		if (!csv.exists()) {
			Message m = new Message();
			m.what = 500;
			m.obj = (this.displayName + ".csv不存在");
			this.handler.sendMessage(m);
			owner.running = false;
		} else {
			InputStreamReader streamReader = null;
			try {
				streamReader = new InputStreamReader(new FileInputStream(
						csvPathname), "GBK");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Message m = new Message();
				m.what = 500;
				m.obj = (this.displayName + ".csv不存在");
				this.handler.sendMessage(m);
				return;
			}
			BufferedReader reader = new BufferedReader(streamReader);
			try {
				// The transaction is opened before the optional delete, so the delete and every
				// insert are committed together, or ended together without
				// setTransactionSuccessful.
				owner.db.beginTransaction();

				int inserted = 0;
				int ignored = 0;
				int row = 0;

				// The same array is passed back into splitRecord on every line, so it may be
				// reused rather than reallocated.
				String[] fields = {};
				if ((this.replaceExisting) && (owner.db != null)) {
					owner.db.execSQL("delete from " + this.tableName);
				}
				String line;
				while ((line = reader.readLine()) != null) {
					if (row++ % 100 == 0) {
					}
					this.lineNumber = row;
					// Only the very first line can be skipped as a header.
					if (this.lineNumber == 1) {
						if (owner.hasHeader) {
							continue;
						}
					}
					fields = DataImporter.splitRecord(owner.separator, line,fields);

					// A null or empty split skips the line without counting it as inserted or
					// ignored.
					int fieldCount = fields == null ? 0 : fields.length;
					if (fieldCount > 0) {
						if (DataImporter.insertRow(this.tableName, fields,fieldCount) > 0) {
							inserted++;
						} else {
							ignored++;
						}
					}
				}
				// The commit and close happen before code 400 is sent, so the handler hears of
				// success only after the data are stored.
				owner.db.setTransactionSuccessful();
				owner.db.endTransaction();
				owner.db.close();
				Message m = Message.obtain();
				m.what = 400;
				m.obj = (this.displayName + ".csv加载成功");
				this.handler.sendMessage(m);
			} catch (Exception e) {
				e.printStackTrace();
				Message m = new Message();
				m.what = 500;
				// Embeds the line reached, e.g. a failure on the third line reports 3.
				m.obj = (this.displayName + ".csv第" + this.lineNumber + "/行出错");
				this.handler.sendMessage(m);
				// A failed load keeps the table as it was and frees the database for the next import.
				if (owner.db.inTransaction()) {
					owner.db.endTransaction();
				}
				owner.db.close();
			} finally {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
