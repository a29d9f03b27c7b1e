/*
 * Models a three-level tree in a reply. The top list holds DataBean nodes, each with a
 * ChildrenBeanX list, whose nodes each hold a ChildrenBean list. ChildrenBean has no children
 * field, so the depth stops at three. To walk the tree, iterate getData(), then getChildren() on
 * each node, then getChildren() again; the list at any level may be null or empty.
 */
package com.elsadex.HotWheels.entity.adress;

import java.util.List;

/**
 * Reply of getCity: the region tree, province -> city -> county.
 */
public class City {
    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        /**
         * As an int it reads 0 when the reply leaves it out, which is the case most likely for
         * top-level nodes.
         */
        private int parentId;
        private String label;
        /**
         * Typed as ChildrenBeanX rather than DataBean, so the tree cannot nest deeper than these
         * three classes allow.
         */
        private List<ChildrenBeanX> children;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getParentId() {
            return parentId;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public List<ChildrenBeanX> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBeanX> children) {
            this.children = children;
        }

        public static class ChildrenBeanX {
            private int id;
            private int parentId;
            private String label;
            /**
             * Holds the leaves of the tree, since ChildrenBean has no list of its own.
             */
            private List<ChildrenBean> children;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getParentId() {
                return parentId;
            }

            public void setParentId(int parentId) {
                this.parentId = parentId;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }

            public void setChildren(List<ChildrenBean> children) {
                this.children = children;
            }

            /**
             * The third level: it has the same id, parentId and label fields as the other two
             * levels, but no children.
             */
            public static class ChildrenBean {
                private int id;
                private int parentId;
                private String label;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getParentId() {
                    return parentId;
                }

                public void setParentId(int parentId) {
                    this.parentId = parentId;
                }

                public String getLabel() {
                    return label;
                }

                public void setLabel(String label) {
                    this.label = label;
                }
            }
        }
    }
}
