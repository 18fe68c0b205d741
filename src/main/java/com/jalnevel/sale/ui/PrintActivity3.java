/*
 * Lets the user fill in one item's barcode, quantity and price and send a receipt print over
 * Bluetooth. Codes come from the hardware scanner (ScanEvent) or the camera screen, and both reach
 * the shared handler as message 11. The print button or F1 calls printBill, which checks the
 * inputs and copies the form into scanInfo. It then either posts message 90001 to the handler when
 * a link is already open or starts PrintActivity3ConnectThread, and writeToPrinter sends the
 * encoded text. The printer address in AppConstants.deviceId and the static socket and adapter in
 * BluetoothConnector are shared state, and bindViews must run before any method that touches the
 * views.
 */
package com.jalnevel.sale.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnevel.mylibrary.ScanConnect;
import com.jalnevel.mylibrary.ScanEvent;
import com.jalnevel.sale.app.AppConstants;
import com.jalnevel.sale.base.BaseActivity;
import com.jalnevel.sale.bean.Goods;
import com.jalnevel.sale.bean.ScanInfo;
import com.jalnevel.sale.dao.DaoSession;
import com.jalnevel.sale.dao.GoodsDao;
import com.jalnevel.sale.dao.ScanInfoDao;
import com.jalnevel.sale.event.AutoRegisterListener;
import com.jalnevel.sale.event.EventBusHolder;
import com.jalnevel.sale.event.TimeUtil;
import com.jalnevel.sale.task.GoodsQueryTask;
import com.jalnevel.sale.util.BluetoothConnector;
import com.jalnevel.sale.util.NetworkUtil;
import com.jalnevel.skbrt.R;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class PrintActivity3 extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the camera scan screen. Its code goes to the handler as a scanned one.
     */
    private static final int REQUEST_CODE = 1001;
    /**
     * Request code for the Bluetooth device list opened with key F3, acted on only on RESULT_OK.
     */
    private final static int DEVICE_LIST_REQUEST_CODE = 1;

    private LinearLayout rootLayout;
    private String barcodeText = "";
    private String priceText = "0";
    /**
     * Created when the field is initialised, so it already exists when onCreate passes it to
     * ScanEvent and BluetoothConnector.init. It takes what 11 for scanned codes, including camera
     * results, and what 90001 when printBill finds an open link.
     */
    private Handler handler = new PrintActivity3Handler(this);

    EditText billNoEdit, barcodeEdit, qtyEdit, priceEdit;
    private TextView itemNoView, nameView, specView, unitView, stockQtyView, infoQtyView, infoView, infoTipsView;
    private Button codeButton, spreadButton, clearButton, saveButton, deleteButton;
    private CheckBox scanCheckBox;
    private ListView infoListView;
    private ScanEvent scanEvent;
    private LinearLayout hideLayout;
    private boolean expanded = true;
    private int counter = 0;
    boolean busy = false;
    String itemNo = "";
    double outPrice = 0;
    protected ArrayList<ScanInfo> scanInfos = new ArrayList<ScanInfo>();
    /**
     * A single reused record; every print request overwrites the fields that buildScanInfo sets.
     */
    ScanInfo scanInfo = new ScanInfo();
    protected String message = "";
    protected DaoSession session;
    private ScanInfoDao scanInfoDao;
    private GoodsDao goodsDao;
    /**
     * Read once in onCreate. When true, searchGoods sends lookups to GoodsQueryTask instead of
     * querying the local goods table.
     */
    private boolean dbReadFlag;
    boolean pending = false;

    @Override
    public void navigateBack() {
    }

    /**
     * 事件总线监听器
     */
    private AutoRegisterListener eventListener = new PrintActivity3ResultSubscriber(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printdemo);

        // Read before anything else can call searchGoods, which branches on this flag.
        dbReadFlag = BaseApplication.getInstance().getPrefs().getBoolean("SP_IS_READ_DB");

        setTitleText("小票打印演示");
        // 上传按钮的文本
        setSubmitText("");
        session = BaseApplication.getInstance().getDaoSession();
        scanInfoDao = session.getScanInfoDao();
        goodsDao = session.getGoodsDao();

        // Uses what code 11, the same code onActivityResult uses for camera results, so both scan
        // sources arrive as one kind of message.
        scanEvent = new ScanEvent(this, handler, 11);
        // 注册事件总线
        EventBusHolder.bindListener(this, eventListener);

        // Options are reset only when a network is available and the app is not in probational
        // mode; otherwise this step is skipped.
        if (NetworkUtil.isNetworkAvailable(this)
                && !BaseApplication.getInstance().isProbational()) {
            resetOptions();
        }
        // 绑定视图
        bindViews();
        // 绑定监听器
        bindListeners();

        // 初始化相关操作
        showInfo("");
        // Runs after bindViews, as does the showInfo("") call just above, because showInfo writes
        // infoView, which is null until bindViews. The connector keeps the same handler that
        // printBill later posts to.
        BluetoothConnector.init(this, handler);

        // The defaults "1" and "0" mean printBill's empty checks on quantity and price pass until
        // the user clears those fields; focus goes to the barcode field for the next scan.
        billNoEdit.setText("");
        qtyEdit.setText("1");
        priceEdit.setText("0");
        barcodeEdit.requestFocus();
    }

    /**
     * 绑定视图
     */
    private void bindViews() {
        rootLayout = (LinearLayout) findViewById(R.id.ll_root);
        billNoEdit = (EditText) findViewById(R.id.et_bill_no);
        barcodeEdit = (EditText) findViewById(R.id.et_barcode);
        qtyEdit = (EditText) findViewById(R.id.et_qty);
        priceEdit = (EditText) findViewById(R.id.et_price);
        clearButton = (Button) findViewById(R.id.btn_clear);
        saveButton = (Button) findViewById(R.id.btn_save);
        deleteButton = (Button) findViewById(R.id.btn_delete);
        spreadButton = (Button) findViewById(R.id.btn_spread);
        codeButton = (Button) findViewById(R.id.btn_code);
        infoListView = (ListView) findViewById(R.id.lv_info);

        itemNoView = (TextView) findViewById(R.id.tv_itemno);
        nameView = (TextView) findViewById(R.id.tv_name);
        specView = (TextView) findViewById(R.id.tv_spec);
        unitView = (TextView) findViewById(R.id.tv_unit);
        stockQtyView = (TextView) findViewById(R.id.tv_stockqty);
        infoQtyView = (TextView) findViewById(R.id.tv_infoqty);
        infoView = (TextView) findViewById(R.id.tv_info);
        // 是否扫描
        scanCheckBox = (CheckBox) findViewById(R.id.cbScan);
        // 隐藏布局
        hideLayout = (LinearLayout) findViewById(R.id.ll_hide);

        infoTipsView = (TextView) findViewById(R.id.tv_infotips);

        infoTipsView.setVisibility(View.VISIBLE);
        infoTipsView.setText("F1打印F2设置");
        saveButton.setText("打印");
    }

    @Override
    public void onSubmit(View v) {
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        clearButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        spreadButton.setOnClickListener(this);
        codeButton.setOnClickListener(this);

        barcodeEdit.setOnKeyListener(new PrintActivity3BarcodeKeyListener(this));
        qtyEdit.setOnKeyListener(new PrintActivity3QtyKeyListener(this));
        priceEdit.setOnKeyListener(new PrintActivity3PriceKeyListener(this));
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btn_code:
                // 打开扫描界面扫描条形码或二维码
                Intent openCameraIntent = new Intent();
                openCameraIntent.setClass(self(), MipcaActivityCapture.class);
                // CLEAR_TOP removes activities above an existing camera screen instead of stacking
                // a second one; the result returns under REQUEST_CODE.
                openCameraIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(openCameraIntent, REQUEST_CODE);
                break;
            case R.id.btn_spread:
                // expanded starts true, so the first press hides hideLayout and shows the unfold
                // label; the next press reverses it.
                if (expanded) {
                    hideLayout.setVisibility(View.GONE);
                    spreadButton.setText(R.string.unfold);
                    expanded = false;
                } else {
                    hideLayout.setVisibility(View.VISIBLE);
                    spreadButton.setText(getString(R.string.hand_up));
                    expanded = true;
                }
                break;
            case R.id.btn_save:
                printBill(true);
                break;
            case R.id.btn_clear:
                // Clearing the barcode and selecting all of the quantity lets the next entry
                // replace the old quantity instead of being appended to it.
                barcodeEdit.setText("");
                qtyEdit.selectAll();
                break;
            default:
                break;
        }
    }

    /**
     * The first empty field among barcode, quantity and price ends the call with a single toast.
     * Otherwise scanInfo is built from the form and printing starts. itemNo is refreshed from the
     * item number view even when validation fails.
     */
    void printBill(final boolean saveDate) {
        final String barcode = barcodeEdit.getText().toString().trim();
        itemNo = itemNoView.getText().toString().trim();
        final String qty = qtyEdit.getText().toString().trim();
        final String price = priceEdit.getText().toString().trim();

        if (barcode.isEmpty()) {
            Toast.makeText(PrintActivity3.this, R.string.please_input_barcode, Toast.LENGTH_LONG).show();
        } else if (qty.isEmpty()) {
            Toast.makeText(PrintActivity3.this, R.string.please_input_qty, Toast.LENGTH_LONG).show();
        } else if (price.isEmpty()) {
            Toast.makeText(PrintActivity3.this, R.string.please_input_proce, Toast.LENGTH_LONG).show();
        } else {
            // scanInfo is filled before connecting, so it holds this form's values whichever
            // connection path follows.
            buildScanInfo();
            // 打开蓝牙

            infoView.setText(getResources().getString(R.string.openingbluedevice));

            // 打开蓝牙打印工具
            AppConstants.deviceId = BaseApplication.getInstance().getPrefs().getStringOrDefault("sp_bt_address", "");
            // The address comes from the "sp_bt_address" preference. An empty value shows the
            // no-connection text and makes no connection attempt.
            if (AppConstants.deviceId.length() > 0) {
                // With an open link, the connect thread is skipped and message 90001 with the
                // connected text goes straight to the handler.
                if (BluetoothConnector.isConnected(null)) {
                    Message msg = new Message();
                    msg.what = 90001;
                    msg.obj = getString(R.string.connected);
                    handler.sendMessage(msg);
                } else {
                    new PrintActivity3ConnectThread(this).start();
                }
            } else {
                infoView.setText(getResources().getString(R.string.noconnect));
            }
            // Focus returns to the barcode field on every path past validation, ready for the next
            // scan.
            barcodeEdit.requestFocus();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for any other request code, and non-OK results, are ignored.
        switch (requestCode) {
            case DEVICE_LIST_REQUEST_CODE:// 选择蓝牙设备
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // Disconnecting first drops any current link before connecting to the
                        // device chosen in the list.
                        BluetoothConnector.disconnect(data);
                        BluetoothConnector.connect(data);
                        break;
                }
                break;
            case REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // The camera screen returns the code under the "result" extra. Reposting it as
                    // message 11 makes the handler treat it exactly like a hardware scan.
                    handler.obtainMessage(11, data.getExtras().getString("result")).sendToTarget();
                }
                break;
        }
    }

    /**
     * 打印小票
     *
     * @param os      打印机输出流
     * @param strText 打印的文本
     */
    public void writeToPrinter(OutputStream os, String strText) {
        try {
            // The text is encoded as GBK before sending, so the printer receives GBK bytes rather
            // than the platform default encoding.
            byte[] buffer = strText.getBytes("gbk");
            // These three bytes are written after every text block, after the buffer and before
            // the flush.
            byte[] feedLines = new byte[]{0x1B, 0x64, 0x02};
            os.write(buffer, 0, buffer.length);
            os.write(feedLines, 0, feedLines.length);
            os.flush();
        } catch (IOException e) {
            // On a write failure the user is told to reconnect, then the socket is closed and
            // discovery cancelled. Errors from that cleanup are swallowed so one failing step
            // doesn't stop the other.
            Toast.makeText(this, "发送失败，请重新连接打印机！", Toast.LENGTH_SHORT).show();
            if (BluetoothConnector.socket != null) {
                try {
                    BluetoothConnector.socket.close();
                } catch (IOException ee) {
                }
            }
            if (BluetoothConnector.adapter != null) {
                try {
                    BluetoothConnector.adapter.cancelDiscovery();
                } catch (Exception eee) {
                }
            }
        }
    }

    final void showInfo(final String msg) {
        // The view shows the message followed by the current printer address, while the toast
        // shows the message alone. For example, "" with deviceId "X" shows just "X".
        infoView.setText(msg + AppConstants.deviceId);
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Fills the form from a goods record, resets quantity to 1 and moves focus to quantity, so the
     * user confirms or edits the amount next.
     */
    void showGoods(Goods gInfo) {
        itemNoView.setText(gInfo.getItem_subid());
        nameView.setText(gInfo.getGoodsname());
        specView.setText(gInfo.getSpec());
        unitView.setText(gInfo.getUnit());
        stockQtyView.setText(String.valueOf(gInfo.getStock_qty()));
        barcodeEdit.setText(gInfo.getBarcode());
        priceEdit.setText(gInfo.getOutprice().toString());
        qtyEdit.setText("1");
        qtyEdit.requestFocus();
    }

    /**
     * Copies the form into scanInfo and stamps it with the current time. Price and quantity fall
     * back to defaults when they don't parse: a price of "1.2.3" gives inprice = outprice = 0, and
     * a quantity of "x" gives 1.
     */
    private void buildScanInfo() {
        scanInfo.setItem_subid(itemNoView.getText().toString());
        scanInfo.setGoodsname(nameView.getText().toString());
        scanInfo.setSpec(specView.getText().toString());
        scanInfo.setUnit(unitView.getText().toString());
        scanInfo.setBarcode(barcodeEdit.getText().toString());
        double inprice = 0D, outprice = 0;
        double qty = 1D;
        try {
            // Both prices get the same typed value; if parsing throws, both keep 0.
            inprice = outprice = Double.parseDouble(priceEdit.getText().toString());
        } catch (Exception e) {
        }
        scanInfo.setInprice(inprice);
        scanInfo.setOutprice(outprice);
        try {
            qty = Double.parseDouble(qtyEdit.getText().toString());
        } catch (Exception e) {
        }
        scanInfo.setQty(qty);
        scanInfo.setOptime(TimeUtil.getCurrentTime());
    }

    /**
     * @param item_no 查找条件（本地/服务器有可能是货号，也可能是条形码）
     */
    @SuppressWarnings("unused")
    final void searchGoods(String item_no) {

        // In remote mode the query runs as a background task and the method returns at once,
        // without touching the form.
        if (dbReadFlag) {
            new GoodsQueryTask(BaseApplication.getInstance().getConnection(),
                    item_no, "", "", "", "*", 2, 0).execute();
            return;
        }
        // Matches the code against either barcode or item number, because the same input may hold
        // either one.
        List<Goods> list = goodsDao
                .queryBuilder()
                .whereOr(GoodsDao.Properties.Barcode.eq(item_no),
                        GoodsDao.Properties.Item_subid.eq(item_no)).list();

        // With several matches only the first returned record is shown; an empty result shows a
        // toast and leaves the form as it was.
        if (list != null && list.size() >= 1) {
            if (list.size() >= 1) {
                showGoods(list.get(0));
            }
        } else {
            toast("未找到数据");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, final KeyEvent event) {
        // Every key code is handed to the scanner library before F1 and F3 are handled.
        ScanConnect.receive(keyCode);
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_F1:// F1 打印
                printBill(true);
                break;
            case KeyEvent.KEYCODE_F3:// 选择蓝牙设备
                Intent serverIntent = new Intent(self(), DeviceListActivity.class);
                startActivityForResult(serverIntent, DEVICE_LIST_REQUEST_CODE);
                break;
        }

        // Falls through to the superclass for every key, F1 and F3 included, so default key
        // handling still runs.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The scanner is stopped and dropped while paused, and onResume creates a new one. The
        // instance from onCreate is still present at the first onResume, so no second one is made
        // then.
        if (scanEvent != null) {
            scanEvent.scan_stop();
            scanEvent = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (scanEvent == null) {
            scanEvent = new ScanEvent(this, handler, 11);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the DAO session, drops queued handler messages so none arrive after destruction,
        // stops the scanner and closes the Bluetooth connection.
        if (session != null) {
            session.clear();
        }

        handler.removeCallbacksAndMessages(null);

        if (scanEvent != null) {
            scanEvent.scan_stop();
        }
        BluetoothConnector.close();
    }
}
