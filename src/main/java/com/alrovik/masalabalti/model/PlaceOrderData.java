/*
 * Carries one order's figures from the basket to checkout in a single object. It is Serializable
 * so that it fits in an Intent extra and arrives on the other side with its values. The basket
 * fills it through the setters, and the checkout reads it back through the getters. Because every
 * value is text, callers parse the amounts before doing any sums. Text also compares exactly, so
 * "12.5" and "12.50" are not equal. The first nineteen fields have no default and stay null until
 * they are set.
 */
package com.alrovik.masalabalti.model;

/**
 * The figures of an order as the basket worked them out, handed to CheckoutScreen under
 * "placeOrderData". All values are text; amounts are numbers with two decimals. The last six
 * (as soon as / later time, tip, charity, don't ring the bell) default to an order without them.
 */
public class PlaceOrderData implements java.io.Serializable {

    /**
     * The kind of order, read again at checkout to decide what the order needs.
     */
    private String orderType;
    private String restaurantID;
    private String restaurantStatus;
    private String subTotal;
    private String deliveryCharge;
    private String minimumcharge;
    private String taxAmount;
    private String taxPercentage;
    private String offerAmount;
    private String offerPercentage;
    /**
     * The amount to pay, as the basket worked it out from the other figures; this class does not
     * check it against them.
     */
    private String grandTotal;
    private String voucherCodePrice;
    /**
     * The voucher comes as a price, a percent and a status in three separate fields, so a caller
     * sets whichever of them applies and reads the status to know whether a voucher is present at
     * all.
     */
    private String voucherCodePercent;
    private String voucherCodeStatus;
    private String instruction;
    private String earnPoints;
    private String serviceCharge;
    private String rewardPercentage;
    private String redeemAmount;
    /**
     * "Now" together with an empty deliveryTime is the default order for as soon as possible; a
     * later order changes both values.
     */
    private String asSoonAs = "Now";
    private String deliveryTime = "";
    /**
     * "0.00" keeps the same two-decimal form as the basket's amounts, so a tip that is never set
     * still parses as zero.
     */
    private String tipAmount = "0.00";
    private String charityAmount = "0.00";
    /**
     * Empty unless a charity amount is given; it goes along with charityAmount.
     */
    private String charityMessage = "";
    /**
     * "0" is the off value, so by default the order makes no request about the bell.
     */
    private String dontBell = "0";

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getRestaurantID() {
        return restaurantID;
    }

    public void setRestaurantID(String restaurantID) {
        this.restaurantID = restaurantID;
    }

    public void setRestaurantStatus(String restaurantStatus) {
        this.restaurantStatus = restaurantStatus;
    }

    public String getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(String subTotal) {
        this.subTotal = subTotal;
    }

    public String getDeliveryCharge() {
        return deliveryCharge;
    }

    public void setDeliveryCharge(String deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    public void setMinimumcharge(String minimumcharge) {
        this.minimumcharge = minimumcharge;
    }

    public String getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(String taxAmount) {
        this.taxAmount = taxAmount;
    }

    public String getTaxPercentage() {
        return taxPercentage;
    }

    public void setTaxPercentage(String taxPercentage) {
        this.taxPercentage = taxPercentage;
    }

    public String getOfferAmount() {
        return offerAmount;
    }

    public void setOfferAmount(String offerAmount) {
        this.offerAmount = offerAmount;
    }

    public String getOfferPercentage() {
        return offerPercentage;
    }

    public void setOfferPercentage(String offerPercentage) {
        this.offerPercentage = offerPercentage;
    }

    public String getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(String grandTotal) {
        this.grandTotal = grandTotal;
    }

    public String getVoucherCodePrice() {
        return voucherCodePrice;
    }

    public void setVoucherCodePrice(String voucherCodePrice) {
        this.voucherCodePrice = voucherCodePrice;
    }

    public String getVoucherCodePercent() {
        return voucherCodePercent;
    }

    public void setVoucherCodePercent(String voucherCodePercent) {
        this.voucherCodePercent = voucherCodePercent;
    }

    public String getVoucherCodeStatus() {
        return voucherCodeStatus;
    }

    public void setVoucherCodeStatus(String voucherCodeStatus) {
        this.voucherCodeStatus = voucherCodeStatus;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public String getEarnPoints() {
        return earnPoints;
    }

    public void setEarnPoints(String earnPoints) {
        this.earnPoints = earnPoints;
    }

    public String getServiceCharge() {
        return serviceCharge;
    }

    public void setServiceCharge(String serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public String getRewardPercentage() {
        return rewardPercentage;
    }

    public void setRewardPercentage(String rewardPercentage) {
        this.rewardPercentage = rewardPercentage;
    }

    public String getRedeemAmount() {
        return redeemAmount;
    }

    public void setRedeemAmount(String redeemAmount) {
        this.redeemAmount = redeemAmount;
    }

    public String getAsSoonAs() {
        return asSoonAs;
    }

    public void setAsSoonAs(String asSoonAs) {
        this.asSoonAs = asSoonAs;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getTipAmount() {
        return tipAmount;
    }

    public void setTipAmount(String tipAmount) {
        this.tipAmount = tipAmount;
    }

    public String getCharityAmount() {
        return charityAmount;
    }

    public void setCharityAmount(String charityAmount) {
        this.charityAmount = charityAmount;
    }

    public String getCharityMessage() {
        return charityMessage;
    }

    public void setCharityMessage(String charityMessage) {
        this.charityMessage = charityMessage;
    }

    public String getDontBell() {
        return dontBell;
    }

    public void setDontBell(String dontBell) {
        this.dontBell = dontBell;
    }
}
