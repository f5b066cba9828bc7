/*
 * Undoable change of a barcode view's text list: execute applies the new list and undo the old
 * one, each followed by createBarCode.
 */
package com.zebra.zy.command.barcode;

import android.content.Context;

import com.zebra.zy.command.Command;
import com.zebra.zy.widget.editview.NewBarCodeView;

import java.util.ArrayList;

public class BcChangeTextCommand implements Command {
    private NewBarCodeView mBarCodeView;
    private ArrayList<String > mText=new ArrayList<>();
    private ArrayList<String > mOldText=new ArrayList<>();

    /**
     * s1 is the new text and s2 the old; their contents are copied, so later edits to the caller's
     * lists don't change what execute or undo apply.
     */
    public BcChangeTextCommand(NewBarCodeView barCodeView,ArrayList<String> s1, ArrayList<String> s2){
        mBarCodeView=barCodeView;
        mText.addAll(s1);
        mOldText.addAll(s2);
    }

    @Override
    public void execute(Context context) {
        mBarCodeView.setTextlist(mText);
        mBarCodeView.createBarCode();
    }

    @Override
    public void undo() {
        mBarCodeView.setTextlist(mOldText);
        mBarCodeView.createBarCode();
    }
}
