/*
 * Declares the backend calls for the home feed, detail pages, search guesses, SMS and password
 * login, member coupons and orders, listen and browse history, comments, likes, notices and
 * messages as Retrofit suspend functions. Every call returns an ApiResponse wrapping a typed
 * payload, so callers unwrap one envelope shape throughout. Most reads take a string map that
 * Retrofit expands into query parameters, which leaves key names and paging to the caller. Writes
 * send a serialized body, form fields, path or query values only, or a single multipart part,
 * depending on the annotation. The interface keeps no state, so calls can be made in any order.
 */
package app.network.auth

import retrofit2.http.Body as a_2
import retrofit2.http.GET as f_2
import retrofit2.http.Multipart as l_2
import retrofit2.http.POST as o_2
import retrofit2.http.Part as q_2
import retrofit2.http.Path as s_2
import retrofit2.http.Query as t_2
import retrofit2.http.QueryMap as u_2
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import app.coupon.AvailableCouponList
import app.coupon.CouponList
import app.coupon.CouponPrice
import app.coupon.GoodsBuyConfig
import app.coupon.PlaceOrderBody
import app.coupon.VipGoods
import app.condition.DataByConditionBean
import app.media2.GuessYouKeBean
import app.model2.BatchRemoveBody
import app.model2.MessageCountBean
import app.model2.TableCommentLikeBean
import app.model2.TableCommentedListBean
import app.model2.TableDataInfoMessageBean
import app.network2.ApiResponse
import app.notice.model.SysNoticeBean
import app.notice.model.TableDataInfoSysNoticePublicBean
import app.notice2.NoticeUploadBean
import app.order2.ListenOrderHistory
import app.order2.PayOrderDetailBean
import barrage.DetailCountBean
import upload.MediaItem
import com.fenlator.mvc.home.bean.BannerDataBean
import com.fenlator.mvc.home.bean.BrowseHistoryReportBody
import com.fenlator.mvc.home.bean.HomeDataInfoBean
import com.fenlator.mvc.home.bean.HomeInfoBean
import com.fenlator.mvc.home.bean.HomeListBean
import com.fenlator.mvc.home.bean.HomeMemberInfoBean
import com.fenlator.mvc.home.bean.HomeRankingBean
import com.fenlator.mvc.home.bean.ListenHistoryReportBody
import com.fenlator.mvc.home.bean.TableRecommendCateDataBean
import model.PagedResult
import model.CommentLikeRequest
import login.LoginBean
import message.TableDataInfoStationMsgBean
import member.CoinBalance
import search.SuggestionItem

import java.util.ArrayList
import java.util.HashMap

import okhttp3.MultipartBody

interface HomeApi {
    /**
     * Posts the upload bean as the request body, and the Boolean payload is the server's answer.
     */
    @o_2("/v2/notice/upload")
    suspend fun noticeUpload(@a_2 noticeUploadBean: NoticeUploadBean): ApiResponse<Boolean>

    /**
     * No body is sent, and the notice id only fills the path, so a download is reported by id
     * alone.
     */
    @o_2("/v2/notice/download/callback/{id}")
    suspend fun noticeDownload(@s_2("id") noticeId: Long): ApiResponse<Boolean>

    /** 主页 */
    @f_2("/v2/home/bannerList")
    suspend fun queryBannerList(@t_2("type") type: Int): ApiResponse<ArrayList<BannerDataBean>>

    /**
     * Each map entry becomes one query parameter, and because the parameter type is HashMap, a
     * plain Map won't compile here.
     */
    @f_2("/v2/home/homeData")
    suspend fun queryHomeData(@u_2 hashMap: HashMap<String, String>): ApiResponse<HomeDataInfoBean>

    /**
     * Shares HomeListBean with the hot list, condition and listen-history calls, so one list
     * handler can serve all of them.
     */
    @f_2("/v2/home/getDataByColumnId")
    suspend fun queryDataByColumnId(@u_2 hashMap: HashMap<String, String>): ApiResponse<HomeListBean>

    @f_2("/v2/search/hot/drama/category")
    suspend fun querySearchHotDramaCategory(): ApiResponse<ArrayList<SuggestionItem>>

    @f_2("/v2/home/recommendCateData")
    suspend fun queryRecommendCateData(@u_2 args: Map<String, String>): ApiResponse<TableRecommendCateDataBean>

    @f_2("/v2/hot/list")
    suspend fun queryHotList(@u_2 hashMap: HashMap<String, String>): ApiResponse<HomeListBean>

    /**
     * A POST that sends query parameters from the map and a serialized condition body in the same
     * request.
     */
    @o_2("/v2/home/getDataByCondition")
    suspend fun queryDataByCondition(
        @u_2 hashMap: Map<String, String>, @a_2 dataByConditionBean: DataByConditionBean,
    ): ApiResponse<HomeListBean>

