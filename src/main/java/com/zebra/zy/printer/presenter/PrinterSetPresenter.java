/*
 * Declares what a brand-specific printer settings presenter must provide. The fetch...ParamWithSDK
 * methods supply the option labels that a settings screen lists. The getPrint... methods return
 * the selected index for an integer setting key, and the set... methods record a new choice. Each
 * implementation chooses its own key codes; ZebraSetPresenter uses 1, 2, 8, 16 and 32 for print
 * settings. initParam loads the stored state and updateDao writes it back.
 */
package com.zebra.zy.printer.presenter;

public abstract class PrinterSetPresenter {
    public abstract void initParam();
    public abstract String[] fetchSpeedParamWithSDK();
    public abstract String[] fetchDensityParamWithSDK();
    public abstract String[] fetchModeParamWithSDK();
    public abstract String[] fetchCutModeParamWithSDK();
    public abstract String[] fetchCutNumParamWithSDK();
    public abstract String[] fetchDeviceCommandParamWithSDK();
    public abstract String[] fetchDeviceShutdownParamWithSDK();
    public abstract String[] fetchDeviceCacheParamWithSDK();
    public abstract String[] fetchOperateParamWithSDK();
    public abstract String[] fetchDirectionParamWithSDK();
    public abstract String[] fetchWidthParamWithSDK();
    public abstract String[] fetchCropParamWithSDK();
    public abstract String[] fetchPaperHorizontalOffsetParamWithSDK();
    public abstract String[] fetchPaperModeParamWithSDK();
    /**
     * printKind chooses between two label lists; in ZebraSetPresenter, 0 picks the normal margin
     * labels and any other value picks the zero-margin labels.
     */
    public abstract String[] fetchPaperMarginParamWithSDK(int printKind);

    public abstract String[] fetchPaperOffsetParamWithSDK();

    public abstract String[] fetchPaperVerticalOffsetParamWithSDK();

    /**
     * Each getter takes a setting key and returns the selected index for it; the meaning of each
     * key is defined by the implementation.
     */
    public abstract Integer getPrintParam(Integer param);
    public abstract Integer getPrintDevice(Integer param);
    public abstract Integer getPrintPaper(Integer param);

    public abstract void setPrintSpeed(int printSpeed);

    public abstract void setPrintDensity(int printDensity);

    public abstract void setPrintMode(int printMode);

    public abstract void setPrintDirection(int printDirection);

    public abstract void setPrintWidth(int printWidth);

    public abstract void setPrintPaperType(int printPaperType);

    public abstract void setPaperOffSet(int offSet);

    public abstract void setHorizontalOffSet(int offSet);

    public abstract void setVerticalOffSet(int offSet);

    public abstract void setPaperMargin(int papperMargin);


    public abstract void setPrintCmd(int printCmd);

    public abstract void setAutoShutdown(int index);

    public abstract void setSaveCache(int index);

    public abstract void setPrintOperate(int index);

    public abstract void setPrintCutMode(int index);

    public abstract void setPrintCutInterval(int index);

    public abstract void setDeviceUpgrade();

    public abstract void updateDao();
}
