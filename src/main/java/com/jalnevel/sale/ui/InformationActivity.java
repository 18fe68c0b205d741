/*
 * Shows a searchable goods list and returns the tapped item to the caller. When readDb is set,
 * rows come from the remote database as Result events on eventListener; otherwise they come from
 * the local table through worker threads that post to handler. Both paths replace goodsList and
 * notify goodsAdapter on the main thread. The same handler also receives scanner text, which
 * becomes the search input. The scanner is stopped in onPause and recreated in onResume, so it
 * runs only while the screen is in front.
 */
package com.jalnevel.sale.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.jalnevel.mylibrary.ScanConnect;
import com.jalnevel.mylibrary.ScanEvent;
import com.jalnevel.sale.adapter.GoodsListAdapter;
import com.jalnevel.sale.base.BaseActivity;
import com.jalnevel.sale.bean.Goods;
import com.jalnevel.sale.bean.Result;
import com.jalnevel.sale.dao.GoodsDao;
import com.jalnevel.sale.event.AutoRegisterListener;
import com.jalnevel.sale.event.EventBusHolder;
import com.jalnevel.sale.task.GoodsQueryTask;
import com.jalnevel.sale.util.AppUtils;
import com.jalnevel.sale.util.DbRecordLoader;
import com.jalnevel.skbrt.R;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.dao.query.QueryBuilder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InformationActivity extends BaseActivity {
	private ListView goodsListView;
	private Button searchButton;
	EditText searchInput;
	private ViewPager pager = null;
	GoodsListAdapter goodsAdapter = null;
	List<Goods> goodsList = new ArrayList<Goods>();
	GoodsQueryTask searchTask;
	private ScanEvent scanEvent;
	GoodsDao goodsDao;
	QueryBuilder<Goods> goodsQuery;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_list);
		// initViews must run first: it sets the title and creates the scanner bound to handler.
		this.initViews();
		// 绑定事件
		EventBusHolder.bindListener(this, eventListener);
		searchInput = (EditText) findViewById(R.id.et_text);
		searchButton = (Button) findViewById(R.id.btn_search);
		goodsListView = (ListView) findViewById(R.id.lv_goods);

		goodsDao = daoSession.getGoodsDao();

		goodsAdapter = new GoodsListAdapter(self(), goodsList);
		goodsListView.setAdapter(goodsAdapter);
		if (readDb) {
			progressDialog.show();
			resetOptions();
		}else{
			// Local mode loads every row with no filter or limit; handler dismisses the dialog
			// when the list arrives.
			progressDialog.show();
			Thread updateThread = new Thread(new Runnable() {

				@Override
				public void run() {
					List<Goods> dbGoods = goodsDao.queryBuilder().build().list();
					Message msg = Message.obtain();
					msg.obj = dbGoods;
					handler.sendMessage(msg);
				}
			});
			updateThread.start();
		}
		this.bindListeners();

	}

	private void bindListeners() {
		goodsListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The chosen item has its defaults filled and is returned together with its list
				// position; the keyboard is hidden before the slide-out finish.
				Goods goods = (Goods) goodsAdapter.getItem(position);
				Intent intent = new Intent();
				DbRecordLoader.fillGoodsDefaults(goods);
				intent.putExtra("result", goods);
				intent.putExtra("pos", position);
				setResult(RESULT_OK, intent);
				AppUtils.hideKeyboard(parent.getContext());
				InformationActivity.this.finishSlide();
			}
		});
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

	final void search() {
		String likeString = searchInput.getText().toString();
		// For example "ab" becomes "%ab%"; an empty input gives "%%", which matches every row with
		// a non-null value in one of the four columns.
		final String queryString = "%" + likeString + "%";
		// Old rows are cleared before the query so they never show while new results are pending.
		if (goodsList != null) {
			goodsList.clear();
			goodsAdapter.notifyDataSetChanged();
		}
		AppUtils.hideKeyboard(self());
		searchInput.clearFocus();
		// In remote mode this method adds nothing to goodsList; eventListener fills it when a
		// SQL_GOODS Result arrives.
		if (readDb) {
			searchTask = new GoodsQueryTask(BaseApplication.getInstance()
					.getConnection(), queryString, "", "", "", "*", 4, 0);
			searchTask.execute();
		} else {
			progressDialog.show();
			Thread searchThread = new Thread(new Runnable() {
				@Override
				public void run() {
					QueryBuilder<Goods> qb = goodsDao.queryBuilder().whereOr(
							GoodsDao.Properties.Barcode.like(queryString),
							GoodsDao.Properties.Item_subid.like(queryString),
							GoodsDao.Properties.Goodsname.like(queryString),
							GoodsDao.Properties.Spec.like(queryString));
					Message msg = Message.obtain();
					msg.obj = qb.list();
					handler.sendMessage(msg);
				}
			});
			searchThread.start();
		}
	}

	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// A List is a local query result and replaces the rows; any other non-null object is
			// scanned text, which starts a new search.
			if (msg.obj instanceof List) {
				// 本地查询结果
				progressDialog.dismiss();
				goodsList.clear();
				goodsList.addAll((List<Goods>) msg.obj);
				goodsAdapter.notifyDataSetChanged();
			} else if (msg.obj != null) {
				// 扫码结果
				searchInput.setText(msg.obj.toString());
				search();
			}
			super.handleMessage(msg);
		}
	};

	private void initViews() {
		List<Goods> goodsList = new ArrayList<Goods>();
		String[] tabName = getResources().getStringArray(R.array.item_detail);
		setTitleText(getString(R.string.goods_search));
		scanEvent = new ScanEvent(this, handler, 11);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stopping and nulling the scanner here pairs with onResume, which builds a new one only
		// when this field is null; the first onResume keeps the one made in initViews.
		if (this.scanEvent != null) {
			this.scanEvent.scan_stop();
			scanEvent = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (this.scanEvent == null) {
			scanEvent = new ScanEvent(this, handler, 11);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		daoSession.clear();
		if (this.scanEvent != null) {
			scanEvent.scan_stop();
		}
	}

	private AutoRegisterListener eventListener = new AutoRegisterListener() {
		// 远程查询结果
		@Subscribe(threadMode = ThreadMode.MAIN)
		public void onEventMainThread(Result result) {
			progressDialog.dismiss();
			// Every Result dismisses the dialog. A successful SQL_SUCCESS not tagged "exists"
			// stores its connection on the application, and a SQL_GOODS carrying a list replaces
			// the rows; other codes change nothing more.
			if ("SQL_SUCCESS".equals(result.getCode()) && result.isSuccess() && !"exists".equals(result.getTag())) {
				BaseApplication.getInstance().setConnection(result.getConn());
			} else if ("SQL_GOODS".equals(result.getCode()) && result.getGoodses() != null) {
				goodsList.clear();
				goodsList.addAll(result.getGoodses());
				goodsAdapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys go to the scanner library first; none are consumed here.
		ScanConnect.receive(keyCode);
		return super.onKeyDown(keyCode, event);
	}

}
