/*
 * Holds the debug center's search keyword as LiveData. The factory returns a new MenuViewModel
 * cast to whatever type is requested.
 */
package com.jalnoren.plugin.debugsystem.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * 调试中心的搜索关键字
 */
class MenuViewModel : ViewModel() {

    val keyWordData = MutableLiveData<String>()

    class MenuViewModelFactory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = MenuViewModel() as T
    }
}
