package com.sysalio.driversguide.backend.api

import com.sysalio.driversguide.model.api.account.AccountResponse
import com.sysalio.driversguide.model.api.account.CustomerAccount
import com.sysalio.driversguide.model.api.account.CustomerName
import f.b.g_2
import f.b.k_2
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Path values bind by name, so clientId can trail with a default while the URL places it first.
 */
interface AccountApi {

    @GET("/gcdm/protected/{clientId}/{clientVariant}/customers/userAccount")
    fun getAccount(@Path("clientVariant") clientVariant: String,
                   @Path("clientId") clientId: String = "YOUR_CLIENT_ID"): g_2<AccountResponse>

    /**
     * The customer read and update use the v4 path; the account and salutation calls do not.
     */
    @GET("/gcdm/protected/v4/{clientId}/{clientVariant}/customers")
    fun getCustomer(@Path("clientVariant") clientVariant: String,
                    @Path("clientId") clientId: String = "YOUR_CLIENT_ID"): g_2<List<CustomerAccount>>

    @PUT("/gcdm/protected/v4/{clientId}/{clientVariant}/customers")
    fun updateCustomer(@Body account: CustomerAccount,
                       @Path("clientVariant") clientVariant: String,
                       @Path("clientId") clientId: String = "YOUR_CLIENT_ID"): k_2<CustomerAccount>

    /**
     * The salutation goes to its own endpoint with only a CustomerName body.
     */
    @PUT("/gcdm/protected/{clientId}/{clientVariant}/customers/salutation")
    fun updateCustomerName(@Body customerName: CustomerName,
                           @Path("clientVariant") clientVariant: String,
                           @Path("clientId") clientId: String = "YOUR_CLIENT_ID"): k_2<CustomerName>
}
