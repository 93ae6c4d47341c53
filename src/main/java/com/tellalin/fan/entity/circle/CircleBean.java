/*
 * Holds one circle post as one bean: author identity, content and media links, two counters, two
 * flags, an embedded list of comments and share text. It is the element type inside CircleListBean
 * pages and the payload of CircleDetailsBean, so list and detail replies share one shape. Every
 * member is a plain field behind a getter and setter. Nothing is computed, validated or copied, so
 * a caller that changes the List returned by getComments changes this object's own state.
 */
package com.tellalin.fan.entity.circle;

import java.io.Serializable;
import java.util.List;

public class CircleBean implements Serializable {

    private String id;
    private String userId;
    private String userName;
    private String userPhone;
    private String avatar;
    private String userType;
    /**
     * Int code with no range check; it reads zero until set.
     */
    private int supplyType;
    private int status;
    private String title;
    private String district;
    private String pic;
    private String videoUrl;
    private String videoPic;
    /**
     * A long here, while CircleCommentBean keeps createTime as a String, so the two times need
     * different handling before display or comparison.
     */
    private long updateTime;
    /**
     * Both flags read false until set; isCollect and isTop use the is-prefix getter form for
     * booleans.
     */
    private boolean collect;
    private boolean top;
    /**
     * Both counters are text, not numbers, so changing one after a collect or a new comment means
     * parsing and rewriting the String; null if never set.
     */
    private String countCollect;
    private String countComment;
    /**
     * The getter returns this same List instance, so edits through it change this bean; it is null
     * if never set.
     */
    private List<CircleCommentBean> comments;
    /**
     * Share title, content and link are carried on the post itself, so a share action can read
     * them from this bean without another lookup.
     */
    private String shareTitle;
    private String shareContent;
    private String shareUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public int getSupplyType() {
        return supplyType;
    }

    public void setSupplyType(int supplyType) {
        this.supplyType = supplyType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoPic() {
        return videoPic;
    }

    public void setVideoPic(String videoPic) {
        this.videoPic = videoPic;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public String getCountCollect() {
        return countCollect;
    }

    public void setCountCollect(String countCollect) {
        this.countCollect = countCollect;
    }

    public String getCountComment() {
        return countComment;
    }

    public void setCountComment(String countComment) {
        this.countComment = countComment;
    }

    public List<CircleCommentBean> getComments() {
        return comments;
    }

    public void setComments(List<CircleCommentBean> comments) {
        this.comments = comments;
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
}
