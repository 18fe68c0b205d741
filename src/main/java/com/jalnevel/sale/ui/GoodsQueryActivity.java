/*
 * Searches goods by barcode, item sub id, name or spec, either in the local greenDAO table or,
 * when dbMode is 1, through the remote path started by resetOptions and GoodsQueryTask. Typed
 * text, Enter, the search button, the D-pad centre key and scanner results all lead into search(),
 * which picks the source from dbMode. Local results are written into goodsList, the list shared
 * with goodsAdapter, and the adapter is then notified. The menu key flips dbMode, empties the list
 * and rebuilds the title, so rows from one source never stay under the other source's title.
 */
package com.jalnevel.sale.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnevel.mylibrary.ScanConnect;
import com.jalnevel.mylibrary.ScanEvent;
import com.jalnevel.sale.adapter.GoodsSelectAdapter;
import com.jalnevel.sale.base.BaseActivity;
import com.jalnevel.sale.bean.Goods;
import com.jalnevel.sale.dao.GoodsDao;
import com.jalnevel.sale.event.AutoRegisterListener;
import com.jalnevel.sale.event.EventBusHolder;
import com.jalnevel.sale.task.GoodsQueryTask;
import com.jalnevel.sale.util.AppUtils;
import com.jalnevel.sale.util.NetworkUtil;
import com.jalnevel.skbrt.R;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.dao.query.QueryBuilder;

/**
 * 检索功能
 */
public class GoodsQueryActivity extends BaseActivity {
	private LinearLayout typeLayout;
	public TextView typeLabel;
	private Button searchButton;
	private Button deleteButton;

	ListView goodsListView;

