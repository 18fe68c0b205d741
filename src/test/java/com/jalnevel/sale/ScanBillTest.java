/*
 * Drives the bill-scanning screens under Robolectric. It checks what the header screen prefills
 * and refuses, and what it hands on. It also checks how the lines screen finds goods and saves and
 * uploads rows, and how held sheets come back. Each test begins from the preferences written in
 * settings, opens screens through header and lines, sends barcodes as broadcasts through scan, and
 * reads saved rows back through stored. The static field shown holds the header screen that is
 * open, so each new header pauses the one before it. Rows are compared as pipe-joined strings
 * built by row, so one assertion covers a whole record.
 */
package com.jalnevel.sale;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Parcel;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnevel.mylibrary.ScanEvent;
import com.jalnevel.sale.bean.Branch;
import com.jalnevel.sale.bean.Goods;
import com.jalnevel.sale.bean.ScanInfo;
import com.jalnevel.sale.bean.Supcust;
import com.jalnevel.sale.bean.User;
import com.jalnevel.sale.bean.t_OBMJD_scaninfo;
import com.jalnevel.sale.ui.BaseApplication;
import com.jalnevel.sale.ui.MipcaActivityCapture;
import com.jalnevel.sale.ui.QueryBillActivity;
import com.jalnevel.sale.ui.ScanActivity;
import com.jalnevel.sale.ui.ScanActivity2;
import com.jalnevel.sale.ui.ScaninfoBillListActivity;
import com.jalnevel.sale.ui.SourceBillListActivity;
import com.jalnevel.sale.ui.StorageListActivity;
import com.jalnevel.sale.ui.SupplyCustomerListActivity;
import com.jalnevel.sale.ui.UserListActivity;
import com.jalnevel.sale.util.PrefsHelper;
import com.jalnevel.skbrt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scanning a bill: the header screen, the lines screen, the upload and the held sheets. */
@RunWith(RobolectricTestRunner.class)
public class ScanBillTest {

    /**
     * The app's preference store, fetched again before each test so a test can set defaults and
     * check what a screen wrote back.
     */
    PrefsHelper prefs;

    /**
     * Seeds the defaults the header prefills from: branch 01, supplier S01, customer C01 and user
     * u1, with SP_IS_READ_DB off; the remote look-up test turns it on.
     */
    @Before
    public void settings() {
        // shown is static, so without this reset the first header call of a test would pause a
        // controller left over from the previous test.
        shown = null;
        prefs = BaseApplication.getInstance().getPrefs();
        prefs.putString("SP_branch", "01");
        prefs.putString("SP_supply", "S01");
        prefs.putString("SP_costomer", "C01");
        prefs.putString("SP_user", "u1");
        prefs.putBoolean("SP_IS_READ_DB", false);
    }

