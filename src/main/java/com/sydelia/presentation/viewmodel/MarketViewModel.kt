package com.sydelia.presentation.viewmodel

/**
 * Private top-level, so it is visible only in this file and clashes with no other TAG.
 */
private const val TAG = "MarketViewModel"
