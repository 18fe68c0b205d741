/*
 * Collects the header of a scanning bill (bill number, warehouse, supplier or customer, user, two
 * remarks, barcode, quantity and price) and hands it on to ScanActivity2 as a t_OBMJD_scaninfo
 * record. onCreate reads opType and title from the intent, prefills the fields from PrefsHelper
 * and generates a bill number. Label taps and buttons open picker screens whose picks come back
 * through onActivityResult by request code. opType picks both the "S" or "C" list type and the
 * preference key used for the counterparty. The hardware ScanEvent is stopped in onPause and
 * rebuilt in onResume, and camera scans reach the same handler as message 11.
 */
package com.jalnevel.sale.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnevel.mylibrary.ScanConnect;
import com.jalnevel.mylibrary.ScanEvent;
import com.jalnevel.sale.app.AppConstants;
import com.jalnevel.sale.base.BaseActivity;
import com.jalnevel.sale.bean.Branch;
import com.jalnevel.sale.bean.Goods;
import com.jalnevel.sale.bean.ScanInfo;
import com.jalnevel.sale.bean.Supcust;
import com.jalnevel.sale.bean.User;
import com.jalnevel.sale.bean.t_OBMJD_scaninfo;
import com.jalnevel.sale.dao.DaoSession;
import com.jalnevel.sale.dao.GoodsDao;
import com.jalnevel.sale.dao.ScanInfoDao;
import com.jalnevel.sale.event.AutoRegisterListener;
import com.jalnevel.sale.event.EventBusHolder;
import com.jalnevel.sale.event.TimeUtil;
import com.jalnevel.sale.util.NetworkUtil;
import com.jalnevel.sale.util.PrefsHelper;
import com.jalnevel.skbrt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 单据详情ui操作
 */
public class ScanActivity extends BaseActivity implements android.view.View.OnClickListener
{
	/**
	 * 条码编辑框
	 */
	private EditText barcodeEdit;
	/**
	 * 数量
	 */
	EditText qtyEdit;
	/**
	 * 单价
	 */
	EditText priceEdit;
	/**
	 * 单号
	 */
	EditText billNoEdit;
	/**
	 * 提示文字
	 */
	private TextView tipsText;
	/**
	 * 门店编号
	 */
	private EditText branchEdit;
	/**
	 * 供应商编号
	 */
	private EditText supplyEdit;
	/**
	 * 用户编号
	 */
	private EditText userEdit;
	/**
	 * 清除按钮
	 */
	private Button clearButton;
	/**
	 * 保存按钮
	 */
	private Button saveButton;
	/**
	 * 删除按钮
	 */
	private Button deleteButton;
	/**
	 * 列表视图
	 */

	private ListView infoListView;
	/**
	 * 根视图
	 */
	private LinearLayout rootLayout;
	/**
	 * 备用4编辑框
	 */
	private EditText remark4Edit;
	/**
	 * 备用5编辑框
	 */
	private EditText remark5Edit;
	/**
	 * 货物数据库接口
	 */
	private GoodsDao goodsDao;
	/**
	 * 扫描控件
	 */
	private CheckBox scanCheckBox;
	/**
	 * 数据库对象
	 */
	protected DaoSession session;
	/**
	 * 用户
	 */
	protected User selectedUser = new User();
	/**
	 * 供应商
	 */
	protected Supcust supcust = new Supcust();
	/**
	 * 门店
	 */
	protected Branch branch = new Branch();
	/**
	 * 空字符串
	 */
	private String emptyText = "";

	/**
	 * Passed to saveOrDelete by the save button; its value is never changed in this class.
	 */
	boolean saveFlag = false;

	/**
	 * 0
	 */
	private String defaultValue = "0";

	/**
	 * 展开隐藏按钮
	 */
	private Button spreadButton;
	/**
	 * Starts true to match hideLayout being visible; the spread button flips it together with that
	 * layout's visibility.
	 */
	private boolean expanded = true;
	/**
	 * 自动生成按钮
	 */
	private Button autoGenerateButton;
	/**
	 * 自动模式
	 */
	private int autoMode = 0;

