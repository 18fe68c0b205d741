/*
 * Menu screen whose buttons open the scan, query, print and print-setup screens, start a
 * goods-archive import, or run a database sync. onCreate binds the views and calls
 * highlightButton(1). highlightButton stores the chosen entry in selectedIndex and restyles the
 * buttons, and onKeyDown reads selectedIndex to work out where each D-pad key moves the highlight.
 * Digit keys 1 to 6 call the same handlers that the buttons use, and onSyn checks Wi-Fi and the
 * connection before it shows syncDialog and runs SyncTask.
 */
package com.jalnevel.sale.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jalnevel.hy.export.io.DataImporter;
import com.jalnevel.sale.app.AppConstants;
import com.jalnevel.sale.app.AppManager;
import com.jalnevel.sale.base.BaseActivity;
import com.jalnevel.sale.event.AutoRegisterListener;
import com.jalnevel.sale.event.EventBusHolder;
import com.jalnevel.sale.task.SyncTask;
import com.jalnevel.sale.util.NetworkUtil;
import com.jalnevel.sale.widget.SyncProgressDialog;
import com.jalnevel.skbrt.R;

import java.io.IOException;

public class OtherActivity extends BaseActivity {

	Button menuButton1;
    private Button menuButton2;
    private Button menuButton3;
    private Button menuButton4;
    private Button menuButton5;
    private Button menuButton6;
    private Button menuButton7;
    private Button menuButton8;
    private Button menuButton9;
    private LinearLayout menuLayout1;
    private LinearLayout menuLayout2;
    private LinearLayout menuLayout3;
    private LinearLayout menuLayout4;
    private LinearLayout menuLayout5;
    private LinearLayout menuLayout6;
    private LinearLayout menuLayout7;
    private LinearLayout menuLayout8;
    private LinearLayout menuLayout9;
	
    /**
     * One-based number of the highlighted entry. Only highlightButton writes it, and it stays 0
     * until onCreate calls highlightButton(1), so the D-pad arithmetic in onKeyDown starts from 1.
     */
    private int selectedIndex = 0;

    /**
     * Built once in onCreate and reused by every onSyn call.
     */
    SyncProgressDialog syncDialog;

    /**
     * Passed to DataImporter.startImport in onSubmit, so import messages come back to this
     * activity through it.
     */
    private Handler handler = new OtherHandler(this);
    private AutoRegisterListener eventListener = new OtherEventListener(this);
    
  
    private int lastIndex = 0;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
       
        // Paired with removeActivity in onDestroy, so the activity leaves the AppManager list when
        // it is destroyed.
        AppManager.getInstance().addActivity(OtherActivity.this);
        // Must run before the findViewById lookups below, which would return null without the
        // inflated layout.
        setContentView(R.layout.activity_others);
      
        setTitleText("其他功能");
        // register the bus handler
        EventBusHolder.bindListener(this, eventListener);
      
		daoSession = BaseApplication.getInstance().getDaoSession();
   
        // Uses the custom dialog style and is shown only from onSyn.
        syncDialog = new SyncProgressDialog(this, R.style.CustomProgressDialog);
        EventBusHolder.bindListener(this, eventListener);
        BaseApplication.getInstance().getCurrentUser().getUser_no();
        
        menuButton1 = (Button)findViewById(R.id.btn_Scan1);
        // Made focusable so it can take the focus that highlightButton(1) requests at the end of
        // onCreate.
        menuButton1.setFocusable(true);
        
        menuButton2 = (Button)findViewById(R.id.btn_Scan2);
        menuButton3 = (Button)findViewById(R.id.btn_Scan3);
        menuButton4 = (Button)findViewById(R.id.btn_Scan4);
        menuButton5 = (Button)findViewById(R.id.btn_5);
        menuButton6 = (Button)findViewById(R.id.btn_6);
        menuButton7 = (Button)findViewById(R.id.btn_7);
        menuButton8 = (Button)findViewById(R.id.btn_8);
        menuButton9 = (Button)findViewById(R.id.btn_9);
        
        menuLayout1 = (LinearLayout)findViewById(R.id.ll_op1);
        menuLayout2 = (LinearLayout)findViewById(R.id.ll_op2);
        menuLayout3 = (LinearLayout)findViewById(R.id.ll_op3);
        menuLayout4 = (LinearLayout)findViewById(R.id.ll_op4);
        menuLayout5 = (LinearLayout)findViewById(R.id.ll_op5);
        menuLayout6 = (LinearLayout)findViewById(R.id.ll_op6);
        menuLayout7 = (LinearLayout)findViewById(R.id.ll_op7);
        menuLayout8 = (LinearLayout)findViewById(R.id.ll_op8);
        menuLayout9 = (LinearLayout)findViewById(R.id.ll_op9);
        
