package com.evdeno.common.base

import androidx.lifecycle.ViewModel

/**
 * The view model of a screen that needs none.
 */
class NoViewModel : ViewModel()