	boolean keyPressed = false;
	/**
	 * Item number copied into masterScanInfo on save. emptyText is declared above, so it is
	 * already set when this field is initialised.
	 */
	String itemNo = emptyText;
	double unitPrice = 0;
	/**
	 * 扫码按钮
	 */
	private Button codeButton;
	/**
	 * 扫描结果列表
	 */
	private List<ScanInfo> scanInfos = new ArrayList<ScanInfo>();
	/**
	 * 数据主表
	 */
	private t_OBMJD_scaninfo masterScanInfo = new t_OBMJD_scaninfo();
	/**
	 * 操作类型
	 */
	protected int opType = 1;
	/**
	 * Shown as the screen title, forwarded to the bill lists and ScanActivity2, and put into the
	 * delete dialog text.
	 */
	protected String title = "";
	/**
	 * 有导入过账单数据的标志
	 */
	String hasBillData = "N";

	/**
	 * Sheet number last picked from either bill list. saveOrDelete compares it with the current
	 * bill number to decide hasBillData.
	 */
	private String lastSheetNo = "";

	/**
	 * 门店标签
	 */
	private TextView branchLabel;

	/**
	 * 供应商标签
	 */
	private TextView supplyLabel;

	/**
	 * 用户标签
	 */
	private TextView userLabel;

	/**
	 * 单据号标签
	 */
	private TextView billNoLabel;

	/**
	 * 隐藏布局
	 */
	private LinearLayout hideLayout;

	/**
	 * 门店布局
	 */
	private LinearLayout branchLayout;

	/**
	 * 供应商布局
	 */
	private LinearLayout supplyLayout;

	/**
	 * 用户布局
	 */
	private LinearLayout userLayout;

	/**
	 * 备用4布局
	 */
	private LinearLayout remark4Layout;

	/**
	 * 操作存储类
	 */
	PrefsHelper settings;
	/**
	 * 暂挂按钮
	 */
	protected Button hangButton;
	/**
	 * Its selection is handled by ScanItemSelectedListener, bound in bindListeners.
	 */
	Spinner spinner;

	/**
	 * Receives scan results as message what 11, both from scanEvent and from the camera result in
	 * onActivityResult.
	 */
	private Handler handler = new ScanHandler(this);
	/**
	 * 扫描事件句柄
	 */
	private ScanEvent scanEvent;

	boolean isKeyDown = false;
	boolean isInputFocused = false;

	/**
	 * 事件监听
	 */
	private AutoRegisterListener eventListener = new ScanEventHandler(this);

	/**
	 * The intent extras are read before initViews and initPrefs because both branch on opType.
	 * Calling them earlier would apply the default type 1.
	 */
	@Override
	protected void onCreate(android.os.Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan1);
		setTitleText(getString(R.string.Scan));
		setSubmitText("");
		session = BaseApplication.getInstance().getDaoSession();
		goodsDao = session.getGoodsDao();

		// Uses the same what code, 11, that onResume passes when it builds the scanner again.
		scanEvent = new ScanEvent(this, handler, 11);

		EventBusHolder.bindListener(this, eventListener);

		// resetOptions runs only when a network is available and the application is not in
		// probational mode.
		if (NetworkUtil.isNetworkAvailable(this) && !BaseApplication.getInstance().isProbational()){
			resetOptions();
		}
		if (getIntent().getExtras() != null)
		{
			// getInt returns 0 when the extras lack "optype", so a bundle without it gives type 0,
			// not the field default 1.
			opType = getIntent().getExtras().getInt("optype");
			title = getIntent().getExtras().getString("title");
			setTitleText(title);
		}

		initViews();
		initPrefs();
		bindListeners();


		String billNo = TimeUtil.generateBillNo();

		billNoEdit.setText(billNo);

		// For types 2 and up the bill-number label is disabled. A disabled view gets no clicks, so
		// the source bill list cannot be opened from it.
		if (opType >= 2)
		{
			billNoLabel.setEnabled(false);
			billNoLabel.setBackground(null);
		}

