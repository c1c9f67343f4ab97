/*
 * Declares Retrofit endpoints for reading and changing customer account data, each returning an
 * RxJava stream that performs the request when subscribed. Every method takes the client variant
 * as a path segment and defaults the client id, so callers normally pass only a body, if any, and
 * the variant.
 */
package com.sysalio.driversguide.backend.api

import com.sysalio.driversguide.model.api.account.AccountResponse
import com.sysalio.driversguide.model.api.account.CustomerAccount
import com.sysalio.driversguide.model.api.account.CustomerName
import com.sysalio.driversguide.model.api.account.VehiclesList
import io.reactivex.Maybe
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.PUT
import retrofit2.http.Path

interface AccountApi {

    /**
     * Uses the path without the v4 segment, unlike the customer list, update and vehicle removal
     * calls.
     */
    @GET("/gcdm/protected/{clientId}/{clientVariant}/customers/userAccount")
    fun getAccount(@Path("clientVariant") clientVariant: String,
                   @Path("clientId") clientId: String = "YOUR_CLIENT_ID"): Observable<AccountResponse>

    /**
     * Emits the customers as one list in a single emission rather than one item per customer.
     */
    @GET("/gcdm/protected/v4/{clientId}/{clientVariant}/customers")
    fun getCustomerAccounts(@Path("clientVariant") clientVariant: String,
                    @Path("clientId") clientId: String = "YOUR_CLIENT_ID"): Observable<List<CustomerAccount>>

    /**
     * Sends the whole account as the request body and emits the account the server answers with.
     */
    @PUT("/gcdm/protected/v4/{clientId}/{clientVariant}/customers")
    fun updateCustomerAccount(@Body account: CustomerAccount,
                       @Path("clientVariant") clientVariant: String,
                       @Path("clientId") clientId: String = "YOUR_CLIENT_ID"): Maybe<CustomerAccount>

    /**
     * Removes the listed vehicles (by VIN) from the customer; answers with the customer.
     */
    @HTTP(method = "DELETE", path = "/gcdm/protected/v4/{clientId}/{clientVariant}/customers/vehicles", hasBody = true)
    fun removeVehicles(@Body vehicles: VehiclesList,
                       @Path("clientVariant") clientVariant: String,
                       @Path("clientId") clientId: String = "YOUR_CLIENT_ID"): Maybe<CustomerAccount>

    /**
     * Also outside v4; the body carries only the name, and the answered name is emitted.
     */
    @PUT("/gcdm/protected/{clientId}/{clientVariant}/customers/salutation")
    fun updateName(@Body customerName: CustomerName,
                           @Path("clientVariant") clientVariant: String,
                           @Path("clientId") clientId: String = "YOUR_CLIENT_ID"): Maybe<CustomerName>
}
