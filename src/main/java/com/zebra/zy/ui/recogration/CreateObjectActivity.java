/*
 * Shows a recognized string from the intent as plain text, a CODE_128 barcode or a QR code, and
 * lets the user pick one of the three with a selector. afterCreate reads the string and starts in
 * text mode. onSingleCheck switches the preview; each create method records the chosen mode in
 * createType and swaps the content of mLlContainer for one view, or for the barcode image plus its
 * caption. These views are built on first use and reused afterwards. confirm posts the mode and
 * the string over EventBus and closes the screen.
 */
package com.zebra.zy.ui.recogration;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.zebra.dlabellib.file.FileManager;
import com.zebra.dlableprinter.EventMessage;
import com.zebra.zy.R;
import com.zebra.zy.base.BaseActivity;
import com.zebra.zy.ui.edit.model.CreateObjectBean;
import com.zebra.zy.utils.Config;
import com.zebra.zy.utils.FileOperations;
import com.zebra.zy.utils.QRCodeUtil;
import com.zebra.zy.utils.SerializeUtil;
import com.zebra.zy.utils.UnitUtils;
import com.zebra.zy.utils.Utils;
import com.zebra.zy.widget.EasyTitleBar.EasyUtil;
import com.zebra.zy.widget.EasyTitleBar.TitleBar;
import com.zebra.zy.widget.SingleCheckMultipleButton;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class CreateObjectActivity extends BaseActivity implements SingleCheckMultipleButton.OnSingleCheckListener {


	/**
	 * Intent extra key under which the caller passes the recognized string; it has the same value
	 * as the key in RecognizeResultActivity.
	 */
	public static final String INTENT_RECOGNIZE_RESULT = "recognize_result";
	@BindView(R.id.scmb_button)
	SingleCheckMultipleButton mScmbButton;
	@BindView(R.id.create_titleBar)
	TitleBar mEasyTitleBar;
	@BindView(R.id.ll_container)
	LinearLayout mLlContainer;

	// 0 text, 1 barcode, 2 QR code
	private int createType = 0;

	private TextView mTvNewText;
	private ImageView mIvNewBarCode;
	private ImageView mIvNewQrCode;
	private TextView mTvBarCode;

	/**
	 * Recognized string, read once in afterCreate; every preview and the confirm event use it as
	 * is.
	 */
	private String results;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_create_object;
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState) {

		results = getIntent().getStringExtra(INTENT_RECOGNIZE_RESULT);
		mEasyTitleBar.getBackLayout().setOnClickListener(v -> finish());

		mScmbButton.setOnSingleCheckListener(this);
		// Selecting index 0 and building the text view here makes text the starting mode, which
		// matches the initial createType of 0.
		mScmbButton.setSelect(0);
		createNewText(results);
		// Barcode mode needs a numeric string, so its button is disabled for anything else;
		// onSingleCheck repeats the check and shows a toast if position 1 is still reached.
		if (!SerializeUtil.isNumeric(results)) {
			mScmbButton.getView(1).setEnabled(false);
		}
	}

	@Override
	public void onSingleCheck(TextView view, int position) {
		switch (position) {
			case 0:
				createNewText(results);
				break;
			case 1:
				if (!SerializeUtil.isNumeric(results)) {
					Utils.showToast(mContext, getString(R.string.create_object_barcode_not_support_text));
				} else {
					mScmbButton.getView(1).setEnabled(true);
					createBarCode(results);
				}
				break;
			case 2:
				createQrCode(results);
				break;
		}
	}

	@OnClick(R.id.tv_confirm)
	public void confirm(View v) {
		// The loop looks for the first n, starting at 1, for which labelPath plus the new-label
		// string plus n plus ".ddl" does not exist. When the folder listing succeeded, it also
		// stops once n exceeds the number of .ddl files: with 3 files, n never goes past 4.
		File[] files = FileOperations.getTypeFile(FileManager.get(mContext).getLabelPath(), ".ddl");
		int index = 1;
		while (new File(FileManager.get(mContext).getLabelPath() + this.getString(R.string.create_object_new_label) + index
				+ ".ddl").exists()) {
			index++;
			if (files == null) {
				continue;
			}

			if (index > files.length) {
				break;
			}
		}
		String labelName = this.getString(R.string.create_object_new_label) + index;
		CreateObjectBean createObjectBean = new CreateObjectBean();
		createObjectBean.setCreateType(getCreateType());
		createObjectBean.setResult(results);
		// Posts the selected createType and the unchanged result under event code create_object to
		// EventBus subscribers, then closes this screen.
		EventBus.getDefault().post(new EventMessage<>(EventMessage.create_object, createObjectBean));
		finish();
	}

	/**
	 * Switches to text mode. The TextView and its text are set only when the view is first
	 * created, so later calls re-add the same view with the text from that first call.
	 */
	private void createNewText(String str) {
		createType = 0;
		mLlContainer.removeAllViews();
		if (mTvNewText == null) {
			mTvNewText = new TextView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			mTvNewText.setLayoutParams(params);
			mTvNewText.setText(str);
			mTvNewText.setTextSize(15);
			mTvNewText.setTextColor(getResources().getColor(R.color.black));
		}
		mLlContainer.addView(mTvNewText);
	}

	/**
	 * Switches to barcode mode and shows a CODE_128 image with the string as a one-line caption
	 * below it. The image is half the screen wide and 25 plus ten times the Config scale pixels
	 * tall: a scale of 8 gives 105. The caption is 10dp narrower than the image and ends in an
	 * ellipsis when the text is too long.
	 */
	private void createBarCode(String barCodeStr) {
		createType = 1;
		mLlContainer.removeAllViews();
		if (mIvNewBarCode == null) {
			mIvNewBarCode = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			mIvNewBarCode.setLayoutParams(params);
			try {
				int width = (int) (EasyUtil.getScreenWidth(mContext) / 2.0f);
				int add = (int) (10 * Config.getSingleInstance().getScale());
				int height = add + 25;
				// If encoding throws, the error is printed and the image view stays empty, but it
				// is still added along with the caption.
				Bitmap bm = QRCodeUtil.creatBarcode(mContext, barCodeStr, BarcodeFormat.CODE_128, width, height, false);
				mIvNewBarCode.setImageBitmap(bm);
			} catch (Exception e) {
				e.printStackTrace();
			}
			mTvBarCode = new TextView(this);
			LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
					(int) (EasyUtil.getScreenWidth(mContext) / 2.0f) - UnitUtils.dp2px(10), LinearLayout.LayoutParams.WRAP_CONTENT);
			mTvBarCode.setLayoutParams(layoutParams2);
			mTvBarCode.setTextColor(getResources().getColor(R.color.black));
			mTvBarCode.setGravity(Gravity.CENTER);
			mTvBarCode.setTextSize(15);
			mTvBarCode.setEllipsize(TextUtils.TruncateAt.END);
			mTvBarCode.setMaxLines(1);
			mTvBarCode.setText(barCodeStr);
		}

		mLlContainer.addView(mIvNewBarCode);
		mLlContainer.addView(mTvBarCode);
	}

	/**
	 * Switches to QR mode. The code is rendered once, at half the screen width, and the same image
	 * view is re-added on later selections. An encoding failure is printed and leaves the image
	 * empty.
	 */
	private void createQrCode(String qrCodeStr) {
		createType = 2;
		mLlContainer.removeAllViews();
		if (mIvNewQrCode == null) {
			mIvNewQrCode = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			mIvNewQrCode.setLayoutParams(params);
			try {
				int width = (int) (EasyUtil.getScreenWidth(mContext) / 2.0f);
				Bitmap bmap = QRCodeUtil.createQRCode(qrCodeStr, width, BarcodeFormat.QR_CODE);
				mIvNewQrCode.setImageBitmap(bmap);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		mLlContainer.addView(mIvNewQrCode);

	}

	private int getCreateType() {
		return createType;
	}


}
