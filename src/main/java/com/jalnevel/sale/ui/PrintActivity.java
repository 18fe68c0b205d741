/*
 * Label-printing screen that fills a goods record from a scanned or typed code and sends it to a
 * Bluetooth printer. When the "SP_IS_READ_DB" preference is set, queryGoods runs GoodsQueryTask;
 * otherwise it looks up the local goods table by barcode or item_subid and fills the fields from
 * the first match. Printing, from the Print button or F1, checks that barcode, qty and price are
 * filled, copies the fields into scanInfo, and then either posts message 90000 to handler or
 * starts PrintConnectThread. Scanner input and camera results both reach handler as message 11.
 * onPause and onResume stop and recreate the ScanEvent, and onDestroy releases the session,
 * handler messages and printer.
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
import com.jalnevel.sale.util.BluetoothPrinter;
import com.jalnevel.sale.util.NetworkUtil;
import com.jalnevel.sale.util.PrefsHelper;
import com.jalnevel.skbrt.R;

import java.util.ArrayList;
import java.util.List;

public class PrintActivity extends BaseActivity implements View.OnClickListener {


   
    EditText barcodeEditText;
    EditText qtyEditText;
    EditText billNoEditText;
    EditText priceEditText;
    
    private LinearLayout rootLayout; 
    private TextView itemNoTextView;
    private TextView nameTextView;
    private TextView specTextView;
    private TextView unitTextView;
    private TextView stockQtyTextView;
    private TextView infoQtyTextView;
    private TextView infoTextView;
    
    private Button clearButton;
    private Button saveButton;
    private Button deleteButton;
    private Button spreadButton;
    private Button codeButton;
      
	private CheckBox scanCheckBox;
	private LinearLayout hideLayout;
	private TextView infoTipsTextView;
	
    private ListView infoListView; 

    private String lastText = "";

    private String pendingStatus = "0";
    /**
     * True while hideLayout is visible; the btn_spread case in onClick flips it along with the
     * visibility and the button text.
     */
    private boolean expanded = true;
    private int pendingCount = 0;
    
    private GoodsDao goodsDao;
    private ScanInfoDao scanInfoDao;
   
    protected DaoSession session;
       
    /**
     * Created in onCreate and again in onResume whenever it is null. onPause stops it and sets it
     * to null, so every resume gets a fresh scanner hook.
     */
    private ScanEvent scanEvent;

    boolean connecting = false;
    
    /**
     * Set by printLabel from the item-number text view.
     */
    String itemNo = "";
    double totalAmount = 0;

    PrefsHelper settings;
 
    protected ArrayList<ScanInfo> scanInfoList = new ArrayList<ScanInfo>();

    /**
     * Read from the "SP_IS_READ_DB" preference in onCreate. It decides whether queryGoods starts
     * GoodsQueryTask or looks up the local goods table.
     */
    private boolean readFromDb;
  
    /**
     * One record reused for every print: fillScanInfo overwrites its fields each time.
     */
    ScanInfo scanInfo = new ScanInfo();
  
    protected String currentCode = "";
    
    /**
     * The info line always ends with AppConstants.deviceId. A toast appears only for non-empty
     * text, so showInfo("") just refreshes the line.
     */
    final void showInfo(String s) {
        infoTextView.setText(s + AppConstants.deviceId);
        if (s.length()>0) Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
    }
    
  
    /**
     * Copies the goods record into the views, resets qty to 1 and moves focus to the qty field so
     * the next input is the quantity.
     */
    void fillGoods(Goods goods) {
        itemNoTextView.setText(goods.getItem_subid());
        nameTextView.setText(goods.getGoodsname());
        specTextView.setText(goods.getSpec());
        unitTextView.setText(goods.getUnit());
        stockQtyTextView.setText(String.valueOf(goods.getStock_qty()));
        barcodeEditText.setText(goods.getBarcode());
        priceEditText.setText(goods.getOutprice().toString());
        qtyEditText.setText("1");
        qtyEditText.requestFocus();
    }

    /**
     * Reads the record back from the views rather than from Goods. Unparsable price text becomes 0
     * and is stored as both in-price and out-price; for example, "abc" gives 0. Unparsable qty
     * text becomes 1.
     */
    private void fillScanInfo() {
    	scanInfo.setItem_subid(itemNoTextView.getText().toString());
		scanInfo.setGoodsname(nameTextView.getText().toString());
		scanInfo.setSpec(specTextView.getText().toString());
		scanInfo.setUnit(unitTextView.getText().toString());
		scanInfo.setBarcode(barcodeEditText.getText().toString());
		double number = 0;
		try {number = Double.parseDouble(priceEditText.getText().toString()); } catch (Exception e){}
		scanInfo.setInprice(number);
		scanInfo.setOutprice(number);
		number = 1;
		try{number = Double.parseDouble(qtyEditText.getText().toString()); } catch (Exception e){}
		scanInfo.setQty(number);
		scanInfo.setOptime(TimeUtil.now());
    }
    
    
    final void queryGoods(String code) {

    	if (readFromDb) {
    		// The remote path only starts the task, and nothing is filled in here.
    		new GoodsQueryTask(BaseApplication.getInstance().getConnection(), code, "", "", "", "*", 2,0).execute();
    	} else
		{

    		// Matches the code against either barcode or item_subid. With several matches, only
    		// the first row is shown.
    		List<Goods> list = goodsDao.queryBuilder().whereOr(GoodsDao.Properties.Barcode.eq(code), GoodsDao.Properties.Item_subid.eq(code)).list();
    		if (list==null || list.size() < 1) {
    			toast("未找到数据");
    			
    		} else {
    			if (list.size() >= 1) {
    				fillGoods(list.get(0));
    			} 
    		}
    	}
    }

   
  
    
    
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_printdemo);
      
        // Read before any lookup, because queryGoods branches on it.
        readFromDb = BaseApplication.getInstance().getPrefs().getBoolean("SP_IS_READ_DB"); 
        setTitleText("标签打印演示");
        setSubmitText("");
        BaseApplication app =  BaseApplication.getInstance();
        settings = BaseApplication.getInstance().getPrefs();
        session = app.getDaoSession();
       
		scanInfoDao = session.getScanInfoDao();
		goodsDao = session.getGoodsDao();
        // Message code 11 is the same one that onActivityResult uses for camera results, so both
        // input paths take one route through handler.
        scanEvent = new ScanEvent(this, handler, 11);
        EventBusHolder.bindListener(this, eventListener);

   	
    	if (NetworkUtil.isWifiConnected(this) && !BaseApplication.getInstance().isProbational()) {
    		resetOptions();
    	}
        
        // Must run before showInfo and bindListeners, which use the views found here.
        initViews();
        
        
        showInfo("");
        
        // The printer helper reports its state through the same handler that receives scans.
        BluetoothPrinter.init(this, handler);
        bindListeners();
   
        
        showInfo("");
        billNoEditText.setText("");
        qtyEditText.setText("1");
        priceEditText.setText("0"); 
        barcodeEditText.setText("30410022");
        barcodeEditText.requestFocus();
    
    }
    


    /**
     * Besides binding the views, it shows the F1/F2 tip and relabels the save button as print.
     */
    private void initViews() {

    	rootLayout = (LinearLayout)findViewById(R.id.ll_root);
        billNoEditText = (EditText)findViewById(R.id.et_bill_no);
        barcodeEditText = (EditText)findViewById(R.id.et_barcode);
        qtyEditText = (EditText)findViewById(R.id.et_qty);
        priceEditText = (EditText)findViewById(R.id.et_price);

        clearButton = (Button)findViewById(R.id.btn_clear);
        saveButton = (Button)findViewById(R.id.btn_save);
        deleteButton = (Button)findViewById(R.id.btn_delete);
        spreadButton = (Button)findViewById(R.id.btn_spread);
        codeButton = (Button)findViewById(R.id.btn_code);

        infoListView  = (ListView)findViewById(R.id.lv_info);


        itemNoTextView = (TextView)findViewById(R.id.tv_itemno);
        nameTextView = (TextView)findViewById(R.id.tv_name);
        specTextView = (TextView)findViewById(R.id.tv_spec);
        unitTextView = (TextView)findViewById(R.id.tv_unit);
        stockQtyTextView = (TextView)findViewById(R.id.tv_stockqty);
        infoQtyTextView = (TextView)findViewById(R.id.tv_infoqty);
        infoTextView = (TextView)findViewById(R.id.tv_info);
        scanCheckBox = (CheckBox)findViewById(R.id.cbScan);
        hideLayout = (LinearLayout)findViewById(R.id.ll_hide);
        infoTipsTextView = (TextView)findViewById(R.id.tv_infotips);
        infoTipsTextView.setVisibility(View.VISIBLE);
        infoTipsTextView.setText("F1打印F2设置");
        saveButton.setText("打印");
    }

    @Override
    public void onSubmit(View view) {
    }

   /**
    * The barcode, qty and price fields each get their own key listener.
    */
   private void bindListeners() {
        clearButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);        
        spreadButton.setOnClickListener(this);
        codeButton.setOnClickListener(this);
        barcodeEditText.setOnKeyListener(new PrintBarcodeKeyListener(this));
        qtyEditText.setOnKeyListener(new PrintDotKeyListener(this));
        priceEditText.setOnKeyListener(new PrintKeyListener(this));

    }

 
    @Override
    public void onClick(View view) {
		Intent intent;
        switch (view.getId()) {

        case R.id.btn_code:
        	intent = new Intent();
        	intent.setClass(self(), MipcaActivityCapture.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The camera's result returns under request code 1001, which onActivityResult handles.
            startActivityForResult(intent, 1001);	
        	break;
        case R.id.btn_spread:
            if (expanded) {
	        	hideLayout.setVisibility(View.GONE);
	        	spreadButton.setText(R.string.unfold);
	        	expanded = false;
        	} 
        	else {
        		hideLayout.setVisibility(View.VISIBLE);
            	spreadButton.setText(getString(R.string.hand_up));
            	expanded = true;
        	}
        	break;

        case R.id.btn_save:
        	printLabel(true);	
        	break;

        case R.id.btn_clear:
        	barcodeEditText.setText("");
        	// Empties the barcode and selects the qty text, so the next typed digits replace the
        	// old quantity.
        	qtyEditText.selectAll();
        	break;

        }
    }
    
    void printLabel(boolean isDirect) {
        // Inputs are checked in order (barcode, qty, price), and only the first empty one is
        // reported.
        String barcode = barcodeEditText.getText().toString().trim();
        itemNo = itemNoTextView.getText().toString().trim();
        String qty = qtyEditText.getText().toString().trim();
        String price = priceEditText.getText().toString().trim();
  	
         if (barcode.isEmpty()) {
             Toast.makeText(this, R.string.please_input_barcode, Toast.LENGTH_LONG).show();
         } else if (qty.isEmpty()) {
             Toast.makeText(this, R.string.please_input_qty, Toast.LENGTH_LONG).show();
         } else if (price.isEmpty()) {
             Toast.makeText(this, R.string.please_input_proce, Toast.LENGTH_LONG).show();
         } else {
			fillScanInfo();
		
		    infoTextView.setText(getResources().getString(R.string.openingbluedevice)); 
		    // The address is re-read from preferences on every print, so a device chosen in
		    // settings takes effect at once. An empty address shows the not-connected text and
		    // skips the printer.
		    AppConstants.deviceId = BaseApplication.getInstance().getPrefs().getStringOrDefault("sp_bt_address", "");
		        
		    if (AppConstants.deviceId.length()>0) {
		           // If output can be prepared at once, the handler receives message 90000 with
		           // the connected text; otherwise PrintConnectThread connects first.
		           if (BluetoothPrinter.prepareOutput(null)) {
		                      Message msg = new Message();
		                      msg.what = 90000;
		                      msg.obj = getString(R.string.connected);
		                      handler.sendMessage(msg);
		           } else {
		        	   new PrintConnectThread(this).start();
		            }
		    } else { 
		        	 infoTextView.setText(getResources().getString(R.string.noconnect)); 
		    }
        	   barcodeEditText.requestFocus();
         }
     }


   
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	  // Every key goes to ScanConnect first. F1 prints and F3 opens device selection, and the
    	  // key is still passed on to the base class afterwards.
    	  ScanConnect.receive(keyCode);
        switch(event.getKeyCode()){
        case KeyEvent.KEYCODE_F1: // 打印
        	printLabel(true);
            break;
        case KeyEvent.KEYCODE_F3:
        	Intent serverIntent = new Intent(self(), DeviceListActivity.class);
            startActivityForResult(serverIntent, 1);
            break;
        }
        
		return super.onKeyDown(keyCode, event);
    }
    

    @Override
    public void navigateBack() {

    }
    
      AutoRegisterListener eventListener = new PrintResultSubscriber(this);
      
      private Handler handler = new PrintHandler(this);
    
      
       boolean scanning = false;
  	   private final int maxItems = 50;
 
    	@Override
    	public void onActivityResult(int requestCode, int resultCode, Intent data) {
    		switch (requestCode) {
    		case 1:
                // When DeviceListActivity returns with a device to connect
                if (resultCode == Activity.RESULT_OK) {
                	// The current connection is dropped before the chosen device is connected.
                	BluetoothPrinter.disconnect(data);
                	BluetoothPrinter.connect(data);
                }
                break;
    		case 1001:
    			// The camera's code reaches the handler as a scanned one does.
    			if (resultCode == Activity.RESULT_OK) {
    				// The decoded text is read from the "result" extra.
    				handler.obtainMessage(11, data.getExtras().getString("result")).sendToTarget();
    			}
    			break;
    		}
    	}

    
    @Override
    public void onPause() {
      	super.onPause();
     	if (scanEvent!=null) {
     		// Setting the field to null is what makes onResume build a new ScanEvent.
     		scanEvent.scan_stop();
     		scanEvent = null;
     	}

      }
        
    @Override
    public void onResume() {
      	super.onResume();
     	if (scanEvent==null) scanEvent = new ScanEvent(this, handler, 11);
     }
    
    
    @Override
    protected void onStop() {
    	  super.onStop();  

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the entities cached by the DAO session.
        if (session != null) session.clear();
        // Drops pending messages so that nothing reaches this activity after it is destroyed.
        handler.removeCallbacksAndMessages(null);
        if (scanEvent!=null) scanEvent.scan_stop();
        BluetoothPrinter.close();
    }

}
