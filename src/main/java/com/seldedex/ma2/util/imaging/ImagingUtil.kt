package com.seldedex.ma2.util.imaging

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable

import androidx.core.content.res.ResourcesCompat

import coil.ImageLoader

import com.seldedex.ma2.util.network.NetworkClientSettings
import com.seldedex.ma2.util.network.NetworkUtil

/**
 * Imaging utility class.
 */
object ImagingUtil {

    /**
     * Set once by the first getImageLoader call and shared by every later call.
     */
    private lateinit var imageLoader: ImageLoader

    /**
     * Get [ImageLoader] instance.
     *
     * Every call this function to the same [ImageLoader] instance.
     */
    fun getImageLoader(context: Context): ImageLoader {
        // Only the first caller's context builds the loader. Later calls ignore their context and
        // return the same instance.
        if (!::imageLoader.isInitialized)
            // The loader's HTTP client uses the default network settings, so image requests share
            // that timeout.
            imageLoader = ImageLoader.Builder(context)
                .okHttpClient(NetworkUtil.okHttpClient(NetworkClientSettings.getDefault()))
                .build()
        return imageLoader
    }

    /**
     * @param context [Context]
     * @param drawableClass [Class] of [Drawable]
     * @param checkedTrueConfigString
     * @param checkedTrueAlternateResourceId
     * @param checkedFalseConfigString
     * @param checkedFalseAlternateResourceId
     * @return [StateListDrawable] object.
     */
    fun <T> createCheckboxStateListDrawable(
        context: Context,
        drawableClass: Class<T>,
        checkedTrueConfigString: String,
        checkedTrueAlternateResourceId: Int,
        checkedFalseConfigString: String,
        checkedFalseAlternateResourceId: Int
    ): StateListDrawable? {
        // Each state is looked up by its name first and falls back to the given resource id only
        // when the name is absent.
        val checkedTrueDrawable = getDrawableFromConfig(
            context,
            drawableClass,
            checkedTrueConfigString,
            checkedTrueAlternateResourceId
        )
        val checkedFalseDrawable = getDrawableFromConfig(
            context,
            drawableClass,
            checkedFalseConfigString,
            checkedFalseAlternateResourceId
        )
        // Both drawables must resolve. If either is null the whole result is null, so a caller
        // never gets a list with only one state.
        return if (checkedTrueDrawable != null && checkedFalseDrawable != null) {
            StateListDrawable().apply {
                addState(
                    intArrayOf(android.R.attr.state_checked),
                    checkedTrueDrawable
                )
                // A negated state attribute matches when that state is absent, so this entry
                // covers every unchecked case.
                addState(
                    intArrayOf(-android.R.attr.state_checked),
                    checkedFalseDrawable
                )
            }
        } else null
    }

    /**
     * @param context [Context]
     * @param checkedTrueResourceId
     * @param checkedFalseResourceId
     * @return [StateListDrawable] object.
     */
    fun createCheckboxStateListDrawable(
        context: Context,
        checkedTrueResourceId: Int,
        checkedFalseResourceId: Int
    ): StateListDrawable? {
        // These lookups have no runCatching, so an unknown id throws Resources.NotFoundException
        // instead of returning null.
        val checkedTrueDrawable = ResourcesCompat
            .getDrawable(
                context.resources,
                checkedTrueResourceId,
                null
            )
        val checkedFalseDrawable = ResourcesCompat
            .getDrawable(
                context.resources,
                checkedFalseResourceId,
                null
            )
        // As with the named overload, a missing drawable on either side gives null instead of a
        // partial state list.
        return if (checkedTrueDrawable != null && checkedFalseDrawable != null) {
            StateListDrawable().apply {
                addState(
                    intArrayOf(android.R.attr.state_checked),
                    checkedTrueDrawable
                )
                addState(
                    intArrayOf(-android.R.attr.state_checked),
                    checkedFalseDrawable
                )
            }
        } else null
    }

    /**
     * Generic function to get a [Drawable] or an alternate resource id of
     * a [Drawable] object.
     * @param context [Context]
     * @param drawableClass such as **R.drawable::class.java**
     * @param configString
     * @param alternateResourceId Drawable's identifier, used when configString is not found
     * in the Resource class.
     *
     * @return If Resource acquisition failed a null value will be returned.
     * If Resource acquisition was successful then the Drawable object will
     * be returned.
     */
    fun <T> getDrawableFromConfig(
        context: Context,
        drawableClass: Class<T>,
        configString: String,
        alternateResourceId: Int
    ): Drawable? {
        // A missing name falls back to alternateResourceId, and a failing fallback id is caught
        // and becomes null.
        return runCatching {
            ResourcesCompat.getDrawable(
                context.resources,
                getResourceId(
                    drawableClass,
                    configString
                ) ?: alternateResourceId,
                null
            )
        }.getOrNull()
    }

    /**
     * Generic function that retrieves the resource ID of a Resource.
     *
     * @param resourceClass such as **R.drawable::class.java**
     * @param resourceName
     * @return If the retrieval of the resource fails, then a null value will be returned.
     */
    fun <T> getResourceId(
        resourceClass: Class<T>,
        resourceName: String
    ): Int? =
        runCatching {
            // NoSuchFieldException: If resourceClassField not found in resourceClass.
            // IllegalAccessException: If access to the field is illegal.
            resourceClass.getDeclaredField(resourceName).let { resourceClassField ->
                resourceClassField.getInt(resourceClassField)
            }
        }.getOrNull()
}
