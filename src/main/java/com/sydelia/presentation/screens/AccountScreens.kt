/*
 * Builds the profile, notifications, settings and contact pages, each a composable over its Hilt
 * view model, plus helpers that keep the profile picture as a PNG in app-private storage. Form
 * fields live in remembered MutableState and are filled from the view model's state once it
 * arrives. Each dialog is shown or hidden by a boolean state, and the button actions flip those
 * states. Loading starts in LaunchedEffect blocks keyed on Unit, so each page loads once every
 * time it enters composition.
 */
package com.sydelia.presentation.screens

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.sydelia.R
import com.sydelia.presentation.components.getUserFriendlyErrorMessage
import com.sydelia.presentation.ui.theme.CasinoColors
import com.sydelia.presentation.viewmodel.AuthViewModel
import com.sydelia.presentation.viewmodel.ContactViewModel
import com.sydelia.presentation.viewmodel.NotificationViewModel
import com.sydelia.presentation.viewmodel.ProfileViewModel
import com.sydelia.presentation.viewmodel.SettingsViewModel
import java.io.File
import kotlinx.coroutines.launch

/** The profile picture lives in the app's own storage. */
internal fun profileImageFile(context: Context) = File(context.filesDir, "profile_image.png")

/**
 * Overwrites the same file each time; PNG is lossless, so the quality argument has no effect.
 */
internal fun saveProfileImageToStorage(context: Context, bitmap: Bitmap) {
    profileImageFile(context).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}

/**
 * The delete result is discarded, so a missing file causes no error here.
 */
internal fun deleteProfileImageFromStorage(context: Context) {
    profileImageFile(context).delete()
}

