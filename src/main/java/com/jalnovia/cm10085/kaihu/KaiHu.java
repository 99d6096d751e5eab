/*
 * Drives the account-opening flow for a new or ported number: it checks the SIM, prices the chosen
 * plan, submits the opening order, uploads the customer's signature and then asks the server to
 * produce the electronic work order. Each request method builds a ParamMap from App's province,
 * operator and channel, the shared static fields and the calling Activity's intent extras, shows a
 * loading view if the Activity is a LoadingView, and hands the pending call to a task object. A
 * matching bind method hides the loading view and registers result consumers, and static handlers
 * such as notifyFailure, loadPrices and onEOrderSuccess hold the logic for each outcome. The
 * static fields are shared state across screens. telNum picks the ported or new-number path in
 * openAccount, queryPrice and generateEOrder, and queryPrice must run before openAccount so that
 * offerPrices is filled.
 */
package com.jalnovia.cm10085.kaihu;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.HomeActivity;
import com.jalnovia.cm10085.IdentityAuthenticationActivity;
import com.jalnovia.cm10085.base.LoadingView;
import com.jalnovia.cm10085.bean.IdCard;
import com.jalnovia.cm10085.bean.PackageItem;
import com.jalnovia.cm10085.bean.SimCard;
import com.jalnovia.cm10085.dialog.CmDialog;
import com.jalnovia.cm10085.network.api.ApiService;
import com.jalnovia.cm10085.network.api.SignatureUploadApi;
import com.melvera.framework.error.ApiException;
import com.melvera.framework.network.ParamMap;
import com.melvera.framework.network.ResultHelper;
import com.melvera.framework.network.RetrofitClient;
import com.melvera.framework.rx.RxUtils;
import com.f.a.a.s;
import com.f.a.a.v;
import com.f.a.a.w;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import util.BitmapUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * 易开户相关方法类
 */
public class KaiHu {

    /**
     * 易开户回调方法接口
     */
    public interface ResultCallback {
        void onSuccess();   //成功

        void onFailure();   //失败
    }

    /**
     * Read only by onFinishClick: when true, finishing the flow returns a result to the identity
     * screen instead of going back to HomeActivity.
     */
    public static boolean returnToIdentity = false;

    /**
     * 号码类型，转网/放号
     */
    public static String telHomeType;

    public static boolean enabled = true;
    public static String sessionTag = "";
    public static boolean signed;

    public static boolean confirmed;
    public static boolean realNameChecked;
    public static String indictSeq;                         //真实性校验成功后返回的全局唯一ID

    /**
     * Empty or null means a new number; non-empty sends openAccount to submitOpenAccount, makes
     * queryPrice skip the server, and makes generateEOrder send orderType "2".
     */
    public static String telNum;                            //铺货号码/转网号码
    public static String contactName;                       //联系人姓名
    public static String simCardNumber;
    public static String ticketNo;
    public static String digitalOrderId;
    public static String extraInfo;

    /***
     * 订单总金额
     */
    public static String offerPrices;


    //费用明细列表
    public static ArrayList<Price> priceList = new ArrayList<>();

    /**
     * 费用明细项
     */
    public static class Price {

        public Price() {
        }

        /**
         * Used to build a line item by hand; priceDesc stays null, so getPriceDesc returns "" for
         * such items.
         */
        public Price(String item, String fee) {
            priceItem = item;
            priceFee = fee;
        }

        /**
         * Removes every whitespace character, so "10 元/月" becomes "10元/月"; a null or empty
         * description gives "" rather than null.
         */
        public String getPriceDesc() {
            return TextUtils.isEmpty(priceDesc) ? "" : priceDesc.replaceAll("\\s", "");
        }

        public void setPriceDesc(String priceDesc) {
            this.priceDesc = priceDesc;
        }

        public String getPriceItem() {
            return priceItem;
        }

        public void setPriceItem(String priceItem) {
            this.priceItem = priceItem;
        }

