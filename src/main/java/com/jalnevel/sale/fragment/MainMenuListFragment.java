/*
 * Side menu that shows the shop name and four fixed entries, and forwards the tapped position to
 * the host activity. The fragment lifecycle runs onAttach, then onCreate, then onCreateView. That
 * order guarantees menuListener, context and menuItems are set before the views are built. The
 * fragment also registers itself with BaseApplication when it is created.
 */
package com.jalnevel.sale.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnevel.sale.adapter.MainMenuAdapter;
import com.jalnevel.sale.ui.BaseApplication;
import com.jalnevel.skbrt.R;

/**
 * 程序主菜单
 */
public class MainMenuListFragment extends Fragment implements AdapterView.OnItemClickListener{
	/**
	 * Must be implemented by every activity that hosts this fragment or MainContainerFragment; the
	 * positions it receives are list indexes or 100.
	 */
	public interface OnMenuItemClickListener {
		public void onMenuSelected(int position);
	}

	private OnMenuItemClickListener menuListener;
	private TextView shopNameView;
	private Context context;
	private String[] menuItems;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Puts this instance in BaseApplication so other code can reach the menu.
		BaseApplication.getInstance().setMenuFragment(this);
		context = getActivity();
		// The adapter shows the items in this order, so positions 0 to 3 map to these entries.
		menuItems = new String[] {
				context.getString(R.string.system_setting),
				context.getString(R.string.menu_setting_sql),
				context.getString(R.string.menu_re_sql),
				context.getString(R.string.menu_logout) };

	}

	@Override
	public void onAttach(Context activity) {
		if (!(activity instanceof OnMenuItemClickListener)) {
			// Rejects a host activity that cannot take selections, before super.onAttach runs.
			throw new ClassCastException();
		}

		this.menuListener = (OnMenuItemClickListener) activity;
		super.onAttach(activity);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main_menu_list, container, false);
		initViews(view);
		return view;
	}

	public void initViews(View v) {

		shopNameView = (TextView) v.findViewById(R.id.tv_name);
		// Reads the shopName preference each time the view is created, so the shown name follows
		// the latest stored value.
		shopNameView.setText(BaseApplication.getInstance().getPrefs().getString("shopName"));
		ListView listView = (ListView) v.findViewById(R.id.lv_menu);
		listView.setAdapter(new MainMenuAdapter(context, menuItems));
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		// index is the row position, for example 3 for the R.string.menu_logout entry.
		menuListener.onMenuSelected(index);
	}

}
