/*
 * Immutable snapshot of the maintenance flag, its data, the loading state and the last error.
 */
package com.sydelia.presentation.viewmodel

import com.sydelia.data.model.MaintenanceData

data class MaintenanceUiState(
    val isLoading: Boolean = false,
    val isMaintenanceActive: Boolean = false,
    val maintenanceData: MaintenanceData? = null,
    val error: String? = null
)