        public String getPriceFee() {
            // A missing fee reads as "0", so callers can parse the result as a number without a
            // null check.
            return priceFee == null ? "0" : priceFee;
        }

        public void setPriceFee(String priceFee) {
            this.priceFee = priceFee;
        }

        String priceDesc;          //实际资费
        String priceItem;          //项目名称
        String priceFee;           //优惠金额
    }

    /**
     * 开户接口
     *
     * @param activity 开户的Activity
     * @param simType  sim类型
     * @param callback 开户后的回调
     */
    public static void openAccount(final Activity activity, String simType, final ResultCallback callback) {
        //如果电话号码存在说明是转网号码
        if (!TextUtils.isEmpty(KaiHu.telNum)) {
            // Ported numbers take their own request and field set; the branch below sends the
            // new-number order.
            submitOpenAccount(activity, simType, callback);
        } else { //无转网
            // ParamMap is filled key by key; keys whose value cannot be computed, such as ICCID or
            // the activity fields, are simply left out.
            Map<String, String> params = new ParamMap();
            params.put("PROV_CODE", App.getProvince());             //省份
            params.put("MS_OPCODE", App.getAccount());              //营业员编码
            params.put("CHANNEL_ID", App.getChannel());             //渠道标识
            params.put("SIMTYPE", simType);                         //卡类型
            params.put("INDICTSEQ", KaiHu.indictSeq);               //真实性校验成功后返回的全局唯一ID
            // SVCNUM and SIM come from the "billId" and "sim" intent extras, so the launching
            // screen must supply them.
            params.put("SVCNUM", activity.getIntent().getStringExtra("billId"));
            params.put("SIM", activity.getIntent().getStringExtra("sim"));
            try {
                // Any failure while reading the "simCard" extra, including a missing extra, is
                // swallowed and the ICCID key is omitted rather than aborting the order.
                params.put("ICCID", JSON.parseObject(activity.getIntent().getStringExtra("simCard"), SimCard.class).getIccid());
            } catch (Exception e) {
                e.printStackTrace();
            }

            //身份证
            IdCard bean = JSON.parseObject(activity.getIntent().getStringExtra("id"), IdCard.class);
            // The "id" extra is required; if it does not parse into an IdCard, the dereference
            // here throws before any request is sent.
            params.put("CUSTNAME", bean.getName());
            params.put("CUSTCERTNO", bean.getCardNo());
            params.put("CUSTCERTADDR", bean.getAddress());
            // Only the exact string "男" maps to "1"; any other value, including null, sends "0".
            params.put("GENDER", ("男").equals(bean.getSex()) ? "1" : "0");
            params.put("NATION", bean.getEthnicity());
            params.put("BIRTHDAY", bean.getBirth());
            params.put("ISSUINGAUTHORITY", bean.getAuthority());
            // The period is expected as two 10-character dotted dates joined by one separator:
            // characters 0 to 9 are the start, character 10 is skipped and the rest is the end,
            // with dots turned into dashes. A period shorter than 10 characters throws
            // StringIndexOutOfBoundsException.
            params.put("CERTVALIDDATE", bean.getPeriod().substring(0, 10).replaceAll("\\.", "-"));
            params.put("CERTEXPDATE", bean.getPeriod().substring(11).replaceAll("\\.", "-"));

            // The plan ("taocan") extra is required; unlike the activity extra below, a parse
            // failure here is not caught.
            PackageItem taocan = JSON.parseObject(activity.getIntent().getStringExtra("taocan"), PackageItem.class);
            params.put("PRODUCTCODE", taocan.getProductCode());
            params.put("PRODUCT_NAME", taocan.getProductName());

            try {
                // The promotional activity is optional; if parsing yields null, the
                // NullPointerException is caught and both OFFCODE and HUODONG_NAME are left out.
                PackageItem huodong = JSON.parseObject(activity.getIntent().getStringExtra("huodong"), PackageItem.class);
                params.put("OFFCODE", huodong.getProductCode());
                params.put("HUODONG_NAME", huodong.getProductName());
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            // Total set earlier by queryPrice, through loadPrices or onPriceError; it is null if
            // no price query has run.
            params.put("OFFER_PRICES", offerPrices);
            params.put("SRVPKGID", "");

            if (activity instanceof LoadingView) {
                ((LoadingView) activity).showLoading("请稍候");
            }

            // Opening calls use a service built with a 180 timeout value instead of the default
            // one that createService gives to the other requests.
            ApiService apiService = RetrofitClient.createServiceWithTimeout(ApiService.class, 180L);
            final s<v<Boolean>> call = RxUtils.fromValue(v.<Boolean>b())
                    .d(apiService.openNum(params))
                    .f(ThrowableMapper.getInstance())
                    .e(ResponseFunction.getInstance())
                    .c();
            // The call itself is passed to the task so the completion handler can read
            // call.a().
            call.a(KaiHuAccessTask.create(activity, call, callback));
        }
    }

    /**
     * 开户：转网号码
     *
     * @param activity 当前Activity
     * @param simType  sim类型
     * @param callback 开户后的回调
     */
    private static void submitOpenAccount(final Activity activity, String simType, final ResultCallback callback) {
        // Sends the same customer, SIM and plan fields as the new-number branch, plus the ported
        // number, the contact name, the card type and the number type.
        Map<String, String> params = new ParamMap();

        params.put("PROV_CODE", App.getProvince());             //省份
        params.put("MS_OPCODE", App.getAccount());              //营业员编码
        params.put("CHANNEL_ID", App.getChannel());             //渠道标识
        params.put("SIMTYPE", simType);                         //卡类型
        params.put("INDICTSEQ", KaiHu.indictSeq);               //真实性校验成功后返回的全局唯一ID
        params.put("SVCNUM", activity.getIntent().getStringExtra("billId"));
        // The ported number is sent both as the field that chose this path and as the order's
        // target number.
        params.put("TEL_NUM", telNum);
        params.put("contName", contactName);  //联系人姓名
        params.put("SIM", activity.getIntent().getStringExtra("sim"));
        try {
            params.put("ICCID", JSON.parseObject(activity.getIntent().getStringExtra("simCard"), SimCard.class).getIccid());     //ICCID
        } catch (Exception e) {
            e.printStackTrace();
        }

        IdCard bean = JSON.parseObject(activity.getIntent().getStringExtra("id"), IdCard.class);
        params.put("CUSTNAME", bean.getName());
        params.put("CUSTCERTNO", bean.getCardNo());
        params.put("CUSTCERTADDR", bean.getAddress());
        params.put("GENDER", ("男").equals(bean.getSex()) ? "1" : "0");
        params.put("NATION", bean.getEthnicity());
        params.put("BIRTHDAY", bean.getBirth());
        params.put("ISSUINGAUTHORITY", bean.getAuthority());
        params.put("CERTVALIDDATE", bean.getPeriod().substring(0, 10).replaceAll("\\.", "-"));
        params.put("CERTEXPDATE", bean.getPeriod().substring(11).replaceAll("\\.", "-"));

        PackageItem taocan = JSON.parseObject(activity.getIntent().getStringExtra("taocan"), PackageItem.class);
        params.put("PRODUCTCODE", taocan.getProductCode());
        params.put("PRODUCT_NAME", taocan.getProductName());

        try {
            PackageItem huodong = JSON.parseObject(activity.getIntent().getStringExtra("huodong"), PackageItem.class);
            // The activity code goes under HUODONGCODE here, whereas the new-number request sends
            // it as OFFCODE.
            params.put("HUODONGCODE", huodong.getProductCode());
            params.put("HUODONG_NAME", huodong.getProductName());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        params.put("OFFER_PRICES", offerPrices);
        params.put("SRVPKGID", "");
        // Concatenating with "" turns whatever getBusiCardType returns into its string form.
        params.put("BUSI_CARD_TYPE", taocan.getBusiCardType() + "");
        // Always "1" for this request; nothing in this class varies it.
        params.put("VICE_TYPE", "1");
        params.put("telMobileHomeType", telHomeType);    //号码类型，转网/放号

        if (activity instanceof LoadingView) {
            ((LoadingView) activity).showLoading("请稍候");
        }

        // The ported-number request uses its own mapper, ReturnCodeMapper, and task,
        // KaiHuAccessTask2, rather than the pair used for new numbers.
        ApiService apiService = RetrofitClient.createServiceWithTimeout(ApiService.class, 180L);
        final s<v<Boolean>> call = RxUtils.fromValue(v.<Boolean>b())
                .d(apiService.openSvcnum(params))
                .f(ThrowableMapper.getInstance())
                .e(ReturnCodeMapper.getInstance())
                .c();
        call.a(KaiHuAccessTask2.create(activity, call, callback));
    }

    /***
     * 统一处理转网开户的返回码
     * @param json 开户接口返回的json数据
     * @return 返回码为0000时成功，否则为带错误信息的失败结果
     */
    static v<Boolean> checkReturnCode(JSONObject json) {
        // Only the exact return code "0000" counts as success; any other code, or a missing one,
        // wraps the whole response in an ApiException so its message can be shown.
        return "0000".equals(json.getString("returnCode")) ? v.b(true) : v.<Boolean>a(new ApiException(json));
    }

    /***
     * 转网开户请求完成后的处理
     * @param activity 该方法的调用上下文对象
     * @param call 开户请求
     * @param callback 开户结束后的回调方法
     */
    static void bindSubmitCallbacks(final Activity activity, s<v<Boolean>> call, final ResultCallback callback) {
        // Loading is hidden before the consumers are attached, so the spinner goes away whether
        // the result is success or failure.
        if (activity instanceof LoadingView) {
            ((LoadingView) activity).hideLoading();
        }

        call.a().a(BooleanConsumer.create(callback)).b(ActivityThrowableConsumer.create(callback, activity));
    }

    /***
     * 执行返回码检测的结果是成功的响应
     * @param callback 响应的回调函数
     * @param t 检测结果
     */
    static void notifySuccess(ResultCallback callback, Boolean t) {
        // The Boolean result is ignored; reaching here already means the return code was "0000".
        callback.onSuccess();
    }

    /***
     * 执行返回码检测的结果是失败的响应
     * @param callback 响应的回调函数
     * @param activity 该方法的上下文调用时的activity对象
     * @param throwable 错误响应时的错误对象
     */
    static void notifyFailure(ResultCallback callback, Activity activity, Throwable throwable) {
        // Only a timeout reaches callback.onFailure, so the caller can retry or check the order's
        // status; every other error just shows an alert and the callback is never called.
        if (ResultHelper.isTimeout(throwable))
            callback.onFailure();
        else
            CmDialog.showAlert(activity, ResultHelper.getErrorMessage(throwable));
    }

    /***
     * 统一处理非转网开户的返回码
     * @param json 开户接口返回的json数据
     * @return 返回码为0000时成功，否则为带错误信息的失败结果
     */
    static v<Boolean> checkOpenResult(JSONObject json) {
        // Same "0000" rule as checkReturnCode, kept separate for the new-number path.
        return "0000".equals(json.getString("returnCode")) ? v.b(true) : v.<Boolean>a(new ApiException(json));
    }

    /***
     * 非转网开户请求完成后的处理
     * @param activity 该方法的调用上下文对象
     * @param call 开户请求
     * @param callback 开户结束后的回调方法
     */
    static void bindOpenCallbacks(final Activity activity, s<v<Boolean>> call, final ResultCallback callback) {
        if (activity instanceof LoadingView) {
            ((LoadingView) activity).hideLoading();
        }

        call.a().a(HolderFlagConsumer.create(callback)).b(ActivityErrorConsumer.create(callback, activity));
    }

    /**
     * New-number counterpart of notifySuccess; the flag is ignored.
     */
    static void notifyOpenSuccess(ResultCallback callback, Boolean t) {
        callback.onSuccess();
    }

    /**
     * Same split as notifyFailure: a timeout calls onFailure, and any other error only shows the
     * server's message.
     */
    static void notifyOpenFailure(ResultCallback callback, Activity activity, Throwable throwable) {
        if (ResultHelper.isTimeout(throwable))
            callback.onFailure();
        else
            CmDialog.showAlert(activity, ResultHelper.getErrorMessage(throwable));
    }

    /**
     * Copies every extra of the current intent, so the success screen sees the same id, plan and
     * SIM data.
     */
    public static void openSuccessPage(Activity activity) {
        Intent intent = new Intent(activity, KaihuSuccessActivity.class);
        intent.putExtras(activity.getIntent());
        activity.startActivity(intent);
    }

    /**
     * Checks a SIM entered by the operator before the order is placed; callback runs only when the
     * check passes, and failures only show an alert.
     */
    public static void checkSimCard(final Activity activity, int simType, String sim, final Runnable callback) {
        Map<String, String> params = new ParamMap();
        params.put("PROV_CODE", App.getProvince());
        params.put("INDICTSEQ", indictSeq);
        params.put("MS_OPCODE", App.getAccount());
        params.put("CHANNEL_ID", App.getChannel());
        params.put("SVCNUM", activity.getIntent().getStringExtra("billId"));
        params.put("SIM", sim);
        // The int SIM type is sent as its decimal string, for example 1 becomes "1".
        params.put("SIMTYPE", String.valueOf(simType));

        if (activity instanceof LoadingView) {
            ((LoadingView) activity).showLoading("请稍候");
        }
        ApiService service = RetrofitClient.createService(ApiService.class);
        final s<v<Boolean>> call = RxUtils.fromValue(v.<Boolean>b())
                .d(service.checkSim(params))
                .f(ErrorFunction.getInstance())
                .e(ResponseFunction2.getInstance())
                .c();
        // Uses the default service timeout, not the 180 value used by the opening calls.
        call.a(RunnableTask.create(activity, call, callback));
    }

    /**
     * The check passes only when both the return code is "0000" and bean.campOonState is "0".
     */
    static v<Boolean> parseSimCheck(JSONObject json) {
        String returnCode = json.getString("returnCode");
        if ("0000".equals(returnCode)) {
            // If "bean" is missing from a "0000" response, getJSONObject returns null and this
            // line throws.
            String state = json.getJSONObject("bean").getString("campOonState");
            if ("0".equals(state))
                return v.b(true);
            else
                return v.<Boolean>a(new ApiException("SIM卡号错误，请重新输入"));
        } else
            return v.<Boolean>a(new ApiException(json));
    }

    /**
     * Failures go to a consumer built from the activity alone, because a failed SIM check has no
     * callback to notify.
     */
    static void bindRunnableCallbacks(final Activity activity, s<v<Boolean>> call, final Runnable callback) {
        if (activity instanceof LoadingView) {
            ((LoadingView) activity).hideLoading();
        }

        call.a().a(RunnableFlagConsumer.create(callback)).b(ActivityErrorConsumerC.create(activity));
    }

    /**
     * The flag is always true here, so callback.run is the only effect.
     */
    static void runOnSuccess(Runnable callback, Boolean flag) {
        callback.run();
    }

    /**
     * Shows the SIM-check error text; it does not retry or clear any state.
     */
    static void showCheckError(Activity activity, Throwable throwable) {
        CmDialog.showAlert(activity, ResultHelper.getErrorMessage(throwable));
    }

    /**
     * 费用计算
     *
     * @param activity    当前Activity
     * @param productCode 主产品编号
     * @param offerCodes  办理的优惠编号
     * @param aligner     费用计算完成后的回调
     */
    public static void queryPrice(Activity activity, String productCode, String offerCodes, Runnable aligner) {
        // Ported numbers are not priced: the total is forced to "0", the item list is emptied and
        // aligner runs at once on the calling thread, with no request and no loading view.
        if (!TextUtils.isEmpty(KaiHu.telNum)) {
            offerPrices = "0";
            priceList.clear();
            aligner.run();
        } else {
            Map<String, String> params = new ParamMap();
            params.put("PROV_CODE", App.getProvince());
            params.put("INDICTSEQ", indictSeq);
            params.put("SVCNUM", activity.getIntent().getStringExtra("billId"));
            params.put("MS_OPCODE", App.getAccount());    //当前登录营业员标识
            params.put("CHANNELID", App.getChannel());    //渠道标识
            params.put("PRODUCTCODE", productCode);
            // offerCodes is passed through as given; this method neither splits nor checks it.
            params.put("OFFERCODES", offerCodes);

            if (activity instanceof LoadingView) {
                ((LoadingView) activity).showLoading("请稍候");
            }

            ApiService apiService = RetrofitClient.createService(ApiService.class);
            final s<v<JSONObject>> call = RxUtils.fromValue(v.<JSONObject>b())
                    .d(apiService.queryOfferPrices(params))
                    .f(ThrowableMapperAlt.getInstance())
                    .e(PriceResultMapper.getInstance())
                    .c();
            call.a(ActivityTaskAction.create(activity, call, aligner));
        }
    }

    /***
     * 解析费用计算结果
     * @param json 接口报文解析后的顶层对象
     * @return 统一结果消息对象
     */
    static v<JSONObject> parsePriceResult(JSONObject json) {
        // Unlike the Boolean checks, success keeps the whole response so loadPrices can read
        // "bean" and "beans".
        return "0000".equals(json.getString("returnCode")) ? v.b(json) : v.<JSONObject>a(new ApiException(json));
    }

    //查询费用后返回资费、优惠、总金额
    static void bindPriceCallbacks(final Activity activity, s<v<JSONObject>> call, final Runnable aligner) {
        // The loading view is hidden before the result is delivered, so aligner runs with the
        // spinner already gone.
        if (activity instanceof LoadingView) {
            ((LoadingView) activity).hideLoading();
        }

        call.a().a(RunnableResponseConsumer.create(aligner)).b(ActivityErrorConsumerB.create(activity));
    }

    /***
     * 保存费用计算结果并通知调用方
     * @param aligner 加载完成后的通知处理对象
     * @param json 系统返回的费用计算结果报文的JSON格式
     */
    static void loadPrices(Runnable aligner, JSONObject json) {
        //总费用
        offerPrices = json.getJSONObject("bean").getString("total");
        //费用明细列表
        priceList.clear();
        // Each entry of "beans" is mapped to a Price by field name; for example an item with
        // priceItem "SIM卡费" and priceFee "10" becomes one list entry.
        JSONArray array = json.getJSONArray("beans");
        for (int i = 0; i < array.size(); i++) {
            Price price = array.getObject(i, Price.class);
            priceList.add(price);
        }

        // aligner runs only after offerPrices and the whole list are replaced, so it never sees a
        // partly filled list.
        aligner.run();
    }

    /***
     * 算费失败的处理
     * @param activity 错误发生时的上下文Activity
     * @param throwable 错误对象
     */
    static void onPriceError(Activity activity, Throwable throwable) {
        // aligner is not called on failure; the total falls back to "0" and the list is emptied so
        // stale prices from an earlier query are not shown or submitted.
        showDialog(activity, "费用计算失败，请重试。\n" + ResultHelper.getErrorMessage(throwable));
        offerPrices = "0";
        priceList.clear();
    }

    /**
     * Builds a titled dialog whose single confirm button shares one dismiss listener instance.
     */
    private static void showDialog(Activity activity, String msg) {
        new CmDialog.DialogBuilder(activity)
                .setTitle("提 示")
                .setMessage(msg)
                .setPositiveButton("确定", DialogDismissListener.getInstance())
                .create().show();
    }

    /**
     * Only dismisses the dialog; which button was pressed is ignored.
     */
    static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    //上传签名
    static void uploadSignature(final Activity activity, final Bitmap bitmap) {
        // The upload target path comes from the "signatureUrl" extra and is URL-encoded below
        // because it may contain Chinese characters.
        final String signatureUrl = activity.getIntent().getStringExtra("signatureUrl");
        // This body is the one actually sent: the encoded path as "fileparam" and the bitmap's PNG
        // bytes as the "file" part named "avatar".
        MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("fileparam", RetrofitClient.urlEncode(signatureUrl))        //中文参数转URL编码再传给服务器
                .addFormDataPart("file", "avatar", RequestBody.create(MultipartBody.FORM, BitmapUtils.toPngBytes(bitmap)))
                .build();

        MultipartBody.Part body = MultipartBody.Part.createFormData("file", "signature", RequestBody.create(MultipartBody.FORM, BitmapUtils.toPngBytes(bitmap)));
        new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("fileparam", activity.getIntent().getStringExtra("signatureUrl"))
                .addPart(body)
                .build();

        // The request is built here, but the loading view is shown and the call chain assembled
        // only after it.
        w task = RetrofitClient.createService(SignatureUploadApi.class).uploadSignature(requestBody);

        if (activity instanceof LoadingView) {
            ((LoadingView) activity).showLoading("请稍候");
        }

        final s<v<Boolean>> call = RxUtils.fromValue(v.<Boolean>b())
                .d(task)
                .f(ThrowableMapperB.getInstance())
                .e(UploadResultMapper.getInstance())
                .c();
        call.a(ActivityBitmapAction.create(activity, call, bitmap));
    }

    /***
     * 解析上传签名结果
     * @param json 接口报文解析后的顶层对象
     * @return 统一结果消息对象
     */
    static v<Boolean> parseUploadResult(JSONObject json) {
        // Same "0000" rule as the other checks, for the signature upload.
        return "0000".equals(json.getString("returnCode")) ? v.b(true) : v.<Boolean>a(new ApiException(json));
    }

    static void bindUploadCallbacks(final Activity activity, s<v<Boolean>> call, final Bitmap bitmap) {
        if (activity instanceof LoadingView) {
            ((LoadingView) activity).hideLoading();
        }

        // Both consumers get the activity, and the success side also gets the bitmap so
        // recycleBitmap can receive it.
        call.a()
                .a(ActivityBitmapConsumer.create(activity, bitmap))
                .b(ActivityFailureConsumer.create(activity));
    }

    /***
     * 签名上传成功后生成电子工单并处理签名图像
     * @param activity 上传前的上下文Activity
     * @param bitmap 当前的图像对象
     * @param flag 上传结果
     */
    static void recycleBitmap(Activity activity, Bitmap bitmap, Boolean flag) {
        // A successful upload goes straight on to the work order with flag true, so the operator
        // sees a loading view and then the success dialog.
        generateEOrder(activity, true);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.isRecycled();
            System.gc();
        }
    }

    /**
     * The server's error detail is not shown; the operator gets only a fixed retry message.
     */
    static void onUploadError(Activity activity, Throwable throwable) {
        CmDialog.showAlert(activity, "签名上传失败，请重试。");
    }

    /***
     * 生成电子工单
     * @param activity 该方法的上下文Activity
     * @param flag 为true时ORDER_FLAG传1并显示加载及结果提示，否则传2
     */
    static void generateEOrder(final Activity activity, final boolean flag) {
        // Can run silently (flag false) or with loading and a result dialog (flag true); both send
        // the same fields except ORDER_FLAG.
        Map<String, String> params = new ParamMap();
        params.put("PROV_CODE", App.getProvince());
        params.put("MS_OPCODE", App.getAccount());
        params.put("CHANNEL_ID", App.getChannel());
        params.put("INDICTSEQ", indictSeq);
        // flag true sends "1", flag false sends "2".
        params.put("ORDER_FLAG", flag ? "1" : "2");
        params.put("TEL_NUM", telNum);
        // orderType follows the same rule as openAccount: empty telNum means a new number ("1"),
        // otherwise a ported one ("2").
        params.put("orderType", TextUtils.isEmpty(telNum) ? "1" : "2");

        // Silent calls show no loading view, and the bind method checks the same flag before
        // hiding it.
        if (flag && activity instanceof LoadingView) {
            ((LoadingView) activity).showLoading("请稍候");
        }

        ApiService apiService = RetrofitClient.createService(ApiService.class);
        final s<v<JSONObject>> call = RxUtils.fromValue(v.<JSONObject>b())
                .d(apiService.notifyWorkOrder(params))
                .f(ThrowableMapperC.getInstance())
                .e(EOrderResultMapper.getInstance())
                .c();
        call.a(ActivityFlagAction.create(flag, activity, call));
    }

    /***
     * 解析生成电子工单结果
     * @param json 接口报文解析后的顶层对象
     * @return 统一结果消息对象
     */
    static v<JSONObject> parseEOrderResult(JSONObject json) {
        // Success keeps the full response and hands it on, though onEOrderSuccess does not read
        // it.
        return "0000".equals(json.getString("returnCode")) ? v.b(json) : v.<JSONObject>a(new ApiException(json));
    }

    static void bindEOrderCallbacks(final boolean flag, final Activity activity, s<v<JSONObject>> call) {
        // The flag check mirrors the one in generateEOrder, so a silent call never touches the
        // loading view.
        if (flag && activity instanceof LoadingView) {
            ((LoadingView) activity).hideLoading();
        }

        call.a()
                .a(ActivityResponseConsumer.create(flag, activity))
                .b(ActivityErrorConsumer2.create(activity));
    }

    /***
     * 电子工单生成成功后的响应处理
     * @param flag 为true时提示成功
     * @param activity 该方法的上下文Activity
     * @param json 接口返回的报文内容JSON格式对象
     */
    static void onEOrderSuccess(boolean flag, Activity activity, JSONObject json) {
        // Silent calls end here with no dialog; only flag true shows "成功", whose button leads to
        // onFinishClick.
        if (flag) {
            CmDialog.showAlert(activity, "成功", ActivityDialogClickListener.create(activity));
        }
    }

    /**
     * 点击完成的事件接口
     *
     * @param activity 上下文activity
     * @param dialog   消息对话框
     * @param which    单击时对应的按钮索引
     */
    static void onFinishClick(Activity activity, DialogInterface dialog, int which) {
        // The static flag decides where the finished flow goes.
        if (KaiHu.returnToIdentity) {
            // Relies on IdentityAuthenticationActivity.instance being set; if it is null this
            // throws. The current activity is not finished on this branch.
            Intent intent = IdentityAuthenticationActivity.instance.createResultIntent();
            intent.putExtra("result", true);
            activity.startActivity(intent);
        } else {
            // CLEAR_TOP with SINGLE_TOP goes back to an existing HomeActivity and removes the
            // screens above it; this activity is then finished as well.
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    /***
     * 生成电子工单失败的消息接口
     * @param activity 上下文Activity
     * @param throwable 错误对象
     */
    static void onEOrderError(Activity activity, Throwable throwable) {
        // Shown for both flag values, so a silent call that fails still alerts the operator.
        CmDialog.showAlert(activity, "生成电子工单失败，请重试。\n" + ResultHelper.getErrorMessage(throwable));
    }
}
