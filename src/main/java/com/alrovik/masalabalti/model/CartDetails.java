/*
 * Plain holder for one basket line, every value a string, which DatabaseManager.insert copies
 * field by field into a cart row. Nothing here computes or checks values; totalPrice is stored as
 * set and only recomputed by DatabaseManager.updateQuantity.
 */
package com.alrovik.masalabalti.model;

/**
 * One basket line.
 */
public class CartDetails {

    /**
     * Fields left unset stay null; insert stores them as SQL NULL, totals read them as 0 and
     * getCart leaves them out of the JSON.
     */
    private String menuId;
    private String resId;
    private String menuName;
    private String menuType;
    private String menuSize;
    /**
     * updateQuantity parses menuPrice and addonPrice as numbers, so text like "5.00" works and
     * anything else counts as 0.
     */
    private String menuPrice;
    private String addonName;
    private String addonPrice;
    /**
     * Quantity is text too; updateQuantity multiplies the summed prices by its parsed value.
     */
    private String quantity;
    private String totalPrice;
    private String instruction;

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getMenuType() {
        return menuType;
    }

    public void setMenuType(String menuType) {
        this.menuType = menuType;
    }

    public String getMenuSize() {
        return menuSize;
    }

    public void setMenuSize(String menuSize) {
        this.menuSize = menuSize;
    }

    public String getMenuPrice() {
        return menuPrice;
    }

    public void setMenuPrice(String menuPrice) {
        this.menuPrice = menuPrice;
    }

    public String getAddonName() {
        return addonName;
    }

    public void setAddonName(String addonName) {
        this.addonName = addonName;
    }

    public String getAddonPrice() {
        return addonPrice;
    }

    public void setAddonPrice(String addonPrice) {
        this.addonPrice = addonPrice;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }
}
