package com.jalnevel.sale;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnevel.sale.app.AppConstants;
import com.jalnevel.sale.bean.ScanInfo;
import com.jalnevel.sale.fragment.ScanInfoListFragment;
import com.jalnevel.sale.ui.BaseApplication;
import com.jalnevel.sale.ui.MainActivity;
import com.jalnevel.sale.ui.OtherActivity;
import com.jalnevel.sale.ui.QueryActivity2;
import com.jalnevel.skbrt.R;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Goods import (main screen and other-functions screen) and data export from the query screen. */
@RunWith(RobolectricTestRunner.class)
public class GoodsImportExportTest {

    static final String GOODS = "select BARCODE,ITEM_SUBID,GOODSNAME,SPEC,UNIT,INPRICE,OUTPRICE from GOODS order by BARCODE";

    @Test
    public void mainScreenImportWarnsThenReplacesTheGoodsWithTheTxtArchive() throws Exception {
        exec("insert into GOODS (BARCODE, GOODSNAME) values ('111', '旧货')");
        Activity main = Screens.start(new Intent().setComponent(Screens.component(MainActivity.class)));
        main.findViewById(R.id.tv_import).performClick();
        Dialog missing = ShadowDialog.getLatestDialog();
        missing.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Screens.until(() -> text(missing, cn.pedant.SweetAlert.R.id.content_text).equals("商品档案.txt不存在"));
        assertEquals(Arrays.asList("111|null|旧货|null|null|null|null"), rows(GOODS));
        missing.dismiss();

        write("商品档案.txt", "条码,货号,品名\n6901,A1,可乐,500ml,瓶,2.5,3\n6902,A2,雪碧\n");
        main.findViewById(R.id.tv_import).performClick();
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.overwrite_data), text(warning, cn.pedant.SweetAlert.R.id.content_text));
        warning.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Screens.until(() -> text(warning, cn.pedant.SweetAlert.R.id.title_text).equals(main.getString(R.string.load_data_success)));
        assertEquals(Arrays.asList("6901|A1|可乐|500ml|瓶|2.5|3", "6902|A2|雪碧|null|null|null|null"), rows(GOODS));
    }

    @Test
    public void otherScreenSubmitReadsEachFileTypeAsTheImportRowSays() throws Exception {
        Activity other = Screens.start(new Intent().setComponent(Screens.component(OtherActivity.class)));
        setting("GoodsIn", "FILETYPE", "CSV");
        setting("GoodsIn", "HASTITLE", "N");
        write("商品档案.csv", "\"6903\",B3,芬达\n6904,B4,\"冰红茶\",1L\n");
        assertEquals("商品档案.csv加载成功", submit(other));
        assertEquals(Arrays.asList("6903|B3|芬达|null|null|null|null", "6904|B4|冰红茶|1L|null|null|null"), rows(GOODS));

        setting("GoodsIn", "FILETYPE", "XLS");
        setting("GoodsIn", "HASTITLE", "Y");
        writeXls(new String[][] {{"条码", "货号", "品名"}, {"6905", "C5", "矿泉水"}});
        assertEquals("商品档案.xls加载成功", submit(other));
        assertEquals(Arrays.asList("6905|C5|矿泉水|null|null|null|null"), rows(GOODS));

        setting("GoodsIn", "FILETYPE", "TXT");
        setting("GoodsIn", "SEPARATER", "Tab");
        write("商品档案.txt", "条码\t货号\n6906\tD6\t果汁\n");
        assertEquals("商品档案.txt加载成功", submit(other));
        assertEquals(Arrays.asList("6906|D6|果汁|null|null|null|null"), rows(GOODS));
    }

    @Test
    public void importReportsAFileItCannotOpenAndKeepsShortAndBlankRows() throws Exception {
        Activity other = Screens.start(new Intent().setComponent(Screens.component(OtherActivity.class)));
        assertEquals("商品档案.txt不存在", submit(other));
        File folder = new File(AppConstants.rootPath + "商品档案.txt");
        folder.mkdir();
        assertEquals("商品档案.txt不存在", submit(other));
        folder.delete();

        setting("GoodsIn", "SEPARATER", "|");
        setting("GoodsIn", "SHEET_NO", "");
        write("商品档案.txt", "title\n6906|D6|果汁\n");
        assertEquals("商品档案.txt加载成功", submit(other));
        assertEquals(Arrays.asList("6906|D6|果汁|null|null|null|null"), rows(GOODS));

        setting("GoodsIn", "SEPARATER", "Fixed");
        exec("update FILE_FORMAT set NIMPORT_LEN = 4 where CTYPE = 'Goods'");
        write("商品档案.txt", "title\n6907E7  Cola1L  btl 2.5 3.0 \n69\n");
        assertEquals("商品档案.txt加载成功", submit(other));
        assertEquals(Arrays.asList("69||||||", "6907|E7|Cola|1L|btl|2.5|3"), rows(GOODS));

        setting("GoodsIn", "FILETYPE", "XLS");
        writeXls(new String[][] {{"条码"}, {"6908"}, null, {}, {"6909"}});
        assertEquals("商品档案.xls加载成功", submit(other));
        assertEquals(Arrays.asList("6908|null|null|null|null|null|null", "6909|null|null|null|null|null|null"), rows(GOODS));
        write("商品档案.xls", "PK\u0003\u0004xl/workbook.xml");
        assertEquals("商品档案.xls第1/行出错", submit(other));

        setting("GoodsIn", "FILETYPE", "CSV");
        new File(AppConstants.rootPath + "商品档案.csv").mkdir();
        assertEquals("商品档案.csv不存在", submit(other));
    }

    @Test
    public void queryScreenExportWritesThePageLinesAsTheExportRowsSay() throws Exception {
        exec("update FILE_FORMAT set CFIELD_NAME = 'weight', BEXPORTFLAG = 'Y' where _id = 27");
        lines();
        File file = exportFromUnuploadPage(1);
        assertEquals("单号,条码,货号,品名,规格,单位,数量,价格,操作时间,备注\r\n"
                + "S1,6901,A1,可乐,500ml,瓶,2.0,3.5,2026-01-02 10:00,\r\n"
                + "S1,6902,,雪碧,,,1.0,0.0,2026-01-02 10:01,\r\n",
                new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void exportAndUploadAndExportWriteCsvAndXlsWhenTheExportRowSaysSo() throws Exception {
        setting("EXPORTOut", "FILETYPE", "CSV");
        exec("update FILE_FORMAT set CFIELD_NAME = 'weight', BEXPORTFLAG = 'Y' where _id = 27");
        exec("update FILE_FORMAT set BEXPORTFLAG = 'N' where CTYPE = 'EXPORT' and CFIELD_NAME not in ('barcode', 'goodsname', 'weight')");
        lines();
        File csv = exportFromUnuploadPage(1);
        assertTrue(csv.getName().endsWith(".csv"));
        assertEquals("条码,品名,备注\r\n6901,可乐,\r\n6902,雪碧,\r\n", new String(Files.readAllBytes(csv.toPath()), StandardCharsets.UTF_8));

        setting("EXPORTOut", "FILETYPE", "XLS");
        setting("EXPORTOut", "HASTITLE", "N");
        exec("update SCAN_INFO set GOODSNAME = GOODSNAME || '" + "雪碧".repeat(24) + "' where BARCODE = '6902'");
        BaseApplication.getInstance().getDaoSession().clear();
        csv.delete();
        File xls = exportFromUnuploadPage(2);
        try (HSSFWorkbook book = new HSSFWorkbook(new FileInputStream(xls))) {
            Sheet sheet = book.getSheetAt(0);
            assertEquals(1, sheet.getLastRowNum());
            assertEquals("6902", sheet.getRow(1).getCell(0).getStringCellValue());
            assertEquals("雪碧".repeat(25), sheet.getRow(1).getCell(1).getStringCellValue());
            assertEquals("", sheet.getRow(1).getCell(2).getStringCellValue());
        }
    }

    /** Bill S1 on the unupload page, searched, then Submit and choice 1 "export" or 2 "upload and export", confirmed. */
    static File exportFromUnuploadPage(int choice) {
        ShadowToast.reset();
        QueryActivity2 query = (QueryActivity2) Screens.start(new Intent().setComponent(Screens.component(QueryActivity2.class)).putExtra("querytype", 0));
        ViewPager pager = query.findViewById(R.id.viewpager);
        pager.setCurrentItem(1);
        Screens.idle();
        ScanInfoListFragment page = (ScanInfoListFragment) query.getSupportFragmentManager().getFragments().get(1);
        page.getBarcodeEdit().setText("S1");
        page.getView().findViewById(R.id.btn_search).performClick();
        assertEquals(2, page.scanInfos.size());
        query.findViewById(R.id.btn_submit).performClick();
        Screens.idle();
        org.robolectric.Shadows.shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(choice);
        Screens.idle();
        if (choice == 1) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        } else {
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
        }
        Screens.until(() -> query.getString(R.string.export_success).equals(ShadowToast.getTextOfLatestToast()));
        File[] files = new File(AppConstants.rootPath + query.getString(R.string.app_dir)).listFiles();
        assertEquals(1, files.length);
        return files[0];
    }

    static void lines() {
        line("6901", "A1", "可乐", "500ml", "瓶", 2.0, 3.5, "2026-01-02 10:00");
        line("6902", null, "雪碧", null, null, 1.0, 0.0, "2026-01-02 10:01");
    }

    static void line(String barcode, String itemSubid, String name, String spec, String unit, double qty, double price, String optime) {
        ScanInfo info = new ScanInfo();
        info.setType(13);
        info.setSheet_no("S1");
        info.setBarcode(barcode);
        info.setItem_subid(itemSubid);
        info.setGoodsname(name);
        info.setSpec(spec);
        info.setUnit(unit);
        info.setQty(qty);
        info.setPrice(price);
        info.setOptime(optime);
        BaseApplication.getInstance().getDaoSession().getScanInfoDao().insert(info);
    }

    /** Presses the top bar's submit and returns the message it shows. */
    static String submit(Activity screen) {
        ShadowToast.reset();
        screen.findViewById(R.id.btn_submit).performClick();
        Screens.until(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    static void writeXls(String[][] cells) throws Exception {
        HSSFWorkbook book = new HSSFWorkbook();
        Sheet sheet = book.createSheet();
        for (int r = 0; r < cells.length; r++) {
            Row row = cells[r] == null ? null : sheet.createRow(r);
            for (int c = 0; row != null && c < cells[r].length; c++) {
                row.createCell(c).setCellValue(cells[r][c]);
            }
        }
        try (FileOutputStream out = new FileOutputStream(AppConstants.rootPath + "商品档案.xls")) {
            book.write(out);
        }
    }

    static void setting(String ctype, String name, String value) {
        exec("update FILE_FORMAT set C_FORMAT_STR = '" + value + "' where CTYPE = '" + ctype + "' and CFIELD_NAME = '" + name + "'");
    }

    static void exec(String sql) {
        BaseApplication.getInstance().getDaoSession().getDatabase().execSQL(sql);
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static void write(String name, String text) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(AppConstants.rootPath + name))) {
            out.write(text.getBytes("GBK"));
        }
    }

    static List<String> rows(String sql) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(AppConstants.dbPath, null, SQLiteDatabase.OPEN_READONLY);
        List<String> out = new ArrayList<>();
        Cursor c = db.rawQuery(sql, null);
        while (c.moveToNext()) {
            StringBuilder row = new StringBuilder();
            for (int i = 0; i < c.getColumnCount(); i++) {
                row.append(i > 0 ? "|" : "").append(c.getString(i));
            }
            out.add(row.toString());
        }
        c.close();
        db.close();
        return out;
    }
}
