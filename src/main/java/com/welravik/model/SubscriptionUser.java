package com.welravik.model;

import java.io.Serializable;

/**
 * All fields are static, so every instance shares one set of values. Java serialization does not
 * write static fields.
 */
public class SubscriptionUser implements Serializable{
    private static String user_name ="";
    private static String user_email="";
    private static String user_password="";
    private static String user_phone="";
    private static String verification_code="";

    /**
     * Overwrites the shared values seen by every existing instance. The verification code from
     * earlier calls is kept.
     */
    public SubscriptionUser(String user_name, String user_email, String user_password, String user_phone) {
        this.user_name = user_name;
        this.user_email = user_email;
        this.user_password = user_password;
        this.user_phone = user_phone;
    }

    /**
     * Changes only the shared name and email. Password and phone keep whatever an earlier instance
     * set.
     */
    public SubscriptionUser(String user_name, String user_email) {
        this.user_name = user_name;
        this.user_email = user_email;
    }

    /**
     * Changes only the shared password, leaving the other shared values as they were.
     */
    public SubscriptionUser(String user_password) {
        this.user_password = user_password;
    }

    public SubscriptionUser(){

    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_email() {
        return user_email;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public String getUser_password() {
        return user_password;
    }

    public void setUser_password(String user_password) {
        this.user_password = user_password;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getVerification_code() {
        return verification_code;
    }

    public void setVerification_code(String verification_code) {
        this.verification_code = verification_code;
    }


}
