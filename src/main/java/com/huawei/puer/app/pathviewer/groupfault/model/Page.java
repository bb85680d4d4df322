/*
 * Paging and sorting parameters for an inventory query, defaulting to page 1 with 10 rows.
 * setNumPerPage rejects sizes outside 0 to 500. formatSort turns sort and sortType into the sort
 * string, so whenever sort is set, sortType must be ASC or DESC before formatSort is called.
 */
package com.huawei.puer.app.pathviewer.groupfault.model;

/**
 * 分页请求参数
 */
public class Page {

    /**
     * 当前页
     */
    private int curPage = 1;


    /**
     * 每页显示条数
     */
    private int numPerPage = PAGE_SIZE;


    /**
     * 排序字段
     */
    private String sort;

    /**
     * 排序类型 ASC 或DESC
     */
    private String sortType;

    /**
     * 默认每页条数
     */
    private static final int PAGE_SIZE = 10;

    /**
     * The page number is stored without any range check, unlike the page size.
     */
    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }


    public void setNumPerPage(int numPerPage) {
        checkNumPerpage(numPerPage);
        this.numPerPage = numPerPage;
    }


    public void setSort(String sort) {
        this.sort = sort;
    }


    public String formatSort() {
        // With sort null the result is null and sortType is never read; for sort devName with
        // sortType DESC it yields ["-devName"], and with ASC it yields ["devName"].
        return sort != null ? "[\"" + SortType.getSortFlag(sortType) + sort + "\"]" : null;

    }

    /**
     * Check num perpage
     *
     * @param num number
     */
    public void checkNumPerpage(int num) {
        int mixNum = 500;
        // Both ends are allowed, so 0 and 500 pass while -1 or 501 throw IllegalArgumentException,
        // and the field stays unchanged when the check fails.
        if (num < 0 || num > mixNum) {
            throw new IllegalArgumentException("Invalid num of perpage");
        }
    }


    /**
     * Sorttype flag
     */
    private enum SortType {
        /**
         * 增序
         */
        ASC,
        /**
         * 减序
         */
        DESC;

        /**
         * 获取排序前缀
         *
         * @param sortType sort type
         * @return prefix
         */
        public static String getSortFlag(String sortType) {
            // The match is exact and case sensitive, so asc, null or any other text reaches the
            // final branch and throws.
            if (ASC.toString().equals(sortType)) {
                return "";
            } else if (DESC.toString().equals(sortType)) {
                return "-";
            } else {
                throw new IllegalArgumentException("sort type error");
            }
        }
    }


    /**
     * 设置排序类型
     *
     * @param sortType sort
     */
    public void setSortType(String sortType) {
        this.sortType = sortType;
    }


    /**
     * --------------------
     * |  Getter/Setter   |
     * --------------------
     */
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
        return "Page(" +
                "curPage=" + this.getCurPage() +
                ", numPerPage=" + this.getNumPerPage() +
                ", sort=" + this.getSort() +
                ", sortType=" + this.getSortType() +
                ")";
    }

}
