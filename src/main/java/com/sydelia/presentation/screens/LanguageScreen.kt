/*
 * Shows every Language entry as a selectable row with a radio button, and confirms the choice with
 * a Continue button. The selection lives only in a remembered state on this screen.
 * ConfirmLanguageAction receives that state along with the view model, context, coroutine scope,
 * navigation and the isFirstTime flag, and runs when Continue is tapped.
 */
package com.sydelia.presentation.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.sydelia.R
import com.sydelia.presentation.ui.theme.CasinoColors
import com.sydelia.presentation.viewmodel.AuthViewModel

@Composable
fun LanguageScreen(
    navController: NavController,
    isFirstTime: Boolean,
    viewModel: AuthViewModel = hiltViewModel()
) {
    // Starts at ENGLISH each time the screen is created, whatever was chosen before.
    val selectedLanguage = remember { mutableStateOf(Language.ENGLISH) }
    val scope = rememberCoroutineScope()
    // Read during composition, the only place LocalContext can be read, and then handed to the
    // confirm action.
    val context = LocalContext.current

    Column(
        modifier = Modifier.fillMaxSize().background(CasinoColors.PrimaryDark)
            .verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.select_language),
            color = CasinoColors.Accent,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold
        )
        // Rows follow the enum's declaration order.
        Language.entries.forEach { language ->
            val select = SelectLanguageAction(language, selectedLanguage)
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .background(if (selectedLanguage.value == language) CasinoColors.Primary else CasinoColors.PrimaryDark)
                    .clickable(onClick = select)
                    .padding(horizontal = 12.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                RadioButton(
                    selected = selectedLanguage.value == language,
                    onClick = select,
                    colors = RadioButtonDefaults.colors(selectedColor = CasinoColors.Accent)
                )
                Text(language.nativeName, color = CasinoColors.onBackground, fontSize = 18.sp)
            }
        }
        // The action gets the state holder rather than its current value, so it is not tied to the
        // selection at the time of this composition.
        Button(
            onClick = ConfirmLanguageAction(scope, viewModel, context, isFirstTime, navController, selectedLanguage),
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(containerColor = CasinoColors.Accent)
        ) {
            Text(stringResource(R.string.continue_label), color = CasinoColors.PrimaryDark, fontWeight = FontWeight.Bold)
        }
    }
}
