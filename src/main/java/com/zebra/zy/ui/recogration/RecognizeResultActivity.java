/*
 * Shows a recognized string from the intent in an editable field. When the title bar's first right
 * button is pressed, it opens the create-object screen with the field's current, possibly edited,
 * text and closes itself. A missing or empty extra leaves the field as the layout defines it. The
 * back button only finishes the screen.
 */
package com.zebra.zy.ui.recogration;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;

import com.zebra.zy.R;
import com.zebra.zy.base.BaseActivity;
import com.zebra.zy.utils.Navigator;
import com.zebra.zy.widget.EasyTitleBar.TitleBar;

/**
 * 识别结果
 *
 */
public class RecognizeResultActivity extends BaseActivity {


	@BindView(R.id.recognize_titleBar)
	TitleBar mRecognizeTitleBar;
	@BindView(R.id.et_content)
	EditText mEtContent;

	public static final String INTENT_RECOGNIZE_RESULT = "recognize_result";

	@Override
	protected int getLayoutId() {
		return R.layout.activity_recognize_result;
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState) {

		String result = getIntent().getStringExtra(INTENT_RECOGNIZE_RESULT);
		if (!TextUtils.isEmpty(result)) {
			mEtContent.setText(result);
		}

		mRecognizeTitleBar.getBackLayout().setOnClickListener(v -> finish());

		mRecognizeTitleBar.getRightLayout(0).setOnClickListener(v -> {
			//创建对象
			Navigator.Edit.toCreateObjectActivity(this, mEtContent.getText().toString());
			finish();
		});
	}
}
