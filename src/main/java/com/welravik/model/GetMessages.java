/*
 * Carries one display message as thirteen strings: position, owning newspaper id, type, text,
 * title, image, icon and link URLs, template type, and background color, text color, text size and
 * text weight. A single constructor fills all of them at once, and plain getters and setters read
 * or replace each value with no checks or conversion.
 */
package com.welravik.model;

import java.io.Serializable;

public class GetMessages implements Serializable{
    /**
     * All thirteen parameters are Strings, so passing them in the wrong order still compiles and
     * silently stores values in the wrong fields. Callers must follow the order shown exactly,
     * from messagePosition through messageTextWeight.
     */
    public GetMessages (String messagePosition, String newspaperId, String messageType
            , String messageText, String messageTitle, String messageImageUrl, String messageIconUrl
            , String messageLinkUrl, String templateType, String messageBgColor, String messageTextColor
            , String messageTextSize, String messageTextWeight){
        this.messagePosition = messagePosition;
        this.newspaperId = newspaperId;
        this.messageType = messageType;
        this.messageText = messageText;
        this.messageTitle = messageTitle;
        this.messageImageUrl = messageImageUrl;
        this.messageIconUrl = messageIconUrl;
        this.messageLinkUrl = messageLinkUrl;
        this.templateType = templateType;
        this.messageBgColor = messageBgColor;
        this.messageTextColor = messageTextColor;
        this.messageTextSize = messageTextSize;
        this.messageTextWeight = messageTextWeight;
    }

    /**
     * These initializers run before the constructor body even though they appear after it, so the
     * constructor's values always win. Because the only constructor assigns every field, the empty
     * defaults never survive, and a null argument stays null.
     */
    private String messagePosition = "";
    private String newspaperId = "";
    private String messageType = "";
    private String messageText = "";
    private String messageTitle = "";
    private String messageImageUrl = "";
    private String messageIconUrl = "";
    private String messageLinkUrl = "";
    private String templateType = "";
    /**
     * Color, size and weight are plain text with no format check. Turning them into a color or
     * number is up to whoever reads them, and an empty or malformed value fails at that point, not
     * here.
     */
    private String messageBgColor = "";
    private String messageTextColor = "";
    private String messageTextSize = "";
    private String messageTextWeight = "";

    /**
     * Each getter returns the stored string as is, which can be null if the constructor or a
     * setter received null.
     */
    public String getMessagePosition() {
        return messagePosition;
    }

    public void setMessagePosition(String messagePosition) {
        this.messagePosition = messagePosition;
    }

    public String getNewspaperId() {
        return newspaperId;
    }

    public void setNewspaperId(String newspaperId) {
        this.newspaperId = newspaperId;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public String getMessageImageUrl() {
        return messageImageUrl;
    }

    public void setMessageImageUrl(String messageImageUrl) {
        this.messageImageUrl = messageImageUrl;
    }

    public String getMessageIconUrl() {
        return messageIconUrl;
    }

    public void setMessageIconUrl(String messageIconUrl) {
        this.messageIconUrl = messageIconUrl;
    }

    public String getMessageLinkUrl() {
        return messageLinkUrl;
    }

    public void setMessageLinkUrl(String messageLinkUrl) {
        this.messageLinkUrl = messageLinkUrl;
    }

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public String getMessageBgColor() {
        return messageBgColor;
    }

    public void setMessageBgColor(String messageBgColor) {
        this.messageBgColor = messageBgColor;
    }

    public String getMessageTextColor() {
        return messageTextColor;
    }

    public void setMessageTextColor(String messageTextColor) {
        this.messageTextColor = messageTextColor;
    }

    public String getMessageTextSize() {
        return messageTextSize;
    }

    public void setMessageTextSize(String messageTextSize) {
        this.messageTextSize = messageTextSize;
    }

    public String getMessageTextWeight() {
        return messageTextWeight;
    }

    public void setMessageTextWeight(String messageTextWeight) {
        this.messageTextWeight = messageTextWeight;
    }
}
