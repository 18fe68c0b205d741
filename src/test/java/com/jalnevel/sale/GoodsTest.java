/*
 * Drives the goods screens under Robolectric: look-up, selection, detail and the camera capture.
 * Each test starts from ScanBillTest's settings plus three local goods of types 0, 3 and 2, all
 * with prices 2.5 and 4.0. Tests that read the server fill a ShopDatabase's v_QR_Goods rows and
 * point the app at it before opening a screen. The camera test builds a synthetic NV21 preview
 * frame and pushes it through the shadow camera's preview callback. The decoded result is then
 * handed back to the lines screen that asked for it.
 */
package com.jalnevel.sale;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.hardware.Camera;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.jalnevel.sale.bean.Goods;
import com.jalnevel.sale.ui.BaseApplication;
import com.jalnevel.sale.ui.GoodsDetailActivity;
import com.jalnevel.sale.ui.GoodsQueryActivity;
import com.jalnevel.sale.ui.GoodsSelectActivity;
import com.jalnevel.sale.ui.MipcaActivityCapture;
import com.jalnevel.sale.ui.ScanActivity2;
import com.jalnevel.sale.util.MoneyUtils;
import com.jalnevel.sale.zxing.camera.CameraManager;
import com.jalnevel.skbrt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import static com.jalnevel.sale.ScanBillTest.scan;
import static com.jalnevel.sale.ScanBillTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Goods look-up, goods selection, goods detail and the camera capture. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {

    @Before
    public void settings() {
        // Reuses ScanBillTest's setup so these screens see the same app preferences as the scan
        // tests before any goods are added.
        new ScanBillTest().settings();
        // The stored value matches the branch_no '01' of the server rows the query test expects;
        // the '02' row is left out there but listed by the server selection test.
        BaseApplication.getInstance().getPrefs().putString("SP_SQL_STORAGE", "01");
        // Insertion order matters: loadAll() in the detail test takes index 1 as 6902 (type 3) and
        // index 2 as 6903 (type 2).
        goods("6901", "A1", "可乐", "330ml", 0);
        goods("6902", "A2", "雪碧", "500ml", 3);
        goods("6903", "B1", "矿泉水", "550ml", 2);
    }

    @Test
    public void goodsQuerySearchesLocalGoodsAndWithMenuTheServer() {
        // Server-side database whose v_QR_Goods rows the query screen reads once it is switched to
        // server data.
        ShopDatabase shop = new ShopDatabase("shop_i6_query");
        // Two rows belong to branch '01' and one to '02'; the 7003 row has a null item_no, so a
        // goods row without an item number must still be listed.
        shop.exec("insert into v_QR_Goods (branch_no, Barcode, item_no, unit, Goodsname, spec, outprice, inprice, stock_qty, type)"
                + " values ('01', '7001', 'R1', '瓶', '果汁', '1L', 6, 4.5, 10, 0), ('02', '7002', 'R2', '瓶', '别店', '', 9, 9, 1, 0),"
                + " ('01', '7003', null, '袋', '散装糖', '', 2, 1, 5, 0)");
        // Must run before the screen starts so the app's connection settings already point at this
        // database.
        shop.pointAppAt();
        GoodsQueryActivity q = (GoodsQueryActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(), GoodsQueryActivity.class)
                .putExtra("title", "商品查询"));
        ListView list = q.findViewById(R.id.lv_goods);
        // With an empty key the local list shows all three seeded goods.
        assertEquals(3, list.getAdapter().getCount());
        // Each key matches 6902 alone, by barcode, item number, name and spec in turn, so the
        // search covers all four fields.
        for (String key : new String[]{"6902", "A2", "雪碧", "500ml"}) {
            search(q, key);
            assertEquals(key, 1, list.getAdapter().getCount());
        }
        // Clear empties the list rather than restoring the full one.
        q.findViewById(R.id.btn_clear).performClick();
        assertEquals(0, list.getAdapter().getCount());
        // A scan fills the text field and searches at once; "690" is a prefix of all three
        // barcodes, so three rows return.
        scan("690");
        assertEquals("690", text(q, R.id.et_text));
        assertEquals(3, list.getAdapter().getCount());

        // The Menu key switches the screen to server data, which its description then shows.
        q.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertTrue(Screens.describe(q).contains(q.getString(R.string.dbdata)));
        search(q, "");
        // The server result arrives later, so the test waits; only the two branch-01 rows are
        // counted.
        Screens.until(() -> list.getAdapter().getCount() == 2);
        // The asserted order puts the 7003 row before the 7001 row.
        assertEquals("散装糖|果汁", ((Goods) list.getAdapter().getItem(0)).getGoodsname() + "|"
                + ((Goods) list.getAdapter().getItem(1)).getGoodsname());
        // A second Menu key switches back to local data; B1 is the item number of 6903.
        q.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertTrue(Screens.describe(q).contains(q.getString(R.string.localdata)));
        search(q, "B1");
        assertEquals("矿泉水", ((Goods) list.getAdapter().getItem(0)).getGoodsname());
    }

    @Test
    public void goodsSelectionSearchesSetsQuantityAndPriceAndReturnsTheChosen() {
        // Selection opens with no goods chosen yet and type 1.
        GoodsSelectActivity g = select();
        ListView list = g.findViewById(R.id.lv_goods);
        // The local list fills asynchronously, so the test waits for all three rows.
        Screens.until(() -> list.getAdapter().getCount() == 3);
        search(g, "雪碧");
        Screens.until(() -> list.getAdapter().getCount() == 1);
        // Tapping a row opens the amount dialog; the test waits until its count field exists.
        shadowOf(list).performItemClick(0);
        Screens.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.et_count) != null);
        Dialog amount = ShadowDialog.getLatestDialog();
        ((EditText) amount.findViewById(R.id.et_count)).setText("3");
        ((EditText) amount.findViewById(R.id.et_price)).setText("9.5");
        // The left button confirms, and the list still shows the one filtered row.
        amount.findViewById(R.id.btn_left).performClick();
        assertEquals(1, list.getAdapter().getCount());
        // Back ends the screen with RESULT_OK and the chosen goods under "list", each carrying the
        // typed count as qty and the typed price as outprice, giving "A2|3.0|9.5".
        g.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Activity.RESULT_OK, shadowOf(g).getResultCode());
        ArrayList<Goods> chosen = shadowOf(g).getResultIntent().getParcelableArrayListExtra("list");
        assertEquals(1, chosen.size());
        assertEquals("A2|3.0|9.5", chosen.get(0).getItem_subid() + "|" + chosen.get(0).getQty() + "|" + chosen.get(0).getOutprice());
    }

    @Test
    public void goodsSelectionForASubtotalShowsEachRowsPriceTimesItsQuantity() {
        // Type 4 makes the list show a subtotal for each row instead of the plain price.
        GoodsSelectActivity g = (GoodsSelectActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(), GoodsSelectActivity.class)
                .putParcelableArrayListExtra("list", new ArrayList<Goods>()).putExtra("type", 4));
        ListView list = g.findViewById(R.id.lv_goods);
        Screens.until(() -> list.getAdapter().getCount() == 3);
        shadowOf(list).performItemClick(1);
        Screens.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.et_count) != null);
        Dialog amount = ShadowDialog.getLatestDialog();
        ((EditText) amount.findViewById(R.id.et_count)).setText("3");
        ((EditText) amount.findViewById(R.id.et_price)).setText("9.5");
        amount.findViewById(R.id.btn_left).performClick();
        // A fresh view for position 1 is built so it shows the updated row; 3 × 9.5 = 28.5,
        // formatted by MoneyUtils.formatMoneyRounded.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(MoneyUtils.formatMoneyRounded(28.5, true), ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
    }

    @Test
    public void goodsSelectionOnTheServerListsEveryBranch() {
        ShopDatabase shop = new ShopDatabase("shop_i6_select");
        shop.exec("insert into v_QR_Goods (branch_no, Barcode, item_no, unit, Goodsname, spec, outprice, inprice, stock_qty, type)"
                + " values ('01', '7001', 'R1', '瓶', '果汁', '1L', 6, 4.5, 10, 0), ('02', '7002', 'R2', '瓶', '别店', '', 9, 9, 1, 0)");
        shop.pointAppAt();
        // This flag makes selection read the server rows; both branches are listed, unlike the
        // branch-filtered query screen.
        BaseApplication.getInstance().getPrefs().putBoolean("SP_IS_READ_DB", true);
        GoodsSelectActivity g = select();
        Screens.until(() -> ((ListView) g.findViewById(R.id.lv_goods)).getAdapter().getCount() == 2);
    }

    @Test
    public void goodsDetailShowsTheFieldsAndTheRowsOfItsType() {
        // Index 1 is 6902, type 3, whose outprice 4.0 appears as the selling price and whose type
        // shows the batch section and hides the clothing one.
        Goods lot = BaseApplication.getInstance().getDaoSession().getGoodsDao().loadAll().get(1);
        Activity d = Screens.start(new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("product", lot));
        assertEquals("6902|雪碧|A2|500ml|4.0|管理批号", text(d, R.id.tv_code) + "|" + text(d, R.id.tv_name) + "|"
                + text(d, R.id.tv_itemno) + "|" + text(d, R.id.tv_guige) + "|" + text(d, R.id.tv_sell_money) + "|" + text(d, R.id.tv_type));
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_batch).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.ll_cloth).getVisibility());
        // Index 2 is 6903, type 2, which shows the clothing section instead.
        Goods cloth = BaseApplication.getInstance().getDaoSession().getGoodsDao().loadAll().get(2);
        d = Screens.start(new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("product", cloth));
        assertEquals("服装鞋类", text(d, R.id.tv_type));
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_cloth).getVisibility());
    }

    @Test
    public void cameraDecodesAPreviewFrameIntoTheLinesScreen() throws Exception {
        // A local goods row for the code the frame will carry, so the lines screen can resolve its
        // name once the capture returns.
        goods("6901234567892", "C1", "饼干", "", 0);
        ScanActivity2 s = ScanBillTest.lines(1, "B-C");
        // The code button starts the capture screen for a result with request code 1001.
        s.findViewById(R.id.btn_code).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(s).getNextStartedActivityForResult();
        assertEquals(1001, asked.requestCode);
        // The capture screen is built from the exact intent the lines screen asked for.
        MipcaActivityCapture cap = capture(asked.intent);
        SurfaceView preview = cap.findViewById(R.id.preview_view);
        SurfaceHolder holder = preview.getHolder();
        // Iterates over a copy so callbacks added or removed while the camera opens cannot disturb
        // the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(preview).getFakeSurfaceHolder().getCallbacks())) {
            // Creating the surface makes CameraManager open its camera, whose preview size the
            // frame must match.
            callback.surfaceCreated(holder);
        }
        // The private camera field is read by reflection because the frame must fit that camera's
        // preview size.
        Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Delivers the synthetic frame as one preview image; a successful decode finishes the
        // screen with the code.
        shadowOf(camera).invokePreviewCallback(frame("6901234567892", size.width, size.height));
        Screens.until(cap::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cap).getResultCode());
        assertEquals("6901234567892", shadowOf(cap).getResultIntent().getStringExtra("result"));

        // Hands the capture result back to the lines screen as the system would, which then looks
        // up the goods by that code.
        shadowOf(s).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(cap).getResultIntent());
        Screens.idle();
        assertEquals("饼干", text(s, R.id.tv_name));
    }

    @Test
    public void cameraScreenReturnsTheCodeTypedByHand() {
        // Built with a plain intent, since no calling screen is needed for manual entry.
        MipcaActivityCapture cap = capture(new Intent(RuntimeEnvironment.getApplication(), MipcaActivityCapture.class));
        // The button is found by its label, searching the whole view tree.
        Button input = button(cap.getWindow().getDecorView(), "手工输入");
        input.performClick();
        // The manual-input button hides itself once pressed.
        assertEquals(View.GONE, input.getVisibility());
        ((EditText) cap.findViewById(R.id.et_no)).setText(" 123456 ");
        button(cap.getWindow().getDecorView(), cap.getString(R.string.ok)).performClick();
        assertTrue(cap.isFinishing());
        assertEquals("123456", shadowOf(cap).getResultIntent().getStringExtra("result"));
    }

    /**
     * A preview frame (NV21, the camera's landscape sensor) showing an EAN-13 drawn by zxing's writer,
     * upright on the portrait screen: the screen's column c and row r are the sensor's row h-1-c and column r.
     */
    static byte[] frame(String code, int w, int h) throws Exception {
        // The bars are one module row high and about half the portrait width h wide.
        BitMatrix bars = new MultiFormatWriter().encode(code, BarcodeFormat.EAN_13, h / 2, 1);
        // NV21 holds w*h luma bytes followed by w*h/2 chroma bytes.
        byte[] frame = new byte[w * h * 3 / 2];
        // 128 leaves the chroma neutral; every luma byte is overwritten below.
        java.util.Arrays.fill(frame, (byte) 128);
        // Centres the bars across the portrait width; if the bars are 240 wide and h is 480, left
        // is 120.
        int left = (h - bars.getWidth()) / 2;
        for (int c = 0; c < h; c++) {
            for (int r = 0; r < w; r++) {
                // Only the middle fifth of portrait rows is striped; for w = 640 that is rows 257
                // to 383, and every other pixel is white.
                boolean black = c >= left && c < left + bars.getWidth() && r > w * 2 / 5 && r < w * 3 / 5 && bars.get(c - left, 0);
                // Luma index row*w+column for sensor row h-1-c and sensor column r, turning the
                // portrait image into the landscape sensor layout.
                frame[r + (h - 1 - c) * w] = black ? 0 : (byte) 255;
            }
        }
        return frame;
    }

    /** The capture screen on a handheld set to silent, so no beep is loaded. */
    static MipcaActivityCapture capture(Intent intent) {
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // setup() drives the screen through create, start and resume before it is returned.
        return Robolectric.buildActivity(MipcaActivityCapture.class, intent).setup().get();
    }

    static GoodsSelectActivity select() {
        // Type 1 and an empty preselected list, the plain selection used by most tests.
        return (GoodsSelectActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(), GoodsSelectActivity.class)
                .putParcelableArrayListExtra("list", new ArrayList<Goods>()).putExtra("type", 1));
    }

    static void search(Activity screen, String key) {
        ((EditText) screen.findViewById(R.id.et_text)).setText(key);
        screen.findViewById(R.id.btn_search).performClick();
        Screens.idle();
    }

    /**
     * Depth-first over the view tree, returning the first button in child order whose text equals
     * the label, or null when none does.
     */
    static Button button(View view, String label) {
        if (view instanceof Button && label.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        // Only a ViewGroup has children, so the loop stops at leaf views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = button(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void goods(String barcode, String itemNo, String name, String spec, int type) {
        // Fixes inprice 2.5 and outprice 4.0 for every seeded goods row; the detail test expects
        // 4.0 as the selling price.
        ScanBillTest.goods(barcode, itemNo, name, spec, type, 2.5, 4.0);
    }
}
