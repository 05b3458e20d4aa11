/*
 * Gives search screens a fixed start-up order: set the layout, run initView, collect the
 * presenters, call onInit on each with the restore flag, then run initData. Later lifecycle calls
 * go to the same presenter list. onStart reaches the presenters after super, while onStop and
 * onDestroy reach them before super.
 */
package com.galneren.common

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.kk.mvp.base.PresenterLifecycle

/**
 * Base of the search screens: shows the layout the subclass names, runs its set-up hooks, and
 * hands its presenters the activity's lifecycle (onInit tells them whether the activity comes
 * back from saved state).
 */
abstract class BaseUActivity<P : PresenterLifecycle?> : AppCompatActivity() {

    /**
     * Filled only in onCreate, with the main presenter first and then the extras. Nulls from
     * either factory are skipped, so the loops never meet a null.
     */
    private val presenters = ArrayList<PresenterLifecycle>()

    protected abstract fun getLayoutId(): Int

    protected abstract fun initView()

    protected open fun initData() {}

    protected abstract fun createPresenter(): P?

    /** Presenters besides the main one that get the same lifecycle calls. */
    protected abstract fun createPresenters(): Array<out PresenterLifecycle?>?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView()
        createPresenter()?.let { presenters.add(it) }
        createPresenters()?.forEach { if (it != null) presenters.add(it) }
        presenters.forEach { it.onInit(savedInstanceState != null) }
        initData()
    }

    override fun onStart() {
        super.onStart()
        presenters.forEach { it.onStart() }
    }

    override fun onStop() {
        // Presenters stop while the activity is still started, the reverse of onStart, where they
        // start after it.
        presenters.forEach { it.onStop() }
        super.onStop()
    }

    override fun onDestroy() {
        presenters.forEach { it.onDestroy() }
        super.onDestroy()
    }

    open fun findCachedView(id: Int): View? = findViewById(id)

    fun showToast(message: String, duration: Int) {
        Toast.makeText(this, message, duration).show()
    }
}
