package com.sydelia.presentation.screens

private object InformationNoticeEmptyAction : () -> Unit {
    override fun invoke() {
    }
}
