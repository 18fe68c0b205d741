/*
 * Downloads data files from a server whose base URL comes from the "SP_UPDATE_URL" preference. It
 * first fetches list.txt and shows the entries as a three-level tree: first name, second name,
 * file. Retrieving and saving a file runs in callbacks, behind a progress dialog.
 */
package com.jalnevel.sale.ui;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.jalnevel.sale.adapter.FileDownloadAdapter;
import com.jalnevel.sale.app.AppConfig;
import com.jalnevel.sale.app.AppConstants;
import com.jalnevel.sale.base.BaseActivity;
import com.jalnevel.sale.bean.FileBean;
import com.jalnevel.sale.util.RemoteFileService;
import com.jalnevel.sale.widget.tree.TreeNode;
import com.jalnevel.skbrt.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

public class DownloadSqlActivity extends BaseActivity {
	FileDownloadAdapter adapter;
	private ListView listView;
	int flag=0;
	List<FileBean> fileBeans = new ArrayList<>();
	private List<TreeNode> treeItems = new ArrayList<>();
    private Retrofit retrofit;
	Handler handler = new DownloadHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		setTitleText("对接文件下载");

		setupList();

		retrofit = new Retrofit.Builder()
				.baseUrl(BaseApplication.getInstance().getPrefs().getStringOrDefault("SP_UPDATE_URL", "http://203.0.113.10/invoice/"))
				.build();
		loadFileList();
	}

	private void setupList() {
		flag = getIntent().getIntExtra("flag",0);
		listView = (ListView) findViewById(R.id.lv_data);
		adapter = new FileDownloadAdapter(listView, this,treeItems, 0,R.drawable.ic_keyboard_arrow_down_black_24dp,R.drawable.ic_keyboard_arrow_right_black_24dp);
		listView.setAdapter(adapter);

		adapter.setOnItemClickListener(new FileItemClickListener(this));

	}

    private void loadFileList(){
		progressDialog.setLoadInfo("加载中...");
		progressDialog.show();
		retrofit.create(RemoteFileService.class).fetchUrl("weixin/download?softtype=2&filename=list.txt")
				.enqueue(new DownloadSqlCallback(this));
	}


	/**
	 * Each node's second constructor argument repeats the first argument of its parent: a top node
	 * "A:" hangs under "0", second level "Xf" under "A:", and files under "Xf". For beans
	 * (A,X,f1), (A,X,f2), (A,Y,f3) the order is A:, Xf, Yf, f1, f2, f3.
	 */
	void buildTree(List<FileBean> fileBeans){
		List<String> firstNames = new ArrayList<>();
		for(FileBean fileBean:fileBeans){
			// Only this first pass filters: a first name is kept when its bean's DLF2 differs from
			// downloadKey and the channel is "*" or equal to it. The later loops list every bean
			// under a kept first name, without this check.
			if( !AppConfig.downloadKey.equals(fileBean.getDLF2())&&(AppConfig.channel.equals("*") || AppConfig.channel.equals(fileBean.getFirstName()))){
				if(firstNames.contains(fileBean.getFirstName()))
					continue;
				firstNames.add(fileBean.getFirstName());
			}
		}

		List<TreeNode> nodes = new ArrayList<>();
		for(String firstName:firstNames){
			nodes.add(new TreeNode(firstName+":","0",firstName,""));

			List<String> secondNames = new ArrayList<>();
			for(FileBean fileBean:fileBeans){
				if(firstName.equals(fileBean.getFirstName())){
					if(secondNames.contains(fileBean.getSecondName()))
						continue;
					secondNames.add(fileBean.getSecondName());
					nodes.add(new TreeNode(fileBean.getSecondName()+"f",firstName+":",fileBean.getSecondName(),""));
				}
			}

			for(String secondName:secondNames) {
				for (FileBean fileBean : fileBeans) {
					if (firstName.equals(fileBean.getFirstName()) && secondName.equals(fileBean.getSecondName())) {
                          nodes.add(new TreeNode(fileBean.getName(),fileBean.getSecondName()+"f",fileBean.getName(),fileBean));
					}
				}
			}

		}

		 // Replaces the adapter's nodes in one call, after the whole tree is built.
		 adapter.setNodes(nodes);

	}

	
	final void downloadFile(String fileName) {
		// The files are stored under dbFolder, so it is created (one level only) before the
		// request.
		File folder = new File(AppConstants.dbFolder);
		if(!folder.exists()){
			folder.mkdir();
		}

		RemoteFileService service = retrofit.create(RemoteFileService.class);
        // The file name is appended unencoded, as in the list request, with the same softtype=2
        // query.
        String url = "weixin/download?softtype=2&filename="+fileName;
		progressDialog.setLoadInfo("下载中，请勿关闭...");
        progressDialog.show();
        service.fetchUrl(url).enqueue(new DownloadFileCallback(this));
	}

}
