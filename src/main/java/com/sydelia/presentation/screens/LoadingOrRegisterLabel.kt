/*
 * Shows a 24dp white progress spinner in the row while isLoadingValue reports loading, and
 * otherwise the bold white 18sp register label. Only one of the two is ever shown at a time.
 */
package com.sydelia.presentation.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.sydelia.R

@Composable
internal fun RowScope.LoadingOrRegisterLabel(isLoading: MutableState<Boolean>) {
    if (isLoadingValue(isLoading)) {
        CircularProgressIndicator(
            modifier = Modifier.size(24.dp),
            color = Color.White
        )
    } else {
        // The label comes from R.string.register through stringResource, so it follows the app's
        // localized resources rather than a fixed string.
        Text(
            text = stringResource(R.string.register),
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
