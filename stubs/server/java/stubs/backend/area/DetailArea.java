package stubs.backend.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import stubs.backend.Area;
import stubs.backend.Reply;
import stubs.backend.Req;
import stubs.backend.Routes;
import stubs.backend.State;

/**
 * Titles of the seed ("media": dramas 1, novels 2, comics 3) as the detail screens and the readers
 * read them: DramaApi.getDetailInfo, getChapterList, getChapterLinks, getChapterPrice,
 * getChapterResource (and the audio files it names), getCommentList, replyComment, CommentApi (comment detail, replies, delete) and
 * ChapterApi.fetchChapterList / fetchChapterContent.
 *
 * <p>A chapter can be read when it is free (permission 0, price 0), when the member's identity
 * covers its permission (1: member, identity 2 or more; 2: SVIP, identity 3), or when a paid order
 * for it unlocked it. Orders stay unpaid unless a test marks one paid, so paid chapters stay
 * locked.
 */
public final class DetailArea implements Area {

    /** memberId -> chapter ids unlocked by a paid order that names a "chapterId". */
    private final Map<Long, Set<Long>> unlocked = new ConcurrentHashMap<>();
    /** Comments posted through /v3/moderation/comments/reply, oldest first. */
    private final List<JsonObject> comments = new CopyOnWriteArrayList<>();

