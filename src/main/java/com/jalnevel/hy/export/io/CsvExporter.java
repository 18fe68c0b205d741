/*
 * Writes a list of objects to a CSV file named fileName plus ".csv", with one row per object and
 * one column per ColumnConfig. Each value is read from the object by reflection using the config's
 * field name. Columns of type "D" are reformatted as dates and columns of type "Y" as numbers when
 * both a format and a value are present. On success it sends an empty message with code next
 * through the handler and returns true; an exception while writing is printed and false is
 * returned.
 */
package com.jalnevel.hy.export.io;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;

import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVPrinter;

import com.jalnevel.hy.export.model.ColumnConfig;

public class CsvExporter {
	
	/**
	 * 数据导出
	 * @param columnConfig 导出配制文件
	 * @param list 数据集合
	 * @param hasHead Y:有表头，N:无表头
	 * @param fileName 导出带全路径文件全
	 * @return 导出成功返回true
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	@SuppressLint("NewApi")
	public static <E> boolean exportCsv(List<ColumnConfig> columnConfig, List<E> list,
										String hasHead, String fileName, Handler handler, int next) {
		boolean isSucess=false;
		String filePath=null;
		// An empty name returns false before any directory or file is created.
		if (fileName.isEmpty()){
			return isSucess;
		}else{
			filePath=fileName+".csv";
		}
		
		String[] headers = new String[columnConfig.size()];
		
		int i=0;
		for (ColumnConfig config : columnConfig) {
			headers[i++]=config.getTitle();
		}
		// Only the exact string "N" drops the header. Any other value, including "n", keeps the
		// titles. With null headers, CSVFormat writes no header row.
		if(hasHead.equals("N")){
			headers=null;
		}
		//初始化csv
        CSVFormat csvFileFormat = CSVFormat.DEFAULT.withHeader(headers);
        
        FileUtils.createParentDirs(filePath);
        // Try-with-resources closes the printer before the writer, so buffered records are flushed
        // before the file closes.
        try (
        		FileWriter fileWriter=new FileWriter(filePath);
        		CSVPrinter csvPrinter = new CSVPrinter(fileWriter, csvFileFormat);) {
        	if(list != null && list.size() > 0){
        		for (E obj : list) {
        			List<String> record = new ArrayList<String>();
        			for (ColumnConfig config : columnConfig) {
        				String fieldExp=config.getFieldName();
        				String format=config.getFormat().toString();
        				String value=ReflectUtils.getFieldValue(fieldExp,obj).toString();
        				if (config.getType().equals("D")){
        					// An empty format or value leaves the text unchanged. If formatting
        					// yields an empty result, the raw value is kept.
        					if (!format.isEmpty() && !value.isEmpty() ){
        						String dt=StringUtils.formatDate(StringUtils.toDate(value),format);
        						value=(dt=="")?value:dt;
        					}
        				}else if (config.getType().equals("Y")){
        					if (!format.isEmpty() && !value.isEmpty() ){
        						String amt=NumberFormatter.format(format,Double.parseDouble(value));
    							value=(amt=="")?value:amt;
        					}
        				}
        				record.add(value);
					}
        			csvPrinter.printRecord(record);
        		}
             }
        	// Success also holds for a null or empty list, which leaves a file with only the
        	// header row, or an empty file.
        	isSucess=true;
        	handler.sendEmptyMessage(next);
		}
		catch(Exception e) {
			e.printStackTrace();
		}finally{
			
		}
			
		return isSucess;
	}
}
