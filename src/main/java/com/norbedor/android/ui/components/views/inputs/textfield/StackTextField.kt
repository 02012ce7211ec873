/*
 * Wraps the Material 3 outlined text field so that every form field gets one text style and one
 * corner shape from the app theme. All other settings pass straight through. The field holds no
 * text of its own, so each change from onValueChange must be fed back into value by the caller.
 */
package com.norbedor.android.ui.components.views.inputs.textfield

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.VisualTransformation
import com.norbedor.android.ui.theme.PaystackTheme

/**
 * The text field of the payment forms: an outlined field in the theme's body style and corner radius.
 */
@Composable
internal fun StackTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: @Composable (() -> Unit)? = null,
    placeholder: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    supportingText: @Composable (() -> Unit)? = null,
    isError: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    singleLine: Boolean = false
) {
    // Only textStyle and shape are fixed here, and callers cannot override them. To change how
    // every form field looks, change these two arguments.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        textStyle = PaystackTheme.typography.body.body14R,
        label = label,
        placeholder = placeholder,
        trailingIcon = trailingIcon,
        supportingText = supportingText,
        isError = isError,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        singleLine = singleLine,
        shape = RoundedCornerShape(PaystackTheme.dimensions.borderRadius.large)
    )
}
