package com.jalnevel.hy.export.fragment;

import android.support.v4.app.Fragment;

/**
 * The export tab of the file-format screen. resetData is called by the screen's reset button.
 */
public class FormatOutFragment extends Fragment {

	public void resetData() {
	}
}
