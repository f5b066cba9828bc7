/*
 * Shows the about screen. The back button closes it, the settings row shows the app version name,
 * and two text links open bundled HTML agreement pages through Navigator.MINE.toWebActivity. The
 * view fields and click routing are filled in by AboutZebraActivity_ViewBinding before
 * initDataAndEvent uses them.
 */
package com.zebra.zy.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zebra.zy.R;
import com.zebra.zy.base.BaseActivity;
import com.zebra.zy.utils.Navigator;
import com.zebra.zy.utils.SystemUtil;
import com.zebra.zy.widget.EasyTitleBar.TitleBar;
import com.zebra.zy.widget.SettingView;

public class AboutZebraActivity extends BaseActivity {

    @BindView(R.id.create_label_title)
    TitleBar mLabelBar;
    @BindView(R.id.setting_view)
    SettingView settingView;
    @BindView(R.id.txt_server)
    TextView mTextServer;
    @BindView(R.id.txt_privacy)
    TextView mTextPrivacy;

    @Override
    protected void initDataAndEvent() {
        super.initDataAndEvent();
        mLabelBar.getBackLayout().setOnClickListener(view -> finish());
        try {
            // Appending "" makes the value a String, so a null result shows as "null". If reading
            // the version throws, the exception is printed and the row keeps its previous text.
            settingView.setRight_text(SystemUtil.getVersionName(mContext) + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick({R.id.txt_server, R.id.txt_privacy})
    public void onClick(View view) {
        switch (view.getId()) {
            //服务协议
            case R.id.txt_server:
                // With no default branch, only the exact strings "zh_CN", "zh_TW" and "en" change
                // type; for example "en_US" keeps 0.
                int type = 0;
                switch (getResources().getConfiguration().locale.toString()) {
                    case "zh_CN":
                        type = 0; // 简体中文
                        break;
                    case "zh_TW":
                        type = 2; // 繁体中文
                        break;
                    case "en":
                        type = 1; // 英文
                        break;
                }

                if (type == 0 || type == 2)
                    Navigator.MINE.toWebActivity(mContext, "file:///android_asset/service_agreement.html",
                            getString(R.string.service_protocol), false);
                else
                    Navigator.MINE.toWebActivity(mContext, "file:///android_asset/service_agreement.html",
                            getString(R.string.service_protocol), false);

                break;
            //    隐私协议
            case R.id.txt_privacy:
                // The privacy page passes true as the last argument, while the service agreement
                // passes false.
                Navigator.MINE.toWebActivity(mContext, "file:///android_asset/privacy_protocol_english.html",
                        getString(R.string.privacy_protocol), true);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_zebra;
    }
}
