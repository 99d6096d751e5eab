/*
 * Serves as presenter for the broadband address step: MainView calls its query methods, and each
 * one sends a BroadbandApi request carrying the App account, channel and province. Responses pass
 * through ResultHelper.checkResult. A bind callback then attaches a success handler that reshapes
 * the result for the matching Step1View method, and an error handler that shows ResultHelper's
 * message. A coverage hit also writes the address details into BandAccountState's static fields. A
 * district picked on another screen returns through onActivityResult to MainView.
 */
package com.jalnovia.cm10085.broadband.step1;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.jalnovia.cm10085.App;
import com.jalnovia.cm10085.base.BaseTypedActivity;
import com.jalnovia.cm10085.bean.band.MenuAddressItem;
import com.jalnovia.cm10085.bean.band.StandardAddressItem;
import com.jalnovia.cm10085.broadband.BandAccountState;
import com.jalnovia.cm10085.broadband.BroadbandApi;
import com.melvera.framework.network.ResultHelper;
import com.melvera.framework.network.RetrofitClient;
import com.melvera.framework.rx.RxUtils;
import com.melvera.framework.ui.ViewDelegate;

import java.util.ArrayList;
import java.util.List;

public class Step1Activity extends BaseTypedActivity implements Step1Contract.Step1Presenter {


    /**
     * The view delegate comes from createMainView, so a subclass can supply a different one by
     * overriding that method.
     */
    @Override
    protected ViewDelegate<Step1Contract.Step1Presenter> createDelegate(Context parent, ViewGroup contentContainer_hide) {
        return createMainView(parent, contentContainer_hide);
    }

    protected Step1Contract.Step1View createMainView(Context parent,ViewGroup contentContainer_hide){
        return new MainView(parent, contentContainer_hide);
    }

    /**
     * 查询标准地址
     *
     * @param pageIndex
     * @param pageSize
     */
    @Override
    public void submit(String communityName, String building,
                       String unit, String floor, String house, String area,
                       String district,
                       final int pageIndex, final int pageSize) {

        // Page numbers are sent as strings built by concatenation; for example, pageIndex 2
        // becomes "2".
        com.f.a.a.s queryAuthCall = ((com.f.a.a.u.c_2) RxUtils.fromValue(com.f.a.a.v.b())
                .d(RetrofitClient.createService(BroadbandApi.class).queryBbDetailAddress(App.getAccount(), App.getChannel(), App.getProvince(),communityName,building,unit,floor,house,area,district,""+pageIndex,""+pageSize))
                .f(e -> com.f.a.a.v.a((Throwable) e)))
                .e(o -> ResultHelper.checkResult((com.a.a.e_2) o))
                .c();


        // The lambda captures the call and the page values so bindStandardCallback can attach its
        // handlers with them.
        queryAuthCall.a(() -> bindStandardCallback(queryAuthCall, pageIndex, pageSize));

    }

    void bindStandardCallback(com.f.a.a.s queryAuthCall, final int pageIndex, final int pageSize) {
        com.f.a.a.v callbackResult = (com.f.a.a.v) queryAuthCall.a();
        callbackResult.a(o -> handleStandardAddresses(pageIndex, pageSize, (com.a.a.e_2) o))
                .b(e -> showError((Throwable) e));
    }

    /**
     * A missing beans list is sent as empty so the view still gets a page. pageIndex 0 marks the
     * first page, and a page counts as last when fewer than pageSize items came back: 7 with
     * pageSize 10 is last, while exactly 10 is not.
     */
    void handleStandardAddresses(final int pageIndex, final int pageSize, com.a.a.e_2 result) {
        List<StandardAddressItem> standardAddressItems = com.a.a.a_2.b(result.j("beans"), StandardAddressItem.class);
        if (standardAddressItems == null) {
            standardAddressItems = new ArrayList<>();
        }
        // The presenter field is cast to Step1View to receive results here and in the handlers
        // below, and delivery is skipped while it is null.
        if(presenter!=null){
            ((Step1Contract.Step1View)presenter).showAddressPage(standardAddressItems, pageIndex == 0, standardAddressItems.size() < pageSize);
        }
    }

    /**
     * Each of the four error helpers in this class has this same body.
     */
    static void showError(Throwable throwable) {
        App.showMessage(ResultHelper.getErrorMessage(throwable));
    }

    /**
     * 获取标准地址
     *
     * @param communityName
     * @param building
     */
    @Override
    public void queryStandard(String communityName, String building) {


        com.f.a.a.s queryAuthCall = ((com.f.a.a.u.c_2) RxUtils.fromValue(com.f.a.a.v.b())
                .d(RetrofitClient.createService(BroadbandApi.class).queryBbCommunity(App.getAccount(), App.getChannel(), App.getProvince(), communityName, building))
                .f(e -> com.f.a.a.v.a((Throwable) e)))
                .e(o -> ResultHelper.checkResult((com.a.a.e_2) o))
                .c();

        queryAuthCall.a(() -> bindSuccessCallback(queryAuthCall));
    }

    void bindSuccessCallback(com.f.a.a.s queryAuthCall) {
        com.f.a.a.v callbackResult = (com.f.a.a.v) queryAuthCall.a();
        callbackResult.a(o -> handleCommunities((com.a.a.e_2) o))
                .b(e -> showErrorMessage((Throwable) e));
    }

