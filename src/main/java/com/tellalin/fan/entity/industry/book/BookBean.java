/*
 * Holds one book listing: id, name, author, description text, picture reference, price, owner id,
 * status code, collected flag and share text. It is the element type of BookListBean,
 * PurchaseBookListBean and RecommendBookListBean and the payload of BookDetailsBean, so a change
 * here alters every book reply. All members are plain fields behind getters and setters with no
 * checks.
 */
package com.tellalin.fan.entity.industry.book;

import java.io.Serializable;

public class BookBean implements Serializable {

    private String id;
    private String name;
    private String author;
    private String content;
    /**
     * One String despite the plural name; any split into several pictures is left to callers.
     */
    private String pictures;
    /**
     * Price is text, not a number, so it can be shown as received but needs parsing before any
     * arithmetic.
     */
    private String actualPrice;
    /**
     * Reads false until set.
     */
    private boolean collect;
    private String userId;
    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    /**
     * Int code with no range check; it reads zero until set.
     */
    private int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPictures() {
        return pictures;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public String getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(String actualPrice) {
        this.actualPrice = actualPrice;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
