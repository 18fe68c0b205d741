/*
 * Edits settings held in inherited flags and prefs: seven toggles mirror writeDb, readDb,
 * lotManager, repeatBarcode, unknownGoods, changePrice and hideInPrice, and five text fields map
 * to fixed prefs keys. onCreate loads and shows the values before any listener is bound, then
 * records hideInPrice. On submit, a changed hideInPrice opens a dialog handled by
 * SystemSettingPasswordDialogListener; otherwise saveSettings writes everything at once. Picker
 * screens and the SQL connection screen report back through onActivityResult, and navigateBack
 * returns RESULT_OK only after a connection screen result was OK.
 */
package com.jalnevel.sale.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnevel.sale.base.BaseActivity;
import com.jalnevel.sale.bean.Branch;
import com.jalnevel.sale.bean.Supcust;
import com.jalnevel.sale.bean.User;
import com.jalnevel.skbrt.R;
import com.zcw.togglebutton.ToggleButton;

public class SystemSettingActivity extends BaseActivity {

	private ToggleButton tb_write_db;
	private ToggleButton tb_read_db;
	private ToggleButton tb_LotManager;
	private ToggleButton tb_RepeatBarcode;
	private ToggleButton tb_UnkownGoods;
	private ToggleButton tb_ChangePrice;
	private ToggleButton tb_HidePrice;
	private EditText et_remark4;
	EditText et_customer;
	EditText et_remark1;
	EditText et_remark2;
	EditText et_remark3;
	EditText et_branch;
	private TextView tv_branch;
	private TextView tv_remark1;
	private TextView tv_remark2;
	private TextView tv_customer;
	private TextView tv_remark3;
	private TextView tv_infotips;


