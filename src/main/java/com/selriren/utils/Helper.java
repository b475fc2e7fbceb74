/*
 * Gathers shared string constants in one static holder: seven key names and a set of request URLs
 * that all start with BASE_URL. Every field is public static and not final, so any class can read
 * or reassign it.
 */
package com.selriren.utils;

public class Helper {
    /**
     * These seven values are bare key names rather than URLs and take no part in the BASE_URL
     * concatenation below.
     */
    public static String API_TOKEN = "apitoken";
    public static String RETAILER_PHONE = "retailerphone";
    public static String IS_LOGIN = "islogin";
    public static String MERCHANT_ID = "merchant_id";
    public static String AEPS_PIPE = "aeps_pipe";
    public static String MOBILE_NUMBER = "mobile_number";
    public static String WALLET_BALANCE ="wallet_balance";


    /**
     * Each endpoint below is built from BASE_URL once, when the class loads; reassigning BASE_URL
     * later leaves them pointing at the old address. The system property selriren.base_url, when
     * set, replaces the default.
     */
    public static String BASE_URL =System.getProperty("selriren.base_url", "https://api-uat.payments-portal.example/v1/retailer/");

    /**
     * Paths are joined by plain concatenation, so BASE_URL must end in "/". The default ends in
     * "retailer/", giving ".../retailer/mobile-recharge/circlesOperatorFetch", while an override
     * without the slash would give "...retailermobile-recharge/...".
     */
    public static String FETCH_OPERATOR_AND_CIRCLE = BASE_URL+"mobile-recharge/circlesOperatorFetch";
    public static String RECHARGE = BASE_URL+"mobile-recharge/prepaidRechargeAction";
    public static String WALLET_TRANSACTION = BASE_URL+"payments/getWalletTransactions";
    public static String ADD_FUND = BASE_URL+"payments/loadBalanceWorldLine";
    public static String FUND_STATUS_CALLBACK = BASE_URL+"webhooks/receivePaymentDataWL";
    public static String TRANSACTION_STATUS = BASE_URL+"payments/upiCheckTxnStatusBuPay";

    public static String LOGIN = BASE_URL+"auth/login";
    public static String BROWSE_PLAN = BASE_URL+"mobile-recharge/prepaidPlansFetch";


    public static String ACCOUNT_DETAILS = BASE_URL+"account/getAccountInfo";
    /**
     * Ends in "?", so the caller appends its query string directly with no separator.
     */
    public static String GET_COMMISSION_SERVICE = BASE_URL+"master/getCommissionByService?";

    /**
     * Ends in "mobileNo=", so the caller appends the number right after the equals sign, and
     * nothing here encodes it.
     */
    public static String SEARCH_USERS = BASE_URL+"dmt/searchUser?mobileNo=";
    public static String ADD_SENDER = BASE_URL+"dmt/addUser";
    /**
     * Ends in "userId=", and the next constant in "dmt_user_id=", so each id is appended directly
     * after the equals sign.
     */
    public static String GET_SENDER_DETAILS = BASE_URL+"dmt/getSenderDetails?userId=";
    public static String GET_SENDER_RECIPIENT = BASE_URL+"dmt/getUserBanksList?dmt_user_id=";
    public static String ADD_RECIPIENT_DETAILS = BASE_URL+"dmt/addUserBank";
    public static String GET_BANK_LIST = BASE_URL+"dmt/getBanksList";
    public static String CREATE_PAYOUT = BASE_URL+"payments/createPayout";
    public static String ADD_BANK = BASE_URL+"account/addBank";
    public static String GET_MY_BANK_LIST = BASE_URL+"account/getMyBanksList";
    public static String INITIATE_TRANSFER = BASE_URL+"dmt/initiateTxn";
    public static String GET_HOME_SCREEN_DATA = BASE_URL+"master/getHomeScreenData";
    public static String AEPS_TRANSACTIONS = BASE_URL+"reports/getAepsReports";
    public static String MONEY_TRANSFER_TRANSACTIONS = BASE_URL+"reports/getDMTReports";
    public static String MOBILE_RECHARGE_TRANSACTIONS = BASE_URL+"reports/getMobileRechargeReports";
}
