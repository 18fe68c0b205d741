/*
 * Export-side page of the format editor, built like the import page. It reuses FormatInFragment's
 * dao and load to pair entities with ColumnConfig copies, and on pause it writes the export flag,
 * order, length, title and format string back in one transaction.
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

import com.jalnevel.hy.export.adapter.FormatOutAdapter;
import com.jalnevel.hy.export.model.ColumnConfig;
import com.jalnevel.sale.bean.FileFormat;

/**
 * The export tab of the file-format screen: the FILE_FORMAT rows of addExportData() as stored,
 * edited through FormatOutAdapter and written back when the screen pauses. resetData is called by
 * the screen's reset button after the rows are reset, and shows them again.
 */
public class FormatOutFragment extends Fragment {
	List<FileFormat> rows = new ArrayList<FileFormat>();
	List<ColumnConfig> configs = new ArrayList<ColumnConfig>();
	FormatOutAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		// The adapter holds the configs list, which resetData refills in place.
		adapter = new FormatOutAdapter(getActivity(), configs, true);
		listView.setAdapter(adapter);
		resetData();
		return listView;
	}

	@Override
	public void onPause() {
		super.onPause();
		// The indexes match because load appends to rows and configs together; the import fields
		// of each entity are left as loaded.
		for (int i = 0; i < rows.size(); i++) {
			ColumnConfig c = configs.get(i);
			FileFormat f = rows.get(i);
			f.setCtitle(c.getTitle());
			f.setBexportflag(c.getExportFlag());
			f.setNexportno(c.getExportNo());
			f.setNexportLen(c.getExportLen());
			f.setCFormatStr(c.getFormatStr());
		}
		FormatInFragment.dao().updateInTx(rows);
	}

	public void resetData() {
		// Same loader as the import page, fed with the export defaults instead.
		FormatInFragment.load(FormatInFragment.dao(), FormatInFragment.dao().addExportData(), rows, configs);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
