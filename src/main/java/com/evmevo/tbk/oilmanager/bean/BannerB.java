/*
 * Carries the parsed banner answer, a list of entries that each hold one image path.
 */
package com.evmevo.tbk.oilmanager.bean;

import java.util.List;

/**
 * 轮播图 {"shufflingfigures":[{"imgurl":"/banner_1.png"}]}
 */
public class BannerB {

    private List<ShufflingfiguresBean> shufflingfigures;//轮播图集合

    public List<ShufflingfiguresBean> getShufflingfigures() {
        return shufflingfigures;
    }

    public void setShufflingfigures(List<ShufflingfiguresBean> shufflingfigures) {
        this.shufflingfigures = shufflingfigures;
    }

    /**
     * imgurl keeps its leading slash; shown at base_url + "/Simg" + imgurl.
     */
    public static class ShufflingfiguresBean {

        /**
         * With the sample "/banner_1.png" the full address becomes base_url +
         * "/Simg/banner_1.png", since the path brings its own slash.
         */
        private String imgurl;//图片路径

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }
    }
}
