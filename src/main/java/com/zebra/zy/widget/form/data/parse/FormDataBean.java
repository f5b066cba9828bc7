/*
 * Holds a list of form cells, null until setDatas; unlike FormCellBean it is not Serializable.
 */
package com.zebra.zy.widget.form.data.parse;

import java.util.List;

public class FormDataBean{
    private List<FormCellBean> datas;

    public List<FormCellBean> getDatas() {
        return datas;
    }

    public void setDatas(List<FormCellBean> datas) {
        this.datas = datas;
    }
}
