/*
 * Applies one image-adjustment step to a MyImageView and reverts it. The constructor turns a mode
 * code into three flags, of which at most one is true. execute pushes the tile flag and the values
 * that belong to the chosen mode onto the view, then calls upData. undo does the same using the
 * previous command it was given. Both redo and undo then post a copy of the applied state on the
 * default EventBus.
 */
package com.zebra.zy.command;

import android.content.Context;

import com.zebra.dlableprinter.EventMessage;
import com.zebra.zy.widget.editview.MyImageView;

import org.greenrobot.eventbus.EventBus;

/**
 * 图形变动命令
 */
public class ImageChangeCommand implements Command {

    /**
     * For codes 0 to 2 exactly one of the three mode flags is set; any other code leaves all three
     * false, so execute then changes only the tile flag before refreshing.
     */
    private boolean mTile = false;
    private boolean mOriginal = false; //原始图为true
    private boolean mShake = false;
    private boolean mColorful = false;
    /**
     * All four values are kept whatever the mode, but only the ones that belong to the chosen mode
     * reach the view.
     */
    private int mShakeValue;
    private int mBrightValue;
    private int mContrastValue;
    private int mSaturValue;

    private MyImageView mMyImageView;
    /**
     * The state undo restores; when it is null, undo builds a default command on first use.
     */
    private ImageChangeCommand oldComandValue;

    //mColorMode --> 原始图0， 抖动1， 彩色2
    public ImageChangeCommand(MyImageView iv, boolean isTile, int colorMode, int shakeValue,
                              int brightValue, int contrastValue, int saturValue, ImageChangeCommand oldComand) {
        mMyImageView = iv;
        mTile = isTile;
        mOriginal = colorMode == 0;
        mShake = colorMode == 1;
        mColorful = colorMode == 2;
        mShakeValue = shakeValue;
        mBrightValue = brightValue;
        mContrastValue = contrastValue;
        mSaturValue = saturValue;
        oldComandValue = oldComand;
    }

    @Override
    public void execute(Context context) {
        mMyImageView.setIstile(mTile);
        if (mOriginal) {
            // Original mode passes no adjustment values, so the view keeps whatever shake,
            // brightness, contrast and saturation it already had.
            mMyImageView.setColorMode(0);
        } else if (mShake) {
            mMyImageView.setShakeValue(mShakeValue);
            mMyImageView.setColorMode(1);
        } else if (mColorful) {
            mMyImageView.setBrightValue(mBrightValue);
            mMyImageView.setContrastValue(mContrastValue);
            mMyImageView.setSaturValue(mSaturValue);
            mMyImageView.setColorMode(2);
        }
        // The refresh runs after every setter, so it sees the new mode and values together.
        mMyImageView.upData();
    }

    public void redo() {
        execute(null);
        // Rebuilds the mode code from the flags: mShake gives 1 and mColorful gives 2. A command
        // built with an unknown code falls back to 0, so its posted copy reports original mode.
        int modenew = 0;
        if (mShake) modenew = 1;
        if (mColorful) modenew = 2;
        // The posted copy has no view and no previous command, so it carries only the values for
        // listeners of event image_mode.
        ImageChangeCommand imageChangeCommandNew = new ImageChangeCommand(
                null, mTile, modenew,mShakeValue, mBrightValue, mContrastValue, mSaturValue, null);
        EventBus.getDefault().post(new EventMessage<ImageChangeCommand>(EventMessage.image_mode,imageChangeCommandNew));
    }

    @Override
    public void undo() {
        // The default command is stored in oldComandValue, so later undos reuse the same object
        // instead of building a new one.
        if (oldComandValue == null) {
            //默认状态：原始图，各个值默认
            oldComandValue = new ImageChangeCommand(null,
                    false, 0, 100, 0, 25, 50, null);
        }
        mMyImageView.setIstile(oldComandValue.isTile());
        // modenew starts at 0 and is raised only for shake or colourful, so the posted copy
        // carries the mode that was actually restored.
        int modenew = 0;
        if (oldComandValue.isOriginal()){
            mMyImageView.setColorMode(modenew);
        } else if (oldComandValue.isShake()) {
            mMyImageView.setShakeValue(oldComandValue.getShakeValue());
            modenew = 1;
            mMyImageView.setColorMode(modenew);
        } else if (oldComandValue.isColorful()) {
            mMyImageView.setBrightValue(oldComandValue.getBrightValue());
            mMyImageView.setContrastValue(oldComandValue.getContrastValue());
            mMyImageView.setSaturValue(oldComandValue.getSaturValue());
            modenew = 2;
            mMyImageView.setColorMode(modenew);
        }
        mMyImageView.upData();
        // The posted copy holds the previous command's values, without a view or link, so
        // listeners learn what undo put back.
        ImageChangeCommand imageChangeCommandNew = new ImageChangeCommand(null,
                oldComandValue.isTile(), modenew, oldComandValue.getShakeValue(),
                oldComandValue.getBrightValue(), oldComandValue.getContrastValue(),
                oldComandValue.getSaturValue(), null);
        EventBus.getDefault().post(new EventMessage<ImageChangeCommand>(
                432,imageChangeCommandNew));
    }

    public boolean isTile() {
        return mTile;
    }

    public boolean isOriginal() {
        return mOriginal;
    }

    public boolean isShake() {
        return mShake;
    }

    public boolean isColorful() {
        return mColorful;
    }

    public int getShakeValue() {
        return mShakeValue;
    }

    public int getBrightValue() {
        return mBrightValue;
    }

    public int getContrastValue() {
        return mContrastValue;
    }

    public int getSaturValue() {
        return mSaturValue;
    }

    @Override
    public String toString() {
        // Prints the previous command too, which prints its own previous one, so the output walks
        // the whole chain of linked commands.
        return "ImageChangeCommand{" +
                "mMyImageView=" + mMyImageView +
                ", oldComandValue=" + oldComandValue +
                ", mTile=" + mTile +
                ", mOriginal=" + mOriginal +
                ", mShake=" + mShake +
                ", mColorful=" + mColorful +
                ", mShakeValue=" + mShakeValue +
                ", mBrightValue=" + mBrightValue +
                ", mContrastValue=" + mContrastValue +
                ", mSaturValue=" + mSaturValue +
                '}';
    }

    /**
     * Leaves out the view and the previous command, so the output stays one level deep.
     */
    public String toStringOld() {
        return "ImageChangeCommand OldValue{" +
                "mTile=" + mTile +
                ", mOriginal=" + mOriginal +
                ", mShake=" + mShake +
                ", mColorful=" + mColorful +
                ", mShakeValue=" + mShakeValue +
                ", mBrightValue=" + mBrightValue +
                ", mContrastValue=" + mContrastValue +
                ", mSaturValue=" + mSaturValue +
                '}';
    }
}