		// Sets selectedIndex to 1 as well as styling, giving onKeyDown a valid starting entry.
		highlightButton(1);
        
    }
    
    /**
     * Sets every button to white text and main_two_bg, then gives the chosen one red text and
     * main_one_bg and moves focus to it. An index outside 1 to 9 is still stored in selectedIndex
     * but leaves every button plain.
     */
    private void highlightButton(int index) {
    	selectedIndex = index;
	    menuButton1.setTextColor(Color.WHITE);
	    menuButton2.setTextColor(Color.WHITE);
	    menuButton3.setTextColor(Color.WHITE);
	    menuButton4.setTextColor(Color.WHITE);
	    menuButton5.setTextColor(Color.WHITE);
	    menuButton6.setTextColor(Color.WHITE);
	    menuButton7.setTextColor(Color.WHITE);
	    menuButton8.setTextColor(Color.WHITE);
	    menuButton9.setTextColor(Color.WHITE);    	

	    menuButton1.setBackgroundResource(R.drawable.main_two_bg);
	    menuButton2.setBackgroundResource(R.drawable.main_two_bg);
	    menuButton3.setBackgroundResource(R.drawable.main_two_bg);
	    menuButton4.setBackgroundResource(R.drawable.main_two_bg);
	    menuButton5.setBackgroundResource(R.drawable.main_two_bg);
	    menuButton6.setBackgroundResource(R.drawable.main_two_bg);
	    menuButton7.setBackgroundResource(R.drawable.main_two_bg);
	    menuButton8.setBackgroundResource(R.drawable.main_two_bg);
	    menuButton9.setBackgroundResource(R.drawable.main_two_bg);
	    
	    Log.d("showbuttons", "idnex:" + String.valueOf(selectedIndex));
	
	    if (index == 1) {
	    	// The row layout requests focus before its button, so the button ends up holding the
	    	// focus.
	    	menuLayout1.requestFocus();
	    	menuButton1.requestFocus();
	    	menuButton1.setTextColor(Color.RED);
	    	menuButton1.setBackgroundResource(R.drawable.main_one_bg);
	    }
	    if (index == 2) {
	    	menuLayout2.requestFocus();
	    	menuButton2.requestFocus();
	    	menuButton2.setTextColor(Color.RED);
	    	menuButton2.setBackgroundResource(R.drawable.main_one_bg);
	    }
	    if (index == 3) {
	    	menuLayout3.requestFocus();
	    	menuButton3.requestFocus();
	    	menuButton3.setTextColor(Color.RED);
	    	menuButton3.setBackgroundResource(R.drawable.main_one_bg);
	    }	
	    if (index == 4) {
	    	menuLayout4.requestFocus();
	    	menuButton4.requestFocus();
	    	menuButton4.setTextColor(Color.RED);
	    	menuButton4.setBackgroundResource(R.drawable.main_one_bg);
	    }	
	    if (index == 5) {
	    	menuLayout5.requestFocus();
	    	menuButton5.requestFocus();
	    	menuButton5.setTextColor(Color.RED);
	    	menuButton5.setBackgroundResource(R.drawable.main_one_bg);
	    }
	    if (index == 6) {
	    	menuLayout6.requestFocus();
	    	menuButton6.requestFocus();
	    	menuButton6.setTextColor(Color.RED);
	    	menuButton6.setBackgroundResource(R.drawable.main_one_bg);
	    }
	    if (index == 7) {
	    	menuLayout7.requestFocus();
	    	menuButton7.requestFocus();
	    	menuButton7.setTextColor(Color.RED);
	    	menuButton7.setBackgroundResource(R.drawable.main_one_bg);
	    }
	    if (index == 8) {
	    	menuLayout8.requestFocus();
	    	menuButton8.requestFocus();
	    	menuButton8.setTextColor(Color.RED);
	    	menuButton8.setBackgroundResource(R.drawable.main_one_bg);
	    }
	    if (index == 9) {
	    	menuLayout9.requestFocus();
	    	menuButton9.requestFocus();
	    	menuButton9.setTextColor(Color.RED);
	    	menuButton9.setBackgroundResource(R.drawable.main_one_bg);
	    }
	
    }
    
    @Override
    public void onSubmit(View view) {
		// Starts a goods-archive import with fixed arguments and reports progress through handler.
		// An IOException is only printed to the log, and the user sees nothing.
		try {
	    	 DataImporter dataimporter = new DataImporter();
	
			dataimporter.startImport(getApplicationContext(), "ksbrt.db", 15, "FILE_FORMAT", "GoodsIn", "Goods", AppConstants.goodsArchivePath,  "商品档案",true,handler);
		} catch (IOException e) {
		
			e.printStackTrace();
    	}
	}
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the addActivity call made in onCreate.
        AppManager.getInstance().removeActivity(OtherActivity.this);
    }

    /**
     * The type codes 10, 11 and 13 are passed as "optype". onKeyDown sends the same codes for keys
     * 1, 2 and 3, so change both places together.
     */
    public void onScan(View view) {
        onScan(view, 10);
    }
    public void onScan2(View view) {
        onScan(view, 11);
    }
    public void onScan3(View view) {
        onScan(view, 13);
    }
    public void onQuery(View view) {
    	startActivityAnim(QueryActivity.class);
    }

    public void onGoodsQuery(View view) {
        Bundle bundle = new Bundle();
        // The next screen's title is the tapped button's label, so the view passed in must be a
        // Button or the cast fails.
        bundle.putString("title", ((Button) view).getText().toString());
        
        startActivityWithAnim(GoodsQueryActivity.class, bundle);
    }
    public void onGoodsInfo(View view) {
    	DataImporter dataimporter = new DataImporter();
        startActivityAnim(InformationActivity.class);
     
    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) { // 被终止则直接返回
			return;
		}
		// 7002 is the request code that onPrintSetup uses, so an OK result from
		// PrintSettingActivity re-enables the options.
		if (requestCode == 7002) {
			setOptionEnabled(true);
		} 
		
	}


    public void onSyn(View view) {
        // Sync needs both Wi-Fi and a non-probational app; otherwise only the Wi-Fi error toast
        // appears. With no database connection yet, the user is asked to retry and the options are
        // reset, and neither the dialog nor the task starts.
        if (NetworkUtil.isWifiConnected(this) && !BaseApplication.getInstance().isProbational()) {
            if (BaseApplication.getInstance().getConnection() == null) {
                toast("正在连接数据库，请稍后重试");
                resetOptions();
            } else {
                syncDialog.setLoadInfo(getString(R.string.query_ing));
                syncDialog.show();
                // The task gets the shared connection and the current branch number; syncDialog is
                // already showing the query message by this point.
                new SyncTask(BaseApplication.getInstance().getConnection(), BaseApplication.getInstance().getBranch().getBranch_no(), true).execute();
            }
        } else {
            toastRes(R.string.toast_wifi_error);
        }
    }
    
    public void onExport(View view) {
      // Export runs the same checks and sync as onSyn.
      onSyn(view);
    }

    public void onPrintSetup(View view) {
    	// The result comes back to onActivityResult under request code 7002.
    	startActivityForResultAnim(PrintSettingActivity.class, new Bundle(), 7002);
    }
    
    public void onPrint(View view) {
        startActivityWithAnim(PrintActivity.class, new Bundle());
    }
    public void onPrint2(View view) {
    	  startActivityWithAnim(PrintActivity3.class, new Bundle());
    }
    
  
  
    
    public void onUpdate(View view) {
    	
   
    }

  
    public void onExit(View view) {
        finish();
    }

    /**
     * Passes the operation type as "optype" and the button's label as "title" to ScanActivity, so
     * view must be a Button.
     */
    public void onScan(View view, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("optype", type);
        bundle.putString("title", ((Button) view).getText().toString()); 
        startActivityWithAnim(ScanActivity.class, bundle);
    }
    
    
    /**
     * The D-pad moves the highlight and the digit keys 1..6 act directly. Any other key goes to the
     * base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	Log.d("onKeyDown", String.valueOf(keyCode) + ":" + String.valueOf(selectedIndex));

		// D-pad navigation wraps within the first six entries
		if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
    		// Up moves back one row of three and wraps within entries 1 to 6; for example, 2 gives
    		// -1, plus 6 is 5, and 5 gives 2.
    		int index = selectedIndex - 3;
    		if (index < 1) {
    			index += 6;
    		}
    	
    		highlightButton(index);
    		return true;
		}
    		
		if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
    		// Down moves forward one row and wraps; for example, 5 plus 3 is 8, minus 6 is 2.
    		int index = selectedIndex + 3;
    		if (index > 6) {
    			index -= 6;
    		}
    	
    		highlightButton(index);
    		return true;
		}
		
		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
    		// Left steps back one entry; for example, 1 gives 0, plus 6 is 6.
    		int index = selectedIndex - 1;
    		if (index < 1) {
    			index += 6;
    		}
    	
    		highlightButton(index);
    		return true;
		}

		if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
    		// Right steps forward one entry; for example, 6 gives 7, minus 6 is 1.
    		int index = selectedIndex + 1;
    		if (index > 6) {
    			index -= 6;
    		}
    	
    		highlightButton(index);
    		return true;
		}
		
		if (keyCode == KeyEvent.KEYCODE_1) {
			// menuButton1 is passed so the scan screen's title comes from that button's label,
			// just as a tap would give.
			onScan(menuButton1, 10);
			return true;
		}
		
		if (keyCode == KeyEvent.KEYCODE_2) {
			onScan(menuButton2, 11);
			return true;
		}

		if (keyCode == KeyEvent.KEYCODE_3) {
			onScan(menuButton3, 13);
			return true;
		}
		
		if (keyCode == KeyEvent.KEYCODE_4) {
			// onPrint never reads its view, so null is accepted here, as it is for onPrint2 and
			// onPrintSetup.
			onPrint(null);
			return true;
		}

		if (keyCode == KeyEvent.KEYCODE_5) {
			onPrint2(null);
			return true;
		}
		
		if (keyCode == KeyEvent.KEYCODE_6) {
			onPrintSetup(null);
			return true;
		}
		
        // All other keys, including Back, get the base class behaviour.
        return super.onKeyDown(keyCode, event);

    }
}
