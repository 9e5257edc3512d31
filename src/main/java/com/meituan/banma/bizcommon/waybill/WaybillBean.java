/*
 * WaybillBean is the flat data model of one waybill: sender and recipient details, times, money
 * amounts, status codes, and nested beans for tags, subsidies, shuttle information, rider
 * assessment times and reported exceptions. Apart from the constructor it has no logic. The
 * constructor's only job, after the patch hook, is to give exceptionStatus a non-zero default.
 * List and nested-bean fields start null and stay null unless a caller assigns them.
 */
package com.meituan.banma.bizcommon.waybill;

import com.meituan.banma.base.common.model.BaseBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class WaybillBean extends BaseBean {
    /**
     * No field or method in this class uses this constant; it is only exposed for callers.
     */
    public static final int ARRIVED_POI = 32768;
    public static ChangeQuickRedirect changeQuickRedirect;
    public int acceptType;
    /**
     * The plan and actual charge and pay amounts are floats, while fee, pkgValue and the goods
     * amounts are doubles. Copying between the two kinds narrows or widens the value.
     */
    public float actualChargeAmount;
    public float actualPayAmount;
    public int advancePayed;
    public ApplyRefund applyRefund;
    public int areaBusinessType;
    public long arrivePoiTime;
    public AssessResult assessResult;
    public String auditMsg;
    public int auditStatus;
    public String auditStatusMsg;
    public String auditStatusMsgColor;
    public String bmPkgId;
    public int callStatus;
    public boolean canChangeAmount;
    public String cancelDesc;
    public String cancelOperator;
    public String cancelOperatorDesc;
    public String cancelReason;
    /**
     * Time values here mix widths: cancelTime and commentTime are int, while ctime, fetchTime and
     * deliveredTime are long. Match the width when comparing them, and note that no unit is fixed
     * in this class.
     */
    public int cancelTime;
    public boolean cancelable;
    public int changeActualAmountStatus;
    public String chargeAmountReason;
    public int cityId;
    public String commentContent;
    public int commentScore;
    public int commentTime;
    public int convertType;
    public int countDownEndTime;
    public int crowdDesignateOverTime;
    /**
     * Elements compare through TagBean.equals, so List.contains or indexOf match on text and
     * highlight only.
     */
    public List<TagBean> crowdTags;
    public long ctime;
    public int customerExpectedDeliveredSeconds;
    public long customerPayTime;
    public long deadlineTime;
    public String debitContent;
    public boolean deleteMark;
    public long deliveredTime;
    public int deliveryDistance;
    public int deliveryPriority;
    public NavigateTraceProtocol deliveryProtocol;
    public List<NavigatePoint> deliveryTrace;
    public long designateTime;
    public String detail;
    public String detailTableHtml;
    public GoodsDetailTableJson detailTableJson;
    public int deviceTime;
    public double dianfuMoney;
    public int directTransferCtime;
    public int directTransferFrom;
    public int directTransferStatus;
    public int directTransferring;
    public String displayFetchDistance;
    public int endTransferTime;
    public String errandBuyPayStatus;
    public String errandBuyPayStatusDescription;
    public String exceptionReason;
    public String exceptionResult;
    public long exceptionTime;
    /**
     * Without the constructor this would be 0. The constructor sets -100, so an unassigned status
     * reads -100.
     */
    public int exceptionStatus;
    public int expectDeliveredSecond;
    public long expectDeliveredTime;
    public long expectFetchTime;
    public double fee;
    public int fetchDistance;
    public NavigateTraceProtocol fetchProtocol;
    public long fetchTime;
    public int fetchTimeRange;
    public double goodsActualPay;
    public int goodsOnlinePaySupport;
    public double goodsPlanPay;
    public int goodsPlanPayModifyCount;
    public long grabTime;
    public long id;
    public float income;
    public String incomeDetail;
    public IncomeDetailTable incomeDetailTableJson;
    public boolean isBooked;
    public String incomeDetailTableView;
    public String invoiceTitle;
    public boolean isGrabbing;
    public int isComplaintReplied;
    /**
     * Several is-prefixed flags are ints rather than booleans, so callers test them against
     * numbers. Their allowed values are not fixed here.
     */
    public int isDirectDelivery;
    public int isOpenCustomerPhoneProtect;
    public int isOpenCustomerPhoneProtectForHomebrew;
    public int isPrivilege;
    public int isRecommend;
    public int isShuttleWaybill;
    public boolean isTransfer;
    public boolean isTransferInitiator;
    public int kaTagFlag;
    public String kfAccessUrl;
    public String lastFourNum;
    public ModifyRecipientRecordBean modifyRecipientRecordView;
    public int noSendVerificationCodeFlag;
    public int nograbCancelTime;
    public List<NonCashRewardBean> noncashReward;
    public String noncashRewardDesc;
    public int offlinePay;
    public String orderExhibitType;
    public int orderPriority;
    public int outOfBusiness;
    public PaotuiDetail paotuiDetail;
    public String payAmountReason;
    public int payStatus;
    public int payed;
    public int pkgType;
    public double pkgValue;
    public long placeOrderTime;
    public float planChargeAmount;
    public float planPayAmount;
    public int platformId;
    public double platformOnlinePay;
    public String platformOrderId;
    public String platformSource;
    public int poiConfirmTime;
    public int poiConfirmTimeCountdown;
    public long poiId;
    public String poiSeq;
    public double prePayAmount;
    public int prebookType;
    public long prepareTime;
    public String privacyPhone;
    public int progress;
    public String qrcode;
    public int queryNonCashRewardStatus;
    public String recipientAddress;
    public int recipientAddressChanged;
    public String recipientDoorNum;
    public String recipientHideFullAddress;
    /**
     * Recipient and sender coordinates are longs, as in ShuttleStationView, but this class has no
     * helper that converts them to degrees.
     */
    public long recipientLat;
    public long recipientLng;
    public String recipientName;
    public int recipientNameChanged;
    public String recipientPhone;
    public int recipientPhoneChanged;
    public String recipientPoi;
    public String recommendTag;
    public int redOnTime;
    public int redPacket;
    public String refundContent;
    public int refundStatus;
    public String remark;
    public int requiredDeliverTimeEnd;
    public int requiredDeliverTimeStart;
    public String rescheduleContent;
    public int rescheduleCountDown;
    /**
     * This holds its own countDownEndTime, separate from the field of the same name on this bean,
     * and nothing keeps the two in step.
     */
    public WaybillRiderAssessTime riderAssessTime;
    public int riderEvaPoiStatus;
    public String senderAddress;
    public String senderDoorNum;
    public String senderHideFullAddress;
    public long senderLat;
    public long senderLng;
    public String senderName;
    public String senderPhone;
    public String senderPoi;
    public double shopToRiderDistance;
    public int showModifyPrice;
    /**
     * getShuttleAddress on this object builds the shuttle display text. A null here means there is
     * no shuttle data to render.
     */
    public ShuttleWaybillBean shuttleWaybillInfoView;
    /**
     * This is a plain int with no annotation, so any value is accepted. WaybillStatus lists the
     * named codes.
     */
    public int status;
    public List<SubsidyBean> subsidyList;
    public int systemTime;
    public int templateId;
    public boolean tickFinish;
    public int transferCtime;
    public int transferDuration;
    public String transferReceiver;
    public int transferStatus;
    public int turningCode;
    public int unreadMsgCount;
    public String uploadProofUrl;
    public long utime;
    public long waybillGroupId;
    /**
     * The element type is the nested class of WaybillExceptionsBean, so the same Serializable
     * entries can be shared between the two beans.
     */
    public List<WaybillExceptionsBean.WaybillExceptionBean> waybillReportExceptionList;
    public AbnormalInfoBean waybillShowRiderReportedException;
    public AbnormalTipBarBean waybillShowRiderReportedExceptionTip;
    public String waybillViewId;

    public WaybillBean() {
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = WaybillBean.changeQuickRedirect;
        // If a patch takes the constructor, the default below is not applied and exceptionStatus
        // stays 0.
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 4588932)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 4588932);
            return;
        }
        this.exceptionStatus = -100;
    }
}
