/*
 * Declares the Retrofit endpoints the app posts to. Each one is a POST to a relative path ending
 * in format/json, with a Map of string fields as the request body. Every call yields a
 * Call<String>, so responses arrive as raw text that callers parse themselves, and the base URL
 * comes from the Retrofit instance that builds this interface.
 */
package com.alromex.remotecalls;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface APIService {

    /**
     * Path segments differ in case, such as Mobileapp and mobileapp, and are sent exactly as
     * written, so keep their case when editing.
     */
    @POST("Master/fetchProductListWithPricesV1/format/json")
    Call<String> fetchProduct(@Body Map<String,String> body);

    @POST("report/fetchClaimReportProductWise/format/json")
    Call<String> fetchCliamProducts(@Body Map<String,String> body);

    @POST("Mobileapp/fetchDrug/format/json")
    Call<String> fetchDrug(@Body Map<String,String> body);

    @POST("mobileapp/fetchStockistByEmpId/format/json")
    Call<String> fetchAssignedStockist(@Body Map<String,String> body);

    //Order
    @POST("Mobileapp/orderformentry/format/json")
    Call<String> submitOrder(@Body Map<String,String> body);

    @POST("order/fetchBatchsOfProducts/format/json")
    Call<String> fetchProductsBatch(@Body Map<String,String> body);

    @POST("Reports/fetchCreditNoteReportForApp/format/json")
    Call<String> getReport(@Body Map<String,String> body);


    @POST("Mobileapp/UpdateStatusOrderform/format/json")
    Call<String> changeStatus(@Body Map<String,String> body);

    @POST("mobileapp/fetchProductListForRateApproval/format/json")
    Call<String> fetchProductApproval(@Body Map<String,String> body);

    @POST("mobileapp/addCustomerForRateApproval/format/json")
    Call<String> addPatientRateApproval(@Body Map<String,String> body);

    @POST("mobileapp/fetchRateApprovalCustomeraList/format/json")
    Call<String> fetchApprovalPendingList(@Body Map<String,String> body);
}
