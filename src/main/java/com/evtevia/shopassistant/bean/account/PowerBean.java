/*
 * Permission response split into two nested objects, prems and store_perms, each made only of
 * boolean flags. Permission keys are dotted strings, some with hyphens, which cannot be Java
 * identifiers, so every flag maps its key through @SerializedName and binds only when the response
 * uses that exact key text. Every flag starts false, and Gson runs the no-arg constructor, so a
 * key the response leaves out reads as false; for example {"prems":{"goods.view":true}} yields
 * prems.goodsView true and every other flag false. If the response has no prems or store_perms
 * object, that field stays null, so callers check it before reading flags.
 */
package com.evtevia.shopassistant.bean.account;

import com.easy.module.net.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class PowerBean extends BaseResponse {

    public PremsBean prems;
    public StorePermsBean store_perms;

    /**
     * Flags for the whole account; keys follow a module.section.action shape, and many sections
     * pair a view key with a manage key, yet nothing in this class ties one to the other, so
     * manage can be true while view is false.
     */
    public static class PremsBean {
        /**
         * Dashboard keys use hyphenated actions; the Java names drop the hyphen and keep the
         * letters, so dashboard.index.get-sell-data becomes dashboardIndexGetselldata.
         */
        @SerializedName("dashboard.index.order-data")
        public boolean dashboardIndexOrderdata = false;
        @SerializedName("dashboard.index.get-activity-data")
        public boolean dashboardIndexGetactivitydata = false;
        @SerializedName("dashboard.index.get-goods-data")
        public boolean dashboardIndexGetgoodsdata = false;
        @SerializedName("dashboard.index.get-sell-data")
        public boolean dashboardIndexGetselldata = false;
        @SerializedName("dashboard.index.get-visit-data")
        public boolean dashboardIndexGetvisitdata = false;
        /**
         * Template keys nest one level deeper for pages: decorate.template.page.view is its own
         * flag, separate from decorate.template.view, so either can be true without the other.
         */
        @SerializedName("decorate.template.view")
        public boolean decorateTemplateView = false;
        @SerializedName("decorate.template.manage")
        public boolean decorateTemplateManage = false;
        @SerializedName("decorate.template.page.view")
        public boolean decorateTemplatePageView = false;
        @SerializedName("decorate.template.page.manage")
        public boolean decorateTemplatePageManage = false;
        /**
         * The system template section pairs view with buy instead of manage.
         */
        @SerializedName("decorate.systemtemplate.view")
        public boolean decorateSystemtemplateView = false;
        @SerializedName("decorate.systemtemplate.buy")
        public boolean decorateSystemtemplateBuy = false;
        /**
         * goods.view and goods.manage cover the top level; category, group, label, params and
         * batch each add their own view and manage pair below it.
         */
        @SerializedName("goods.view")
        public boolean goodsView = false;
        @SerializedName("goods.manage")
        public boolean goodsManage = false;
        @SerializedName("goods.category.view")
        public boolean goodsCategoryView = false;
        @SerializedName("goods.category.manage")
        public boolean goodsCategoryManage = false;
        @SerializedName("goods.group.view")
        public boolean goodsgroupView = false;
        @SerializedName("goods.group.manage")
        public boolean goodsgroupManage = false;
        @SerializedName("goods.label.view")
        public boolean goodsLabelView = false;
        @SerializedName("goods.label.manage")
        public boolean goodsLabelManage = false;
        @SerializedName("goods.params.view")
        public boolean goodsParamsView = false;
        @SerializedName("goods.params.manage")
        public boolean goodsParamsManage = false;
        @SerializedName("goods.batch.view")
        public boolean goodsBatchView = false;
        @SerializedName("goods.batch.manage")
        public boolean goodsBatchManage = false;
        /**
         * order.overview.view stands apart from order.view; the keys after order.manage are single
         * actions with no view counterpart, and hyphens again vanish from the Java names, as in
         * orderChangeprice.
         */
        @SerializedName("order.overview.view")
        public boolean orderOverviewView = false;
        @SerializedName("order.view")
        public boolean orderView = false;
        @SerializedName("order.manage")
        public boolean orderManage = false;
        @SerializedName("order.send")
        public boolean orderSend = false;
        @SerializedName("order.batch-send")
        public boolean orderBatchsend = false;
        @SerializedName("order.close")
        public boolean orderClose = false;
        @SerializedName("order.change-price")
        public boolean orderChangeprice = false;
        @SerializedName("order.edit-invoice")
        public boolean orderEditinvoice = false;
        @SerializedName("order.close-and-refund")
        public boolean orderCloseandrefund = false;
        @SerializedName("order.export")
        public boolean orderExport = false;
        @SerializedName("order.commment.view")
        public boolean orderCommmentView = false;
        @SerializedName("order.commment.manage")
        public boolean orderCommmentManage = false;
        /**
         * Member keys: analyze has only view, list, level, tag and goods each have view and
         * manage, and import below has only manage.
         */
        @SerializedName("member.analyze.view")
        public boolean memberAnalyzeView = false;
        @SerializedName("member.list.view")
        public boolean memberListView = false;
        @SerializedName("member.list.manage")
        public boolean memberListManage = false;
        @SerializedName("member.level.view")
        public boolean memberLevelView = false;
        @SerializedName("member.level.manage")
        public boolean memberLevelManage = false;
        @SerializedName("member.tag.view")
        public boolean memberTagView = false;
        @SerializedName("member.tag.manage")
        public boolean memberTagManage = false;
        @SerializedName("member.goods.view")
        public boolean memberGoodsView = false;
        @SerializedName("member.goods.manage")
        public boolean memberGoodsManage = false;
        @SerializedName("member.import.manage")
        public boolean memberImportManage = false;
        /**
         * The statistics section holds five view flags and no manage keys.
         */
        @SerializedName("statistics.index.view")
        public boolean statisticsIndexView = false;
        @SerializedName("statistics.view.view")
        public boolean statisticsViewView = false;
        @SerializedName("statistics.trade.view")
        public boolean statisticsTradeView = false;
        @SerializedName("statistics.goods.view")
        public boolean statisticsGoodsView = false;
        @SerializedName("statistics.member.view")
        public boolean statisticsMemberView = false;
        /**
         * Commission keys: index has only view; the goods, agent, order, apply and level lists and
         * the basic settings each pair view with manage.
         */
        @SerializedName("commission.index.view")
        public boolean commissionIndexView = false;
        @SerializedName("commission.goods.list.view")
        public boolean commissionGoodsListView = false;
        @SerializedName("commission.goods.list.manage")
        public boolean commissionGoodsListManage = false;
        @SerializedName("commission.agent.list.view")
        public boolean commissionAgentListView = false;
        @SerializedName("commission.agent.list.manage")
        public boolean commissionAgentListManage = false;
        @SerializedName("commission.order.list.view")
        public boolean commissionOrderListView = false;
        @SerializedName("commission.order.list.manage")
        public boolean commissionOrderListManage = false;
        @SerializedName("commission.apply.list.view")
        public boolean commissionApplyListView = false;
        @SerializedName("commission.apply.list.manage")
        public boolean commissionApplyListManage = false;
        @SerializedName("commission.level.list.view")
        public boolean commissionLevelListView = false;
        @SerializedName("commission.level.list.manage")
        public boolean commissionLevelListManage = false;
        @SerializedName("commission.setting.basic.view")
        public boolean commissionSettingBasicView = false;
        @SerializedName("commission.setting.basic.manage")
        public boolean commissionSettingBasicManage = false;
        /**
         * sales.overview.view is the only sales key, a lone view flag.
         */
        @SerializedName("sales.overview.view")
        public boolean salesOverviewView = false;
        /**
         * The activity index offers create and pay, while the manage section pairs view with
         * manage.
         */
        @SerializedName("activity.index.create")
        public boolean activityIndexCreate = false;
        @SerializedName("activity.index.pay")
        public boolean activityIndexPay = false;
        @SerializedName("activity.manage.view")
        public boolean activityManageView = false;
        @SerializedName("activity.manage.manage")
        public boolean activityManageManage = false;
        /**
         * Coupon keys form one plain view and manage pair.
         */
        @SerializedName("coupon.view")
        public boolean couponView = false;
        @SerializedName("coupon.manage")
        public boolean couponManage = false;
        /**
         * Field order has no effect on binding, since Gson matches by key, so
         * member.portrait.manage binds here even though it sits away from the other member flags.
         */
        @SerializedName("member.portrait.manage")
        public boolean memberPortraitManage = false;
        /**
         * Apps keys: manage, pay and view, plus manage-wxapp, whose hyphen is dropped to give
         * appsIndexManagewxapp.
         */
        @SerializedName("apps.index.manage")
        public boolean appsIndexManage = false;
        @SerializedName("apps.index.pay")
        public boolean appsIndexPay = false;
        @SerializedName("apps.index.view")
        public boolean appsIndexView = false;
        @SerializedName("apps.index.manage-wxapp")
        public boolean appsIndexManagewxapp = false;
        /**
         * Finance: recharge logs pair view with refund; balance and credit logs, the bill and
         * orders have only view flags.
         */
        @SerializedName("finance.bill.view")
        public boolean financeBillView = false;
        @SerializedName("finance.log.recharge.view")
        public boolean financeLogRechargeView = false;
        @SerializedName("finance.log.recharge.refund")
        public boolean financeLogRechargeRefund = false;
        @SerializedName("finance.log.balance.view")
        public boolean financeLogBalanceView = false;
        @SerializedName("finance.log.credit.view")
        public boolean financeLogCreditView = false;
        @SerializedName("finance.order.view")
        public boolean financeOrderView = false;
        /**
         * Channel keys form one view and manage pair.
         */
        @SerializedName("channel.view")
        public boolean channelView = false;
        @SerializedName("channel.manage")
        public boolean channelManage = false;
        /**
         * The hyphen sits in the first segment here, so account-mode.view becomes accountmodeView.
         */
        @SerializedName("account-mode.view")
        public boolean accountmodeView = false;
        @SerializedName("account-mode.manage")
        public boolean accountmodeManage = false;
        /**
         * Settings: info has only manage, operator and managerrole lists pair view with manage,
         * and the common base, payment and dispatch keys have only manage.
         */
        @SerializedName("setting.info.manage")
        public boolean settingInfoManage = false;
        @SerializedName("setting.operator.list.view")
        public boolean settingOperatorListView = false;
        @SerializedName("setting.operator.list.manage")
        public boolean settingOperatorListManage = false;
        @SerializedName("setting.managerrole.list.view")
        public boolean settingManagerroleListView = false;
        @SerializedName("setting.managerrole.list.manage")
        public boolean settingManagerroleListManage = false;
        @SerializedName("setting.common.base.manage")
        public boolean settingCommonBaseManage = false;
        @SerializedName("setting.payment.index.manage")
        public boolean settingPaymentIndexManage = false;
        @SerializedName("setting.dispatch.index.manage")
        public boolean settingDispatchIndexManage = false;
        /**
         * Customer keys are all manage flags; sessionHistory already has mixed case in the key,
         * which the Java name keeps.
         */
        @SerializedName("customer.session.manage")
        public boolean customerSessionManage = false;
        @SerializedName("customer.sessionHistory.manage")
        public boolean customerSessionHistoryManage = false;
        @SerializedName("customer.list.manage")
        public boolean customerListManage = false;
        @SerializedName("customer.settings.manage")
        public boolean customerSettingsManage = false;
        /**
         * checkstand.console.view is the only checkstand key, a lone view flag.
         */
        @SerializedName("checkstand.console.view")
        public boolean checkstandConsoleView = false;
        /**
         * setting.index keys sit at the end, away from the other setting flags, and still bind by
         * key.
         */
        @SerializedName("setting.index.manage")
        public boolean settingIndexManage = false;
        @SerializedName("setting.index.view")
        public boolean settingIndexView = false;
    }

    /**
     * Store-level flags; each of its 14 keys also appears in PremsBean under the same field name,
     * but the two objects parse separately, so one key can be true in one and false in the other.
     */
    public static class StorePermsBean {
        @SerializedName("apps.index.manage")
        public boolean appsIndexManage = false;
        @SerializedName("apps.index.manage-wxapp")
        public boolean appsIndexManagewxapp = false;
        @SerializedName("apps.index.view")
        public boolean appsIndexView = false;
        @SerializedName("checkstand.console.view")
        public boolean checkstandConsoleView = false;
        @SerializedName("member.list.view")
        public boolean memberListView = false;
        @SerializedName("goods.manage")
        public boolean goodsManage = false;
        @SerializedName("goods.view")
        public boolean goodsView = false;
        @SerializedName("order.manage")
        public boolean orderManage = false;
        @SerializedName("order.view")
        public boolean orderView = false;
        @SerializedName("setting.index.manage")
        public boolean settingIndexManage = false;
        @SerializedName("setting.index.view")
        public boolean settingIndexView = false;
        @SerializedName("setting.operator.list.manage")
        public boolean settingOperatorListManage = false;
        @SerializedName("setting.operator.list.view")
        public boolean settingOperatorListView = false;
        @SerializedName("statistics.index.view")
        public boolean statisticsIndexView = false;
    }
}
