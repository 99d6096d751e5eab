package com.jalnovia.cm10085.broadband.step1;

import com.jalnovia.cm10085.bean.band.MenuAddressItem;
import com.jalnovia.cm10085.bean.band.StandardAddressItem;
import com.melvera.framework.ui.Presenter;
import com.melvera.framework.ui.ViewDelegate;

import java.util.List;

/**
 * Contract for step 1: the presenter issues address queries and the view renders their results.
 */
interface Step1Contract{
    /**
     * showAddressPage gets isFirstPage for pageIndex 0 and isLastPage when fewer rows than
     * pageSize arrived. Other list methods may receive an empty list, but never null.
     */
    interface Step1View extends ViewDelegate<Step1Presenter> {

        /**
         * 展现菜单查询地址(逐级)
         * @param level
         * @param menuAddressItems
         */
        void showMenuAddresses(final int level, List<MenuAddressItem> menuAddressItems);

        /**
         * 展现标准地址(直接)
         * @param standardAddressItems
         */
        void showStandardAddresses(List<StandardAddressItem> standardAddressItems);

        /**
         * 展现有分页的标准地址(地址详情)
         * @param standardAddressItems
         * @param isFirstPage
         * @param isLastPage
         */
        void showAddressPage(List<StandardAddressItem> standardAddressItems, boolean isFirstPage, boolean isLastPage);

        /**
         * 展现覆盖查询地址结果
         * @param isCover
         * @param message
         * @param addrCode
         * @param addrName
         * @param accessMode
         */
        void showCoverageResult(boolean isCover, String message, String addrCode, String addrName, String accessMode);
    }

    /**
     * Results reach the view only while it is attached. submit sends pageIndex and pageSize as
     * strings.
     */
    interface Step1Presenter extends Presenter {

        /**
         * 查询的地址详情
         * @param communityName
         * @param building
         * @param unit
         * @param floor
         * @param pageIndex
         * @param pageSize
         */
        void submit(String communityName, String building, String unit, String floor,String house,String area, String districtid,int pageIndex, int pageSize);

        /**
         * 模糊查询小区
         * @param communityName
         * @param building
         */
        void queryStandard(String communityName, String building);

        /**
         * 查询菜单(逐级点开子菜单)
         * @param value
         * @param level
         */
        void queryMenu(String value, int level);

        /**
         * 查询明细地址,资源校验
         * @param value
         * @param district
         */
        void queryCommunity(String value,String district);
    }
}