		// 聚焦单号
		billNoEdit.requestFocus();
	}

	/**
	 * 初始化控件
	 */
	private void initViews()
	{

		rootLayout = (LinearLayout) findViewById(R.id.ll_root);
		billNoEdit = (EditText) findViewById(R.id.et_bill_no);
		barcodeEdit = (EditText) findViewById(R.id.et_barcode);
		qtyEdit = (EditText) findViewById(R.id.et_qty);
		priceEdit = (EditText) findViewById(R.id.et_price);
		branchEdit = (EditText) findViewById(R.id.et_branch);
		supplyEdit = (EditText) findViewById(R.id.et_supply);
		userEdit = (EditText) findViewById(R.id.et_user);
		remark4Edit = (EditText) findViewById(R.id.et_remark4);
		remark5Edit = (EditText) findViewById(R.id.et_remark5);
		tipsText = (TextView) findViewById(R.id.tv_infotips);
		tipsText.setVisibility(View.VISIBLE);
		tipsText.setText("F1新单F2选择");

		branchLabel = (TextView) findViewById(R.id.tv_branch);
		supplyLabel = (TextView) findViewById(R.id.tv_supply);

		userLabel = (TextView) findViewById(R.id.tv_user);


		billNoLabel = (TextView) findViewById(R.id.tv_bill_no);

		clearButton = (Button) findViewById(R.id.btn_clear);
		saveButton = (Button) findViewById(R.id.btn_save);
		deleteButton = (Button) findViewById(R.id.btn_delete);

		spreadButton = (Button) findViewById(R.id.btn_spread);
		codeButton = (Button) findViewById(R.id.btn_code);
		infoListView = (ListView) findViewById(R.id.lv_info);
		autoGenerateButton = (Button) findViewById(R.id.auto_generate);

		hangButton = (Button) findViewById(R.id.btn_hang);

		spinner = (Spinner) findViewById(R.id.spinner01);
		scanCheckBox = (CheckBox) findViewById(R.id.cbScan);

		hideLayout = (LinearLayout) findViewById(R.id.ll_hide);

		branchLayout = (LinearLayout) findViewById(R.id.ll_branch);
		supplyLayout = (LinearLayout) findViewById(R.id.ll_supply);
		userLayout = (LinearLayout) findViewById(R.id.ll_user);
		remark4Layout = (LinearLayout) findViewById(R.id.ll_remark4);

		// Only types 0, 1, 10 and 11 have a counterparty. For the rest the row is hidden and
		// emptied, which matches the supplier check skipped in saveOrDelete.
		if (opType != 0 && opType != 1 && opType != 10 && opType != 11)
		{
			supplyLayout.setVisibility(View.GONE);
			supplyEdit.setText("");
		}

	}

	@Override
	public void onSubmit(View v)
	{

	}


	/**
	 * Its result is cast to ArrayList in saveOrDelete, so any override must return an ArrayList or
	 * the cast throws.
	 */
	public List<Goods> getGoodsList()
	{
		return new ArrayList<Goods>();
	}



	/**
	 * 填充门店、供应商、用户数据
	 */
	private void initPrefs()
	{
		settings = new PrefsHelper(this);
		// autoMode ends up as the flag stored in masterScanInfo: 1 when writeDb is true, otherwise
		// 0.
		if (writeDb) autoMode = 1;
		else autoMode = 0;

		branchEdit.setText(settings.getString("SP_branch"));

		// Types 0 and 10 prefill from the supplier key and 1 and 11 from the customer key. Other
		// types leave the field as initViews set it.
		if (opType == 0 || opType == 10) supplyEdit.setText(settings.getString("SP_supply"));
		else if (opType == 1 || opType == 11) supplyEdit.setText(settings.getString("SP_costomer"));

		userEdit.setText(settings.getString("SP_user"));
		remark4Edit.setText(settings.getString("SP_REMARK4"));
		remark5Edit.setText(settings.getString("SP_REMARK5"));

		// Quantity starts at 1 so a scan can be saved without typing a quantity.
		qtyEdit.setText("1");
	}

	/**
	 * 点击事件监听
	 */
	private void bindListeners()
	{
		clearButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		autoGenerateButton.setOnClickListener(this);

		hangButton.setOnClickListener(this);

		spreadButton.setOnClickListener(this);

		codeButton.setOnClickListener(this);

		branchLabel.setOnClickListener(this);
		supplyLabel.setOnClickListener(this);
		userLabel.setOnClickListener(this);
		billNoLabel.setOnClickListener(this);

		spinner.setOnItemSelectedListener(new ScanItemSelectedListener(this));

		// Each header field gets its own key listener class. The bill number also gets a focus
		// listener, added last in this method.
		billNoEdit.setOnKeyListener(new ScanKeyListener(this));
		branchEdit.setOnKeyListener(new ScanStorageKeyListener(this));

		supplyEdit.setOnKeyListener(new ScanSupplyKeyListener(this));
		userEdit.setOnKeyListener(new ScanActivityOperatorKeyListener(this));

		scanCheckBox.setOnCheckedChangeListener(new ScanActivityCheckedListener(this));

		billNoEdit.setOnFocusChangeListener(new ScanActivityFocusListener(this));
	}

	/**
	 * Types 0 and 10 ask for supplier bills ("S"). Every other type, including ones without a
	 * counterparty, asks for "C". The picked sheet comes back under request 2015.
	 */
	final void openSourceBillList()
	{
		Bundle extras = new Bundle();
		if (opType == 0 || opType == 10) extras.putString("type", "S");
		else
			extras.putString("type", "C");
		startActivityForResultAnim(SourceBillListActivity.class, extras, 2015);
	}

	/**
	 * Same "S"/"C" rule as openSourceBillList, but it also passes opType and title. The pick
	 * returns under 2016 and loads the stored header.
	 */
	private void openScanInfoBillList()
	{
		Bundle extras = new Bundle();
		if (opType == 0 || opType == 10) extras.putString("type", "S");
		else
			extras.putString("type", "C");
		extras.putInt("optype", opType);
		extras.putString("title", title);
		startActivityForResultAnim(ScaninfoBillListActivity.class, extras, 2016);
	}

	@Override
	public void onClick(View v)
	{

		// Each case starts the picker whose request code onActivityResult handles: 2001 warehouse,
		// 2002 counterparty, 2003 user, 2015 and 2016 bills, 1001 camera.
		int vId = v.getId();

		Bundle extras = new Bundle();
		switch (vId)
		{
			case R.id.tv_supply:
				if (opType == 0 || opType == 10) extras.putString("type", "S");
				else
					extras.putString("type", "C");
				startActivityForResultAnim(SupplyCustomerListActivity.class, extras, 2002);
				break;
			case R.id.btn_code:
				Intent intent = new Intent();
				intent.setClass(self(), MipcaActivityCapture.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent, 1001);
				break;
			case R.id.btn_spread:
				//展开缩回
				if (expanded)
				{
					hideLayout.setVisibility(View.GONE);

					spreadButton.setText(R.string.unfold);
					expanded = false;
				} else
				{
					hideLayout.setVisibility(View.VISIBLE);

					spreadButton.setText(getString(R.string.hand_up));
					expanded = true;
				}
				break;
			case R.id.auto_generate:
				String billNo = TimeUtil.generateBillNo();
				billNoEdit.setText(billNo);
				break;
			case R.id.tv_bill_no:
				openSourceBillList();
				break;
			case R.id.btn_hang:
				openScanInfoBillList();
				break;
			case R.id.tv_branch:
				extras.putBoolean("isFirst", false);
				startActivityForResultAnim(StorageListActivity.class, extras, 2001);
				break;
			case R.id.tv_user:
				// The "isoperator" flag asks UserListActivity for operators; the choice comes back
				// as a parcelable "user".
				extras.putBoolean("isoperator", true);
				startActivityForResultAnim(UserListActivity.class, extras, 2003);
				break;
			case R.id.btn_save:
				this.saveOrDelete(this.saveFlag);
				break;
			case R.id.btn_delete:
				android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(this);
				dialog.setTitle(getString(R.string.delete_data));
				dialog.setMessage(getString(R.string.dialog_delete_data)+title+getString(R.string.dialog_delete_data_1));

				// Confirming and cancelling are handled by two separate listener classes. Nothing
				// is deleted until the dialog is confirmed.
				dialog.setPositiveButton(getString(R.string.ok), new ScanActivityEmptyClickListener(this));
				dialog.setNegativeButton(getString(R.string.cancel), new ScanDialogClickListener(this));

				dialog.show();
				break;
			case R.id.btn_clear:
				// The clear button ends the screen instead of emptying the fields.
				this.finish();
				break;
			default:
				break;
		}

	}

	/**
	 * Validates the header, saves the entered values as defaults, builds masterScanInfo and opens
	 * ScanActivity2 under request code 2005.
	 */
	void saveOrDelete(boolean flag)
	{
		String bill = billNoEdit.getText().toString().trim();
		String barcode = barcodeEdit.getText().toString().trim();
		String qty = qtyEdit.getText().toString().trim();
		String price = priceEdit.getText().toString().trim();

		String branch = branchEdit.getText().toString().trim();
		String supply = supplyEdit.getText().toString().trim();
		String user = userEdit.getText().toString().trim();

		String remark4 = remark4Edit.getText().toString().trim();
		String remark5 = remark5Edit.getText().toString().trim();

		// Read once here so the stored operation time is the moment save was pressed.
		String optime = TimeUtil.getCurrentTime();

		// The checks run in order: branch, then supplier/customer, then user, quantity and price.
		// The first empty field shows a toast and takes focus, and nothing is stored or opened.
		if (branch.isEmpty())
		{
			Toast.makeText(this, "仓库不能为空", Toast.LENGTH_LONG).show();
			branchEdit.requestFocus();
		} else if (supply.isEmpty() && (opType == 0 || opType == 1 || opType == 10 || opType == 11))
		{
			Toast.makeText(this, "往来单位不能为空", Toast.LENGTH_LONG).show();
			supplyEdit.requestFocus();
		} else if (user.isEmpty())
		{
			Toast.makeText(this, "用户不能为空", Toast.LENGTH_LONG).show();
			userEdit.requestFocus();
		} else if (qty.isEmpty())
		{
			Toast.makeText(this, R.string.please_input_qty, Toast.LENGTH_LONG).show();
			qtyEdit.requestFocus();
		} else if (price.isEmpty())
		{
			Toast.makeText(this, R.string.please_input_proce, Toast.LENGTH_LONG).show();
			priceEdit.requestFocus();
		}
		else
		{
			// Defaults are written only after every check passes, so a failed save never changes
			// the next prefill.
			settings.putString("SP_branch", branch);

			// opType 0 and 10 keep the supplier under "SP_supply", 1 and 11 the customer under
			// "SP_costomer"; types without a counterparty keep neither. This must match initPrefs,
			// or the wrong value is prefilled.
			if (opType == 0 || opType == 10) settings.putString("SP_supply", supply);
			else if (opType == 1 || opType == 11) settings.putString("SP_costomer", supply);

			settings.putString("SP_user", user);
			settings.putString("SP_REMARK4", remark4);
			settings.putString("SP_REMARK5", remark5);

			// Only emptiness is checked above, so qty and price must hold numeric text;
			// Double.parseDouble throws on anything else.
			this.fillScanInfo(opType, bill, itemNo, barcode, Double.parseDouble(qty), Double.parseDouble(price), branch, supply, user, remark4, remark5,
					optime, autoMode);//保存用
			Bundle extras = new Bundle();

			extras.putParcelableArrayList("list", (ArrayList<Goods>) getGoodsList());

			extras.putParcelable("masterscaninfo", masterScanInfo);
			extras.putInt("optype", opType);
			extras.putString("title", title);

			// hasBillData is worked out again here, whatever an earlier pick set. Example: after
			// picking "A1" from the held-bill list (which set "N"), saving with the bill still
			// "A1" sends "Y". Pressing F1 first makes the numbers differ and sends "N". An empty
			// lastSheetNo always gives "N".
			if (this.masterScanInfo.getBill_no().equals(this.lastSheetNo) && this.lastSheetNo.length() > 0)
			{
				hasBillData = "Y";
			} else
			{
				hasBillData = "N";
			}
			extras.putString("hasBillData", hasBillData);
			startActivityForResultAnim(ScanActivity2.class, extras, 2005);

		}
	}


	/**
	 * Builds a fresh record on each call, so the object passed on an earlier save is not changed
	 * by a later one.
	 */
	private void fillScanInfo(int type, String bill, String item, String barcode, Double qty, Double price, String branch, String supply, String user,
									  String remark4,
									  String remark5, String optime, int flag)
	{
		this.masterScanInfo = new t_OBMJD_scaninfo();

		this.masterScanInfo.setItem_no(item);
		this.masterScanInfo.setType(type);
		this.masterScanInfo.setBill_no(bill);
		this.masterScanInfo.setBarcode(barcode);
		this.masterScanInfo.setQty(qty);
		this.masterScanInfo.setPrice(price);
		this.masterScanInfo.setbranch(branch);
		this.masterScanInfo.setsupply(supply);
		this.masterScanInfo.setuser(user);
		this.masterScanInfo.setRemark4(remark4);
		this.masterScanInfo.setRemark5(remark5);
		this.masterScanInfo.setFlag(flag);
		this.masterScanInfo.setOptime(optime);
		// The machine field takes AppConstants.lastUser, not the user typed into the form.
		this.masterScanInfo.setMachine(AppConstants.lastUser);
		this.masterScanInfo.setEncrypt("");
		// Every new record starts with insert status 0 and an empty encrypt and memo.
		this.masterScanInfo.setInsertStatus(0);
		this.masterScanInfo.setMemo("");

	}

	/**
	 * 键盘监听事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean bRet = true;
		// Every key is passed to ScanConnect first, whether or not the switch below consumes it.
		ScanConnect.receive(keyCode);
		switch (event.getKeyCode())
		{
			case KeyEvent.KEYCODE_F1:
				// F1 starts a new bill: it clears the import flag, generates a number and selects
				// it so typing replaces it.
				hasBillData = "N";
				String billNo = TimeUtil.generateBillNo();
				billNoEdit.setText(billNo);
				billNoEdit.selectAll();
				billNoEdit.requestFocus();
				break;
			// These codes return true without reaching super, so their default handling never runs
			// on this screen.
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case 220:
			case 224:
				break;
			default:
				bRet = super.onKeyDown(keyCode, event);
				break;
		}

		return bRet;
	}

	@Override
	public void onPause()
	{
		super.onPause();
		if (scanEvent != null)
		{
			// The scanner is released and nulled on every pause so onResume can build a new one.
			scanEvent.scan_stop();
			scanEvent = null;
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// After onCreate the scanner is already set, so the first resume does not build a second
		// one.
		if (scanEvent == null) scanEvent = new ScanEvent(this, handler, 11);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		if (session != null)
		{
			// Clears the entity cache held by the DAO session.
			session.clear();
		}

		// Drops pending scan messages so none is handled after destroy.
		handler.removeCallbacksAndMessages(null);

		// Normally null here because onPause already stopped it; this stops it if it was still
		// set.
		if (scanEvent != null) scanEvent.scan_stop();
	}

	@Override
	public void navigateBack()
	{

	}

	/**
	 * Fills warehouse, counterparty and user from the first saved ScanInfo whose sheet number and
	 * type both match. Bill number, barcode and remarks stay as they are; with no match only a
	 * toast is shown.
	 */
	private void loadSheet(String sheetNo)
	{
		ScanInfoDao sheetDao = session.getScanInfoDao();
		List<ScanInfo> result = sheetDao.queryBuilder().where(ScanInfoDao.Properties.Sheet_no.eq(sheetNo),
				ScanInfoDao.Properties.Type.eq(Integer.valueOf(opType))).limit(1).list();
		if (result.size() > 0)
		{
			ScanInfo sheet = result.get(0);
			branchEdit.setText(sheet.getBranch_no_in());
			supplyEdit.setText(sheet.getSupcust_no());
			userEdit.setText(sheet.getUser_no());
		} else
		{
			toast("未找到此单号的保存记录");
		}
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		// Only RESULT_OK is handled, and each branch expects data to be non-null. The 2005 result
		// from ScanActivity2 has no branch here.
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK)
		{

			if (requestCode == 1001)
			{
				// A camera scan is handed to the handler as what 11, like a hardware scan.
				handler.obtainMessage(11, data.getStringExtra("result")).sendToTarget();
			}

			if (requestCode == 2015)
			{
				final String sheetNo = data.getStringExtra("sheet_no");
				billNoEdit.setText(sheetNo);
				// A bill picked from the source list is marked as imported, but saveOrDelete
				// decides the flag again on save.
				hasBillData = "Y";
				this.lastSheetNo = sheetNo;
			}

			if (requestCode == 2016)
			{
				final String sheetNo = data.getStringExtra("sheet_no");
				billNoEdit.setText(sheetNo);
				hasBillData = "N";
				this.lastSheetNo = sheetNo;
				// The held bill restores its header fields from the local database, unlike the
				// 2015 path, which only sets the number.
				this.loadSheet(sheetNo);
			}

			if (requestCode == 2001)
			{
				Branch p = data.getParcelableExtra("branch");
				// Only the warehouse number is shown; the branch field of this class is not
				// updated.
				branchEdit.setText(p.getBranch_no());
			}

			if (requestCode == 2002)
			{
				Supcust p = data.getParcelableExtra("supcust");
				// Only the number is shown, and it is saved under the supplier or customer key on
				// the next save.
				supplyEdit.setText(p.getSupcust_no());
			}

			if (requestCode == 2003)
			{
				// selectedUser is replaced by the returned object, not updated field by field.
				selectedUser = data.getParcelableExtra("user");
				userEdit.setText(selectedUser.getUser_no());
			}
		}
	}
}