	private Button btn_save;
	private Button btn_clear;
	/**
	 * Set only when request 7002 comes back with RESULT_OK. navigateBack reads it to decide
	 * whether to report RESULT_OK.
	 */
	public boolean sqlConnected = false;
	/**
	 * Holds hideInPrice as last loaded or saved, and onSubmit compares against it to detect a
	 * change. The initial true is always overwritten at the end of onCreate.
	 */
	private boolean	hidePriceInitial = true;
	boolean savePending = false;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_setting);
		setTitleText(getString(R.string.system_setting));
		// findViews must run first, because showSettings and bindListeners use every view it
		// assigns.
		findViews();
		showSettings();
		bindListeners();
		// Focus starts in et_remark1, the same field F1 returns to.
		et_remark1.requestFocus();
		// Must stay after showSettings, which runs loadSettings before reading hideInPrice into
		// the toggle.
		hidePriceInitial = hideInPrice;// 初始化时先将值保存，用于判断值是否变化
	}

	private void showSettings(){
		// loadSettings runs first so the inherited flags are current before each one is mirrored
		// into its toggle.
		loadSettings();
		if(writeDb){
			tb_write_db.setToggleOn();
		}else{
			tb_write_db.setToggleOff();
		}
		if(readDb){
			tb_read_db.setToggleOn();
		}else{
			tb_read_db.setToggleOff();
		}
		if(lotManager){
			tb_LotManager.setToggleOn();
		}else{
			tb_LotManager.setToggleOff();
		}
		if(repeatBarcode){
			tb_RepeatBarcode.setToggleOn();
		}else{
			tb_RepeatBarcode.setToggleOff();
		}
		if(unknownGoods){
			tb_UnkownGoods.setToggleOn();
		}else{
			tb_UnkownGoods.setToggleOff();
		}
		if(changePrice){
			tb_ChangePrice.setToggleOn();
		}else{
			tb_ChangePrice.setToggleOff();
		}
		if (hideInPrice) {
			tb_HidePrice.setToggleOn();
		} else {
			tb_HidePrice.setToggleOff();
		}
		// The fields map to keys as follows: et_remark1 to SP_branch, et_remark2 to SP_supply,
		// et_remark3 to SP_user, et_remark4 to SP_REMARK4 and et_customer to SP_costomer.
		// saveSettings writes the same keys, so any rename must be made in both places. et_branch
		// is neither loaded nor saved here.
		et_remark1.setText(prefs.get("SP_branch"));
		et_remark2.setText(prefs.get("SP_supply"));
		et_remark3.setText(prefs.get("SP_user"));
		et_remark4.setText(prefs.get("SP_REMARK4"));
		et_customer.setText(prefs.get("SP_costomer"));

	}

	/**
	 * Called after showSettings, so the initial toggle states are set while no change listener is
	 * attached yet.
	 */
	private void bindListeners(){

		tb_write_db.setOnToggleChanged(new SystemSettingWriteDbToggleListener(this));
		tb_read_db.setOnToggleChanged(new SystemSettingReadDbToggleListener(this));
		tb_LotManager.setOnToggleChanged(new SystemSettingLotManagerToggleListener(this));
		tb_RepeatBarcode.setOnToggleChanged(new SystemSettingRepeatBarcodeToggleListener(this));
		tb_UnkownGoods.setOnToggleChanged(new SystemSettingUnknownGoodsToggleListener(this));
		tb_ChangePrice.setOnToggleChanged(new SystemSettingChangePriceToggleListener(this));
		tb_HidePrice.setOnToggleChanged(new SystemSettingHideInPriceToggleListener(this));
		btn_save.setOnClickListener(new SystemSettingSubmitClickListener(this));
		btn_clear.setOnClickListener(new SystemSettingFinishClickListener(this));
		// Labels and edit fields each get their own listener. tv_branch and et_branch use the
		// Storage variants, while tv_remark1 and et_remark1 use the StorageRequest variants.
		tv_branch.setOnClickListener(new SystemSettingStorageListClickListener(this));
		tv_remark1.setOnClickListener(new SystemSettingStorageListRequestClickListener(this));
		tv_remark2.setOnClickListener(new SystemSettingSupplierClickListener(this));
		tv_customer.setOnClickListener(new SystemSettingCustomerClickListener(this));
		tv_remark3.setOnClickListener(new SystemSettingUserListClickListener(this));
		et_branch.setOnKeyListener(new SystemSettingStorageKeyListener(this));
		et_remark1.setOnKeyListener(new SystemSettingStorageRequestKeyListener(this));
		et_customer.setOnKeyListener(new SystemSettingCustomerKeyListener(this));
		et_remark2.setOnKeyListener(new SystemSettingSupplierKeyListener(this));
		et_remark3.setOnKeyListener(new SystemSettingUserKeyListener(this));


	}

	private void findViews(){
		tb_write_db = (ToggleButton) findViewById(R.id.tb_write_db);
		tb_read_db = (ToggleButton) findViewById(R.id.tb_read_db);
		tb_LotManager = (ToggleButton) findViewById(R.id.tb_LotManager);
		tb_RepeatBarcode = (ToggleButton) findViewById(R.id.tb_RepeatBarcode);
		tb_UnkownGoods = (ToggleButton) findViewById(R.id.tb_UnkownGoods);
		tb_ChangePrice = (ToggleButton) findViewById(R.id.tb_ChangePrice);
		tb_HidePrice = (ToggleButton) findViewById(R.id.tb_HidePrice);
		et_remark1 = (EditText) findViewById(R.id.et_remark1);
		et_remark2 = (EditText) findViewById(R.id.et_remark2);
		et_remark3 = (EditText) findViewById(R.id.et_remark3);
		et_remark4 = (EditText) findViewById(R.id.et_remark4);
		et_customer = (EditText) findViewById(R.id.et_customer);
		et_branch = (EditText) findViewById(R.id.et_branch);
		tv_branch = (TextView) findViewById(R.id.tv_branch);
		tv_remark1 = (TextView) findViewById(R.id.tv_remark1);
		tv_remark2 = (TextView) findViewById(R.id.tv_remark2);
		tv_customer = (TextView) findViewById(R.id.tv_customer);
		tv_remark3 = (TextView) findViewById(R.id.tv_remark3);
		tv_infotips = (TextView) findViewById(R.id.tv_infotips);
		// The tips view is forced visible and given fixed text, whatever the layout sets.
		tv_infotips.setVisibility(View.VISIBLE);
		tv_infotips.setText("F1录F2选MSQL");
		btn_clear = (Button) findViewById(R.id.btn_clear);
		btn_save = (Button) findViewById(R.id.btn_save);
	}
	@Override
	public boolean onKeyDown(final int keyCode, KeyEvent event) {
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_DPAD_CENTER:
			onSubmit(null);
			break;
		case KeyEvent.KEYCODE_MENU:
			Bundle param = new Bundle();
			param.putBoolean("forget", false);
			startActivityForResultAnim(SQLConnectActivity.class, param, 7002);
			break;
			case KeyEvent.KEYCODE_F1://F1
				et_remark1.requestFocus();
				break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Writes every flag and every trimmed text field to prefs. It then resets hidePriceInitial, so
	 * a second submit with no further change saves directly without the dialog.
	 */
	final void saveSettings(){
		prefs.put("SP_IS_WRITE_DB", writeDb);
		prefs.put("SP_IS_READ_DB", readDb);
		prefs.put("SP_IS_Lot_Manager", lotManager);
		prefs.put("SP_IS_Repeat_Barcode", repeatBarcode);
		prefs.put("SP_IS_Unkown_Goods", unknownGoods);
		prefs.put("SP_IS_Change_Price", changePrice);
		prefs.put("sp_hide_inprice", hideInPrice);
		prefs.put("SP_branch", et_remark1.getText().toString().trim());
		prefs.put("SP_supply", et_remark2.getText().toString().trim());
		prefs.put("SP_user", et_remark3.getText().toString().trim());
		prefs.put("SP_REMARK4", et_remark4.getText().toString().trim());
		prefs.put("SP_costomer", et_customer.getText().toString().trim());
		// The application's branch object is cleared after SP_branch may have changed.
		BaseApplication.getInstance().setBranch(null);
		hidePriceInitial = hideInPrice;
		toastRes(R.string.save_successfully);
	}
	@Override
	public void onSubmit(View v) {
		// Example: hidePriceInitial is true and hideInPrice has become false, so the dialog opens
		// and nothing is saved here. If both are equal, saveSettings runs at once.
		if (hidePriceInitial != hideInPrice) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			View view = View.inflate(self(), R.layout.dialog_exit, null);
			// The dialog's text field is handed to the positive-button listener, which reads it
			// when OK is pressed; Cancel has no listener and just closes.
			final EditText edit = (EditText) view.findViewById(R.id.et_dialog_exit);
			builder.setView(view).setTitle("请输入超级密码").setMessage("超级管理员才能修改不显示进价选项！")
					.setNegativeButton("取消", null)
					.setPositiveButton("确定", new SystemSettingPasswordDialogListener(this, edit));
			AlertDialog dialog = builder.create();
			dialog.show();
			dialog.getWindow().setFlags(Integer.MIN_VALUE, Integer.MIN_VALUE);
		} else {
			saveSettings();
		}
	}
	@Override
	public void navigateBack() {
		// Without a successful connection result the activity finishes without setting a result
		// here, which leaves the platform default of RESULT_CANCELED unless one was set elsewhere.
		if(sqlConnected) {
			setResult(RESULT_OK, null);
		}
		finish();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are applied. Each request code fills one field from a parcelable
		// extra: 2001 fills et_branch, 20010 fills et_remark1, 2002 fills et_remark2, 2005 fills
		// et_customer and 2003 fills et_remark3. These values reach prefs only on the next save.
		if (resultCode == RESULT_OK) {
			if (requestCode == 2001) {
				Branch branch = (Branch) data.getParcelableExtra("branch");
				et_branch.setText(branch.getBranch_no());
			}
			if (requestCode == 20010) {
				Branch branch = (Branch) data.getParcelableExtra("branch");
				et_remark1.setText(branch.getBranch_no());
			}
			if (requestCode == 2002) {
				Supcust supcust = (Supcust) data.getParcelableExtra("supcust");
				et_remark2.setText(supcust.getSupcust_no());
			}
			if (requestCode == 2005) {
				Supcust supcust = (Supcust) data.getParcelableExtra("supcust");
				et_customer.setText(supcust.getSupcust_no());
			}
			if (requestCode == 2003) {
				User user = (User) data.getParcelableExtra("user");
				et_remark3.setText(user.getUser_no());
			}
			if (requestCode == 7002) {// 若测试通过的话 在返回时 让 结果跟着改变
				sqlConnected = true;
			}
		}
	}


}
