/*
 * Retrofit service with one suspend POST call that sends every argument as a URL query parameter.
 * create() builds an OkHttp client with basic logging and a Gson converter, and the response body
 * is parsed into ApiResponse<PromoteGoodsData>.
 */
package com.belvador.oksee.api

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.POST
import retrofit2.http.Query

interface OkseeApi {

    /**
     * The leading slash makes Retrofit resolve the path from the host root of BASE_URL, dropping
     * any base path.
     */
    @POST("/carewebin/store/promotegoods")
    suspend fun login(
        @Query("companyid") username: String,
        @Query("appid") appid: String,
        @Query("countryid") countryid: String,
        @Query("appver") appver: String,
        @Query("language") language: String,
        @Query("code") code: String,
        @Query("did") did: String,
        @Query("uid") uid: String,
        @Query("sdkver") sdkver: String
    ): ApiResponse<PromoteGoodsData>

    companion object {
        private const val BASE_URL = "https://api.example"

        fun create(): OkseeApi {
            val interceptor = HttpLoggingInterceptor().apply {
                // BASIC logs request lines and response status codes, but not headers or bodies.
                level = HttpLoggingInterceptor.Level.BASIC
            }
            val client = OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .build()

            val retrofit = Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()

            return retrofit.create(OkseeApi::class.java)
        }
    }
}
