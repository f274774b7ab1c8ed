/*
 * Models one signed-service category with its yearly prices and its service items. The outer class
 * has getters only, so nothing here fills it. The inner ItemsBean has setters as well, so a flat
 * list can be built locally that mixes selectable items with heading rows. ItemsBean is a
 * non-static inner class, so creating one with new needs an enclosing ServiceItems instance.
 */
package com.ralbedor.healthserviceresident.vo;

import java.util.List;

/**
 * 签约服务分类及其服务项
 */
public class ServiceItems {

    private String Id;
    private String Name;
    private double Price;//原价（元/年）
    private double CurrentPrice;//现价（元/年）
    /**
     * Has no initializer, so it stays null when nothing fills it. Check for null before iterating.
     */
    private List<ItemsBean> Items;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public double getPrice() {
        return Price;
    }

    public double getCurrentPrice() {
        return CurrentPrice;
    }

    public List<ItemsBean> getItems() {
        return Items;
    }

    /**
     * 服务项；列表中的分类标题行也用它表示（isServiceType 为 true）
     */
    public class ItemsBean {

        private String Id;
        private String Name;
        private String Type;//所属分类名称
        private String Brief;//服务项说明
        private double Price;
        private double CurrentPrice;
        /**
         * Local selection flag that starts false. The class only keeps this value and does not act
         * on it.
         */
        private boolean isCheck;
        /**
         * When true, the row is a category heading and not a service the user can pick. Defaults
         * to false.
         */
        private boolean isServiceType;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getType() {
            return Type;
        }

        public void setType(String type) {
            Type = type;
        }

        public String getBrief() {
            return Brief;
        }

        public double getPrice() {
            return Price;
        }

        public void setPrice(double price) {
            Price = price;
        }

        public double getCurrentPrice() {
            return CurrentPrice;
        }

        public void setCurrentPrice(double currentPrice) {
            CurrentPrice = currentPrice;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public boolean isServiceType() {
            return isServiceType;
        }

        public void setServiceType(boolean serviceType) {
            isServiceType = serviceType;
        }
    }
}
