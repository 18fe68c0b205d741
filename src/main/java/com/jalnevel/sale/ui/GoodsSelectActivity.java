/*
 * Lets the user pick goods from the local table or, when readDb is set, from the remote database,
 * and edit each pick in a dialog before returning the whole selection to the caller. The incoming
 * "list" extra seeds selectedGoods, a LinkedHashMap that keeps insertion order; item clicks, the
 * dialog listeners and the event handler are separate classes that receive this activity. Local
 * queries run on worker threads and post their List to handler, which replaces goodsList and
 * goodsNames on the main thread. navigateBack sends the map's values back with RESULT_OK.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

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
import com.jalnevel.sale.util.DbRecordLoader;
import com.jalnevel.sale.widget.DialogHelper;
import com.jalnevel.skbrt.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.dao.query.QueryBuilder;

/**
 * 商品列表 选择编辑 功能
 */
public class GoodsSelectActivity extends BaseActivity {

	private Button searchButton;
	EditText searchInput;
	ListView goodsListView;
	private ScanEvent scanEvent;
	GoodsSelectAdapter goodsAdapter = null;
	List<Goods> goodsList = new ArrayList<Goods>();
	List<String> goodsNames = new ArrayList<String>();
	Map<String, Goods> selectedGoods = new LinkedHashMap<String, Goods>();
	GoodsDao goodsDao;
	QueryBuilder<Goods> goodsQuery;
	boolean multiSelect;

	private boolean initialized = false;
	boolean showAll = true;// 显示所有商品
	private boolean allowCost = false;
	private boolean allowEdit = true;
	private boolean allowDelete = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_select);
		// Extras are required here, since a missing bundle fails at the next call; a missing type
		// defaults to 1.
		Bundle bundle = this.getIntent().getExtras();
		selectedGoods = AppUtils.toMap(bundle
				.<Goods> getParcelableArrayList("list"));
		selectType = bundle.getInt("type", 1);
		this.setTitleText(this.getString(R.string.goods_list_info_choose));
		searchInput = (EditText) findViewById(R.id.et_text);
		searchButton = (Button) findViewById(R.id.btn_search);
		goodsListView = (ListView) findViewById(R.id.lv_goods);
		// 绑定事件
		EventBusHolder.bindListener(this, eventListener);
		scanEvent = new ScanEvent(this, scanHandler, 11);
		goodsDao = daoSession.getGoodsDao();
		// The first load is capped at 200 rows, while later local searches build their own query
		// with no limit.
		goodsQuery = goodsDao.queryBuilder().limit(200);
		// 初始化GoodsAdapter
		goodsAdapter = new GoodsSelectAdapter(this, goodsList, selectType,
				true, multiSelect, hideInPrice);
		// 初始化Goods list
		goodsListView.setAdapter(goodsAdapter);
		this.bindListeners();
		if (!readDb) {
			// The greenDAO query runs off the main thread; its result returns through handler,
			// which is where goodsList is replaced on the main thread.
			Thread updateThread = new Thread(new Runnable() {

				@Override
				public void run() {
					List<Goods> dbGoods = goodsQuery.list();
					Message msg = Message.obtain();
					msg.obj = dbGoods;
					handler.sendMessage(msg);
				}
			});
			updateThread.start();
		} else {
			resetOptions();
		}
	}

	int selectType;
	int clickedPosition;

	private void bindListeners() {
		goodsListView.setOnItemClickListener(new GoodsSelectItemClickListener(this));
		searchButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				search();
			}
		});
		searchInput.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
				search();
				return true;
			}

		});

	}

	GoodsQueryTask searchTask;

	final void search() {
		String likeString = searchInput.getText().toString();
		// The untrimmed text is wrapped for LIKE, e.g. "ab" gives "%ab%"; an empty input gives
		// "%%", which matches every non-null value, so the emptiness check below always passes.
		final String queryString = "%" + likeString + "%";
		searchInput.clearFocus();
		AppUtils.hideKeyboard(this);
		// The dialog is shown in both modes; in local mode handler dismisses it once the results
		// arrive.
		progressDialog.show();
		if (readDb) {
			searchTask = new GoodsQueryTask(BaseApplication.getInstance()
					.getConnection(), queryString, "", "", "", "*", 4, 0);
			searchTask.execute();
		} else {
			Thread searchThread = new Thread(new Runnable() {
				@Override
				public void run() {
					QueryBuilder<Goods> qb = goodsDao.queryBuilder();
					if (!TextUtils.isEmpty(queryString)) {
						qb = qb.whereOr(GoodsDao.Properties.Barcode
								.like(queryString),
								GoodsDao.Properties.Item_subid
										.like(queryString),
								GoodsDao.Properties.Goodsname
										.like(queryString),
								GoodsDao.Properties.Spec.like(queryString));
						List<Goods> results = qb.build().list();
						Message msg = Message.obtain();
						msg.obj = results;
						handler.sendMessage(msg);
					}
				}
			});
			searchThread.start();
		}
	}

	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// A List is a query result and replaces the shown rows; goodsNames is rebuilt from the
			// same list so it stays in step with the adapter. Any other non-null object is treated
			// as scanned text and starts a new search.
			if (msg.obj instanceof List) {
				// 本地查询结果
				progressDialog.dismiss();
				goodsList.clear();
				goodsList.addAll((List<Goods>) msg.obj);
				goodsNames = AppUtils.toKeyList(goodsList);
				goodsAdapter.notifyDataSetChanged();
			} else if (msg.obj != null) {
				// 扫码结果
				searchInput.setText(msg.obj.toString());
				search();
			}
		}
	};
	/**
	 * Scanner output goes to a separate handler class, not to the handler above.
	 */
	Handler scanHandler = new GoodsSelectHandler(this);

	/**
	 * Cost and delete are switched on and addCover off on every call, so state from an earlier
	 * dialog never carries over; both listeners get the same list and selected item.
	 */
	void showGoodsDialog(List<Goods> dataList, Goods selected) {
		allowCost = true;
		allowDelete = true;
		addCover=false;
		DialogHelper.showRevenueDialog(this, 0, addCover, selected, dataList, allowDelete, allowCost, true,
				true, true, BaseApplication.getInstance().getConnection(),
				selected.getSupcust_name(), new GoodsQuantityConfirmListener(this, dataList, selected),
				new GoodsSelectSureListener(this, dataList, selected));
	}

	@Override
	public void navigateBack() {
		// Each selected item has its defaults filled before being parceled, and the map's
		// insertion order becomes the order of the returned list.
		Intent intent = new Intent();
		ArrayList<Goods> list = AppUtils.valuesToList(selectedGoods);
		for (Goods goods : list) {
			DbRecordLoader.fillGoodsDefaults(goods);
		}
		intent.putParcelableArrayListExtra("list", list);
		setResult(RESULT_OK, intent);
		finishSlide();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.scanEvent != null) {
			scanEvent.scan_stop();
		}
	}

	private AutoRegisterListener eventListener = new GoodsSelectEventHandler(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys go to the scanner library first; none are consumed here.
		ScanConnect.receive(keyCode);
		return super.onKeyDown(keyCode, event);
	}
}
