/*
 * Gson target shared by several different answers. Each answer fills only its own fields, and the
 * rest keep the Java defaults of null or 0.
 */
package com.garribex.fqhjk.bean;

/**
 * The data of log-in (token, renzheng: 1 when real-name verified), getab (ab) and loanProduct
 * (a product's details).
 */
public class LoginBean {
    /**
     * Token returned by login. LoginActivity stores it under KEY_TOKEN only for a verified user.
     */
    private String token;
    private int renzheng;
    private int ab;
    private String name;
    private String imgUrl;
    /**
     * Amounts and rates arrive as strings here, while ProductListDTO holds moneyMax as an int.
     */
    private String moneyMax;
    private int dayMax;
    private String rateMin;
    private String loanType;
    private String loanUse;
    private String loanMethod;
    private String loanPay;
    private String loanCondition;

    public String getToken() {
        return token;
    }

    /**
     * LoginActivity tests this for exactly 1, and any other value sends the user to
     * RenZhengActivity.
     */
    public int getRenzheng() {
        return renzheng;
    }

    public int getAb() {
        return ab;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getMoneyMax() {
        return moneyMax;
    }

    public int getDayMax() {
        return dayMax;
    }

    public String getRateMin() {
        return rateMin;
    }

    public String getLoanType() {
        return loanType;
    }

    public String getLoanUse() {
        return loanUse;
    }

    public String getLoanMethod() {
        return loanMethod;
    }

    public String getLoanPay() {
        return loanPay;
    }

    public String getLoanCondition() {
        return loanCondition;
    }
}
