/*
 * Resolves a layout's root view to its data-binding class for 140 com.fenlator layouts. A resource
 * id from com.fenlator.R.layout is first turned into a dense id from 1 to 140 through
 * INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then picks a block of 50 from that dense id and
 * compares the view's tag with the one exact string expected for that layout. On a match it
 * constructs the matching BindingImpl; on a mismatch it throws. InnerLayoutIdLookup works the
 * other way, from tag string to resource id, for getLayoutId. collectDependencies names two
 * library mappers, and the BR-name table holds no entries.
 */
package com.fenlator;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fenlator.databinding.ActivityAccountDeletionBindingImpl;
import com.fenlator.databinding.ActivityBrowserBindingImpl;
import com.fenlator.databinding.ActivityBrowserV2BindingImpl;
import com.fenlator.databinding.ActivityBuyVipBindingImpl;
import com.fenlator.databinding.ActivityCommentDialogBindingImpl;
import com.fenlator.databinding.ActivityCommentInfoBindingImpl;
import com.fenlator.databinding.ActivityCommonIssueBindingImpl;
import com.fenlator.databinding.ActivityCommonIssueInfoBindingImpl;
import com.fenlator.databinding.ActivityCouponListBindingImpl;
import com.fenlator.databinding.ActivityCropImageBindingImpl;
import com.fenlator.databinding.ActivityDeletionConfirmBindingImpl;
import com.fenlator.databinding.ActivityDeletionCustomizeBindingImpl;
import com.fenlator.databinding.ActivityDeletionDramaBindingImpl;
import com.fenlator.databinding.ActivityDeletionReasonBindingImpl;
import com.fenlator.databinding.ActivityDramaMoreBindingImpl;
import com.fenlator.databinding.ActivityFavoritesBindingImpl;
import com.fenlator.databinding.ActivityMemberInfoBindingImpl;
import com.fenlator.databinding.ActivityMoreRankingBindingImpl;
import com.fenlator.databinding.ActivityServiceBindingImpl;
import com.fenlator.databinding.ActivitySystemSetBindingImpl;
import com.fenlator.databinding.ActivityUserInviteV3LayoutBindingImpl;
import com.fenlator.databinding.ActivityUserResetV2BindingImpl;
import com.fenlator.databinding.ActivityWaquV2AccountBindingBindingImpl;
import com.fenlator.databinding.ActivityWaquV2ActiveBindingImpl;
import com.fenlator.databinding.ActivityWaquV2AnswerBindingImpl;
import com.fenlator.databinding.ActivityWaquV2AnswerInfoBindingImpl;
import com.fenlator.databinding.ActivityWaquV2BuyCoinBindingImpl;
import com.fenlator.databinding.ActivityWaquV2ComicInfoBindingImpl;
import com.fenlator.databinding.ActivityWaquV2DramaInfoBindingImpl;
import com.fenlator.databinding.ActivityWaquV2InnerMessageBindingImpl;
import com.fenlator.databinding.ActivityWaquV2LoginVerifyBindingImpl;
import com.fenlator.databinding.ActivityWaquV2NewsBindingImpl;
import com.fenlator.databinding.ActivityWaquV2NoticeBindingImpl;
import com.fenlator.databinding.ActivityWaquV2NovelInfoBindingImpl;
import com.fenlator.databinding.ActivityWaquV2ThumbedUpBindingImpl;
import com.fenlator.databinding.AdapterClassifyItemBindingImpl;
import com.fenlator.databinding.AdapterCommentInfoBindingImpl;
import com.fenlator.databinding.AdapterCommentListBindingImpl;
import com.fenlator.databinding.AdapterCommentListItemBindingImpl;
import com.fenlator.databinding.AdapterCouponBindingImpl;
import com.fenlator.databinding.AdapterDeletionReasonBindingImpl;
import com.fenlator.databinding.AdapterFavoritesBindingImpl;
import com.fenlator.databinding.AdapterFeedsImageBindingImpl;
import com.fenlator.databinding.AdapterGoodsPayChannelBindingImpl;
import com.fenlator.databinding.AdapterGuessYouLikeBindingImpl;
import com.fenlator.databinding.AdapterHomeBannerBindingImpl;
import com.fenlator.databinding.AdapterHomeGridsThemeBindingImpl;
import com.fenlator.databinding.AdapterHomeListBindingImpl;
import com.fenlator.databinding.AdapterHomeOftenListBindingImpl;
import com.fenlator.databinding.AdapterHomeScrollThemeBindingImpl;
import com.fenlator.databinding.AdapterHomeUnitBindingImpl;
import com.fenlator.databinding.AdapterIssueInfoBindingImpl;
import com.fenlator.databinding.AdapterListenFolderBindingImpl;
import com.fenlator.databinding.AdapterListenOrderBindingImpl;
import com.fenlator.databinding.AdapterListenRecordBindingImpl;
import com.fenlator.databinding.AdapterMemberGoodsBindingImpl;
import com.fenlator.databinding.AdapterMemberMenuListBindingImpl;
import com.fenlator.databinding.AdapterMoreColumnCardBindingImpl;
import com.fenlator.databinding.AdapterMoreRankingBindingImpl;
import com.fenlator.databinding.AdapterSeekingListBindingImpl;
import com.fenlator.databinding.AdapterServiceChatBindingImpl;
import com.fenlator.databinding.AdapterServiceChatMediaBindingImpl;
import com.fenlator.databinding.AdapterServiceIssueBindingImpl;
import com.fenlator.databinding.AdapterTagStringBindingImpl;
import com.fenlator.databinding.AdapterWaquV2CommentFunctionBindingImpl;
import com.fenlator.databinding.AdapterWaquV2CommentFunctionReplyBindingImpl;
import com.fenlator.databinding.AdapterWaquV2DramaCommentBindingImpl;
import com.fenlator.databinding.AdapterWaquV2MemberCoinBindingImpl;
import com.fenlator.databinding.AdapterWaquV2MemberExclusiveBindingImpl;
import com.fenlator.databinding.AdapterWaquV2MoreDramaBindingImpl;
import com.fenlator.databinding.EmptyNone03V2BindingImpl;
import com.fenlator.databinding.EmptyNone04V2BindingImpl;
import com.fenlator.databinding.EmptyWaquV2ActiveBindingImpl;
import com.fenlator.databinding.EmptyWaquV2CommentFunctionBindingImpl;
import com.fenlator.databinding.EmptyWaquV2MessageListBindingImpl;
import com.fenlator.databinding.EmptyWaquV2ThumbedUpBindingImpl;
import com.fenlator.databinding.FragmentBenefitBindingImpl;
import com.fenlator.databinding.FragmentHistoryBindingImpl;
import com.fenlator.databinding.FragmentHomeItemV2BindingImpl;
import com.fenlator.databinding.FragmentListenV2BindingImpl;
import com.fenlator.databinding.FragmentNoticeDetailBindingImpl;
import com.fenlator.databinding.FragmentWaquV2CategoryBindingImpl;
import com.fenlator.databinding.FragmentWaquV2LoginBindingImpl;
import com.fenlator.databinding.FragmentWaquV2MineBindingImpl;
import com.fenlator.databinding.ItemDramaEpisodeGridBindingImpl;
import com.fenlator.databinding.ItemPlaylistSongBindingImpl;
import com.fenlator.databinding.ItemWaquV2ActiveBindingImpl;
import com.fenlator.databinding.ItemWaquV2AnswerBindingImpl;
import com.fenlator.databinding.ItemWaquV2CategoryMediaBindingImpl;
import com.fenlator.databinding.ItemWaquV2CategoryOptionBindingImpl;
import com.fenlator.databinding.ItemWaquV2InnerMessageBindingImpl;
import com.fenlator.databinding.ItemWaquV2MemberMenuBindingImpl;
import com.fenlator.databinding.ItemWaquV2NewsBindingImpl;
import com.fenlator.databinding.ItemWaquV2ThumbedUpBindingImpl;
import com.fenlator.databinding.PopupBarrageComposerBindingImpl;
import com.fenlator.databinding.PopupButtonTipsBindingImpl;
import com.fenlator.databinding.PopupBuyTipsBindingImpl;
import com.fenlator.databinding.PopupCollectTipsBindingImpl;
import com.fenlator.databinding.PopupComicCommentBindingImpl;
import com.fenlator.databinding.PopupCommentMoreBindingImpl;
import com.fenlator.databinding.PopupCouponListBindingImpl;
import com.fenlator.databinding.PopupEnlargeImageBindingImpl;
import com.fenlator.databinding.PopupFavoritesBindingImpl;
import com.fenlator.databinding.PopupFavoritesCreateBindingImpl;
import com.fenlator.databinding.PopupGoldCoinBuyBindingImpl;
import com.fenlator.databinding.PopupGroupImageBindingImpl;
import com.fenlator.databinding.PopupHomeSeekingBindingImpl;
import com.fenlator.databinding.PopupIconTipsBindingImpl;
import com.fenlator.databinding.PopupIssuedCouponBindingImpl;
import com.fenlator.databinding.PopupMaxImageBindingImpl;
import com.fenlator.databinding.PopupMemberBuyBindingImpl;
import com.fenlator.databinding.PopupNoticeBindingImpl;
import com.fenlator.databinding.PopupRetireTipsBindingImpl;
import com.fenlator.databinding.PopupServiceFeedbackBindingImpl;
import com.fenlator.databinding.PopupSimpleBackgroundBindingImpl;
import com.fenlator.databinding.PopupSimpleInputBindingImpl;
import com.fenlator.databinding.PopupSimpleSelectBindingImpl;
import com.fenlator.databinding.PopupSimpleTipsBindingImpl;
import com.fenlator.databinding.PopupSimpleTopTipsBindingImpl;
import com.fenlator.databinding.PopupWaquV2CommentFunctionBindingImpl;
import com.fenlator.databinding.PopupWaquV2SendInputBindingImpl;
import com.fenlator.databinding.PopupWaquV2SlideCaptchaBindingImpl;
import com.fenlator.databinding.PreOrderPopupBindingImpl;
import com.fenlator.databinding.UnitBannerMinBindingImpl;
import com.fenlator.databinding.UnitCommentContentBindingImpl;
import com.fenlator.databinding.UnitDateTimerBindingImpl;
import com.fenlator.databinding.UnitGuessYouLikeBindingImpl;
import com.fenlator.databinding.UnitHomeOftenItemBindingImpl;
import com.fenlator.databinding.UnitHomeOftenPageBindingImpl;
import com.fenlator.databinding.UnitHomeRankingBindingImpl;
import com.fenlator.databinding.UnitHomeRankingItemBindingImpl;
import com.fenlator.databinding.UnitHomeRankingPageBindingImpl;
import com.fenlator.databinding.UnitHomeRankingViewBindingImpl;
import com.fenlator.databinding.UnitHomeThemeBindingImpl;
import com.fenlator.databinding.UnitMemberBrandBindingImpl;
import com.fenlator.databinding.UnitOftenListenBindingImpl;
import com.fenlator.databinding.UnitPayChannelBindingImpl;
import com.fenlator.databinding.UnitWaquV2CategoryFiltersBindingImpl;
import com.fenlator.databinding.ViewMenuBarBindingImpl;
import com.fenlator.databinding.ViewShrinkTextBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adding a layout means keeping four places in step: a LAYOUT_ constant, its
 * INTERNAL_LAYOUT_ID_LOOKUP put, a switch case in the block of 50 its value falls into, and an
 * InnerLayoutIdLookup entry. Leaving out the put or the case makes getDataBinder return null for
 * that layout. Leaving out the InnerLayoutIdLookup entry makes getLayoutId return 0 for its tag.
 */
