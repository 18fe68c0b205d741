/*
 * Runs the main menu screen: a 3x3 grid of buttons, reached by touch, number keys or arrow keys,
 * that opens the scan, query, sync, settings, print and update screens. selectButton keeps
 * selectedIndex and the highlight in step, and onKeyDown moves that index with wrap-around, so
 * every grid field must be found in onCreate before any key is handled. A sliding pane holds a
 * side menu whose clicks arrive through onMenuSelected. Sync runs a SyncTask on the application's
 * database connection behind a progress dialog. The update flow fetches a remote version file with
 * Retrofit, offers a dialog, then downloads through the same client.
 */
package com.jalnevel.sale.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SlidingPaneLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.github.lzyzsd.circleprogress.CircleProgress;
import com.jalnevel.hy.export.io.DataImporter;
import com.jalnevel.sale.app.AppConstants;
import com.jalnevel.sale.app.AppManager;
import com.jalnevel.sale.base.BaseActivity;
import com.jalnevel.sale.event.AutoRegisterListener;
import com.jalnevel.sale.event.EventBusHolder;
import com.jalnevel.sale.fragment.MainContainerFragment;
import com.jalnevel.sale.fragment.MainMenuListFragment;
import com.jalnevel.sale.task.SyncTask;
import com.jalnevel.sale.util.NetworkUtil;
import com.jalnevel.sale.util.RemoteFileService;
import com.jalnevel.sale.widget.DialogHelper;
import com.jalnevel.sale.widget.SyncProgressDialog;
import com.jalnevel.skbrt.R;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity implements MainMenuListFragment.OnMenuItemClickListener {
	
	/**
	 * Implemented by the container fragment; onActivityResult calls refresh() on it when request
	 * code 1000 comes back with RESULT_OK.
	 */
	public interface Refreshable {
        void refresh();
    }
	
	/**
	 * Created in onCreate and shown by onSyn just before a SyncTask starts.
	 */
	SyncProgressDialog syncDialog ;
	/**
	 * Assigned only in onAttachFragment when a MainContainerFragment attaches, and null until
	 * then.
	 */
	private Refreshable containerListener;
	SlidingPaneLayout slidingPane;

	/**
	 * The nine grid buttons in grid order: indexes 1 to 9 used by selectButton and onKeyDown map
	 * to these fields in order.
	 */
	private Button scanButton1, scanButton2, scanButton3, scanButton4, keyButton5,keyButton6,keyButton7,keyButton8,keyButton9;
	/**
	 * The layout around each grid button; selectButton requests focus on the layout before the
	 * button itself.
	 */
	private LinearLayout opLayout1, opLayout2, opLayout3, opLayout4, opLayout5, opLayout6,opLayout7, opLayout8,opLayout9;
	/**
	 * Highlighted grid cell, from 1 to 9 once onCreate has called selectButton(1).
	 */
	private int selectedIndex = 0;
	/**
	 * Given to DataImporter.startImport in onSubmit, which reports import progress to it.
	 */
	Handler importHandler = new UpdateDownloadHandler(this);
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideActionBar();
        AppManager.getInstance().addActivity(this);
		
		setContentView(R.layout.activity_main);
		setTitleText(getResources().getString(R.string.app_name));
		setSubmitText(getString(R.string.file_import));

		// Registers syncListener with EventBusHolder so this activity receives sync events.
		EventBusHolder.bindListener(this, syncListener);
		slidingPane = (SlidingPaneLayout) findViewById(R.id.SlidingPanel);
        slidingPane.setParallaxDistance(200);
        // A transparent fade colour keeps the content under the sliding pane from being dimmed
        // while it opens.
        slidingPane.setSliderFadeColor(ContextCompat.getColor(this, R.color.transparent));
		
		daoSession = BaseApplication.getInstance().getDaoSession();
		// Options are reset only when the network is up and the app is not in probation; onSyn
		// uses the same test.
		if(NetworkUtil.isNetworkAvailable(this) && !BaseApplication.getInstance().isProbational()){
			resetOptions();
		}
		syncDialog = new SyncProgressDialog(this, R.style.CustomProgressDialog);
		EventBusHolder.bindListener(this, syncListener);
		BaseApplication.getInstance().getCurrentUser().getUser_no();
		
		scanButton1 = (Button) findViewById(R.id.btn_Scan1);
		scanButton1.setFocusable(true);
		scanButton2 = (Button) findViewById(R.id.btn_Scan2);
		scanButton3 = (Button) findViewById(R.id.btn_Scan3);
		scanButton4 = (Button) findViewById(R.id.btn_Scan4);
		keyButton5 = (Button) findViewById(R.id.btn_5);
		keyButton6 = (Button) findViewById(R.id.btn_6);
		keyButton7 = (Button) findViewById(R.id.btn_7);
		keyButton8 = (Button) findViewById(R.id.btn_8);
		keyButton9 = (Button) findViewById(R.id.btn_9);
		
		opLayout1 = (LinearLayout) findViewById(R.id.ll_op1);
		opLayout2 = (LinearLayout) findViewById(R.id.ll_op2);
		opLayout3 = (LinearLayout) findViewById(R.id.ll_op3);
		opLayout4 = (LinearLayout) findViewById(R.id.ll_op4);
		opLayout5 = (LinearLayout) findViewById(R.id.ll_op5);
		opLayout6 = (LinearLayout) findViewById(R.id.ll_op6);
		opLayout7= (LinearLayout) findViewById(R.id.ll_op7);
		opLayout8 = (LinearLayout) findViewById(R.id.ll_op8);
		opLayout9 = (LinearLayout) findViewById(R.id.ll_op9);

		// Has to come after all nine buttons and layouts are assigned, because selectButton
		// dereferences each of them.
		selectButton(1);
		
	}
	
	/**
	 * Sets all nine buttons to white text on main_two_bg, then gives red text, main_one_bg and
	 * focus only to the button matching index. An index outside 1 to 9 leaves every button plain
	 * but is still stored in selectedIndex.
	 */
	private void selectButton(int index){
	
		selectedIndex = index;
		//main_one_bg hover
		
		scanButton1.setTextColor(Color.WHITE);
		scanButton2.setTextColor(Color.WHITE);
		scanButton3.setTextColor(Color.WHITE);
		scanButton4.setTextColor(Color.WHITE);
		keyButton5.setTextColor(Color.WHITE);
		keyButton6.setTextColor(Color.WHITE);
		keyButton7.setTextColor(Color.WHITE);
		keyButton8.setTextColor(Color.WHITE);
		keyButton9.setTextColor(Color.WHITE);
		
		scanButton1.setBackgroundResource(R.drawable.main_two_bg);
		scanButton2.setBackgroundResource(R.drawable.main_two_bg);
		scanButton3.setBackgroundResource(R.drawable.main_two_bg);
		scanButton4.setBackgroundResource(R.drawable.main_two_bg);
		keyButton5.setBackgroundResource(R.drawable.main_two_bg);
		keyButton6.setBackgroundResource(R.drawable.main_two_bg);
		keyButton7.setBackgroundResource(R.drawable.main_two_bg);
		keyButton8.setBackgroundResource(R.drawable.main_two_bg);
		keyButton9.setBackgroundResource(R.drawable.main_two_bg);

		Log.d("showbuttons","idnex:"+String.valueOf(selectedIndex));
		
		if(index==1){
			opLayout1.requestFocus();
			scanButton1.requestFocus();
			scanButton1.setTextColor(Color.RED);
			scanButton1.setBackgroundResource(R.drawable.main_one_bg);
		}
		if(index==2){
			opLayout2.requestFocus();
			scanButton2.requestFocus();
			scanButton2.setTextColor(Color.RED);
			scanButton2.setBackgroundResource(R.drawable.main_one_bg);
		}
		if(index==3){
			opLayout3.requestFocus();
			scanButton3.requestFocus();
			scanButton3.setTextColor(Color.RED);
			scanButton3.setBackgroundResource(R.drawable.main_one_bg);
		}
		if(index==4){
			opLayout4.requestFocus();
			scanButton4.requestFocus();
			scanButton4.setTextColor(Color.RED);
			scanButton4.setBackgroundResource(R.drawable.main_one_bg);
		}

		if(index==5){
			opLayout5.requestFocus();
			keyButton5.requestFocus();
			keyButton5.setTextColor(Color.RED);
			keyButton5.setBackgroundResource(R.drawable.main_one_bg);
		}
		if(index==6){
			opLayout6.requestFocus();
			keyButton6.requestFocus();
			keyButton6.setTextColor(Color.RED);
			keyButton6.setBackgroundResource(R.drawable.main_one_bg);
		}
		if(index==7){
			opLayout7.requestFocus();
			keyButton7.requestFocus();
			keyButton7.setTextColor(Color.RED);
			keyButton7.setBackgroundResource(R.drawable.main_one_bg);
		}
		if(index==8){
			opLayout8.requestFocus();
			keyButton8.requestFocus();
			keyButton8.setTextColor(Color.RED);
			keyButton8.setBackgroundResource(R.drawable.main_one_bg);
		}
		if(index==9){
			opLayout9.requestFocus();
			keyButton9.requestFocus();
			keyButton9.setTextColor(Color.RED);
			keyButton9.setBackgroundResource(R.drawable.main_one_bg);
		}


	}
	
	@Override
	public void onSubmit(View view) {
		DataImporter importer = new DataImporter();
		
			try {
				importer.startImport(getApplicationContext(), "ksbrt.db",15, "FILE_FORMAT", "GoodsIn", "Goods", AppConstants.goodsArchivePath, "商品档案", true, importHandler);

			} catch (Exception e) {
				e.printStackTrace();
			}

	}

	/**
	 * Field initialisers run before onCreate, so this listener already exists when onCreate binds
	 * it.
	 */
	private AutoRegisterListener syncListener = new MainSyncEventListener(this);

	/**
	 * Counts back presses for the press-twice-to-exit rule; onKeyDown schedules a
	 * MainResetCounterTask 3000 ms after the first press.
	 */
	int backPressCount = 0;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
        // Removes this activity from the AppManager list it joined in onCreate.
        AppManager.getInstance().removeActivity(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
            if (slidingPane.isOpen()) {
                slidingPane.closePane();
            } else {
                slidingPane.openPane();
            }
			break;

		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onMenuSelected(int id) {
		 // Id 100 opens the pane and every other id closes it first; only ids 0 to 3 then open a
		 // screen or run an action.
		 if (id == 100) {
             slidingPane.openPane();
         } else {
             slidingPane.closePane();
         }
		 
		switch (id) {
		 case 0:
			 startActivityAnim(SystemSettingActivity.class);
			 break;
		case 1:
			// In probation mode the database connection screen is blocked and only a toast is
			// shown.
			if (!BaseApplication.getInstance().isProbational()) {
				Bundle bd = new Bundle();
				bd.putBoolean("forget", false);
				startActivityWithAnim(SQLConnectActivity.class, bd);
			} else {
				toast("正在试用无法连接，请重启app");
			}
			break;
			case 2:
				resetOptions();
				break;
		case 3:
			DialogHelper.showMessageDialog(this, getString(R.string.log_out), getString(R.string.sure_log_out),
            		new MainLogoutDialogListener(this));
			break;

		}
	}

	public void onScan(View view) {
		// The scan entry points differ only in optype: onScan sends 0, onScan2 sends 1 and onScan3
		// sends 2.
		onScan(view, 0);
	}
	
	public void onScan2(View view){
		
		onScan(view, 1);
		
	}
	
	public void onScan3(View view){
		onScan(view, 2);
	}
	


	public void onQuery(View view) {
		startActivityAnim(QueryActivity.class);
	}

	public void onGoodsQuery(View view) {
		Bundle bundle = new Bundle();
		// The view must be a Button because its text becomes the title; the number-9 key passes
		// keyButton9 for this reason.
		Button b = (Button) view;
		String title = b.getText().toString();
		bundle.putString("title", title);
		startActivityWithAnim(GoodsQueryActivity.class, bundle);
	}

	public void onGoodsInfo(View view) {
		new DataImporter();
		startActivityAnim(InformationActivity.class);
	}
	
	@Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof MainContainerFragment) {
            containerListener = (Refreshable) fragment;
        }
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled: 1000 refreshes the container fragment, and 7002, the
		// request code onSetup uses, re-enables the options.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1000) {
				containerListener.refresh();
			}
			if (requestCode == 7002) {
				setOptionEnabled(true);
			}
		}
	}

	/**
	 * Needs the network and a non-probation app. With no connection yet it shows a toast and calls
	 * resetOptions instead of syncing, so the user has to press again. Otherwise it shows the
	 * dialog and runs SyncTask with the branch number and the flag true.
	 */
	public void onSyn(View view) {
		if(NetworkUtil.isNetworkAvailable(this) && !BaseApplication.getInstance().isProbational()){
			if(BaseApplication.getInstance().getConnection()==null){
				toast("正在连接数据库，请稍后重试");
				resetOptions();
			}else{
				syncDialog.setLoadInfo(getString(R.string.query_ing));
				syncDialog.show();
				new SyncTask(BaseApplication.getInstance().getConnection(),
						BaseApplication.getInstance().getBranch().getBranch_no(), true).execute();
			}
			
		}else{
			toastRes(R.string.toast_wifi_error);
		}
		
	}

	public void onExport(View view) {
		// Export takes the same path as sync.
		onSyn(view);
	}

	public void onSetup(View view) {
		// Request code 7002 is matched in onActivityResult.
		startActivityForResultAnim(SystemSettingActivity.class, new Bundle(), 7002);
	}

	public void onOther(View view) {
		Bundle bd = new Bundle();
		startActivityWithAnim(OtherActivity.class, bd);
	}

	public void onPrint(View view) {
		Bundle bd = new Bundle();
		startActivityWithAnim(PrintActivity.class, bd);
	}
	
	public void onUpdate(View view) {
		if(NetworkUtil.isNetworkAvailable(this)){
			checkUpdate();
		}else{
			toast("不能连接到网络，不能更新");
		}
	}

	public void onExit(View view) {
		this.finish();
	}

	/**
	 * Shared by the scan buttons and the number keys 1 to 3. optype and the button text go to
	 * ScanActivity in the bundle.
	 */
	public void onScan(View view, int scanType) {

		Bundle bd = new Bundle();
		bd.putInt("optype", scanType);
		Button b = (Button) view;
		String title = b.getText().toString();
		
		bd.putString("title", title);
		startActivityWithAnim(ScanActivity.class, bd);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d("onKeyDown",String.valueOf(keyCode)+":"+String.valueOf(selectedIndex));
		// Arrow keys move the selection across the 3x3 button grid, wrapping around
		if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
			// From cell 2, up gives -1, and adding 9 gives 8, the same column in the bottom row.
			int next = selectedIndex-3;
			
			if(next < 1){
				next = next + 9;
			}
			selectButton(next);
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
			
			// From cell 8, down gives 11, and subtracting 9 gives 2, the top of the same column.
			int next = selectedIndex+3;
			if(next >9){
				next = next - 9;
			}
			selectButton(next);
			return true;
		}

		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			// From cell 1, left gives 0, which wraps to 9, so left and right walk the grid as one
			// ring that crosses rows.
			int next = selectedIndex-1;
			
			if(next < 1){
				next = next + 9;
			}
			selectButton(next);
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			
			// From cell 9, right gives 10, which wraps to 1.
			int next = selectedIndex+1;
			if(next >9){
				next = next - 9;
			}
			selectButton(next);
			return true;
		}
		
		// Number keys run the action at once and leave the highlight where it is. Keys 4 to 8 pass
		// a null view because those handlers never read it.
		if(keyCode == KeyEvent.KEYCODE_1){
			this.onScan(this.scanButton1, 0);
			return true;
		}
		if(keyCode == KeyEvent.KEYCODE_2){
			this.onScan(this.scanButton2, 1);
			return true;
		}
		if(keyCode == KeyEvent.KEYCODE_3){
			this.onScan(this.scanButton3, 2);
			return true;
		}
		if(keyCode == KeyEvent.KEYCODE_4){
			this.onOther(null);
			return true;
		}
		if(keyCode == KeyEvent.KEYCODE_5){
			this.onQuery(null);
			return true;
		}
		if(keyCode == KeyEvent.KEYCODE_6){
			this.onExport(null);
			return true;
		}
		if(keyCode == KeyEvent.KEYCODE_7){
			this.onSetup(null);
			return true;
		}

		if(keyCode == KeyEvent.KEYCODE_8){
			this.onUpdate(null);
			return true;
		}
		
		if(keyCode == KeyEvent.KEYCODE_9){
			this.onGoodsQuery(this.keyButton9);
			return true;
		}
		if(keyCode == KeyEvent.KEYCODE_BACK){

			// Press back twice to exit; a restricted app asks for the operation password instead
			switch (backPressCount++) {
				// The post-increment means this case handles the first press: it shows a toast and
				// schedules the counter reset after 3000 ms.
				case 0:
					Toast.makeText(MainActivity.this, getString(R.string.toast_press_again_exit), Toast.LENGTH_SHORT)
							.show();
					Timer timer = new Timer();
					TimerTask task = new MainResetCounterTask(this);
					timer.schedule(task, 3000);
					break;
				// A second press before the reset exits the app. When limitApp is set, it asks
				// instead for a password that PasswordDialogListener checks against the stored
				// SP_CODE_NUMBER. Later presses match no case and are ignored until the counter is
				// reset.
				case 1:
					if (!limitApp) {
						AppManager.getInstance().exitApp(MainActivity.this, false);
					} else {
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						View layout = View.inflate(self(), R.layout.dialog_exit, null);
						final EditText codeNumber = (EditText) layout.findViewById(R.id.et_dialog_exit);
						final String SP_CODE_VALUE = BaseApplication.getInstance().getPrefs().get("SP_CODE_NUMBER");
						builder.setView(layout).setTitle("输入操作密码").setNegativeButton("取消", null).setPositiveButton("确定", new PasswordDialogListener(this, codeNumber, SP_CODE_VALUE));
						Dialog dialog = builder.create();
						dialog.show();
						dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
					}
					break;
			}

				// Back is always consumed here, so the default handling never finishes the
				// activity directly.
				return true;
			}
		
		return super.onKeyDown(keyCode, event);
	}

    private retrofit2.Retrofit retrofitClient;
    /**
     * Builds the Retrofit client from the SP_UPDATE_URL preference, or a default when it is unset,
     * and keeps it in retrofitClient. downloadApk reuses that client, so checkUpdate has to run
     * before any download. AppVersionCallback receives the version file response.
     */
    private void checkUpdate(){
        retrofitClient = new retrofit2.Retrofit.Builder()
                .baseUrl(BaseApplication.getInstance().getPrefs().getStringOrDefault("SP_UPDATE_URL", "http://203.0.113.10/invoice/"))
                .build();
        RemoteFileService service = retrofitClient.create(RemoteFileService.class);
        String filename = "appks.txt";
        String fileurl = "weixin/download?softtype=1&filename=" + filename;
        service.fetchUrl(fileurl).enqueue(new AppVersionCallback(this));
    }

    final void showUpdateDialog(final String version) {
        DialogHelper.showUpdateDialog(this, "有新版本更新", new MainConfirmListener(this, version));
    }

    Dialog downloadDialog;
    CircleProgress downloadProgress;
    /**
     * Shows a round progress dialog with a range of 0 to 100 and makes sure dbFolder exists; mkdir
     * creates only the last folder level. It then requests the file named by version and hands the
     * response to ApkDownloadCallback. It depends on retrofitClient set by checkUpdate.
     */
    final void downloadApk(final String version){
        downloadDialog = new Dialog(this, R.style.MyDialog);
        downloadDialog.setContentView(R.layout.dialog_download);
        downloadProgress = (CircleProgress) downloadDialog.findViewById(R.id.circle_progress);
        downloadProgress.setProgress(0);
        downloadProgress.setMax(100);

        File apkFolder = new File(AppConstants.dbFolder);
        if(!apkFolder.exists()){
            apkFolder.mkdir();
        }
        RemoteFileService service = retrofitClient.create(RemoteFileService.class);
        String apkfileurl = "weixin/download?softtype=1&filename=" + version;
        downloadDialog.show();
        service.fetchUrl(apkfileurl).enqueue(new ApkDownloadCallback(this, version));
    }

}