    @Override
    public void register(Routes routes, State state) {
        state.onPaid.add(order -> {
            if (order.has("chapterId") && order.has("memberId")) {
                unlocked.computeIfAbsent(order.get("memberId").getAsLong(), k -> ConcurrentHashMap.newKeySet())
                        .add(order.get("chapterId").getAsLong());
            }
        });

        // GET /v2/detail/info?businessId=&businessType= : one title (MediaBean).
        routes.get("/v2/detail/info", req -> {
            JsonObject media = media(state, req);
            JsonObject user = user(state, req);
            JsonObject data = new JsonObject();
            data.add("businessId", media.get("businessId"));
            data.add("businessType", media.get("businessType"));
            data.add("name", media.get("businessName"));
            data.add("businessName", media.get("businessName"));
            for (String key : new String[] {"authorName", "categoryId", "categoryName", "coverImgUrl", "synopsis",
                    "labelList", "updateStatus", "permission", "isRelease", "playNum", "collectNum", "likeCount", "lastChapterVo"}) {
                data.add(key, media.get(key));
            }
            data.addProperty("displayCoverUrl", media.get("coverImgUrl").getAsString());
            data.addProperty("totalChapterNum", media.getAsJsonArray("chapters").size());
            boolean collected = user != null && state.favourites
                    .getOrDefault(user.get("memberId").getAsLong(), Set.of()).contains(media.get("businessId").getAsLong());
            data.addProperty("isCollect", collected);
            data.addProperty("subscribed", collected);
            data.addProperty("commentCount", commentsOf(media).size());
            // The member's history record of this title (POST /v2/i/listen/history/report) gives
            // the chapter last read or played, with its number and name from the seed.
            JsonObject last = lastPlayed(state, user, media);
            if (last != null) data.add("lastPlayedChapterVo", last);
            return Reply.ok(data);
        });

        // GET /v2/detail/getCount?businessId=&businessType= : the title's counts (DetailCountBean):
        // its comments, counted as /v2/detail/info counts them, and its likes.
        routes.get("/v2/detail/getCount", req -> {
            JsonObject media = media(state, req);
            JsonObject data = new JsonObject();
            data.add("id", media.get("businessId"));
            data.addProperty("commentCount", commentsOf(media).size());
            data.add("likeCount", media.get("likeCount"));
            return Reply.ok(data);
        });

        // GET /v3/detail/chapterList?businessId=&businessType=&pageNum=&pageSize=[&startChapterNum=&endChapterNum=]
        // : one page of the title's chapters in chapter order ({curPage, over, rows, total}).
        routes.get("/v3/detail/chapterList", req -> {
            JsonObject media = media(state, req);
            JsonObject user = user(state, req);
            int start = req.intParam("startChapterNum", Integer.MIN_VALUE);
            int end = req.intParam("endChapterNum", Integer.MAX_VALUE);
            List<JsonObject> chapters = new ArrayList<>();
            for (JsonElement e : media.getAsJsonArray("chapters")) {
                JsonObject chapter = e.getAsJsonObject();
                int num = chapter.get("chapterNum").getAsInt();
                if (num >= start && num <= end) chapters.add(chapter);
            }
            chapters.sort(Comparator.comparingInt(c -> c.get("chapterNum").getAsInt()));
            int pageNum = Math.max(1, req.intParam("pageNum", 1));
            int pageSize = Math.max(1, req.intParam("pageSize", 20));
            JsonArray rows = new JsonArray();
            int from = (pageNum - 1) * pageSize;
            for (int i = from; i < Math.min(chapters.size(), from + pageSize); i++) {
                rows.add(chapterRow(media, chapters.get(i), user));
            }
            JsonObject data = new JsonObject();
            data.addProperty("curPage", pageNum);
            data.addProperty("over", from + pageSize >= chapters.size());
            data.add("rows", rows);
            data.addProperty("total", chapters.size());
            return Reply.ok(data);
        });

        // GET /v3/detail/chapterContent?businessId=&businessType=&curChapterId=&pageNum=&pageSize= :
        // a novel chapter's paragraphs or one page of a comic chapter's images; a locked chapter
        // comes back with isAllowRead false and no content.
        routes.get("/v3/detail/chapterContent", req -> {
            JsonObject media = media(state, req);
            JsonObject chapter = chapter(media, req.param("curChapterId"));
            boolean allowed = allowed(chapter, user(state, req));
            JsonObject data = new JsonObject();
            data.add("businessId", media.get("businessId"));
            data.add("businessType", media.get("businessType"));
            data.add("chapterId", chapter.get("chapterId"));
            data.add("chapterName", chapter.get("chapterName"));
            data.add("price", chapter.get("price"));
            data.add("permission", chapter.get("permission"));
            data.addProperty("isAllowRead", allowed);
            int pageNum = Math.max(1, req.intParam("pageNum", 1));
            int pageSize = Math.max(1, req.intParam("pageSize", 30));
            data.addProperty("pageNum", pageNum);
            JsonArray images = new JsonArray();
            JsonArray content = new JsonArray();
            JsonArray all = chapter.has("images") ? chapter.getAsJsonArray("images") : new JsonArray();
            data.addProperty("imgTotal", all.size());
            if (allowed) {
                int from = (pageNum - 1) * pageSize;
                for (int i = from; i < Math.min(all.size(), from + pageSize); i++) {
                    JsonObject image = new JsonObject();
                    image.add("url", all.get(i));
                    image.addProperty("width", ArtArea.COMIC_PAGE[0]);
                    image.addProperty("height", ArtArea.COMIC_PAGE[1]);
                    image.addProperty("format", "png");
                    images.add(image);
                }
                if (chapter.has("content")) {
                    for (String paragraph : chapter.get("content").getAsString().split("\n+")) content.add(paragraph);
                }
            }
            data.addProperty("isCompleted", !allowed || (pageNum * pageSize) >= all.size());
            data.add("images", images);
            data.add("content", content);
            return Reply.ok(data);
        });

        // GET /v3/detail/chapterLinks?businessId=&businessType= : the titles linked with this one
        // (the seed links none, so only the title itself, marked current).
        routes.get("/v3/detail/chapterLinks", req -> {
            JsonObject media = media(state, req);
            JsonObject link = new JsonObject();
            link.add("businessId", media.get("businessId"));
            link.add("businessType", media.get("businessType"));
            link.add("businessName", media.get("businessName"));
            link.addProperty("current", true);
            JsonArray data = new JsonArray();
            data.add(link);
            return Reply.ok(data);
        });

        // GET /v3/detail/chapterPrice?businessId=&businessType=&chapterId= : what unlocking one
        // chapter (or the whole title) costs the caller, in coins.
        routes.get("/v3/detail/chapterPrice", req -> {
            JsonObject media = media(state, req);
            JsonObject chapter = chapter(media, req.param("chapterId"));
            JsonObject user = user(state, req);
            BigDecimal whole = BigDecimal.ZERO;
            for (JsonElement e : media.getAsJsonArray("chapters")) {
                JsonObject c = e.getAsJsonObject();
                if (!allowed(c, user)) whole = whole.add(coins(c));
            }
            JsonObject data = new JsonObject();
            data.addProperty("currentEpisodePrice", coins(chapter).toPlainString());
            data.addProperty("discountPrice", coins(chapter).toPlainString());
            data.addProperty("allEpisodePrice", whole.toPlainString());
            data.addProperty("allEpisodeDiscountPrice", whole.toPlainString());
            data.addProperty("discountSwitch", false);
            data.addProperty("memberCovered", memberCovered(chapter, user));
            data.addProperty("memberIdentity", user == null ? 0 : user.get("memberIdentity").getAsInt());
            data.addProperty("ownedScope", allowed(chapter, user) ? "CHAPTER" : "");
            data.addProperty("accessSource", "");
            data.addProperty("expirationDate", "");
            // The same chapter and whole-title coins as counts, which the coin popup reads before
            // the prices (GetBuyPriceBean.coinPrice); no long-term unlock is offered.
            JsonObject coinPrice = new JsonObject();
            coinPrice.addProperty("available", false);
            coinPrice.add("scopeOptions", new JsonArray());
            coinPrice.addProperty("chapterCoinPrice", coins(chapter).intValue());
            coinPrice.addProperty("wholeCoinPrice", whole.intValue());
            data.add("longTermUnlock", coinPrice);
            return Reply.ok(data);
        });

        // POST /v3/detail/chapterResource {businessId, businessType, chapterId, resourceType, accessMode} :
        // where the caller may play the chapter from. The seed's resourceUrl names the media host;
        // the stand-in serves that host's paths as well (GET /audio/{file}), so the URL answered is
        // the same path on the stand-in. A chapter the caller can't read gets no URL; when the seed
        // gives it a trial (trialTime, ms), it gets a trial of that length instead (trialStatus,
        // trialTime and a trialResourceUrl as long as the trial).
        routes.post("/v3/detail/chapterResource", req -> {
            JsonObject body = req.json();
            JsonObject media = find(state, State.text(body, "businessId"), State.text(body, "businessType"));
            // A playlist song names no title (businessId 0 or none): the title that holds its chapter.
            if (State.text(body, "businessId").matches("0?")) media = titleOfChapter(state, State.text(body, "chapterId"));
            if (media == null) return Reply.fail(Reply.BAD_REQUEST, "unknown title");
            JsonObject chapter = chapter(media, State.text(body, "chapterId"));
            boolean allowed = allowed(chapter, user(state, req));
            JsonObject data = new JsonObject();
            data.add("chapterId", chapter.get("chapterId"));
            data.add("businessId", media.get("businessId"));
            data.add("businessType", media.get("businessType"));
            data.addProperty("resourceType", State.text(body, "resourceType"));
            data.addProperty("accessState", allowed ? "FULL" : "LOCKED");
            data.addProperty("accessMode", allowed ? "FULL" : State.text(body, "accessMode"));
            data.addProperty("isFullAccess", allowed);
            data.addProperty("resourceUrl", allowed && chapter.has("resourceUrl")
                    ? "http://" + req.header("Host") + URI.create(chapter.get("resourceUrl").getAsString()).getPath() : "");
            data.addProperty("duration", chapter.has("duration") ? chapter.get("duration").getAsLong() : 0);
            // A subtitle (resourceType SUBTITLE) of a chapter the caller may hear: its LRC file.
            data.addProperty("srtUrl", allowed && "SUBTITLE".equals(State.text(body, "resourceType"))
                    ? "http://" + req.header("Host") + "/subtitle/" + chapter.get("chapterId").getAsString() + ".lrc" : "");
            boolean trial = !allowed && chapter.has("trialTime") && chapter.get("trialTime").getAsLong() > 0;
            data.addProperty("trialStatus", trial);
            data.addProperty("trialTime", trial ? chapter.get("trialTime").getAsLong() : 0);
            data.addProperty("trialResourceUrl", trial
                    ? "http://" + req.header("Host") + "/audio/trial/" + chapter.get("chapterId").getAsString() + ".wav" : "");
            return Reply.ok(data);
        });

        // GET /audio/{file} : the audio file a chapter's resourceUrl names. A minute of silence
        // (8 kHz mono 16-bit WAV) stands in for every chapter's audio, whatever its length: long
        // enough for several listening-progress reports (one each 5 s) while it plays.
        routes.get("/audio/{file}", req -> {
            for (JsonElement m : state.seedList("media")) {
                for (JsonElement e : m.getAsJsonObject().getAsJsonArray("chapters")) {
                    JsonObject c = e.getAsJsonObject();
                    if (c.has("resourceUrl") && URI.create(c.get("resourceUrl").getAsString()).getPath().equals(req.path())) {
                        return Reply.file("audio/wav", silentWav(60));
                    }
                }
            }
            return Reply.fail(404, 404, "no such file: " + req.path());
        });

        // GET /subtitle/{chapterId}.lrc : a chapter's subtitle, one timed line: the chapter's name.
        routes.get("/subtitle/{file}", req -> {
            String chapterId = req.pathParam("file").replace(".lrc", "");
            for (JsonElement m : state.seedList("media")) {
                for (JsonElement e : m.getAsJsonObject().getAsJsonArray("chapters")) {
                    JsonObject c = e.getAsJsonObject();
                    if (c.get("chapterId").getAsString().equals(chapterId)) {
                        return Reply.file("text/plain", ("[00:00.00]" + c.get("chapterName").getAsString() + "\n").getBytes(StandardCharsets.UTF_8));
                    }
                }
            }
            return Reply.fail(404, 404, "no such file: " + req.path());
        });

        // GET /v2/comment/list?businessId=&businessType=&pageNum=&orderMethod=&pageSize= : the
        // title's top-level comments (no replyCommentId, or 0, as the app sends for a new comment);
        // replies are listed in their parent's row only. orderMethod 1 most liked first, otherwise
        // newest first.
        routes.get("/v2/comment/list", req -> {
            JsonObject media = media(state, req);
            List<JsonObject> list = new ArrayList<>(commentsOf(media));
            list.removeIf(DetailArea::isReply);
            if (req.intParam("orderMethod", 0) == 1) {
                list.sort(Comparator.comparingLong((JsonObject c) -> c.get("likeCount").getAsLong()).reversed()
                        .thenComparing(Comparator.comparingLong((JsonObject c) -> c.get("id").getAsLong()).reversed()));
            } else {
                list.sort(Comparator.comparingLong((JsonObject c) -> c.get("id").getAsLong()).reversed());
            }
            // Each row carries its replies, their count and a tag naming it (the row's reply entry).
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : list) {
                JsonObject row = c.deepCopy();
                int replies = repliesOf(c).size();
                row.addProperty("replyCount", replies);
                JsonArray sub = new JsonArray();
                for (JsonObject r : repliesOf(c)) sub.add(r);
                row.add("replies", sub);
                JsonArray tags = new JsonArray();
                tags.add(replies > 0 ? replies + (replies == 1 ? " reply" : " replies") : "Reply");
                row.add("tags", tags);
                rows.add(row);
            }
            return Reply.ok(page(req, rows));
        });

