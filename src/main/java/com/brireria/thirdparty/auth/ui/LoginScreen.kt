/*
 * Builds the account-and-password login form with Jetpack Compose. LoginScreen reads the current
 * LoginUiState from a Hilt-provided LoginViewModel and passes it to LoginContent, along with
 * callbacks bound to the view model's methods. LoginContent is a stateless layout that only
 * renders that state and sends user input back through those callbacks. The shared LoginField
 * helper keeps only UI-local state, namely the cursor or selection and whether the password is
 * shown, while the text itself always comes from the view model. While state.loading is true,
 * every input, the checkbox row and the button are disabled.
 */
package com.brireria.thirdparty.auth.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.brireria.thirdparty.ui.components.ActionButton
import com.brireria.thirdparty.ui.components.AppIcon
import com.brireria.thirdparty.ui.components.AppVersionLabel
import com.brireria.thirdparty.ui.components.LineIcon
import com.brireria.thirdparty.ui.theme.BrireriaColors
import com.brireria.thirdparty.ui.theme.BrireriaThirdPartyTheme

@Composable
fun LoginScreen(model: LoginViewModel = hiltViewModel()) {
    // collectAsState subscribes to the view model's state flow, so each new LoginUiState it emits
    // recomposes the content. The callbacks are method references, so user edits go straight to
    // the view model, and the view model then sends the new text back down through state.
    LoginContent(
        state = model.state.collectAsState().value,
        onAccount = model::onAccountChange,
        onPassword = model::onPasswordChange,
        onRemember = model::onRememberPasswordChange,
        onLogin = model::login,
    )
}

/**
 * Takes plain values and lambdas instead of the view model, so the same layout can be driven by
 * previews or tests with a hand-made LoginUiState.
 */