public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {

  /**
   * Dense ids start at 1 because SparseIntArray.get returns 0 for a resource id it does not hold,
   * so 0 must stay free to mean a layout this mapper does not know. Id 1 lands in block (1 - 1) /
   * 50 = 0, which getDataBinder hands to getBindingGroupOne.
   */
  private static final int LAYOUT_ACTIVITYACCOUNTDELETION = 1;

  /**
   * Values follow the alphabetical order of the layout names. Renumbering after an insertion can
   * move a layout across a block boundary of 50, and its case must then move to the switch that
   * serves the new block.
   */
  private static final int LAYOUT_ACTIVITYBROWSER = 2;

  /**
   * activity_browser_v2 gets id 3, separate from activity_browser's 2. The two are told apart only
   * by their full tags, layout/activity_browser_v2_0 and layout/activity_browser_0, since equals
   * compares the whole string.
   */
  private static final int LAYOUT_ACTIVITYBROWSERV2 = 3;

  /**
   * Id 4 gives (4 - 1) / 50 = 0, so getBindingGroupOne handles it. It accepts only the tag
   * layout/activity_buy_vip_0 and throws IllegalArgumentException for any other.
   */
  private static final int LAYOUT_ACTIVITYBUYVIP = 4;

  /**
   * Id 5 sits in block 0 and needs layout/activity_comment_dialog_0. Any other tag throws rather
   * than falling through to a neighbouring case, even one from another layout in the same block.
   */
  private static final int LAYOUT_ACTIVITYCOMMENTDIALOG = 5;

  private static final int LAYOUT_ACTIVITYCOMMENTINFO = 6;

  private static final int LAYOUT_ACTIVITYCOMMONISSUE = 7;

  /**
   * activity_common_issue_info, id 8, follows activity_common_issue, id 7, because a name sorts
   * after its own prefix. The longer tag does not satisfy the shorter one's equals test, or the
   * reverse.
   */
  private static final int LAYOUT_ACTIVITYCOMMONISSUEINFO = 8;

  private static final int LAYOUT_ACTIVITYCOUPONLIST = 9;

  /**
   * Id 10 is reached from com.fenlator.R.layout.activity_crop_image through the lookup table.
   * getBindingGroupOne then builds ActivityCropImageBindingImpl from the view once the tag
   * matches.
   */
  private static final int LAYOUT_ACTIVITYCROPIMAGE = 10;

  private static final int LAYOUT_ACTIVITYDELETIONCONFIRM = 11;

  private static final int LAYOUT_ACTIVITYDELETIONCUSTOMIZE = 12;

  private static final int LAYOUT_ACTIVITYDELETIONDRAMA = 13;

  private static final int LAYOUT_ACTIVITYDELETIONREASON = 14;

  private static final int LAYOUT_ACTIVITYDRAMAMORE = 15;

  private static final int LAYOUT_ACTIVITYFAVORITES = 16;

  private static final int LAYOUT_ACTIVITYMEMBERINFO = 17;

  private static final int LAYOUT_ACTIVITYMORERANKING = 18;

  private static final int LAYOUT_ACTIVITYSERVICE = 19;

  /**
   * Id 20: (20 - 1) / 50 = 19 / 50 = 0 under integer division, the getBindingGroupOne path, with
   * tag layout/activity_system_set_0.
   */
  private static final int LAYOUT_ACTIVITYSYSTEMSET = 20;

  /**
   * The v3 in activity_user_invite_v3_layout is kept unchanged in the constant name, in the tag
   * layout/activity_user_invite_v3_layout_0 and in the class
   * ActivityUserInviteV3LayoutBindingImpl.
   */
  private static final int LAYOUT_ACTIVITYUSERINVITEV3LAYOUT = 21;

  private static final int LAYOUT_ACTIVITYUSERRESETV2 = 22;

  /**
   * The layout name activity_waqu_v2_account_binding itself ends in binding. That is why the class
   * built for id 23 in getBindingGroupOne is named ActivityWaquV2AccountBindingBindingImpl, with
   * Binding twice.
   */
  private static final int LAYOUT_ACTIVITYWAQUV2ACCOUNTBINDING = 23;

  private static final int LAYOUT_ACTIVITYWAQUV2ACTIVE = 24;

  private static final int LAYOUT_ACTIVITYWAQUV2ANSWER = 25;

  private static final int LAYOUT_ACTIVITYWAQUV2ANSWERINFO = 26;

  private static final int LAYOUT_ACTIVITYWAQUV2BUYCOIN = 27;

  private static final int LAYOUT_ACTIVITYWAQUV2COMICINFO = 28;

  private static final int LAYOUT_ACTIVITYWAQUV2DRAMAINFO = 29;

  private static final int LAYOUT_ACTIVITYWAQUV2INNERMESSAGE = 30;

  private static final int LAYOUT_ACTIVITYWAQUV2LOGINVERIFY = 31;

  private static final int LAYOUT_ACTIVITYWAQUV2NEWS = 32;

  private static final int LAYOUT_ACTIVITYWAQUV2NOTICE = 33;

  private static final int LAYOUT_ACTIVITYWAQUV2NOVELINFO = 34;

  /**
   * Last activity_ layout. Ids 1 to 35 cover the activity_ names and 36 starts the adapter_ names,
   * all still at or below 50 and so in block 0.
   */
  private static final int LAYOUT_ACTIVITYWAQUV2THUMBEDUP = 35;

  /**
   * First adapter_ layout: 36 - 1 = 35, and 35 / 50 = 0, so it is still resolved by
   * getBindingGroupOne. The prefix of a name has no effect on dispatch; only the dense id and the
   * tag matter.
   */
  private static final int LAYOUT_ADAPTERCLASSIFYITEM = 36;

  private static final int LAYOUT_ADAPTERCOMMENTINFO = 37;

  private static final int LAYOUT_ADAPTERCOMMENTLIST = 38;

  /**
   * adapter_comment_list_item, id 39, is kept apart from adapter_comment_list, id 38, because each
   * case tests the complete tag with equals and not a prefix.
   */
  private static final int LAYOUT_ADAPTERCOMMENTLISTITEM = 39;

  private static final int LAYOUT_ADAPTERCOUPON = 40;

  private static final int LAYOUT_ADAPTERDELETIONREASON = 41;

  private static final int LAYOUT_ADAPTERFAVORITES = 42;

  private static final int LAYOUT_ADAPTERFEEDSIMAGE = 43;

  /**
   * Id 44 belongs to block 0. Its tag layout/adapter_goods_pay_channel_0 maps back to the same
   * resource id in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ADAPTERGOODSPAYCHANNEL = 44;

  private static final int LAYOUT_ADAPTERGUESSYOULIKE = 45;

  private static final int LAYOUT_ADAPTERHOMEBANNER = 46;

  private static final int LAYOUT_ADAPTERHOMEGRIDSTHEME = 47;

  private static final int LAYOUT_ADAPTERHOMELIST = 48;

  private static final int LAYOUT_ADAPTERHOMEOFTENLIST = 49;

  /**
   * Last value in block 0: (50 - 1) / 50 = 49 / 50 = 0, so this is the final case
   * getBindingGroupOne handles. The next constant belongs to the inline case 1 switch in
   * getDataBinder.
   */
  private static final int LAYOUT_ADAPTERHOMESCROLLTHEME = 50;

  /**
   * First value of block 1: (51 - 1) / 50 = 1, so getDataBinder resolves it in its case 1 switch.
   * getBindingGroupOne has no case for it and would return null if given it.
   */
  private static final int LAYOUT_ADAPTERHOMEUNIT = 51;

  private static final int LAYOUT_ADAPTERISSUEINFO = 52;

  private static final int LAYOUT_ADAPTERLISTENFOLDER = 53;

  /**
   * Id 54: (54 - 1) / 50 = 53 / 50 = 1, the case 1 switch, which expects
   * layout/adapter_listen_order_0.
   */
  private static final int LAYOUT_ADAPTERLISTENORDER = 54;

  private static final int LAYOUT_ADAPTERLISTENRECORD = 55;

  private static final int LAYOUT_ADAPTERMEMBERGOODS = 56;

  private static final int LAYOUT_ADAPTERMEMBERMENULIST = 57;

  private static final int LAYOUT_ADAPTERMORECOLUMNCARD = 58;

  private static final int LAYOUT_ADAPTERMORERANKING = 59;

  private static final int LAYOUT_ADAPTERSEEKINGLIST = 60;

  private static final int LAYOUT_ADAPTERSERVICECHAT = 61;

  /**
   * Id 62 is kept apart from adapter_service_chat, id 61, only by the _media part of its tag.
   */
  private static final int LAYOUT_ADAPTERSERVICECHATMEDIA = 62;

  private static final int LAYOUT_ADAPTERSERVICEISSUE = 63;

  private static final int LAYOUT_ADAPTERTAGSTRING = 64;

  /**
   * Id 65: (65 - 1) / 50 = 1, the case 1 switch, where the expected tag is
   * layout/adapter_waqu_v2_comment_function_0.
   */
  private static final int LAYOUT_ADAPTERWAQUV2COMMENTFUNCTION = 65;

  /**
   * Id 66 shares the adapter_waqu_v2_comment_function prefix with id 65. The whole tag is
   * compared, so layout/adapter_waqu_v2_comment_function_0 is rejected here with
   * IllegalArgumentException. Only the _reply_0 tag builds the reply binding.
   */
  private static final int LAYOUT_ADAPTERWAQUV2COMMENTFUNCTIONREPLY = 66;

  private static final int LAYOUT_ADAPTERWAQUV2DRAMACOMMENT = 67;

  private static final int LAYOUT_ADAPTERWAQUV2MEMBERCOIN = 68;

  /**
   * Id 69 falls in block 1, like every id from 51 through 100.
   */
  private static final int LAYOUT_ADAPTERWAQUV2MEMBEREXCLUSIVE = 69;

  private static final int LAYOUT_ADAPTERWAQUV2MOREDRAMA = 70;

  /**
   * empty_ layouts start at 71. The digits 03 in the layout name stay in the constant name, in the
   * tag layout/empty_none_03_v2_0 and in the class EmptyNone03V2BindingImpl.
   */
  private static final int LAYOUT_EMPTYNONE03V2 = 71;

  private static final int LAYOUT_EMPTYNONE04V2 = 72;

  private static final int LAYOUT_EMPTYWAQUV2ACTIVE = 73;

  private static final int LAYOUT_EMPTYWAQUV2COMMENTFUNCTION = 74;

  private static final int LAYOUT_EMPTYWAQUV2MESSAGELIST = 75;

  /**
   * Last empty_ layout, id 76. It remains in block 1 since 75 / 50 = 1.
   */
  private static final int LAYOUT_EMPTYWAQUV2THUMBEDUP = 76;

  /**
   * First fragment_ layout, id 77. Fragment layouts go through the same tag test as every other
   * layout in the case 1 switch.
   */
  private static final int LAYOUT_FRAGMENTBENEFIT = 77;

  private static final int LAYOUT_FRAGMENTHISTORY = 78;

  private static final int LAYOUT_FRAGMENTHOMEITEMV2 = 79;

  /**
   * Id 80 stays in block 1 because (80 - 1) / 50 = 79 / 50 = 1.
   */
  private static final int LAYOUT_FRAGMENTLISTENV2 = 80;

  private static final int LAYOUT_FRAGMENTNOTICEDETAIL = 81;

  private static final int LAYOUT_FRAGMENTWAQUV2CATEGORY = 82;

  private static final int LAYOUT_FRAGMENTWAQUV2LOGIN = 83;

  private static final int LAYOUT_FRAGMENTWAQUV2MINE = 84;

  /**
   * First item_ layout, id 85. Ids 85 to 94 are the item_ names, all in block 1.
   */
  private static final int LAYOUT_ITEMDRAMAEPISODEGRID = 85;

  private static final int LAYOUT_ITEMPLAYLISTSONG = 86;

  private static final int LAYOUT_ITEMWAQUV2ACTIVE = 87;

  private static final int LAYOUT_ITEMWAQUV2ANSWER = 88;

  private static final int LAYOUT_ITEMWAQUV2CATEGORYMEDIA = 89;

  private static final int LAYOUT_ITEMWAQUV2CATEGORYOPTION = 90;

  private static final int LAYOUT_ITEMWAQUV2INNERMESSAGE = 91;

  private static final int LAYOUT_ITEMWAQUV2MEMBERMENU = 92;

  /**
   * Id 93 needs tag layout/item_waqu_v2_news_0. It is distinct from activity_waqu_v2_news at id
   * 32, which lives in block 0.
   */
  private static final int LAYOUT_ITEMWAQUV2NEWS = 93;

  private static final int LAYOUT_ITEMWAQUV2THUMBEDUP = 94;

  /**
   * popup_ layouts start at 95. The first six, 95 to 100, fall in block 1 and the rest, from 101,
   * in block 2, so this group is spread over two switches.
   */
  private static final int LAYOUT_POPUPBARRAGECOMPOSER = 95;

  private static final int LAYOUT_POPUPBUTTONTIPS = 96;

  private static final int LAYOUT_POPUPBUYTIPS = 97;

  private static final int LAYOUT_POPUPCOLLECTTIPS = 98;

  private static final int LAYOUT_POPUPCOMICCOMMENT = 99;

  /**
   * Id 100 is the top of block 1: (100 - 1) / 50 = 99 / 50 = 1. Without the subtraction, 100 / 50
   * = 2 would send it to a switch that has no case for it.
   */
  private static final int LAYOUT_POPUPCOMMENTMORE = 100;

  /**
   * First id of block 2: (101 - 1) / 50 = 2, so getDataBinder uses its case 2 switch from here on.
   */
  private static final int LAYOUT_POPUPCOUPONLIST = 101;

  private static final int LAYOUT_POPUPENLARGEIMAGE = 102;

  private static final int LAYOUT_POPUPFAVORITES = 103;

  /**
   * Id 104 is kept apart from popup_favorites at 103 by the _create part of its tag.
   */
  private static final int LAYOUT_POPUPFAVORITESCREATE = 104;

  private static final int LAYOUT_POPUPGOLDCOINBUY = 105;

  private static final int LAYOUT_POPUPGROUPIMAGE = 106;

  private static final int LAYOUT_POPUPHOMESEEKING = 107;

  private static final int LAYOUT_POPUPICONTIPS = 108;

  /**
   * Id 109: (109 - 1) / 50 = 108 / 50 = 2, the case 2 switch, with tag
   * layout/popup_issued_coupon_0.
   */
  private static final int LAYOUT_POPUPISSUEDCOUPON = 109;

  private static final int LAYOUT_POPUPMAXIMAGE = 110;

  private static final int LAYOUT_POPUPMEMBERBUY = 111;

  private static final int LAYOUT_POPUPNOTICE = 112;

  private static final int LAYOUT_POPUPRETIRETIPS = 113;

  private static final int LAYOUT_POPUPSERVICEFEEDBACK = 114;

  /**
   * Id 115 is the first of five popup_simple_ layouts, 115 to 119, each with its own tag and
   * class.
   */
  private static final int LAYOUT_POPUPSIMPLEBACKGROUND = 115;

  private static final int LAYOUT_POPUPSIMPLEINPUT = 116;

  private static final int LAYOUT_POPUPSIMPLESELECT = 117;

  private static final int LAYOUT_POPUPSIMPLETIPS = 118;

  private static final int LAYOUT_POPUPSIMPLETOPTIPS = 119;

  private static final int LAYOUT_POPUPWAQUV2COMMENTFUNCTION = 120;

  private static final int LAYOUT_POPUPWAQUV2SENDINPUT = 121;

  /**
   * Id 122 is the last popup_ name in alphabetical order and the last popup before
   * pre_order_popup.
   */
  private static final int LAYOUT_POPUPWAQUV2SLIDECAPTCHA = 122;

  /**
   * pre_order_popup sorts after every popup_ name because order follows the full name: popup has o
   * where pre has r. It gets id 123 in block 2.
   */
  private static final int LAYOUT_PREORDERPOPUP = 123;

  /**
   * unit_ layouts start at 124 and run to 138, all in block 2.
   */
  private static final int LAYOUT_UNITBANNERMIN = 124;

  private static final int LAYOUT_UNITCOMMENTCONTENT = 125;

  private static final int LAYOUT_UNITDATETIMER = 126;

  private static final int LAYOUT_UNITGUESSYOULIKE = 127;

  private static final int LAYOUT_UNITHOMEOFTENITEM = 128;

  /**
   * Id 129 differs from unit_home_often_item at 128 only in the last word of its name and tag.
   */
  private static final int LAYOUT_UNITHOMEOFTENPAGE = 129;

  private static final int LAYOUT_UNITHOMERANKING = 130;

  private static final int LAYOUT_UNITHOMERANKINGITEM = 131;

  private static final int LAYOUT_UNITHOMERANKINGPAGE = 132;

  /**
   * Id 133 is the fourth of the unit_home_ranking names, 130 to 133. Each is matched by its
   * complete tag.
   */
  private static final int LAYOUT_UNITHOMERANKINGVIEW = 133;

  private static final int LAYOUT_UNITHOMETHEME = 134;

  private static final int LAYOUT_UNITMEMBERBRAND = 135;

  private static final int LAYOUT_UNITOFTENLISTEN = 136;

  private static final int LAYOUT_UNITPAYCHANNEL = 137;

  /**
   * Id 138, the last unit_ layout; (138 - 1) / 50 = 2.
   */
  private static final int LAYOUT_UNITWAQUV2CATEGORYFILTERS = 138;

  /**
   * view_ layouts take the last two ids, 139 and 140.
   */
  private static final int LAYOUT_VIEWMENUBAR = 139;

  /**
   * Highest id: (140 - 1) / 50 = 2, so block 2 covers 101 to 140 and has room up to 150. There is
   * no case 3 in getDataBinder's outer switch, so an id of 151 would return null.
   */
  private static final int LAYOUT_VIEWSHRINKTEXT = 140;

  /**
   * Keys are resource ids from com.fenlator.R.layout and values are the dense ids 1 to 140 above.
   * The initial capacity of 140 equals the number of puts in the static block. A lookup miss
   * yields 0, which getDataBinder treats as a layout this mapper does not own.
   */
  public static final android.util.SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new android.util.SparseIntArray(140);

  static {
    // Runs once, when the class is initialized, so the table is full before any getDataBinder call
    // reads it. Each resource id is put once; a second put with the same key would replace the
    // earlier value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.activity_account_deletion, LAYOUT_ACTIVITYACCOUNTDELETION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.activity_browser, LAYOUT_ACTIVITYBROWSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.activity_browser_v2, LAYOUT_ACTIVITYBROWSERV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.activity_buy_vip, LAYOUT_ACTIVITYBUYVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.activity_comment_dialog, LAYOUT_ACTIVITYCOMMENTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.activity_comment_info, LAYOUT_ACTIVITYCOMMENTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.activity_common_issue, LAYOUT_ACTIVITYCOMMONISSUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.activity_common_issue_info, LAYOUT_ACTIVITYCOMMONISSUEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.activity_coupon_list, LAYOUT_ACTIVITYCOUPONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.activity_crop_image, LAYOUT_ACTIVITYCROPIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.activity_deletion_confirm, LAYOUT_ACTIVITYDELETIONCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.activity_deletion_customize, LAYOUT_ACTIVITYDELETIONCUSTOMIZE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.activity_deletion_drama, LAYOUT_ACTIVITYDELETIONDRAMA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.activity_deletion_reason, LAYOUT_ACTIVITYDELETIONREASON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.activity_drama_more, LAYOUT_ACTIVITYDRAMAMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.activity_favorites, LAYOUT_ACTIVITYFAVORITES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.activity_member_info, LAYOUT_ACTIVITYMEMBERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.activity_more_ranking, LAYOUT_ACTIVITYMORERANKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.activity_service, LAYOUT_ACTIVITYSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.activity_system_set, LAYOUT_ACTIVITYSYSTEMSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.activity_user_invite_v3_layout, LAYOUT_ACTIVITYUSERINVITEV3LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.activity_user_reset_v2, LAYOUT_ACTIVITYUSERRESETV2);
    // The resource id of activity_waqu_v2_account_binding maps to 23. The constant name ties this
    // put and the switch case to the same number, so renumbering a constant updates both.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.activity_waqu_v2_account_binding, LAYOUT_ACTIVITYWAQUV2ACCOUNTBINDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.activity_waqu_v2_active, LAYOUT_ACTIVITYWAQUV2ACTIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.activity_waqu_v2_answer, LAYOUT_ACTIVITYWAQUV2ANSWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.activity_waqu_v2_answer_info, LAYOUT_ACTIVITYWAQUV2ANSWERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.activity_waqu_v2_buy_coin, LAYOUT_ACTIVITYWAQUV2BUYCOIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.activity_waqu_v2_comic_info, LAYOUT_ACTIVITYWAQUV2COMICINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.activity_waqu_v2_drama_info, LAYOUT_ACTIVITYWAQUV2DRAMAINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.activity_waqu_v2_inner_message, LAYOUT_ACTIVITYWAQUV2INNERMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.activity_waqu_v2_login_verify, LAYOUT_ACTIVITYWAQUV2LOGINVERIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.activity_waqu_v2_news, LAYOUT_ACTIVITYWAQUV2NEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.activity_waqu_v2_notice, LAYOUT_ACTIVITYWAQUV2NOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.activity_waqu_v2_novel_info, LAYOUT_ACTIVITYWAQUV2NOVELINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.activity_waqu_v2_thumbed_up, LAYOUT_ACTIVITYWAQUV2THUMBEDUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.adapter_classify_item, LAYOUT_ADAPTERCLASSIFYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.adapter_comment_info, LAYOUT_ADAPTERCOMMENTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.adapter_comment_list, LAYOUT_ADAPTERCOMMENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.adapter_comment_list_item, LAYOUT_ADAPTERCOMMENTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.adapter_coupon, LAYOUT_ADAPTERCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.adapter_deletion_reason, LAYOUT_ADAPTERDELETIONREASON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.adapter_favorites, LAYOUT_ADAPTERFAVORITES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.adapter_feeds_image, LAYOUT_ADAPTERFEEDSIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.adapter_goods_pay_channel, LAYOUT_ADAPTERGOODSPAYCHANNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.adapter_guess_you_like, LAYOUT_ADAPTERGUESSYOULIKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.adapter_home_banner, LAYOUT_ADAPTERHOMEBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.adapter_home_grids_theme, LAYOUT_ADAPTERHOMEGRIDSTHEME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.adapter_home_list, LAYOUT_ADAPTERHOMELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.adapter_home_often_list, LAYOUT_ADAPTERHOMEOFTENLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.adapter_home_scroll_theme, LAYOUT_ADAPTERHOMESCROLLTHEME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.adapter_home_unit, LAYOUT_ADAPTERHOMEUNIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.adapter_issue_info, LAYOUT_ADAPTERISSUEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.adapter_listen_folder, LAYOUT_ADAPTERLISTENFOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.adapter_listen_order, LAYOUT_ADAPTERLISTENORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.adapter_listen_record, LAYOUT_ADAPTERLISTENRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.adapter_member_goods, LAYOUT_ADAPTERMEMBERGOODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.adapter_member_menu_list, LAYOUT_ADAPTERMEMBERMENULIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.adapter_more_column_card, LAYOUT_ADAPTERMORECOLUMNCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.adapter_more_ranking, LAYOUT_ADAPTERMORERANKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.adapter_seeking_list, LAYOUT_ADAPTERSEEKINGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.adapter_service_chat, LAYOUT_ADAPTERSERVICECHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.adapter_service_chat_media, LAYOUT_ADAPTERSERVICECHATMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.adapter_service_issue, LAYOUT_ADAPTERSERVICEISSUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.adapter_tag_string, LAYOUT_ADAPTERTAGSTRING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.adapter_waqu_v2_comment_function, LAYOUT_ADAPTERWAQUV2COMMENTFUNCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.adapter_waqu_v2_comment_function_reply, LAYOUT_ADAPTERWAQUV2COMMENTFUNCTIONREPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.adapter_waqu_v2_drama_comment, LAYOUT_ADAPTERWAQUV2DRAMACOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.adapter_waqu_v2_member_coin, LAYOUT_ADAPTERWAQUV2MEMBERCOIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.adapter_waqu_v2_member_exclusive, LAYOUT_ADAPTERWAQUV2MEMBEREXCLUSIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.adapter_waqu_v2_more_drama, LAYOUT_ADAPTERWAQUV2MOREDRAMA);
    // The order of puts does not matter to the lookup, since SparseIntArray keeps its keys sorted
    // by resource id. Only the pairing of each resource id with its constant matters.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.empty_none_03_v2, LAYOUT_EMPTYNONE03V2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.empty_none_04_v2, LAYOUT_EMPTYNONE04V2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.empty_waqu_v2_active, LAYOUT_EMPTYWAQUV2ACTIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.empty_waqu_v2_comment_function, LAYOUT_EMPTYWAQUV2COMMENTFUNCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.empty_waqu_v2_message_list, LAYOUT_EMPTYWAQUV2MESSAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.empty_waqu_v2_thumbed_up, LAYOUT_EMPTYWAQUV2THUMBEDUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.fragment_benefit, LAYOUT_FRAGMENTBENEFIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.fragment_history, LAYOUT_FRAGMENTHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.fragment_home_item_v2, LAYOUT_FRAGMENTHOMEITEMV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.fragment_listen_v2, LAYOUT_FRAGMENTLISTENV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.fragment_notice_detail, LAYOUT_FRAGMENTNOTICEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.fragment_waqu_v2_category, LAYOUT_FRAGMENTWAQUV2CATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.fragment_waqu_v2_login, LAYOUT_FRAGMENTWAQUV2LOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.fragment_waqu_v2_mine, LAYOUT_FRAGMENTWAQUV2MINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.item_drama_episode_grid, LAYOUT_ITEMDRAMAEPISODEGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.item_playlist_song, LAYOUT_ITEMPLAYLISTSONG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.item_waqu_v2_active, LAYOUT_ITEMWAQUV2ACTIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.item_waqu_v2_answer, LAYOUT_ITEMWAQUV2ANSWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.item_waqu_v2_category_media, LAYOUT_ITEMWAQUV2CATEGORYMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.item_waqu_v2_category_option, LAYOUT_ITEMWAQUV2CATEGORYOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.item_waqu_v2_inner_message, LAYOUT_ITEMWAQUV2INNERMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.item_waqu_v2_member_menu, LAYOUT_ITEMWAQUV2MEMBERMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.item_waqu_v2_news, LAYOUT_ITEMWAQUV2NEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.item_waqu_v2_thumbed_up, LAYOUT_ITEMWAQUV2THUMBEDUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.popup_barrage_composer, LAYOUT_POPUPBARRAGECOMPOSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.popup_button_tips, LAYOUT_POPUPBUTTONTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.popup_buy_tips, LAYOUT_POPUPBUYTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.popup_collect_tips, LAYOUT_POPUPCOLLECTTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.popup_comic_comment, LAYOUT_POPUPCOMICCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.popup_comment_more, LAYOUT_POPUPCOMMENTMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.popup_coupon_list, LAYOUT_POPUPCOUPONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.popup_enlarge_image, LAYOUT_POPUPENLARGEIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.popup_favorites, LAYOUT_POPUPFAVORITES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.popup_favorites_create, LAYOUT_POPUPFAVORITESCREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.popup_gold_coin_buy, LAYOUT_POPUPGOLDCOINBUY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.popup_group_image, LAYOUT_POPUPGROUPIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.popup_home_seeking, LAYOUT_POPUPHOMESEEKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.popup_icon_tips, LAYOUT_POPUPICONTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.popup_issued_coupon, LAYOUT_POPUPISSUEDCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.popup_max_image, LAYOUT_POPUPMAXIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.popup_member_buy, LAYOUT_POPUPMEMBERBUY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.popup_notice, LAYOUT_POPUPNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.popup_retire_tips, LAYOUT_POPUPRETIRETIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.popup_service_feedback, LAYOUT_POPUPSERVICEFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.popup_simple_background, LAYOUT_POPUPSIMPLEBACKGROUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.popup_simple_input, LAYOUT_POPUPSIMPLEINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.popup_simple_select, LAYOUT_POPUPSIMPLESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.popup_simple_tips, LAYOUT_POPUPSIMPLETIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.popup_simple_top_tips, LAYOUT_POPUPSIMPLETOPTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.popup_waqu_v2_comment_function, LAYOUT_POPUPWAQUV2COMMENTFUNCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.popup_waqu_v2_send_input, LAYOUT_POPUPWAQUV2SENDINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.popup_waqu_v2_slide_captcha, LAYOUT_POPUPWAQUV2SLIDECAPTCHA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.pre_order_popup, LAYOUT_PREORDERPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.unit_banner_min, LAYOUT_UNITBANNERMIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.unit_comment_content, LAYOUT_UNITCOMMENTCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.unit_date_timer, LAYOUT_UNITDATETIMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.unit_guess_you_like, LAYOUT_UNITGUESSYOULIKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.unit_home_often_item, LAYOUT_UNITHOMEOFTENITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.unit_home_often_page, LAYOUT_UNITHOMEOFTENPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.unit_home_ranking, LAYOUT_UNITHOMERANKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.unit_home_ranking_item, LAYOUT_UNITHOMERANKINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.unit_home_ranking_page, LAYOUT_UNITHOMERANKINGPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.unit_home_ranking_view, LAYOUT_UNITHOMERANKINGVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.unit_home_theme, LAYOUT_UNITHOMETHEME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.unit_member_brand, LAYOUT_UNITMEMBERBRAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.unit_often_listen, LAYOUT_UNITOFTENLISTEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.unit_pay_channel, LAYOUT_UNITPAYCHANNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.unit_waqu_v2_category_filters, LAYOUT_UNITWAQUV2CATEGORYFILTERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.view_menu_bar, LAYOUT_VIEWMENUBAR);
    // This last put brings the table to 140 entries, the capacity given to the constructor.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenlator.R.layout.view_shrink_text, LAYOUT_VIEWSHRINKTEXT);
  }

  @Override
  public final List<androidx.databinding.DataBinderMapper> collectDependencies() {
    ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<androidx.databinding.DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new me.hgj.jetpackmvvm.DataBinderMapperImpl());
    return result;
  }

  /**
   * Handles dense ids 1 to 50 only; for any other id the switch finds no case and the method
   * returns null. Each case returns a new binding when the tag matches and otherwise throws
   * IllegalArgumentException, so no case falls into the next. Example: id 4 with tag
   * layout/activity_buy_vip_0 builds ActivityBuyVipBindingImpl, while id 4 with tag
   * layout/activity_browser_0 throws with that tag in the message.
   */
  public static ViewDataBinding getBindingGroupOne(androidx.databinding.DataBindingComponent bindingComponent,
      View view, int layoutId, Object tag) {
    // The switch is on the dense id, not the resource id. getDataBinder has already translated it,
    // so a caller passing a raw R.layout value gets null unless that value happens to lie in 1 to
    // 50.
    switch(layoutId) {
      case LAYOUT_ACTIVITYACCOUNTDELETION: {
        // The literal is on the left of equals, so a tag that is not a String, or has different
        // text, fails the test without an exception. Called directly with a null tag, this reaches
        // the throw below and reports null rather than raising a NullPointerException.
        if ("layout/activity_account_deletion_0".equals(tag)) {
          return new ActivityAccountDeletionBindingImpl(bindingComponent, view);
        }
        // The message carries the received tag. For instance, layout/activity_browser_0 passed
        // with id 1 shows which layout the view's tag names.
        throw new IllegalArgumentException("The tag for activity_account_deletion is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBROWSER: {
        if ("layout/activity_browser_0".equals(tag)) {
          return new ActivityBrowserBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_browser is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBROWSERV2: {
        if ("layout/activity_browser_v2_0".equals(tag)) {
          return new ActivityBrowserV2BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_browser_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBUYVIP: {
        if ("layout/activity_buy_vip_0".equals(tag)) {
          return new ActivityBuyVipBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_buy_vip is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOMMENTDIALOG: {
        if ("layout/activity_comment_dialog_0".equals(tag)) {
          return new ActivityCommentDialogBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_comment_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOMMENTINFO: {
        if ("layout/activity_comment_info_0".equals(tag)) {
          return new ActivityCommentInfoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_comment_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOMMONISSUE: {
        if ("layout/activity_common_issue_0".equals(tag)) {
          return new ActivityCommonIssueBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_common_issue is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOMMONISSUEINFO: {
        if ("layout/activity_common_issue_info_0".equals(tag)) {
          return new ActivityCommonIssueInfoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_common_issue_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOUPONLIST: {
        if ("layout/activity_coupon_list_0".equals(tag)) {
          return new ActivityCouponListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_coupon_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCROPIMAGE: {
        if ("layout/activity_crop_image_0".equals(tag)) {
          return new ActivityCropImageBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_crop_image is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDELETIONCONFIRM: {
        if ("layout/activity_deletion_confirm_0".equals(tag)) {
          return new ActivityDeletionConfirmBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_deletion_confirm is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDELETIONCUSTOMIZE: {
        if ("layout/activity_deletion_customize_0".equals(tag)) {
          return new ActivityDeletionCustomizeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_deletion_customize is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDELETIONDRAMA: {
        if ("layout/activity_deletion_drama_0".equals(tag)) {
          return new ActivityDeletionDramaBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_deletion_drama is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDELETIONREASON: {
        if ("layout/activity_deletion_reason_0".equals(tag)) {
          return new ActivityDeletionReasonBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_deletion_reason is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDRAMAMORE: {
        if ("layout/activity_drama_more_0".equals(tag)) {
          return new ActivityDramaMoreBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_drama_more is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFAVORITES: {
        if ("layout/activity_favorites_0".equals(tag)) {
          return new ActivityFavoritesBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_favorites is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMEMBERINFO: {
        if ("layout/activity_member_info_0".equals(tag)) {
          return new ActivityMemberInfoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_member_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMORERANKING: {
        if ("layout/activity_more_ranking_0".equals(tag)) {
          return new ActivityMoreRankingBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_more_ranking is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSERVICE: {
        if ("layout/activity_service_0".equals(tag)) {
          return new ActivityServiceBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_service is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSYSTEMSET: {
        if ("layout/activity_system_set_0".equals(tag)) {
          return new ActivitySystemSetBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_system_set is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUSERINVITEV3LAYOUT: {
        if ("layout/activity_user_invite_v3_layout_0".equals(tag)) {
          return new ActivityUserInviteV3LayoutBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_user_invite_v3_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUSERRESETV2: {
        if ("layout/activity_user_reset_v2_0".equals(tag)) {
          return new ActivityUserResetV2BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_user_reset_v2 is invalid. Received: " + tag);
      }
      // Id 23 builds the class with the doubled Binding in its name; its tag keeps the layout name
      // unchanged, account_binding included.
      case  LAYOUT_ACTIVITYWAQUV2ACCOUNTBINDING: {
        if ("layout/activity_waqu_v2_account_binding_0".equals(tag)) {
          return new ActivityWaquV2AccountBindingBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_waqu_v2_account_binding is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWAQUV2ACTIVE: {
        if ("layout/activity_waqu_v2_active_0".equals(tag)) {
          return new ActivityWaquV2ActiveBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_waqu_v2_active is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWAQUV2ANSWER: {
        if ("layout/activity_waqu_v2_answer_0".equals(tag)) {
          return new ActivityWaquV2AnswerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_waqu_v2_answer is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWAQUV2ANSWERINFO: {
        if ("layout/activity_waqu_v2_answer_info_0".equals(tag)) {
          return new ActivityWaquV2AnswerInfoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_waqu_v2_answer_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWAQUV2BUYCOIN: {
        if ("layout/activity_waqu_v2_buy_coin_0".equals(tag)) {
          return new ActivityWaquV2BuyCoinBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_waqu_v2_buy_coin is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWAQUV2COMICINFO: {
        if ("layout/activity_waqu_v2_comic_info_0".equals(tag)) {
          return new ActivityWaquV2ComicInfoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_waqu_v2_comic_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWAQUV2DRAMAINFO: {
        if ("layout/activity_waqu_v2_drama_info_0".equals(tag)) {
          return new ActivityWaquV2DramaInfoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_waqu_v2_drama_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWAQUV2INNERMESSAGE: {
        if ("layout/activity_waqu_v2_inner_message_0".equals(tag)) {
          return new ActivityWaquV2InnerMessageBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_waqu_v2_inner_message is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWAQUV2LOGINVERIFY: {
        if ("layout/activity_waqu_v2_login_verify_0".equals(tag)) {
          return new ActivityWaquV2LoginVerifyBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_waqu_v2_login_verify is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWAQUV2NEWS: {
        if ("layout/activity_waqu_v2_news_0".equals(tag)) {
          return new ActivityWaquV2NewsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_waqu_v2_news is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWAQUV2NOTICE: {
        if ("layout/activity_waqu_v2_notice_0".equals(tag)) {
          return new ActivityWaquV2NoticeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_waqu_v2_notice is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWAQUV2NOVELINFO: {
        if ("layout/activity_waqu_v2_novel_info_0".equals(tag)) {
          return new ActivityWaquV2NovelInfoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_waqu_v2_novel_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWAQUV2THUMBEDUP: {
        if ("layout/activity_waqu_v2_thumbed_up_0".equals(tag)) {
          return new ActivityWaquV2ThumbedUpBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_waqu_v2_thumbed_up is invalid. Received: " + tag);
      }
      // First adapter_ case. It is checked exactly like the activity_ cases above; this method
      // does not look at the kind of view, only at the dense id and the tag.
      case  LAYOUT_ADAPTERCLASSIFYITEM: {
        if ("layout/adapter_classify_item_0".equals(tag)) {
          return new AdapterClassifyItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for adapter_classify_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERCOMMENTINFO: {
        if ("layout/adapter_comment_info_0".equals(tag)) {
          return new AdapterCommentInfoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for adapter_comment_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERCOMMENTLIST: {
        if ("layout/adapter_comment_list_0".equals(tag)) {
          return new AdapterCommentListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for adapter_comment_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERCOMMENTLISTITEM: {
        if ("layout/adapter_comment_list_item_0".equals(tag)) {
          return new AdapterCommentListItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for adapter_comment_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERCOUPON: {
        if ("layout/adapter_coupon_0".equals(tag)) {
          return new AdapterCouponBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for adapter_coupon is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERDELETIONREASON: {
        if ("layout/adapter_deletion_reason_0".equals(tag)) {
          return new AdapterDeletionReasonBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for adapter_deletion_reason is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERFAVORITES: {
        if ("layout/adapter_favorites_0".equals(tag)) {
          return new AdapterFavoritesBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for adapter_favorites is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERFEEDSIMAGE: {
        if ("layout/adapter_feeds_image_0".equals(tag)) {
          return new AdapterFeedsImageBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for adapter_feeds_image is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERGOODSPAYCHANNEL: {
        if ("layout/adapter_goods_pay_channel_0".equals(tag)) {
          return new AdapterGoodsPayChannelBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for adapter_goods_pay_channel is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERGUESSYOULIKE: {
        if ("layout/adapter_guess_you_like_0".equals(tag)) {
          return new AdapterGuessYouLikeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for adapter_guess_you_like is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERHOMEBANNER: {
        if ("layout/adapter_home_banner_0".equals(tag)) {
          return new AdapterHomeBannerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for adapter_home_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERHOMEGRIDSTHEME: {
        if ("layout/adapter_home_grids_theme_0".equals(tag)) {
          return new AdapterHomeGridsThemeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for adapter_home_grids_theme is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERHOMELIST: {
        if ("layout/adapter_home_list_0".equals(tag)) {
          return new AdapterHomeListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for adapter_home_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERHOMEOFTENLIST: {
        if ("layout/adapter_home_often_list_0".equals(tag)) {
          return new AdapterHomeOftenListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for adapter_home_often_list is invalid. Received: " + tag);
      }
      // Last case of this method, id 50. Any id from 51 on finds no case here and reaches the
      // return null below.
      case  LAYOUT_ADAPTERHOMESCROLLTHEME: {
        if ("layout/adapter_home_scroll_theme_0".equals(tag)) {
          return new AdapterHomeScrollThemeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for adapter_home_scroll_theme is invalid. Received: " + tag);
      }
    }
    // Reached only when layoutId is outside 1 to 50, since every case either returns or throws.
    // getDataBinder calls this method only for ids that give block 0, which are 1 to 50.
    return null;
  }

  /**
   * Resolves one root view in five steps: translate the resource id, require a tag, pick a block
   * by (id - 1) / 50, match the tag, and construct the binding. Returns null when the resource id
   * is not in the table. Throws RuntimeException when the view has no tag, and
   * IllegalArgumentException when the tag names another layout. Example: a resource id mapped to
   * 72 gives (72 - 1) / 50 = 1, the case 1 switch, which needs layout/empty_none_04_v2_0.
   */
  @Override
  public final ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 for an unknown key, which is why no LAYOUT_ constant uses 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Every stored value is 1 to 140, so this test only separates known layouts from unknown ones.
    // For an unknown layout the method skips the tag check entirely and returns null.
    if(localizedLayoutId > 0) {
      // Only the given view's own tag is read, not any child's.
      final Object tag = view.getTag();
      // Checked before dispatch, so each case can compare with equals without handling null. An
      // untagged view of a known layout fails here with a general message that does not name the
      // layout.
      if(tag == null) {
        throw new java.lang.RuntimeException("view must have a tag");
      }
      // Subtracting 1 first maps ids 1 to 50 onto 0, 51 to 100 onto 1, and 101 to 150 onto 2.
      // Without it, 50 would compute 1 and 100 would compute 2, landing in switches that have no
      // case for them. Integer division drops the remainder, e.g. 99 / 50 = 1.
      switch((localizedLayoutId - 1) / 50) {
        case 0: {
          // Ids 1 to 50 go to getBindingGroupOne, which for each id in that range returns a
          // binding or throws. So its null return is not reached from here.
          return getBindingGroupOne(bindingComponent, view, localizedLayoutId, tag);
        }
        // Block 1 covers ids 51 to 100, from adapter_home_unit through popup_comment_more, all
        // written inline.
        case 1: {
          switch(localizedLayoutId) {
            // Id 51, the first case of this block; (51 - 1) / 50 = 1 brought it here.
            case  LAYOUT_ADAPTERHOMEUNIT: {
              if ("layout/adapter_home_unit_0".equals(tag)) {
                return new AdapterHomeUnitBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for adapter_home_unit is invalid. Received: " + tag);
            }
            case  LAYOUT_ADAPTERISSUEINFO: {
              if ("layout/adapter_issue_info_0".equals(tag)) {
                return new AdapterIssueInfoBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for adapter_issue_info is invalid. Received: " + tag);
            }
            case  LAYOUT_ADAPTERLISTENFOLDER: {
              if ("layout/adapter_listen_folder_0".equals(tag)) {
                return new AdapterListenFolderBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for adapter_listen_folder is invalid. Received: " + tag);
            }
            case  LAYOUT_ADAPTERLISTENORDER: {
              if ("layout/adapter_listen_order_0".equals(tag)) {
                return new AdapterListenOrderBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for adapter_listen_order is invalid. Received: " + tag);
            }
            case  LAYOUT_ADAPTERLISTENRECORD: {
              if ("layout/adapter_listen_record_0".equals(tag)) {
                return new AdapterListenRecordBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for adapter_listen_record is invalid. Received: " + tag);
            }
            case  LAYOUT_ADAPTERMEMBERGOODS: {
              if ("layout/adapter_member_goods_0".equals(tag)) {
                return new AdapterMemberGoodsBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for adapter_member_goods is invalid. Received: " + tag);
            }
            case  LAYOUT_ADAPTERMEMBERMENULIST: {
              if ("layout/adapter_member_menu_list_0".equals(tag)) {
                return new AdapterMemberMenuListBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for adapter_member_menu_list is invalid. Received: " + tag);
            }
            case  LAYOUT_ADAPTERMORECOLUMNCARD: {
              if ("layout/adapter_more_column_card_0".equals(tag)) {
                return new AdapterMoreColumnCardBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for adapter_more_column_card is invalid. Received: " + tag);
            }
            case  LAYOUT_ADAPTERMORERANKING: {
              if ("layout/adapter_more_ranking_0".equals(tag)) {
                return new AdapterMoreRankingBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for adapter_more_ranking is invalid. Received: " + tag);
            }
            case  LAYOUT_ADAPTERSEEKINGLIST: {
              if ("layout/adapter_seeking_list_0".equals(tag)) {
                return new AdapterSeekingListBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for adapter_seeking_list is invalid. Received: " + tag);
            }
            case  LAYOUT_ADAPTERSERVICECHAT: {
              if ("layout/adapter_service_chat_0".equals(tag)) {
                return new AdapterServiceChatBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for adapter_service_chat is invalid. Received: " + tag);
            }
            case  LAYOUT_ADAPTERSERVICECHATMEDIA: {
              if ("layout/adapter_service_chat_media_0".equals(tag)) {
                return new AdapterServiceChatMediaBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for adapter_service_chat_media is invalid. Received: " + tag);
            }
            case  LAYOUT_ADAPTERSERVICEISSUE: {
              if ("layout/adapter_service_issue_0".equals(tag)) {
                return new AdapterServiceIssueBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for adapter_service_issue is invalid. Received: " + tag);
            }
            case  LAYOUT_ADAPTERTAGSTRING: {
              if ("layout/adapter_tag_string_0".equals(tag)) {
                return new AdapterTagStringBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for adapter_tag_string is invalid. Received: " + tag);
            }
            case  LAYOUT_ADAPTERWAQUV2COMMENTFUNCTION: {
              if ("layout/adapter_waqu_v2_comment_function_0".equals(tag)) {
                return new AdapterWaquV2CommentFunctionBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for adapter_waqu_v2_comment_function is invalid. Received: " + tag);
            }
            case  LAYOUT_ADAPTERWAQUV2COMMENTFUNCTIONREPLY: {
              if ("layout/adapter_waqu_v2_comment_function_reply_0".equals(tag)) {
                return new AdapterWaquV2CommentFunctionReplyBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for adapter_waqu_v2_comment_function_reply is invalid. Received: " + tag);
            }
            case  LAYOUT_ADAPTERWAQUV2DRAMACOMMENT: {
              if ("layout/adapter_waqu_v2_drama_comment_0".equals(tag)) {
                return new AdapterWaquV2DramaCommentBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for adapter_waqu_v2_drama_comment is invalid. Received: " + tag);
            }
            case  LAYOUT_ADAPTERWAQUV2MEMBERCOIN: {
              if ("layout/adapter_waqu_v2_member_coin_0".equals(tag)) {
                return new AdapterWaquV2MemberCoinBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for adapter_waqu_v2_member_coin is invalid. Received: " + tag);
            }
            case  LAYOUT_ADAPTERWAQUV2MEMBEREXCLUSIVE: {
              if ("layout/adapter_waqu_v2_member_exclusive_0".equals(tag)) {
                return new AdapterWaquV2MemberExclusiveBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for adapter_waqu_v2_member_exclusive is invalid. Received: " + tag);
            }
            case  LAYOUT_ADAPTERWAQUV2MOREDRAMA: {
              if ("layout/adapter_waqu_v2_more_drama_0".equals(tag)) {
                return new AdapterWaquV2MoreDramaBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for adapter_waqu_v2_more_drama is invalid. Received: " + tag);
            }
            // empty_ layouts go through the same tag test and construction as any other layout in
            // this block.
            case  LAYOUT_EMPTYNONE03V2: {
              if ("layout/empty_none_03_v2_0".equals(tag)) {
                return new EmptyNone03V2BindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for empty_none_03_v2 is invalid. Received: " + tag);
            }
            case  LAYOUT_EMPTYNONE04V2: {
              if ("layout/empty_none_04_v2_0".equals(tag)) {
                return new EmptyNone04V2BindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for empty_none_04_v2 is invalid. Received: " + tag);
            }
            case  LAYOUT_EMPTYWAQUV2ACTIVE: {
              if ("layout/empty_waqu_v2_active_0".equals(tag)) {
                return new EmptyWaquV2ActiveBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for empty_waqu_v2_active is invalid. Received: " + tag);
            }
            case  LAYOUT_EMPTYWAQUV2COMMENTFUNCTION: {
              if ("layout/empty_waqu_v2_comment_function_0".equals(tag)) {
                return new EmptyWaquV2CommentFunctionBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for empty_waqu_v2_comment_function is invalid. Received: " + tag);
            }
            case  LAYOUT_EMPTYWAQUV2MESSAGELIST: {
              if ("layout/empty_waqu_v2_message_list_0".equals(tag)) {
                return new EmptyWaquV2MessageListBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for empty_waqu_v2_message_list is invalid. Received: " + tag);
            }
            case  LAYOUT_EMPTYWAQUV2THUMBEDUP: {
              if ("layout/empty_waqu_v2_thumbed_up_0".equals(tag)) {
                return new EmptyWaquV2ThumbedUpBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for empty_waqu_v2_thumbed_up is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTBENEFIT: {
              if ("layout/fragment_benefit_0".equals(tag)) {
                return new FragmentBenefitBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for fragment_benefit is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTHISTORY: {
              if ("layout/fragment_history_0".equals(tag)) {
                return new FragmentHistoryBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for fragment_history is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTHOMEITEMV2: {
              if ("layout/fragment_home_item_v2_0".equals(tag)) {
                return new FragmentHomeItemV2BindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for fragment_home_item_v2 is invalid. Received: " + tag);
            }
            // Id 80 is checked against layout/fragment_listen_v2_0. A view tagged for another
            // fragment layout throws here instead of being bound with the wrong class.
            case  LAYOUT_FRAGMENTLISTENV2: {
              if ("layout/fragment_listen_v2_0".equals(tag)) {
                return new FragmentListenV2BindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for fragment_listen_v2 is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTNOTICEDETAIL: {
              if ("layout/fragment_notice_detail_0".equals(tag)) {
                return new FragmentNoticeDetailBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for fragment_notice_detail is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTWAQUV2CATEGORY: {
              if ("layout/fragment_waqu_v2_category_0".equals(tag)) {
                return new FragmentWaquV2CategoryBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for fragment_waqu_v2_category is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTWAQUV2LOGIN: {
              if ("layout/fragment_waqu_v2_login_0".equals(tag)) {
                return new FragmentWaquV2LoginBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for fragment_waqu_v2_login is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTWAQUV2MINE: {
              if ("layout/fragment_waqu_v2_mine_0".equals(tag)) {
                return new FragmentWaquV2MineBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for fragment_waqu_v2_mine is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMDRAMAEPISODEGRID: {
              if ("layout/item_drama_episode_grid_0".equals(tag)) {
                return new ItemDramaEpisodeGridBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for item_drama_episode_grid is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMPLAYLISTSONG: {
              if ("layout/item_playlist_song_0".equals(tag)) {
                return new ItemPlaylistSongBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for item_playlist_song is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMWAQUV2ACTIVE: {
              if ("layout/item_waqu_v2_active_0".equals(tag)) {
                return new ItemWaquV2ActiveBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for item_waqu_v2_active is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMWAQUV2ANSWER: {
              if ("layout/item_waqu_v2_answer_0".equals(tag)) {
                return new ItemWaquV2AnswerBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for item_waqu_v2_answer is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMWAQUV2CATEGORYMEDIA: {
              if ("layout/item_waqu_v2_category_media_0".equals(tag)) {
                return new ItemWaquV2CategoryMediaBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for item_waqu_v2_category_media is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMWAQUV2CATEGORYOPTION: {
              if ("layout/item_waqu_v2_category_option_0".equals(tag)) {
                return new ItemWaquV2CategoryOptionBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for item_waqu_v2_category_option is invalid. Received: " + tag);
            }
            // Id 91 builds ItemWaquV2InnerMessageBindingImpl. The activity layout with the same
            // inner_message words is id 30, in block 0.
            case  LAYOUT_ITEMWAQUV2INNERMESSAGE: {
              if ("layout/item_waqu_v2_inner_message_0".equals(tag)) {
                return new ItemWaquV2InnerMessageBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for item_waqu_v2_inner_message is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMWAQUV2MEMBERMENU: {
              if ("layout/item_waqu_v2_member_menu_0".equals(tag)) {
                return new ItemWaquV2MemberMenuBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for item_waqu_v2_member_menu is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMWAQUV2NEWS: {
              if ("layout/item_waqu_v2_news_0".equals(tag)) {
                return new ItemWaquV2NewsBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for item_waqu_v2_news is invalid. Received: " + tag);
            }
            case  LAYOUT_ITEMWAQUV2THUMBEDUP: {
              if ("layout/item_waqu_v2_thumbed_up_0".equals(tag)) {
                return new ItemWaquV2ThumbedUpBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for item_waqu_v2_thumbed_up is invalid. Received: " + tag);
            }
            // Popup layouts are split: ids 95 to 100 are handled in this switch and ids from 101
            // in the case 2 switch.
            case  LAYOUT_POPUPBARRAGECOMPOSER: {
              if ("layout/popup_barrage_composer_0".equals(tag)) {
                return new PopupBarrageComposerBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for popup_barrage_composer is invalid. Received: " + tag);
            }
            case  LAYOUT_POPUPBUTTONTIPS: {
              if ("layout/popup_button_tips_0".equals(tag)) {
                return new PopupButtonTipsBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for popup_button_tips is invalid. Received: " + tag);
            }
            case  LAYOUT_POPUPBUYTIPS: {
              if ("layout/popup_buy_tips_0".equals(tag)) {
                return new PopupBuyTipsBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for popup_buy_tips is invalid. Received: " + tag);
            }
            case  LAYOUT_POPUPCOLLECTTIPS: {
              if ("layout/popup_collect_tips_0".equals(tag)) {
                return new PopupCollectTipsBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for popup_collect_tips is invalid. Received: " + tag);
            }
            case  LAYOUT_POPUPCOMICCOMMENT: {
              if ("layout/popup_comic_comment_0".equals(tag)) {
                return new PopupComicCommentBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for popup_comic_comment is invalid. Received: " + tag);
            }
            // Last case of block 1, id 100, where (100 - 1) / 50 is still 1.
            case  LAYOUT_POPUPCOMMENTMORE: {
              if ("layout/popup_comment_more_0".equals(tag)) {
                return new PopupCommentMoreBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for popup_comment_more is invalid. Received: " + tag);
            }
          }
          // All 50 ids from 51 to 100 have a case here, and each case returns or throws. Control
          // reaches this break only if a case is removed, and the method then ends with null.
          break;
        }
        // Block 2 covers ids 101 to 150, of which 101 to 140 are in use.
        case 2: {
          switch(localizedLayoutId) {
            // Id 101, the first popup_ layout past the block boundary at 100.
            case  LAYOUT_POPUPCOUPONLIST: {
              if ("layout/popup_coupon_list_0".equals(tag)) {
                return new PopupCouponListBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for popup_coupon_list is invalid. Received: " + tag);
            }
            case  LAYOUT_POPUPENLARGEIMAGE: {
              if ("layout/popup_enlarge_image_0".equals(tag)) {
                return new PopupEnlargeImageBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for popup_enlarge_image is invalid. Received: " + tag);
            }
            case  LAYOUT_POPUPFAVORITES: {
              if ("layout/popup_favorites_0".equals(tag)) {
                return new PopupFavoritesBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for popup_favorites is invalid. Received: " + tag);
            }
            case  LAYOUT_POPUPFAVORITESCREATE: {
              if ("layout/popup_favorites_create_0".equals(tag)) {
                return new PopupFavoritesCreateBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for popup_favorites_create is invalid. Received: " + tag);
            }
            case  LAYOUT_POPUPGOLDCOINBUY: {
              if ("layout/popup_gold_coin_buy_0".equals(tag)) {
                return new PopupGoldCoinBuyBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for popup_gold_coin_buy is invalid. Received: " + tag);
            }
            case  LAYOUT_POPUPGROUPIMAGE: {
              if ("layout/popup_group_image_0".equals(tag)) {
                return new PopupGroupImageBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for popup_group_image is invalid. Received: " + tag);
            }
            case  LAYOUT_POPUPHOMESEEKING: {
              if ("layout/popup_home_seeking_0".equals(tag)) {
                return new PopupHomeSeekingBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for popup_home_seeking is invalid. Received: " + tag);
            }
            case  LAYOUT_POPUPICONTIPS: {
              if ("layout/popup_icon_tips_0".equals(tag)) {
                return new PopupIconTipsBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for popup_icon_tips is invalid. Received: " + tag);
            }
            case  LAYOUT_POPUPISSUEDCOUPON: {
              if ("layout/popup_issued_coupon_0".equals(tag)) {
                return new PopupIssuedCouponBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for popup_issued_coupon is invalid. Received: " + tag);
            }
            case  LAYOUT_POPUPMAXIMAGE: {
              if ("layout/popup_max_image_0".equals(tag)) {
                return new PopupMaxImageBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for popup_max_image is invalid. Received: " + tag);
            }
            case  LAYOUT_POPUPMEMBERBUY: {
              if ("layout/popup_member_buy_0".equals(tag)) {
                return new PopupMemberBuyBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for popup_member_buy is invalid. Received: " + tag);
            }
            // Id 112 pairs with the key layout/popup_notice_0 in InnerLayoutIdLookup. The same
            // string passes this equals test and, given to getLayoutId, returns the resource id of
            // popup_notice.
            case  LAYOUT_POPUPNOTICE: {
              if ("layout/popup_notice_0".equals(tag)) {
                return new PopupNoticeBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for popup_notice is invalid. Received: " + tag);
            }
            case  LAYOUT_POPUPRETIRETIPS: {
              if ("layout/popup_retire_tips_0".equals(tag)) {
                return new PopupRetireTipsBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for popup_retire_tips is invalid. Received: " + tag);
            }
            case  LAYOUT_POPUPSERVICEFEEDBACK: {
              if ("layout/popup_service_feedback_0".equals(tag)) {
                return new PopupServiceFeedbackBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for popup_service_feedback is invalid. Received: " + tag);
            }
            case  LAYOUT_POPUPSIMPLEBACKGROUND: {
              if ("layout/popup_simple_background_0".equals(tag)) {
                return new PopupSimpleBackgroundBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for popup_simple_background is invalid. Received: " + tag);
            }
            case  LAYOUT_POPUPSIMPLEINPUT: {
              if ("layout/popup_simple_input_0".equals(tag)) {
                return new PopupSimpleInputBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for popup_simple_input is invalid. Received: " + tag);
            }
            case  LAYOUT_POPUPSIMPLESELECT: {
              if ("layout/popup_simple_select_0".equals(tag)) {
                return new PopupSimpleSelectBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for popup_simple_select is invalid. Received: " + tag);
            }
            case  LAYOUT_POPUPSIMPLETIPS: {
              if ("layout/popup_simple_tips_0".equals(tag)) {
                return new PopupSimpleTipsBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for popup_simple_tips is invalid. Received: " + tag);
            }
            case  LAYOUT_POPUPSIMPLETOPTIPS: {
              if ("layout/popup_simple_top_tips_0".equals(tag)) {
                return new PopupSimpleTopTipsBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for popup_simple_top_tips is invalid. Received: " + tag);
            }
            case  LAYOUT_POPUPWAQUV2COMMENTFUNCTION: {
              if ("layout/popup_waqu_v2_comment_function_0".equals(tag)) {
                return new PopupWaquV2CommentFunctionBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for popup_waqu_v2_comment_function is invalid. Received: " + tag);
            }
            case  LAYOUT_POPUPWAQUV2SENDINPUT: {
              if ("layout/popup_waqu_v2_send_input_0".equals(tag)) {
                return new PopupWaquV2SendInputBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for popup_waqu_v2_send_input is invalid. Received: " + tag);
            }
            // Id 122 needs layout/popup_waqu_v2_slide_captcha_0. popup_waqu_v2_send_input, id 121
            // in the case above, has a different tag and class.
            case  LAYOUT_POPUPWAQUV2SLIDECAPTCHA: {
              if ("layout/popup_waqu_v2_slide_captcha_0".equals(tag)) {
                return new PopupWaquV2SlideCaptchaBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for popup_waqu_v2_slide_captcha is invalid. Received: " + tag);
            }
            // pre_order_popup, id 123, sits among the popup cases only because of alphabetical
            // order; it is matched the same way.
            case  LAYOUT_PREORDERPOPUP: {
              if ("layout/pre_order_popup_0".equals(tag)) {
                return new PreOrderPopupBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for pre_order_popup is invalid. Received: " + tag);
            }
            case  LAYOUT_UNITBANNERMIN: {
              if ("layout/unit_banner_min_0".equals(tag)) {
                return new UnitBannerMinBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for unit_banner_min is invalid. Received: " + tag);
            }
            case  LAYOUT_UNITCOMMENTCONTENT: {
              if ("layout/unit_comment_content_0".equals(tag)) {
                return new UnitCommentContentBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for unit_comment_content is invalid. Received: " + tag);
            }
            case  LAYOUT_UNITDATETIMER: {
              if ("layout/unit_date_timer_0".equals(tag)) {
                return new UnitDateTimerBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for unit_date_timer is invalid. Received: " + tag);
            }
            case  LAYOUT_UNITGUESSYOULIKE: {
              if ("layout/unit_guess_you_like_0".equals(tag)) {
                return new UnitGuessYouLikeBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for unit_guess_you_like is invalid. Received: " + tag);
            }
            case  LAYOUT_UNITHOMEOFTENITEM: {
              if ("layout/unit_home_often_item_0".equals(tag)) {
                return new UnitHomeOftenItemBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for unit_home_often_item is invalid. Received: " + tag);
            }
            case  LAYOUT_UNITHOMEOFTENPAGE: {
              if ("layout/unit_home_often_page_0".equals(tag)) {
                return new UnitHomeOftenPageBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for unit_home_often_page is invalid. Received: " + tag);
            }
            case  LAYOUT_UNITHOMERANKING: {
              if ("layout/unit_home_ranking_0".equals(tag)) {
                return new UnitHomeRankingBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for unit_home_ranking is invalid. Received: " + tag);
            }
            case  LAYOUT_UNITHOMERANKINGITEM: {
              if ("layout/unit_home_ranking_item_0".equals(tag)) {
                return new UnitHomeRankingItemBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for unit_home_ranking_item is invalid. Received: " + tag);
            }
            case  LAYOUT_UNITHOMERANKINGPAGE: {
              if ("layout/unit_home_ranking_page_0".equals(tag)) {
                return new UnitHomeRankingPageBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for unit_home_ranking_page is invalid. Received: " + tag);
            }
            case  LAYOUT_UNITHOMERANKINGVIEW: {
              if ("layout/unit_home_ranking_view_0".equals(tag)) {
                return new UnitHomeRankingViewBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for unit_home_ranking_view is invalid. Received: " + tag);
            }
            // Id 134 builds UnitHomeThemeBindingImpl. It differs from the adapter layouts with
            // theme in their names, which are ids 47 and 50 in block 0.
            case  LAYOUT_UNITHOMETHEME: {
              if ("layout/unit_home_theme_0".equals(tag)) {
                return new UnitHomeThemeBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for unit_home_theme is invalid. Received: " + tag);
            }
            case  LAYOUT_UNITMEMBERBRAND: {
              if ("layout/unit_member_brand_0".equals(tag)) {
                return new UnitMemberBrandBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for unit_member_brand is invalid. Received: " + tag);
            }
            case  LAYOUT_UNITOFTENLISTEN: {
              if ("layout/unit_often_listen_0".equals(tag)) {
                return new UnitOftenListenBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for unit_often_listen is invalid. Received: " + tag);
            }
            case  LAYOUT_UNITPAYCHANNEL: {
              if ("layout/unit_pay_channel_0".equals(tag)) {
                return new UnitPayChannelBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for unit_pay_channel is invalid. Received: " + tag);
            }
            case  LAYOUT_UNITWAQUV2CATEGORYFILTERS: {
              if ("layout/unit_waqu_v2_category_filters_0".equals(tag)) {
                return new UnitWaquV2CategoryFiltersBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for unit_waqu_v2_category_filters is invalid. Received: " + tag);
            }
            case  LAYOUT_VIEWMENUBAR: {
              if ("layout/view_menu_bar_0".equals(tag)) {
                return new ViewMenuBarBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for view_menu_bar is invalid. Received: " + tag);
            }
            // Id 140, the highest dense id. A layout numbered 141 to 150 would also belong in this
            // switch.
            case  LAYOUT_VIEWSHRINKTEXT: {
              if ("layout/view_shrink_text_0".equals(tag)) {
                return new ViewShrinkTextBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for view_shrink_text is invalid. Received: " + tag);
            }
          }
          // Only ids 141 to 150 could reach this break, and none are assigned, so with the current
          // table it is not taken.
          break;
        }
      }
    }
    // Returned for resource ids not in INTERNAL_LAYOUT_ID_LOOKUP, and for any dense id with no
    // case. The caller gets null rather than an exception when the layout is not one of the 140
    // here.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Returning here keeps the views[0] read below from throwing ArrayIndexOutOfBoundsException;
    // an empty array gets null before any lookup.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // As in the single-view method, a layout that is not in the table skips the tag check.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new java.lang.RuntimeException("view must have a tag");
      }
    }
    // A tagged first view of a known layout and any unknown layout both end here with null.
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    // HashMap.get would also return null for a null key that was never stored; this check returns
    // 0 without touching the map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null check, so an unknown tag yields 0 instead of a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holds no entries: it is created with capacity 0, nothing is put into it, and being private it
   * is reachable only inside this class.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(0);
  }

  /**
   * Keys are the exact tag strings that getDataBinder compares against. Each key matches one
   * equals test in the switches, and each value is a resource id that also keys
   * INTERNAL_LAYOUT_ID_LOOKUP.
   */
  public static final class InnerLayoutIdLookup {
    /**
     * The initial capacity of 140 is the number of entries put below.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(140);

    static {
      // Keys carry the layout/ prefix and _0 suffix used in view tags, while values are raw
      // resource ids, not the dense 1 to 140 ids. Passing getLayoutId's result into
      // INTERNAL_LAYOUT_ID_LOOKUP.get gives the dense id. Example:
      // layout/activity_account_deletion_0 leads to the resource id of activity_account_deletion
      // and then to 1.
      sKeys.put("layout/activity_account_deletion_0", com.fenlator.R.layout.activity_account_deletion);
      sKeys.put("layout/activity_browser_0", com.fenlator.R.layout.activity_browser);
      sKeys.put("layout/activity_browser_v2_0", com.fenlator.R.layout.activity_browser_v2);
      sKeys.put("layout/activity_buy_vip_0", com.fenlator.R.layout.activity_buy_vip);
      sKeys.put("layout/activity_comment_dialog_0", com.fenlator.R.layout.activity_comment_dialog);
      sKeys.put("layout/activity_comment_info_0", com.fenlator.R.layout.activity_comment_info);
      sKeys.put("layout/activity_common_issue_0", com.fenlator.R.layout.activity_common_issue);
      sKeys.put("layout/activity_common_issue_info_0", com.fenlator.R.layout.activity_common_issue_info);
      sKeys.put("layout/activity_coupon_list_0", com.fenlator.R.layout.activity_coupon_list);
      sKeys.put("layout/activity_crop_image_0", com.fenlator.R.layout.activity_crop_image);
      sKeys.put("layout/activity_deletion_confirm_0", com.fenlator.R.layout.activity_deletion_confirm);
      sKeys.put("layout/activity_deletion_customize_0", com.fenlator.R.layout.activity_deletion_customize);
      sKeys.put("layout/activity_deletion_drama_0", com.fenlator.R.layout.activity_deletion_drama);
      sKeys.put("layout/activity_deletion_reason_0", com.fenlator.R.layout.activity_deletion_reason);
      sKeys.put("layout/activity_drama_more_0", com.fenlator.R.layout.activity_drama_more);
      sKeys.put("layout/activity_favorites_0", com.fenlator.R.layout.activity_favorites);
      sKeys.put("layout/activity_member_info_0", com.fenlator.R.layout.activity_member_info);
      sKeys.put("layout/activity_more_ranking_0", com.fenlator.R.layout.activity_more_ranking);
      sKeys.put("layout/activity_service_0", com.fenlator.R.layout.activity_service);
      sKeys.put("layout/activity_system_set_0", com.fenlator.R.layout.activity_system_set);
      sKeys.put("layout/activity_user_invite_v3_layout_0", com.fenlator.R.layout.activity_user_invite_v3_layout);
      sKeys.put("layout/activity_user_reset_v2_0", com.fenlator.R.layout.activity_user_reset_v2);
      sKeys.put("layout/activity_waqu_v2_account_binding_0", com.fenlator.R.layout.activity_waqu_v2_account_binding);
      sKeys.put("layout/activity_waqu_v2_active_0", com.fenlator.R.layout.activity_waqu_v2_active);
      sKeys.put("layout/activity_waqu_v2_answer_0", com.fenlator.R.layout.activity_waqu_v2_answer);
      sKeys.put("layout/activity_waqu_v2_answer_info_0", com.fenlator.R.layout.activity_waqu_v2_answer_info);
      sKeys.put("layout/activity_waqu_v2_buy_coin_0", com.fenlator.R.layout.activity_waqu_v2_buy_coin);
      sKeys.put("layout/activity_waqu_v2_comic_info_0", com.fenlator.R.layout.activity_waqu_v2_comic_info);
      sKeys.put("layout/activity_waqu_v2_drama_info_0", com.fenlator.R.layout.activity_waqu_v2_drama_info);
      sKeys.put("layout/activity_waqu_v2_inner_message_0", com.fenlator.R.layout.activity_waqu_v2_inner_message);
      sKeys.put("layout/activity_waqu_v2_login_verify_0", com.fenlator.R.layout.activity_waqu_v2_login_verify);
      sKeys.put("layout/activity_waqu_v2_news_0", com.fenlator.R.layout.activity_waqu_v2_news);
      sKeys.put("layout/activity_waqu_v2_notice_0", com.fenlator.R.layout.activity_waqu_v2_notice);
      sKeys.put("layout/activity_waqu_v2_novel_info_0", com.fenlator.R.layout.activity_waqu_v2_novel_info);
      sKeys.put("layout/activity_waqu_v2_thumbed_up_0", com.fenlator.R.layout.activity_waqu_v2_thumbed_up);
      sKeys.put("layout/adapter_classify_item_0", com.fenlator.R.layout.adapter_classify_item);
      sKeys.put("layout/adapter_comment_info_0", com.fenlator.R.layout.adapter_comment_info);
      sKeys.put("layout/adapter_comment_list_0", com.fenlator.R.layout.adapter_comment_list);
      sKeys.put("layout/adapter_comment_list_item_0", com.fenlator.R.layout.adapter_comment_list_item);
      sKeys.put("layout/adapter_coupon_0", com.fenlator.R.layout.adapter_coupon);
      sKeys.put("layout/adapter_deletion_reason_0", com.fenlator.R.layout.adapter_deletion_reason);
      sKeys.put("layout/adapter_favorites_0", com.fenlator.R.layout.adapter_favorites);
      sKeys.put("layout/adapter_feeds_image_0", com.fenlator.R.layout.adapter_feeds_image);
      sKeys.put("layout/adapter_goods_pay_channel_0", com.fenlator.R.layout.adapter_goods_pay_channel);
      sKeys.put("layout/adapter_guess_you_like_0", com.fenlator.R.layout.adapter_guess_you_like);
      sKeys.put("layout/adapter_home_banner_0", com.fenlator.R.layout.adapter_home_banner);
      sKeys.put("layout/adapter_home_grids_theme_0", com.fenlator.R.layout.adapter_home_grids_theme);
      sKeys.put("layout/adapter_home_list_0", com.fenlator.R.layout.adapter_home_list);
      sKeys.put("layout/adapter_home_often_list_0", com.fenlator.R.layout.adapter_home_often_list);
      sKeys.put("layout/adapter_home_scroll_theme_0", com.fenlator.R.layout.adapter_home_scroll_theme);
      sKeys.put("layout/adapter_home_unit_0", com.fenlator.R.layout.adapter_home_unit);
      sKeys.put("layout/adapter_issue_info_0", com.fenlator.R.layout.adapter_issue_info);
      sKeys.put("layout/adapter_listen_folder_0", com.fenlator.R.layout.adapter_listen_folder);
      sKeys.put("layout/adapter_listen_order_0", com.fenlator.R.layout.adapter_listen_order);
      sKeys.put("layout/adapter_listen_record_0", com.fenlator.R.layout.adapter_listen_record);
      sKeys.put("layout/adapter_member_goods_0", com.fenlator.R.layout.adapter_member_goods);
      sKeys.put("layout/adapter_member_menu_list_0", com.fenlator.R.layout.adapter_member_menu_list);
      sKeys.put("layout/adapter_more_column_card_0", com.fenlator.R.layout.adapter_more_column_card);
      sKeys.put("layout/adapter_more_ranking_0", com.fenlator.R.layout.adapter_more_ranking);
      sKeys.put("layout/adapter_seeking_list_0", com.fenlator.R.layout.adapter_seeking_list);
      sKeys.put("layout/adapter_service_chat_0", com.fenlator.R.layout.adapter_service_chat);
      sKeys.put("layout/adapter_service_chat_media_0", com.fenlator.R.layout.adapter_service_chat_media);
      sKeys.put("layout/adapter_service_issue_0", com.fenlator.R.layout.adapter_service_issue);
      sKeys.put("layout/adapter_tag_string_0", com.fenlator.R.layout.adapter_tag_string);
      sKeys.put("layout/adapter_waqu_v2_comment_function_0", com.fenlator.R.layout.adapter_waqu_v2_comment_function);
      sKeys.put("layout/adapter_waqu_v2_comment_function_reply_0", com.fenlator.R.layout.adapter_waqu_v2_comment_function_reply);
      sKeys.put("layout/adapter_waqu_v2_drama_comment_0", com.fenlator.R.layout.adapter_waqu_v2_drama_comment);
      sKeys.put("layout/adapter_waqu_v2_member_coin_0", com.fenlator.R.layout.adapter_waqu_v2_member_coin);
      sKeys.put("layout/adapter_waqu_v2_member_exclusive_0", com.fenlator.R.layout.adapter_waqu_v2_member_exclusive);
      sKeys.put("layout/adapter_waqu_v2_more_drama_0", com.fenlator.R.layout.adapter_waqu_v2_more_drama);
      // Tags keep the digits and underscores of the layout name exactly, so
      // layout/empty_none_03_v2_0 and layout/empty_none_04_v2_0 are separate keys leading to
      // separate resource ids.
      sKeys.put("layout/empty_none_03_v2_0", com.fenlator.R.layout.empty_none_03_v2);
      sKeys.put("layout/empty_none_04_v2_0", com.fenlator.R.layout.empty_none_04_v2);
      sKeys.put("layout/empty_waqu_v2_active_0", com.fenlator.R.layout.empty_waqu_v2_active);
      sKeys.put("layout/empty_waqu_v2_comment_function_0", com.fenlator.R.layout.empty_waqu_v2_comment_function);
      sKeys.put("layout/empty_waqu_v2_message_list_0", com.fenlator.R.layout.empty_waqu_v2_message_list);
      sKeys.put("layout/empty_waqu_v2_thumbed_up_0", com.fenlator.R.layout.empty_waqu_v2_thumbed_up);
      sKeys.put("layout/fragment_benefit_0", com.fenlator.R.layout.fragment_benefit);
      sKeys.put("layout/fragment_history_0", com.fenlator.R.layout.fragment_history);
      sKeys.put("layout/fragment_home_item_v2_0", com.fenlator.R.layout.fragment_home_item_v2);
      sKeys.put("layout/fragment_listen_v2_0", com.fenlator.R.layout.fragment_listen_v2);
      sKeys.put("layout/fragment_notice_detail_0", com.fenlator.R.layout.fragment_notice_detail);
      sKeys.put("layout/fragment_waqu_v2_category_0", com.fenlator.R.layout.fragment_waqu_v2_category);
      sKeys.put("layout/fragment_waqu_v2_login_0", com.fenlator.R.layout.fragment_waqu_v2_login);
      sKeys.put("layout/fragment_waqu_v2_mine_0", com.fenlator.R.layout.fragment_waqu_v2_mine);
      sKeys.put("layout/item_drama_episode_grid_0", com.fenlator.R.layout.item_drama_episode_grid);
      sKeys.put("layout/item_playlist_song_0", com.fenlator.R.layout.item_playlist_song);
      sKeys.put("layout/item_waqu_v2_active_0", com.fenlator.R.layout.item_waqu_v2_active);
      sKeys.put("layout/item_waqu_v2_answer_0", com.fenlator.R.layout.item_waqu_v2_answer);
      sKeys.put("layout/item_waqu_v2_category_media_0", com.fenlator.R.layout.item_waqu_v2_category_media);
      sKeys.put("layout/item_waqu_v2_category_option_0", com.fenlator.R.layout.item_waqu_v2_category_option);
      sKeys.put("layout/item_waqu_v2_inner_message_0", com.fenlator.R.layout.item_waqu_v2_inner_message);
      sKeys.put("layout/item_waqu_v2_member_menu_0", com.fenlator.R.layout.item_waqu_v2_member_menu);
      sKeys.put("layout/item_waqu_v2_news_0", com.fenlator.R.layout.item_waqu_v2_news);
      sKeys.put("layout/item_waqu_v2_thumbed_up_0", com.fenlator.R.layout.item_waqu_v2_thumbed_up);
      sKeys.put("layout/popup_barrage_composer_0", com.fenlator.R.layout.popup_barrage_composer);
      sKeys.put("layout/popup_button_tips_0", com.fenlator.R.layout.popup_button_tips);
      sKeys.put("layout/popup_buy_tips_0", com.fenlator.R.layout.popup_buy_tips);
      sKeys.put("layout/popup_collect_tips_0", com.fenlator.R.layout.popup_collect_tips);
      sKeys.put("layout/popup_comic_comment_0", com.fenlator.R.layout.popup_comic_comment);
      sKeys.put("layout/popup_comment_more_0", com.fenlator.R.layout.popup_comment_more);
      sKeys.put("layout/popup_coupon_list_0", com.fenlator.R.layout.popup_coupon_list);
      sKeys.put("layout/popup_enlarge_image_0", com.fenlator.R.layout.popup_enlarge_image);
      sKeys.put("layout/popup_favorites_0", com.fenlator.R.layout.popup_favorites);
      sKeys.put("layout/popup_favorites_create_0", com.fenlator.R.layout.popup_favorites_create);
      sKeys.put("layout/popup_gold_coin_buy_0", com.fenlator.R.layout.popup_gold_coin_buy);
      sKeys.put("layout/popup_group_image_0", com.fenlator.R.layout.popup_group_image);
      sKeys.put("layout/popup_home_seeking_0", com.fenlator.R.layout.popup_home_seeking);
      sKeys.put("layout/popup_icon_tips_0", com.fenlator.R.layout.popup_icon_tips);
      sKeys.put("layout/popup_issued_coupon_0", com.fenlator.R.layout.popup_issued_coupon);
      sKeys.put("layout/popup_max_image_0", com.fenlator.R.layout.popup_max_image);
      sKeys.put("layout/popup_member_buy_0", com.fenlator.R.layout.popup_member_buy);
      sKeys.put("layout/popup_notice_0", com.fenlator.R.layout.popup_notice);
      sKeys.put("layout/popup_retire_tips_0", com.fenlator.R.layout.popup_retire_tips);
      sKeys.put("layout/popup_service_feedback_0", com.fenlator.R.layout.popup_service_feedback);
      sKeys.put("layout/popup_simple_background_0", com.fenlator.R.layout.popup_simple_background);
      sKeys.put("layout/popup_simple_input_0", com.fenlator.R.layout.popup_simple_input);
      sKeys.put("layout/popup_simple_select_0", com.fenlator.R.layout.popup_simple_select);
      sKeys.put("layout/popup_simple_tips_0", com.fenlator.R.layout.popup_simple_tips);
      sKeys.put("layout/popup_simple_top_tips_0", com.fenlator.R.layout.popup_simple_top_tips);
      sKeys.put("layout/popup_waqu_v2_comment_function_0", com.fenlator.R.layout.popup_waqu_v2_comment_function);
      sKeys.put("layout/popup_waqu_v2_send_input_0", com.fenlator.R.layout.popup_waqu_v2_send_input);
      sKeys.put("layout/popup_waqu_v2_slide_captcha_0", com.fenlator.R.layout.popup_waqu_v2_slide_captcha);
      // Each key is unique, so no put replaces an earlier entry. A repeated key would keep only
      // the resource id from its last put.
      sKeys.put("layout/pre_order_popup_0", com.fenlator.R.layout.pre_order_popup);
      sKeys.put("layout/unit_banner_min_0", com.fenlator.R.layout.unit_banner_min);
      sKeys.put("layout/unit_comment_content_0", com.fenlator.R.layout.unit_comment_content);
      sKeys.put("layout/unit_date_timer_0", com.fenlator.R.layout.unit_date_timer);
      sKeys.put("layout/unit_guess_you_like_0", com.fenlator.R.layout.unit_guess_you_like);
      sKeys.put("layout/unit_home_often_item_0", com.fenlator.R.layout.unit_home_often_item);
      sKeys.put("layout/unit_home_often_page_0", com.fenlator.R.layout.unit_home_often_page);
      sKeys.put("layout/unit_home_ranking_0", com.fenlator.R.layout.unit_home_ranking);
      sKeys.put("layout/unit_home_ranking_item_0", com.fenlator.R.layout.unit_home_ranking_item);
      sKeys.put("layout/unit_home_ranking_page_0", com.fenlator.R.layout.unit_home_ranking_page);
      sKeys.put("layout/unit_home_ranking_view_0", com.fenlator.R.layout.unit_home_ranking_view);
      sKeys.put("layout/unit_home_theme_0", com.fenlator.R.layout.unit_home_theme);
      sKeys.put("layout/unit_member_brand_0", com.fenlator.R.layout.unit_member_brand);
      sKeys.put("layout/unit_often_listen_0", com.fenlator.R.layout.unit_often_listen);
      sKeys.put("layout/unit_pay_channel_0", com.fenlator.R.layout.unit_pay_channel);
      sKeys.put("layout/unit_waqu_v2_category_filters_0", com.fenlator.R.layout.unit_waqu_v2_category_filters);
      sKeys.put("layout/view_menu_bar_0", com.fenlator.R.layout.view_menu_bar);
      // Last of the 140 entries, matching the last put into INTERNAL_LAYOUT_ID_LOOKUP and the
      // highest dense id, 140.
      sKeys.put("layout/view_shrink_text_0", com.fenlator.R.layout.view_shrink_text);
    }
  }
}
