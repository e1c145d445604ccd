package reply;

/** A comment a reply can be written to: its id and its author's nickname. */
public interface ReplyTarget {
    Long getCommentId();

    String getNickname();
}
