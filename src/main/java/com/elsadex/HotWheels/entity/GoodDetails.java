/*
 * Models the full detail of one goods as nested holders: a status code wrapping a DataBean with
 * the collect flag, the title, three prices and five lists. Style choices live in skuConf as named
 * groups, each with child options that have their own pid field. Purchasable variants live in
 * spuList, each with a sku string, a stock count and a map of price strings. Covers are plain url
 * holders, while detail content entries reuse ImageInfoBean unchanged.
 */
package com.elsadex.HotWheels.entity;

import com.elsadex.HotWheels.utils.ImageInfoBean;

import java.util.List;
import java.util.Map;

/**
 * getGoodDetail reply: a goods with its covers, detail images, parameters, styles (skuConf) and spus.
 */
public class GoodDetails {

    private int code;
    /**
     * Null until setData is called, and every detail field below is reached through it.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * False unless set, since a boolean field defaults to false.
         */
        private boolean collect;
        private String title;
        /**
         * The three prices are separate doubles, and nothing here enforces any link between them.
         * Each is 0.0 when never set.
         */
        private double normalPrice;
        private double retailPrice;
        private double minPrice;
        /**
         * Each list stays null until its setter runs, so callers see an absent list and an empty
         * one as different states.
         */
        private List<CoverListBean> coverList;
        private List<ContentListBean> contentList;
        private List<AttributeListBean> attributeList;
        private List<Spu> spuList;
        private List<SkuConfBean> skuConf;

        public boolean isCollect() {
            return collect;
        }

        public void setCollect(boolean collect) {
            this.collect = collect;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public double getNormalPrice() {
            return normalPrice;
        }

        public void setNormalPrice(double normalPrice) {
            this.normalPrice = normalPrice;
        }

        public double getRetailPrice() {
            return retailPrice;
        }

        public void setRetailPrice(double retailPrice) {
            this.retailPrice = retailPrice;
        }

        public double getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(double minPrice) {
            this.minPrice = minPrice;
        }

        public List<CoverListBean> getCoverList() {
            return coverList;
        }

        public void setCoverList(List<CoverListBean> coverList) {
            this.coverList = coverList;
        }

        public List<ContentListBean> getContentList() {
            return contentList;
        }

        public void setContentList(List<ContentListBean> contentList) {
            this.contentList = contentList;
        }

        public List<AttributeListBean> getAttributeList() {
            return attributeList;
        }

        public void setAttributeList(List<AttributeListBean> attributeList) {
            this.attributeList = attributeList;
        }

        public List<Spu> getSpuList() {
            return spuList;
        }

        public void setSpuList(List<Spu> spuList) {
            this.spuList = spuList;
        }

        public List<SkuConfBean> getSkuConf() {
            return skuConf;
        }

        public void setSkuConf(List<SkuConfBean> skuConf) {
            this.skuConf = skuConf;
        }

        /**
         * A cover holds only a url string, unlike the content entries, which carry ImageInfoBean
         * fields.
         */
        public static class CoverListBean {

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Declares nothing of its own, so each content entry is just an ImageInfoBean.
         */
        public static class ContentListBean extends ImageInfoBean {
        }

        /**
         * One parameter row: a key and a value, both kept as strings.
         */
        public static class AttributeListBean {

            private String key;
            private String val;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getVal() {
                return val;
            }

            public void setVal(String val) {
                this.val = val;
            }
        }

        /**
         * One purchasable variant, identified by an int id and by its sku string, with a stock
         * count that defaults to 0.
         */
        public static class Spu {

            private int id;
            /**
             * Stored as given; nothing in this class ties it to the ids in skuConf.
             */
            private String sku;
            private int stock;
            /**
             * Holds prices per level, with keys and values both as strings, so a reader must parse
             * a price before doing arithmetic on it. Null when never set.
             */
            private Map<String, String> levelPrice;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getSku() {
                return sku;
            }

            public void setSku(String sku) {
                this.sku = sku;
            }

            public int getStock() {
                return stock;
            }

            public void setStock(int stock) {
                this.stock = stock;
            }

            public Map<String, String> getLevelPrice() {
                return levelPrice;
            }

            public void setLevelPrice(Map<String, String> levelPrice) {
                this.levelPrice = levelPrice;
            }
        }

        /**
         * One style group: an id, a display name and the options that belong to it.
         */
        public static class SkuConfBean {

            private int id;
            private String name;
            private List<ChildrenBean> children;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }

            public void setChildren(List<ChildrenBean> children) {
                this.children = children;
            }

            /**
             * One option within a group. Its pid is an int separate from id, and both default to 0
             * when unset.
             */
            public static class ChildrenBean {

                private int id;
                private int pid;
                private String name;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getPid() {
                    return pid;
                }

                public void setPid(int pid) {
                    this.pid = pid;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
