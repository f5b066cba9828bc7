/*
 * Holds the attributes that every view element shares. These are position and size, rotation, a
 * lock flag, title, type, data source, the text and Excel field lists, a variable flag, the
 * current data index, content type, default content, the keyboard input mode, the prompt name and
 * the sort order. The class carries these through Android Parcels: writeToParcel writes them in a
 * fixed sequence and the Parcel constructor reads them back in that same sequence. Each subclass
 * calls super in both directions, so the base fields always come first in the stream and the
 * subclass's own fields follow. Accessors just store and return values, except getPromptName.
 */
package com.zebra.zy.widget.viewConfig;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zebra.dlabellib.utils.AppLog;

import java.util.ArrayList;

/**
 * 控件属性类
 */

public class BaseViewAttr implements Parcelable {

    protected int id;
    protected float width;
    protected float height;
    protected float top;
    protected float left;
    /**
     * Exposed through getRotate and setRotate rather than under its own name.
     */
    protected int mRotate;
    protected boolean isLock;

    protected String title;
    protected int type;
    /**
     * 数据源来自
     */
    protected String source;
    /**
     * 文字内容数据
     */
    protected ArrayList<String> textList;
    /**
     * excel标题字段
     */
    protected ArrayList<String>excelList;
    /**
     * 是否是变量字段
     */
    protected int  variable;
    /**
     * 获取当前使用文字内容数据下标
     * 默认值0
     */
    protected int currentData;

    /**
     * 内容类型
     */
    protected int contentType;
    /**
     * 默认数据
     */
    protected String defaultContent;

    /**
     * 键盘输入开关
     */
    public static final int KEY_INPUT_CLOSE = 0;//手动输入
    public static final int KEY_INPUT_OPEN = 1;//键盘输入
    /**
     * Starts as KEY_INPUT_CLOSE. setKeyInput accepts any int and does not check it against the two
     * constants.
     */
    protected int keyInput = KEY_INPUT_CLOSE;

    /**
     * 键盘输入提示字段
     */
    protected String promptName = "";

    /**
     * 控件排序序列
     */
    protected int sortIndex;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getTop() {
        return top;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public float getLeft() {
        return left;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public int getRotate() {
        return mRotate;
    }

    public void setRotate(int rotate) {
        mRotate = rotate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<String>getTextList(){
        return textList;
    }

    public void setTextList(ArrayList<String>textList){
        this.textList = textList;
    }

    public ArrayList<String>getExcelList(){
        return excelList;
    }

    public void setExcelList(ArrayList<String>excelList){
        this.excelList = excelList;
    }

    public void setVariable(int variable) {
        this.variable = variable;
    }

    public int getVariable() {
        return variable;
    }

    public void setCurrentData(int currentData) {
        this.currentData = currentData;
    }

    public int getCurrentData() {
        return currentData;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setDefaultContent(String defaultContent) {
        this.defaultContent = defaultContent;
    }

    public String getDefaultContent() {
        return defaultContent;
    }

    public BaseViewAttr() {

    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Must read fields in the same order writeToParcel writes them, because a Parcel has no field
     * names, only a position. Subclasses call this constructor first and then read their own
     * fields, so any change to this sequence changes the stream for every subclass too.
     */
    protected BaseViewAttr(Parcel in) {
        this.width = in.readFloat();
        this.height = in.readFloat();
        this.top = in.readFloat();
        this.left = in.readFloat();
        this.id = in.readInt();
        this.title = in.readString();
        // Rebuilds the list written by writeStringList; a list written as null comes back as null,
        // not as an empty list.
        this.excelList = in.createStringArrayList();

        this.variable = in.readInt();
        this.currentData = in.readInt();
        this.textList = in.createStringArrayList();
        this.mRotate = in.readInt();
        this.contentType = in.readInt();
        this.defaultContent = in.readString();
        this.type = in.readInt();
        this.source = in.readString();
        // The lock flag travels as one byte, and any nonzero byte reads back as true.
        this.isLock = in.readByte() != 0;
        this.keyInput = in.readInt();
        this.promptName = in.readString();
        this.sortIndex = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here sets the layout of the stream: width, height, top, left, id, title and so
        // on. A new field must go in at the same position in the reading constructor.
        dest.writeFloat(width);
        dest.writeFloat(height);
        dest.writeFloat(top);
        dest.writeFloat(left);
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeStringList(excelList);

        dest.writeInt(variable);
        dest.writeInt(currentData);
        dest.writeStringList(textList);
        dest.writeInt(mRotate);
        dest.writeInt(contentType);
        dest.writeString(defaultContent);
        dest.writeInt(type);
        dest.writeString(source);
        dest.writeByte((byte) (isLock ? 1 : 0));
        dest.writeInt(keyInput);
        dest.writeString(promptName);
        dest.writeInt(sortIndex);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Builds only a plain BaseViewAttr and reads only the base fields, which is why each subclass
     * declares its own CREATOR.
     */
    public static final Creator<BaseViewAttr> CREATOR = new Creator<BaseViewAttr>() {
        @Override
        public BaseViewAttr createFromParcel(Parcel in) {
            AppLog.d("BaseViewAttr createFromParcel");
            return new BaseViewAttr(in);
        }

        @Override
        public BaseViewAttr[] newArray(int size) {
            return new BaseViewAttr[size];
        }
    };

    public boolean isLock() {
        return isLock;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }

    public int getKeyInput() {
        return keyInput;
    }

    public void setKeyInput(int keyInput) {
        this.keyInput = keyInput;
    }

    /**
     * Returns "" when promptName is null or empty, so callers never get null from it.
     */
    public String getPromptName() {
        return TextUtils.isEmpty(promptName)?"":promptName;
    }

    public void setPromptName(String promptName) {
        this.promptName = promptName;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public @interface KeyInputState {

    }
}
