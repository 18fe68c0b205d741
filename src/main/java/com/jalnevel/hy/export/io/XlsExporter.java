/*
 * Writes a list of objects to an .xls workbook with a single sheet, one row per object and one
 * column per ColumnConfig. Each cell holds the string form of the field read from the object by
 * reflection. A bold, centred header row comes first when hasHead is "Y". Unlike the CSV export,
 * the type and format settings are not applied here. After the file is written it sends next
 * through the handler and returns true; an exception while building or writing the workbook is
 * printed and false is returned.
 */
package com.jalnevel.hy.export.io;

import android.os.Handler;

import java.io.FileOutputStream;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;

import com.jalnevel.hy.export.model.ColumnConfig;

public class XlsExporter {
	
	/**
	 * 数据导出
	 * @param columnConfig 导出配制文件
	 * @param list 数据集合
	 * @param hasHead Y:有表头，N:无表头
	 * @param fileName 导出带全路径文件全
	 * @return 导出成功返回true
	 */
	
	public static <E> Boolean exportXls(List<ColumnConfig> columnConfig, List<E> list,
			String hasHead, String fileName, Handler handler, int next) {
		boolean isSucess=false;
		String filePath=null;
		// An empty name returns false before any workbook is built.
		if (fileName.isEmpty()){
			return isSucess;
		}else{
			filePath=fileName+".xls";
		}	
		try{  
			HSSFWorkbook wwb; 
            HSSFSheet ws;             //建立新HSSFWorkbook对象  
            wwb = new HSSFWorkbook();  
            // 建立新的sheet对象（excel的表单）  
            ws = wwb.createSheet("导出数据");  
            // 在sheet里创建第一行，参数为行索引(excel的行)，可以是0～65535之间的任何一个  
            HSSFRow row1 = ws.createRow(0);  
            //新建样式，表头样式   
            HSSFCellStyle style= wwb.createCellStyle();
            //新建字体样式  
            Font font = wwb.createFont();  
            font.setFontHeightInPoints((short) 10);  
            font.setBold(true);  
            font.setColor(HSSFColor.HSSFColorPredefined.DARK_TEAL.getIndex());  
            //设置标题单元格样式  
            style.setFillBackgroundColor(HSSFColor.HSSFColorPredefined.GREY_25_PERCENT.getIndex());  
            style.setAlignment(HorizontalAlignment.CENTER);  
            style.setFont(font);  
            //设置行高  
            row1.setHeightInPoints(26); 
            
            //单元格样式  
            HSSFCellStyle textStyle = wwb.createCellStyle();  
            int i=0,j=0;
            // Only the exact string "Y" writes the titles. Any other value leaves row 0 without
            // header cells.
            if (hasHead.equals("Y")){
            	//设置表头
	            for (ColumnConfig config : columnConfig) {
	            	String title=config.getTitle();
	            	HSSFCell cell = row1.createCell(i++);  
	                cell.setCellValue(title);  
	                cell.setCellStyle(style); 
				}
            }
            // Data starts at row 1 after a header, or otherwise at row 0, the same index as the
            // header row created above.
            j=(hasHead.equals("Y"))?1:0;
            //设置数据行
            if(list != null && list.size() > 0){
          		for (E obj : list) {
          			StringBuilder builder=new StringBuilder();
        			HSSFRow row = ws.createRow(j++);
        			i=0;
        			for (ColumnConfig config : columnConfig) {
        				String value=ReflectUtils.getFieldValue(config.getFieldName(),obj).toString();
		                HSSFCell cell = row.createCell(i);  
		                cell.setCellValue(value);  
		                cell.setCellStyle(textStyle);
		                // The width is set again for every row, so the last row's value decides
		                // it. Example: "abc" is 3 bytes, and (3+2)*2*256 = 2560, in units of 1/256
		                // of a character, at most the 255 characters a column can be.
		                ws.setColumnWidth(i++, Math.min((value.getBytes().length +2) *2* 256, 255*256));
        			}
        		}
            }
            
            
            // Parent directories are created before the stream opens, so a nested output path can
            // be written.
            FileUtils.createParentDirs(filePath);
            FileOutputStream fos=new FileOutputStream(filePath);  
            wwb.write(fos);
            fos.close();
            isSucess=true;
            handler.sendEmptyMessage(next);
            return true;   
        }catch(Exception e){ 
        	  e.printStackTrace();
        	  return isSucess;
        }finally{
				
        }
            
	}
}
