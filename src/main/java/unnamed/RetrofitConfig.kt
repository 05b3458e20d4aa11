/*
 * Every search source builds its service here: base URL, scalars converter first, main-looper
 * callbacks, then the optional converter and adapter. JvmOverloads gives Java callers the two-,
 * three- and four-argument forms.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Builds the Retrofit services of the search sites and the hot-title service. Bodies come back as
 * plain strings unless a converter is given (Gson for the JSON services); the RxJava call adapter,
 * when given, lets service methods return observables.
 */
class RetrofitConfig {
    companion object {
        @JvmOverloads
        fun <T> create(
            service: Class<T>,
            baseUrl: String,
            converterFactory: Converter.Factory? = null,
            callAdapterFactory: CallAdapter.Factory? = null
        ): T {
            // Retrofit's baseUrl throws IllegalArgumentException for a malformed URL or for one
            // whose path does not end in a slash.
            val builder = Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                // callbacks on the main thread, as Retrofit gives them on Android (not on the JVM)
                .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            // Retrofit asks converters in the order they were added, so scalars handles String and
            // primitive bodies and this converter takes every other type.
            converterFactory?.let { builder.addConverterFactory(it) }
            callAdapterFactory?.let { builder.addCallAdapterFactory(it) }
            return builder.build().create(service)
        }
    }
}
