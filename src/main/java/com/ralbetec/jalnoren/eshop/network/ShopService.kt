/*
 * Declares the shop's Retrofit GET endpoints. Each one takes a full request URL through @Url and
 * returns an RxJava Observable of the raw Retrofit Response wrapping a BBResponse, so callers can
 * check HTTP status themselves. Builder creates one shared implementation from BBNetwork the first
 * time it is requested.
 */
package com.ralbetec.jalnoren.eshop.network

import com.ralbetec.jalnoren.bbnetwork.BBResponse
import com.ralbetec.jalnoren.eshop.bean.InAppProductBean
import com.ralbetec.jalnoren.eshop.bean.home.GoodsPageData
import com.ralbetec.jalnoren.network.BBNetwork

import io.reactivex.Observable

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

public interface ShopService {

    @GET
    public fun getPageData(@Url url: String, @Query("RouteCode")routeCode:String): Observable<Response<BBResponse<GoodsPageData>>>

    @GET
    public fun getGoodsDetail(@Url url: String, @Query("ReturnWhitespaceIfEmpty")empty:Boolean): Observable<Response<BBResponse<InAppProductBean>>>

    object Builder{

        private var instance : ShopService?= null

        fun get(): ShopService {
            // Double-checked locking: the outer check skips the lock once the instance exists, and
            // the inner check stops two threads that were both waiting on the lock from each
            // creating an instance.
            if (null== instance){
                synchronized(ShopService::class.java){
                    if (null== instance){
                        instance = BBNetwork.getInstance().create(ShopService::class.java)
                    }
                }
            }
            return instance!!
        }
    }

}
