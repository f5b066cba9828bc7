/*
 * Serializable record of one text entry in a form cell: its content, where the value comes from,
 * its format code, date and time offsets, repeat and interval counts, and flags for input and for
 * keeping data. It holds values only; every getter returns its field and every setter overwrites
 * it without checks.
 */
package com.zebra.zy.widget.form.data.parse;

/**
 * Implementing Serializable means instances can pass through Java object streams, so renaming,
 * removing or retyping a field changes that serialized form.
 */
public class CellTextInfo implements java.io.Serializable {
    private int addorsub;           //加减的位数
    /**
     * The string fields start as empty strings, so their getters return non-null until a setter is
     * given null.
     */
    private String currentdata = "";   //当前保存的数据
    private int datasource;         //数据来源
    /**
     * No code here interprets this value, and the meanings in the trailing comment are not
     * checked, so any int is accepted.
     */
    private int dataformat;         //数据格式    0原内容 1自动填充 2日期时间 3数据字段
    /**
     * The year, month, day, hour and second offsets are stored as given; nothing here applies them
     * to a date or bounds them, and negative values pass through unchanged.
     */
    private int day;                //增加或减少的天数
    private int hour;               //增加或减少的小时
    private int interval;           //间隔时间
    /**
     * Held as an int, not a boolean; this class attaches no meaning to any particular value.
     */
    private int keyiunput;          //是否可输入
    private boolean memory;         //是否断电下次进入保留数据
    private int month;              //增加或减少的月数
    private String promptname = "";     //提示名称
    private int repeat;              //重复
    private int second;             //增加或减少的秒数
    private String sharefieldname = "";  //共享字段名称
    private String text = "";            //文本内容
    private int timeformat;         //时间格式
    private int year;              //增加或减少的年数

    public int getAddorsub() {
        return addorsub;
    }

    public void setAddorsub(int addorsub) {
        this.addorsub = addorsub;
    }

    public String getCurrentdata() {
        return currentdata;
    }

    public void setCurrentdata(String currentdata) {
        this.currentdata = currentdata;
    }

    public int getDatasource() {
        return datasource;
    }

    public void setDatasource(int datasource) {
        this.datasource = datasource;
    }

    public int getDataformat() {
        return dataformat;
    }

    public void setDataformat(int dataformat) {
        this.dataformat = dataformat;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getKeyiunput() {
        return keyiunput;
    }

    public void setKeyiunput(int keyiunput) {
        this.keyiunput = keyiunput;
    }

    public boolean isMemory() {
        return memory;
    }

    public void setMemory(boolean memory) {
        this.memory = memory;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public String getPromptname() {
        return promptname;
    }

    public void setPromptname(String promptname) {
        this.promptname = promptname;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public String getSharefieldname() {
        return sharefieldname;
    }

    public void setSharefieldname(String sharefieldname) {
        this.sharefieldname = sharefieldname;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTimeformat() {
        return timeformat;
    }

    public void setTimeformat(int timeformat) {
        this.timeformat = timeformat;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