	EditText searchInput;
	private GoodsDao goodsDao;
	private TextView tipsText;
	private Button clearButton;
	private Button saveButton;
	String title;
	private ScanEvent scanEvent;
	/**
	 * Query source: 0 searches the local table and 1 the remote database; the menu key toggles
	 * between exactly these two values.
	 */
	private int dbMode = 0;
	private String[] typeNames;
	private int lastKeyIndex = -1;
	/**
	 * Backing list of goodsAdapter; every change to it must be followed by notifyDataSetChanged so
	 * the ListView matches it.
	 */
	public List<Goods> goodsList = new ArrayList<Goods>();
	protected int optype = 1;
	GoodsSelectAdapter goodsAdapter = null;
	List<Goods> selectedGoods = new ArrayList<Goods>();
	List<String> selectedNames = new ArrayList<String>();
	protected String titleText="";
	/**
	 * Receives scanner output from scanEvent on the main thread; the scanned text replaces the
	 * input and a search runs at once, so a scan acts like typing plus Enter.
	 */
	private Handler scanHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 扫码结果填入输入框后检索
			if (msg.obj != null) {
				searchInput.setText(msg.obj.toString());
				search();
			}
		}
	};
	private AutoRegisterListener eventListener = new GoodsQueryEventSubscriber(this);
	boolean searching = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_select);
		this.initViews();
		// Extras are optional; without them optype stays 1 and titleText stays empty, so the title
		// shows only a space and the data-source label.
		if (getIntent().getExtras() != null) {
			optype = getIntent().getExtras().getInt("optype");
			titleText=getIntent().getExtras().getString("title");
			setTitleText(titleText);
		}
		scanEvent = new ScanEvent(this, scanHandler, 11);
		EventBusHolder.bindListener(this, eventListener);
		// 商品种类
		typeNames = this.getResources().getStringArray(R.array.type_all);
		// 获取商品Dao
		goodsDao = daoSession.getGoodsDao();
		// 初始化GoodsAdapter
		goodsAdapter = new GoodsSelectAdapter(self(), goodsList, 10, false,
				lotManager, hideInPrice);
		// 初始化Goods list
		goodsListView.setAdapter(goodsAdapter);
		this.bindListeners();
		tipsText.setText("F1输入M切换");
		// Runs once on open; with dbMode 0 and an empty input this lists up to 200 local goods.
		search();
		refreshTitle();
		searchInput.requestFocus();
	}

	/**
	 * Builds the title as titleText, a space and the source label, e.g. with dbMode 1 the dbdata
	 * string is appended; called again after every mode switch.
	 */
	private void refreshTitle() {
		title = titleText+ " ";
		if (dbMode == 1) {
			title += this.getResources().getString(R.string.dbdata).toString();
			tipsText.setText("F1输入M切换");
		} else if (dbMode == 0) {
			title += this.getResources().getString(R.string.localdata)
					.toString();
			tipsText.setText("F1输入M切换");
		}
		this.setTitleText(title);
		searchInput.requestFocus();
	}

	private void initViews() {
		typeNames = this.getResources().getStringArray(R.array.type);
		List<Goods> goodsList = new ArrayList<Goods>();
		goodsListView = (ListView) findViewById(R.id.lv_goods);
		typeLayout = (LinearLayout) findViewById(R.id.ll_type);
		typeLabel = (TextView) findViewById(R.id.tv_type);
		searchButton = (Button) findViewById(R.id.btn_search);
		deleteButton = (Button) findViewById(R.id.btn_delete);
		searchInput = (EditText) findViewById(R.id.et_text);
		tipsText = (TextView) findViewById(R.id.tv_infotips);
		tipsText.setVisibility(View.VISIBLE);
		clearButton = (Button) findViewById(R.id.btn_clear);
		saveButton = (Button) findViewById(R.id.btn_save);
	}

	private void bindListeners() {
		saveButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				queryLocalGoods();
			}
		});
		clearButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				goodsList.clear();
				goodsAdapter.notifyDataSetChanged();
			}
		});
		deleteButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				searchInput.setText("");
			}
		});
		searchButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				search();
			}
		});
		// Enter is consumed on both down and up so no other handler sees it, but search runs only
		// on the up event, so one press gives one search.
		searchInput.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_ENTER:
					if (event.getAction() == KeyEvent.ACTION_UP) {
						search();
					}
					return true;
				}
				return false;
			}
		});
	}

	@Override
	protected void submit() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key goes to the scanner library first, before the switch decides whether this
		// activity consumes it.
		ScanConnect.receive(keyCode);
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_DPAD_CENTER:
			search();
			break;
		case KeyEvent.KEYCODE_MENU:// 菜单键切换本地/数据库查询
			// 1 - dbMode turns 0 into 1 and 1 into 0; the list is cleared so local rows are never
			// shown under the remote title, or the reverse.
			dbMode = 1 - dbMode;
			this.goodsList.clear();
			this.goodsAdapter.notifyDataSetChanged();
			this.refreshTitle();
			break;
		case KeyEvent.KEYCODE_F1:// F1
			searchInput.requestFocus();
			break;
		// These keys are consumed with no action, so the base class never receives them.
		case KeyEvent.KEYCODE_F3:
		case 220:
		case 224:
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	/**
	 * Remote mode needs a network and a non-probational app; otherwise only a toast is shown and
	 * the list is left as it was. Local mode queries synchronously on the main thread.
	 */
	public void search() {
		if (dbMode == 1) {
			if (NetworkUtil.isNetworkAvailable(this)
					&& !BaseApplication.getInstance().isProbational()) {
				progressDialog.show();
				resetOptions();
			} else {
				toast(getString(R.string.db_connect_failed));
			}
		} else {
			queryLocalGoods();
		}
	}

	public void queryLocalGoods() {
		String likeString = searchInput.getText().toString().trim();
		// The trimmed text is wrapped for SQL LIKE, e.g. "123" becomes "%123%" and matches any
		// column containing 123; empty input gives "%%", which matches every non-null value.
		String queryString = "%" + likeString + "%";
		goodsList.clear();
		AppUtils.hideKeyboard(self());
		searchInput.clearFocus();
		// The save button calls this method directly, so in mode 1 it starts the task without
		// search()'s network check; this branch adds nothing to goodsList itself.
		if (dbMode == 1) {
			queryString = "%" + likeString + "%";
			GoodsQueryTask searchTask = new GoodsQueryTask(BaseApplication
					.getInstance().getConnection(), queryString, "", "", "",
					sqlStorage, 2, 0);
			searchTask.execute();
		} else {
			queryString = "%" + likeString + "%";
			QueryBuilder<Goods> qb = goodsDao.queryBuilder();
			// queryString always holds at least the two wildcards, so this test always passes and
			// the four-column OR filter is always applied.
			if (!TextUtils.isEmpty(queryString))
				qb = qb.whereOr(GoodsDao.Properties.Barcode.like(queryString),
						GoodsDao.Properties.Item_subid.like(queryString),
						GoodsDao.Properties.Goodsname.like(queryString),
						GoodsDao.Properties.Spec.like(queryString));
			// At most 200 rows are loaded, so a broad search shows only the first 200 matches.
			List<Goods> results = qb.limit(200).list();
			goodsList.addAll(results);
			goodsAdapter.notifyDataSetChanged();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the session's cached entities so later reads load fresh rows from the database.
		daoSession.clear();
		// Drops any queued scan messages so a late scan cannot write into a destroyed activity's
		// views.
		scanHandler.removeCallbacksAndMessages(null);
		if (this.scanEvent != null) {
			scanEvent.scan_stop();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
