/*
 * Shows a picker of four fonts: the system font plus three bundled font files. It marks the one
 * whose name matches the name passed in the starting Intent, and returns the tapped entry to the
 * caller as the activity result. Before the list is built, isHasLocalFont checks the app font
 * folder. If that check fails, copyAssetsToLocal copies the bundled font assets there in the
 * background and then calls initUiData. Otherwise initUiData runs at once. The list is filled in
 * fontFamilyList, and the adapter and the click handler both read that same list.
 */
package com.zebra.zy.ui.font;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zebra.dlabellib.file.FileManager;
import com.zebra.zy.R;
import com.zebra.zy.base.BaseActivity;
import com.zebra.zy.helper.RxSchedulers;
import com.zebra.zy.ui.font.model.FontModel;
import com.zebra.zy.widget.EasyTitleBar.TitleBar;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FontActivity extends BaseActivity {

    /**
     * Intent extra with the current font name; it is compared by equals against each FontModel
     * name to set the tick mark.
     */
    public static final String EXTRA_FONT = "EXTRA_FONT";
    /**
     * Result extra key; its value is the chosen FontModel, passed as a Serializable.
     */
    public static final String RESULT_FONT_DATA = "RESULT_FONT_DATA";

    @BindView(R.id.font_titleBar)
    TitleBar titleBar;
    @BindView(R.id.rv_font_list)
    RecyclerView mRvFontList;

    private FontAdapter fontAdapter;
    /**
     * Shared by the adapter and the click handler, so a clicked position indexes straight into
     * this list.
     */
    private List<FontModel> fontFamilyList;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_font_family;
    }

    @Override
    protected void initDataAndEvent() {
        super.initDataAndEvent();
        String extraFontName = getIntent().getStringExtra(EXTRA_FONT);
        fontFamilyList = new ArrayList<>();
        // initUiData is reached on both branches, either directly or after the asset copy
        // finishes, so the list is built once per start.
        if (!isHasLocalFont()) {
            //复制文件到app/fonts目录下
            mDisposable.add(copyAssetsToLocal(extraFontName));
        } else {
            //直接获取集中字体文件的路径
            initUiData(extraFontName);
        }

        titleBar.getBackLayout().setOnClickListener(v -> finish());
    }

    /**
     * Returns the subscription so the caller can hold it in mDisposable; initUiData runs only
     * after the copy call returns and true is emitted.
     */
    private Disposable copyAssetsToLocal(String fontName) {
        return Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            FileManager.get(mContext).copyAssetsToFontPath("fonts", "ttf", "otf");
            //成功执行
            emitter.onNext(true);
        })
                .compose(RxSchedulers.io_main())
                .subscribe(success -> initUiData(fontName));

    }

    private void initUiData(String currentFontName) {
        // The folder path is joined directly to each file name, with no separator added here.
        String fontPath = FileManager.get(mContext).getFontPath();
        //渲染数据
        fontFamilyList.add(new FontModel(getString(R.string.system_font), "", R.drawable.font_icon_system));
        fontFamilyList.add(new FontModel("\u601d\u6e90\u7c97\u4f53", fontPath + "\u601d\u6e90\u7c97\u4f53.ttf", R.drawable.font_icon_noto_sans_cjk_sc_black));
        fontFamilyList.add(new FontModel("\u601d\u6e90\u9ed1\u4f53", fontPath + "\u601d\u6e90\u9ed1\u4f53.ttf", R.drawable.font_icon_noto_sans_cjk_sc_reg));
        fontFamilyList.add(new FontModel("\u5e9e\u95e8\u6b63\u9053", fontPath + "\u5e9e\u95e8\u6b63\u9053.ttf", R.drawable.font_icon_pangmen_zhengdao));
        // Requires a non-null currentFontName because equals is called on it. For example, if it
        // equals the second entry's name, only that entry is selected and the other three are
        // cleared.
        for (FontModel font : fontFamilyList) {
            font.setSelected(currentFontName.equals(font.getFontName()));
        }

        mRvFontList.setLayoutManager(new LinearLayoutManager(mContext));
        fontAdapter = new FontAdapter(fontFamilyList);
        mRvFontList.setAdapter(fontAdapter);
        fontAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.root_item_font) {
                Intent resultIntent = new Intent();
                // The position maps one-to-one to fontFamilyList, so the order of the add calls
                // above decides which model is returned.
                resultIntent.putExtra(RESULT_FONT_DATA, fontFamilyList.get(position));
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        });
    }

    /**
     * 判断app/fonts文件夹下是否有文件且都是指定的字体文件
     */
    private boolean isHasLocalFont() {
        // Returns true only when the font folder has at least one file and every file's name
        // contains one of the three bundled font file names.
        String fontPath = FileManager.get(mContext).getFontPath();
        File[] files = new File(fontPath).listFiles();
        boolean reCopy = false;
        // File.listFiles returns null when the path is not a directory or cannot be read, so a
        // missing folder also forces a copy.
        if (files == null || files.length == 0) {
            reCopy = true;
        } else {
            for (File file : files) {
                String name = file.getName();
                // For example, a folder holding just the first bundled font gives true, while that
                // same folder plus one unrelated file gives false and starts a new copy.
                if (!name.contains("\u601d\u6e90\u7c97\u4f53.ttf")
                        && !name.contains("\u601d\u6e90\u9ed1\u4f53.ttf")
                        && !name.contains("\u5e9e\u95e8\u6b63\u9053.ttf")) {
                    reCopy = true;
                    break;
                }
            }
        }
        return !reCopy;
    }

}