    /**
     * Each bean's communityName and communityCode fill a StandardAddressItem flagged as community
     * data. With no beans, the empty list is still sent so the view shows an empty result.
     */
    private void handleCommunities(com.a.a.e_2 result) {

        List<StandardAddressItem> list = new ArrayList<>();

        com.a.a.b_2 beans = com.a.a.a_2.c(result.j("beans"));
        if(beans==null||beans.size()==0){
            if(presenter!=null)
                ((Step1Contract.Step1View)presenter).showStandardAddresses(list);

        }else{
            int count = beans.size();
            for (int i = 0; i < count; i++) {
                StandardAddressItem item = new StandardAddressItem();
                com.a.a.e_2 map = beans.a(i);

                item.setStandAddrName(map.j("communityName"));
                item.setAddrCode(map.j("communityCode"));
                item.setIsCommunityData(true);

                list.add(item);
            }

            if(presenter!=null)
            ((Step1Contract.Step1View)presenter).showStandardAddresses(list);
        }
    }

    static void showErrorMessage(Throwable throwable) {
        App.showMessage(ResultHelper.getErrorMessage(throwable));
    }

    @Override
    public void queryMenu(String value, int level) {
        // The loading prompt shown here is hidden in bindMenuCallback.
        showLoading("请稍候");
        // The level sent is level / 2 + 6 in integer division: levels 0 and 1 send "6", 2 and 3
        // send "7", and 4 sends "8".
        com.f.a.a.s queryAuthCall = ((com.f.a.a.u.c_2) RxUtils.fromValue(com.f.a.a.v.b())
                .d(RetrofitClient.createService(BroadbandApi.class).queryBbCascadingAddr(App.getAccount(), App.getChannel(), App.getProvince(), value, String.valueOf(level / 2 + 6)))
                .f(e -> com.f.a.a.v.a((Throwable) e)))
                .e(o -> ResultHelper.checkResult((com.a.a.e_2) o))
                .c();

        queryAuthCall.a(() -> bindMenuCallback(queryAuthCall, level));
    }

    void bindMenuCallback(com.f.a.a.s queryAuthCall, final int level) {
        hideLoading();

        ((com.f.a.a.v) queryAuthCall.a()).a(o -> handleMenuAddresses(level, (com.a.a.e_2) o))
                .b(e -> showErrorToast((Throwable) e));
    }

    /**
     * level is passed back unchanged along with the items, and a missing list is sent as empty.
     */
    void handleMenuAddresses(int level, com.a.a.e_2 result) {
        List<MenuAddressItem> list = com.a.a.a_2.b(result.j("beans"),MenuAddressItem.class);

        if (list == null) {
            list = new ArrayList<>();
        }

        if(presenter!=null)
            ((Step1Contract.Step1View) presenter).showMenuAddresses(level, list);
    }


    static void showErrorToast(Throwable throwable) {
        App.showMessage(ResultHelper.getErrorMessage(throwable));
    }

    @Override
    public void queryCommunity(String value,String district) {
        showLoading("请稍候");

        // The API takes district before value, the reverse of this method's parameter order.
        com.f.a.a.s queryAuthCall = ((com.f.a.a.u.c_2) RxUtils.fromValue(com.f.a.a.v.b())
                .d(RetrofitClient.createService(BroadbandApi.class).queryBbResource(App.getAccount(), App.getChannel(), App.getProvince(), district,value))
                .f(e -> com.f.a.a.v.a((Throwable) e)))
                .e(o -> ResultHelper.checkResult((com.a.a.e_2) o))
                .c();

        queryAuthCall.a(()->bindCoverageCallback(queryAuthCall));
    }

    private void bindCoverageCallback(com.f.a.a.s queryAuthCall) {
        hideLoading();
        ((com.f.a.a.v) queryAuthCall.a()).a(o -> handleCoverageResult((com.a.a.e_2) o))
                .b(e -> showErrorDialog((Throwable) e));
    }

    /**
     * Reads the coverage flag and address fields from the "bean" object and shows them with the
     * top-level returnMessage. Only when covered does it copy the address, access mode and cover
     * details into BandAccountState, so an uncovered result leaves the earlier values there.
     */
    void handleCoverageResult(com.a.a.e_2 result) {

        com.a.a.e_2 bean = result.d("bean");
        boolean isCoverage = bean.f("isCoverage");
        String addrName = bean.j("addrName");
        String accessMode = bean.j("accessMode");
        String addrCode = bean.j("addrCode");

        if(presenter!=null)
            ((Step1Contract.Step1View)presenter).showCoverageResult(isCoverage, result.j("returnMessage"),addrCode,addrName,accessMode);

        if(isCoverage){
            BandAccountState.installAddr=addrName;
            BandAccountState.addrCode=addrCode;
            BandAccountState.accessMode=accessMode;
            BandAccountState.coverType=bean.j("coverType");
            BandAccountState.coverId=bean.j("coverId");
            BandAccountState.oltFactory=bean.j("oltFactory");
        }
    }

    static void showErrorDialog(Throwable throwable) {
        App.showMessage(ResultHelper.getErrorMessage(throwable));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code with RESULT_OK goes to MainView.onDistrictSelected; the cast relies on
        // the delegate being the MainView that createMainView builds. Other result codes, such as
        // a cancel, do nothing.
        if(resultCode == RESULT_OK){
            ((MainView)presenter).onDistrictSelected(data);
        }
    }
}
