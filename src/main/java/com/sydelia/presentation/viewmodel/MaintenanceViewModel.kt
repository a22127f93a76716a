/*
 * Keeps a StateFlow of maintenance status fed by MaintenanceRepository. It checks once at creation
 * and then every 60 seconds for as long as viewModelScope lives. Each check sets isLoading and
 * collects the repository flow. A successful Result replaces the flag and data and clears the
 * error, while a failure only records the message.
 */
package com.sydelia.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sydelia.data.repository.MaintenanceRepository
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MaintenanceViewModel @Inject constructor(
    private val maintenanceRepository: MaintenanceRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(MaintenanceUiState())
    val uiState: StateFlow<MaintenanceUiState> = _uiState.asStateFlow()

    init {
        checkMaintenanceStatus()
        
        // Start periodic checking every minute
        startPeriodicCheck()
    }

    fun checkMaintenanceStatus() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            
            // Every emitted Result is applied in turn, so a flow that emits several values updates
            // the state several times.
            maintenanceRepository.getMaintenanceStatus()
                .collect { result ->
                    result.onSuccess { maintenanceData ->
                        _uiState.update { 
                            it.copy(
                                isLoading = false,
                                isMaintenanceActive = maintenanceData.isActive,
                                maintenanceData = maintenanceData,
                                error = null
                            )
                        }
                    }.onFailure { error ->
                        _uiState.update {
                            // Failure leaves isMaintenanceActive and maintenanceData unchanged, so
                            // the last known status stays alongside the error.
                            it.copy(
                                isLoading = false,
                                error = error.message
                            )
                        }
                    }
                }
        }
    }

    private fun startPeriodicCheck() {
        viewModelScope.launch {
            while (true) {
                // The first periodic check runs 60 seconds after creation, because init has
                // already run one immediately.
                delay(60000) // Check every minute
                checkMaintenanceStatus()
            }
        }
    }
}