        // POST /v3/moderation/comments/reply {businessId, businessType, content, replyCommentId} :
        // the signed-in member comments on a title (or replies to a comment); empty text is refused.
        routes.post("/v3/moderation/comments/reply", req -> {
            JsonObject user = state.requireUser(req);
            JsonObject body = req.json();
            String content = body.has("content") && !body.get("content").isJsonNull()
                    ? body.get("content").getAsString().trim() : "";
            if (content.isEmpty()) return Reply.fail(Reply.BAD_REQUEST, "comment is empty");
            JsonObject media = find(state, State.text(body, "businessId"), State.text(body, "businessType"));
            if (media == null) return Reply.fail(Reply.BAD_REQUEST, "unknown title");
            JsonObject comment = new JsonObject();
            comment.addProperty("id", state.nextId());
            comment.add("businessId", media.get("businessId"));
            comment.add("businessType", media.get("businessType"));
            comment.addProperty("content", content);
            comment.add("memberId", user.get("memberId"));
            comment.add("nickName", user.get("userName"));
            comment.add("avatar", user.get("avatar"));
            comment.add("identity", user.get("memberIdentity"));
            comment.add("businessTitle", media.get("businessName"));
            comment.addProperty("createTime", state.formatTime(System.currentTimeMillis()));
            comment.addProperty("likeCount", 0);
            comment.addProperty("replyCount", 0);
            comment.add("replyCommentId", body.has("replyCommentId") ? body.get("replyCommentId") : null);
            comments.add(comment);
            return Reply.ok(comment);
        });

