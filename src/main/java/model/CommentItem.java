package model;

import java.util.List;

/**
 * One comment of a title, as /v2/comment/list, /v3/moderation/comments/{id} and the reply call
 * return it. The screens read its fields under several names; each getter below reads the one
 * field that holds the value (the id is the comment id, the member's nick name is the user name,
 * the creation time is the shown time, the replies are the sub items).
 */
public class CommentItem implements reply.ReplyTarget, com.fenlator.mvc.comment.bean.CommentBean {

    /** The title a comment belongs to, as the comment's detail shows it. */
    public static class Media {
        private Long businessId;
        private Integer businessType;
        private String title;
        private String description;
        private String coverUrl;
        private String brief;

        public Long getBusinessId() { return businessId; }
        public Integer getBusinessType() { return businessType; }
        public String getTitle() { return title; }
        public String getDescription() { return description; }
        public String getCoverUrl() { return coverUrl; }
        public String getBrief() { return brief; }
    }

    private Long id;
    private Long replyCommentId;
    private Long businessId;
    private Integer businessType;
    private String businessTitle;
    private String content;
    private Long memberId;
    private String nickName;
    private String avatar;
    private String createTime;
    private Integer identity;
    private Integer tagType;
    private Integer likeCount;
    private Integer replyCount;
    private Boolean liked;
    private List<CommentItem> replies;
    private Media media;
    private Integer textColor;
    private List<String> tags;

    public Long getId() { return id; }
    public Long getCommentId() { return id; }
    /** The comment this one replies to, null for a top-level comment. */
    public Long getParentId() { return replyCommentId; }
    public Long getBusinessId() { return businessId; }
    public Integer getBusinessType() { return businessType; }
    public String getBusinessTitle() { return businessTitle; }
    public String getContent() { return content; }
    public Long getUserId() { return memberId; }
    public String getUserName() { return nickName; }
    public String getNickname() { return nickName; }
    public String getAvatar() { return avatar; }
    public String getAvatarUrl() { return avatar; }
    public String getDataSource() { return avatar; }
    public String getTime() { return createTime; }
    public String getTimeText() { return createTime; }
    public Integer getIdentity() { return identity; }
    public Integer getTagType() { return tagType; }
    public Integer getLikeCount() { return likeCount; }
    public void setLikeCount(Integer likeCount) { this.likeCount = likeCount; }
    public Integer getReplyCount() { return replyCount; }
    public Boolean getLiked() { return liked; }
    public Boolean getHasLiked() { return liked; }
    public void setLiked(Boolean liked) { this.liked = liked; }
    public List<CommentItem> getReplies() { return replies; }
    public List<CommentItem> getSubItems() { return replies; }
    public Media getMedia() { return media; }
    /** The title the comment was written on (as businessTitle). */
    public String getTitle() { return businessTitle; }
    /** The colour of the title, when the server sends one. */
    public Integer getTextColor() { return textColor; }
    public List<String> getTags() { return tags; }
    public Boolean isLiked() { return liked; }
    /** The member level of the writer (as identity). */
    public Integer getVipLevel() { return identity; }

    /** A copy of the comment with the given replies and reply count (after a reply is posted). */
    public static CommentItem withReplies(CommentItem item, List<CommentItem> replies, int replyCount) {
        CommentItem copy = new CommentItem();
        copy.id = item.id;
        copy.replyCommentId = item.replyCommentId;
        copy.businessId = item.businessId;
        copy.businessType = item.businessType;
        copy.businessTitle = item.businessTitle;
        copy.content = item.content;
        copy.memberId = item.memberId;
        copy.nickName = item.nickName;
        copy.avatar = item.avatar;
        copy.createTime = item.createTime;
        copy.identity = item.identity;
        copy.tagType = item.tagType;
        copy.likeCount = item.likeCount;
        copy.liked = item.liked;
        copy.media = item.media;
        copy.textColor = item.textColor;
        copy.tags = item.tags;
        copy.replies = replies;
        copy.replyCount = replyCount;
        return copy;
    }
}
