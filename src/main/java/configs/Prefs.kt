/*
 * Private mode keeps the "kue" file to this app; HomeTest reads the saved "tab_list" through
 * kuePrefs.
 */
package configs

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's one preferences store, under both names its callers use.
 */
fun kuePrefs(context: Context): SharedPreferences = context.getSharedPreferences("kue", Context.MODE_PRIVATE)

val Context.sharedPreferences: SharedPreferences
    get() = kuePrefs(this)