        // GET /v3/moderation/comments/{commentId} : one comment, with the count of its replies.
        routes.get("/v3/moderation/comments/{commentId}", req -> {
            JsonObject comment = comment(req.pathParam("commentId"));
            if (comment == null) return Reply.fail(Reply.BAD_REQUEST, "unknown comment");
            JsonObject copy = comment.deepCopy();
            copy.addProperty("replyCount", repliesOf(comment).size());
            return Reply.ok(copy);
        });

        // GET /v3/moderation/comments/{rootCommentId}/replies?businessType=&businessId=&orderMethod=&pageNum=&pageSize= :
        // one page of a comment's replies, oldest first ({list, lastPage, total}).
        routes.get("/v3/moderation/comments/{rootCommentId}/replies", req -> {
            JsonObject root = comment(req.pathParam("rootCommentId"));
            if (root == null) return Reply.fail(Reply.BAD_REQUEST, "unknown comment");
            List<JsonObject> replies = repliesOf(root);
            int pageNum = Math.max(1, req.intParam("pageNum", 1));
            int pageSize = Math.max(1, req.intParam("pageSize", 20));
            JsonArray list = new JsonArray();
            int from = (pageNum - 1) * pageSize;
            for (int i = from; i < Math.min(replies.size(), from + pageSize); i++) list.add(replies.get(i));
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.addProperty("lastPage", from + pageSize >= replies.size());
            data.addProperty("total", replies.size());
            return Reply.ok(data);
        });

