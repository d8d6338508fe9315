/*
 * Holds a two-level oil catalogue: each first-level category carries an id, a name and its own
 * list of second-level entries, which are the oils themselves. Only the second-level type is
 * Serializable, so a single chosen oil can be passed between screens while the category and the
 * wrapper cannot.
 */
package com.evmevo.tbk.oilmanager.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 油品分类 {"categoryCustoms":[{"id","cname","categoryseconds":[{"id","csname"}]}]}
 */
public class OilProductB {

    /**
     * Null until set; no empty list is created here.
     */
    private List<CategoryCustomsBean> categoryCustoms;//一级分类集合

    public List<CategoryCustomsBean> getCategoryCustoms() {
        return categoryCustoms;
    }

    public void setCategoryCustoms(List<CategoryCustomsBean> categoryCustoms) {
        this.categoryCustoms = categoryCustoms;
    }

    /**
     * A first-level category (汽油, 柴油, 油品) with its oils.
     */
    public static class CategoryCustomsBean {

        private int id;//分类ID
        private String cname;//分类名称
        /**
         * Also null until set, so a walk through the tree must check each level, not just the
         * outer list.
         */
        private List<CategorysecondsBean> categoryseconds;//二级分类集合

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCname() {
            return cname;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public List<CategorysecondsBean> getCategoryseconds() {
            return categoryseconds;
        }

        public void setCategoryseconds(List<CategorysecondsBean> categoryseconds) {
            this.categoryseconds = categoryseconds;
        }

        /**
         * Serializable: passed back under "oilProduct".
         */
        public static class CategorysecondsBean implements Serializable {

            /**
             * Its own id, separate from the parent category's id at the level above.
             */
            private int id;//二级分类ID
            private String csname;//油品名称

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getCsname() {
                return csname;
            }

            public void setCsname(String csname) {
                this.csname = csname;
            }
        }
    }
}
