package com.jalnevel.hy.export.fragment;

import android.support.v4.app.Fragment;

/**
 * The import tab of the file-format screen. resetData is called by the screen's reset button.
 */
public class FormatInFragment extends Fragment {

	public void resetData() {
	}
}
