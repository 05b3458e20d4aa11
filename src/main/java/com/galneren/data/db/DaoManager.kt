/*
 * Reading daoSession before App sets it throws UninitializedPropertyAccessException.
 */
package com.galneren.data.db

/**
 * Holds the process's greenDAO session, set once by App at start.
 */
object DaoManager {
    lateinit var daoSession: DaoSession
}
