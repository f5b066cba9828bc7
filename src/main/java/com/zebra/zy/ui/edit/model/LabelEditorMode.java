package com.zebra.zy.ui.edit.model;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.zebra.dlabellib.file.FileManager;
import com.zebra.dlabellib.utils.PreferenceUtils;
import com.zebra.zy.ZebraApp;
import com.zebra.zy.command.AlignCommand;
import com.zebra.zy.command.CommandManager;
import com.zebra.zy.command.CreateCommand;
import com.zebra.zy.command.DeleteCommand;
import com.zebra.zy.command.MoveCommand;
import com.zebra.zy.command.OperationCommand;
import com.zebra.zy.widget.editview.BaseView;
import com.zebra.zy.widget.editview.DateView;
import com.zebra.zy.widget.editview.DrawView;
import com.zebra.zy.widget.editview.LineView;
import com.zebra.zy.widget.editview.MyImageView;
import com.zebra.zy.widget.editview.NewBarCodeView;
import com.zebra.zy.widget.editview.NewTextView;
import com.zebra.zy.widget.editview.QrCodeView;
import com.zebra.zy.widget.editview.RectView;
import com.zebra.zy.widget.form.core.TableView;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * Model of the label editor: the views on the label keyed by id, and the undo/redo history. The
 * presenter fills the command list (and, for moves, the rect list) with the views an action
 * targets, then calls a handle method, which builds the matching command and runs it through the
 * CommandManager so that undo and redo can replay it.
 */
public class LabelEditorMode {

    /**
     * The editor casts this map to ConcurrentSkipListMap.
     */
    private final ConcurrentSkipListMap<Integer, BaseView> mViewMap = new ConcurrentSkipListMap<>();
    private final ArrayList<BaseView> mCommandList = new ArrayList<>();
    /**
     * One move per view of the command list, same order: left/top the current position,
     * right/bottom the target (see MoveCommand).
     */
    private final ArrayList<Rect> mRectList = new ArrayList<>();
    private CommandManager mCm;
    private Context mContext;
    private boolean ismultiple = false;

    public void init() {
        mContext = ZebraApp.getContext();
        mCm = new CommandManager(mContext);
    }

    public CommandManager getCm() {
        return mCm;
    }

    public ConcurrentMap<Integer, BaseView> getViewMap() {
        return mViewMap;
    }

    /**
     * Where the crop screen writes a picked picture before it is inserted.
     */
    public String getImageFileLocation() {
        return FileManager.get(mContext).getImgPath("crop_image.jpg");
    }

    /**
     * The crop screen's output for getImageFileLocation; from Android N on it is shared with the
     * crop app through the FileProvider.
     */
    public Uri getImgUrl() {
        File file = new File(getImageFileLocation());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    /**
     * Label size in label units, as SetFragment and the new-label screen store it.
     */
    public String getLabelWidth() {
        return PreferenceUtils.getString(mContext, "labelwidth", "40");
    }

    public String getLabelHeight() {
        return PreferenceUtils.getString(mContext, "labelheight", "30");
    }

    public void setIsmultiple(boolean ismultiple) {
        this.ismultiple = ismultiple;
    }

    public void addCommandList(BaseView view) {
        mCommandList.add(view);
    }

    public void clearCommandList() {
        mCommandList.clear();
    }

    public void addRectList(Rect rect) {
        mRectList.add(rect);
    }

    public void clearRectList() {
        mRectList.clear();
    }

    public void handleCreateTextCommand(NewTextView view, DrawView drawView, float left, float top) {
        create(view, drawView, left, top);
    }

    public void handleCreateBarcodeCommand(NewBarCodeView view, DrawView drawView, float left, float top) {
        create(view, drawView, left, top);
    }

    public void handleCreateQrcodeCommand(QrCodeView view, DrawView drawView, float left, float top) {
        create(view, drawView, left, top);
    }

    public void handleCreateImageCommand(MyImageView view, DrawView drawView, float left, float top) {
        create(view, drawView, left, top);
    }

    public void handleCreateLineCommand(LineView view, DrawView drawView, float left, float top) {
        create(view, drawView, left, top);
    }

    public void handleCreateRectCommand(RectView view, DrawView drawView, float left, float top) {
        create(view, drawView, left, top);
    }

    public void handleCreateDateCommand(DateView view, DrawView drawView, float left, float top) {
        create(view, drawView, left, top);
    }

    public void handleCreateTableCommand(TableView view, DrawView drawView, float left, float top) {
        create(view, drawView, left, top);
    }

    private void create(BaseView view, DrawView drawView, float left, float top) {
        mCm.executeCommand(new CreateCommand(view, drawView, mViewMap, left, top, ismultiple));
    }

    /**
     * Adds the copies queued in the command list, each at its own position.
     */
    public void handleCopyCommand(DrawView drawView) {
        mCm.executeCommand(new CreateCommand(new ArrayList<>(mCommandList), drawView, mViewMap, ismultiple));
    }

    public void handleDelCommand(DrawView drawView) {
        mCm.executeCommand(new DeleteCommand(mViewMap, new ArrayList<>(mCommandList), drawView));
    }

    public void handleMoveCommand() {
        mCm.executeCommand(new MoveCommand(mCommandList, mRectList));
    }

    /**
     * @param type AlignCommand.ALIGN_CENTER_HORIZONTAL, ALIGN_DIVIDER_CENTER_VERTICAL or
     *             ALIGN_DIVIDER_CENTER_HORIZONTAL
     */
    public void handleAlignCommand(int type) {
        mCm.executeCommand(new AlignCommand(mCommandList, type));
    }

    /**
     * @param type 0 enlarge, 1 shrink, 2 rotate, 3 left, 4 right, 5 up, 6 down
     */
    public void handleOperateCommand(int type) {
        // OperationCommand keeps the list it is given, so it gets its own copy.
        mCm.executeCommand(new OperationCommand(new ArrayList<>(mCommandList), type));
    }

    public void undo() {
        mCm.undo();
    }

    public void redo() {
        mCm.redo();
    }
}