@Composable
fun LoginContent(
    state: LoginUiState,
    onAccount: (String) -> Unit,
    onPassword: (String) -> Unit,
    onRemember: (Boolean) -> Unit,
    onLogin: () -> Unit,
) {
    Column(
        modifier =
            Modifier.fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(start = 24.dp, top = 32.dp, end = 24.dp, bottom = 48.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text("钇为", style = MaterialTheme.typography.titleLarge)
        Spacer(Modifier.height(72.dp))
        Text("欢迎回来", color = BrireriaColors.Accent, style = MaterialTheme.typography.bodyMedium)
        Spacer(Modifier.height(10.dp))
        Text("钇为账号登录", style = MaterialTheme.typography.headlineMedium)
        Spacer(Modifier.height(10.dp))
        Text("仅用于本人账号和已绑定车辆查看。", color = BrireriaColors.Muted, style = MaterialTheme.typography.bodyMedium)
        Spacer(Modifier.height(32.dp))
        // The account field stays disabled while a login request is in progress, so its value
        // cannot change under a running request.
        LoginField(
            "手机号或账号",
            "请输入手机号或账号",
            state.account,
            onAccount,
            AppIcon.User,
            !state.loading,
        )
        Spacer(Modifier.height(20.dp))
        // Passing onLogin as onDone means the keyboard's Done action on the password field starts
        // login, just like the button.
        LoginField(
            "密码",
            "请输入登录密码",
            state.password,
            onPassword,
            AppIcon.Lock,
            !state.loading,
            password = true,
            onDone = onLogin,
        )
        // The whole row is toggleable rather than just the box, so tapping the label also flips
        // the flag. It also gives the row checkbox semantics for accessibility and a touch target
        // at least 64dp tall.
        Row(
            Modifier.fillMaxWidth().heightIn(min = 64.dp)
                .toggleable(
                    value = state.rememberPassword,
                    enabled = !state.loading,
                    role = Role.Checkbox,
                    onValueChange = onRemember,
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // onCheckedChange is null so the checkbox does not take clicks itself. The row's
            // toggleable handles them, which avoids a second handler firing for the same tap.
            Checkbox(
                checked = state.rememberPassword,
                onCheckedChange = null,
                enabled = !state.loading,
                colors = CheckboxDefaults.colors(checkedColor = BrireriaColors.Accent),
            )
            Text(
                "记住账号和密码",
                color = BrireriaColors.Muted,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        // An error line appears only when state.error is non-null. Its own 12dp spacer combines
        // with the one below to give a 24dp gap above the button, against 12dp when there is no
        // error.
        state.error?.let {
            Text(
                it,
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodyMedium,
            )
            Spacer(Modifier.height(12.dp))
        }
        Spacer(Modifier.height(12.dp))
        // While loading, the button shows a progress state and is disabled. This keeps repeated
        // taps from calling login again before the current attempt finishes.
        ActionButton(if (state.loading) "登录中" else "登录", onLogin, enabled = !state.loading, loading = state.loading)
        Spacer(Modifier.height(20.dp))
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            LineIcon(
                AppIcon.Key,
                Modifier.size(16.dp),
            )
            Text(
                "当前版本数字钥匙暂未启用",
                color = BrireriaColors.Muted,
                style = MaterialTheme.typography.labelSmall,
            )
        }
        Spacer(Modifier.height(16.dp))
        AppVersionLabel()
    }
}

@Composable
private fun LoginField(
    label: String,
    hint: String,
    value: String,
    onChange: (String) -> Unit,
    icon: AppIcon,
    enabled: Boolean,
    password: Boolean = false,
    onDone: () -> Unit = {},
) {
    // Each field keeps its own visibility flag, so revealing the password affects only that field,
    // and the flag starts hidden again when the field leaves composition.
    var visible by remember { mutableStateOf(false) }
    // Remembered once per field, so recomposition does not reset the cursor. The cursor starts at
    // the end of the initial value; for example, a prefilled account "abc" yields TextRange(3).
    var editingValue by remember { mutableStateOf(TextFieldValue(value, TextRange(value.length))) }
    // Text follows the external value while the selection is kept from local editing.
    val textValue = editingValue.copy(text = value)
    Text(label, style = MaterialTheme.typography.bodyMedium)
    Spacer(Modifier.height(10.dp))
    // onValueChange stores the full TextFieldValue locally to keep the selection, but reports only
    // the text upward. The test tag tells the password field apart from the account field, and the
    // keyboard's Done action runs onDone only while the field is enabled.
    OutlinedTextField(
        value = textValue,
        onValueChange = {
            editingValue = it
            onChange(it.text)
        },
        modifier = Modifier.fillMaxWidth().testTag(if (password) "login-password" else "login-account"),
        enabled = enabled,
        singleLine = true,
        textStyle = MaterialTheme.typography.bodyLarge,
        placeholder = { Text(hint, style = MaterialTheme.typography.bodyLarge) },
        leadingIcon = { LineIcon(icon) },
        trailingIcon = if (password) {
            {
                // Flipping visible switches the visual transformation between masked and plain
                // text, and swaps the icon and its accessibility description to match.
                IconButton(onClick = { visible = !visible }, enabled = enabled) {
                    LineIcon(if (visible) AppIcon.EyeOff else AppIcon.Eye, description = if (visible) "隐藏密码" else "显示密码")
                }
            }
        } else null,
        shape = RoundedCornerShape(14.dp),
        visualTransformation = if (password && !visible) PasswordVisualTransformation() else VisualTransformation.None,
        keyboardOptions = KeyboardOptions(autoCorrect = !password, keyboardType = if (password) KeyboardType.Password else KeyboardType.Text, imeAction = if (password) ImeAction.Done else ImeAction.Next),
        keyboardActions = KeyboardActions(onDone = { if (enabled) onDone() }),
        colors = OutlinedTextFieldDefaults.colors(focusedContainerColor = BrireriaColors.Paper, unfocusedContainerColor = BrireriaColors.Paper, disabledContainerColor = BrireriaColors.Paper, focusedBorderColor = BrireriaColors.Accent, unfocusedBorderColor = BrireriaColors.Line),
    )
}

@Preview(showBackground = true)
@Composable
private fun LoginPreview() {
    BrireriaThirdPartyTheme {}
}
