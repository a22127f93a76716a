package com.sydelia.presentation.viewmodel

import com.sydelia.presentation.screens.Notice

data class WalletUiState(
    val notices: List<Notice> = emptyList(),
    val error: String? = null
)
