package com.jalnevel.sale;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnevel.mylibrary.ScanEvent;
import com.jalnevel.sale.bean.Goods;
import com.jalnevel.sale.bean.ScanInfo;
import com.jalnevel.sale.ui.BaseApplication;
import com.jalnevel.sale.ui.DeviceListActivity;
import com.jalnevel.sale.ui.MipcaActivityCapture;
import com.jalnevel.sale.ui.PrintActivity;
import com.jalnevel.sale.ui.PrintActivity3;
import com.jalnevel.sale.ui.PrintSettingActivity;
import com.jalnevel.sale.ui.QueryBillActivity;
import com.jalnevel.sale.util.BluetoothConnector;
import com.jalnevel.sale.util.BluetoothPrinter;
import com.jalnevel.sale.util.PrefsHelper;
import com.jalnevel.skbrt.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.UUID;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Label, receipt and bill printing, the print settings and the printer picker, with Robolectric's Bluetooth as the printer. */
@RunWith(RobolectricTestRunner.class)
public class PrintTest {

    static final String MAC = "00:11:22:33:44:55";
    static final Charset GBK = Charset.forName("GBK");
    static final String CODE = "6901234567892";

    PrefsHelper prefs;

    @Before
    public void setUp() {
        // The app keeps one printer link per process in statics: each test starts with none.
        BluetoothPrinter.close();
        BluetoothPrinter.adapter = null;
        BluetoothConnector.close();
        BluetoothConnector.adapter = null;
        prefs = BaseApplication.getInstance().getPrefs();
        Goods goods = new Goods();
        goods.setBarcode(CODE);
        goods.setItem_subid("A100");
        goods.setGoodsname("矿泉水");
        goods.setSpec("550ml");
        goods.setUnit("瓶");
        goods.setOutprice(2.5);
        goods.setStock_qty(8.0);
        BaseApplication.getInstance().getDaoSession().getGoodsDao().insert(goods);
    }