    @f_2("/v2/home/rankData")
    suspend fun queryHomeRankingData(@u_2 hashMap: HashMap<String, String>): ApiResponse<HomeRankingBean>

    /**
     * detail
     */
    @f_2("/v2/detail/info")
    suspend fun queryDetail(@u_2 hashMap: HashMap<String, String>): ApiResponse<HomeInfoBean>

    @f_2("/v2/detail/guess")
    suspend fun queryGuessYouLike(@u_2 hashMap: Map<String, String>): ApiResponse<GuessYouKeBean>

    @f_2("/v2/search/guess/v2")
    suspend fun searchGuessYouLike(@u_2 hashMap: HashMap<String, String>): ApiResponse<GuessYouKeBean>

    /**
     * Listen reports and browse reports go to sibling paths with different body types.
     */
    @o_2("/v2/i/listen/history/report")
    suspend fun saveHistoryDuration(@a_2 listenHistoryReportBody: ListenHistoryReportBody): ApiResponse<Boolean>

    @o_2("/v2/i/listen/history/browse/report")
    suspend fun saveBrowseHistory(@a_2 browseHistoryReportBody: BrowseHistoryReportBody): ApiResponse<Boolean>

    /**
     * login
     */
    @f_2("/v2/login/sendSmsCode")
    suspend fun sendSmsCode(@u_2 hashMap: HashMap<String, String>): ApiResponse<Boolean>

    /**
     * The field map needs form encoding, so its entries go in the request body as form fields, not
     * in the URL.
     */
    @FormUrlEncoded
    @o_2("/v2/member/resetPassword")
    suspend fun resetPassword(@FieldMap hashMap: HashMap<String, String>): ApiResponse<LoginBean>

    @FormUrlEncoded
    @o_2("/v2/member/editPassword")
    suspend fun editPassword(@FieldMap hashMap: HashMap<String, String>): ApiResponse<LoginBean>

    /**
     * 我的
     */
    @f_2("/v2/home/memberInfo")
    suspend fun queryHomeMemberInfo(): ApiResponse<HomeMemberInfoBean>

    @f_2("/v2/member/coupon/list")
    suspend fun queryCouponList(@u_2 map: Map<String, String>): ApiResponse<CouponList>

    /**
     * The member info path is read as CoinBalance, not the member bean that the home call uses.
     */
    @f_2("/v2/member/info")
    suspend fun queryMemberInfo(): ApiResponse<CoinBalance>

    /**
     * Retrofit substitutes the goods class string into the path and percent-encodes it.
     */
    @f_2("/v2/goods/list/vip/{goodsClass}")
    suspend fun queryVipGoods(@s_2("goodsClass") goodsClass: String): ApiResponse<ArrayList<VipGoods>>

    /**
     * A plain GET where only the query parameters drive the price computation, which returns
     * CouponPrice.
     */
    @f_2("/v2/goods/computePrice")
    suspend fun queryAlipayOrderFee(@u_2 hashMap: Map<String, String>): ApiResponse<CouponPrice>

    @o_2("/v2/pay/order/media/place")
    suspend fun mediaOrderPlace(@a_2 placeOrderBody: PlaceOrderBody): ApiResponse<Boolean>

    @f_2("/v2/goods/coupon/availableList")
    suspend fun getAvailableCouponList(@u_2 hashMap: Map<String, String>): ApiResponse<AvailableCouponList>

    @f_2("/v2/config/json")
    suspend fun queryConfigJson(@t_2("configKey") configKey: String): ApiResponse<GoodsBuyConfig>

    /**
     * Returns a list of HomeInfoBean, the same type that queryDetail returns as a single item.
     */
    @f_2("/v2/home/changeBatch")
    suspend fun queryHomeChangeBatch(@u_2 hashMap: HashMap<String, String>): ApiResponse<ArrayList<HomeInfoBean>>

    @f_2("/v2/detail/getCount")
    suspend fun queryUpsOrForwardCount(@u_2 hashMap: HashMap<String, String>): ApiResponse<DetailCountBean>

    /**
     * 个人中心
     */
    @o_2("/v2/member/logoff")
    suspend fun logOff(@t_2("reason") reason: String): ApiResponse<Boolean>

    /**
     * Retrofit converts the two Int paging values to strings, so page 2 of 20 makes the query end
     * with pageNum=2&pageSize=20.
     */
    @f_2("/v2/i/listen/history/{businessType}")
    suspend fun queryMyListenData(@s_2("businessType") businessType: String, @t_2("pageNum") pageNum: Int, @t_2("pageSize") pageSize: Int): ApiResponse<HomeListBean>

