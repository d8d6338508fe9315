/*
 * Describes one recommended oil product: its name and integer price, per-litre and per-ton
 * figures, fuel properties such as density, flash point and sulphur content, its plant and depot,
 * an address code, two lists of image entries, and a first-level and a second-level category name.
 * Every class here is a plain holder whose getters return exactly what the setters stored. The two
 * image lists share one entry type, but they are separate fields, so one list's contents never
 * affect the other.
 */
package com.evmevo.tbk.oilmanager.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, as do CategoryBean, CategorysecondBean and RecommendimgsBean, so an
 * instance serialises with its nested objects and image lists.
 */
public class PreRecommendOilB implements Serializable{


    /**
     * id : 2
     * oilName : 测试
     * oilPrice : 3000
     * upsanddowns :
     * perliter : 0.0
     * perton : 0.0
     * oildepot :
     * density : 1500.0
     * flashpoint : 50
     * cetanenumber : 0
     * coldfilterplugging : 400
     * boilingrange :
     * sulphurcontent : 0
     * address : 440111
     * recommendimgs : [{"imgurl":"1531886343038(1).png"},{"imgurl":"1531886306856(1).png"},{"imgurl":"1531886324893(1).png"}]
     */

    private int id;
    private String oilName;
    /**
     * oilPrice is an int while perliter and perton are doubles, so the sample's 3000 fits but a
     * price with a fraction has to be cut to a whole number first. Nothing here computes perliter
     * or perton from the price.
     */
    private int oilPrice;
    /**
     * A String, so the sample's empty value and a missing one (null) are different states, and
     * readers have to handle them separately.
     */
    private String upsanddowns;
    private double perliter;
    private double perton;
    /**
     * refineryplant is not in the sample above but is set and read like the other text fields;
     * when unset it is null.
     */
    private String refineryplant;
    private String oildepot;
    /**
     * density is a double while flashpoint, cetanenumber, coldfilterplugging and sulphurcontent
     * are ints. Those four keep whole numbers only, and an unset one reads 0, the same as the
     * sample's stored 0 for cetanenumber and sulphurcontent.
     */
    private double density;
    private int flashpoint;
    private int cetanenumber;
    private int coldfilterplugging;
    private String boilingrange;
    private int sulphurcontent;
    /**
     * A String rather than a number, so an all-digit code such as the sample's 440111 keeps any
     * leading zeros.
     */
    private String address;
    /**
     * Both image lists use RecommendimgsBean and start as null. For Java serialization of this
     * object to succeed, the list implementation stored here must itself be serializable, as
     * ArrayList is.
     */
    private List<RecommendimgsBean> recommendimgs;
    private List<RecommendimgsBean> chunghopimgs;
    private CategorysecondBean categorysecond;
    private CategoryBean category;
    public List<RecommendimgsBean> getChunghopimgs() {
        return chunghopimgs;
    }

    public void setChunghopimgs(List<RecommendimgsBean> chunghopimgs) {
        this.chunghopimgs = chunghopimgs;
    }

    public CategorysecondBean getCategorysecond() {
        return categorysecond;
    }

    public void setCategorysecond(CategorysecondBean categorysecond) {
        this.categorysecond = categorysecond;
    }

    public CategoryBean getCategory() {
        return category;
    }

    public void setCategory(CategoryBean category) {
        this.category = category;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOilName() {
        return oilName;
    }

    public void setOilName(String oilName) {
        this.oilName = oilName;
    }

    public int getOilPrice() {
        return oilPrice;
    }

    public void setOilPrice(int oilPrice) {
        this.oilPrice = oilPrice;
    }

    public String getUpsanddowns() {
        return upsanddowns;
    }

    public void setUpsanddowns(String upsanddowns) {
        this.upsanddowns = upsanddowns;
    }

    public double getPerliter() {
        return perliter;
    }

    public void setPerliter(double perliter) {
        this.perliter = perliter;
    }

    public double getPerton() {
        return perton;
    }

    public void setPerton(double perton) {
        this.perton = perton;
    }

    public String getRefineryplant() {
        return refineryplant;
    }

    public void setRefineryplant(String refineryplant) {
        this.refineryplant = refineryplant;
    }

    public String getOildepot() {
        return oildepot;
    }

    public void setOildepot(String oildepot) {
        this.oildepot = oildepot;
    }

    public double getDensity() {
        return density;
    }

    public void setDensity(double density) {
        this.density = density;
    }

    public int getFlashpoint() {
        return flashpoint;
    }

    public void setFlashpoint(int flashpoint) {
        this.flashpoint = flashpoint;
    }

    public int getCetanenumber() {
        return cetanenumber;
    }

    public void setCetanenumber(int cetanenumber) {
        this.cetanenumber = cetanenumber;
    }

    public int getColdfilterplugging() {
        return coldfilterplugging;
    }

    public void setColdfilterplugging(int coldfilterplugging) {
        this.coldfilterplugging = coldfilterplugging;
    }

    public String getBoilingrange() {
        return boilingrange;
    }

    public void setBoilingrange(String boilingrange) {
        this.boilingrange = boilingrange;
    }

    public int getSulphurcontent() {
        return sulphurcontent;
    }

    public void setSulphurcontent(int sulphurcontent) {
        this.sulphurcontent = sulphurcontent;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<RecommendimgsBean> getRecommendimgs() {
        return recommendimgs;
    }

    public void setRecommendimgs(List<RecommendimgsBean> recommendimgs) {
        this.recommendimgs = recommendimgs;
    }
    /**
     * Each category object carries only a name, which is null until set.
     */
    public static class CategorysecondBean implements Serializable {
        /**
         * csname :
         */

        private String csname;

        public String getCsname() {
            return csname;
        }

        public void setCsname(String csname) {
            this.csname = csname;
        }
    }

    public static class CategoryBean implements Serializable {
        /**
         * cname : 汽油
         */

        private String cname;

        public String getCname() {
            return cname;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }
    }
    /**
     * Holds one image entry as a single string. As in the sample it may be a bare file name, and
     * nothing here adds a base path or checks that the file exists.
     */
    public static class RecommendimgsBean implements Serializable {
        /**
         * imgurl : 1531886343038(1).png
         */

        private String imgurl;

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }
    }
}
