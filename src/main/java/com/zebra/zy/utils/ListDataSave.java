/*
 * Saves a list of LabelModel objects as one Gson JSON string under a tag in a named private
 * SharedPreferences file, and rebuilds the list from that string on read.
 */
package com.zebra.zy.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zebra.zy.model.LabelModel;

import java.util.ArrayList;

public class ListDataSave {
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    // 参数1：表示存储数据文件名，参数2：操作模式（MODE_PRIVATE：可读可写）
    public ListDataSave(Context context, String preferenceName) {
        // One editor is created here and reused by every write and by clear().
        preferences = context.getSharedPreferences(preferenceName,
                Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    // 存储
    public void setDataList(String tag, ArrayList<LabelModel> datalist) {
        // Both paths call editor.clear(), which removes every key in the file, so saving under one
        // tag drops lists saved under any other tag. An empty list only empties the file and
        // returns.
        if (datalist.size() == 0) //可能清空缓存
        {

            editor.clear();
            editor.commit();
        }
        if (datalist.size() <= 0)
            return;

        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(datalist);
        editor.clear();
        editor.putString(tag, strJson);
        editor.commit();
    }

    // 获取
    public ArrayList<LabelModel> getDataList(String tag) {
        // Returns an empty list for a tag never written. The TypeToken makes Gson build LabelModel
        // elements instead of generic maps.
        ArrayList<LabelModel> datalist = new ArrayList<LabelModel>();
        String strJson = preferences.getString(tag, null);
        if (null == strJson) {
            return datalist;
        }
        Gson gson = new Gson();
        datalist = gson.fromJson(strJson, new TypeToken<ArrayList<LabelModel>>() {
        }.getType());
        return datalist;

    }

    public void clear() {
        editor.clear().commit();
    }
}
