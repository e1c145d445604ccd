package com.fenlator.mvc.comment.bean;

/** A comment row as a comment list hands it to its row action (model.CommentItem): its id and the id of the comment it replies to. */
public interface CommentBean {
    Long getId();

    Long getParentId();
}
