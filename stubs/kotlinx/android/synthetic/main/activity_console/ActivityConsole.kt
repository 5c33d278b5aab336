/*
 * Stand-in for Kotlin Android Extensions' synthetic view properties of layout activity_console
 * (the compiler plugin is gone from Kotlin): each property finds its view by id.
 */
package kotlinx.android.synthetic.main.activity_console

import android.app.Activity
import android.widget.EditText
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.jalnoren.plugin.debugsystem.R

/**
 * Looks the view up anew on each access, where the plugin cached found views per activity.
 */
val Activity.et_search: EditText
    get() = findViewById<android.view.View>(R.id.et_search) as EditText

val Activity.tab_vp: ViewPager
    get() = findViewById<android.view.View>(R.id.tab_vp) as ViewPager

val Activity.tab_layout: TabLayout
    get() = findViewById<android.view.View>(R.id.tab_layout) as TabLayout