internal fun setShowImageSourceDialog(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun setProfileImageBitmap(state: MutableState<Bitmap?>, value: Bitmap?) {
    state.value = value
}

internal fun setShowChangePasswordDialog(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

@Composable
fun ProfileScreen(navController: NavController, viewModel: ProfileViewModel = hiltViewModel()) {
    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    // Filled from the profile by the effect below; anything typed before the profile arrives is
    // replaced when it does.
    val name = remember { mutableStateOf("") }
    val email = remember { mutableStateOf("") }
    val showImageSourceDialog = remember { mutableStateOf(false) }
    val showChangePasswordDialog = remember { mutableStateOf(false) }
    // Read from disk once per entry into composition; decodeFile returns null for an unreadable
    // file, and null shows the Add photo text.
    val profileImageBitmap = remember {
        mutableStateOf(profileImageFile(context).takeIf { it.exists() }?.let { BitmapFactory.decodeFile(it.path) })
    }
    // Shared by the camera and gallery results. A null bitmap from a cancelled capture or failed
    // decode changes nothing; otherwise the file is written first, then the state, so storage and
    // screen agree.
    val keep = { bitmap: Bitmap? ->
        if (bitmap != null) {
            saveProfileImageToStorage(context, bitmap)
            setProfileImageBitmap(profileImageBitmap, bitmap)
        }
    }
    // TakePicturePreview yields a small preview bitmap rather than a full-size photo, and it is
    // launched with null input.
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicturePreview(), keep)
    // The camera opens only once the permission is granted; a denial does nothing.
    val cameraPermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) cameraLauncher.launch(null)
    }
    // A null uri, a null stream and a failed decode all reach keep as null.
    val galleryLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        uri?.let { context.contentResolver.openInputStream(it)?.use(BitmapFactory::decodeStream) }.let(keep)
    }
    val storagePermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) galleryLauncher.launch("image/*")
    }
    LaunchedEffect(Unit) { LoadProfileAction(viewModel)() }
    // Runs again whenever the profile object changes, so a reload after saving resets both fields
    // to the server's values; a null email becomes an empty field.
    LaunchedEffect(uiState.profile) {
        uiState.profile?.let {
            name.value = it.name
            email.value = it.email.orEmpty()
        }
    }

    Page(stringResource(R.string.profile), navController) {
        // clip comes before background and clickable, so both the fill and the touch ripple stay
        // inside the circle.
        Box(
            Modifier.size(96.dp).clip(CircleShape).background(CasinoColors.Primary).clickable { showImageSourceDialog.value = true },
            contentAlignment = Alignment.Center
        ) {
            val bitmap = profileImageBitmap.value
            if (bitmap != null) Image(bitmap.asImageBitmap(), "Profile picture", Modifier.size(96.dp))
            else Text("Add photo", color = CasinoColors.Accent)
        }
        uiState.profile?.let { profile ->
            InfoCard("Member ${profile.mobile}", "Balance ₹%.2f".format(profile.walletBalance), ProfileFieldNoOp)
        }
        AuthField(name, "Name")
        AuthField(email, "Email")
        // Both values are trimmed before sending, while the fields keep exactly what was typed.
        Button(onClick = { viewModel.updateProfile(name.value.trim(), email.value.trim()) }) { Text("Save Profile") }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            TextButton(onClick = ShowChangePasswordAction(showChangePasswordDialog)) { Text(stringResource(R.string.change_password)) }
            TextButton(onClick = NavigateToBankDetailsAction(navController)) { Text(stringResource(R.string.bank_details)) }
        }
        uiState.message?.let { Text(it, color = CasinoColors.success) }
        // Retry reloads through a fresh LoadProfileAction with the same view model, just as the
        // first load does.
        uiState.error?.let {
            Text(it, color = CasinoColors.error)
            TextButton(onClick = LoadProfileAction(viewModel)) { Text("Retry") }
        }
    }

    if (showImageSourceDialog.value) {
        AlertDialog(
            onDismissRequest = HideImageSourceDialogAction(showImageSourceDialog),
            title = { Text("Profile picture") },
            text = {
                Column {
                    TextButton(onClick = CameraPermissionAction(cameraPermissionLauncher, showImageSourceDialog)) { Text("Camera") }
                    TextButton(onClick = GalleryPickAction(galleryLauncher, storagePermissionLauncher, showImageSourceDialog)) { Text("Gallery") }
                    TextButton(onClick = RemoveProfileImageAction(context, showImageSourceDialog, profileImageBitmap)) { Text("Remove photo") }
                }
            },
            confirmButton = { TextButton(onClick = HideImageSourceDialogAction(showImageSourceDialog)) { Text(stringResource(R.string.cancel)) } }
        )
    }
    // The dialog's fields are remembered inside it, so they start empty every time it opens.
    if (showChangePasswordDialog.value) ChangePasswordDialog(showChangePasswordDialog)
}

@Composable
private fun ChangePasswordDialog(show: MutableState<Boolean>, viewModel: AuthViewModel = hiltViewModel()) {
    val current = remember { mutableStateOf("") }
    val newPassword = remember { mutableStateOf("") }
    val confirm = remember { mutableStateOf("") }
    val result = remember { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    AlertDialog(
        onDismissRequest = { setShowChangePasswordDialog(show, false) },
        title = { Text(stringResource(R.string.change_password)) },
        text = {
            Column {
                AuthField(current, stringResource(R.string.current_password), password = true)
                AuthField(newPassword, stringResource(R.string.new_password), password = true)
                AuthField(confirm, stringResource(R.string.confirm_password), password = true)
                result.value?.let { Text(it) }
            }
        },
        confirmButton = {
            TextButton(onClick = {
                scope.launch {
                    // Runs in the dialog's remembered scope, so closing the dialog cancels a
                    // pending call. The success text or a readable failure shows under the fields,
                    // and the dialog stays open.
                    result.value = viewModel.changePassword(current.value, newPassword.value, confirm.value)
                        .getOrElse { getUserFriendlyErrorMessage(it.message) }
                }
            }) { Text(stringResource(R.string.save)) }
        },
        dismissButton = { TextButton(onClick = { setShowChangePasswordDialog(show, false) }) { Text(stringResource(R.string.cancel)) } }
    )
}

@Composable
fun NotificationsScreen(navController: NavController, viewModel: NotificationViewModel = hiltViewModel()) {
    val uiState by viewModel.uiState.collectAsState()
    // Refreshes every time the page is entered; marking and deleting go straight to the view model
    // by note id.
    LaunchedEffect(Unit) { viewModel.refreshNotifications() }
    Page(stringResource(R.string.notifications), navController) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("Unread: ${uiState.unreadCount}", color = CasinoColors.Accent, modifier = Modifier.weight(1f))
            TextButton(onClick = viewModel::markAllAsRead) { Text("Mark all read") }
        }
        uiState.error?.let { Text(it, color = CasinoColors.error) }
        uiState.notifications.forEach { note ->
            InfoCard(if (note.isRead) note.title else "● ${note.title}", note.message, ProfileScreenNoOp)
            Row {
                if (!note.isRead) TextButton(onClick = { viewModel.markAsRead(note.id) }) { Text("Mark read: ${note.title}") }
                TextButton(onClick = { viewModel.delete(note.id) }) { Text("Delete: ${note.title}") }
            }
        }
    }
}

