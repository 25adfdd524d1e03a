/*
 * Gson target for a paged product answer from getProductList and getRecords. count covers all
 * products, while productList holds only the requested page.
 */
package com.garribex.fqhjk.bean;

import java.util.List;

/**
 * One page of products and the count of all of them.
 */
public class ProductListBean {
    /**
     * This is the total across all pages, not the size of productList.
     */
    private int count;
    private List<ProductListDTO> productList;

    public int getCount() {
        return count;
    }

    public List<ProductListDTO> getProductList() {
        return productList;
    }

    /**
     * One product row. HomeVipFragment turns a list of these back into JSON with Gson, so every
     * field, type included, travels to the next screen.
     */
    public static class ProductListDTO {
        private int productId;
        private String name;
        private String imgUrl;
        private int moneyMax;
        private int dayMin;
        private int dayMax;
        private String rateMin;
        private int loanNum;
        // 1 when checked in ProductListActivity
        private int type;

        public int getProductId() {
            return productId;
        }

        /**
         * The setters let screens build or change a row locally. moneyMax, dayMin, dayMax, rateMin
         * and loanNum have no setters and are only filled by parsing.
         */
        public void setProductId(int productId) {
            this.productId = productId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getMoneyMax() {
            return moneyMax;
        }

        public int getDayMin() {
            return dayMin;
        }

        public int getDayMax() {
            return dayMax;
        }

        public String getRateMin() {
            return rateMin;
        }

        public int getLoanNum() {
            return loanNum;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
