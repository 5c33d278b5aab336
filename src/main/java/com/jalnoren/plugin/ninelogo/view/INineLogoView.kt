/*
 * Receives the presenter's loaded ad list and renders a single ad's image.
 */
package com.jalnoren.plugin.ninelogo.view

import android.widget.ImageView

import com.jalnoren.plugin.ninelogo.model.NineLogoBean

interface INineLogoView {

    fun showAdList(list: List<NineLogoBean>)

    fun showAdImage(imageView: ImageView, bean: NineLogoBean)

}
