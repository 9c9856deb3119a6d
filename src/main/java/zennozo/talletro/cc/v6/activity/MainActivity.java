package zennozo.talletro.cc.v6.activity;

import android.os.Bundle;

import zennozo.talletro.cc.cateye.activity.base.BaseActivity;
import zennozo.talletro.cloud.home.R;

/**
 * 主页面：账号信息、设备页面(左右滑动切换)、添加设备、我的网关，门锁密码键盘
 */
public class MainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	}
}
