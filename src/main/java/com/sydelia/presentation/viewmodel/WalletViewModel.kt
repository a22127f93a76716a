package com.sydelia.presentation.viewmodel

/**
 * Tag for log messages from the wallet view model.
 */
private const val TAG = "WalletViewModel"
