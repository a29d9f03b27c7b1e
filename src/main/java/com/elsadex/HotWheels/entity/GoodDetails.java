package com.elsadex.HotWheels.entity;

import com.elsadex.HotWheels.utils.ImageInfoBean;

import java.util.List;
import java.util.Map;

/**
 * getGoodDetail reply: a goods with its covers, detail images, parameters, styles (skuConf) and spus.
 */
public class GoodDetails {

    private int code;
    private DataSsonBill data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataSsonBill getData() {
        return data;
    }

    public void setData(DataSsonBill data) {
        this.data = data;
    }

    public static class DataSsonBill {

        private boolean collect;
        private String title;
        private double normalPrice;
        private double retailPrice;
        private double minPrice;
        private List<CoverListSsonBill> coverList;
        private List<ContentListSsonBill> contentList;
        private List<AttributeListSsonBill> attributeList;
        private List<Spu> spuList;
        private List<SkuConfSsonBill> skuConf;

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

        public List<CoverListSsonBill> getCoverList() {
            return coverList;
        }

        public void setCoverList(List<CoverListSsonBill> coverList) {
            this.coverList = coverList;
        }

        public List<ContentListSsonBill> getContentList() {
            return contentList;
        }

        public void setContentList(List<ContentListSsonBill> contentList) {
            this.contentList = contentList;
        }

        public List<AttributeListSsonBill> getAttributeList() {
            return attributeList;
        }

        public void setAttributeList(List<AttributeListSsonBill> attributeList) {
            this.attributeList = attributeList;
        }

        public List<Spu> getSpuList() {
            return spuList;
        }

        public void setSpuList(List<Spu> spuList) {
            this.spuList = spuList;
        }

        public List<SkuConfSsonBill> getSkuConf() {
            return skuConf;
        }

        public void setSkuConf(List<SkuConfSsonBill> skuConf) {
            this.skuConf = skuConf;
        }

        public static class CoverListSsonBill {

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        public static class ContentListSsonBill extends ImageInfoBean {
        }

        public static class AttributeListSsonBill {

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

        public static class Spu {

            private int id;
            private String sku;
            private int stock;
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

        public static class SkuConfSsonBill {

            private int id;
            private String name;
            private List<ChildrenSsonBill> children;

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

            public List<ChildrenSsonBill> getChildren() {
                return children;
            }

            public void setChildren(List<ChildrenSsonBill> children) {
                this.children = children;
            }

            public static class ChildrenSsonBill {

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
