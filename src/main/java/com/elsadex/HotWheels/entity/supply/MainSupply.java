/*
 * Holds the category tree returned by getScreenSupply and getMainSupply: top-level categories,
 * each with its child categories, and each child with one picture. The tree is two levels deep
 * here, since a child has no children list of its own. ImageDTO is declared here and reused by the
 * search and sort beans of this package.
 */
package com.elsadex.HotWheels.entity.supply;

import com.elsadex.HotWheels.utils.ImageInfoBean;

import java.util.List;

/**
 * getScreenSupply / getMainSupply reply: the category tree.
 */
public class MainSupply {

    /**
     * Only code and data are held; unlike the replies of the my package there is no message field.
     */
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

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

        public static class ChildrenBean {

            private int id;
            /**
             * The parent's id, carried alongside the nesting; nothing here checks that it matches
             * the enclosing DataBean's id.
             */
            private int pid;
            private String name;
            /**
             * The child's picture; the top level carries none.
             */
            private ImageDTO resourceDto;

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

            public ImageDTO getResourceDto() {
                return resourceDto;
            }

            public void setResourceDto(ImageDTO resourceDto) {
                this.resourceDto = resourceDto;
            }
        }
    }

    /**
     * Adds nothing to ImageInfoBean; it is the picture type that SearchBean, SortBean and SortItem
     * refer to as MainSupply.ImageDTO.
     */
    public static class ImageDTO extends ImageInfoBean {

    }
}
