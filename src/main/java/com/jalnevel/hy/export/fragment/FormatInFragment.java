/*
 * Import-side page of the format editor. load pairs each stored FILE_FORMAT entity with a
 * ColumnConfig copy at the same index, and the adapter edits those copies. onPause copies the
 * import fields, title and format string back into the entities and saves them in one transaction,
 * so rows and configs must stay the same length and in the same order.
 */
package com.jalnevel.hy.export.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import com.jalnevel.hy.export.adapter.FormatInAdapter;
import com.jalnevel.hy.export.model.ColumnConfig;
import com.jalnevel.sale.bean.FileFormat;
import com.jalnevel.sale.dao.FileFormatDao;
import com.jalnevel.sale.ui.BaseApplication;

/**
 * The import tab of the file-format screen: the FILE_FORMAT rows of addImportData() as stored,
 * edited through FormatInAdapter and written back when the screen pauses. resetData is called by
 * the screen's reset button after the rows are reset, and shows them again.
 */
public class FormatInFragment extends Fragment {
	List<FileFormat> rows = new ArrayList<FileFormat>();
	List<ColumnConfig> configs = new ArrayList<ColumnConfig>();
	FormatInAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		// The adapter receives the configs list itself, so refilling that list in load and
		// notifying the adapter is enough to refresh the view.
		adapter = new FormatInAdapter(getActivity(), configs, true);
		listView.setAdapter(adapter);
		resetData();
		return listView;
	}

	@Override
	public void onPause() {
		super.onPause();
		for (int i = 0; i < rows.size(); i++) {
			ColumnConfig c = configs.get(i);
			FileFormat f = rows.get(i);
			f.setCtitle(c.getTitle());
			f.setBimportflag(c.getImportFlag());
			f.setNimportno(c.getImportNo());
			f.setNimportLen(c.getImportLen());
			f.setCFormatStr(c.getFormatStr());
		}
		// All entities are updated inside one transaction.
		dao().updateInTx(rows);
	}

	public void resetData() {
		load(dao(), dao().addImportData(), rows, configs);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Shared with FormatOutFragment; both pages edit the same FILE_FORMAT table through the
	 * application's DAO session.
	 */
	static FileFormatDao dao() {
		return BaseApplication.getInstance().getDaoSession().getFileFormatDao();
	}

	/** Fills rows with the stored row of each default and configs with its ColumnConfig. */
	static void load(FileFormatDao dao, List<FileFormat> defaults, List<FileFormat> rows, List<ColumnConfig> configs) {
		rows.clear();
		configs.clear();
		for (FileFormat d : defaults) {
			// Each default is looked up by its id and only the stored row is used; a default with
			// no stored row is skipped for both lists, which keeps them aligned.
			FileFormat f = dao.load(d.getId());
			if (f != null) {
				rows.add(f);
				configs.add(new ColumnConfig(f.getNseqno(), f.getCfieldName(), f.getCdisplayName(), f.getCtitle(),
						f.getBimportflag(), f.getNimportno(), f.getNimportLen(), f.getBexportflag(), f.getNexportno(),
						f.getNexportLen(), f.getCFormatStr(), f.getBisNumber()));
			}
		}
	}
}
