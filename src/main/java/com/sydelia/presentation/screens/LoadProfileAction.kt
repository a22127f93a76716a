/*
 * Wraps the view model's profile load as a no-argument callback for composables.
 */
package com.sydelia.presentation.screens

import com.sydelia.presentation.viewmodel.ProfileViewModel

internal class LoadProfileAction(
    private val viewModel: ProfileViewModel

) : () -> Unit {

    override fun invoke() {

        viewModel.loadProfile()
    }
}
