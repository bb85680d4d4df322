/*
 * Paging and sorting condition for monitored-resource queries, set only through its constructor,
 * which checks the sort field name; it has no setters.
 */
package com.huawei.puer.app.pathviewer.groupfault.model;

import com.huawei.puer.app.pathviewer.groupfault.util.Validator;

public class MonitorResCondition {


    /**
     * 当前页
     */
    private int curPage;


    /**
     * 每页显示条数
     */
    private int numPerPage;


    /**
     * 排序字段
     */
    private String sort;

    /**
     * 排序类型
     */
    private String sortType;

    public MonitorResCondition(String sort, String sortType, int curPage, int numPerPage) {
        String[] sortDic = new String[]{"showName", "remark", "devName", "devIP", "productType",
                "subType", "period", "ismonitored", "monitored", "dsrcResID"};


        // sort is passed to Validator.checkStringInRange with the ten allowed names before any
        // field is assigned; sortType, curPage and numPerPage are stored here without checks.
        Validator.checkStringInRange(sort, sortDic);
        this.curPage = curPage;
        this.numPerPage = numPerPage;
        this.sort = sort;
        this.sortType = sortType;
    }


    public int getCurPage() {
        return curPage;
    }

    public int getNumPerPage() {
        return numPerPage;
    }


    public String getSort() {
        return sort;
    }

    public String getSortType() {
        return sortType;
    }


    @Override
    public String toString() {
        return "MonitorResCondition(" +
                "curPage=" + this.getCurPage() +
                ", numPerPage=" + this.getNumPerPage() +
                ", sort=" + this.getSort() +
                ", sortType=" + this.getSortType() +
                ")";
    }
}
