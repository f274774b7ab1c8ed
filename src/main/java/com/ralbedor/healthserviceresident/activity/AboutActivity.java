/*
 * Screen that shows the installed version and build revision, and lets the user start an update
 * check. ButterKnife binds the views and routes clicks on the check-version row to onClick.
 */
package com.ralbedor.healthserviceresident.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dz.mandala.healthserviceresident.BuildConfig;
import com.dz.mandala.healthserviceresident.R;
import com.ralbedor.healthserviceresident.utils.SystemUtils;
import com.ralbedor.healthserviceresident.utils.VersionManager;

public class AboutActivity extends BaseCompatActivity {

	//  加载一个引用：使用ButterKnife工具 以可以用来避免重复的 findViewById() 操作，也可以省去强制转换。
	@BindView(R.id.tv_cur_version)
	TextView tv_cur_version;

	@BindView(R.id.rlty_check_new_version)
	RelativeLayout rlty_check_new_version;

	@BindView(R.id.toolbar_title)
	TextView toolbarTitle;

	@OnClick({R.id.rlty_check_new_version})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rlty_check_new_version:
				//版本更新
				VersionManager.getInstance().checkNewVersionSimple(this, false);
				break;

		}
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		// Binding must come after setContentView so the ids resolve, and before toolbarTitle and
		// tv_cur_version are used below.
		ButterKnife.bind(this);
		setToolBar(R.id.toolbar, true);
		toolbarTitle.setText("关于");
		String versionName = SystemUtils.getVersionName(this);
		// The version name comes from SystemUtils and the build number from BuildConfig, for
		// example "4.2.1" and "61376" give "...V4.2.1(build:61376)".
		String s = "健康达州 V" + versionName + "(build:" + BuildConfig.SVN_REVISION + ")";
		tv_cur_version.setText(s);

	}


}
