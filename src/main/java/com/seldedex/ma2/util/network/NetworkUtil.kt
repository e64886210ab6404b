/*
 * Provides network helpers: a suspending wait for a Wi-Fi or cellular network, wrappers that turn
 * a Retrofit HttpException into MaBaasApiInvalidStatusCodeException with a Moshi-parsed error
 * body, and an OkHttpClient factory. The factory builds one shared base client on first use, with
 * a logging interceptor made from the current log level. Because that interceptor is created only
 * once, setLogLevel takes effect only if it is called before the first okHttpClient call.
 */
package com.seldedex.ma2.util.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

import com.seldedex.ma2.tools.logging.LogLevel
import com.seldedex.ma2.tools.logging.Plank
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import java.util.concurrent.TimeUnit

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.HttpException

object NetworkUtil {

    /**
     * Created on the first okHttpClient call and then reused as the base for every client it
     * returns.
     */
    private var defaultClient: OkHttpClient? = null
    /**
     * Read only when the interceptor is first created, so later changes do not affect logging.
     */
    private var logLevel: LogLevel = LogLevel.None
    private var interceptor: HttpLoggingInterceptor? = null

    fun setLogLevel(logLevel: LogLevel) {
        this.logLevel = logLevel
    }

    /**
     * Wait for online.
     *
     * @param context
     * @return return true when network is available.
     */
    suspend fun waitForNetworkAvailable(context: Context) : Boolean {
        // Resumes only with true, from onAvailable; if the coroutine is cancelled first, the
        // caller gets a CancellationException instead of false.
        return suspendCancellableCoroutine { continuation ->
            Plank.v()
            val manager: ConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            /**
             * Callback
             *
             */
            val listener :ConnectivityManager.NetworkCallback  =  object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    super.onAvailable(network)
                    Plank.v()
                    // onAvailable can fire again for later networks, so this check stops a second
                    // resume, and the callback removes itself after the first one.
                    if ( continuation.isActive ) {
                        continuation.resume(true)
                        manager.unregisterNetworkCallback(this)
                        Plank.v()
                    }
                    else if ( continuation.isCancelled) {
                        manager.unregisterNetworkCallback(this)
                        Plank.v()
                    }
                    else {
                        Plank.v()
                    }
                }
            }
            /**
             * request
             *
             */
            try {
                // A request with two transport types is satisfied by a network of either type.
                manager.requestNetwork(NetworkRequest.Builder()
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                        .build(),
                        listener)

                // Registered after requestNetwork succeeds, so cancelling the wait also removes
                // the callback.
                continuation.invokeOnCancellation {
                    Plank.v(it ?: Throwable("continuation canceled"))
                    manager.unregisterNetworkCallback(listener)
                }
            }
            catch ( e: Exception )
            {
                Plank.e("requestNetwork failed")
                continuation.invokeOnCancellation {
                    Plank.v(it ?: Throwable("continuation canceled"))
                    manager.unregisterNetworkCallback(listener)
                }
                // Rethrowing out of the suspend block passes the requestNetwork failure to the
                // caller.
                throw e
            }
        }
    }

    /**
     * Inline and reified so E's class is known at runtime for parsing. Non-HTTP throwables pass
     * through unchanged, while the wrapped error response is null when the body is missing or
     * cannot be parsed.
     */
    inline fun<T, reified E: MaBaasApiErrorResponse> callApi( apiCall: () ->  T) : T {
        return try {
            apiCall()
        }
        catch (throwable: Throwable) {
            Plank.v()
            if ( throwable is HttpException ) {
                val errorResponse = convertErrorBody<E>(throwable)
                throw MaBaasApiInvalidStatusCodeException(errorResponse)
            }
            else {
                throw throwable
            }

        }
    }

    /**
     * Same handling as callApi, for calls that return a list.
     */
    inline fun<T, reified E: MaBaasApiErrorResponse> callArrayApi( apiCall: () ->  List<T>) : List<T> {
        return try {
            apiCall()
        }
        catch (throwable: Throwable) {
            Plank.v()
            if ( throwable is HttpException ) {
                val errorResponse = convertErrorBody<E>(throwable)
                throw MaBaasApiInvalidStatusCodeException(errorResponse)
            }
            else {
                throw throwable
            }
        }
    }

    /**
     * Any failure during parsing is swallowed and gives null, as does a missing response or error
     * body. A new Moshi instance is built on each call.
     */
    inline fun<reified T: MaBaasApiErrorResponse> convertErrorBody( throwable: HttpException) : T? {
        return try {
            throwable.response()?.errorBody()?.source()?.let { body ->
                val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                val adapter = moshi.adapter(T::class.java)
                adapter.fromJson(body)
            }
        } catch (e: Throwable) {
            null
        }
    }

    fun okHttpClient(settings: NetworkClientSettings): OkHttpClient {
        if ( null == defaultClient ) {
            initializeInterceptor()
            defaultClient = OkHttpClient.Builder()
                    .addInterceptor(interceptor!!)
                    .build()
        }
        // For example, a timeoutTime of 30 gives a 30-second limit on the whole call, while the
        // zero values switch off the separate read, write and connect timeouts.
        return defaultClient!!.newBuilder()
                .callTimeout(settings.timeoutTime.toLong(), TimeUnit.SECONDS)
                .readTimeout(0, TimeUnit.SECONDS)
                .writeTimeout(0, TimeUnit.SECONDS)
                .connectTimeout(0, TimeUnit.SECONDS)
                .build()
    }


    /**
     * Returns true whenever capabilities exist for the active network; it does not check for
     * internet access or validation.
     */
    fun Context.isOnline(): Boolean {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        @Suppress("DEPRECATION")
        return connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) != null
    }

    private fun initializeInterceptor() {
        // Returns early if the interceptor exists, so only the log level set before the first call
        // is used.
        if (interceptor != null) { return }
        interceptor = HttpLoggingInterceptorCreator.create(logLevel)
    }

}
