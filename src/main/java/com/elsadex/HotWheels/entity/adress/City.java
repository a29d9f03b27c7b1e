package com.elsadex.HotWheels.entity.adress;

import java.util.List;

/**
 * Reply of getCity: the region tree, province -> city -> county.
 */
public class City {
    private int code;
    private String message;
    private List<DataSsonBill> data;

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

    public List<DataSsonBill> getData() {
        return data;
    }

    public void setData(List<DataSsonBill> data) {
        this.data = data;
    }

    public static class DataSsonBill {
        private int id;
        private int parentId;
        private String label;
        private List<ChildrenSsonBillX> children;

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

        public List<ChildrenSsonBillX> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenSsonBillX> children) {
            this.children = children;
        }

        public static class ChildrenSsonBillX {
            private int id;
            private int parentId;
            private String label;
            private List<ChildrenSsonBill> children;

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

            public List<ChildrenSsonBill> getChildren() {
                return children;
            }

            public void setChildren(List<ChildrenSsonBill> children) {
                this.children = children;
            }

            public static class ChildrenSsonBill {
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