@Composable
fun SettingsScreen(
    navController: NavController,
    viewModel: SettingsViewModel = hiltViewModel(),
    notificationViewModel: NotificationViewModel = hiltViewModel()
) {
    val uiState by viewModel.uiState.collectAsState()
    // This NotificationViewModel belongs to the settings destination, separate from the one on the
    // notifications page, and supplies the counts for the test dialog.
    val notifications by notificationViewModel.uiState.collectAsState()
    val scope = rememberCoroutineScope()
    val testResult = remember { mutableStateOf<String?>(null) }
    val showTestDialog = remember { mutableStateOf(false) }
    val isPushTesting = remember { mutableStateOf(false) }
    val pushTestResult = remember { mutableStateOf<String?>(null) }
    val showPushTestDialog = remember { mutableStateOf(false) }
    // Both actions are built again on every recomposition; the buttons run them in the remembered
    // scope, which cancels them if the page leaves composition.
    val testNotifications = NotificationTestAction(notificationViewModel, testResult, showTestDialog)
    val testPush = PushTestAction(viewModel.pushNotificationRepository, isPushTesting, pushTestResult, showPushTestDialog)
    Page(stringResource(R.string.settings), navController) {
        InfoCard("Push notifications", if (uiState.isTokenSent) "Registered with the server" else "Not registered")
        uiState.message?.let { Text(it, color = CasinoColors.onBackground) }
        Button(onClick = viewModel::reRegister) { Text("Register again") }
        Button(onClick = { scope.launch { testNotifications() } }) { Text("Test notifications") }
        Button(onClick = { scope.launch { testPush() } }) { Text("Test push") }
    }
    if (showTestDialog.value) {
        AlertDialog(
            onDismissRequest = DismissTestDialogAction(showTestDialog),
            text = { Text(testResult.value ?: "You have ${notifications.notifications.size} notifications, ${notifications.unreadCount} unread.") },
            confirmButton = { TextButton(onClick = NotificationsNavigationAction(navController, showTestDialog)) { Text("Open notifications") } },
            dismissButton = { TextButton(onClick = DismissTestDialogAction(showTestDialog)) { Text("Close") } }
        )
    }
    if (showPushTestDialog.value) {
        AlertDialog(
            onDismissRequest = DismissPushTestDialogAction(showPushTestDialog),
            text = { Text(if (isPushTesting.value) "Registering…" else pushTestResult.value.orEmpty()) },
            confirmButton = { TextButton(onClick = DismissPushTestDialogAction(showPushTestDialog)) { Text("Close") } }
        )
    }
}

@Composable
fun ContactScreen(navController: NavController, viewModel: ContactViewModel = hiltViewModel()) {
    val numbers by viewModel.numbers.collectAsState()
    val context = LocalContext.current
    LaunchedEffect(Unit) { viewModel.loadContacts() }
    Page(stringResource(R.string.contact_us), navController) {
        numbers.forEach { number ->
            InfoCard(number.name, number.number) {
                // Only digits are kept, so "+1 (555) 010-2000" becomes 15550102000 in the wa.me
                // address.
                val digits = number.number.filter { it.isDigit() }
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/$digits")))
            }
        }
    }
}
