/*
 * Shows the whole app in one activity. onCreate first injects the activity's own fields from the
 * application's component, then chooses the start route from the first-run and saved-session
 * flags. It then draws the navigation graph, with a maintenance overlay on top. Injection has to
 * come before authRepository is read, because the field is lateinit. The maintenance view model is
 * created at activity level, above the NavHost, so it outlives every route.
 */
package com.sydelia.presentation

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import com.sydelia.data.repository.AuthRepository
import com.sydelia.presentation.navigation.AppNavHost
import com.sydelia.presentation.navigation.Screen
import com.sydelia.presentation.screens.MaintenanceScreen
import com.sydelia.presentation.viewmodel.MaintenanceViewModel
import com.sydelia.presentation.ui.theme.SydeliaTheme
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

/**
 * The app's one activity. It opens on the language screen the first time, on the markets when a
 * session is saved, else on login.
 */
class MainActivity : ComponentActivity(), GeneratedComponentManager<Any> {
    /**
     * Filled by injectMainActivity in onCreate; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var authRepository: AuthRepository

    /**
     * Returns the application's component; the cast expects the Application to implement
     * GeneratedComponentManager, and !! turns a null component into a crash.
     */
    override fun generatedComponent(): Any =
        (application as GeneratedComponentManager<*>).generatedComponent()!!

    /** View models asked for outside a navigation destination come from the same Hilt factories. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory by lazy {
        // Built lazily on first request, with the superclass factory as the delegate for view
        // models the Hilt factory does not build.
        HiltViewModelFactory.createInternal(this, super.defaultViewModelProviderFactory)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        (generatedComponent() as MainActivity_GeneratedInjector).injectMainActivity(this)
        super.onCreate(savedInstanceState)
        // Blocks the main thread until the first-run flag is read, because the start route must be
        // known before setContent runs.
        val isFirstTime = runBlocking { authRepository.isFirstTime() }
        // First run beats a saved session: a first-time user who is also logged in still starts on
        // Language.
        val startDestination = when {
            isFirstTime -> Screen.Language.route
            authRepository.isLoggedIn() -> Screen.Markets.route
            else -> Screen.Login.route
        }
        setContent {
            SydeliaTheme {
                val maintenanceViewModel: MaintenanceViewModel = viewModel()
                val maintenance by maintenanceViewModel.uiState.collectAsState()
                Box {
                    AppNavHost(rememberNavController(), startDestination, isFirstTime)
                    // Drawn after the NavHost in the same Box, so while maintenance is active it
                    // covers whichever route is showing; a null message is passed on as null.
                    if (maintenance.isMaintenanceActive) MaintenanceScreen(maintenance.maintenanceData?.message)
                }
            }
        }
    }
}
