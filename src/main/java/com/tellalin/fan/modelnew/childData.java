/*
 * Seven string fields with paired getters and setters: a comment's id and type, the author's
 * member id and name, the content, and the opposite member's id and name. The class is top level
 * rather than nested like the other rows, so any list model in the package can hold it. Nothing is
 * validated.
 */
package com.tellalin.fan.modelnew;

/** One comment shown under a circle post in the old lists. */
public class childData {
        String commentLogInfoID;

        public String getCommentLogInfoID() {
            return commentLogInfoID;
        }

        public void setCommentLogInfoID(String commentLogInfoID) {
            this.commentLogInfoID = commentLogInfoID;
        }

        /**
         * A String, so comment kinds are told apart by comparing text. Nothing here limits which
         * values it may hold.
         */
        String commentType;

        public String getCommentType() {
            return commentType;
        }

        public void setCommentType(String commentType) {
            this.commentType = commentType;
        }

        /**
         * createMemberId and createName are stored independently, so setting one does not update
         * the other.
         */
        String createMemberId;

        public String getCreateMemberId() {
            return createMemberId;
        }

        public void setCreateMemberId(String createMemberId) {
            this.createMemberId = createMemberId;
        }

        String createName;

        public String getCreateName() {
            return createName;
        }

        public void setCreateName(String createName) {
            this.createName = createName;
        }

        String msgContent;

        public String getMsgContent() {
            return msgContent;
        }

        public void setMsgContent(String msgContent) {
            this.msgContent = msgContent;
        }

        /**
         * oppositeMemberId and oppositeName may be null together or separately. Nothing keeps them
         * in step.
         */
        String oppositeMemberId;

        public String getOppositeMemberId() {
            return oppositeMemberId;
        }

        public void setOppositeMemberId(String oppositeMemberId) {
            this.oppositeMemberId = oppositeMemberId;
        }

        String oppositeName;

        public String getOppositeName() {
            return oppositeName;
        }

        public void setOppositeName(String oppositeName) {
            this.oppositeName = oppositeName;
        }

}
