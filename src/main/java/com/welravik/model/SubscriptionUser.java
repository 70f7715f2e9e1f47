package com.welravik.model;

import java.io.Serializable;

/**
 * Each instance holds its own values, and Java serialization carries them.
 */
public class SubscriptionUser implements Serializable{
    private String user_name ="";
    private String user_email="";
    private String user_password="";
    private String user_phone="";
    private String verification_code="";

    /**
     * Sets this user's values. The verification code stays empty.
     */
    public SubscriptionUser(String user_name, String user_email, String user_password, String user_phone) {
        this.user_name = user_name;
        this.user_email = user_email;
        this.user_password = user_password;
        this.user_phone = user_phone;
    }

    /**
     * Sets only the name and email. Password and phone stay empty.
     */
    public SubscriptionUser(String user_name, String user_email) {
        this.user_name = user_name;
        this.user_email = user_email;
    }

    /**
     * Sets only the password, leaving the other values empty.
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
