/*
 * Lists ScanInfo records for one type, filtered by upload status (searchMode). The barcode text
 * narrows the list to rows whose sheet number or barcode contains it. Small listener classes hold
 * this fragment and use its package-private fields. They drive searching, clearing, key handling
 * and type choice. Type choice goes through TypeListActivity with request code 2010. Scan results
 * arrive through ScanResultListener on the event bus, and scanKeyDown is shared with
 * BarcodeKeyListener.
 */
package com.jalnevel.sale.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnevel.sale.adapter.UploadListAdapter;
import com.jalnevel.sale.base.BaseFragment;
import com.jalnevel.sale.bean.ScanInfo;
import com.jalnevel.sale.dao.ScanInfoDao;
import com.jalnevel.sale.event.AutoRegisterListener;
import com.jalnevel.sale.event.EventBusHolder;
import com.jalnevel.sale.util.AppUtils;
import com.jalnevel.skbrt.R;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class ScanInfoListFragment extends BaseFragment{
	private LinearLayout typeLayout;
	public TextView typeTextView;
	private EditText barcodeEdit;
	private Button searchButton, deleteButton;
	ListView listView;
	private ScanInfoDao scanInfoDao;
	QueryBuilder<ScanInfo> queryBuilder;
	UploadListAdapter adapter = null;
	public List<ScanInfo> scanInfos = new ArrayList<ScanInfo>();
	String shopType;
	public EditText getBarcodeEdit() {
		return barcodeEdit;
	}

	/**
	 * Index into typeNames; 13 is used until a type is picked.
	 */
	public int type = 13;
	private String typeName;
	private String[] typeNames;
	private int searchMode;
	protected int pageNumber = 1;
	private boolean selectable = false;
	/**
	 * When the system recreates the fragment it calls this constructor, which leaves searchMode 0
	 * and selectable false.
	 */
	public ScanInfoListFragment(){

	}

	public ScanInfoListFragment(int searchMode, boolean selectable) {
		this.searchMode = searchMode;
		this.selectable = selectable;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_upload_list, null);
		// listener is set by its field initializer, which runs before any constructor body, so it
		// is non-null here.
		EventBusHolder.bindListener(this, listener);

		typeNames = getResources().getStringArray(R.array.type_all);

		listView = (ListView) view.findViewById(R.id.lv_scaninfo);
		typeLayout = (LinearLayout) view.findViewById(R.id.ll_type);
		typeTextView = (TextView) view.findViewById(R.id.tv_type);
		searchButton = (Button) view.findViewById(R.id.btn_search);
		deleteButton = (Button) view.findViewById(R.id.btn_delete);
		barcodeEdit = (EditText) view.findViewById(R.id.et_search_barcode);
		scanInfoDao = daoSession.getScanInfoDao();
		// The adapter shares the scanInfos list, so changing the list and calling
		// notifyDataSetChanged is enough to refresh the rows.
		adapter = new UploadListAdapter(getActivity(), scanInfos, searchMode,selectable,false);
		listView.setAdapter(adapter);
		// Gives ScanResultListener an unfiltered builder for its reload.
		rebuildQuery();
		bindListeners();
		// Focus on the barcode field lets the scanner's centre key reach BarcodeKeyListener.
		barcodeEdit.requestFocus();

		return view;
	}

	private void bindListeners() {
		typeLayout.setOnClickListener(new TypeListClickListener(this));
		typeTextView.addTextChangedListener(new TypeTextWatcher(this));
		searchButton.setOnClickListener(new SearchClickListener(this));
		barcodeEdit.setOnKeyListener(new BarcodeKeyListener(this));
		deleteButton.setOnClickListener(new ClearClickListener(this));
	}

	/**
	 * Uses the trimmed barcode text. Lists the current type's lines whose upload status is the
	 * page's searchMode: 0 not uploaded, 1 uploaded.
	 */
	public void search() {
		String content = barcodeEdit.getText().toString().trim();
		// For input "A12" this is "%A12%"; empty input gives "%%", which matches any non-null
		// sheet number or barcode.
		String searchFormat = "%" + content + "%";

		// Cleared before querying, then refilled from the query.
		scanInfos.clear();
		AppUtils.hideKeyboard(getActivity());
		barcodeEdit.clearFocus();
		// The type and status conditions are combined with AND and then ANDed with the OR of the
		// two LIKE tests. For example, type 13, mode 0 and "A12" keep un-uploaded type-13 rows
		// whose sheet_no or barcode contains A12.
		List<ScanInfo> tempScanInfos = scanInfoDao.queryBuilder()
				.where(ScanInfoDao.Properties.Type.eq(type), ScanInfoDao.Properties.InsertStatus.eq(searchMode))
				.whereOr(ScanInfoDao.Properties.Sheet_no.like(searchFormat),
						ScanInfoDao.Properties.Barcode.like(searchFormat))
				.list();
		scanInfos.addAll(tempScanInfos);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 创建新的查询
	 */
	final void rebuildQuery(){
		// The new builder has no conditions, so list() on it returns every ScanInfo row.
		queryBuilder = scanInfoDao.queryBuilder();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 2010 is the request code TypeListClickListener uses.
		if (requestCode == 2010) {
			if (resultCode == Activity.RESULT_OK) {
				// Falls back to 13 when the extra is missing; a value outside typeNames makes the
				// next line throw.
				type = data.getIntExtra("type", 13);
				typeName = typeNames[type];
				// Changing the text fires the TypeTextWatcher added in bindListeners.
				typeTextView.setText(typeName);


			}
		}
	}
	private AutoRegisterListener listener = new ScanResultListener(this);

	/**
	 * Set on the first centre-key down and cleared on release by BarcodeKeyListener.
	 */
	boolean scanKeyDown = false;
}
