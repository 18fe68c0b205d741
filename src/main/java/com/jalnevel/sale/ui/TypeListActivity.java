/*
 * Shows the entries of the type_all string array in a list through StringListAdapter and hands
 * item clicks to TypeListItemClickListener.
 */
package com.jalnevel.sale.ui;

import android.os.Bundle;
import android.widget.ListView;

import com.jalnevel.sale.adapter.StringListAdapter;
import com.jalnevel.sale.base.BaseActivity;
import com.jalnevel.skbrt.R;

import java.util.Arrays;
import java.util.List;

public class TypeListActivity extends BaseActivity {
	private String[] typeNames;
	private List typeList;
	private StringListAdapter typeAdapter;
	private ListView listView;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		setTitleText(getString(R.string.type));
		typeNames = getResources().getStringArray(R.array.type_all);
		// Arrays.asList returns a fixed-size list backed by typeNames. The adapter can read it,
		// but add or remove would throw UnsupportedOperationException.
		typeList=Arrays.asList(typeNames);
		listView = (ListView) findViewById(R.id.lv_data);

		typeAdapter = new StringListAdapter(this,typeList);
		listView.setAdapter(typeAdapter);
		bindListeners();
	}
	
	private void bindListeners() {
		listView.setOnItemClickListener(new TypeListItemClickListener(this));
	}

}