    @Test
    public void headerIsPrefilledPerTypeAndTakesPickersScansCameraAndContinues() {
        // Parallel arrays: for type i, counterparty[i] is the expected supplier field, or null
        // when the supplier row must be hidden. Types 0 and 10 take S01, 1 and 11 take C01, and 2
        // and 13 show no counterparty.
        String[] counterparty = {"S01", "C01", null, "S01", "C01", null};
        int[] types = {0, 1, 2, 10, 11, 13};
        for (int i = 0; i < types.length; i++) {
            ScanActivity h = header(types[i]);
            assertEquals("01", text(h, R.id.et_branch));
            assertEquals("u1", text(h, R.id.et_user));
            // The quantity starts at 1 for every type.
            assertEquals("1", text(h, R.id.et_qty));
            assertEquals(counterparty[i] == null ? View.GONE : View.VISIBLE, h.findViewById(R.id.ll_supply).getVisibility());
            if (counterparty[i] != null) {
                assertEquals(counterparty[i], text(h, R.id.et_supply));
            }
        }

        ScanActivity h = header(0);
        // A scan broadcast while the header is shown lands in the bill number field.
        scan("BILL-7");
        assertEquals("BILL-7", text(h, R.id.et_bill_no));
        // F1 replaces the bill number with a generated 14-digit number, which is all the regex
        // checks.
        h.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F1));
        assertTrue(text(h, R.id.et_bill_no).matches("\\d{14}"));
        // The camera button asks MipcaActivityCapture for a result, and its "result" extra becomes
        // the bill number.
        pick(h, R.id.btn_code, MipcaActivityCapture.class, new Intent().putExtra("result", "CAM-9"));
        assertEquals("CAM-9", text(h, R.id.et_bill_no));

        // Each picker hands back a bean in its result intent; the master checked after Continue
        // shows that every one was taken.
        Branch branch = new Branch();
        branch.setBranch_no("02");
        pick(h, R.id.tv_branch, StorageListActivity.class, new Intent().putExtra("branch", branch));
        Supcust supcust = new Supcust();
        supcust.setSupcust_no("S02");
        Intent supplier = pick(h, R.id.tv_supply, SupplyCustomerListActivity.class, new Intent().putExtra("supcust", supcust));
        // For type 0 the counterparty picker is opened with type S.
        assertEquals("S", supplier.getStringExtra("type"));
        User user = new User();
        user.setUser_no("u2");
        pick(h, R.id.tv_user, UserListActivity.class, new Intent().putExtra("user", user));
        // Picking a source sheet overrides the bill number, so the master carries PO-1 rather than
        // CAM-9.
        pick(h, R.id.tv_bill_no, SourceBillListActivity.class, new Intent().putExtra("sheet_no", "PO-1"));

        type(h, R.id.et_qty, "2");
        type(h, R.id.et_price, "3.5");
        h.findViewById(R.id.btn_save).performClick();
        // Continue starts ScanActivity2 with a plain start, not for a result, so it is read with
        // getNextStartedActivity.
        Intent lines = shadowOf(h).getNextStartedActivity();
        assertEquals(ScanActivity2.class.getName(), lines.getComponent().getClassName());
        // The intent goes through a parcel first, so the assertion covers the master's own parcel
        // writing and reading and not only the object handed over in memory.
        t_OBMJD_scaninfo master = parcelled(lines).getParcelableExtra("masterscaninfo");
        // Fields in order: bill, branch, supplier, user, type 0, quantity typed as "2" and read
        // back as 2.0, price 3.5, then flag and insert status, both 0.
        assertEquals("PO-1|02|S02|u2|0|2.0|3.5|0|0", master.getBill_no() + "|" + master.getbranch() + "|" + master.getsupply()
                + "|" + master.getuser() + "|" + master.getType() + "|" + master.getQty() + "|" + master.getPrice()
                + "|" + master.getFlag() + "|" + master.getInsertStatus());
        // A master built from an id alone must also survive the parcel. The id comes back as 7 and
        // the unset type as null, so null fields are written and read without failing.
        t_OBMJD_scaninfo bare = parcelled(new Intent().putExtra("masterscaninfo", new t_OBMJD_scaninfo(7L))).getParcelableExtra("masterscaninfo");
        assertEquals("7|null", bare.getNID() + "|" + bare.getType());
        assertEquals("Y", lines.getStringExtra("hasBillData"));
        // Continue also stores the picked branch and supplier as the new defaults.
        assertEquals("02", prefs.getString("SP_branch"));
        assertEquals("S02", prefs.getString("SP_supply"));
    }

    @Test
    public void continueNamesEachMissingHeaderField() {
        ScanActivity h = header(1);
        // Each case names a required field by its id name and gives the toast expected when only
        // that field is empty.
        String[][] cases = {{"et_branch", "仓库不能为空"}, {"et_supply", "往来单位不能为空"}, {"et_user", "用户不能为空"},
                {"et_qty", "请输入数量"}, {"et_price", "请输入价格"}};
        for (String[] c : cases) {
            // The id is looked up by name so one loop can walk all the fields.
            EditText field = h.findViewById(h.getResources().getIdentifier(c[0], "id", h.getPackageName()));
            String kept = field.getText().toString();
            // Only this field is emptied; the others keep their values, so the message must come
            // from this field alone.
            field.setText("");
            h.findViewById(R.id.btn_save).performClick();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            // A refused Continue must start no screen.
            assertNull(shadowOf(h).getNextStartedActivity());
            // The value is put back so the next case fails only on its own field.
            field.setText(kept);
        }
        // Type 2 hides the counterparty, so Continue goes through with an empty supplier, and the
        // customer default stays as it was.
        h = header(2);
        h.findViewById(R.id.btn_save).performClick();
        Intent lines = shadowOf(h).getNextStartedActivity();
        assertEquals(ScanActivity2.class.getName(), lines.getComponent().getClassName());
        assertEquals("", lines.<t_OBMJD_scaninfo>getParcelableExtra("masterscaninfo").getsupply());
        assertEquals("C01", prefs.getString("SP_costomer"));
    }

    @Test
    public void linesLookUpLocalGoodsSaveThemAndKeepTheTotals() {
        // Barcode 6901, item A1, in-price 2.5, out-price 4.0.
        goods("6901", "A1", 2.5, 4.0);
        ScanActivity2 s = lines(0, "B-1");
        scan("6901");
        // The name is the one the goods helper builds from the barcode.
        assertEquals("可乐6901", text(s, R.id.tv_name));
        // For type 0 the price offered is the in-price 2.5.
        assertEquals("2.5", text(s, R.id.et_price));
        type(s, R.id.et_qty, "3");
        s.findViewById(R.id.btn_save).performClick();
        // Totals after saving: 3 × 2.5 = 7.50, with the quantity printed to one decimal place and
        // the amount to two.
        assertEquals("数量:3.0  金额:7.50", text(s, R.id.tv_infoqty));
        List<ScanInfo> rows = stored();
        assertEquals(1, rows.size());
        // The row takes the bill number and type from the lines screen and branch, supplier and
        // user from the defaults, with insert status 0.
        assertEquals("B-1|0|6901|A1|3.0|2.5|01|S01|u1|0", row(rows.get(0)));

        ScanActivity2 sale = lines(1, "B-2");
        // For type 1 the item number A1 finds the same goods, and the price offered is the
        // out-price 4.0.
        scan("A1");
        assertEquals("4.0", text(sale, R.id.et_price));
        // Enter pressed and released in the price field saves the line as the save button does, so
        // a second row is stored.
        sale.findViewById(R.id.et_price).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        sale.findViewById(R.id.et_price).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(2, stored().size());
    }

    @Test
    public void lookUpPicksAmongSeveralAndNamesUnknownGoods() {
        goods("6901", "A1", 2.5, 4.0);
        goods("69011", "A2", 3.0, 5.0);
        ScanActivity2 s = lines(0, "B-1");
        // The partial code 690 matches both barcodes, so a pick-list dialog opens with two
        // entries.
        scan("690");
        Dialog pick = ShadowDialog.getLatestDialog();
        ListView list = pick.findViewById(R.id.lv_content);
        assertEquals(2, list.getAdapter().getCount());
        // Choosing the second entry loads A2 with its in-price 3.0.
        shadowOf(list).performItemClick(1);
        assertEquals("A2", text(s, R.id.tv_itemno));
        assertEquals("3.0", text(s, R.id.et_price));

        // An unknown code shows the not-found toast. Unknown goods are allowed unless
        // SP_IS_Unkown_Goods is set false, so the save still stores a row holding only the
        // barcode.
        scan("777");
        assertEquals("未找到商品", ShadowToast.getTextOfLatestToast());
        s.findViewById(R.id.btn_save).performClick();
        assertEquals("777", stored().get(0).getBarcode());

        // With unknown goods turned off, saving 778 is refused and the row count stays at 1.
        prefs.putBoolean("SP_IS_Unkown_Goods", false);
        s = lines(0, "B-2");
        scan("778");
        s.findViewById(R.id.btn_save).performClick();
        assertEquals("未知商品不能保存", ShadowToast.getTextOfLatestToast());
        assertEquals(1, stored().size());

        ((CheckBox) s.findViewById(R.id.cbScan)).setChecked(true);
        // With cbScan checked, choosing from the pick list saves the line at once with quantity
        // 1.0 and no save click; it becomes the second stored row.
        scan("690");
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_content)).performItemClick(1);
        assertEquals("B-2|0|69011|A2|1.0|3.0|01|S01|u1|0", row(stored().get(1)));
    }

    @Test
    public void saveChecksQuantityPriceRepeatsLotAndDates() {
        goods("6901", "A1", 2.5, 4.0);
        // Repeated barcodes are refused and lot fields become required.
        prefs.putBoolean("SP_IS_Repeat_Barcode", false);
        prefs.putBoolean("SP_IS_Lot_Manager", true);
        ScanActivity2 s = lines(0, "B-1");
        scan("6901");
        EditText qty = s.findViewById(R.id.et_qty);
        qty.setText("");
        // After the field is cleared, a DEL key release is sent as typing would send one, before
        // save is tried with an empty quantity.
        qty.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        s.findViewById(R.id.btn_save).performClick();
        assertEquals(s.getString(R.string.please_input_qty), ShadowToast.getTextOfLatestToast());
        qty.setText("2");
        EditText price = s.findViewById(R.id.et_price);
        price.setText("");
        price.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        s.findViewById(R.id.btn_save).performClick();
        assertEquals(s.getString(R.string.please_input_proce), ShadowToast.getTextOfLatestToast());
        price.setText("2.5");
        s.findViewById(R.id.btn_save).performClick();
        // With quantity and price set but the lot fields empty, save still asks for input; only
        // the start of the message is checked.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请输入"));

        type(s, R.id.et_lotno, "L1");
        // A date whose day lacks its leading zero is refused with the date-format toast.
        type(s, R.id.et_productdate, "2024-09-5");
        s.findViewById(R.id.btn_save).performClick();
        assertEquals("生产日期格式不对", ShadowToast.getTextOfLatestToast());
        s.findViewById(R.id.tv_productdate).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        android.widget.DatePicker date = picker.findViewById(R.id.datePickerStart);
        // DatePicker months count from 0, so 8 is September and the field shows 20240905.
        date.updateDate(2024, 8, 5);
        ((android.app.AlertDialog) picker).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the picker's result reach the field before it is read.
        Screens.idle();
        assertEquals("20240905", text(s, R.id.et_productdate));
        type(s, R.id.et_expiredate, "2025-09-05");
        s.findViewById(R.id.btn_save).performClick();
        // The stored product date comes back with dashes, 2024-09-05, though the field showed
        // 20240905.
        ScanInfo saved = stored().get(0);
        assertEquals("L1|2024-09-05|2025-09-05|2.0", saved.getBatch_no() + "|" + saved.getProductDate() + "|"
                + saved.getExpireDate() + "|" + saved.getQty());

        // The same barcode again with a new lot is refused by the repeat check; the expected toast
        // keeps its trailing space, and nothing more is stored.
        scan("6901");
        type(s, R.id.et_lotno, "L2");
        s.findViewById(R.id.btn_save).performClick();
        assertEquals("条码不能重复 ", ShadowToast.getTextOfLatestToast());
        assertEquals(1, stored().size());
    }

    @Test
    public void remoteLookUpFillsOnceAndUploadMarksTheLines() {
        ShopDatabase shop = new ShopDatabase("shop_i6_lines");
        // The remote goods view has barcode 6920 for branches 01 and 02. The assertions expect
        // only branch 01's row, R1 at in-price 4.5, matching SP_SQL_STORAGE 01.
        shop.exec("insert into v_QR_Goods (branch_no, Barcode, item_no, unit, Goodsname, spec, outprice, inprice, stock_qty, type)"
                + " values ('01', '6920', 'R1', '瓶', '雪碧', '', 6, 4.5, 10, 0), ('02', '6920', 'R2', '瓶', '别店', '', 9, 9, 1, 0)");
        shop.pointAppAt();
        prefs.putBoolean("SP_IS_READ_DB", true);
        prefs.putString("SP_SQL_STORAGE", "01");
        // A header is opened, and the test then waits for the application's connection to appear
        // before it opens the lines.
        header(0);
        Screens.until(() -> BaseApplication.getInstance().getConnection() != null);
        ScanActivity2 s = lines(0, "B-R");
        ((CheckBox) s.findViewById(R.id.cbScan)).setChecked(true);
        // 692 finds 6920 remotely, and with cbScan checked the line is saved on its own; the test
        // waits for that row.
        scan("692");
        Screens.until(() -> stored().size() > 0);
        assertEquals("雪碧", text(s, R.id.tv_name));
        List<ScanInfo> rows = stored();
        assertEquals(1, rows.size());
        assertEquals("B-R|0|6920|R1|1.0|4.5|01|S01|u1|0", row(rows.get(0)));

        // F3 uploads the bill in the background; the test waits until the next screen is started.
        s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F3));
        Screens.until(() -> shadowOf(s).peekNextStartedActivity() != null);
        Intent bills = shadowOf(s).getNextStartedActivity();
        assertEquals(QueryBillActivity.class.getName(), bills.getComponent().getClassName());
        assertEquals("B-R", bills.getStringExtra("sheet_no"));
        // The remote table gets bill, branch, supplier, barcode, quantity 1 and price 4.5, and the
        // call table gets type, bill, item R1, barcode and branch.
        assertEquals("[B-R|01|S01|6920|1|4.5]", shop.rows("select Billno, stock, comrade, barcode, qty, price from t_QR_ScanInfo").toString());
        assertEquals("[0|B-R|R1|6920|01]", shop.rows("select type, billno, selfID, barcode, stock2 from t_QR_ScanInfoCall").toString());
        // After the upload the local row's insert status is 1.
        assertEquals(Integer.valueOf(1), stored().get(0).getInsertStatus());
    }

    @Test
    public void withoutAConnectionTheLinesStayLocal() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, F3 shows the unconnect toast, leaves insert status 0 and starts
        // nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        goods("6901", "A1", 2.5, 4.0);
        ScanActivity2 s = lines(0, "B-L");
        scan("6901");
        s.findViewById(R.id.btn_save).performClick();
        s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F3));
        assertEquals(s.getString(R.string.unconnect), ShadowToast.getTextOfLatestToast());
        assertEquals(Integer.valueOf(0), stored().get(0).getInsertStatus());
        assertNull(shadowOf(s).getNextStartedActivity());
    }

    @Test
    public void heldSheetListShowsThisTypesOpenSheetsAndFillsTheHeader() {
        // Of the four held rows, only S0 and S1 have type 0 and status 0. The S1 of type 1 and S9
        // with status 1 must stay out of the list.
        held("S0", 0, "BX", 0);
        held("S1", 1, "BY", 0);
        held("S1", 0, "B1", 0);
        held("S9", 0, "B9", 1);
        ScanActivity h = header(0);
        h.findViewById(R.id.btn_hang).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(h).getNextStartedActivityForResult();
        assertEquals(ScaninfoBillListActivity.class.getName(), asked.intent.getComponent().getClassName());
        // The header is paused before the list starts, so the scan that follows goes to the list
        // and not to the header's bill field.
        shown.pause();
        Activity list = Screens.start(asked.intent);
        ListView rows = list.findViewById(R.id.lv_data);
        assertEquals(2, rows.getAdapter().getCount());
        scan("S1");
        // Scanning S1 filters the list down to the one matching sheet.
        assertEquals(1, rows.getAdapter().getCount());
        shadowOf(rows).performItemClick(0);
        // Choosing a sheet finishes the list with its result set.
        assertTrue(list.isFinishing());
        // The list's result code and intent are handed to the header, which fills the bill number
        // and branch from the chosen sheet.
        shadowOf(h).receiveResult(asked.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("S1", text(h, R.id.et_bill_no));
        assertEquals("B1", text(h, R.id.et_branch));
    }

    @Test
    public void pickerListsHoldOneScannerWhileShownAndReleaseItWhenClosed() {
        // Each picker list must register exactly one scan receiver while resumed, and none once
        // paused or destroyed.
        for (Class<? extends Activity> screen : List.of(ScaninfoBillListActivity.class, SourceBillListActivity.class, SupplyCustomerListActivity.class)) {
            ActivityController<? extends Activity> list = Robolectric.buildActivity(screen,
                    new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("type", "S")).setup();
            assertEquals(screen.getSimpleName(), 1, scanners());
            list.pause();
            assertEquals(0, scanners());
            list.resume();
            assertEquals(1, scanners());
            list.pause().stop().destroy();
            assertEquals(0, scanners());
        }
    }

    /**
     * Counts the receivers registered on the application whose filter takes the scan action.
     */
    static long scanners() {
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(r -> r.intentFilter.hasAction(ScanEvent.ACTION)).count();
    }

    /**
     * The header controller now open, or null; header pauses it before building the next one.
     */
    static ActivityController<ScanActivity> shown;

    /** Opens the header screen as the main screen's buttons do; the screen shown before it is paused. */
    static ScanActivity header(int optype) {
        // Pausing the previous header before opening another keeps scans from reaching both
        // screens.
        if (shown != null) {
            shown.pause();
        }
        // The screen reads optype and title from its starting intent.
        shown = Robolectric.buildActivity(ScanActivity.class, new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class)
                .putExtra("optype", optype).putExtra("title", "单" + optype)).setup();
        Screens.idle();
        return shown.get();
    }

    static ScanActivity2 lines(int optype, String billNo) {
        // Opens a header and sets the bill number, then Continue yields the intent for the lines
        // screen. The header is paused and forgotten, so a later header call does not pause it
        // again.
        ScanActivity h = header(optype);
        ((EditText) h.findViewById(R.id.et_bill_no)).setText(billNo);
        h.findViewById(R.id.btn_save).performClick();
        shown.pause();
        shown = null;
        // Unlike the master check in the header test, this intent is not parcelled before the
        // lines screen starts with it.
        return (ScanActivity2) Screens.start(shadowOf(h).getNextStartedActivity());
    }

    /** Clicks the view, checks the screen it asks for and hands back the result as that screen would. */
    static Intent pick(Activity screen, int view, Class<?> next, Intent result) {
        screen.findViewById(view).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(next.getName(), asked.intent.getComponent().getClassName());
        // Hands the result back with RESULT_OK, as a picker that chose an entry would, then idles
        // so the screen applies it.
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, result);
        Screens.idle();
        // The caller gets the request intent so it can check extras such as type.
        return asked.intent;
    }

    /** The intent as a started screen gets it from the system: written to a parcel and read back. */
    static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Reading has to start again from position 0; after writing, the position sits at the end
        // of the data.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The copy needs the test's class loader so the app's Parcelable extras can be found when
        // they are read.
        copy.setExtrasClassLoader(ScanBillTest.class.getClassLoader());
        return copy;
    }

    static void scan(String code) {
        // The broadcast is the app's scan action with the code as its extra; idling lets the
        // registered receivers run before the test reads any field.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ScanEvent.ACTION).putExtra(ScanEvent.EXTRA_CODE, code));
        Screens.idle();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Stores one goods row with item_subid and item_id both set to itemNo, stock 5.0 and quantity
     * 0.
     */
    static void goods(String barcode, String itemNo, String name, String spec, int type, double in, double out) {
        Goods g = new Goods();
        g.setBarcode(barcode);
        g.setItem_subid(itemNo);
        g.setItem_id(itemNo);
        g.setGoodsname(name);
        g.setSpec(spec);
        g.setUnit("瓶");
        g.setInprice(in);
        g.setOutprice(out);
        g.setStock_qty(5.0);
        g.setQty(0.0);
        g.setType(type);
        BaseApplication.getInstance().getDaoSession().getGoodsDao().insert(g);
    }

    static void goods(String barcode, String itemNo, double in, double out) {
        // The name is "可乐" plus the barcode, with an empty spec and type 0.
        goods(barcode, itemNo, "可乐" + barcode, "", 0, in, out);
    }

    /**
     * Stores one held line; its supplier and user are built from the branch, so a test can tell
     * which sheet filled the header.
     */
    static void held(String sheet, int type, String branch, int status) {
        ScanInfo s = new ScanInfo();
        s.setSheet_no(sheet);
        s.setType(type);
        s.setBranch_no_in(branch);
        s.setSupcust_no("S-" + branch);
        s.setUser_no("u-" + branch);
        s.setBarcode("1");
        s.setQty(1.0);
        s.setPrice(1.0);
        s.setInsertStatus(status);
        BaseApplication.getInstance().getDaoSession().getScanInfoDao().insert(s);
    }

    static List<ScanInfo> stored() {
        // Clearing the session drops cached entities, so the rows are read fresh from the database
        // and show changes made by the screens.
        BaseApplication.getInstance().getDaoSession().clear();
        return new ArrayList<>(BaseApplication.getInstance().getDaoSession().getScanInfoDao().loadAll());
    }

    /**
     * Fields in order: sheet, type, barcode, item, quantity, price, branch, supplier, user, insert
     * status.
     */
    static String row(ScanInfo r) {
        return r.getSheet_no() + "|" + r.getType() + "|" + r.getBarcode() + "|" + r.getItem_subid() + "|" + r.getQty() + "|"
                + r.getPrice() + "|" + r.getBranch_no_in() + "|" + r.getSupcust_no() + "|" + r.getUser_no() + "|" + r.getInsertStatus();
    }
}
