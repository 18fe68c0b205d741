/*
 * Runs on a worker thread to load one sheet of an .xls workbook into the table named codeName.
 * Each row's cells become strings and go through DataImporter.insertRow inside one transaction.
 * The sheet index comes from the importer and the header flag from DataImporter's static state,
 * both set by startImport. Results go through importer.handler: 400 on success, or 500 for a
 * missing file, a missing sheet, or a failure at a 1-based row. The shared database is closed once
 * loading ends after the transaction has begun.
 */
package com.jalnevel.hy.export.io;

import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;

class XlsLoadTask implements Runnable {
	final DataImporter importer;
	final String path;
	final String file;
	final boolean clean;
	final String codeName;

	XlsLoadTask(DataImporter importer, String path, String file,
			boolean cleanImport, String codeName) {
		this.importer = importer;
		this.path = path;
		this.file = file;
		this.clean = cleanImport;
		this.codeName = codeName;
	}

	@Override
	public void run() {
		// Zero-based index of the row being processed; the error message reports it plus one.
		int end = 0;
		try {
			Thread.sleep(50);
			long t0 = System.currentTimeMillis();

			String fileName = path + ".xls";

			// 判断文件是否存在，如果存在执行导入，不存在返消息
			File f = new File(fileName);
			if (!f.exists()) {
				Message msg = new Message();
				msg.what = 500;
				msg.obj = file + ".xls" + "不存在";
				importer.handler.sendMessage(msg);
				return;
			}
			HSSFWorkbook wb = new HSSFWorkbook(new FileInputStream(fileName));
			// 判断sheet
			System.out.println("总数:" + wb.getNumberOfSheets());
			// A sheet index at or past the sheet count reports 500 before any transaction starts.
			if (importer.sheetIndex >= wb.getNumberOfSheets()) {
				Message msg = new Message();
				msg.what = 500;
				msg.obj = file + ".xls" + "工作表" + importer.sheetIndex + " 不存在";
				importer.handler.sendMessage(msg);
				return;
			}

			HSSFSheet hssfsheet = wb.getSheetAt(importer.sheetIndex);

			// 载入数据表
			DataImporter.db.beginTransaction();

			// 如果先清除数据，再导入
			if (clean) {
				if (DataImporter.db != null) {
					DataImporter.db.execSQL("delete from "
							+ codeName);
				}
			}
			// getLastRowNum is zero-based, so adding 1 gives a count that includes gaps; rows 0 to
			// 9 give 10.
			int rowcounts = hssfsheet.getLastRowNum() + 1;
			Log.e("FileUtils", "行数：" + rowcounts);
			for (int rowindex = 0; rowindex < rowcounts; rowindex++) {
				end = rowindex;

				Row hssfrow = hssfsheet.getRow(rowindex);
				if (rowindex == 251) {
					System.out.println("251");
				}
				// 判断是否有标题
				if (rowindex == 0 && DataImporter.hasHeader) {
					continue;
				}
				// A missing row, or one without cells (last cell number -1), is skipped like an
				// empty text line.
				if (hssfrow == null || hssfrow.getLastCellNum() < 0) {
					continue;
				}

				// getLastCellNum is one past the last cell index, so with cells only in columns A
				// and C it gives 3 and column B becomes "".
				short colcounts = hssfrow.getLastCellNum();
				String[] arrayValue = new String[colcounts];
				for (short colindex = 0; colindex < colcounts; colindex++) {
					Cell hssfcell = hssfrow.getCell(colindex);
					if (hssfcell == null) {
						arrayValue[colindex] = "";
					} else {
						arrayValue[colindex] = hssfcell.toString().trim();
					}
				}
				// 读取列数据导入到数据库
				DataImporter.insertRow(codeName, arrayValue, arrayValue.length);
			}
			// 数据库操作结束
			DataImporter.db.setTransactionSuccessful();
			DataImporter.db.endTransaction();
			DataImporter.db.close();

			// 加载消息
			Message msg = Message.obtain();
			msg.what = 400;
			msg.obj = file + ".xls" + "加载成功";
			importer.handler.sendMessage(msg);
		} catch (InterruptedException e) {
			importer.running = false;
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = 500;
			msg.obj = file + ".xls" + "第" + (end+1) + "/行出错";
			importer.handler.sendMessage(msg);
			// A failed load keeps the table as it was and frees the database for the next import.
			if (DataImporter.db.inTransaction()) {
				DataImporter.db.endTransaction();
			}
			DataImporter.db.close();
		}

	}
}
