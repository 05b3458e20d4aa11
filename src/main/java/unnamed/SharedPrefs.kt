/*
 * JvmName fixes the Java class as SharedPrefsKt. Because the context default comes before name,
 * JvmOverloads gives getPrefs(name) and getPrefs(context, name). App.context is read at each call.
 */
@file:JvmName("SharedPrefsKt")

package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.galneren.App

/**
 * The app's default preferences, through PreferenceHelper; null without a context.
 */
@JvmOverloads
fun getDefaultPreferences(context: Context? = App.context): SharedPreferences? =
    context?.let { PreferenceHelper.getDefaultPreferences(it) }

/**
 * The preferences file of that name.
 */
@JvmOverloads
fun getPrefs(context: Context? = App.context, name: String): SharedPreferences? =
    context?.let { PreferenceHelper.getNamedPreferences(it, name) }

/**
 * Edits the named preferences file (the default one when name is null) and applies the change.
 */
fun edit(name: String?, action: SharedPreferences.Editor.() -> Unit) {
    val context = App.context ?: return
    // The inner apply is Kotlin's scope function that runs action on the editor; the outer one is
    // Editor.apply, which updates memory at once and writes to disk in the background.
    PreferenceHelper.getNamedEditor(context, name).apply { action() }.apply()
}
