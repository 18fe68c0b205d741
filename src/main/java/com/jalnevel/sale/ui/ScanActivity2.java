/*
 * A bill-scanning screen: it looks up goods by barcode, fills in quantity, price, lot and dates,
 * and saves each scanned row to the local ScanInfo table and to an in-memory list. The bill header
 * arrives as a parcelable in the launching intent, and its bill number and type select which saved
 * rows are loaded. Goods lookup runs either against the local GoodsDao or through GoodsQueryTask.
 * Matches come back into onGoodsFound, which fills the form and may save at once when auto-submit
 * is checked. scanList is shared by saving, totalling, uploading and the exit prompt, so every
 * change to it is followed by refreshTotals.
 */
package com.jalnevel.sale.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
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
import com.jalnevel.sale.bean.t_OBMJD_scaninfo;
import com.jalnevel.sale.dao.DaoSession;
import com.jalnevel.sale.dao.GoodsDao;
import com.jalnevel.sale.dao.ScanInfoDao;
import com.jalnevel.sale.event.AutoRegisterListener;
import com.jalnevel.sale.event.EventBusHolder;
import com.jalnevel.sale.event.TimeUtil;
import com.jalnevel.sale.task.GoodsQueryTask;
import com.jalnevel.sale.task.UploadDataTask;
import com.jalnevel.sale.util.MoneyUtils;
import com.jalnevel.sale.util.NetworkUtil;
import com.jalnevel.sale.widget.DialogHelper;
import com.jalnevel.sale.widget.StartDatePickerDialog;
import com.jalnevel.skbrt.R;