    /**
     * Fetches the order detail by POST, with the order id in the path and no body.
     */
    @o_2("/v2/pay/order/detail/{orderId}")
    suspend fun queryGoodsOrderInfo(@s_2("orderId") orderId: Long): ApiResponse<PayOrderDetailBean>

    @f_2("/v2/i/listen/order/history")
    suspend fun queryBoughtHistory(@u_2 hashMap: Map<String, String>): ApiResponse<ListenOrderHistory>

    /**
     * Removes one history entry by the id in the path, while the batch calls below take a body
     * instead.
     */
    @o_2("/v2/i/listen/history/remove/{historyId}")
    suspend fun deleteMyListen(@s_2("historyId") historyId: String): ApiResponse<Boolean>

    @o_2("/v2/i/listen/history/batchRemove")
    suspend fun deleteAllHistory(@a_2 batchRemoveBody: BatchRemoveBody): ApiResponse<Boolean>

    /**
     * Uses the same BatchRemoveBody as listen history and differs only by path.
     */
    @o_2("/v2/i/listen/history/browse/batchRemove")
    suspend fun batchRemoveBrowseHistory(@a_2 batchRemoveBody: BatchRemoveBody): ApiResponse<Boolean>

    /** 评论与点赞 */
    @f_2("/v2/stationMsg/list/{identityId}")
    suspend fun getStationMessageList(@s_2("identityId") identityId: Long, @u_2 args: Map<String, String>): ApiResponse<TableDataInfoStationMsgBean>

    /**
     * The part parameter needs the multipart annotation, and the part carries its own form name
     * and content, so the annotation gives none.
     */
    @o_2("/v2/upload/file")
    @l_2
    suspend fun uploadFiles(@q_2 parts: MultipartBody.Part): ApiResponse<MediaItem>

    /**
     * Avatar and profile edits are POSTs with no body, and their values travel as URL query
     * parameters.
     */
    @o_2("/v2/member/editAvatar")
    suspend fun editAvatar(@u_2 args: Map<String, String>): ApiResponse<Boolean>

    @o_2("/v2/member/editInfo")
    suspend fun editMemberInfo(@u_2 args: Map<String, String>): ApiResponse<Boolean>

    /**
     * Like and cancel-like take the same CommentLikeRequest type and differ only by path.
     */
    @o_2("/v2/comment/like")
    suspend fun commentLike(@a_2 likeComment: CommentLikeRequest): ApiResponse<Boolean>

    @o_2("/v2/comment/cancelLike")
    suspend fun commentCancelLike(@a_2 likeComment: CommentLikeRequest): ApiResponse<Boolean>

    @f_2("/v2/liked/list")
    suspend fun myLikeList(@u_2 queryMap: Map<String, String>): ApiResponse<TableCommentLikeBean>

    @f_2("/v2/commented/list")
    suspend fun myCommentedList(@u_2 queryMap: Map<String, String>): ApiResponse<TableCommentedListBean>

    /**
     * The payload type is nullable, so callers must handle a response that has no PagedResult.
     */
    @f_2("/v2/comment/list")
    suspend fun commentList(@u_2 queryMap: HashMap<String, String>): ApiResponse<PagedResult?>

    /**
     * Despite its name, this call reads the notice list path.
     */
    @f_2("/v2/notice/list")
    suspend fun queryNoMoreRemindList(@u_2 queryMap: Map<String, String>): ApiResponse<TableDataInfoSysNoticePublicBean>

    /**
     * A null notice id makes Retrofit throw IllegalArgumentException before any request, because
     * path values must not be null.
     */
    @f_2("/v2/notice/{noticeId}")
    suspend fun queryNoticeDetail(@s_2("noticeId") noticeId: String?): ApiResponse<SysNoticeBean>

    /**
     * Marks a notice as read with a GET, unlike the message read calls, which use POST.
     */
    @f_2("/v2/notice/read/{noticeId}")
    suspend fun readNotice(@s_2("noticeId") noticeId: Long): ApiResponse<Boolean>

    /**
     * The type and the object id are both path segments, so one call targets one message object.
     */
    @o_2("/v2/message/read/type/{msgType}/object/{objectId}")
    suspend fun readMessage(@s_2("msgType") msgType: Int, @s_2("objectId") objectId: Long): ApiResponse<Int>

    @f_2("/v2/message/unread")
    suspend fun queryMessageUnread(): ApiResponse<MessageCountBean>

    @f_2("/v2/message/list")
    suspend fun queryMessageList(@u_2 queryMap: Map<String, String>): ApiResponse<TableDataInfoMessageBean>

    /**
     * Marks all messages as read in one POST with no parameters, and like readMessage it returns
     * an Int payload.
     */
    @o_2("/v2/message/list/readAll")
    suspend fun messageListReadAll(): ApiResponse<Int>
}