        // DELETE /v3/moderation/comments/{commentId}?businessType= : the signed-in member deletes
        // a comment of their own, with its replies.
        routes.delete("/v3/moderation/comments/{commentId}", req -> {
            JsonObject user = state.requireUser(req);
            JsonObject comment = comment(req.pathParam("commentId"));
            if (comment == null) return Reply.fail(Reply.BAD_REQUEST, "unknown comment");
            if (!comment.get("memberId").equals(user.get("memberId"))) return Reply.fail(Reply.BAD_REQUEST, "not your comment");
            comments.removeAll(repliesOf(comment));
            comments.remove(comment);
            return Reply.ok(true);
        });

        // POST /v2/comment/like {businessType, commentId} : the signed-in member likes a comment;
        // its likeCount counts each member once.
        routes.post("/v2/comment/like", req -> {
            JsonObject user = state.requireUser(req);
            JsonObject comment = comment(State.text(req.json(), "commentId"));
            if (comment == null) return Reply.fail(Reply.BAD_REQUEST, "unknown comment");
            if (likers.computeIfAbsent(comment.get("id").getAsString(), k -> ConcurrentHashMap.newKeySet())
                    .add(user.get("memberId").getAsLong())) {
                comment.addProperty("likeCount", comment.get("likeCount").getAsInt() + 1);
                likedAt.put(comment.get("id").getAsString() + "/" + user.get("memberId").getAsLong(), System.currentTimeMillis());
            }
            return Reply.ok(true);
        });

        // POST /v2/comment/cancelLike {businessType, commentId} : the signed-in member takes a like back.
        routes.post("/v2/comment/cancelLike", req -> {
            JsonObject user = state.requireUser(req);
            JsonObject comment = comment(State.text(req.json(), "commentId"));
            if (comment == null) return Reply.fail(Reply.BAD_REQUEST, "unknown comment");
            Set<Long> members = likers.get(comment.get("id").getAsString());
            if (members != null && members.remove(user.get("memberId").getAsLong())) {
                comment.addProperty("likeCount", comment.get("likeCount").getAsInt() - 1);
            }
            return Reply.ok(true);
        });

        // GET /audio/trial/{chapterId}.wav : a chapter's trial, silence as long as the seed's
        // trialTime (whole seconds, at least one); only chapters the seed gives a trial have one.
        routes.get("/audio/trial/{file}", req -> {
            String id = req.pathParam("file").replaceAll("\\.wav$", "");
            for (JsonElement m : state.seedList("media")) {
                for (JsonElement e : m.getAsJsonObject().getAsJsonArray("chapters")) {
                    JsonObject c = e.getAsJsonObject();
                    if (c.get("chapterId").getAsString().equals(id) && c.has("trialTime")) {
                        return Reply.file("audio/wav", silentWav((int) Math.max(1, c.get("trialTime").getAsLong() / 1000)));
                    }
                }
            }
            return Reply.fail(404, 404, "no such file: " + req.path());
        });

