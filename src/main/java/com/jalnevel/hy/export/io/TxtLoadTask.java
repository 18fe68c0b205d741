/*
 * Runs on a worker thread to load a GBK-encoded text file line by line into the table named
 * codeName. Each line is split with DataImporter's static separator and inserted through
 * insertRow, all inside one transaction. The handler receives message 400 on success, or 500 with
 * the file name and either "missing" or the failing line. Once reading has started, the shared
 * database is closed at the end on both the success and the failure path, so the next import must
 * reopen it through startImport.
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

class TxtLoadTask implements Runnable {
	final DataImporter importer;
	final String path;
	final String file;
	final Handler handler;
	final boolean clean;
	final String codeName;
	/**
	 * 1-based count of the lines read so far, header included; the error message reports it.
	 */
	int lineNumber;

	TxtLoadTask(DataImporter importer, String path, String file,
			Handler handler, boolean cleanImport, String codeName) {
		this.importer = importer;
		this.path = path;
		this.file = file;
		this.handler = handler;
		this.clean = cleanImport;
		this.codeName = codeName;
		lineNumber=0;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(50);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// The path to read comes from path; file is used only in the message text.
		String fileName = path + ".txt";
		// 判断文件是否存在，如果存在执行导入，不存在返消息
		File f = new File(fileName);
		// A missing file reports 500 and clears the importer's running flag before anything is
		// opened.
		if (!f.exists()) {
			Message msg = new Message();
			msg.what = 500;
			msg.obj = file + ".txt" + "不存在";
			handler.sendMessage(msg);
			importer.running = false;
			return;
		}

		InputStreamReader isr = null;
		BufferedReader br = null; // 用于包装InputStreamReader,提高处理性能。因为BufferedReader有缓存的，而InputStreamReader没有。
		try {
			isr = new InputStreamReader(new FileInputStream(fileName),
					"GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 500;
			msg.obj = file + ".txt" + "不存在";
			handler.sendMessage(msg);
			return;
		}
		br = new BufferedReader(isr);
		String line;

		try {
			// 载入数据表
			DataImporter.db.beginTransaction();

			// 如果先清除数据，再导入
			if (clean) {
				if (DataImporter.db != null) {
					DataImporter.db.execSQL("delete from "
							+ codeName);
				}
			}
			int total = 0, fail = 0, success = 0;
			String[] arrayValue = {};

			while ((line = br.readLine()) != null) {
				if (total%100==0){
				}
				total++;
				lineNumber=total;
				// 判断是否有标题
				if (total == 1 && DataImporter.hasHeader) {
					continue;
				}

				arrayValue = DataImporter.splitRecord(DataImporter.separator, line,
						arrayValue);
				int fieldCount = 0;
				if (arrayValue != null) {
					fieldCount = arrayValue.length;
				}
				// Lines that split to nothing, such as empty lines, add to total but to neither
				// success nor fail.
				if (fieldCount > 0) {
					// 读取列数据导入到数据库
					int result = DataImporter.insertRow(codeName, arrayValue,
							fieldCount);
					// Both 1 (no usable column) and 2 (SQL error) count as failures, and neither
					// stops the load.
					if (result > 0) {
						fail++;
					} else {
						success++;
					}
				}
			}
			// 数据库操作结束
			DataImporter.db.setTransactionSuccessful();
			DataImporter.db.endTransaction();
			DataImporter.db.close();

			// 加载消息
			Message msg = Message.obtain();
			msg.what = 400;
			msg.obj = file + ".txt" + "加载成功";
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 500;
			msg.obj = file + ".txt" + "第" + lineNumber + "/行出错";
			handler.sendMessage(msg);
			// A failed load keeps the table as it was and frees the database for the next import.
			if (DataImporter.db.inTransaction()) {
				DataImporter.db.endTransaction();
			}
			DataImporter.db.close();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
	}
}
