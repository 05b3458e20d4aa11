/*
 * Holds favorites for a backup, stamping the creation time as local date text unless one is given.
 */
package com.galneren.data.db

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class BackUp @JvmOverloads constructor(
    val favorites: List<Favorite>,
    val backupDate: String? = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
)
