/*
 * Robolectric tests of the bill query, bill list, upload and delete screens. Each test seeds local
 * scan lines through the app's DAO and server rows through ShopDatabase with SQL, then opens
 * screens through start and drives them with clicks, keys, broadcasts and dialog answers. The
 * checks cover the rows a list shows, the local rows and the server tables. Every screen a test
 * starts is recorded and torn down afterwards, and background tasks are held until the screen has
 * started. Screens.idle and Screens.until let the main looper and background work catch up before
 * each check.
 */
package com.jalnevel.sale;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnevel.mylibrary.ScanEvent;
import com.jalnevel.sale.bean.Bills;
import com.jalnevel.sale.bean.ScanInfo;
import com.jalnevel.sale.dao.ScanInfoDao;
import com.jalnevel.sale.ui.BaseApplication;
import com.jalnevel.sale.ui.BillListActivity;
import com.jalnevel.sale.ui.QueryActivity;
import com.jalnevel.sale.ui.QueryActivity2;
import com.jalnevel.sale.ui.QueryBillActivity;
import com.jalnevel.sale.ui.SourceBillListActivity;
import com.jalnevel.skbrt.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bill query, bill lists, upload and delete, against the MariaDB stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BillQueryTest {

    /**
     * Column list for seeding server scan lines; each test appends its own value tuples.
     */
    static final String SERVER_LINE = "insert into t_QR_ScanInfo(DataType, Billno, barcode, selfID, qty, price, Optime) values ";

    ScanInfoDao dao() {
        // Fetched from the app's current session on every call.
        return BaseApplication.getInstance().getDaoSession().getScanInfoDao();
    }

    /** A local scan line as the scanning screens store it. */
    ScanInfo line(String sheet, String barcode, String item, int status) {
        // Fixed type 0, qty 2.0, price 3.5 and branch 01 let the upload checks expect those
        // values. Status 0 lines are listed as not uploaded and status 1 lines as uploaded.
        ScanInfo info = new ScanInfo();
        info.setType(0);
        info.setSheet_no(sheet);
        info.setBarcode(barcode);
        info.setItem_subid(item);
        info.setQty(2.0);
        info.setPrice(3.5);
        info.setOptime("2026-12-15 10:00:00");
        info.setBranch_no_in("01");
        info.setInsertStatus(status);
        dao().insert(info);
        return info;
    }

    /** Screens this test opened; each is closed after the test, so none still listens on the bus. */
    final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        // Each controller is paused, stopped and destroyed in the order the screens were opened.
        for (ActivityController<? extends Activity> screen : opened) {
            screen.pause().stop().destroy();
        }
    }

    /**
     * Background tasks a screen starts while it opens are held until it has started: on the device
     * onStart (where a screen's listener joins the bus) runs before any task can post back, while
     * Robolectric lets the main looper deliver between onCreate and onStart.
     */
    static class Held implements Executor {
        final ExecutorService pool = Executors.newCachedThreadPool();
        List<Runnable> queue = new ArrayList<>();

        @Override
        public synchronized void execute(Runnable task) {
            // queue is non-null until release; tasks arriving before then wait, later ones go
            // straight to the pool.
            if (queue != null) {
                queue.add(task);
            } else {
                pool.execute(task);
            }
        }

        synchronized void release() {
            // Held tasks are handed to the pool in the order they were submitted, though the pool
            // may run them side by side.
            queue.forEach(pool::execute);
            queue = null;
        }
    }

    Activity start(Intent intent) {
        try {
            Held held = new Held();
            // A new Held per screen, so each screen's startup tasks wait only for that screen.
            ShadowPausedAsyncTask.overrideExecutor(held);
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            opened.add(screen);
            held.release();
            Screens.idle();
            return screen.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    Activity open(Class<? extends Activity> screen, String... extras) {
        Intent intent = new Intent().setComponent(Screens.component(screen));
        // extras alternate name and value; querytype is put as an int, every other extra as a
        // string.
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i].equals("querytype")) {
                intent.putExtra(extras[i], Integer.parseInt(extras[i + 1]));
            } else {
                intent.putExtra(extras[i], extras[i + 1]);
            }
        }
        return start(intent);
    }

    /** The barcodes (or, for bill lists, sheet numbers) of the rows a list shows. */
    static List<String> shown(Activity screen, int listId) {
        ListView list = screen.findViewById(listId);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ScanInfo info = (ScanInfo) list.getAdapter().getItem(i);
            // The item is cast to ScanInfo. Bill-list screens using lv_data yield the sheet
            // number, while other screens yield the barcode.
            rows.add(listId == R.id.lv_data ? info.getSheet_no() : info.getBarcode());
        }
        return rows;
    }

    static List<String> rows(Activity screen) {
        return shown(screen, R.id.lv_scaninfo);
    }

    static void search(Activity screen, String text, int button) {
        ((EditText) screen.findViewById(R.id.et_search_barcode)).setText(text);
        screen.findViewById(button).performClick();
        Screens.idle();
    }

    static void key(Activity screen, int code) {
        // Calls onKeyDown directly, without key dispatch or a focused view.
        screen.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        Screens.idle();
    }

    /** Clicks the left (sure) or right button of the app's latest message dialog. */
    static void answer(boolean sure) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(sure ? R.id.btn_left : R.id.btn_right).performClick();
        Screens.idle();
    }

    static View withText(View view, String text) {
        // Depth-first search that returns the first TextView (buttons included) whose text equals
        // the given text, or null.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static Intent pick(Activity list, int position) {
        ListView view = list.findViewById(R.id.lv_data);
        // Clicks the row at position; using the child index as the row holds only while the list
        // is scrolled to the top. The picked screen must be finishing with RESULT_OK, and its
        // result intent is returned.
        view.performItemClick(view.getChildAt(position), position, position);
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        return shadowOf(list).getResultIntent();
    }

    @Test
    public void queryFindsScansAndSwitchesToTheServerAndUploadSendsTheShownLines() throws Exception {
        ShopDatabase db = new ShopDatabase("shop_i7_query");
        db.pointAppAt();
        // A server line for another bill, which should appear only once the screen shows server
        // data.
        db.exec(SERVER_LINE + "(0, 'CG900', '6909', 'I9', 1, 1, '2026-12-01 08:00:00')");
        line("XS001", "6901", "I1", 0);
        ScanInfo remarked = line("XS002", "6902", "I2", 0);
        // The remark contains a backslash, and the upload check expects it to reach Memo
        // unchanged.
        remarked.setRemark("A\\B");
        dao().update(remarked);
        line("XS001", "6903", "I3", 1);
        Activity query = open(QueryActivity.class);
        // At first only the not-uploaded lines (status 0) are shown.
        assertEquals(Arrays.asList("6901", "6902"), rows(query));

        // XS00 is part of both sheet numbers, so both rows stay.
        search(query, "XS00", R.id.btn_search);
        assertEquals(Arrays.asList("6901", "6902"), rows(query));
        query.findViewById(R.id.rb_uploaded).performClick();
        assertEquals(Arrays.asList("6903"), rows(query));
        query.findViewById(R.id.rb_unupload).performClick();

        // A scan broadcast fills the search box with the scanned code. Searching with btn_save
        // then matches item I2 and leaves only 6902.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ScanEvent.ACTION).putExtra(ScanEvent.EXTRA_CODE, "I2"));
        Screens.idle();
        assertEquals("I2", ((EditText) query.findViewById(R.id.et_search_barcode)).getText().toString());
        query.findViewById(R.id.btn_save).performClick();
        assertEquals(Arrays.asList("6902"), rows(query));

        // F3 uploads the shown line. The columns are joined with |, so the local branch 01 lands
        // in stock and the remark lands in Memo.
        key(query, KeyEvent.KEYCODE_F3);
        Screens.until(() -> ShadowToast.showedToast("上传成功."));
        assertEquals(Arrays.asList("0|XS002|01|6902|I2|2|3.5|0|0|A\\B"),
                db.rows("select DataType, Billno, stock, barcode, selfID, qty, price, Serial, InsertFlag, Memo from t_QR_ScanInfo where Billno = 'XS002'"));
        // One call row is written per uploaded line, with the branch in stock2.
        assertEquals(Arrays.asList("XS002|6902|2|3.5|01"), db.rows("select billno, barcode, qty, price, stock2 from t_QR_ScanInfoCall"));
        // The uploaded local line is marked status 1 and drops out of the not-uploaded list.
        assertEquals(1, dao().queryBuilder().where(ScanInfoDao.Properties.Barcode.eq("6902"), ScanInfoDao.Properties.InsertStatus.eq(1)).count());
        assertEquals(Arrays.asList(), rows(query));

        search(query, "", R.id.btn_search);
        key(query, KeyEvent.KEYCODE_MENU);
        Screens.until(() -> rows(query).size() == 2);
        assertTrue(Screens.describe(query).contains("查询 " + query.getString(R.string.dbdata)));
        assertEquals(Arrays.asList("6909", "6902"), rows(query));
        key(query, KeyEvent.KEYCODE_MENU);
        assertEquals(Arrays.asList("6901"), rows(query));
    }

    @Test
    public void queryDeletesOneRowOrTheMatchingLinesOnlyAfterConfirmation() {
        line("XS001", "6901", "I1", 0);
        line("XS001", "6902", "I2", 0);
        line("XS002", "6903", "I3", 0);
        Activity query = open(QueryActivity.class);
        ListView list = query.findViewById(R.id.lv_scaninfo);
        // Row 2 is 6903. A row click asks before deleting, and declining keeps all three lines.
        list.performItemClick(list.getChildAt(2), 2, 2);
        answer(false);
        assertEquals(3, dao().count());
        list.performItemClick(list.getChildAt(2), 2, 2);
        answer(true);
        assertEquals(Arrays.asList("6901", "6902"), rows(query));
        assertEquals(2, dao().count());

        // Added after the screen loaded. Searching S001 shows only the XS001 lines, so the
        // confirmed batch delete removes those two and leaves 6904.
        line("XS002", "6904", "I4", 0);
        search(query, "S001", R.id.btn_search);
        query.findViewById(R.id.btn_delete).performClick();
        // The batch delete first shows the warning dialog, and declining removes nothing.
        assertEquals("严重警告!!!!", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        answer(false);
        assertEquals(3, dao().count());
        query.findViewById(R.id.btn_delete).performClick();
        answer(true);
        assertEquals(Arrays.asList("6904"), Arrays.asList(dao().loadAll().get(0).getBarcode()));
        assertEquals(1, dao().count());
        assertEquals(Arrays.asList(), rows(query));
        // With an empty list, F3 only reports that there is nothing to upload.
        key(query, KeyEvent.KEYCODE_F3);
        assertTrue(ShadowToast.showedToast("无数据可上传"));
    }

    @Test
    public void serverBatchDeleteRemovesTheSearchedBillOnly() throws Exception {
        ShopDatabase db = new ShopDatabase("shop_i7_delete");
        db.pointAppAt();
        // XS0011 begins with XS001, so this row shows that the server delete matches the whole
        // bill number rather than a prefix.
        db.exec(SERVER_LINE + "(0, 'XS001', '6901', 'I1', 1, 1, '2026-12-01'), (0, 'XS001', '6902', 'I2', 1, 1, '2026-12-01'),"
                + " (0, 'XS0011', '6903', 'I3', 1, 1, '2026-12-01')");
        // The app gets a live connection before the screen opens.
        BaseApplication.getInstance().setConnection(db.connect());
        Activity query = open(QueryActivity.class);
        key(query, KeyEvent.KEYCODE_MENU);
        Screens.until(() -> rows(query).size() == 3);

        // The search for XS001 is made with btn_save, and the confirmed delete then acts on that
        // bill.
        search(query, "XS001", R.id.btn_save);
        query.findViewById(R.id.btn_delete).performClick();
        answer(true);
        Screens.until(() -> ShadowToast.showedToast(query.getString(R.string.toast_op_success)));
        assertEquals(Arrays.asList("XS0011"), db.rows("select Billno from t_QR_ScanInfo"));
    }

    @Test
    public void retryAfterAFailedServerLoadLoadsAndUploadsNothing() {
        ShopDatabase db = new ShopDatabase("shop_i7_retry");
        db.pointAppAt();
        db.exec(SERVER_LINE + "(0, 'XS001', '6901', 'I1', 1, 1, '2026-12-01')");
        line("XS001", "6905", "I5", 0);
        Activity bill = open(QueryBillActivity.class, "sheet_no", "XS001");
        // Robolectric reports no focused view unless told; on the handheld the keys leave one focused.
        shadowOf(bill).setCurrentFocus(bill.findViewById(R.id.btn_search));
        // The first server load is expected to fail with the connect-error toast and a retry
        // control. withText searches the whole window to find that control.
        key(bill, KeyEvent.KEYCODE_MENU);
        Screens.until(() -> withText(bill.getWindow().getDecorView(), "重试") != null);
        assertTrue(ShadowToast.showedToast(bill.getString(R.string.connecterror)));

        // Retry loads the server line for XS001 only. The local not-uploaded 6905 must not be
        // uploaded by it, so there is no success toast and there are no call rows.
        withText(bill.getWindow().getDecorView(), "重试").performClick();
        Screens.until(() -> rows(bill).size() == 1);
        assertEquals(Arrays.asList("6901"), rows(bill));
        assertFalse(ShadowToast.showedToast("上传成功."));
        assertEquals(Arrays.asList(), db.rows("select * from t_QR_ScanInfoCall"));
    }

    @Test
    public void oneBillEditsANotUploadedLineAndDeletes() {
        line("XS001", "6901", "I1", 0);
        line("XS001", "6902", "I2", 1);
        line("XS002", "6903", "I3", 0);
        // querytype 0 with sheet XS001 shows both of its lines, uploaded or not, and leaves out
        // XS002.
        Activity bill = open(QueryBillActivity.class, "sheet_no", "XS001", "querytype", "0");
        assertEquals(Arrays.asList("6901", "6902"), rows(bill));

        ListView list = bill.findViewById(R.id.lv_scaninfo);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // A row click offers two choices; the first opens the edit dialog with quantity and price
        // fields.
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.lv_content);
        assertEquals(2, choices.getAdapter().getCount());
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_qty1)).setText("5");
        ((EditText) edit.findViewById(R.id.et_qty2)).setText("4.5");
        // Saving 5 and 4.5 writes both values to the stored line.
        edit.findViewById(R.id.btn_left).performClick();
        Screens.idle();
        ScanInfo edited = dao().queryBuilder().where(ScanInfoDao.Properties.Barcode.eq("6901")).unique();
        assertEquals(5.0, edited.getQty(), 0);
        assertEquals(4.5, edited.getPrice(), 0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        choices = ShadowDialog.getLatestDialog().findViewById(R.id.lv_content);
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_qty1)).setText("7");
        ((EditText) edit.findViewById(R.id.et_qty2)).setText(".");
        // A bare "." is rejected with the format toast, and the shown line keeps quantity 5.
        edit.findViewById(R.id.btn_left).performClick();
        assertEquals("数量或价格格式不对", ShadowToast.getTextOfLatestToast());
        assertEquals(5.0, ((ScanInfo) list.getAdapter().getItem(0)).getQty(), 0);

        // Row 1 is the uploaded 6902; confirming deletes it.
        list.performItemClick(list.getChildAt(1), 1, 1);
        answer(true);
        assertEquals(Arrays.asList("6901"), rows(bill));

        // Searching XS00 widens the list to both bills, and the batch delete then removes every
        // remaining line.
        search(bill, "XS00", R.id.btn_search);
        assertEquals(Arrays.asList("6901", "6903"), rows(bill));
        bill.findViewById(R.id.btn_delete).performClick();
        answer(true);
        assertEquals(0, dao().count());
    }

    @Test
    public void billListsReturnThePickedSheet() throws Exception {
        ShopDatabase db = new ShopDatabase("shop_i7_bills");
        db.pointAppAt();
        // The view holds two sales bills, of types '1' and the sales-order text, plus one purchase
        // bill of type '0'. The sales list below shows only the two sales bills.
        db.exec(SERVER_LINE + "(0, 'XS001', '6901', 'I1', 1, 1, '2026-12-01'), (0, 'XS003', '6902', 'I2', 1, 1, '2026-12-01')",
                "insert into v_QR_Bills(BillType, BillNo, item_no, barcode, goodsname) values ('1', 'SO1', 'I1', '6901', 'a'),"
                        + " ('销售订单', 'SO2', 'I1', '6901', 'a'), ('0', 'PO1', 'I1', '6901', 'a')");
        line("XS002", "6901", "I1", 0);
        line("XS001", "6902", "I2", 0);

        Activity query = open(QueryActivity.class);
        // btn_billno starts the local bill list for a result; start runs that intent so a row can
        // be picked and the result fed back with receiveResult.
        query.findViewById(R.id.btn_billno).performClick();
        Intent started = shadowOf(query).getNextStartedActivityForResult().intent;
        Activity local = start(started);
        // One row per local sheet.
        assertEquals(Arrays.asList("XS002", "XS001"), shown(local, R.id.lv_data));
        shadowOf(query).receiveResult(started, Activity.RESULT_OK, pick(local, 1));
        Screens.idle();
        // The picked sheet fills the search box and narrows the lines to that bill.
        assertEquals("XS001", ((EditText) query.findViewById(R.id.et_search_barcode)).getText().toString());
        assertEquals(Arrays.asList("6902"), rows(query));

        // querytype 1 lists the server bills, here with XS003 before XS001.
        Activity remote = open(BillListActivity.class, "querytype", "1");
        Screens.until(() -> shown(remote, R.id.lv_data).size() == 2);
        assertEquals(Arrays.asList("XS003", "XS001"), shown(remote, R.id.lv_data));
        assertEquals("XS001", pick(remote, 1).getStringExtra("sheet_no"));

        // With SP_IS_READ_DB set, type C lists the sales bills SO2 and SO1, and searching 1
        // narrows the list to SO1.
        BaseApplication.getInstance().getPrefs().putBoolean("SP_IS_READ_DB", true);
        Activity sales = open(SourceBillListActivity.class, "type", "C");
        Screens.until(() -> shown(sales, R.id.lv_data).size() == 2);
        assertEquals(Arrays.asList("SO2", "SO1"), shown(sales, R.id.lv_data));
        ((EditText) sales.findViewById(R.id.et_text)).setText("1");
        sales.findViewById(R.id.btn_search).performClick();
        Screens.until(() -> shown(sales, R.id.lv_data).equals(Arrays.asList("SO1")));
        assertEquals("SO1", pick(sales, 0).getStringExtra("sheet_no"));
    }

    @Test
    public void sourceBillListOfflineReadsTheSyncedBills() {
        // No active network, so the list is read from the Bills stored in the local DAO.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        Bills purchase = new Bills();
        purchase.setBillNo("PO7");
        purchase.setBillType(0);
        Bills other = new Bills();
        other.setBillNo("PO8");
        other.setBillType(0);
        Bills sales = new Bills();
        sales.setBillNo("SO7");
        sales.setBillType(1);
        BaseApplication.getInstance().getDaoSession().getBillsDao().insertOrReplaceInTx(purchase, other, sales);
        // Type S lists only the type 0 bills, PO8 before PO7, and leaves out SO7; searching 7
        // narrows to PO7.
        Activity list = open(SourceBillListActivity.class, "type", "S");
        assertEquals(Arrays.asList("PO8", "PO7"), shown(list, R.id.lv_data));
        ((EditText) list.findViewById(R.id.et_text)).setText("7");
        list.findViewById(R.id.btn_search).performClick();
        assertEquals(Arrays.asList("PO7"), shown(list, R.id.lv_data));
        assertEquals("PO7", pick(list, 0).getStringExtra("sheet_no"));
    }

    @Test
    public void queryByPagesSearchesTheTypeAndUploadsThePageLinesOntoTheUploadedPage() throws Exception {
        ShopDatabase db = new ShopDatabase("shop_i7_pages");
        db.pointAppAt();
        // SP_IS_WRITE_DB is set before opening; the screen then makes a server connection in the
        // background, which the test waits for.
        BaseApplication.getInstance().getPrefs().putBoolean("SP_IS_WRITE_DB", true);
        line("XS001", "6901", "I1", 0);
        line("XS002", "6902", "I2", 0);
        line("XS003", "6903", "I3", 1);
        QueryActivity2 pages = (QueryActivity2) open(QueryActivity2.class);
        Screens.until(() -> BaseApplication.getInstance().getConnection() != null);
        // On the first page, submit shows a dialog with an export button; the test only checks
        // that button and dismisses the dialog.
        pages.getWindow().getDecorView().findViewById(R.id.btn_submit).performClick();
        android.support.v7.app.AlertDialog export = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(pages.getString(R.string.export), export.getButton(Dialog.BUTTON_POSITIVE).getText().toString());
        export.dismiss();
        ViewPager pager = pages.findViewById(R.id.viewpager);
        // Page 1 holds the not-uploaded lines, reached here as the pager's second child.
        pager.setCurrentItem(1);
        Screens.idle();
        View page = pager.getChildAt(1);
        ListView list = page.findViewById(R.id.lv_scaninfo);

        // Picking the first type shows the two not-uploaded lines, and searching S002 narrows them
        // to one.
        page.findViewById(R.id.ll_type).performClick();
        Intent types = shadowOf(pages).getNextStartedActivityForResult().intent;
        Activity typeList = start(types);
        shadowOf(pages).receiveResult(types, Activity.RESULT_OK, pick(typeList, 0));
        Screens.idle();
        assertEquals(2, list.getAdapter().getCount());
        ((EditText) page.findViewById(R.id.et_search_barcode)).setText("S002");
        page.findViewById(R.id.btn_search).performClick();
        assertEquals(1, list.getAdapter().getCount());

        pages.getWindow().getDecorView().findViewById(R.id.btn_submit).performClick();
        android.support.v7.app.AlertDialog choice = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The first choice uploads only the line shown on the page. So just XS002 reaches both
        // server tables, and the page empties.
        choice.getListView().performItemClick(null, 0, 0);
        Screens.until(() -> ShadowToast.showedToast(pages.getString(R.string.upload_success)));
        assertEquals(Arrays.asList("XS002|6902"), db.rows("select Billno, barcode from t_QR_ScanInfo"));
        assertEquals(Arrays.asList("XS002|6902"), db.rows("select billno, barcode from t_QR_ScanInfoCall"));
        assertEquals(0, list.getAdapter().getCount());

        pager.setCurrentItem(0);
        Screens.idle();
        // Fragment 0 is the uploaded page. After a type is picked it lists 6903 and the
        // just-uploaded line, with XS002 first.
        View uploaded = pages.getSupportFragmentManager().getFragments().get(0).getView();
        uploaded.findViewById(R.id.ll_type).performClick();
        types = shadowOf(pages).getNextStartedActivityForResult().intent;
        shadowOf(pages).receiveResult(types, Activity.RESULT_OK, pick(start(types), 0));
        Screens.idle();
        ListView done = uploaded.findViewById(R.id.lv_scaninfo);
        assertEquals(2, done.getAdapter().getCount());
        assertEquals("XS002", ((ScanInfo) done.getAdapter().getItem(0)).getSheet_no());

        pager.setCurrentItem(1);
        Screens.idle();
        // Submitting the now-empty page again must add nothing to the server.
        pages.getWindow().getDecorView().findViewById(R.id.btn_submit).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Screens.idle();
        assertEquals(Arrays.asList("XS002|6902"), db.rows("select Billno, barcode from t_QR_ScanInfo"));
    }
}
