/*
 * Declares view callbacks for a BaseMvpView: four take int counts or values, one takes a resource
 * id, and openConnection takes nothing.
 */
package com.zebra.zy.view;

import com.zebra.dlablemvp.view.BaseMvpView;

public interface IPrinterView extends BaseMvpView {
    void initNumberText(int paperNum,int R);
    void initUiText(int count);
    void updateLoading(int count);
    void changeIv(int resId);
    void openConnection();
    void showCommonToast(int count);

}