    /** The paired printer's socket, as the app opens it (Robolectric hands out one per run). */
    static BluetoothSocket printer() throws IOException {
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC)
                .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"));
    }

    /** What the printer has received, once it ends with the given text. */
    static byte[] received(String end) throws IOException {
        InputStream in = shadowOf(printer()).getOutputStreamSink();
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        Screens.until(() -> {
            try {
                while (in.available() > 0) {
                    got.write(in.read());
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return new String(got.toByteArray(), GBK).endsWith(end);
        });
        return got.toByteArray();
    }

    static void scan(String code) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ScanEvent.ACTION).putExtra(ScanEvent.EXTRA_CODE, code));
        Screens.idle();
    }

    static void key(Activity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        Screens.idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static <T extends Activity> T open(Class<T> type) {
        return type.cast(Screens.start(new Intent().setComponent(Screens.component(type))));
    }

    @Test
    public void scannedGoodsPrintAsALabelOfTheSetTypeAndSize() throws IOException {
        prefs.putString("sp_bt_address", MAC);
        prefs.putString("PRINT_PRINTERTYPE", "BC-58186TF(ab)");
        prefs.putInt("SP_PRINT_HIGHT", 40);
        prefs.putBoolean("PRINT_LABEL_38", true);
        PrintActivity screen = open(PrintActivity.class);
        scan(CODE);
        assertEquals("矿泉水", text(screen, R.id.tv_name));
        assertEquals("2.5", text(screen, R.id.et_price));

        key(screen, KeyEvent.KEYCODE_F1);
        String label = "SIZE 34 mm,40 mm\r\n GAP 2 mm,0\r\nSPEED 4.0\r\nDIRECTION 1\r\nCLS\r\nREFERENCE 0,0\r\nSHIFT 0\r\n"
                + "TEXT 10,30,\"TSS24.BF2\",0,1.2,1.2,\"矿泉水\"\r\nBARCODE 15,70,\"128\",100,1,0,2,2,\"" + CODE + "\"\r\n"
                + "TEXT 10,200,\"TSS24.BF2\",0,1.2,1.2,\"价格：%s\"\r\nPRINT 1,1\r\n";
        assertArrayEquals(String.format(label, "2.5").getBytes(GBK), received("PRINT 1,1\r\n"));
        assertEquals(screen.getString(R.string.connectok) + MAC, text(screen, R.id.tv_info));

        // The printer is still connected: the next label goes over the same link.
        type(screen, R.id.et_price, "3");
        screen.findViewById(R.id.btn_save).performClick();
        assertArrayEquals(String.format(label, "3.0").getBytes(GBK), received("PRINT 1,1\r\n"));
        assertEquals(screen.getString(R.string.connected) + MAC, text(screen, R.id.tv_info));
    }

    @Test
    public void labelFormTakesTypedAndCameraCodes() {
        PrintActivity screen = open(PrintActivity.class);
        EditText barcode = screen.findViewById(R.id.et_barcode);
        barcode.setText("A100");
        barcode.requestFocus();
        key(screen, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(CODE, barcode.getText().toString());
        assertEquals("550ml", text(screen, R.id.tv_spec));

        screen.findViewById(R.id.btn_clear).performClick();
        screen.findViewById(R.id.btn_code).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivity();
        assertEquals(MipcaActivityCapture.class.getName(), camera.getComponent().getClassName());
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("result", CODE));
        Screens.idle();
        assertEquals(CODE, barcode.getText().toString());
        assertEquals("瓶", text(screen, R.id.tv_unit));
    }

    @Test
    public void labelAndReceiptFormsLookTheCodeUpOnTheServer() {
        ShopDatabase shop = new ShopDatabase("shop_i8_print");
        shop.exec("insert into v_QR_Goods (branch_no, Barcode, item_no, unit, Goodsname, spec, outprice, inprice, stock_qty, type)"
                + " values ('02', '7001', 'R1', '盒', '果汁', '1L', 6, 4.5, 10, 0)");
        shop.pointAppAt();
        prefs.putBoolean("SP_IS_READ_DB", true);
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        PrintActivity label = open(PrintActivity.class);
        scan("7001");
        Screens.until(() -> "果汁".equals(text(label, R.id.tv_name)));
        assertEquals("盒", text(label, R.id.tv_unit));
        PrintActivity3 receipt = open(PrintActivity3.class);
        scan("7001");
        Screens.until(() -> "果汁".equals(text(receipt, R.id.tv_name)));
        scan("0000");
        Screens.until(() -> "未找到数据".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void labelNeedsCodeQuantityPriceAndAReachableSavedPrinter() throws IOException {
        PrintActivity screen = open(PrintActivity.class);
        int[] fields = {R.id.et_barcode, R.id.et_qty, R.id.et_price};
        int[] messages = {R.string.please_input_barcode, R.string.please_input_qty, R.string.please_input_proce};
        for (int i = 0; i < 3; i++) {
            type(screen, R.id.et_barcode, CODE);
            type(screen, R.id.et_qty, "1");
            type(screen, R.id.et_price, "2");
            type(screen, fields[i], "");
            key(screen, KeyEvent.KEYCODE_F1);
            assertEquals(screen.getString(messages[i]), ShadowToast.getTextOfLatestToast());
        }
        type(screen, R.id.et_price, "2");
        key(screen, KeyEvent.KEYCODE_F1);
        assertEquals(screen.getString(R.string.noconnect), text(screen, R.id.tv_info));

        prefs.putString("sp_bt_address", MAC);
        printer().close();  // the printer is off or out of reach
        key(screen, KeyEvent.KEYCODE_F1);
        Screens.until(() -> text(screen, R.id.tv_info).startsWith(screen.getString(R.string.connecterror)));
        assertEquals(0, shadowOf(printer()).getOutputStreamSink().available());
    }

    @Test
    public void receiptPrintsCodeQuantityPriceAndName() throws IOException {
        prefs.putString("sp_bt_address", MAC);
        PrintActivity3 screen = open(PrintActivity3.class);
        screen.findViewById(R.id.btn_code).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("result", CODE));
        Screens.idle();
        type(screen, R.id.et_qty, "3");
        key(screen, KeyEvent.KEYCODE_F1);
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        for (String line : new String[]{"条码:" + CODE, "数量:3.0  价格:2.5", "品名:矿泉水"}) {
            expected.write(line.getBytes(GBK));
            expected.write(new byte[]{0x1B, 0x64, 0x02});
        }
        assertArrayEquals(expected.toByteArray(), received("品名:矿泉水\u001bd\u0002"));
        assertEquals(MAC, prefs.getString("sp_bt_address"));
    }

    @Test
    public void billPrintsAsOneReceiptWithHeaderAndFooter() throws IOException {
        prefs.putString("sp_bt_address", MAC);
        prefs.putString("SP_PRINT_HEADER", "欢迎光临");
        prefs.putString("SP_PRINT_FOOTER", "谢谢");
        for (String[] line : new String[][]{{CODE, "矿泉水", "3", "3.4"}, {"6900000000001", "", "1.5", "9.9"}}) {
            ScanInfo row = new ScanInfo();
            row.setType(0);
            row.setSheet_no("PO0001");
            row.setSupcust_no("S01");
            row.setBarcode(line[0]);
            row.setGoodsname(line[1]);
            row.setQty(Double.valueOf(line[2]));
            row.setPrice(Double.valueOf(line[3]));
            row.setOptime("2026-12-15 10:00:00");
            BaseApplication.getInstance().getDaoSession().getScanInfoDao().insert(row);
        }
        Intent intent = new Intent().setComponent(Screens.component(QueryBillActivity.class))
                .putExtra("querytype", 0).putExtra("sheet_no", "PO0001");
        Activity screen = Screens.start(intent);
        key(screen, KeyEvent.KEYCODE_F1);
        String type = screen.getResources().getStringArray(R.array.type)[0];
        String expected = "            欢迎光临\n" + "                ".substring(type.length()) + type + "\n"
                + "================================\n单号:PO0001\n供应商:S01\n--------------------------------\n"
                + "条码:" + CODE + "\n品名:矿泉水\n数量:       3.0  价格:       3.4\n"
                + "条码:6900000000001\n数量:       1.5  价格:       9.9\n"
                + "--------------------------------\n时间:2026-12-15 10:00:00\n              谢谢\n\n\n\n";
        assertEquals(expected, new String(received("谢谢\n\n\n\n"), GBK));
    }

    @Test
    public void printSettingsAreSavedAndShownAgain() {
        PrintSettingActivity screen = open(PrintSettingActivity.class);
        type(screen, R.id.et_page_header, "欢迎光临");
        type(screen, R.id.et_page_footer, "谢谢");
        type(screen, R.id.et_wifi_host, "127.0.0.1");
        type(screen, R.id.et_wifi_port, "9100");
        int[] on = {R.id.rb_print_80mm, R.id.rb_wifi, R.id.rb_print_label_38, R.id.rb_print_40mm,
                R.id.cb_print_remark, R.id.cb_print_unit, R.id.cb_print_number, R.id.cb_print_netgoods, R.id.cb_print_code};
        for (int id : on) {
            screen.findViewById(id).performClick();
        }
        screen.findViewById(R.id.tb_blue_print).performClick();
        choose(screen, R.id.tv_language, "English");
        choose(screen, R.id.tv_PrintType, "GP-M322(gp)");
        screen.findViewById(R.id.btn_save).performClick();

        assertEquals(44, prefs.getInt("SP_PRINT_WIDTH"));
        assertEquals(40, prefs.getInt("SP_PRINT_HIGHT"));
        assertEquals(1, prefs.getInt("SP_PRINT_CONNECT_TYPE"));
        assertEquals(9100, prefs.getInt("SP_PRINT_WIFI_PORT"));
        assertEquals("127.0.0.1|欢迎光临|谢谢|English|GP-M322(gp)", prefs.getString("SP_PRINT_WIFI_HOST") + "|" + prefs.getString("SP_PRINT_HEADER")
                + "|" + prefs.getString("SP_PRINT_FOOTER") + "|" + prefs.getString("PRINT_LANGUAGE") + "|" + prefs.getString("PRINT_PRINTERTYPE"));
        for (String flag : new String[]{"PRINT_REMARK", "SP_PRINT_UNIT", "TB_PRINT_NUMBER", "TB_PRINT_GOODS", "SP_PRINT_CODE", "PRINT_LABEL_38", "SP_LABEL_BLUE_PRINT"}) {
            assertTrue(flag, prefs.getBoolean(flag));
        }
        assertFalse(prefs.getBoolean("PRINT_LABEL_DEFAULT"));

        PrintSettingActivity again = open(PrintSettingActivity.class);
        for (int id : on) {
            assertTrue(((CompoundButton) again.findViewById(id)).isChecked());
        }
        assertEquals("欢迎光临|谢谢|127.0.0.1|9100|English|GP-M322(gp)", text(again, R.id.et_page_header) + "|" + text(again, R.id.et_page_footer)
                + "|" + text(again, R.id.et_wifi_host) + "|" + text(again, R.id.et_wifi_port) + "|" + text(again, R.id.tv_language)
                + "|" + text(again, R.id.tv_PrintType));
        assertEquals(android.view.View.VISIBLE, again.findViewById(R.id.ll_width_set).getVisibility());
        assertTrue(again.findViewById(R.id.rb_bluetooth).isEnabled());

        prefs.putString("SP_TYPE", "7S");
        PrintSettingActivity handheld7S = open(PrintSettingActivity.class);
        for (int id : new int[]{R.id.rb_print_pin, R.id.rb_print_80mm, R.id.rb_bluetooth, R.id.rb_wifi}) {
            assertFalse(handheld7S.findViewById(id).isEnabled());
        }
        assertTrue(handheld7S.findViewById(R.id.rb_print_58mm).isEnabled());
    }

    static void choose(Activity screen, int id, String item) {
        screen.findViewById(id).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.lv_content);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i).toString())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        assertEquals(item, text(screen, id));
    }

    @Test
    public void deviceListAddsTheDevicesOfTheConnectedHeadsetProfile() {
        BluetoothDevice headset = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("66:77:88:99:AA:CC");
        shadowOf(headset).setName("Headset");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setProfileConnectionState(BluetoothProfile.HEADSET, BluetoothProfile.STATE_CONNECTED);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setProfileProxy(BluetoothProfile.HEADSET, (BluetoothProfile) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {BluetoothProfile.class}, (proxy, method, args) -> Collections.singletonList(headset)));
        DeviceListActivity list = open(DeviceListActivity.class);
        list.findViewById(R.id.button_scan).performClick();
        ListView pairedList = list.findViewById(R.id.paired_devices);
        assertEquals("Headset...\n66:77:88:99:AA:CC", pairedList.getAdapter().getItem(pairedList.getAdapter().getCount() - 1));
    }

    @Test
    public void pickedPrinterIsSavedAndPrintsThePendingLabel() throws IOException {
        PrintActivity screen = open(PrintActivity.class);
        scan(CODE);
        key(screen, KeyEvent.KEYCODE_F1);
        assertEquals(screen.getString(R.string.noconnect), text(screen, R.id.tv_info));

        key(screen, KeyEvent.KEYCODE_F3);
        Intent pick = shadowOf(screen).getNextStartedActivity();
        DeviceListActivity list = (DeviceListActivity) Screens.start(pick);
        list.findViewById(R.id.button_scan).performClick();
        BluetoothDevice other = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("66:77:88:99:AA:BB");
        BluetoothDevice paired = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC);
        shadowOf(other).setName("Phone");
        shadowOf(paired).setName("Printer");
        shadowOf(paired).setBondState(BluetoothDevice.BOND_BONDED);
        for (BluetoothDevice device : new BluetoothDevice[]{other, paired}) {
            list.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        }
        list.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        Screens.idle();
        ListView found = list.findViewById(R.id.new_devices);
        ListView pairedList = list.findViewById(R.id.paired_devices);
        assertEquals("Phone\n66:77:88:99:AA:BB", found.getAdapter().getItem(0));
        assertEquals(1, pairedList.getAdapter().getCount());
        pairedList.performItemClick(pairedList.getAdapter().getView(0, null, pairedList), 0, 0);
        assertTrue(list.isFinishing());

        shadowOf(screen).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        byte[] label = received("PRINT 1,1\r\n");
        assertTrue(new String(label, GBK).startsWith("SIZE 36 mm,30 mm\r\nDIRECTION 0\r\nCLS\r\nTEXT 10,30,\"0\",0,1.2,1.2,\"矿泉水\"\r\n"));
        assertEquals(MAC, prefs.getString("sp_bt_address"));
    }
}