        // GET /v2/liked/list?pageNum=&pageSize= : the likes other members gave the signed-in
        // member's comments, newest first ({curPage, over, rows, total}); each row names the
        // liker (memberId, userName, avatar, memberIdentity), the comment (with the title it is on:
        // businessId, businessType) and the time of the like.
        routes.get("/v2/liked/list", req -> {
            JsonObject user = state.requireUser(req);
            long me = user.get("memberId").getAsLong();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject comment : comments) {
                if (comment.get("memberId").getAsLong() != me) continue;
                String id = comment.get("id").getAsString();
                for (long liker : likers.getOrDefault(id, Set.of())) {
                    if (liker == me) continue;
                    JsonObject member = state.user(liker);
                    JsonObject row = new JsonObject();
                    row.add("commentId", comment.get("id"));
                    row.add("content", comment.get("content"));
                    row.add("businessId", comment.get("businessId"));
                    row.add("businessType", comment.get("businessType"));
                    row.addProperty("memberId", liker);
                    row.add("memberIdentity", member.get("memberIdentity"));
                    row.add("userName", member.get("userName"));
                    row.add("avatar", member.get("avatar"));
                    row.addProperty("createTime", state.formatTime(likedAt.getOrDefault(id + "/" + liker, 0L)));
                    list.add(row);
                }
            }
            list.sort(Comparator.comparing((JsonObject r) -> r.get("createTime").getAsString()).reversed());
            likesSeen.put(me, System.currentTimeMillis());
            return Reply.ok(page(req, list));
        });

        // GET /v2/commented/list?pageNum=&pageSize= : the replies other members wrote to the
        // signed-in member's comments, newest first ({curPage, over, rows, total}); each row names
        // the replier (memberId, userName, avatar, memberIdentity), the reply (commentId,
        // replyContent, likeCount, hasLiked, createTime) and the member's comment it answers
        // (replyCommentId, content, replyMemberId, replyUserName, replyAvatar, replyMemberIdentity).
        routes.get("/v2/commented/list", req -> {
            JsonObject user = state.requireUser(req);
            long me = user.get("memberId").getAsLong();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject reply : comments) {
                JsonElement parentId = reply.get("replyCommentId");
                if (parentId == null || parentId.isJsonNull()) continue;
                JsonObject parent = comment(parentId.getAsString());
                if (parent == null || parent.get("memberId").getAsLong() != me) continue;
                long replierId = reply.get("memberId").getAsLong();
                if (replierId == me) continue;
                JsonObject replier = state.user(replierId);
                Set<Long> liked = likers.getOrDefault(reply.get("id").getAsString(), Set.of());
                JsonObject row = new JsonObject();
                row.add("commentId", reply.get("id"));
                row.add("businessId", reply.get("businessId"));
                row.add("businessType", reply.get("businessType"));
                row.addProperty("memberId", replierId);
                row.add("memberIdentity", replier.get("memberIdentity"));
                row.add("userName", replier.get("userName"));
                row.add("avatar", replier.get("avatar"));
                row.add("replyContent", reply.get("content"));
                row.add("createTime", reply.get("createTime"));
                row.addProperty("likeCount", liked.size());
                row.addProperty("hasLiked", liked.contains(me));
                row.add("replyCommentId", parent.get("id"));
                row.add("content", parent.get("content"));
                row.addProperty("replyMemberId", me);
                row.add("replyUserName", user.get("userName"));
                row.add("replyAvatar", user.get("avatar"));
                row.add("replyMemberIdentity", user.get("memberIdentity"));
                list.add(row);
            }
            list.sort(Comparator.comparing((JsonObject r) -> r.get("createTime").getAsString()).reversed());
            markRepliesSeen(me);
            return Reply.ok(page(req, list));
        });
    }

    /** memberId -> when the member last opened the likes given to their comments (epoch ms). */
    private final Map<Long, Long> likesSeen = new ConcurrentHashMap<>();
    /** memberId -> the newest reply to their comments that the member has seen (comment id). */
    private final Map<Long, Long> repliesSeen = new ConcurrentHashMap<>();

    /** The replies other members wrote to [memberId]'s comments since the member last opened them. */
    public int unreadReplies(long memberId) {
        int n = 0;
        for (JsonObject reply : repliesTo(memberId)) {
            if (reply.get("id").getAsLong() > repliesSeen.getOrDefault(memberId, 0L)) n++;
        }
        return n;
    }

    /** The likes other members gave [memberId]'s comments since the member last opened them. */
    public int unreadLikes(long memberId) {
        int n = 0;
        for (JsonObject comment : comments) {
            if (comment.get("memberId").getAsLong() != memberId) continue;
            String id = comment.get("id").getAsString();
            for (long liker : likers.getOrDefault(id, Set.of())) {
                if (liker != memberId && likedAt.getOrDefault(id + "/" + liker, 0L) > likesSeen.getOrDefault(memberId, 0L)) n++;
            }
        }
        return n;
    }

    /** The member has seen every reply and like given so far (the message centre's "read all"). */
    public void markAllSeen(long memberId) {
        likesSeen.put(memberId, System.currentTimeMillis());
        markRepliesSeen(memberId);
    }

    private void markRepliesSeen(long memberId) {
        for (JsonObject reply : repliesTo(memberId)) repliesSeen.merge(memberId, reply.get("id").getAsLong(), Math::max);
    }

    /** The replies of other members to [memberId]'s comments. */
    private List<JsonObject> repliesTo(long memberId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject reply : comments) {
            JsonElement parentId = reply.get("replyCommentId");
            if (parentId == null || parentId.isJsonNull() || reply.get("memberId").getAsLong() == memberId) continue;
            JsonObject parent = comment(parentId.getAsString());
            if (parent != null && parent.get("memberId").getAsLong() == memberId) list.add(reply);
        }
        return list;
    }

    private JsonObject comment(String id) {
        for (JsonObject c : comments) {
            if (c.get("id").getAsString().equals(id)) return c;
        }
        return null;
    }

    private List<JsonObject> repliesOf(JsonObject root) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : comments) {
            JsonElement parent = c.get("replyCommentId");
            if (parent != null && !parent.isJsonNull() && parent.getAsString().equals(root.get("id").getAsString())) list.add(c);
        }
        return list;
    }

    /** Whether [c] answers another comment (its replyCommentId is set and not 0). */
    private static boolean isReply(JsonObject c) {
        JsonElement parent = c.get("replyCommentId");
        return parent != null && !parent.isJsonNull() && parent.getAsLong() != 0;
    }

    private List<JsonObject> commentsOf(JsonObject media) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : comments) {
            if (c.get("businessId").equals(media.get("businessId")) && c.get("businessType").equals(media.get("businessType"))) {
                list.add(c);
            }
        }
        return list;
    }

    private JsonObject chapterRow(JsonObject media, JsonObject chapter, JsonObject user) {
        JsonObject row = new JsonObject();
        row.add("businessId", media.get("businessId"));
        row.add("businessType", media.get("businessType"));
        row.add("businessName", media.get("businessName"));
        row.add("name", media.get("businessName"));
        row.add("chapterId", chapter.get("chapterId"));
        row.add("chapterName", chapter.get("chapterName"));
        row.add("chapterNum", chapter.get("chapterNum"));
        row.addProperty("chapterType", 0);
        row.addProperty("mainChapter", true);
        row.add("coverImgUrl", media.get("coverImgUrl"));
        row.addProperty("duration", chapter.has("duration") ? chapter.get("duration").getAsLong() : 0);
        boolean allowed = allowed(chapter, user);
        row.addProperty("isAllowRead", allowed);
        row.add("isRelease", chapter.get("isRelease"));
        row.add("permission", chapter.get("permission"));
        row.add("price", chapter.get("price"));
        // A locked chapter that the seed gives a trial (trialTime, ms) can be tried, as its resource says.
        boolean trial = !allowed && chapter.has("trialTime") && chapter.get("trialTime").getAsLong() > 0;
        row.addProperty("trialStatus", trial);
        row.addProperty("trialTime", trial ? chapter.get("trialTime").getAsLong() : 0);
        row.addProperty("accessState", allowed ? "FULL" : "LOCKED");
        row.addProperty("contentPageTotal", chapter.has("images") ? chapter.getAsJsonArray("images").size() : 1);
        return row;
    }

    private boolean memberCovered(JsonObject chapter, JsonObject user) {
        int permission = chapter.get("permission").getAsInt();
        int identity = user == null ? 0 : user.get("memberIdentity").getAsInt();
        return (permission == 1 && identity >= 2) || (permission == 2 && identity == 3);
    }

    boolean allowed(JsonObject chapter, JsonObject user) {
        int permission = chapter.get("permission").getAsInt();
        double price = chapter.get("price").getAsDouble();
        if (permission == 0 && price == 0) return true;
        if (memberCovered(chapter, user)) return true;
        return user != null && unlocked.getOrDefault(user.get("memberId").getAsLong(), Set.of())
                .contains(chapter.get("chapterId").getAsLong());
    }

    private static byte[] silentWav(int seconds) {
        int data = seconds * 16000;
        ByteBuffer wav = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + data).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        wav.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16);
        wav.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(data);
        return wav.array();
    }

    /**
     * A chapter's price in coins. The seed's "price" is in the app's unit for a chapter's price,
     * which the player compares with the coin balance as price * 100 coins (0.1 is 10 coins).
     */
    static BigDecimal coins(JsonObject chapter) {
        return chapter.get("price").getAsBigDecimal().movePointRight(2).stripTrailingZeros();
    }

    /** The signed-in user, or null for a guest (detail pages don't need a login). */
    static JsonObject user(State state, Req req) {
        State.Session session = state.session(req.token());
        return session == null ? null : state.user(session.memberId());
    }

    private static JsonObject media(State state, Req req) {
        JsonObject media = find(state, req.param("businessId"), req.param("businessType"));
        if (media == null) {
            throw new Reply.Failure(Reply.fail(Reply.BAD_REQUEST,
                    "unknown title: " + req.param("businessType") + "/" + req.param("businessId")));
        }
        return media;
    }

    /** A title by id; the type must match when it is given. */
    private static JsonObject find(State state, String id, String type) {
        if (id == null) return null;
        for (JsonElement e : state.seedList("media")) {
            JsonObject media = e.getAsJsonObject();
            if (media.get("businessId").getAsString().equals(id)
                    && (type == null || type.isEmpty() || media.get("businessType").getAsString().equals(type))) {
                return media;
            }
        }
        return null;
    }

    /** The title one of whose chapters is [chapterId], or null. */
    private static JsonObject titleOfChapter(State state, String chapterId) {
        for (JsonElement e : state.seedList("media")) {
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("chapters")) {
                if (c.getAsJsonObject().get("chapterId").getAsString().equals(chapterId)) return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject chapter(JsonObject media, String chapterId) {
        for (JsonElement e : media.getAsJsonArray("chapters")) {
            JsonObject chapter = e.getAsJsonObject();
            if (chapter.get("chapterId").getAsString().equals(chapterId)) return chapter;
        }
        throw new Reply.Failure(Reply.fail(Reply.BAD_REQUEST, "unknown chapter: " + chapterId));
    }

    /** commentId -> the members who like it (/v2/comment/like). */
    private final Map<String, Set<Long>> likers = new ConcurrentHashMap<>();
    /** The member's history record of [media] as a lastPlayedChapterVo, or null when there is none. */
    private static JsonObject lastPlayed(State state, JsonObject user, JsonObject media) {
        if (user == null) return null;
        List<JsonObject> records = state.history.get(user.get("memberId").getAsLong());
        if (records == null) return null;
        JsonObject record = null;
        synchronized (records) {
            for (JsonObject h : records) {
                if (h.get("businessId").getAsLong() == media.get("businessId").getAsLong()) record = h;
            }
        }
        if (record == null || !record.has("chapterId")) return null;
        for (JsonElement e : media.getAsJsonArray("chapters")) {
            JsonObject chapter = e.getAsJsonObject();
            if (!chapter.get("chapterId").getAsString().equals(record.get("chapterId").getAsString())) continue;
            JsonObject vo = new JsonObject();
            vo.addProperty("played", true);
            vo.add("lastPlayedChapterId", chapter.get("chapterId"));
            vo.add("lastPlayedChapterNum", chapter.get("chapterNum"));
            vo.add("lastPlayedChapterName", chapter.get("chapterName"));
            vo.add("lastPlayedChapterUpdateTime", record.get("updateTime"));
            vo.addProperty("progress", record.has("progress") ? record.get("progress").getAsDouble() : 0);
            return vo;
        }
        return null;
    }

    /** "commentId/memberId" -> when that member liked that comment (epoch ms, /v2/comment/like). */
    private final Map<String, Long> likedAt = new ConcurrentHashMap<>();

    /** The page of {@code list} that pageNum and pageSize (default 20) ask for: {curPage, over, rows, total}. */
    private static JsonObject page(Req req, List<JsonObject> list) {
        int pageNum = Math.max(1, req.intParam("pageNum", 1));
        int pageSize = Math.max(1, req.intParam("pageSize", 20));
        JsonArray rows = new JsonArray();
        int from = (pageNum - 1) * pageSize;
        for (int i = from; i < Math.min(list.size(), from + pageSize); i++) rows.add(list.get(i));
        JsonObject data = new JsonObject();
        data.addProperty("curPage", pageNum);
        data.addProperty("over", from + pageSize >= list.size());
        data.add("rows", rows);
        data.addProperty("total", list.size());
        return data;
    }
}
