/*
 * Holds one patent listing: title, picture, application and announcement numbers, filing date,
 * open day, inventor, applicant, description, label, owner id, status, collected flag and share
 * text. It is the element type of PatentListBean and PurchasePatentListBean pages and the payload
 * of PatentDetailsBean. Members are plain fields with getters and setters; nothing is parsed or
 * validated.
 */
package com.tellalin.fan.entity.industry.patent;

import java.io.Serializable;

public class PatentBean implements Serializable {

    private String id;
    private String title;
    private String patentPicture;
    /**
     * Application and announcement numbers are text, so leading zeros and letters survive
     * unchanged.
     */
    private String applicationNo;
    /**
     * A String, while openDay below is a long, so the two dates need different handling before
     * they can be compared or formatted alike.
     */
    private String filingDate;
    private String announcementNo;
    /**
     * Reads zero until set, so an unset open day can't be told apart from a real value of zero.
     */
    private long openDay;
    private String inventor;
    private String applicant;
    private String patentDescription;
    /**
     * A single String; any split into several tags is left to callers.
     */
    private String label;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPatentPicture() {
        return patentPicture;
    }

    public void setPatentPicture(String patentPicture) {
        this.patentPicture = patentPicture;
    }

    public String getApplicationNo() {
        return applicationNo;
    }

    public void setApplicationNo(String applicationNo) {
        this.applicationNo = applicationNo;
    }

    public String getFilingDate() {
        return filingDate;
    }

    public void setFilingDate(String filingDate) {
        this.filingDate = filingDate;
    }

    public String getAnnouncementNo() {
        return announcementNo;
    }

    public void setAnnouncementNo(String announcementNo) {
        this.announcementNo = announcementNo;
    }

    public long getOpenDay() {
        return openDay;
    }

    public void setOpenDay(long openDay) {
        this.openDay = openDay;
    }

    public String getInventor() {
        return inventor;
    }

    public void setInventor(String inventor) {
        this.inventor = inventor;
    }

    public String getApplicant() {
        return applicant;
    }

    public void setApplicant(String applicant) {
        this.applicant = applicant;
    }

    public String getPatentDescription() {
        return patentDescription;
    }

    public void setPatentDescription(String patentDescription) {
        this.patentDescription = patentDescription;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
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