import de.greenrobot.dao.query.QueryBuilder;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ScanActivity2 extends BaseActivity implements OnClickListener {
	protected DaoSession session;
	private LinearLayout rootLayout;
	EditText barcodeInput, qtyInput,
	billNoInput, priceInput;
	private EditText remark5Input;
	EditText lotNoInput;
	private EditText productDateInput;
	private EditText expireDateInput;
	private TextView lotNoLabel;
	private TextView productDateLabel;
	private TextView expireDateLabel;

	private TextView infoQtyLabel;
	private TextView infoLabel;
	private TextView priceLabel;

	private TextView itemNoLabel;
	private TextView nameLabel;
	private TextView specLabel;
	private TextView unitLabel;
	private TextView stockQtyLabel;
	private Button clearButton;
	private Button saveButton;
	private Button deleteButton;
	private Button spreadButton;
	private LinearLayout hiddenLayout;
	private Button codeButton;

	private LinearLayout lotNoLayout, datesLayout, priceLayout;
	private View lotNoRow, datesRow;
	private TextView infoTipsLabel;
	private GoodsDao goodsDao;
	ScanInfoDao scanInfoDao;
	private String handscan = "";

	private ListView infoListView;
	/**
	 * Mirrors the scan check box. When true, a single goods match is saved immediately (without
	 * lot management) and the form is not cleared after saving.
	 */
	boolean autoSubmit = false;
	private String defaultValue = "0";
	private boolean isExpanded = true;
	/**
	 * Set to 0 when Enter is pressed in the barcode, lot or remark field and to 1 on any other key
	 * there; it is stored with each saved row through buildScanInfo.
	 */
	private int scanMode = 0;
	boolean billNoFocused = false;
	String itemId = "";
	private CheckBox scanCheckBox; 
	double lastTotal = 0.0;

	/**
	 * Rows of the current bill and type shown in the totals; each save appends the new row here
	 * and also writes it to scanInfoDao.
	 */
	protected ArrayList<ScanInfo> scanList = new ArrayList<>();
	/**
	 * Replaced in onCreate by the header from the intent; its bill number, type, branch, supplier,
	 * user and Remark4 feed queries and every saved row.
	 */
	t_OBMJD_scaninfo masterInfo = new t_OBMJD_scaninfo();
	/**
	 * Rebuilt by buildScanInfo on each save, so the object added to scanList is never reused for a
	 * later row.
	 */
	private ScanInfo currentScanInfo = new ScanInfo();

	protected String billTitle = "";
	String queryType = "";
	private String hasBillData = "N";

	/**
	 * Receives scanner results; onActivityResult also posts camera results here with message code
	 * 11, the same code given to ScanEvent.
	 */
	private Handler handler = new ScanActivity2ResultHandler(this);
	private AutoRegisterListener eventListener = new ScanActivity2EventSubscriber(this);

	boolean isScanning = false;
	private int pendingCount = 0;
	/**
	 * Created in onCreate and onResume, and stopped and nulled in onPause, so at most one scanner
	 * session exists while the screen is in front.
	 */
	private ScanEvent scanEvent;

	/**
	 * bindViews must run before loadSavedScans and refreshTotals, because refreshTotals writes
	 * into infoQtyLabel. Lot-managed mode shows the lot and date rows and hides the auto-submit
	 * box, so only non-lot mode can auto-save. Price editing follows the changePrice flag, and for
	 * bill types 0, 2 and 10 the price row is hidden when hideInPrice is set.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan2);
		setTitleText(getString(R.string.Scan));
		setSubmitText("");

		session = BaseApplication.getInstance().getDaoSession();
		goodsDao = session.getGoodsDao();
		scanInfoDao = session.getScanInfoDao();

		scanEvent = new ScanEvent(this,handler, 11);
		EventBusHolder.bindListener(this, eventListener);

		if (getIntent().getExtras() != null) {
			billTitle = getIntent().getExtras().getString("title");
			masterInfo = getIntent().getParcelableExtra("masterscaninfo");
			hasBillData = getIntent().getExtras().getString("hasBillData");
			setTitleText(billTitle);

		}

		bindViews();

		loadSavedScans(masterInfo.getType());
		refreshTotals();

		if (lotManager) {
			lotNoLayout.setVisibility(View.VISIBLE);
			lotNoRow.setVisibility(View.VISIBLE);

			datesLayout.setVisibility(View.VISIBLE);
			datesRow.setVisibility(View.VISIBLE);
			scanCheckBox.setVisibility(View.GONE);
		} else {
			lotNoLayout.setVisibility(View.GONE);
			lotNoRow.setVisibility(View.GONE);

			datesLayout.setVisibility(View.GONE);
			datesRow.setVisibility(View.GONE);
			scanCheckBox.setVisibility(View.VISIBLE);
		}

		if (changePrice) {
			priceInput.setEnabled(true);
		} else {
			priceInput.setEnabled(false);
		}
		if (hideInPrice
				&& ((masterInfo.getType() == 0) || (masterInfo.getType() == 2) || masterInfo
						.getType() == 10)) {
			priceLayout.setVisibility(View.GONE);
		}

		bindClickListeners();

		billNoInput.setText(masterInfo.getBill_no());
		clearInputFields();

		queryOldRecords(masterInfo.getBill_no(), masterInfo.getType());
		barcodeInput.requestFocus();

	}

	/**
	 * Reloads the rows whose sheet number and type match. It clears scanList first, so rows
	 * already added by loadSavedScans in onCreate are not counted twice. A notice is shown only
	 * when at least one row exists.
	 */
	private void queryOldRecords(String billNumber, int type) {
		QueryBuilder<ScanInfo> query = session
				.getScanInfoDao()
				.queryBuilder()
				.where(ScanInfoDao.Properties.Sheet_no
						.eq(billNumber), ScanInfoDao.Properties.Type.eq(type));
		scanList.clear();
		List<ScanInfo> records = query.list();
		if (records.size() > 0) {
			scanList.addAll(records);
			toast("请注意此单号有旧记录");
		}

		refreshTotals();
	}

	/**
	 * Looks up every view from activity_scan2. The key hint text is set here, so it shows before
	 * any scan.
	 */
	private void bindViews() {

		rootLayout = (LinearLayout) findViewById(R.id.ll_root);
		billNoInput = (EditText) findViewById(R.id.et_bill_no);
		barcodeInput = (EditText) findViewById(R.id.et_barcode);
		qtyInput = (EditText) findViewById(R.id.et_qty);
		priceInput = (EditText) findViewById(R.id.et_price);
		lotNoInput = (EditText) findViewById(R.id.et_lotno);
		productDateInput = (EditText) findViewById(R.id.et_productdate);
		expireDateInput = (EditText) findViewById(R.id.et_expiredate);
		remark5Input = (EditText) findViewById(R.id.et_remark5);
		clearButton = (Button) findViewById(R.id.btn_clear);
		saveButton = (Button) findViewById(R.id.btn_save);
		deleteButton = (Button) findViewById(R.id.btn_delete);
		spreadButton = (Button) findViewById(R.id.btn_spread);
		codeButton = (Button) findViewById(R.id.btn_code);

		infoListView = (ListView) findViewById(R.id.lv_info);

		itemNoLabel = (TextView) findViewById(R.id.tv_itemno);
		nameLabel = (TextView) findViewById(R.id.tv_name);
		specLabel = (TextView) findViewById(R.id.tv_spec);
		unitLabel = (TextView) findViewById(R.id.tv_unit);
		stockQtyLabel = (TextView) findViewById(R.id.tv_stockqty);

		infoQtyLabel = (TextView) findViewById(R.id.tv_infoqty);
		infoLabel = (TextView) findViewById(R.id.tv_info);
		priceLabel = (TextView) findViewById(R.id.tv_price);

		lotNoLabel = (TextView) findViewById(R.id.tv_lotno);
		productDateLabel = (TextView) findViewById(R.id.tv_productdate);
		expireDateLabel = (TextView) findViewById(R.id.tv_expiredate);

		scanCheckBox = (CheckBox) findViewById(R.id.cbScan);

		hiddenLayout = (LinearLayout) findViewById(R.id.ll_hide);

		lotNoLayout = (LinearLayout) findViewById(R.id.ll_lotno);
		datesLayout = (LinearLayout) findViewById(R.id.ll_dates);
		priceLayout = (LinearLayout) findViewById(R.id.ll_price);
		lotNoRow = findViewById(R.id.lin_lotno);
		datesRow = findViewById(R.id.lin_dates);

		infoTipsLabel = (TextView) findViewById(R.id.tv_infotips);
		infoTipsLabel.setVisibility(View.VISIBLE);
		infoTipsLabel.setText("F1查询F2保存M明细");
	}

	/**
	 * Copies one goods record into the form. Bill types 0, 2 and 10 take the in-price and every
	 * other type takes the out-price. Quantity is reset to 1 and focus moves to the quantity field
	 * for manual entry.
	 */
	void fillGoodsInfo(Goods invInfo) {
		itemNoLabel.setText(invInfo.getItem_subid());
		nameLabel.setText(invInfo.getGoodsname());
		specLabel.setText(invInfo.getSpec());
		unitLabel.setText(invInfo.getUnit());
		lotNoInput.setText(invInfo.getLotno());// Lotno ProductDate ExpirDate
		productDateInput.setText(invInfo.getProductDate());
		expireDateInput.setText(invInfo.getExpirDate());

		stockQtyLabel.setText(String.valueOf(invInfo.getStock_qty()));

		if (masterInfo.getType() == 0 || masterInfo.getType() == 2
				|| masterInfo.getType() == 10) {
			priceLabel.setText("进价");
			priceInput.setText(invInfo.getInprice().toString());
		} else {
			priceLabel.setText("售价");
			priceInput.setText(invInfo.getOutprice().toString());
		}
		qtyInput.setText("1");
		barcodeInput.setText(invInfo.getBarcode());

		qtyInput.requestFocus();
	}

	/**
	 * Handles a lookup result by hit count. With zero hits and auto-submit off, it warns and stops
	 * unless unknownGoods allows saving an unlisted item, in which case focus goes to the quantity
	 * field. With zero hits and auto-submit on, no warning is shown and control falls through to
	 * the auto-submit branch. With one hit the form is filled. With several hits a chooser dialog
	 * opens and the method returns.
	 */
	void onGoodsFound(final List<Goods> goodsList) {
		if (goodsList == null || goodsList.size() < 1) {
			if (!autoSubmit) {
				toast("未找到商品");
				if (!unknownGoods)
					return;
				else
					qtyInput.requestFocus();
			}
		} else if (goodsList.size() == 1) {
			fillGoodsInfo(goodsList.get(0));
		} else {
			// The chosen row comes back here as a single hit, so nothing is saved before the choice.
			DialogHelper.showGoodsDialog(this, goodsList,
					new ScanActivity2ItemSelectListener(this, goodsList));
			return;
		}


		// Under lot management, auto-submit only moves focus to the lot field; the save then
		// happens when Enter is pressed there.
		if (autoSubmit) {
			if (lotManager) {
				qtyInput.setText("1");
				lotNoInput.requestFocus();
			} else {
				qtyInput.setText("1");
				saveCurrentScan(autoSubmit);
			}
		} else {
			if (lotManager)
				lotNoInput.requestFocus();
		}
	}

	/**
	 * Clears the form but not the barcode field, so the typed code survives for searchByBarcode.
	 * With readDb set, it needs a network connection and a non-probational install before showing
	 * progress; without them it only shows the connection failure message.
	 */
	public void searchGoods() {
		clearInputFields();
		queryType = "SQL_GOODS_CODE";
		if (readDb) {
			if (NetworkUtil.isNetworkAvailable(this)
					&& !BaseApplication.getInstance().isProbational()) {
				progressDialog.show();
				resetOptions();
			} else {
				toast(getString(R.string.db_connect_failed));
			}
		} else {
			searchByBarcode();
		}
	}

	/**
	 * An empty barcode stops with a warning and refocuses the field. Otherwise the text is wrapped
	 * in % wildcards, so "123" matches any barcode, item sub-id or pinyin code that contains 123.
	 * Local results go straight to onGoodsFound.
	 */
	final void searchByBarcode() {
		String barcode = barcodeInput.getText().toString();
		if (TextUtils.isEmpty(barcode)) {
			toast("条码必须输入");
			barcodeInput.requestFocus();
		}
		else {
			if (readDb) {
				String key = "%" + barcode + "%";
				new GoodsQueryTask(BaseApplication.getInstance()
						.getConnection(), key, "", "", "", sqlStorage, 2, 0)
						.execute();
			} else {
				String key = "%" + barcode + "%";
				QueryBuilder<Goods> query = goodsDao.queryBuilder().whereOr(
						GoodsDao.Properties.Barcode
								.like(key), GoodsDao.Properties.Item_subid
								.like(key), GoodsDao.Properties.GoodsPY.like(key));
				List<Goods> foundGoods = query.list();
				onGoodsFound(foundGoods);
			}
		}

	}


	/**
	 * Opens GoodsSelectActivity with request code 2004, passing the bill type and the list from
	 * getSelectedGoods.
	 */
	@Override
	public void onSubmit(View view) {
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("list",
				(ArrayList<Goods>) getSelectedGoods());
		bundle.putInt("type", masterInfo.getType());
		startActivityForResultAnim(GoodsSelectActivity.class, bundle,
				2004);
	}

	/**
	 * Returns a new empty list on each call, so onSubmit always passes an empty selection.
	 */
	public List<Goods> getSelectedGoods() {
		return new ArrayList<>();
	}

	/**
	 * Attaches the shared onClick handler to the buttons and date labels, then per-field key and
	 * focus listeners that drive scanning from a keyboard or a scanner sending Enter.
	 */
	private void bindClickListeners() {
		clearButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		spreadButton.setOnClickListener(this);
		codeButton.setOnClickListener(this);
		productDateLabel.setOnClickListener(this);
		expireDateLabel.setOnClickListener(this);

		remark5Input.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
            public void onFocusChange(View v, boolean hasFocus) {// hide the keyboard completly
				if (hasFocus) {
					InputMethodManager imm = (InputMethodManager) v
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘
				}
			}
		});
		// 扫描枪录入
		barcodeInput.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Only the Enter down event starts a search and is consumed. Enter up falls
				// through to return false without touching scanMode.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						scanMode = 0;
						searchGoods();
						return true;
					}
				}else {
					scanMode = 1;
				}
				return false;
			}
		});
		// 批号回车自动保存
		lotNoInput.setOnKeyListener(new OnKeyListener() {
			@Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter saves with false, so a successful save clears the form for the next item.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						scanMode = 0;
						lotNoInput.requestFocus();
						saveCurrentScan(false);
						return true;
					}
				}else {
					scanMode = 1;
				}
				return false;
			}
		});

		// 备注字段回车后去掉"-"作为条码查询
		remark5Input.setOnKeyListener(new OnKeyListener() {
			@Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						scanMode = 0;
						String barcodeText = remark5Input.getText().toString();
						// String.replace removes every dash in one pass, so the second check ends
						// the loop; for example "12-34-5" becomes "12345" before it is searched as
						// a barcode.
						while (true) {
							int j = barcodeText.indexOf("-");
							if (j >= 0) {
								barcodeText = barcodeText.replace("-", "");
							} else {
								break;
							}

						}
						barcodeInput.setText(barcodeText);

						searchGoods();
						return true;
					}
				}else {
					scanMode = 1;
				}
				return false;
			}
		});
		
		qtyInput.setOnKeyListener(new OnKeyListener() {
			@Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Runs on every key event, down and up. If the text ends in a dot it is cut off
				// and the cursor moved to the end; for example "2." becomes "2" with the selection
				// at 1. Returning false lets the key through.
				String qtyValue = qtyInput.getText().toString();
				if (qtyValue.endsWith(".")) {
					Toast.makeText(ScanActivity2.this, "不能连续输入小数", Toast.LENGTH_LONG).show();
					qtyInput.setText(qtyValue.substring(0,
							qtyValue.length() - 1));
					qtyInput.setSelection(qtyValue.length() - 1);
				}
				return false;
			}
		});

		priceInput.setOnKeyListener(new OnKeyListener() {
			@Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Same trailing-dot trim as the quantity field, checked before the Enter test
				// below.
				String priceValue = priceInput.getText().toString();
				if (priceValue.endsWith(".")) {
					Toast.makeText(ScanActivity2.this, "不能连续输入小数", Toast.LENGTH_LONG).show();
					priceInput.setText(priceValue.substring(0,
							priceValue.length() - 1));
					priceInput.setSelection(priceValue.length() - 1);
				}

				// Enter in the price field saves once, on its down event, passing true so the
				// fields stay filled.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					saveCurrentScan(true);
				}
				return false;
			}
		});

		// The check state is copied to autoSubmit, which onGoodsFound and the save button read.
		scanCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
                    public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							autoSubmit = true;
						} else {
							autoSubmit = false;
						}
					}
				});

		// Hides the soft keyboard when the bill number field loses focus.
		billNoInput.setOnFocusChangeListener(new OnFocusChangeListener() {

					@Override
                    public void onFocusChange(View v, boolean hasFocus) {
						if (!hasFocus) {
							InputMethodManager imm = (InputMethodManager) v
									.getContext().getSystemService(
											Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘

						}
					}

				});

	}

	/**
	 * Opens a picker preset to today. The listener receives the target field, so one method serves
	 * both the production and expiry date inputs.
	 */
	private void showDatePicker(final EditText dateinput) {
		Calendar calendar = Calendar.getInstance();
		StartDatePickerDialog dpd = new StartDatePickerDialog(self(), 0,
				new ScanActivity2DatePickerListener(this, dateinput), calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH) + 0,
				calendar.get(Calendar.DAY_OF_MONTH), true);

		dpd.show();
	}

	/**
	 * The clear button does not clear the form. It goes through navigateBack, which may first
	 * offer to upload the listed rows. Delete asks for confirmation before handing off to
	 * ScanActivity2ConfirmClickListener.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_spread:
			if (isExpanded) {
				hiddenLayout.setVisibility(View.GONE);
				spreadButton.setText(R.string.unfold);
				isExpanded = false;
			} else {
				hiddenLayout.setVisibility(View.VISIBLE);
				spreadButton.setText(getString(R.string.hand_up));
				isExpanded = true;
			}
			break;
		case R.id.btn_code:
			Intent intent = new Intent();
			intent.setClass(self(), MipcaActivityCapture.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(intent, 1001);

			break;
		case R.id.tv_productdate:
			showDatePicker(productDateInput);
			break;
		case R.id.tv_expiredate:
			showDatePicker(expireDateInput);
			break;
		case R.id.btn_save:
			saveCurrentScan(autoSubmit);
			break;
		case R.id.btn_delete:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.delete_data));
			builder.setMessage(getString(R.string.dialog_delete_data) + billTitle
					+ getString(R.string.dialog_delete_data_1));
			builder.setPositiveButton(getString(R.string.ok), new ScanActivity2ConfirmClickListener(this));
			builder.setNegativeButton(getString(R.string.cancel), new ScanActivity2EmptyClickListener(this));
			builder.show();
			break;
		case R.id.btn_clear:
			navigateBack();

			break;

		}
	}

	/**
	 * Accepts only 8- or 10-character text and returns null for any other length. Patterns are
	 * tried in order: yyyy-MM-dd, then yyyyMMdd, then yy-MM-dd. The parse with ParsePosition
	 * returns null instead of throwing, which is what moves each attempt on to the next pattern.
	 */
	public static Date parseDate(String datestr) { // 将String类型转换成日期
		Date currDate = null;
		if (datestr.length() == 8 || datestr.length() == 10) {
			boolean checked = false;
			try {
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
				currDate = df.parse(datestr, new ParsePosition(0));
				if (currDate != null)
					checked = true;
			} catch (Exception ex) {

			}

			// An 8-digit text without dashes fails the dashed pattern and is parsed here.
			if (!checked) {
				try {
					SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
					currDate = df.parse(datestr, new ParsePosition(0));
					if (currDate != null)
						checked = true;
				} catch (Exception ex) {

				}
			}

			// The last attempt's result is returned as is, so null means none of the three
			// patterns matched.
			if (!checked) {
				try {
					SimpleDateFormat df = new SimpleDateFormat("yy-MM-dd");
					currDate = df.parse(datestr, new ParsePosition(0));
				} catch (Exception ex) {

				}
			}

		}
		return currDate;

	}

	/**
	 * Validates the form, builds a ScanInfo, appends it to scanList, writes it to the database and
	 * refreshes the totals. The parameter only decides whether the form is cleared afterwards. The
	 * item number is read from the label that fillGoodsInfo filled, so a barcode typed without a
	 * lookup has an empty item id.
	 */
	void saveCurrentScan(boolean isFromBarCodeScan) {

		String barcode = barcodeInput.getText().toString().trim();
		itemId = itemNoLabel.getText().toString().trim();

		String qtytext = qtyInput.getText().toString().trim();
		String priceText = priceInput.getText().toString().trim();

		String branch = masterInfo.getbranch();
		String supply = masterInfo.getsupply();
		String userid = masterInfo.getuser();

		String remark4 = masterInfo.getRemark4();
		String remark5 = remark5Input.getText().toString().trim();

		String opTime = TimeUtil.getCurrentTime();// 操作时间
		String lotNo = lotNoInput.getText().toString().trim();// 批号
		String productDateText = productDateInput.getText().toString().trim();// 生产日期
		String expireDateText = expireDateInput.getText().toString().trim();// 失效日期
		// Dates are checked and normalised only when the lot field is visible and a lot number is
		// entered; otherwise both dates are saved as empty. A bad date stops the save and focuses
		// that field.
		if (lotNoInput.getVisibility() == View.VISIBLE && lotNo.length() > 0) {
			if (productDateText.length() > 0) {
				Date productDate = parseDate(productDateText);
				if (productDate == null) {
					Toast.makeText(this, "生产日期格式不对", Toast.LENGTH_LONG).show();
					productDateInput.requestFocus();
					return;// 日期格式不对，不可保存
				} else {
					productDateText = TimeUtil.formatDate(productDate);
				}
			}
			if (expireDateText.length() > 0) {
				Date expireDate = parseDate(expireDateText);
				if (expireDate == null) {
					Toast.makeText(this, "失效日期格式不对", Toast.LENGTH_LONG).show();
					expireDateInput.requestFocus();
					return;// 日期格式不对，不可保存
				} else {
					expireDateText = TimeUtil.formatDate(expireDate);// 设置到期日期
				}
			}
		} else {
			productDateText = "";
			expireDateText = "";
		}

		// Checks run in a fixed order and only the first failure is reported: barcode or item,
		// known item, quantity, price, then lot number when lot management is on.
		if (barcode.isEmpty() && itemId.isEmpty()) {
			Toast.makeText(this, R.string.please_input_barcode, Toast.LENGTH_LONG)
					.show();
		} else if (!unknownGoods && itemId.isEmpty()) {
			Toast.makeText(this, "未知商品不能保存", Toast.LENGTH_LONG).show();
		} else if (qtytext.isEmpty()) {
			Toast.makeText(this, R.string.please_input_qty, Toast.LENGTH_LONG)
					.show();
		} else if (priceText.isEmpty()) {
			Toast.makeText(this, R.string.please_input_proce, Toast.LENGTH_LONG)
					.show();
		} else if (lotNo.isEmpty() && lotManager) {
			Toast.makeText(this, "请输入" + lotNoLabel.getText().toString(),
					Toast.LENGTH_LONG).show();
		} else {
			// When repeatBarcode is off, the lookup matches the barcode against every saved row in
			// the table, whatever its bill or type, so a code saved on any bill blocks it here.
			if (!repeatBarcode) {
				long scanInfoCount = scanInfoDao
						.queryBuilder()
						.where(ScanInfoDao.Properties.Barcode.eq(barcode))
						.limit(1).list().size();
				if (scanInfoCount > 0) {
					Toast.makeText(this, "条码不能重复 ", Toast.LENGTH_LONG).show();
					return;
				}
			}
			// Quantity and price must be numeric text by this point, because they are parsed
			// directly into doubles.
			buildScanInfo(masterInfo.getType(), masterInfo.getBill_no(),
					itemId, barcode, lotNo, productDateText, expireDateText,
					Double.parseDouble(qtytext), Double.parseDouble(priceText),
					branch, supply, userid, remark5,
					nameLabel.getText().toString(),
					specLabel.getText().toString(),
					unitLabel.getText().toString(), opTime,scanMode);

			// The row goes into memory and into the database before totals are recomputed, so both
			// hold the same rows.
			scanList.add(currentScanInfo);
			scanInfoDao.insertOrReplace(currentScanInfo);

			refreshTotals();

			// Auto-submit and price-Enter saves pass true and keep the item on screen. Manual and
			// lot-Enter saves clear the barcode and all fields.
			if (!isFromBarCodeScan) {
				barcodeInput.setText("");
				clearInputFields();
			}

			barcodeInput.requestFocus();
		}
	}

	/**
	 * Resets the item labels and inputs to defaults (quantity 1, price 0) but leaves the barcode
	 * and bill number fields alone.
	 */
	private void clearInputFields() {
		itemNoLabel.setText("");
		nameLabel.setText("");
		specLabel.setText("");
		unitLabel.setText("");
		stockQtyLabel.setText("");
		qtyInput.setText("1");
		priceInput.setText("0");
		remark5Input.setText("");
		lotNoInput.setText("");
		productDateInput.setText("");
		expireDateInput.setText("");
	}

	/**
	 * Fills a fresh ScanInfo. The item id is used for both item id and sub-id, and the user id for
	 * both operator and user. Insert status 0, channel 1 and an empty encrypt field are set on
	 * every row.
	 */
	private void buildScanInfo(int type, String BillNo, String ItemId,
			String BarCode, String Lotno, String productDate, String expireDate,
			Double Qty, Double Price, String Branch, String Supply,
			String userid, String Remark, String Name, String Spec, String Unit,
			String opTime,int intScanMode) {
		currentScanInfo = new ScanInfo();
		currentScanInfo.setSheet_no(BillNo);
		currentScanInfo.setType(type);
		currentScanInfo.setItem_id(ItemId);
		currentScanInfo.setItem_subid(ItemId);// 货号
		currentScanInfo.setBarcode(BarCode);

		currentScanInfo.setBatch_no(Lotno);
		currentScanInfo.setProductDate(productDate);
		currentScanInfo.setExpireDate(expireDate);

		currentScanInfo.setGoodsname(Name);
		currentScanInfo.setSpec(Spec);
		currentScanInfo.setUnit(Unit);
		currentScanInfo.setQty(Qty);
		currentScanInfo.setPrice(Price);
		currentScanInfo.setBranch_no_in(Branch);

		currentScanInfo.setSupcust_no(Supply);
		currentScanInfo.setOper_id(userid);
		currentScanInfo.setUser_no(userid);

		currentScanInfo.setRemark(Remark);
		currentScanInfo.setOptime(opTime);
		currentScanInfo.setMachine(AppConstants.lastUser);

		currentScanInfo.setEncrypt("");

		currentScanInfo.setInsertStatus(0);
		currentScanInfo.setChannel(1);
		currentScanInfo.setMachine(android.os.Build.SERIAL);
	}

	/**
	 * Adds the rows saved for this bill number and type to scanList without clearing it first.
	 */
	private void loadSavedScans(int type) {
		QueryBuilder<ScanInfo> scanInfoQueryBuilder = scanInfoDao
				.queryBuilder()
				.where(ScanInfoDao.Properties.Sheet_no
						.eq(masterInfo.getBill_no()),
						ScanInfoDao.Properties.Type.eq(masterInfo.getType()));

		List<ScanInfo> savedScans = scanInfoQueryBuilder.list();
		scanList.addAll(savedScans);
	}

	/**
	 * Sums quantity and money over scanList. Each row's money is rounded to four decimals before
	 * it is added.
	 */
	final void refreshTotals() {
		Double rowQtyTotal = (double) 0, rowMoneyTotal = (double) 0;
		// Example: qty 3 at price 1.23456 gives 3.70368, times 10000 is 37036.8, rounded to 37037,
		// giving 3.7037 added to the total, which is then shown with two decimals.
		for (int i = 0; i < scanList.size(); i++) {
			ScanInfo scanInfo = scanList.get(i);
			rowQtyTotal += scanInfo.getQty();
			// 金额按四位小数四舍五入后累计
			rowMoneyTotal += Math.round(scanInfo.getQty()
					* scanInfo.getPrice() * 10000.0) / 10000.0;
		}

		infoQtyLabel.setText("数量:" + rowQtyTotal + "  金额:"+ MoneyUtils.formatMoneyDigits(
				rowMoneyTotal, 2));
		// For bill types 0, 2 and 10 with hideInPrice set, the money part is replaced so only the
		// quantity shows.
		if (hideInPrice
				&& ((masterInfo.getType() == 0) || (masterInfo.getType() == 2) || masterInfo
						.getType() == 10)) {
			infoQtyLabel.setText("数量:" + rowQtyTotal);
		}
	}

	/**
	 * Nothing is uploaded when the list is empty. With a connection, UploadDataTask sends the
	 * whole list behind a progress message. Without one, the list is written to the local table in
	 * one transaction instead.
	 */
	final void uploadScans() {
		int scanCount = scanList.size();
		if (scanCount < 1) {
			toast("无数据可保存");
		} else {
			writeDb = true;
			if (writeDb) {
				if (BaseApplication.getInstance().getConnection() != null) {
					showProgress("正在上传数据");
					new UploadDataTask(BaseApplication.getInstance()
							.getConnection(), scanList, 0).execute();
						} else {
					toast(getString(R.string.unconnect));
					scanInfoDao.insertOrReplaceInTx(scanList);
				}
			}
		}
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key is forwarded to ScanConnect before any handling here.
		ScanConnect.receive(keyCode);
		switch (event.getKeyCode()) {

		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_MENU: {
			Bundle bundle = new Bundle();
			bundle.putString("sheet_no", masterInfo.getBill_no());
			bundle.putInt("querytype", 0);
			startActivityForResultAnim(QueryBillActivity.class, bundle,
					7002);
		}
			break;
		case KeyEvent.KEYCODE_F1: {
			searchGoods();
		}
			break;
		case KeyEvent.KEYCODE_F3: {
			uploadScans();
		}
			break;
		default:
			break;
		}
		// Handled keys are also passed to the base class, so its own key behaviour still runs.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Stopping the scanner on pause and nulling it lets onResume build a new one; after onCreate
	 * the first onResume finds it set and skips.
	 */
	@Override
    public void onPause() {
		super.onPause();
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

	/**
	 * Clears the DAO session's cached entities and drops any pending handler messages, so no
	 * queued scan result reaches the destroyed screen.
	 */
	@Override
    protected void onDestroy() {
		super.onDestroy();

		if (session != null) {
			session.clear();
		}
		handler.removeCallbacksAndMessages(null);

		if (scanEvent != null) {
			scanEvent.scan_stop();
		}
	}

	/**
	 * Only a successful return from the camera capture screen (request 1001) is handled; other
	 * request codes and cancelled results are ignored.
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 扫描二维码/条码回传
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1001: {
				Bundle bundle = data.getExtras();
				// The result string is posted with code 11 to the same handler that receives
				// hardware scans.
				Message message = new Message();
				message.what = 11;
				message.obj = bundle.getString("result");
				handler.sendMessage(message);
			}
				break;
			}
		}
	}


	/**
	 * With unsaved rows listed and writeDb set, a two-button dialog asks whether to upload before
	 * leaving; otherwise the screen closes directly.
	 */
	@Override
	public void navigateBack() {
		if (scanList.size() > 0 && writeDb) {

			DialogHelper.showTwoButtonDialog(this, "温馨提示",
					String.format("%s列表里还有商品，现在要上传吗？", "单据"),
					new ScanActivity2SureListener(this), new ScanActivity2ClearSureListener(this));

		}else {
			finishSlide();
		}
	}

}
